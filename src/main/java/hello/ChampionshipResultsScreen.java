/*
 * Builds a two-column list of championship standings from RaceData. Each standings row gives a
 * ranked name in column 0 and its value in column 1. The constructor adds both column slots and
 * their headers before populate fills them, and the key and selection handlers do nothing.
 */
package hello;

import java.util.Vector;

public final class ChampionshipResultsScreen extends ListMenu {

public ChampionshipResultsScreen(RaceData data, int unused1, int unused2) {
    int[] colors = new int[] {-14671776, -14671744, -53184};
    items   = new Vector();
    items.addElement(new Slot(0.6F, 4));
    items.addElement(new Slot(0.2F, 4));
    labels.addElement(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_RESULTS_NICK"));
    labels.addElement(Midlet.gameFont.toDisplay(""));
    setShowLabel(true);
    populate(data);
    setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_CHAMPIONSHIPS_RESULTS"));
    setTexts(
            Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"),
            Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_PAUSE")
    );
}

/**
 * Row i gets rank i + 1, so the list keeps the order of standings.rows. A non-negative nameIndex
 * looks up playerNames and passes the whole text through toDisplay. A negative one uses nameFor
 * and converts only the rank prefix, then appends the name as returned. Example: a first row with
 * nameIndex 2 shows "1." followed by playerNames[2].
 */
private final void populate(RaceData data) {
    refresh();
    Vector rows = data.standings.rows;
    for (int i = 0; i < rows.size(); i++) {
        ResultRow row = (ResultRow) rows.elementAt(i);
        if (row.nameIndex >= 0) {
            TextItem nameItem = new TextItem(Midlet.gameFont.toDisplay(new StringBuffer().append(i + 1).append(".").append(RaceData.playerNames[row.nameIndex]).toString()));
            addItem(nameItem, 0);
        } else {
            StringBuffer prefix = new StringBuffer(Midlet.gameFont.toDisplay(new StringBuffer().append(i + 1).append(".").toString()));
            prefix.append(RaceData.nameFor(row.nameIndex));
            TextItem nameItem = new TextItem(prefix.toString());
            addItem(nameItem, 0);
        }
        TextItem value = new TextItem(Midlet.gameFont.toDisplay(new StringBuffer().append(row.value).append("").toString()));
        addItem(value, 1);
    }
}

public final void onAction(int currentItem, int previousItem) {}

public final void onSelect(int item) {}

protected final void onLeftSoftKey() {}

protected final void onRightSoftKey() {}

}
