/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Node: a scene graph node with a parent.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {

    private Node parent;

    Node() {
    }

    public final Node getParent() {
        return parent;
    }

    final void setParent(Node parent) {
        this.parent = parent;
    }

    /** Does nothing here (nothing is drawn; the flag does not affect Group.pick, as in M3G). */
    public final void setRenderingEnable(boolean enable) {
    }
}
