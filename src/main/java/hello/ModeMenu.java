package hello;

import java.util.Vector;

public final class ModeMenu extends ListMenu {

	public static Vector levelNames;
	public static Vector levelScores;
	
	/**
	 * The panel layout comes from ScreenLayout so this menu lines up with the other menus.
	 */
	public ModeMenu ()
	{
		super();
		x=ScreenLayout.panelX;
		y=ScreenLayout.panelY;
		width=ScreenLayout.panelWidth;
		height=ScreenLayout.panelHeight;
        setShowLabel(true);
        setLabel( Midlet.gameTexts.getString( OptionsMenu.languageIndex, "GAME_TYPE_BLUETOOTH" ) );
        addText( Midlet.gameTexts.getString( OptionsMenu.languageIndex, "BLUETOOTH_MODE_CLIENT" ), Widget.colorSelected);
        addText( Midlet.gameTexts.getString( OptionsMenu.languageIndex, "BLUETOOTH_MODE_SERVER" ), Widget.colorSelected);
        setTexts( Midlet.gameTexts.getString( OptionsMenu.languageIndex, "SOFT_BUTTON_SELECT" ), Midlet.gameTexts.getString( OptionsMenu.languageIndex, "SOFT_BUTTON_BACK" ));
	}

	public final void onAction(int i1, int i2) {
		
	}

	/**
	 * Only items 0 and 1 open a screen; any other index does nothing.
	 */
	public final void onSelect(int i1) {
		switch(i1)
		{
			case 0:
				Midlet.getInstance().getScreenManager().setScreen(  new BluetoothClientScreen( false ) );
				return;
				
			case 1:
				Midlet.getInstance().getScreenManager().setScreen(  new HelpState() );
				break;

            default:
				break;
		}
		
		
	}

protected final void openOptions() 
    {
        OptionsMenu optionsscreen = new OptionsMenu();
        Midlet.getInstance().getScreenManager().setScreen( optionsscreen );
    }

	/**
	 * The left soft key runs the focused item's action.
	 */
	protected final void onLeftSoftKey() {
		onSelect(selected);
		
	}

	/**
	 * The right soft key goes back to the game types.
	 */
	protected final void onRightSoftKey() {
		Midlet.getInstance().getScreenManager().setScreen(new GameModeState());
	}

}
