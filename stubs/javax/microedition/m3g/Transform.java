/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Transform: a real 4x4 matrix (row-major, column vectors: p' = M p).
 */
package javax.microedition.m3g;

public class Transform {

    private final float[] m = new float[16];

    public Transform() {
        setIdentity();
    }

    public Transform(Transform transform) {
        set(transform);
    }

    public final void setIdentity() {
        for (int i = 0; i < 16; i++) {
            m[i] = (i % 5 == 0) ? 1.0F : 0.0F;
        }
    }

    public final void set(Transform transform) {
        System.arraycopy(transform.m, 0, m, 0, 16);
    }

    public final void postMultiply(Transform transform) {
        postMultiply(transform.m);
    }

    public final void postTranslate(float tx, float ty, float tz) {
        float[] t = {1, 0, 0, tx, 0, 1, 0, ty, 0, 0, 1, tz, 0, 0, 0, 1};
        postMultiply(t);
    }

    /** Multiplies by a rotation of angle degrees about the axis (ax, ay, az). */
    public final void postRotate(float angle, float ax, float ay, float az) {
        if (angle == 0.0F) {
            return;
        }
        // A zero axis with a nonzero angle fills the matrix with NaN here; M3G throws
        // IllegalArgumentException instead.
        double len = Math.sqrt(ax * ax + ay * ay + az * az);
        double x = ax / len, y = ay / len, z = az / len;
        double a = Math.toRadians(angle);
        double c = Math.cos(a), s = Math.sin(a), t = 1.0 - c;
        float[] r = {
            (float) (t * x * x + c), (float) (t * x * y - s * z), (float) (t * x * z + s * y), 0,
            (float) (t * x * y + s * z), (float) (t * y * y + c), (float) (t * y * z - s * x), 0,
            (float) (t * x * z - s * y), (float) (t * y * z + s * x), (float) (t * z * z + c), 0,
            0, 0, 0, 1};
        postMultiply(r);
    }

    private void postMultiply(float[] b) {
        float[] r = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += m[row * 4 + k] * b[k * 4 + col];
                }
                r[row * 4 + col] = sum;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** Transforms the point (x, y, z, 1) into out[0..2] (divided by w when w is not 1). */
    final void transformPoint(float x, float y, float z, float[] out) {
        float w = m[12] * x + m[13] * y + m[14] * z + m[15];
        if (w == 0.0F) {
            w = 1.0F;
        }
        out[0] = (m[0] * x + m[1] * y + m[2] * z + m[3]) / w;
        out[1] = (m[4] * x + m[5] * y + m[6] * z + m[7]) / w;
        out[2] = (m[8] * x + m[9] * y + m[10] * z + m[11]) / w;
    }
}
