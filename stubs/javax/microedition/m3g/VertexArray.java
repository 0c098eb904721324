/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * VertexArray: per-vertex integer components, used here for positions; only 16-bit ones can be set.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {

    private final int numVertices;
    private final int numComponents;
    private final int componentSize;
    private final short[] values;

    public VertexArray(int numVertices, int numComponents, int componentSize) {
        if (numVertices < 1 || numVertices > 65535 || numComponents < 2 || numComponents > 4
                || componentSize < 1 || componentSize > 2) {
            throw new IllegalArgumentException("bad vertex array size");
        }
        this.numVertices = numVertices;
        this.numComponents = numComponents;
        this.componentSize = componentSize;
        values = new short[numVertices * numComponents];
    }

    public final int getVertexCount() {
        return numVertices;
    }

    public final int getComponentCount() {
        return numComponents;
    }

    /** Sets 16-bit components of numVertices vertices starting at firstVertex. */
    public final void set(int firstVertex, int numVertices, short[] values) {
        if (componentSize != 2) {
            throw new IllegalStateException("component size is not 2");
        }
        check(firstVertex, numVertices, values.length);
        System.arraycopy(values, 0, this.values, firstVertex * numComponents, numVertices * numComponents);
    }

    private void check(int firstVertex, int count, int length) {
        if (count < 0 || length < count * numComponents) {
            throw new IllegalArgumentException("values too short");
        }
        if (firstVertex < 0 || firstVertex + count > numVertices) {
            throw new IndexOutOfBoundsException("vertex range");
        }
    }

    /** Component c of vertex v. */
    final int value(int v, int c) {
        return values[v * numComponents + c];
    }
}
