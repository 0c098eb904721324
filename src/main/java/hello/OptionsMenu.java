/*
 * Options screen and store for the game's user settings, kept in static fields that other screens
 * read. loadConfiguration restores them from the Configuration record store, falling back to
 * application properties, and saveConfiguration writes them back in the same field order. The menu
 * shows one row per setting and rebuildOptions rebuilds the rows after every change. Select and
 * the left/right keys change settings, matched to rows by ids that the constructor fixes according
 * to sensor support. A language change reloads the game texts and relabels the screen.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class OptionsMenu extends ListMenu {

    public OptionsMenu() {
        super();
        // A single slot holds all option rows; addOption appends each row to slot 0.
        items = new Vector();

        items.addElement(new Slot(1.0f, 1));

        setShowLabel(true);
        setLabel(Midlet.gameTexts.getString(languageIndex, "ID_OPTIONS"));

        // The rows are built before the ids below are set, and their order (sound, graphics, easy
        // mode, optional sensor, language) must match those ids.
        rebuildOptions();

        rowSpacing = 4;
        setTexts(Midlet.gameTexts.getString(languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(languageIndex, "SOFT_BUTTON_BACK"));

        // Without sensor support the sensor row is not built, so language moves up to row 3, and
        // -1 keeps the sensor id from matching any row index.
        if (Midlet.sensorSupported) {
            sensorOptionId = 3;
            languageOptionId = 4;
        } else {
            sensorOptionId = -1;
            languageOptionId = 3;
        }
    }

    /**
     * Default source for all eight settings, read from application properties. Each call
     * overwrites every field, so it also replaces any values a failed loadConfiguration had half
     * read.
     */
    public static final void loadSettings() {
        languageIndex = Midlet.getInstance().getIntProperty("Options_Language", -1);
        musicOn = Midlet.getInstance().getBooleanProperty("Options_MusicOnOff", true);
        easyMode = Midlet.getInstance().getBooleanProperty("Options_EasyMode", true);
        gfxOn = Midlet.getInstance().getBooleanProperty("Options_GFXOnOff", false);
        netResultsUrl = Midlet.getInstance().getStringProperty("netResultsURL", "http://localhost:8080/");
        netResultsLogin = Midlet.getInstance().getStringProperty("netResultsLogin", "Anonymous");
        netResultsPassword = Midlet.getInstance().getStringProperty("netResultsPassword", "");
        netResultsCode = Midlet.getInstance().getStringProperty("netResultsCode", "");
    }

    public static final boolean loadConfiguration() {
        RecordStore recordstore = null;
        try {
            // Record 1 holds the settings in the order saveConfiguration writes them: the language
            // int, then the music, easy mode and graphics booleans, then four UTF strings.
            recordstore = RecordStore.openRecordStore("Configuration", true);
            recordstore.enumerateRecords(null, null, true);
            byte[] bytes = recordstore.getRecord(1);
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(bytes);
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            languageIndex = datainputstream.readInt();
            musicOn = datainputstream.readBoolean();
            easyMode = datainputstream.readBoolean();
            gfxOn = datainputstream.readBoolean();
            netResultsUrl = datainputstream.readUTF();
            netResultsLogin = datainputstream.readUTF();
            netResultsPassword = datainputstream.readUTF();
            netResultsCode = datainputstream.readUTF();
        } catch (Exception e) {
            loadSettings();
        }
        // The result reports only whether closing worked, so a failed load still returns true when
        // the store closes or was never opened.
        try {
            if (recordstore != null) {
                recordstore.closeRecordStore();
            }
            return true;
        } catch (Exception recordstoreexception) {
            return false;
        }
    }

    public static final void saveConfiguration() {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try {
            dataoutputstream.writeInt(languageIndex);
            dataoutputstream.writeBoolean(musicOn);
            dataoutputstream.writeBoolean(easyMode);
            dataoutputstream.writeBoolean(gfxOn);
            dataoutputstream.writeUTF(netResultsUrl);
            dataoutputstream.writeUTF(netResultsLogin);
            dataoutputstream.writeUTF(netResultsPassword);
            dataoutputstream.writeUTF(netResultsCode);
        } catch (IOException ioexception) {
        }
        byte[] bytes = bytearrayoutputstream.toByteArray();
        try {
            RecordStore recordstore = RecordStore.openRecordStore("Configuration", true);
            // Settings live in record 1: an existing record is overwritten, and in an empty store
            // addRecord creates it, since RMS numbers the first record 1.
            if (recordstore.getNumRecords() != 0) {
                recordstore.setRecord(1, bytes, 0, bytes.length);
            } else {
                recordstore.addRecord(bytes, 0, bytes.length);
            }
            recordstore.closeRecordStore();
        } catch (RecordStoreException recordstoreexception) {
        }
    }

    private final void addOption(String tooltip, Image image) {
        getItem(0).items.size();
        TextItem item = new TextItem(tooltip);
        addItem(item, 0);
    }

    /**
     * Called after every settings change so that the row texts reflect the new values.
     */
    private final void rebuildOptions() {
        refresh();
        Image image = null;
        // The text table is reloaded only when the chosen language differs from the one
        // StringTable records; the label and soft-key texts are then fetched again in the new
        // language.
        if (languageIndex != StringTable.language) {
            Midlet.gameTexts = StringTable.load("/gameTexts.EEE", languageIndex);
            setLabel(Midlet.gameTexts.getString(languageIndex, "ID_OPTIONS"));

            setTexts(Midlet.gameTexts.getString(languageIndex, "SOFT_BUTTON_SELECT"), Midlet.gameTexts.getString(languageIndex, "SOFT_BUTTON_BACK"));
            try {
                Images.logoBackground = image = Image.createImage("/logoBackgroundEN.png");
            } catch (Exception e) {
            }
        }
        // Each setting gets one row whose text shows its current state, e.g. OPTIONS_SOUND_OFF
        // once music is off.
        if (musicOn) {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_SOUND_ON"), (Image) null);
        } else {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_SOUND_OFF"), (Image) null);
        }

        if (gfxOn) {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_GFX_ON"), (Image) null);
        } else {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_GFX_OFF"), (Image) null);
        }

        if (easyMode) {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_EASYMODE_ON"), (Image) null);
        } else {
            addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_EASYMODE_OFF"), (Image) null);
        }

        if (Midlet.sensorSupported) {
            if (SensorSettings.enabled) {
                addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_SENSOR_ON"), (Image) null);
            } else {
                addOption(Midlet.gameTexts.getString(languageIndex, "OPTIONS_SENSOR_OFF"), (Image) null);
            }
        }
        // The language row joins the ID_LANGUAGE text with the name of the current language,
        // looked up in languageNames by languageIndex.
        addOption(Midlet.gameTexts.getString(languageIndex, "ID_LANGUAGE") + Midlet.gameTexts.getString(languageIndex, languageNames[languageIndex]), (Image) null);
    }

    public final void onAction(int idx, int dir) {
    }

    /**
     * Acts on the row with the given id. Sound, graphics and easy mode toggle, and the language
     * steps forward. The sensor is switched off directly but switched on only through
     * SensorPrompt, which sets the flag when the player accepts.
     */
    public final void onSelect(int selectedinid) {
        if (selectedinid == soundOptionId) {
            // Music starts or stops at once, so the change can be heard while still in the menu.
            musicOn = !musicOn;
            if (!musicOn) {
                Midlet.getInstance().closeMedia();
            } else {
                Midlet.getInstance().playMidi(Midlet.mainMusic);
            }
        } else if (selectedinid == gfxOptionId) {
            gfxOn = !gfxOn;
        } else if (selectedinid == easyOptionId) {
            easyMode = !easyMode;
        } else if (selectedinid == sensorOptionId) {
            if (SensorSettings.enabled) {
                SensorSettings.enabled = false;
            } else {
                Midlet.getInstance().getScreenManager().setScreen(new SensorPrompt());
            }
        } else if (selectedinid == languageOptionId) {
            // With multilanguage disabled, the language row does nothing.
            if (Midlet.multilanguageEnabled) {
                languageIndex++;
            }
        }

        // Wraps the language index into 0..count-1. With five languages, stepping past 4 gives 5,
        // which resets to 0, and -1 becomes 4.
        if (languageIndex < 0) {
            languageIndex = Midlet.gameTexts.getLanguageCount() - 1;
        }
        if (languageIndex >= Midlet.gameTexts.getLanguageCount()) {
            languageIndex = 0;
        }
        rebuildOptions();
    }

    /**
     * Returns to the main menu outside a running game, otherwise to the pause screen.
     */
    protected final void onRightSoftKey() {
        ListMenu newState;
        if (!Midlet.getInstance().isRunning()) {
            newState = new MainMenuState();
            Midlet.getInstance().getScreenManager().setScreen(newState);
            newState.update();
        } else {
            Midlet.getInstance().getScreenManager().setScreen(new GameStartState());
        }
    }

    protected final void onLeftSoftKey() {
        onSelect(selected);
    }

    /**
     * Left and right set a value rather than toggling it. Right switches the selected setting on
     * and moves the language forward; left switches it off and moves the language back. Repeated
     * calls therefore leave an on/off setting unchanged.
     */
    public final void onKeyRepeat(int keyCode) {
        if (keyCode == Canvas.RIGHT) {
            if (selected == soundOptionId) {
                if (!musicOn) {
                    musicOn = true;
                    Midlet.getInstance().playMidi(Midlet.mainMusic);
                }
            } else if (selected == gfxOptionId) {
                gfxOn = true;
            } else if (selected == easyOptionId) {
                easyMode = true;
            } else if (selected == sensorOptionId) {
                // Right on the sensor row opens the prompt even when sensors are already on.
                Midlet.getInstance().getScreenManager().setScreen(new SensorPrompt());
            } else if (selected == languageOptionId) {
                if (Midlet.multilanguageEnabled) {
                    languageIndex++;
                }
            }
        } else if (keyCode == Canvas.LEFT) {
            if (selected == soundOptionId) {
                if (musicOn) {
                    Midlet.getInstance().closeMedia();
                    musicOn = false;
                }
            } else if (selected == gfxOptionId) {
                gfxOn = false;
            } else if (selected == easyOptionId) {
                easyMode = false;
            } else if (selected == sensorOptionId) {
                SensorSettings.enabled = false;
            } else if (selected == languageOptionId) {
                if (Midlet.multilanguageEnabled) {
                    languageIndex--;
                }
            }
        }
        // Stops media whenever music ends up off after a key, whichever row was selected.
        if (!musicOn) {
            Midlet.getInstance().closeMedia();
        }

        if (languageIndex < 0) {
            languageIndex = Midlet.gameTexts.getLanguageCount() - 1;
        }
        if (languageIndex >= Midlet.gameTexts.getLanguageCount()) {
            languageIndex = 0;
        }
        rebuildOptions();
    }
    /**
     * Shared settings read by other screens; these defaults hold until loadConfiguration or
     * loadSettings runs.
     */
    public static boolean musicOn = true;
    public static boolean easyMode = false;
    public static boolean gfxOn = true;
    public static int languageIndex = 0;
    /**
     * Row positions of the options in the list; each constructor reassigns sensorOptionId and
     * languageOptionId.
     */
    public static int soundOptionId = 0;
    public static int gfxOptionId = 1;
    public static int easyOptionId = 2;
    public static int sensorOptionId = 3;
    public static int languageOptionId = 4;
    /**
     * Net results settings, stored and loaded with the others but not shown as menu rows.
     */
    public static String netResultsUrl = new String();
    public static String netResultsLogin = new String();
    public static String netResultsPassword = new String();
    public static String netResultsCode = new String();
    /**
     * Text keys of the language names, indexed by languageIndex when the language row is built.
     */
    private static String languageNames[] = {"ID_LANGUAGE_ENGLISH",
                                             "ID_LANGUAGE_GERMAN",
                                             "ID_LANGUAGE_FRENCH",
                                             "ID_LANGUAGE_ITALIAN",
                                             "ID_LANGUAGE_SPANISH"};
}
