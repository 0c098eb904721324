/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Node: a scene graph node.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {

    Node() {
    }

    /** Does nothing here (nothing is drawn; the flag does not affect Group.pick, as in M3G). */
    public final void setRenderingEnable(boolean enable) {
    }
}
