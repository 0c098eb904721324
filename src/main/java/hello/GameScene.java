/*
 * Owns the 3D jump scene and its 2D overlays. loadEnvironment has to succeed before an instance is
 * used, since getJumper, setPosition and render3D all go through the shared environment object;
 * resetScene then starts the jump geometry for a seed and loads that stage's background. Each
 * frame updateScene advances the scroll and the snow, render3D clears with the scrolled background
 * and renders the worlds and the environment, and paint draws stars, a framed image, snow and the
 * input-blocked shading on top.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Fog;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.RayIntersection;

public final class GameScene {
	private static MessageQueue environment = null;
	private float scroll;
	/**
	 * True only while a stage background image is loaded; render3D crops the background only then.
	 */
	private static boolean cropBackground = true;
	private static float scrollSpeed = 10f;
	private static Image frameImage = null;
	private int trackX;
	private int trackY;
	private static Background background = new Background();
	public static SnowFall snow = new SnowFall(123, 10);
	private static Starfield starfield = null;

	static {
		new Fog();
	}

	public GameScene() {
		RayIntersection intersection = new RayIntersection();
		scroll = 0.0f;
		trackX = 0;
		trackY = 0;
	}

	public final MessageQueue getJumper() {
		return environment;
	}

	public final void setPosition(float px, float py) {
		environment.setPosition(px, py, JumpGeometry.jumpState.cameraDistance);
	}

	/**
	 * Returns false after logging if creating or loading the environment throws, leaving it
	 * unusable.
	 */
	public static final boolean loadEnvironment(int width, int height) {
		try {
			environment = new MessageQueue();
			environment.load();
		} catch(Exception e) {
			String errStr = "Loading environment static resources failed!";
			Midlet.logMessage(1, errStr);
			return false;
		}
		return true;
	}

	public final void resetScene(int trackSeed) {
		JumpGeometry.startJump(null, trackSeed, trackX, trackY);
		try {
			background.setImage(null);
			// Loads a texture from a PNG image
			Image img = Image.createImage(new StringBuffer().append("/background_").append(JumpGeometry.jumpState.stageIndex).append(".png").toString());
			Image2D img2D = new Image2D(99, img); // RGBA format
			// Uses the image as the background image using the given modes
			background.setImage(img2D);
			// REPEAT horizontally and BORDER vertically, so the negative x crop in render3D wraps
			// the image sideways.
			background.setImageMode(33, 32);
			cropBackground = true;
		} catch(IOException e) {
			// Without an image, cropping is off in render3D until a stage's image loads; only the
			// solid colour below is drawn.
			cropBackground = false;
		}
		background.setColor(0xff7b96ac);

		if(starfield == null) {
			starfield = new Starfield();
			starfield.init(Midlet.snowParticleCount, Midlet.snowParticleSize);
		}
		// Snow is recreated only when a game state exists, with a seed from 0 to 359 and the
		// game's snow count.
		if (Midlet.getGameState() != null)
			snow = new SnowFall(GameCanvas.random.nextInt(360), Midlet.getGameState().snowCount);
	}

	public final void updateScene(float dt) {
		snow.update(dt);

		switch (Renderer3D.getMode()) {
			case 0:
			case 6:
				// Scroll grows only in renderer modes 0 and 6, at 10 per second; every other mode
				// resets it to 0.
				scroll = scroll + scrollSpeed * dt;
			break;

			default:
				scroll = 0.0f;
			break;
		}
	}

	public final void render3D(Graphics3D g3D) {
		if(OptionsMenu.gfxOn)
			JumpGeometry.collisionWorld.update();

		g3D.setViewport(Midlet.offsetX, Midlet.offsetY, Midlet.screenWidth, Midlet.screenHeight);
		// The environment is hidden in renderer modes 0 and 3.
		environment.setRendering(Renderer3D.getMode() != 3 && Renderer3D.getMode() != 0);
		if(Midlet.snowEnabled)
			if (Midlet.getGameState().particlesActive)
				starfield.scroll();
		// The crop x is -4 times the scroll, so after 2 seconds (scroll 20) it is -80.
		if(cropBackground)
			background.setCrop((int)(-4.0f * scroll), 0, Midlet.screenWidth, Midlet.screenHeight);
		g3D.clear(background);
		g3D.render(JumpGeometry.jumpWorld, null);
		if(OptionsMenu.gfxOn)
			JumpGeometry.collisionWorld.render(g3D);
		environment.render(g3D);
	}

	public final void paint(Graphics g) {
		if (Midlet.snowEnabled)
			if (Midlet.getGameState().particlesActive)
				if (OptionsMenu.gfxOn)
					starfield.paint(g);

		// Letterboxes the image in mode 3: a 176x208 image on a 240x320 clip gets 56-pixel black
		// bands above and below and 32-pixel bands at the sides.
		if (frameImage != null)
			if (Renderer3D.getMode() == 3) {
				int w = g.getClipWidth();
				int h = g.getClipHeight();
				int iw = frameImage.getWidth();
				int ih = frameImage.getHeight();
				g.setColor(0);
				if (h != ih) {
					g.fillRect(0, 0, w, (h - ih) / 2);
					g.fillRect(0, (h - ih) / 2 + ih, w, (h - ih) / 2);
				}
				if (w != iw) {
					g.fillRect(0, 0, (w - iw) / 2, h);
					g.fillRect((w - iw) / 2 + iw, 0, (w - iw) / 2, h);
				}
				g.drawImage(frameImage, (w - iw) / 2, (h - ih) / 2, 0);
			}
		snow.paint(g);

		// While input is blocked, every second row is drawn black and a 23-pixel bar covers the
		// bottom.
		if (Midlet.getGameState().isInputBlocked()) {
			g.setColor(0);
			for(int i = 0; i < Midlet.screenHeight; i += 2)
				g.drawLine(0, i, Midlet.screenWidth, i);
			g.fillRect(0, Midlet.screenHeight -  23, Midlet.screenWidth, 23);
		}
	}
}
