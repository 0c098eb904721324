/*
 * Flakes keep float positions seeded by the angle, so the same angle always gives the same
 * starting layout. update moves every flake by one fixed wind velocity and wraps it around the
 * screen. paint draws each flake as a 2×2 white square.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Snow flakes blown across the screen; the wind comes from the given angle in degrees.
 */
public final class SnowFall {

    private float[] xs;
    private float[] ys;
    private float windX;
    private float windY;

    public SnowFall(int angle, int count) {
        Random rnd = new Random(angle);
        xs = new float[count];
        ys = new float[count];
        int w = Math.max(1, Midlet.screenWidth);
        int h = Math.max(1, Midlet.screenHeight);
        for (int i = 0; i < count; i++) {
            xs[i] = rnd.nextInt(w);
            ys[i] = rnd.nextInt(h);
        }
        // Angle 0 gives a wind of (20, 30) per unit of dt, and 90 gives about (0, 40); windY stays
        // between 20 and 40, so snow always falls downward.
        windX = 20.0F * (float) Math.cos(Math.toRadians(angle));
        windY = 30.0F + 10.0F * (float) Math.sin(Math.toRadians(angle));
    }

    public final void update(float dt) {
        int w = Math.max(1, Midlet.screenWidth);
        int h = Math.max(1, Midlet.screenHeight);
        for (int i = 0; i < xs.length; i++) {
            // Adding w before the modulo keeps x non-negative when windX is negative, as long as
            // one step is shorter than the width; for example, x 1 with a step of -3 and w 176
            // gives 174.
            xs[i] = (xs[i] + windX * dt + w) % w;
            ys[i] = (ys[i] + windY * dt + h) % h;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xffffff);
        for (int i = 0; i < xs.length; i++) {
            // Flakes are shifted down by Midlet.offsetY when drawn.
            g.fillRect((int) xs[i], (int) ys[i] + Midlet.offsetY, 2, 2);
        }
    }
}
