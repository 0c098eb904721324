/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Graphics3D: one instance; keeps target, viewport and camera and checks the call order
 * like M3G; clearing fills the viewport with the background colour, rendering draws nothing.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {

    /** ANTIALIAS | DITHER | TRUE_COLOR | OVERWRITE: the valid rendering hint bits. */
    private static final int HINT_BITS = 2 | 4 | 8 | 16;

    private static Graphics3D instance;

    private Object target;
    private int viewportX, viewportY, viewportWidth, viewportHeight;
    private Camera camera;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    /** Binds an lcdui Graphics (an Image2D made from an lcdui Image is immutable: rejected). */
    public final synchronized void bindTarget(Object target, boolean depthBuffer, int hints) {
        if (this.target != null) {
            throw new IllegalStateException("a target is already bound");
        }
        if (target == null) {
            throw new NullPointerException("target is null");
        }
        if (!(target instanceof Graphics)) {
            throw new IllegalArgumentException("target must be a Graphics or a mutable Image2D");
        }
        if ((hints & ~HINT_BITS) != 0) {
            throw new IllegalArgumentException("bad hints " + hints);
        }
        Graphics g = (Graphics) target;
        this.target = target;
        viewportX = g.getClipX();
        viewportY = g.getClipY();
        viewportWidth = g.getClipWidth();
        viewportHeight = g.getClipHeight();
    }

    public final synchronized void releaseTarget() {
        if (target == null) {
            throw new IllegalStateException("no target is bound");
        }
        target = null;
    }

    public final void setViewport(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("viewport size must be positive");
        }
        viewportX = x;
        viewportY = y;
        viewportWidth = width;
        viewportHeight = height;
    }

    /** Sets the camera (may be null); its transform is not kept, as nothing is drawn. */
    public final void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
    }

    /** Fills the viewport with the background colour (black without one); no image is drawn. */
    public final void clear(Background background) {
        checkTarget();
        Graphics g = (Graphics) target;
        g.setColor(background != null ? background.getColor() & 0xffffff : 0);
        g.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    }

    /** Renders a Mesh or Group with the given transform (null: identity) (draws nothing). */
    public final void render(Node node, Transform transform) {
        if (node == null) {
            throw new NullPointerException("node is null");
        }
        if (!(node instanceof Mesh) && !(node instanceof Group)) {
            throw new IllegalArgumentException("only a Mesh or a Group can be rendered");
        }
        checkTarget();
        if (camera == null) {
            throw new IllegalStateException("no camera is set");
        }
    }

    private void checkTarget() {
        if (target == null) {
            throw new IllegalStateException("no target is bound");
        }
    }
}
