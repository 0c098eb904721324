/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Group: a node with children; pick() casts a real ray against the meshes below it.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {

    private final Vector children = new Vector();

    public final void addChild(Node child) {
        // Takes null, this group or an already parented node; M3G refuses these.
        children.addElement(child);
    }

    /** Removes child; a node that is not a child of this group is ignored. */
    public final void removeChild(Node child) {
        children.removeElement(child);
    }

    /**
     * Casts the ray o + t*d (t >= 0, in this group's coordinates) against the triangles of every
     * Mesh below this group, each placed by the translation and orientation of
     * the nodes between it and this group. Fills ri (if not null) with the nearest hit: t and the
     * unit triangle normal turned towards the ray origin. Returns whether it hit.
     */
    public final boolean pick(int scope, float ox, float oy, float oz,
                              float dx, float dy, float dz, RayIntersection ri) {
        // Only a zero scope is refused here; M3G also tests each node's scope and picking enable.
        if (scope == 0) {
            return false;
        }
        float[] ray = {ox, oy, oz, dx, dy, dz};
        RayIntersection best = new RayIntersection();
        best.set(Float.MAX_VALUE, 0.0F, 0.0F, 1.0F);
        pickChildren(this, new Transform(), ray, best);
        if (best.getDistance() == Float.MAX_VALUE) {
            return false;
        }
        if (ri != null) {
            ri.set(best.getDistance(), best.getNormalX(), best.getNormalY(), best.getNormalZ());
        }
        return true;
    }

    private static void pickChildren(Group group, Transform toGroup, float[] ray, RayIntersection best) {
        int n = group.children.size();
        for (int i = 0; i < n; i++) {
            Node child = (Node) group.children.elementAt(i);
            Transform t = new Transform(toGroup);
            child.appendTo(t);
            if (child instanceof Mesh) {
                ((Mesh) child).pick(t, ray, best);
            } else if (child instanceof Group) {
                pickChildren((Group) child, t, ray, best);
            }
        }
    }
}
