/*
 * The run-down on the in-run before take-off. onStart switches the renderer and snaps the jumper
 * onto the track. Each onUpdate integrates the motion along the slope surface found by
 * JumpGeometry.pickTrack and feeds the new position to the jumper model, the network engine and
 * the screen events. Past the take-off point, or on releasing fire near it, the scene switches to
 * a Ball state that carries the speed over. Steering, from keys or the accelerometer, slows the
 * acceleration and picks the arrow drawn.
 */
package hello;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Player2 implements GameStateListener {

	JumpGameState scene = null;
	private float velX = 0;
	private float velY = 0;
	private float posX = 0;
	private float posY = 0;
	/**
	 * Reused output buffers for pickTrack: outPos[1] becomes posY, and outNorm[1] and outNorm[0]
	 * become normalA and normalB.
	 */
	private float[] outPos = new float[3];
	private float[] outNorm = new float[3];
	private float normalA;
	private float normalB;
	private float speed;
	private float steering;
	/**
	 * Set when fire repeats near take-off; it stops an overshoot from halving the speed.
	 */
	private boolean nitroBlocked;

	public Player2(JumpGameState scene, float x, float y) 
	{
		new Random();
		normalA = 0.0F;
		normalB = 0.0F;
		speed = 0.0F;
		steering = 0.0F;
		nitroBlocked = false;
		posX = x;
		posY = y;
		this.scene = scene;
	}

	public final void onStart() 
	{
		Renderer3D.setViewDistance(100.0F);
		Renderer3D.setMode(2);
		Midlet.getGameState().gameLogic.getJumper().setMode(0);
	
		reset();
	}

	/**
	 * Passing the start x by more than the limit ends the run with the flight (Ball). An airborne leap
	 * without nitro block and outside easy mode halves the speed passed in.
	 */
	public final void onUpdate(float fElapsedTime) 
	{
		int i = 0;
		boolean airborne = advance(fElapsedTime);
		
		float limit = 0.0F;
		if (RaceMath.isLocalJumper()) {
			brake();
			// The local jumper is braked every tick, and its run ends only 3 units past takeoffX;
			// others stop at takeoffX. With takeoffX 100, posX 103.5 gives -3.5 < -3, so Ball
			// starts.
			limit = -3.0F;
		}
		
		if (JumpGeometry.jumpState.takeoffX - posX < limit) {
			if(!nitroBlocked && airborne && !OptionsMenu.easyMode)
			{
				scene.setState(new Ball(scene, speed / 2.0F, posX, posY, true));
			}
			else
				scene.setState(new Ball(scene, speed, posX, posY, false));
		}
		
		 // Steering still updates in the tick that hands over to Ball.
		 steer(fElapsedTime);
		 
	}

	public final void onRender(Graphics graphics) 
	{
		if(!Midlet.getGameState().isInputBlocked())
		{
			if(RaceMath.isLocalJumper())
			{
				drawSpeedo(graphics);
			}
			SteeringIcons.drawSoftKeys(graphics, !RaceMath.isLocalJumper() ? Midlet.gameTexts.getString( OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT" ) : null, Midlet.gameTexts.getString( OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE" ));
		}
		
	}

	public final void onKeyRepeated(int i) 
	{
		// Game action 8 is FIRE. The test holds once posX is within 10 units before takeoffX, or
		// beyond it.
		if (Midlet.getGameState().getGameAction(i) == 8 && JumpGeometry.jumpState.takeoffX - posX < 10.0F) 
		{
			nitroBlocked = true;
		}
	}

	public final void onKeyReleased(int i) 
	{
		if (RaceMath.isLocalJumper() && Midlet.getGameState().getGameAction(i) == 8 && JumpGeometry.jumpState.takeoffX - posX < 10.0F) 
		{
			float y = JumpGeometry.jumpState.takeoffY;
			// An early take-off starts from the take-off height rather than the jumper's current
			// height.
			scene.setState(new Ball(scene, speed, posX, y, false));
		}	
	}

	public final void onKeyPressed(int i) 
	{
		if(i == Midlet.softButton2Code)
		{
			Midlet.getGameState().pause();
		}
	}

	private final boolean advance(float dt) 
	{
		// Steering in either direction slows the run the same way, because only its magnitude
		// counts, with up to 2 at |steering| 1.
		return integrate(dt, 2.0F * Math.abs(this.steering), true);
	}
	
	// Moves along the slope; returns true when the terrain was left
	private final boolean integrate(float dt, float dir, boolean snap) {
		
		// Net acceleration is the normal components times (slopeForce - dir). With normalB 0.5,
		// slopeForce is 2.905; a steering of -1 gives dir 2 and leaves 0.905.
		float slopeForce = 5.81F * normalB;
		float netAX = normalA * slopeForce - normalA * dir;
		float netAZ = -normalB * slopeForce + normalB * dir;
		// A constant-acceleration step: the position moves by v·dt + a·dt²/2 before the velocity
		// takes a·dt.
		float newPosX = this.posX + velX * dt + netAX * dt * dt / 2.0F;
        float newPosZ = this.posY + velY * dt + netAZ * dt * dt / 2.0F;
		velX += netAX * dt;
		velY += netAZ * dt;
		speed = (float) Math.sqrt(velX * velX + velY * velY);
		float oldPosX = this.posX;
		float oldPosY = this.posY;
		boolean airborne = false;
		// On the track, the height and normals come from the surface. Off it, the run counts as
		// airborne and they keep their last values, while posX advances either way.
		if (true == JumpGeometry.pickTrack(this.outPos, this.outNorm, newPosX, newPosZ, snap)) {
			this.posY = outPos[1];
			normalA = outNorm[1];
			normalB = outNorm[0];
		} else {
			airborne = true;
		}
		this.posX = newPosX;
        Midlet.getGameState().gameLogic.getJumper().enqueue(oldPosX, oldPosY, this.posX, this.posY);
		Midlet.getGameState().gameLogic.getJumper().setTrail(oldPosX, oldPosY, true);
		GameEngine w;
		// Peers get the step only when this jumper is not the remote one, so a received position
		// is not echoed back.
		if( ( w = Midlet.getInstance().getEngine() ) != null && !Midlet.getGameState().saveData.isRemoteJumper() )
		{
			w.sendMessage((Persistable) ( new PositionMessage( oldPosX, oldPosY, this.posX, this.posY, 0 ) ) );
		}
		if (RaceMath.isLocalJumper() 
				&& !Midlet.getGameState().saveData.isRemoteJumper())
		{
			GameCanvas.gameState.events.addElement( new PositionMessage( oldPosX, oldPosY, this.posX, this.posY, 0 ) );
		}
		
		return airborne;
	}

	private final void brake()
	{
		// Not scaled by time, so braking per second depends on the frame rate; it stops at -1.
		steering -= 0.02F;
		if(steering < -1.0F)
			steering = -1.0F;
	}

	private final void steer(float fElapsedTime) 
	{
		// With the sensor on, keys are ignored, and tilt beyond ±0.1 of the calibrated zero moves
		// steering by 0.5 per unit of elapsed time.
		if(SensorSettings.enabled) 
		{
			float delta;
			if((delta = GameCanvas.accelY - GameCanvas.accelZeroY) < -0.1F)
			{
				steering -= 0.5F * fElapsedTime;
			}
			else if(delta > 0.1F)
			{
				steering += 0.5F * fElapsedTime;
			}
			return;
		}
		// Down is tested first, so holding both keys only raises steering.
		if(Midlet.isDownHeld() && steering < 1.0F)
		{
			steering += 0.5F * fElapsedTime;
			return;
		}
		if(Midlet.isUpHeld() && steering > -1.0F)
		{
			steering -= 0.5F * fElapsedTime;
		}
	}

	private final void reset() 
	{
		// The run starts from rest, snapped to the track height and normal at the start point.
		velY = 0;
		velX = 0;
		JumpGeometry.pickTrack(outPos, outNorm, posX, posY, true);
		posY = outPos[1];
		normalA = outNorm[1];
		normalB = outNorm[0];
	}
	
	private final void drawSpeedo(Graphics graphics) {

		int prevDir = -1;
		// Steering is sorted into six arrow images; -0.2 to 0.2 and values outside plus or minus 1
		// draw no arrow.
		if (steering >= -1F && steering < -0.7F) 
		{
			prevDir = 2;
		} 
		else if (steering >= -0.7F && steering < -0.4F) 
		{
			prevDir = 1;
		} 
		else if (steering >= -0.4F && steering < -0.2F) 
		{
			prevDir = 0;
		}
		
		else if (steering <= 1F && steering > 0.7F) 
		{
			prevDir = 5;
		} 
		else if (steering <= 0.7F && steering > 0.4F) 
		{
			prevDir = 4;
		} 
		else if (steering <= 0.4F && steering > 0.2F) 
		{
			prevDir = 3;
		}
		
		// The arrow and the speed text are centred on the width of the first arrow image, at image
		// height plus two text lines above the bottom.
		int halfWidth = SteeringIcons.speedAxes[0].getWidth() / 2;
		int left = Midlet.screenWidth / 2 - halfWidth;
		int lineHeight = Midlet.gameFont.getLineHeight();
		int height = SteeringIcons.speedAxes[0].getHeight();
		
		if(prevDir != -1) {
			SteeringIcons.drawOffsetImage(graphics, SteeringIcons.speedAxes[prevDir], left, Midlet.screenHeight - height - (2*lineHeight));
		}
		
		// The speed is shown as speed × 50, so a speed of 1.8 reads 90 KM/H.
		String speedStr = SteeringIcons.formatSpeed((int) (speed*50)) + " KM/H";
		String fixedText = Midlet.gameFont.toDisplay(speedStr);
		Widget.drawText(graphics, fixedText, left, Midlet.screenHeight - height - (2*lineHeight), 0x21, 0);
	}

}
