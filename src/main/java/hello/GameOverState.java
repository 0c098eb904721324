/*
 * A GameState for the end of a championship. enter builds a centred TextMenu with the game-over
 * title and a line chosen by the outcome. Outcome 0 also unlocks the next item. Either soft key
 * deletes the saved game and returns to the menu.
 */
package hello;

import javax.microedition.lcdui.Graphics;

public final class GameOverState implements GameState {

	/**
	 * Outcome 0 and 1 pick the text line; any other value adds none and unlocks nothing.
	 */
	int outcome = -1;
	private TextMenu menu = null;

	public final String getName() {
		return "GameOverGameState";
	}

	public GameOverState(int outcome) {
		this.outcome = outcome;
	}

	public final void enter() {
		// Memory is collected before the menu is built.
		Midlet.collectGarbage();
		this.menu = new TextMenu(false);
		this.menu.setCentered(true);
		this.menu.update();
		
		menu.setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_GAMEOVER"));

		setMessage(menu);

		if (outcome == 0) {
			Unlocks.unlockNext();
		}
		
	}

	public final void exit() {
		this.menu = null;
	}

	public final void update(float f) {
	}

	public final void handleMessage(Persistable message) {
	}

	public final void paint(Graphics g) {
		if (this.menu != null) 
		{
			// The menu is drawn at the screen offset, and the translation is undone so the soft
			// keys are drawn unshifted.
			g.translate( Midlet.offsetX, Midlet.offsetY );
			this.menu.paintAll(g);
			
			g.translate( -Midlet.offsetX, -Midlet.offsetY );
		}

		SteeringIcons.drawSoftKeys(g, Midlet.gameTexts.getString( OptionsMenu.languageIndex, "SOFT_BUTTON_NEXT" ), null );
		
	}

	public final void onKeyDown(int i) {
	}

	public final void onKeyHold(int i) {
	}

	public final void onKeyUp(int i) {
		
		if( i == Midlet.softButton1Code || i == Midlet.softButton2Code)
		{
			GameCanvas.deleteSave();
			Midlet.getInstance().returnToMenu();
		}
	}



	private final void setMessage(TextMenu menu) {
		switch (outcome) {
		case 0:
			
			menu.addItem(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_GAMEOVER_TEXT2"), "+");

			break;

 		case 1:
 			menu.addItem(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_GAMEOVER_TEXT"), "+");
 			break;

		}
	}

}
