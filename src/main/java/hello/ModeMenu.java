package hello;

import java.util.Vector;

public final class ModeMenu extends TextMenu {

	public static Vector levelNames;
	public static Vector levelScores;
	
	/**
	 * The panel layout comes from MenuStyle so this menu lines up with the other menus.
	 */
	public ModeMenu ()
	{
		super();
		setCentered(true);
		originX=MenuStyle.originX;
		panelWidth=MenuStyle.panelWidth;
		panelHeight=MenuStyle.panelHeight;
		panelY=MenuStyle.panelY;
        setTitle( Midlet.gameTexts.getText( TextTable.mainTable, "GAME_TYPE_BLUETOOTH" ) );
        addItem( Midlet.gameTexts.getText( TextTable.mainTable, "BLUETOOTH_MODE_CLIENT" ), TextRenderer.colorSelected);
        addItem( Midlet.gameTexts.getText( TextTable.mainTable, "BLUETOOTH_MODE_SERVER" ), TextRenderer.colorSelected);
        addItem( Midlet.gameTexts.getText( TextTable.mainTable, "SOFT_BUTTON_SELECT" ), Midlet.gameTexts.getText( TextTable.mainTable, "SOFT_BUTTON_BACK" ));
	}

	public final void onItemFocus(int i1, int i2) {
		
	}

	/**
	 * Only items 0 and 1 open a screen; any other index does nothing.
	 */
	public final void onItemSelected(int i1) {
		switch(i1)
		{
			case 0:
				Midlet.getInstance().getScreenManager().show(  new ModeState( false ) );
				return;
				
			case 1:
				Midlet.getInstance().getScreenManager().show(  new HelpState() );
				break;

            default:
				break;
		}
		
		
	}

protected final void openOptions() 
    {
        OptionsScreen optionsscreen = new OptionsScreen();
        Midlet.getInstance().getScreenManager().show( optionsscreen );
    }

	/**
	 * Back re-runs the focused item's action instead of closing the menu.
	 */
	protected final void onBack() {
		onItemSelected(selected);
		
	}

}
