/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * VertexArray: per-vertex integer components, used here for positions; only 16-bit ones can be set.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {

    private final int numVertices;
    private final int numComponents;
    private final short[] values;

    /**
     * Here componentSize is ignored and no range is checked, unlike M3G.
     */
    public VertexArray(int numVertices, int numComponents, int componentSize) {
        this.numVertices = numVertices;
        this.numComponents = numComponents;
        values = new short[numVertices * numComponents];
    }

    public final int getVertexCount() {
        return numVertices;
    }

    /** Sets 16-bit components of numVertices vertices starting at firstVertex. */
    public final void set(int firstVertex, int numVertices, short[] values) {
        System.arraycopy(values, 0, this.values, firstVertex * numComponents, numVertices * numComponents);
    }

    /** Component c of vertex v. */
    final int value(int v, int c) {
        return values[v * numComponents + c];
    }
}
