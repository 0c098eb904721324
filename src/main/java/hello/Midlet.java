package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Main game MIDlet class.
 * Handles game initialization, lifecycle management, and main game loop
 */
public class Midlet
        extends MIDlet
        implements Runnable {

    private boolean needsInit = true;           // First launch flag
    private boolean paused = false;             // Game paused state
    public static boolean sensorSupported = false; // Accelerometer/sensor support
    private static SensorManager sensorManager = null;
    private boolean running = false;            // Main loop running flag

    // Screen dimensions and positioning
    public static int screenWidth;
    public static int screenHeight;
    public static int offsetX;
    public static int offsetY;
    /**
     * Set in startApp when the saved language index is -1.
     */
    public static boolean firstRun = false;     // Set when no language was chosen yet

    public static int displayWidth;             // Actual display width
    public static int displayHeight;            // Actual display height

    // Game resources
    public static BitmapFont gameFont = null;
    public static StringTable gameTexts = null;
    public static Midlet instance = null;
    public static GameCanvas gameState = null;

    private static ScreenManager screenManager = new ScreenManager();

    Player player; // Audio player

    // Music and sound
    public static String mainMusic = "/mainMenu.mid";
    /**
     * Every slot points to the same track.
     */
    private static final String[] backgroundMusic = {
            "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid",
            "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid",
            "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid", "/mainMenu.mid"
    };

    // Configuration flags
    public static Unlocks game;
    public static boolean multilanguageEnabled = true;
    public static boolean fxEnabled = false;     // Sound effects enabled
    public static boolean snowEnabled;           // Snow effect enabled
    public static int snowParticleCount;         // Snow particle count
    public static int snowParticleSize;          // Snow particle size

    // Game actions held: UP (1), DOWN (6), LEFT (2) and RIGHT (5)
    private static boolean optionFlag1 = false;
    private static boolean optionFlag6 = false;
    private static boolean optionFlag2 = false;
    private static boolean optionFlag5 = false;

    // Soft button key codes
    public static int softButton1Code = 0;
    public static int softButton2Code = 0;

    public static final boolean isUpHeld() {
        return optionFlag1;
    }

    public static final boolean isDownHeld() {
        return optionFlag6;
    }

    public static final boolean isLeftHeld() {
        return optionFlag2;
    }

    public static final boolean isRightHeld() {
        return optionFlag5;
    }

    /** Screen state manager for UI navigation */
    public final ScreenManager getScreenManager() {
        return screenManager;
    }

    /** Check if main game loop is running */
    public final boolean isRunning() {
        return running;
    }

    public static final void clearHeldActions() {
        optionFlag1 = false;
        optionFlag6 = false;
        optionFlag2 = false;
        optionFlag5 = false;
    }

    /** Pause sensor monitoring (accelerometer/compass) */
    public static final void pauseSensors() {
        if (sensorManager != null) {
            sensorManager.pause();
        }
    }

    /** Resume sensor monitoring */
    public static final void resumeSensors() {
        if (sensorManager != null) {
            sensorManager.resume();
        }
    }

    public static final void setActionHeld(int action, boolean value) {
        switch (action) {
            case 1:
                optionFlag1 = value;
                break;
            case 2:
                optionFlag2 = value;
                break;
            case 5:
                optionFlag5 = value;
            // Case 5 has no break and falls into the empty default; flags 3, 4 and any other value
            // change nothing.
            case 3:
            case 4:
            default:
                break;
            // Case 6 is placed after default but is still matched directly by the switch.
            case 6:
                optionFlag6 = value;
        }
    }

    private GameEngine engine;
    public Level[] levels = null;

    /** Main game MIDlet constructor */
    public Midlet() {
        // The static instance is what getInstance and exitApp rely on.
        instance = this;
    }

    /** The engine of a running Bluetooth game, else null */
    public final GameEngine getEngine() {
        return engine;
    }

    /** Set the Bluetooth game's engine */
    public final void setEngine(final GameEngine engine) {
        this.engine = engine;
    }

    /** Check if a Bluetooth game runs */
    public static final boolean hasEngine() {
        return (getInstance().getEngine() != null);
    }

    /** Check if this phone hosts the Bluetooth game */
    public static final boolean isHost() {
        return (hasEngine() && getInstance().getEngine().isHost());
    }

    /** Check if this phone joined another's Bluetooth game */
    public static final boolean isClient() {
        return (hasEngine() && !getInstance().getEngine().isHost());
    }

    /** Check if game is in playing state */
    public static final boolean isPlayingState() {
        if (gameState == null || gameState.currentState == null) {
            return false;
        }
        // Only the jump state of the canvas counts as playing; any missing link in the chain gives
        // false.
        return (gameState.currentState instanceof JumpGameState);
    }

    public static final Midlet getInstance() {
        return instance;
    }

    /** Get main game canvas/state */
    public static final GameCanvas getGameState() {
        return gameState;
    }

    /**
     * Sets the current media time in microseconds since the beginning of the
     * media.
     *
     * @param time the target media time in microseconds.
     */
    public final void setMediaTime(final long time) {
        // Media controls do nothing unless both effects and music are enabled.
        if (!fxEnabled) return;
        if (!OptionsMenu.musicOn) return;

        try {
            if (this.player != null) {
                this.player.setMediaTime(time);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            logMessage(2, "Playing mid failed");
        }
        return;
    }

    /**
     * Stops the current media being played.
     */
    public final void stopMedia() {
        if (!fxEnabled) return;
        if (!OptionsMenu.musicOn) return;

        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            logMessage(2, "Playing mid failed");
        }
        return;
    }

    /**
     * Starts the current media being played.
     */
    public final void startMedia() {
        if (!fxEnabled) return;
        if (!OptionsMenu.musicOn) return;

        try {
            if (this.player != null) {
                this.player.start();
            }
        } catch (final Exception e) {
            e.printStackTrace();
            logMessage(2, "Playing mid failed");
        }
        return;
    }

    /**
     * Loads an MP3 resource into the player without starting it.
     *
     * @param path resource path of the sound
     */
    public final void playMp3(final String path) {
        if (!fxEnabled) return;
        if (!OptionsMenu.musicOn) return;

        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(path), "audio/mpeg");
            this.player.realize();
            this.player.prefetch();
            // Loop count 0 is kept as given; the clip is loaded and prefetched but not started
            // here.
            this.player.setLoopCount(0);
        } catch (final Exception e) {
            e.printStackTrace();
            logMessage(2, "Playing wav failed");
        }
        return;
    }

    /**
     * Plays a MIDI resource in an endless loop.
     *
     * @param path resource path of the music
     */
    public final void playMidi(final String path) {
        // Music checks only the music option, unlike the effect methods, which also need
        // fxEnabled.
        if (!OptionsMenu.musicOn) return;

        try {
            // Each call replaces the player reference without closing the previous one.
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream(path), "audio/midi");
            this.player.realize();
            this.player.prefetch();
            // A loop count of -1 makes the MIDI repeat until stopped.
            this.player.setLoopCount(-1);
            this.player.start();
        } catch (final Exception e) {
            e.printStackTrace();
            logMessage(2, "Playing mid failed");
        }
        return;
    }

    /**
     * Stops and releases the current player.
     */
    public final void closeMedia() {
        // Errors on stop or close are dropped; if one is thrown, player is not set to null.
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.close();
                this.player = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Start quick game with selected level(s)
     * @param levelData The level configurations to play
     */
    public final void startLevels(final Level[] levelData) {
        // Clear menu state
        this.getScreenManager().setScreen((Widget) null);

        // Release menu resources
        Images.release();

        // Show loading splash
        splashScreen = new SplashScreen(null, SplashScreen.style, gameTexts.getString(OptionsMenu.languageIndex, "SPLASH_WAIT"));
        // The splash is forced to paint now, since building the canvas below blocks this thread.
        Display.getDisplay(this).setCurrent(splashScreen);
        splashScreen.repaint();
        splashScreen.serviceRepaints();

        // Create game state with level data
        gameState = new GameCanvas(levelData);
    }

    /**
     * Ensure game state is initialized, create if needed
     */
    public final void ensureGameState() {
        if (gameState == null) {
            gameState = new GameCanvas(12);
        }
    }
    /**
     * Start main gameplay
     */
    public final void startGame() {

        // Stop menu music if enabled
        if (Midlet.fxEnabled) {
            this.closeMedia();
        }

        // Clear menu state
        this.getScreenManager().setScreen((Widget) null);

        // Release menu resources
        Images.release();

        // Show loading splash
        final SplashScreen splash = new SplashScreen(null, SplashScreen.style, gameTexts.getString(OptionsMenu.languageIndex, "SPLASH_WAIT"));
        Display.getDisplay(this).setCurrent(splash);
        splash.repaint();
        splash.serviceRepaints();

        // Determine starting state based on game mode
        if (GameModeState.selectedMode == 3) {
            // Mode 3 always starts the canvas on hill 0; every other mode uses the hill chosen in
            // the hill choice.
            gameState = new GameCanvas(0);
        } else {
            // Other modes take their hill from the hill choice
            gameState = new GameCanvas(HelpState.selectedHill);
        }

        // Prepare and start game
        gameState.prepare();

        // The loop is started before the display switches to the canvas; it does not advance the
        // game until the canvas is shown.
        this.startGameLoop(); // begin the main loop

        // Switch to game canvas
        Display.getDisplay(this).setCurrent(gameState);
        splash.show();
    }

    /**
     * Initialize timing and start main game loop thread
     */
    public final void startGameLoop() {
        // The clock must be reset before the thread starts, or the first pass would see a huge
        // delta from an old lastTime.
        this.lastTime = System.currentTimeMillis();
        this.accumulatedTime = 0L;
        this.running = true;
        // Each call starts another thread on this Runnable; stopLoop only clears the flag that
        // every such thread polls.
        new Thread(this).start();
        return;
    }

    /**
     * Start demo/replay mode
     */
    public final void startDemo() {
        if (Midlet.fxEnabled)
            this.closeMedia();

        this.getScreenManager().setScreen((Widget) null);
        Images.release();
        final SplashScreen splashScreen = new SplashScreen(null, SplashScreen.style, gameTexts.getString(OptionsMenu.languageIndex, "SPLASH_WAIT"));
        Display.getDisplay(this).setCurrent(splashScreen);
        splashScreen.repaint();
        splashScreen.serviceRepaints();

        // A state value of -1 is what distinguishes demo playback from normal play here.
        Midlet.gameState = new GameCanvas(-1);
        Midlet.gameState.begin();

        this.startGameLoop();
        splashScreen.show();
        Display.getDisplay(this).setCurrent(gameState);
    }

    /**
     * Stop main game loop
     */
    public final void stopLoop() {
        this.running = false;
        return;
    }

    public final void showMainMenu() {
        Display.getDisplay(this).setCurrent(Images.getMenu());
    }

    /**
     * Return to main menu from game
     */
    public final void returnToMenu() {
        // Stop game loop
        this.stopLoop();

        // Clean up the Bluetooth game's engine
        if (this.engine != null) {
            // The screen is stopped before it is disposed, and the reference is cleared either
            // way.
            this.engine.stop();
            this.engine.dispose();
        }
        this.engine = null;
        levels = null;

        // Reinitialize menu resources
        Images.init();

        // Create main menu state
        final ListMenu mainMenuState = new MainMenuState();
        Midlet.screenManager.setScreen(mainMenuState);
        // The state is registered with the manager before being updated.
        mainMenuState.update();

        // Switch display to menu
        Display.getDisplay(this).setCurrent(Images.getMenu());
        // Full-screen mode is set again each time the menu comes back into view.
        Images.getMenu().setFullScreenMode(true);
        Images.getMenu().show();
    }

    /**
     * Show language selection menu
     */
    public final void showLanguageMenu() {
        final String[] menuItems = {"ID_LANGUAGE_ENGLISH", "ID_LANGUAGE_GERMAN",
                "ID_LANGUAGE_FRENCH", "ID_LANGUAGE_ITALIAN",
                "ID_LANGUAGE_SPANISH"};

        final Vector menuVector = new Vector();
        for (int i = 0, len = menuItems.length; i < len; i++) {
            // Language names are always taken from table 1, whatever language is active, so each
            // entry stays readable to its speaker.
            menuVector.addElement(gameTexts.getString(1, menuItems[i]));
        }

        final LanguageState languageState = new LanguageState(
                gameTexts.getString(1, "GAME_TITLE"),
                menuVector,
                SplashScreen.style,
                this);

        Display.getDisplay(this).setCurrent(languageState);
        languageState.repaint();
        languageState.serviceRepaints();
    }

    /**
     * Show sound enable/disable prompt
     */
    public final void showSoundPrompt() {
        final SoundPrompt prompt = new SoundPrompt(
                gameTexts.getString(OptionsMenu.languageIndex, "GAME_TITLE"),
                gameTexts.getString(OptionsMenu.languageIndex, "SPLASH_ENABLESOUND"),
                0,
                "/sndTube1.png",
                this);

        Display.getDisplay(this).setCurrent(prompt);
        prompt.repaint();
        prompt.serviceRepaints();
    }

    public final void initGame() {
        // Start background music
        this.playMidi(Midlet.mainMusic);

        // Load sprites/images
        Images.load();

        // Load configuration for snow
        snowEnabled = this.getBooleanProperty("EnableSnow", false);

        // Load configuration for main background bitmap
        this.getBooleanProperty("EnableBackground", true);

        // Load snow parameters
        snowParticleCount = this.getIntProperty("SnowNumParticles", 130);
        snowParticleSize = this.getIntProperty("SnowParticleSize", 1);

        // Load configuration for screen flashes
        this.getBooleanProperty("Enable_Flashes", false);

        // Load configuration for shadow texture
        MessageQueue.shadowEnabled = this.getBooleanProperty("JumperShadow", false);

        // Load language configuration
        multilanguageEnabled = this.getBooleanProperty("EnableMultilanguage", true);

        // Load sound effects configuration
        fxEnabled = this.getBooleanProperty("Options_FxOnOff", false);

        // Load soft button configuration
        softButton1Code = this.getIntProperty("SoftButton1_Code", -6);
        softButton2Code = this.getIntProperty("SoftButton2_Code", -7);

        // Initialize game logic
        GameScene.loadEnvironment(Midlet.screenWidth, Midlet.screenHeight);

        // Load replay data
        ReplaysMenu.loadReplays();

        Images.init();

        // Create and set main menu state
        final MainMenuState mainMenuState = new MainMenuState();
        // The menu canvas is set first and then replaced by the main menu state, so the state is
        // the screen that stays current.
        Midlet.screenManager.setScreen(Images.getMenu());
        Midlet.screenManager.setScreen(mainMenuState);

        // Load game data
        game = new Unlocks();
        Unlocks.load();
        Unlocks.init();

        // Switch to menu display
        Display.getDisplay(this).setCurrent(Images.getMenu());
        Images.getMenu().show();

        // Set screen dimensions
        displayWidth = screenWidth = ((Displayable)Images.getMenu()).getWidth();
        displayHeight = screenHeight = ((Displayable)Images.getMenu()).getHeight();
        Midlet.offsetY = offsetX = 0;

        // Check mixing support for sound effects
        try {
            // A missing property makes compareTo throw, which is caught here; both outcomes just
            // return.
            if (System.getProperty("supports.mixing").compareTo("true") == 0) {
                return;
            }
        } catch (final Exception e) {

        }
        return;
    }

    public final void startApp() {
        if (needsInit) {
            Midlet.gameFont = BitmapFont.load("/gameFont.fte");
            // Soft key codes are read here already because the intro and first menus need them
            // before initGame reads them again.
            softButton1Code = this.getIntProperty("SoftButton1_Code", -6); // soft1
            softButton2Code = this.getIntProperty("SoftButton2_Code", -7); // soft2

            OptionsMenu.loadSettings();

            OptionsMenu.loadConfiguration();

            // No language chosen yet: default to 1 and mark the first run
            if (OptionsMenu.languageIndex == -1) {
                OptionsMenu.languageIndex = 1;
                firstRun = true;
            }

            // Initialize string table for localized text
            gameTexts = StringTable.load("/gameTexts.EEE", OptionsMenu.languageIndex);

            // Check if accelerometer/sensor is supported
            String sensorVersion;
            // The sensor manager is created and started only when the platform reports a sensor
            // API version.
            if ((sensorVersion = System.getProperty("microedition.sensor.version")) != null) {
                Midlet.sensorSupported = true;
            } else {
                System.out.println("Sensor API not supported");
            }

            if (Midlet.sensorSupported) {
                Midlet.sensorManager = new SensorManager();
                Midlet.sensorManager.start();
            }

            final IntroScreen introScreen = new IntroScreen();
            Display.getDisplay(this).setCurrent(introScreen);

            needsInit = false;
        } else {
            // On resume after a pause, the canvas is re-initialised and a start state is pushed,
            // but only if the game loop was running.
            if (isRunning()) {
                getGameState().init();
                getInstance().getScreenManager().setScreen(new GameStartState());
            }
        }
        paused = false;

        return;
    }

    public final void showLoadingScreen() {
        final SplashScreen loadingScreen = new SplashScreen(
                "/splashEN.png", // Default splash screen
                SplashScreen.style,
                gameTexts.getString(OptionsMenu.languageIndex, "ID_GAME_LOADING"));

        Display.getDisplay(this).setCurrent(loadingScreen);
        loadingScreen.repaint();

        // Create loading thread
        final Thread loadingThread = new Thread() {
            private final SplashScreen splash = loadingScreen;

            @Override
            public final void run() {
                final long startTime = System.currentTimeMillis();

                // Wait for the splash to finish, at most 5 seconds
                while (!splash.done && System.currentTimeMillis() - startTime <= 5000L) {
                    try {
                        Thread.sleep(100L);
                    } catch (final Exception e) {
                    }
                }

                // Initialize game after loading
                try {
                    // Any failure in initGame is dropped so the splash is still shown and its
                    // listener cleared.
                    Midlet.this.initGame();
                } catch (final Exception e) {
                }

                splash.show();

                // Clear listener to free memory
                splash.listener = null;
            }
        };

        loadingThread.start();
        return;
    }

    public final boolean getBooleanProperty(final String key, final boolean defaultValue) {
        try {
            final String value = this.getAppProperty(key);
            // A missing key gives null, compareTo throws and the default is returned; any value
            // other than exactly "true" gives false.
            return value.compareTo("true") == 0;
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public final int getIntProperty(final String key, final int defaultValue) {
        try {
            final String value = this.getAppProperty(key);
            // A missing or non-numeric value throws and the default is returned.
            return Integer.parseInt(value);
        } catch (final Exception e) {
            return defaultValue;
        }
    }

    public final String getStringProperty(final String key, final String defaultValue) {
        try {
            final String value = this.getAppProperty(key);
            // A null value falls back to the default; an empty string is returned as it is.
            return (value != null) ? value : defaultValue;
        } catch (final Exception e) {
            return defaultValue;
        }
    }


    public static final void logMessage(final int level, final String message) {
        // Only the low five bits of the level decide logging; a level with none of them set prints
        // nothing.
        if ((level & 0x1F) != 0x0) {
            System.out.println(System.currentTimeMillis() + ": " + message);
        }
    }

    @Override
    public final void pauseApp() { this.paused = true; }

    public final void destroyApp(final boolean unconditional) {
        // Save configuration before exit
        OptionsMenu.saveConfiguration();

        // Save replay data
        ReplaysMenu.saveReplays();

        // Save game data
        Unlocks.save();

        // Release resources
        Images.release();
    }

    /**
     * Exit application cleanly
     */
    public static final void exitApp() {
        // Saves happen in destroyApp before the platform is told; afterwards instance is null, so
        // getInstance returns null.
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public static final void collectGarbage() {
        // A request to the VM; it may or may not free memory at once.
        Runtime.getRuntime().gc();
    }

    public static SplashScreen splashScreen = null;
    private long lastTime;
    private long accumulatedTime;

    public final void run() {
        while (this.running) {
            // With no canvas yet the loop keeps polling without sleeping until one is set or
            // running is cleared.
            if (gameState == null) {
            } else {
                final long currentTime = System.currentTimeMillis();
                final long deltaTime = currentTime - this.lastTime;
                this.accumulatedTime += deltaTime;
                this.lastTime = currentTime;
                boolean needRepaint = false;

                try {
                    // The game only advances while not paused and while its canvas is the one on
                    // screen.
                    if (!this.paused && ((Displayable) gameState).isShown()) {
                        if (!gameState.isInputBlocked()) {
                            // Advance the game in steps of at most 150 ms
                            while (this.accumulatedTime > 150L) {
                                this.accumulatedTime -= 150L;
                                // Only the result of the last update in the batch decides the
                                // repaint, so an earlier true can be overwritten by a later false.
                                needRepaint = gameState.update(0.15F);
                            }

                            if (this.accumulatedTime > 0L) {
                                // Leftover time is converted to seconds, so 100 ms becomes 0.1F;
                                // the accumulator is then zeroed, so no time is carried into the
                                // next pass.
                                needRepaint = gameState.update(this.accumulatedTime / 1000.0F);
                                this.accumulatedTime = 0L;
                            }

                            if (needRepaint) {
                                // Sleeping before the repaint keeps the loop from spinning; with
                                // a Bluetooth game the pause grows from 5 ms to 20 ms.
                                long sleepTime = 5L;
                                if (hasEngine()) {
                                    sleepTime += 15L;
                                }

                                Thread.sleep(sleepTime);
                                gameState.repaint();
                                gameState.serviceRepaints();
                            }
                        } else {
                            // When the canvas reports done, the clock is reset so the time spent
                            // here is not replayed as a burst of updates once play resumes.
                            this.lastTime = System.currentTimeMillis();
                            this.accumulatedTime = 0L;
                            // The screen manager still gets the raw elapsed time measured at the
                            // top of this pass.
                            getInstance().getScreenManager().update(deltaTime);
                            gameState.repaint();
                            gameState.serviceRepaints();
                        }
                        // Skips the reset below, which is only for the paused or hidden case.
                        continue;
                    }

                    // Reached when paused or the canvas is hidden: resetting the clock stops the
                    // time away from being simulated on return.
                    this.lastTime = System.currentTimeMillis();
                    this.accumulatedTime = 0L;
                } catch (final Exception ignored) {
                }
            }
        }
    }
}
