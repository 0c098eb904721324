/*
 * Shows one competition stage's standings in three columns: numbered name, metres and points.
 * setResults clears the columns and fills them from the section that matches the table's stage.
 */
package hello;

import java.util.Vector;

public final class ResultsScreen extends ListMenu {
	public ResultsScreen(RaceData data) {
		items = new Vector();
		// Column widths 44%, 28% and 28% of the inner width.
		items.addElement(new Slot(0.44f, 4));
		items.addElement(new Slot(0.28f, 4));
		items.addElement(new Slot(0.28f, 8));
		labels.addElement(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_RESULTS_NICK"));
		labels.addElement(Midlet.gameFont.toDisplay(""));
		labels.addElement(Midlet.gameFont.toDisplay(""));
		setShowLabel(true);
		setResults(data);
		setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_EXIT"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT"));
	}

	public final void setResults(RaceData data) {
		refresh();
		addPlayerRows(data.table);
	}

	private final void addPlayerRows(ResultTable table) {
		// A stage outside 0..2 adds no rows, leaving the list empty.
		switch (table.stage) {
			case 0:
				addSection((ResultSection)table.sections.elementAt(0), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SCOMP_RESULTS_0"));
			break;

			case 1:
				addSection((ResultSection)table.sections.elementAt(1), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SCOMP_RESULTS_1"));
			break;

			case 2:
				addSection((ResultSection)table.sections.elementAt(2), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SCOMP_RESULTS_2"));
			break;
		}
	}

	private final void addSection(ResultSection section, String label) {
		setLabel(label);
		for(int i = 0; i < section.rows.size(); i++) {
			PlayerRow row = (PlayerRow)section.rows.elementAt(i);
			Midlet.gameFont.toDisplay(RaceData.playerNames[i % 7]);
			// Non-negative indexes name a stored player; in mode 4 a negative index picks a text
			// key, e.g. -2 gives ARCADE_PLAYER_2; otherwise RaceData.nameFor supplies the name.
			if (row.nameIndex >= 0)
				addItem(new TextItem(Midlet.gameFont.toDisplay(new StringBuffer().append(i + 1).append(".").append(RaceData.playerNames[row.nameIndex]).toString())), 0);
			else if (GameModeState.selectedMode == 4)
				addItem(new TextItem(new StringBuffer().append(Midlet.gameFont.toDisplay(new StringBuffer().append(i + 1).append(".").toString())).append(Midlet.gameTexts.getString(OptionsMenu.languageIndex, new StringBuffer().append("ARCADE_PLAYER_").append(row.nameIndex * -1).toString())).toString()), 0);
			else
				addItem(new TextItem(new StringBuffer().append(Midlet.gameFont.toDisplay(new StringBuffer().append(i + 1).append(".").toString())).append(RaceData.nameFor(row.nameIndex)).toString()), 0);
			addItem(new TextItem(Midlet.gameFont.toDisplay(new StringBuffer().append(row.meters).append("M").toString())), 1);
			// Points are cut, not rounded, to one decimal: 123.47 becomes 123.4PT.
			addItem(new TextItem(Midlet.gameFont.toDisplay(new StringBuffer().append((int)(row.points * 10f) / 10f).append("PT").toString())), 2);
		}
	}

	public final void onAction(int selectedIndex, int index) {
	}

	protected final void onLeftSoftKey() {
	}

	protected final void onRightSoftKey() {
	}

	public final void onSelect(int index) {
	}

}
