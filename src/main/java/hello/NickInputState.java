package hello;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Synchronise: asks for the player's nick in a TextBox, then uploads the best distance of every
 * jumped hill (key = hill number from 1, value = metres) and shows how it went. The flag is the
 * TextMenu's highlighted frame.
 */
public final class NickInputState extends TextMenu implements CommandListener, SyncCallback {

    /** The game mode sent with the results: best distances per hill. */
    public static final String MODE = "hills";

    private static final int ASKING = 0;
    private static final int SENDING = 1;
    private static final int DONE = 2;

    private int state = ASKING;
    /**
     * Made once and reused, so the nick typed before stays in the box when it opens again.
     */
    private TextBox box = null;
    private Command ok = null;
    private Command back = null;

    public NickInputState(boolean flag) {
        super(flag);
        setMessage(text("RECORDS_NICK"));
        setTexts(text("SOFT_BUTTON_OK"), text("SOFT_BUTTON_BACK"));
    }

    protected final void onShow() {
        openBox();
    }

    /**
     * Opens the nick box again while asking; after the upload it goes back like the back key.
     */
    protected final void onLeftSoftKey() {
        if (state == ASKING) {
            openBox();
        } else if (state == DONE) {
            onRightSoftKey();
        }
    }

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new RecordsMenu());
    }

    private final void openBox() {
        if (box == null) {
            // The box accepts at most 16 characters of any kind.
            box = new TextBox(text("RECORDS_NICK"), "", 16, TextField.ANY);
            ok = new Command(text("SOFT_BUTTON_OK"), Command.OK, 1);
            back = new Command(text("SOFT_BUTTON_BACK"), Command.BACK, 1);
            box.addCommand(ok);
            box.addCommand(back);
            box.setCommandListener(this);
        }
        Display.getDisplay(Midlet.getInstance()).setCurrent(box);
    }

    /**
     * OK with an empty nick says so in an alert over the box; OK with a nick returns to the
     * menu and starts the upload; Back returns to the records menu.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == ok) {
            String nick = box.getString().trim();
            // The nick is trimmed first, so a nick of only spaces counts as empty too.
            if (nick.length() == 0) {
                // The alert shows over the box and then returns to it, so the player can type
                // again.
                Display.getDisplay(Midlet.getInstance()).setCurrent(new Alert(null, text("RECORDS_NICK_EMPTY"), null, null), box);
                return;
            }
            // The menu is shown again before the upload starts.
            Display.getDisplay(Midlet.getInstance()).setCurrent(Images.getMenu());
            send(nick);
        } else if (c == back) {
            Display.getDisplay(Midlet.getInstance()).setCurrent(Images.getMenu());
            onRightSoftKey();
        }
    }

    private final void send(String nick) {
        state = SENDING;
        setMessage(text("RECORDS_SENDING"));
        // While sending there is no left key text and onLeftSoftKey does nothing; only back
        // leaves.
        setTexts(null, text("SOFT_BUTTON_BACK"));
        ResultSender sender = new ResultSender(nick, MODE, OptionsMenu.netResultsCode);
        // Hill i is sent under key i + 1; hills with no distance above 0 are left out.
        for (int i = 0; i < Unlocks.bestResults.length; i++) {
            float metres = Unlocks.bestResults[i];
            if (metres > 0) {
                // One decimal, rounded: 97.46 becomes "97.5".
                int tenths = (int) (metres * 10 + 0.5f);
                sender.add(String.valueOf(i + 1), (tenths / 10) + "." + (tenths % 10));
            }
        }
        sender.start(this);
        repaint();
    }

    /**
     * Called on the upload thread; the text is changed on the UI thread.
     */
    public final void onSyncResult(final boolean sent) {
        // Runs later on the UI thread, so state and texts change only there and never while
        // painting.
        Display.getDisplay(Midlet.getInstance()).callSerially(new Runnable() {
            public void run() {
                state = DONE;
                setMessage(text(sent ? "RECORDS_SENT" : "RECORDS_ERROR"));
                setTexts(text("SOFT_BUTTON_OK"), text("SOFT_BUTTON_BACK"));
                repaint();
            }
        });
    }

    private final void repaint() {
        if (canvas != null) {
            canvas.repaint();
        }
    }
}
