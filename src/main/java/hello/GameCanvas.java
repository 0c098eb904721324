/*
 * A full-screen MIDP canvas that runs one ski-jump level and routes all input and network traffic
 * into the current GameState. startLevel builds the GameScene and the 3D renderer. On a
 * multiplayer host it also registers the message types, loads the levels and broadcasts a
 * LevelStartMessage; a client waits for that message in onMessage. Key presses, key releases and
 * network messages are only queued when they arrive. update delivers them in order, messages first
 * and then keys, before it advances the scene, the renderer and the state. paint draws the M3G
 * scene first, then the 2D layers, the overlay screen and the debug readouts. Number keys also
 * feed a three-digit cheat code that toggles static flags.
 */
package hello;

import com.nokia.mid.ui.DeviceControl;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.rms.RecordStore;

public final class GameCanvas extends Canvas 
{

	/**
	 * Set only when the DeviceControl class can be loaded, so update never touches that Nokia
	 * class on other devices.
	 */
	private boolean lightsAvailable = false;

	/**
	 * While true, update returns false before doing anything, so no messages, keys, scene or state
	 * advance; pause and init set it.
	 */
	private boolean inputBlocked = false;
    /**
     * The first paint fills the screen and clears this flag; showNotify reads it to tell whether
     * the canvas has been painted yet.
     */
    public boolean needsClear = true;

    public static Random random = new Random();

    // Keeps only the five most recent screens
    public static final void addScreen(ScreenState s) 
    {
		recentScreens.addElement(s);
		// Example: a sixth add makes the size 6, so element 0, the oldest, is dropped and five
		// remain.
		if (recentScreens.size() > 5) {
			recentScreens.removeElementAt(0);
		}
	}

    /**
     * A client registers the same five message types as the host does in startLevel, but no level
     * starts here; that waits for a type 66 message in onMessage. Until then gameLogic stays null,
     * which paint and update allow for.
     */
    public GameCanvas(Level[] levels) 
    {
		eventsEnabled = true;
		GameEngine w;
		if ((w = Midlet.getInstance().getEngine()) != null) {
			if (!w.isHost()) {
				w.register(new PositionMessage());
                w.register(new HighScores());
                w.register(new IntRecord() );
                w.register(new LevelStartMessage() );
                w.register( new EmptyMessage());
				w.loadLevels(levels, this);
			}

		}
	}

	public GameCanvas(int startLevel) 
    {
		startLevel(startLevel);
	}

	public final void startLevel(int level) 
	{

		// Each start gets a fresh SaveData and replaces any earlier one.
		saveData = new SaveData();
		if (!Midlet.isClient()) 
		{
			autoPlay = true;
			// nextInt(20) gives 0..19, so the offset falls in -15..4, and the variant falls in
			// 0..2.
			autoOffset = GameCanvas.random.nextInt(20) - 15;
			autoVariant = GameCanvas.random.nextInt(3);
		}

		// -1 continues from the saved level
		if (level == -1) 
		{
			saveData.load();
			level = saveData.profile.progress.currentLevel;
		}
		startLevel = level;

		GameEngine w;
		if ((w = Midlet.getInstance().getEngine()) != null) 
		{
			// Handlers are registered and levels loaded only on the host, and then
			// every level name and score is sent in one LevelStartMessage.
			if (w.isHost()) 
			{
				Level[] players = Midlet.getInstance().levels;

				// Entry 0 is marked at once, so completedCount starts at 1. The other entries are
				// marked as type 70 messages arrive, and deliverAll treats every unmarked entry as
				// gone.
				completedCount = 0;
				levelDone = new boolean[players.length];
				markDone(0);
				
				w.register(new PositionMessage());
                w.register(new HighScores());
                w.register(new IntRecord() );
                w.register(new LevelStartMessage() );
                w.register( new EmptyMessage());
				
				w.loadLevels(Midlet.getInstance().levels, this);
				LevelStartMessage levelstartmessage = new LevelStartMessage();
				levelstartmessage.levelIndex = startLevel;
				levelstartmessage.autoPlay = autoPlay;
				levelstartmessage.autoOffset = autoOffset;
				levelstartmessage.names = new Vector();
				levelstartmessage.scores = new Vector();
				// Names and scores are two parallel vectors in the same order as the level array.
				for (int i = 0; i < players.length; i++) 
				{
					levelstartmessage.names.addElement(players[i].name);
					levelstartmessage.scores.addElement(players[i].score);
				}
				w.sendMessage((Persistable) levelstartmessage);
			}
		}
		
		setFullScreenMode(true);
		
		// Probing with Class.forName is what lets the code run on phones without the Nokia API: a
		// missing class only leaves lightsAvailable false.
		try {
			Class.forName("com.nokia.mid.ui.DeviceControl");
			this.lightsAvailable = true;
		} catch (ClassNotFoundException e1) {

		}
		
		// Renderer3D is set up before gameLogic.resetScene because it can depend on the renderer;
		// any failure is printed and the canvas is kept with no running level.
		try 
		{
			this.gameLogic = new GameScene();
			Renderer3D.init();
			Renderer3D.setMode(0);
			JumpGeometry.currentIndex = level;
			this.gameLogic.resetScene(level);
			return;
		} catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Resets the existing scene to another level without rebuilding GameScene or the renderer. It
	 * then clears the overlay screen, so keys reach the game again.
	 */
	public final void jumpToLevel(int level) 
	{
		this.startLevel = level;
		try 
		{
			JumpGeometry.currentIndex = level;
			this.gameLogic.resetScene(level);
			Midlet.getInstance().getScreenManager().setScreen((Widget) null);
			return;
		} catch (Exception e) 
		{
			e.printStackTrace();
			return;
		}
	}

	public final void blockInput() 
	{
		this.inputBlocked = true;
	}

	public final void unblockInput() 
	{
		this.inputBlocked = false;
	}
 
	public final boolean isInputBlocked() 
	{
		return this.inputBlocked;
	}

	/**
	 * Records a ScreenState for the level last started; openLevelSelect records one built with no
	 * level.
	 */
	public final void startLevelState() 
	{
		addScreen(new ScreenState(startLevel));
	}

	public final void openLevelSelect() 
	{
		addScreen(new ScreenState());
	}
	
	protected final void paint(Graphics g) 
	{
		// The frame rate is 1000 divided by the milliseconds since the last paint, so 40 ms gives
		// 25 fps. The first paint only stores the time, and the check for a positive gap keeps two
		// paints in the same millisecond from dividing by zero.
		if (lastFrameTime > 0) {
			long l = System.currentTimeMillis();
			long l1 = l - lastFrameTime;
			lastFrameTime = l;
			if (l1 > 0) {
				currentFps = 1000 / l1;
				totalFps += currentFps;
			}
		} 
		else 
		{
			lastFrameTime = System.currentTimeMillis();
		}
		frameCount += 1;

		try 
		{
			if (needsClear) 
			{
				needsClear = false;
				// MIDP setColor uses only the low 24 bits, so this clears the screen to the dark
				// grey 0x101010.
				g.setColor(0xFF101010);
				g.fillRect(0, 0, getWidth(), getHeight());
			}

			// The Graphics is bound to Graphics3D for the 3D pass and released before any 2D
			// drawing, because M3G owns the target while it is bound.
			Graphics3D g3d = Graphics3D.getInstance();
			g3d.setCamera(Renderer3D.getCamera(), Renderer3D.getCameraTarget());
			g3d.bindTarget(g, true, 0);
			if (gameLogic != null) 
			{
				gameLogic.render3D(g3d);
			}
			g3d.releaseTarget();
			// The 2D layers are drawn in this order, so the overlay screen and the debug readouts
			// end up on top of the scene and the state.
			if (gameLogic != null) 
			{
				gameLogic.paint(g);
			}
			if (currentState != null) 
			{
				currentState.paint(g);
			}
			Midlet.getInstance().getScreenManager().paint(g);
			if (showFps) 
			{
				g.setColor(0xFF7070);
				g.drawString("Curr: " + currentFps, 0, 80, 0);
				g.drawString("Avg: " + totalFps / frameCount, 0, 95, 0);
			}
			if (showMemory) {
				// The bar shows the used share of the heap: with 256 KB free of 1024 KB total, f
				// is 0.75, so red covers three quarters of the width over green.
				float f = (float) (Runtime.getRuntime().freeMemory() / 1024L);
				float f1 = (Runtime.getRuntime().totalMemory() / 1024L);
				f = 1.0F - f / f1;
				int j = (int) (f * (float) getWidth());
				g.setColor(0x40F040);
				g.fillRect(0, 0, getWidth(), 8);
				g.setColor(0xFF4040);
				g.fillRect(0, 0, j, 8);
			}
		} catch (Exception e) 
		{
			// Any exception replaces the canvas with a TextBox showing the exception text, up to
			// 2000 characters.
			Throwable throwable = e;
			e.printStackTrace();
			TextBox box = new TextBox("Main thread Exception", throwable.toString(), 2000, 0);
			Display.getDisplay(Midlet.getInstance()).setCurrent(box);
		}
	}

	protected final void showNotify() 
	{
		// Runs only after the first paint has cleared the screen, so coming back from being hidden
		// goes through the pause screen again.
		if (!needsClear) 
		{
			pause();
		}
	}

	/**
	 * The old state exits before the new one enters. gamestate must not be null.
	 */
	public final void setState(GameState gamestate) 
	{
		if (currentState != null) 
		{
			currentState.exit();
		}
		gamestate.enter();
		currentState = gamestate;
	}

	public final void keyReleased(int i) 
	{
		if (Midlet.getInstance().getScreenManager().current() != null) 
		{
			Midlet.getInstance().getScreenManager().onKeyReleased(i);
			return;
		}
		
		// The held flag clears at once, but the state sees the release only when dispatchKeys runs
		// during the next update.
		Midlet.setActionHeld(getGameAction(i), false);
		queueKey(i, false);
	}

	public final void keyPressed(int i) 
	{
		// An open overlay screen takes key presses as it takes releases, so no key is left held
		// for the game behind it.
		if (Midlet.getInstance().getScreenManager().current() != null) 
		{
			Midlet.getInstance().getScreenManager().onKeyPressed(i);
			return;
		}
		// The held flag and onKeyHold act at once, while onKeyDown waits for dispatchKeys. Every
		// key that no overlay takes also goes to the cheat-code reader.
		Midlet.setActionHeld(getGameAction(i), true);
		
		if (currentState != null) 
		{
			currentState.onKeyHold(i);
		}
		queueKey(i, true);
		handleCheatKey(i);
	}

	/**
	 * Touch zones: the bottom 16 pixels act as soft keys, with the right quarter as soft key 2 and
	 * the left quarter as soft key 1. Otherwise the top and bottom quarters hold UP (1) and DOWN
	 * (6), and the left and right quarters hold LEFT (2) and RIGHT (5). Rows are tested first, so
	 * corners count as up or down. On a 240x320 screen, x > 180 and y > 304 sends soft key 2.
	 */
	protected final void pointerPressed(int i, int j) 
	{
		int k = getWidth();
		int l = getHeight();
		if (j > l - 16) 
		{
			if (i > 3 * (k / 4)) 
			{
				currentState.onKeyUp(Midlet.softButton2Code);
			} 
			else if (i < k / 4) 
			{
				currentState.onKeyUp(Midlet.softButton1Code);
			}
		} 
		else if (j < l / 4) 
		{
			Midlet.setActionHeld(1, true);
		} 
		else if (j > 3 * (l / 4)) 
		{
			Midlet.setActionHeld(6, true);
		} 
		else if (i < k / 4) 
		{
			Midlet.setActionHeld(2, true);
		} 
		else if (i > 3 * (k / 4)) 
		{
			Midlet.setActionHeld(5, true);
		}

	}

	protected final void pointerReleased(int i, int j) 
	{
		// Any touch release drops all held actions at once, whichever zone was pressed.
		Midlet.clearHeldActions();
	}

	/**
	 * Static, so key events are shared by every GameCanvas; queueKey fills the vector and
	 * dispatchKeys drains it.
	 */
	public static Vector pendingEvents = new Vector();
	public GameState currentState = null;
	public GameScene gameLogic = null;

	private static final class KeyEvent 
	{

		public int keyCode;

		public boolean pressed;

		KeyEvent(int i, boolean flag) 
		{
			keyCode = i;
			pressed = flag;
		}
	}

	

	/**
	 * Events are queued rather than delivered, so state handlers run inside update and not in the
	 * platform's input callback.
	 */
	public final void queueKey(int i, boolean flag) 
	{
		pendingEvents.addElement(new KeyEvent(i, flag));
	}

	/**
	 * Events are handled oldest first. Each event is removed before it is delivered, and when no
	 * state is current the event is discarded.
	 */
	public final void dispatchKeys() 
	{
		while (pendingEvents.size() > 0) {
			KeyEvent keyevent = (KeyEvent) pendingEvents.elementAt(0);

			pendingEvents.removeElementAt(0);

			if (keyevent.pressed) 
			{
				if (currentState != null) 
				{
					currentState.onKeyDown(keyevent.keyCode);
				}
			} 
			else if (currentState != null) 
			{
				currentState.onKeyUp(keyevent.keyCode);
			}
		}

	}

	public final void updateCamera(float f) 
	{
		Renderer3D.update(f);
		Renderer3D.render();
	}

	/**
	 * The order is messages, keys, scene, renderer, backlight, then state. Renderer3D.render runs
	 * only when a state exists, and false is returned only while input is blocked.
	 */
	public final boolean update(float f) 
	{
		if (isInputBlocked()) 
		{
			return false;
		}
		
		deliverMessages();
		dispatchKeys();
		
		if (gameLogic != null) 
		{
			gameLogic.updateScene(f);
		}
		
		Renderer3D.update(f);
		
		if (lightsAvailable) 
		{
			// The backlight is set again every tick to keep it on during play.
			DeviceControl.setLights(0, 100);
		}
		
		if (currentState != null) 
		{
			currentState.update(f);
			Renderer3D.render();
		}
		return true;
	}

	/**
	 * Blocking input makes update return false, which freezes the game behind the GameStartState
	 * overlay.
	 */
	public final void pause() 
	{
		Midlet.getGameState().blockInput();
		Midlet.getInstance().getScreenManager().setScreen(new GameStartState());
	}

	/**
	 * Starts a new game on this canvas: its widgets are drawn here, a replay plays back in mode 6,
	 * else the competition starts with the first jump.
	 */
	public final void prepare() 
	{
		Midlet.getInstance().getScreenManager().setScreen(this);
		if (GameModeState.selectedMode == 6) 
		{
			setState(new ReplayGameState());
			return;
		}
		if (!Midlet.hasEngine()) 
		{
			// Without an engine, mode 1 passes 3 to newGame and every other mode passes 6; with an
			// engine, the jumpers come from the engine.
			RaceMath.newGame(GameModeState.selectedMode == 1 ? 3 : 6);
		}
		else 
		{
			RaceMath.startGame(Midlet.getInstance().getEngine().getJumpers(), null);
		}
		setState(new JumpGameState());
	}

	/**
	 * Goes on with the saved championship at its saved hill.
	 */
	public final void begin() 
	{
		Midlet.getInstance().getScreenManager().setScreen(this);
		startGameLoop();
		setState(new JumpGameState());
	}

	/**
	 * Back from a pause of the platform: the game waits behind the pause screen.
	 */
	public final void init() 
	{
		setFullScreenMode(true);
		blockInput();
	}

	/**
	 * Applies the saved profile. Any exception is swallowed, so the caller goes on without the
	 * profile applied.
	 */
	public final void startGameLoop() 
	{
		try 
		{
			Midlet.getGameState().saveData.profile.apply();
		} 
		catch (Exception e1) 
		{
			
		}
	}

	/**
	 * True only when the "GameState" store exists and holds at least one record. Opening with
	 * false throws when the store is missing, and that is caught as false.
	 */
	public static final boolean hasSave() 
	{
		boolean found = false;
		try 
		{
			RecordStore recordstore;
			if ((recordstore = RecordStore.openRecordStore("GameState", false)) != null && recordstore.getNumRecords() != 0) {
				found = true;
			}
			recordstore.closeRecordStore();
		} 
		catch (Exception exception) 
		{
		}
		return found;
	}

	/**
	 * Deletes the whole store. Failures, such as a missing store or one still open, are ignored.
	 */
	public static final void deleteSave() 
	{
		try 
		{
			RecordStore.deleteRecordStore("GameState");
		} 
		catch (Exception exception) 
		{
		}
	}

	/**
	 * Type 66 starts the sent level on a client, shows this canvas and
	 * tells the host with a type 70.
	 * Type 70 on the host marks sender n done. Every message is queued afterwards as well.
	 */
	public final void onMessage(final int n, final Persistable message)
	{
		// While eventsEnabled is false, incoming messages are dropped before any handling or
		// queueing.
		if (!GameCanvas.eventsEnabled)
		{
			return;
		}
		final GameEngine engine = Midlet.getInstance().getEngine();
		if (engine != null && !engine.isHost() && message.getType() == 66)
		{
			final LevelStartMessage start = ( LevelStartMessage ) message;
			this.startLevel(start.levelIndex);
			// The host's values overwrite whatever startLevel chose, so both sides play with the
			// same automatic settings.
			this.autoPlay = start.autoPlay;
			this.autoOffset = start.autoOffset;
			if (Midlet.splashScreen != null)
			{
				Midlet.splashScreen.close();
				Midlet.splashScreen = null;
			}
			this.startLevelState();
			this.prepare();
			Midlet.getInstance().startGameLoop();
			Display.getDisplay(Midlet.getInstance()).setCurrent(this);
			engine.sendMessage(new EmptyMessage());
		}
		if (engine != null && engine.isHost() && message.getType() == 70)
		{
			this.markDone(n);
		}

		this.handleMessage( message );
		
	}

	/**
	 * A message is queued only while a state is current and an engine exists; otherwise it is
	 * dropped.
	 */
	public final void handleMessage(final Persistable message)
	{
		final GameEngine engine = Midlet.getInstance().getEngine();
		if (this.currentState != null && engine != null)
		{
			this.messageQueue.addElement(message);
		}
	}




    /**
     * Messages are drained oldest first. While events are disabled they are still removed but
     * discarded. Type 32 is treated as a ByteMessage ping; every other type goes to the current
     * state.
     */
    public final void deliverMessages()
	{
		while (this.messageQueue.size() > 0) {
		     final Persistable message = (Persistable)this.messageQueue.elementAt(0);
            this.messageQueue.removeElementAt(0);
			if (!GameCanvas.eventsEnabled)
			{
				continue;
			}
			final GameEngine engine = Midlet.getInstance().getEngine();
			if (message.getType() == 32 )
			{
				this.handlePing((ByteMessage)message);
			}
			else if (this.currentState != null && engine != null)
			{
				this.currentState.handleMessage(message);
			}
        }
	}



    /**
     * Copies the received keys and values into the static lists ModeMenu reads; ignored while
     * events are disabled.
     */
    public final void applySettings(final PairListRecord ups)
	{

		if (!GameCanvas.eventsEnabled)
		{
			return;
		}
		ModeMenu.levelNames = ups.keys;
		ModeMenu.levelScores = ups.values;
		
	}

	/**
	 * Sent through the queue, so returnToMenu runs during the next update and not inside the
	 * caller. The request is dropped when no state or engine exists.
	 */
	public final void requestMenu()
	{
		this.handleMessage((Persistable) new ByteMessage((byte) 32));
	}

	private final void handlePing(final ByteMessage pingMessage) 
    {
        if (!eventsEnabled) 
        {
            return;
        }
        // value 32 asks to go back to the menu
        if (pingMessage.value == 32) 
        {
            Midlet.getInstance().returnToMenu();
            return;
        }

        if(Midlet.getGameState() == null || Midlet.getGameState().saveData == null)
        {
            return;
        }


        // A departed player arrives encoded as -(index + 2), so j reverses that: value -3 gives j
        // = -(-3 + 2) = 1, matching deliverAll's -(1 + 2).
        final int j = -1 * (pingMessage.value + 2);
        Midlet.getGameState().saveData.removePlayer(j);
        // When the removed player is the current jumper, its five marks and the distance are cleared
        // and results are shown, except while series results are on screen.
        if (currentState.getName().compareTo("ShowSerieResultsGameState") != 0) 
        {
            if(RaceMath.jumperIndex == j)
            {
                for (int j2 = 0; j2 < 5; j2++) 
                {
                    RaceMath.marks[j2] = 0f;

                }
                RaceMath.points = 0f;
                RaceMath.distance = 0f;
                RaceMath.jumpRound = -1;
                Midlet.getGameState().setState(new JumpResultsGameState(false));
            }
 
        }
    }


    public final void queuePing(final ByteMessage ups) {
        handleMessage((Persistable) ups);
    }

	/**
	 * Each level that is not done, or whose engine item is missing, is unloaded and handled as a
	 * ping with -(index + 2).
	 */
	public final void deliverAll()
	{
		// levelDone is filled by startLevel on the host; entries still false count as players that
		// never confirmed.
		final GameEngine engine = Midlet.getInstance().getEngine();
		if (engine != null)
		{
			for (int i = 0; i < levelDone.length; ++i)
			{
				if (!levelDone[i] || engine.getItem(i) == null)
				{
					engine.unload(i);
					this.handlePing(new ByteMessage((byte) -(i + 2)));
				}
			}
		}
	}

	/**
	 * The count rises on every call, so a repeated type 70 from the same sender counts twice while
	 * its flag stays true.
	 */
	private final void markDone(final int n) {
        ++GameCanvas.completedCount;
		levelDone[n] = true;

	}

    public static int completedCount = 0;
    public static boolean[] levelDone = null;
    /**
     * Gates onMessage, deliverMessages, applySettings and handlePing together.
     */
    public static boolean eventsEnabled = true;

    /**
     * Static, so messages queued before a new canvas exists are still delivered by it.
     */
    public static Vector messageQueue = new Vector();

    /**
     * Chosen randomly in startLevel when not a client; a client copies them from the host's
     * LevelStartMessage.
     */
    public boolean autoPlay = false;

    public int autoOffset = 0;

    public int autoVariant = 0;

	private int startLevel;


	public SaveData saveData;

	/** Snow flakes of a level, and whether the background snow moves. */
	public int snowCount = 40;
	public boolean particlesActive = true;

	/**
	 * Player2 appends the local jumper's PositionMessages to this screen's events.
	 */
	public static ScreenState gameState;

	public static Vector recentScreens = new Vector();

    /**
     * Frame timing for the FPS readout; frameCount also counts the first paint.
     */
    long lastFrameTime = 0;
    long frameCount = 0;
    long totalFps = 0;
    long currentFps = 0;

	/**
	 * Digits typed so far and how many, between 0 and 3.
	 */
	private static int cheatValue;
	private static int cheatDigits = 0;
	public static boolean showFps = false;
	public static boolean showMemory = false;
	
	public static boolean cheatOne = true;
	public static boolean cheatTwo = true;
	public static boolean cheatThree = true;
	public static boolean cheatFour = false;
	public static boolean cheatFive = true;
	public static boolean cheatSix = false;
	public static boolean cheatSeven = false;
	public static boolean cheatEight = false;



	// Three digits build a cheat code, '#' applies it and '*' clears it
	public static final void handleCheatKey(int keyCode) 
	{
		switch (keyCode) 
		{

			case '#':
				applyCheat();
				return;

			case '*':
				cheatValue = 0;
				cheatDigits = 0;
				return;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// Subtracting 48 maps '0'..'9' to 0..9, and each digit fills the hundreds, tens
				// and units in turn: 9, 9, 9 then '#' gives 999. '#' keeps the count, so 1, 0, '#'
				// applies 100, and a further 4, '#' applies 104; a fourth digit starts a new code.
				int i1 = keyCode - 48;
				if (cheatDigits == 3) {
					cheatValue = 0;
					cheatDigits = 0;
				}
				if (cheatDigits == 0) {
					cheatValue += i1 * 100;
				}
				if (cheatDigits == 1) {
					cheatValue += i1 * 10;
				}
				if (cheatDigits == 2) {
					cheatValue += i1;
				}
				cheatDigits++;
				break;
		}
	}

	/**
	 * Any value not listed does nothing; 888, 999 and 777 unlock everything, toggle the FPS
	 * readout and toggle the memory bar, while the others flip single flags.
	 */
	private static final void applyCheat() {
		switch (cheatValue) {
		case 888:
			unlockAll();
			break;

		case 999:
			showFps = !showFps;
			break;

		case 777:
			showMemory = !showMemory;
			break;

		case 555:
			cheatSeven = !cheatSeven;
			break;

		case 666:
			cheatSix = !cheatSix;
			break;

		case 222:
			cheatEight = !cheatEight;
			break;

		case 100:
			cheatOne = !cheatOne;
			break;

		case 101:
			cheatTwo = !cheatTwo;
			break;

		case 102:
			cheatThree = !cheatThree;
			break;
		case 103:
			cheatFour = !cheatFour;
			break;
		case 104:
			cheatFive = !cheatFive;
			break;
		}
	}

	/**
	 * The Unlocks arrays need at least 18 and 3 entries.
	 */
	private static final void unlockAll() 
	{
		for (int i1 = 0; i1 < 18; i1++)
			Unlocks.unlockedLevels[i1] = true;

		for (int i1 = 0; i1 < 3; i1++)
			Unlocks.unlockedExtras[i1] = true;

	}

	/**
	 * Player2 steers from accelY measured against the zero point accelZeroY.
	 */
	public static float accelX = 0;
	public static float accelY = 0;
	public static float accelZeroX = 0;
	public static float accelZeroY = 0;

	public static float spareC = 0;

	
}
