/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Object3D: the base of every scene object, with find(). Nothing sets a user ID, so every
 * object keeps the default 0.
 */
package javax.microedition.m3g;

public abstract class Object3D {

    Object3D() {
    }

    /** Returns this object if userID is its user ID (0); no other object can match, so else null. */
    public final Object3D find(int userID) {
        // Unlike M3G, objects this one references are never searched; only 0 matches.
        return userID == 0 ? this : null;
    }
}
