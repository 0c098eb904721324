/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * VertexBuffer: holds the vertex positions (position = value * scale + bias).
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {

    private VertexArray positions;
    private float scale = 1.0F;
    private final float[] bias = new float[3];

    /** Sets the 3-component position array (null removes it); bias may be null for zero. */
    public final void setPositions(VertexArray positions, float scale, float[] bias) {
        // An array without 3 components is kept here; M3G throws IllegalArgumentException.
        this.positions = positions;
        this.scale = scale;
        for (int i = 0; i < 3; i++) {
            this.bias[i] = bias != null ? bias[i] : 0.0F;
        }
    }

    /** Returns the position array; if not null, scaleBias gets scale, bias x, y, z. */
    public final VertexArray getPositions(float[] scaleBias) {
        if (positions != null && scaleBias != null) {
            scaleBias[0] = scale;
            System.arraycopy(bias, 0, scaleBias, 1, 3);
        }
        return positions;
    }
}
