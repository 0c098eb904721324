/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Node: a scene graph node with a parent and rendering / picking enable flags.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {

    private Node parent;
    private boolean renderingEnabled = true;
    private boolean pickingEnabled = true;

    Node() {
    }

    public final Node getParent() {
        return parent;
    }

    final void setParent(Node parent) {
        this.parent = parent;
    }

    public final void setRenderingEnable(boolean enable) {
        renderingEnabled = enable;
    }

    public final boolean isRenderingEnabled() {
        return renderingEnabled;
    }

    /** As in M3G, picking has its own flag; the rendering flag does not affect Group.pick. */
    public final void setPickingEnable(boolean enable) {
        pickingEnabled = enable;
    }

    public final boolean isPickingEnabled() {
        return pickingEnabled;
    }
}
