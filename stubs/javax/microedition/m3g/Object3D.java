/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Object3D: the base of every scene object, with a user ID and find().
 */
package javax.microedition.m3g;

public abstract class Object3D {

    private static final Object3D[] NO_REFS = new Object3D[0];

    private int userID;

    Object3D() {
    }

    public final void setUserID(int userID) {
        this.userID = userID;
    }

    public final int getUserID() {
        return userID;
    }

    /** Returns this object or the first object reachable from it with the given user ID, else null. */
    public final Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        Object3D[] refs = references();
        for (int i = 0; i < refs.length; i++) {
            Object3D found = refs[i].find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The objects this one refers to directly (children, buffers, images); never null entries. */
    Object3D[] references() {
        return NO_REFS;
    }

    /** Builds a reference array without the null entries. */
    static Object3D[] refs(Object3D a, Object3D b, Object3D c) {
        int n = (a != null ? 1 : 0) + (b != null ? 1 : 0) + (c != null ? 1 : 0);
        Object3D[] out = new Object3D[n];
        int i = 0;
        if (a != null) {
            out[i++] = a;
        }
        if (b != null) {
            out[i++] = b;
        }
        if (c != null) {
            out[i] = c;
        }
        return out;
    }
}
