/*
 * Yes/no prompt, drawn in the alternate panel bounds, that asks whether to enable the motion
 * sensor. Either answer sets SensorSettings.enabled, pauses or resumes the sensors, and returns to
 * a fresh OptionsMenu.
 */
package hello;

public final class SensorPrompt extends TextMenu {

    protected final void onRightSoftKey() {
        SensorSettings.enabled = false;
        Midlet.pauseSensors();
        Midlet.getInstance().getScreenManager().setScreen(new OptionsMenu());
    }

    protected final void onLeftSoftKey() {
        SensorSettings.enabled = true;
        Midlet.resumeSensors();
        // The current reading becomes the zero reference, so the way the device is held now counts
        // as neutral.
        GameCanvas.accelZeroX = GameCanvas.accelX;
        GameCanvas.accelZeroY = GameCanvas.accelY;
        Midlet.getInstance().getScreenManager().setScreen(new OptionsMenu());
    }

    public SensorPrompt() {
        super(false);
        x = ScreenLayout.altPanelX;
        y = ScreenLayout.altPanelY;
        width = ScreenLayout.altPanelWidth;
        height = ScreenLayout.altPanelHeight;
        update();
        setMessage(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "SPLASH_ENABLESENSOR"));
        setTexts(Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_YES"), Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_NO"));
        setShowLabel(false);
    }
}
