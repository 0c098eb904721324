package hello;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The worldwide results table: nick, hill and distance a row, in the server's order. The table is
 * fetched on its own thread when the screen shows; until then, or when the fetch fails, one row
 * says so.
 */
public final class WorldRecords extends ListMenu implements Runnable {

    public WorldRecords() {
        // Three columns, one for each part of a row; the first already exists and gets the same
        // settings as the second Slot added here.
        getItem(0).speed = 0.36f;
        getItem(0).index = Graphics.LEFT;
        items.addElement(new Slot(0.36f, Graphics.LEFT));
        items.addElement(new Slot(0.2f, Graphics.RIGHT));
        setShowLabel(true);
        setLabel(text("RECORDS_WORLDWIDE"));
        setTexts(null, text("SOFT_BUTTON_BACK"));
        // The loading line stays until run hands the table over; showMessage turns the cursor off.
        showMessage(text("RECORDS_LOADING"));
    }

    protected final void onShow() {
        // A fresh fetch starts each time the screen shows.
        new Thread(this).start();
    }

    /**
     * The fetch thread: gets the table, then shows it (or the error) on the UI thread, so painting
     * never sees half a table.
     */
    public final void run() {
        Vector rows = null;
        try {
            rows = ResultUploader.fetch();
        } catch (Exception e) {
            // Any failure leaves rows null, which show turns into the error line.
            Midlet.logMessage(1, "Fetching results failed: " + e);
        }
        // The anonymous Runnable can capture only a final local, and rows is assigned twice.
        final Vector table = rows;
        Display.getDisplay(Midlet.getInstance()).callSerially(new Runnable() {
            public void run() {
                show(table);
            }
        });
    }

    /**
     * Lists the rows {nick, key, value}, or says the server is not reachable when there are none.
     */
    private final void show(Vector table) {
        // Only a null table gives the error line; an empty one leaves the list empty with the
        // cursor on.
        if (table == null) {
            showMessage(text("RECORDS_ERROR"));
        } else {
            refresh();
            enabled = true;
            String hill = text("ID_HILL");
            for (int i = 0; i < table.size(); i++) {
                String[] row = (String[]) table.elementAt(i);
                addItem(new TextItem(row[0]), 0);
                // The second column holds the hill label followed by the row's key.
                addItem(new TextItem(hill + row[1]), 1);
                addItem(new TextItem(row[2]), 2);
            }
        }
        update();
        // The repaint is skipped while no canvas is set.
        if (canvas != null) {
            canvas.repaint();
        }
    }

    /**
     * Replaces the rows with one line of text across the columns, without a cursor.
     */
    private final void showMessage(String message) {
        refresh();
        enabled = false;
        addItem(new TextItem(message), 0);
        addItem(new TextItem(null), 1);
        addItem(new TextItem(null), 2);
    }

    public final void onAction(int selectedIndex, int index) {
    }

    public final void onSelect(int index) {
    }

    protected final void onRightSoftKey() {
        Midlet.getInstance().getScreenManager().setScreen(new RecordsMenu());
    }
}
