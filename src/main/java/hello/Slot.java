/*
 * Holds a speed, an index and an items vector; clear replaces the vector instead of emptying it.
 */
package hello;

import java.util.Vector;

public final class Slot {
    
    public float speed = 1.0f;
    public int index;
    public Vector items = new Vector();

    public Slot(float speed, int index) {
        this.speed = speed;
        this.index = index;
    }

    public final void clear() {
        items = new Vector();
    }
}
