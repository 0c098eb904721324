/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Graphics3D: one instance; keeps target and viewport; clearing fills the viewport with the
 * background colour, rendering draws nothing.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

    private static Graphics3D instance;

    private Object target;
    private int viewportX, viewportY, viewportWidth, viewportHeight;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    /** Binds an lcdui Graphics. */
    public final synchronized void bindTarget(Object target, boolean depthBuffer, int hints) {
        // Binding twice replaces the target here; M3G throws IllegalStateException.
        Graphics g = (Graphics) target;
        this.target = target;
        viewportX = g.getClipX();
        viewportY = g.getClipY();
        viewportWidth = g.getClipWidth();
        viewportHeight = g.getClipHeight();
    }

    public final synchronized void releaseTarget() {
        target = null;
    }

    public final void setViewport(int x, int y, int width, int height) {
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    /** Sets the camera (may be null); it is not kept, as nothing is drawn. */
    public final void setCamera(Camera camera, Transform transform) {
    }

    /** Fills the viewport with the background colour (black without one); no image is drawn. */
    public final void clear(Background background) {
        // With no target bound this throws NullPointerException; M3G throws IllegalStateException.
        Graphics g = (Graphics) target;
        g.setColor(background != null ? background.getColor() & 0xffffff : 0);
        g.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    /** Renders a Mesh or Group with the given transform (null: identity) (draws nothing). */
    public final void render(Node node, Transform transform) {
    }
}
