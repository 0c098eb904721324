/*
 * Simulates one jumper's flight from take-off to landing and draws its steering gauge. onStart
 * sets the jumper's yaw and starting state and derives the launch velocity. Each onUpdate calls
 * stepPhysics, which advances a ballistic path, moves the jumper and sends its position, until
 * JumpGeometry.pickLine reports a crossing; then the landing is scored, a LandingMessage goes to
 * the listener and the game switches to JumpResultsGameState. Between steps, a local jumper's tilt
 * or arrow keys change velocityX, which feeds gravity, body angles and the gauge, while
 * onKeyReleased records the landing-key timing in state.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;

public final class Ball implements GameStateListener {
	JumpGameState listener;
	/**
	 * Steering value kept within -40..40; it is changed by input and decayAngle, adds to gravity
	 * in stepPhysics, and sets the jumper's roll, pitch and yaw.
	 */
	private float velocityX;
	/**
	 * Starts at -1; a timed fire release in onKeyReleased moves it from -1 to 1 and from 1 to 2,
	 * and a landing turns a remaining -1 into 0 for a local jumper outside easy mode; the final
	 * value goes to RaceMath.scoreLanding and LandingMessage.
	 */
	private int state;
	private float dx;
	private float dy;
	private float posX;
	private float posY;
	private float[] segmentX;
	private float[] segmentY;
	private float baseSpeed;
	private boolean mirrored;
	/**
	 * Angles applied in the previous step; their negations are set before the new angles, in both
	 * the landing and the in-flight branch.
	 */
	private float lastRollX;
	private float lastRollY;
	private float lastRollZ;

	public Ball(JumpGameState listener, float speed, float px, float py, boolean mirrored) {
		velocityX = 0;
		state = -1;
		dx = 0;
		dy = 0;
		posX = 0; posY = 0;
		this.listener = null;
		segmentX = new float[3];
		segmentY = new float[3];
		baseSpeed = 0;
		lastRollX = 0.0f; lastRollY = 0.0f; lastRollZ = 0.0f;

		posX = px;
		posY = py;
		baseSpeed = speed;
		this.listener = listener;
		this.mirrored = mirrored;
	}

	public final void onStart() {
		boolean rightJump;

		// Assigns and tests in one step; a mirrored ball starts in state 0, so onKeyReleased,
		// which needs -1 or 1, ignores it.
		if (rightJump = !mirrored) {
			Midlet.getGameState().gameLogic.getJumper().setYaw(2);
			if (OptionsMenu.easyMode)
				state = 1;
		} else {
			state = 0;
			Midlet.getGameState().gameLogic.getJumper().setYaw(3);
		}
		Midlet.getInstance().stopMedia();
		// Must run on start, since dx and dy stay 0 until then and the ball would only fall.
		computeVelocity();
	}

	public final void onKeyRepeated(int keyCode) {
	}

	public final void onUpdate(float dt) {
		// A landing ends the frame at once, so no steering input is applied after it.
		if (stepPhysics(dt)) {
			Midlet.getGameState().setState(new JumpResultsGameState(true));
			return;
		}
		if (RaceMath.isLocalJumper()) {
			decayAngle(dt);
			float tilt;
			// Tilt inside ±0.1 of the zero point changes nothing; beyond it the change is 40 per
			// second, e.g. dt 0.05 gives 2 per frame.
			if(SensorSettings.enabled) {
				if((tilt = GameCanvas.accelX - GameCanvas.accelZeroX) < -0.1f)
					velocityX = velocityX + 40f * dt;
				else
				if(tilt > 0.1f)
					velocityX = velocityX - 40f * dt;
			} else
			if (Midlet.isLeftHeld())
				velocityX = velocityX - 40f * dt;
			else
			if (Midlet.isRightHeld())
				velocityX = velocityX + 40f * dt;

			if(velocityX < -40f)
				velocityX = -40f;
			if(velocityX > 40f)
				velocityX = 40f;
		}
	}

	/**
	 * Pushes velocityX one unit further from zero each frame (0 becomes -1, 5 becomes 6), so it
	 * keeps drifting unless input pushes back; both ends are clamped to 40.
	 */
	private final void decayAngle(float dt) {
		if(velocityX <= 0.0f)
			velocityX = velocityX - 1f;
		else
		if(velocityX > 0.0f)
			velocityX = velocityX + 1f;
		if(velocityX < -40f)
			velocityX = -40f;
		if(velocityX > 40f)
			velocityX = 40f;
	}

	public final void onRender(Graphics g) {
		if (!Midlet.getGameState().isInputBlocked()) {
			if(RaceMath.isLocalJumper())
				drawSteering(g, (int)velocityX);
			SteeringIcons.drawSoftKeys(g, RaceMath.isLocalJumper() ? null : Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE"));
		}
	}

	public final void onKeyReleased(int keyCode) {
		float distance;

		// Counts only a release of game action 8 (FIRE) while pickDistance is strictly between 0
		// and 15.
		if (RaceMath.isLocalJumper() && (state == -1 || state == 1)
				&& (distance = JumpGeometry.pickDistance(posX, posY)) > 0.0f && distance < 15.0f
				&& ((Canvas)Midlet.getGameState()).getGameAction(keyCode) == 8) {
			if (state == 1) {
				state = 2;
				return;
			}
			state = 1;
		}
	}

	public final void onKeyPressed(int keyCode) {
		if (keyCode == Midlet.softButton2Code)
			Midlet.getGameState().pause();
	}

	private final boolean stepPhysics(float dt) {
		float gravity = 9.81f;
		// Any steering makes the fall steeper: velocityX 20 gives impact 2 and gravity 11.81.
		float impact = velocityX / 10f;
		if (impact < 0.0f)
			impact = -1 * impact;
		gravity += impact;
		// Projectile step: x moves by dx·dt, y by dy·dt minus g·dt²/2, then dy loses g·dt.
		float newx = dx * dt + posX;
		float dspeed = dy * dt - gravity * dt * dt / 2f + posY;
		dy = dy - gravity * dt;
		float ntx = newx;
		float nty = dspeed;
		float opx = posX;
		float opy = posY;
		Midlet.getGameState().gameLogic.getJumper().setTarget(newx, dspeed, false);
		int crossed;
		// pickLine returns -1 while the segment from the old to the new point crosses nothing; any
		// other value means a landing this step.
		if ((crossed = JumpGeometry.pickLine(segmentX, segmentY, ntx, nty, opx, opy)) != -1) {
			Midlet.getGameState().gameLogic.getJumper().setYaw(-lastRollZ);
			Midlet.getGameState().gameLogic.getJumper().setPitch(-lastRollY);
			Midlet.getGameState().gameLogic.getJumper().setRoll(-lastRollX);

			if (RaceMath.isLocalJumper() && !OptionsMenu.easyMode) {
				if(state == -1)
					state = 0;
			}

			// For any other jumper the outcome comes from RaceMath and replaces the state from
			// key presses.
			state = !RaceMath.isLocalJumper() ? RaceMath.pickOutcome() : state;
			float px = JumpGeometry.calcSnapX(segmentX[0], segmentX[1]);
			RaceMath.scoreLanding(px, state, 0.0f);
			// The jump counts as long when the snapped landing x reaches the stage's kPoint.
			boolean longJump = JumpGeometry.jumpState.kPoint <= px;
			Midlet.getGameState().gameLogic.getJumper().setTrajectory(opx, opy, ntx, nty);
			listener.handleMessage(new LandingMessage(opx, opy, dx, dy, state == 0, longJump, state));
			return true;
		} else {
			// No crossing, so the new point becomes the position used by the next step.
			posX = newx;
			posY = dspeed;
			Midlet.getGameState().gameLogic.setPosition(newx, dspeed);
			Midlet.getGameState().gameLogic.getJumper().setYaw(-lastRollZ);
			Midlet.getGameState().gameLogic.getJumper().setPitch(-lastRollY);
			Midlet.getGameState().gameLogic.getJumper().setRoll(-lastRollX);

			// Body angles follow velocityX in fixed ratios: velocityX 27 gives roll and yaw -10
			// and pitch -6.75.
			Midlet.getGameState().gameLogic.getJumper().setRoll(-velocityX / 2.7f);
			Midlet.getGameState().gameLogic.getJumper().setPitch(-velocityX / 4f);
			Midlet.getGameState().gameLogic.getJumper().setYaw(-velocityX / 2.7f);
			lastRollX = -velocityX / 2.7f;
			lastRollY = -velocityX / 4f;
			lastRollZ = -velocityX / 2.7f;

			GameEngine engine;
			if ((engine = Midlet.getInstance().getEngine()) != null )
				if (!Midlet.getGameState().saveData.isRemoteJumper()) {
					Object obj = null;
					// A mirrored ball reports its first x 2 units lower than its true x.
					if (!mirrored)
						obj = new PositionMessage(newx, dspeed, newx, dspeed, Midlet.getGameState().gameLogic.getJumper().getYaw());
					else
						obj = new PositionMessage(newx - 2f, dspeed, newx, dspeed, Midlet.getGameState().gameLogic.getJumper().getYaw());
					engine.sendMessage((Persistable)obj);
				}
			// A local jumper also queues the position in the game's own event list.
			if (RaceMath.isLocalJumper())
				if (!Midlet.getGameState().saveData.isRemoteJumper())
					GameCanvas.gameState.events.addElement(new PositionMessage(newx - 2.0f, dspeed, newx, dspeed, Midlet.getGameState().gameLogic.getJumper().getYaw()));
		}
		return false;
	}

	private final void computeVelocity() {
		float speed = baseSpeed;
		float velocity;
		// Difficulty 0, 1 and 2 scale the speed by 0.99, 1.03 and 1.07; any other value keeps
		// baseSpeed.
		switch (ChampionshipMenu.difficulty) {
			case 0:
				speed *= 0.99f;
			break;

			case 2:
				speed *= 1.07f;
			break;

			case 1:
				speed *= 1.03f;
			break;
		}
		velocity = 0.0f;
		// Launch angle is 1 radian: speed 26.75 gives dx ≈ 14.45 and dy ≈ 22.51.
		dx = speed * (float)Math.cos(1.0);
		dy = speed * (float)Math.sin(1.0);
	}

	public final void drawSteering(Graphics g, int offset) {
		int y = 0;
		int hint = 0;
		y = Font.getDefaultFont().getHeight() + ((Layer)SteeringIcons.axeSprite).getHeight() * 3;
		// Maps -40..40 onto half the gauge width: offset 40 on a 60-pixel gauge gives -30, moving
		// the marker 30 pixels right of centre.
		hint = (int)(offset / -40f * (((Layer)SteeringIcons.steeringSprite).getWidth() >> 1));
		// Shift binds looser than minus, so this centres the sprite as (screenWidth - width) / 2.
		SteeringIcons.steeringSprite.setRefPixelPosition(Midlet.screenWidth - ((Layer)SteeringIcons.steeringSprite).getWidth() >> 1, y - ((Layer)SteeringIcons.steeringSprite).getHeight());
		SteeringIcons.axeSprite.setRefPixelPosition((Midlet.screenWidth - ((Layer)SteeringIcons.axeSprite).getWidth() >> 1) - hint, y - ((Layer)SteeringIcons.steeringSprite).getHeight() - ((Layer)SteeringIcons.axeSprite).getHeight());
		SteeringIcons.steeringSprite.paint(g);
		SteeringIcons.axeSprite.paint(g);
	}

	static {
		Random random = new Random();
	}
}
