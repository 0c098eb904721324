package hello;

public final class RecordsMenu extends ListMenu {

public RecordsMenu() {
    // Items 0, 1 and 2 must stay in this order because onSelect switches on their positions.
    addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "RECORDS_LOCAL"), Widget.colorSelected);
    addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "RECORDS_WORLDWIDE"), Widget.colorSelected);
    addText(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "RECORDS_SYNCHRONIZE"), Widget.colorSelected);
    setShowLabel(true);
    setLabel(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_BEST_RESULTS"));
    setTexts(
        Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT"),
        Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SOFT_BUTTON_BACK")
    );
}

public final void onAction(int index, int which) {}

public final void onSelect(int index) {
    switch (index) {
    case 0:
        Midlet.getInstance().getScreenManager().setScreen(new Unlocks());
        break;
    case 1:
        Midlet.getInstance().getScreenManager().setScreen(new WorldRecords());
        break;
    case 2:
        Midlet.getInstance().getScreenManager().setScreen(new NickInputState(false));
        break;
    default:
        break;
    }
}

protected final void onRightSoftKey() {
    ListMenu mainMenu = new MainMenuState();
    Midlet.getInstance().getScreenManager().setScreen(mainMenu);
    // The menu is set before update() is called on it.
    mainMenu.update();
}

/**
 * The left soft key acts like selecting the currently focused item.
 */
protected final void onLeftSoftKey() {
    onSelect(selected);
}

}
