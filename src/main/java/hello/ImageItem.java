/*
 * A widget that draws one icon from Images.icons, or Images.emptyIcon when the frame index is -1;
 * any other index must lie within icons.
 */
package hello;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends Widget {

protected int frameIndex;

public ImageItem(int frame) {
    frameIndex = frame;
}

public final void update() {
    padding     = ScreenLayout.paddingLeft;
    innerWidth  = width - ScreenLayout.paddingLeft - ScreenLayout.paddingRight;
    gap         = ScreenLayout.paddingTop;
    iconOffset  = height - ScreenLayout.paddingTop - ScreenLayout.paddingBottom;
}

protected final void onKey(int keyCode) {}

protected final void onRightSoftKey() {}

protected final void onLeftSoftKey() {}

public final void setFrameIndex(int newIdx) {
    frameIndex = newIdx;
}

public final void paint(Graphics g) {
    // Anchor 3 is HCENTER | VCENTER, so the icon is centred on the ScreenLayout icon box rather
    // than on this widget's own position.
    Image img = frameIndex != -1 ? Images.icons[frameIndex] : Images.emptyIcon;
    g.drawImage(
            img,
            ScreenLayout.iconX + ScreenLayout.iconWidth / 2,
            ScreenLayout.iconY + ScreenLayout.iconHeight / 2,
            3
    );
}

}
