/*
 * Falling 2D particles: init places each at a random point in the screen band with a speed from 1
 * to 5, scroll moves each down and wraps it to the top, and paint draws each as a small square.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Starfield {
	private int count = 10;
	private int size = 1;
	private int[] xs;
	private int[] ys;
	private int[] speeds;
	private int[] colors = { 0xffd0d0ff, 0xffd8d8ff, 0xfff0f0ff, 0xfff8f8ff, 0xffffffff };

	public final boolean init(int particleCount, int particleSize) {
		Random rnd = new Random();
		count = particleCount;
		size = particleSize;
		xs = new int[count];
		ys = new int[count];
		speeds = new int[count];
		for(int i = 0; i < count; i++) {
			xs[i] = rnd.nextInt(Midlet.screenWidth);
			ys[i] = rnd.nextInt(Midlet.screenHeight) + Midlet.offsetY;
			speeds[i] = 1 + rnd.nextInt(5);
		}

		return true;
	}

	public final void paint(Graphics g) {
		for(int i = 0; i < count; i++) {
			// Faster particles use lighter colours, speed 5 being white.
			g.setColor(colors[speeds[i] - 1]);
			g.drawRect(xs[i], ys[i], size, size);
		}
	}

	public final void scroll() {
		int maxYPos = (Midlet.offsetY + Midlet.screenHeight) - 4;
		for (int i = 0; i < count; i++) {
			// Moves 2 pixels per speed unit, so speed 3 falls 6 pixels per call.
			ys[i] = ys[i] + (speeds[i] << 1);
			if (ys[i] > maxYPos)
				ys[i] = Midlet.offsetY;
		}
	}
}
