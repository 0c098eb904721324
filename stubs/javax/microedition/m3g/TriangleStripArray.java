/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * TriangleStripArray: triangle strips over consecutive vertices.
 */
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {

    private final int[] triangles;

    /** Strips over consecutive vertices starting at firstIndex. */
    public TriangleStripArray(int firstIndex, int[] stripLengths) {
        // An empty stripLengths or a length below 3 passes unchecked here; M3G throws
        // IllegalArgumentException.
        int total = 0;
        for (int i = 0; i < stripLengths.length; i++) {
            total += stripLengths[i];
        }
        int[] indices = new int[total];
        for (int i = 0; i < total; i++) {
            indices[i] = firstIndex + i;
        }
        triangles = build(indices, stripLengths);
    }

    int[] triangles() {
        return triangles;
    }

    /** Every other triangle of a strip has its first two indices swapped to keep the winding. */
    private static int[] build(int[] indices, int[] stripLengths) {
        int count = 0;
        for (int i = 0; i < stripLengths.length; i++) {
            count += stripLengths[i] - 2;
        }
        int[] out = new int[count * 3];
        int o = 0, start = 0;
        for (int s = 0; s < stripLengths.length; s++) {
            for (int k = 0; k + 2 < stripLengths[s]; k++) {
                int a = indices[start + k], b = indices[start + k + 1];
                out[o++] = (k & 1) == 0 ? a : b;
                out[o++] = (k & 1) == 0 ? b : a;
                out[o++] = indices[start + k + 2];
            }
            start += stripLengths[s];
        }
        return out;
    }
}
