/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Mesh: a node with vertices and triangles; only its geometry is used (for picking).
 */
package javax.microedition.m3g;

public class Mesh extends Node {

    private final VertexBuffer vertices;
    private final IndexBuffer submesh;

    public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
        if (vertices == null || submesh == null) {
            throw new NullPointerException("vertices or submesh is null");
        }
        this.vertices = vertices;
        this.submesh = submesh;
    }

    /**
     * Intersects the ray {ox, oy, oz, dx, dy, dz} with this mesh's triangles placed by toGroup;
     * a hit nearer than best replaces it. Triangles with indices past the vertex count are skipped.
     */
    final void pick(Transform toGroup, float[] ray, RayIntersection best) {
        float[] sb = new float[4];
        VertexArray pos = vertices.getPositions(sb);
        if (pos == null) {
            return;
        }
        int n = pos.getVertexCount();
        float[] p = new float[n * 3];
        float[] out = new float[3];
        for (int v = 0; v < n; v++) {
            toGroup.transformPoint(pos.value(v, 0) * sb[0] + sb[1], pos.value(v, 1) * sb[0] + sb[2],
                                   pos.value(v, 2) * sb[0] + sb[3], out);
            System.arraycopy(out, 0, p, v * 3, 3);
        }
        int[] tri = submesh.triangles();
        for (int i = 0; i + 2 < tri.length; i += 3) {
            if (tri[i] < n && tri[i + 1] < n && tri[i + 2] < n) {
                intersect(p, tri[i] * 3, tri[i + 1] * 3, tri[i + 2] * 3, ray, best);
            }
        }
    }

    /** Moller-Trumbore ray / triangle test; t is in units of the direction vector. */
    private void intersect(float[] p, int a, int b, int c, float[] ray, RayIntersection best) {
        double e1x = p[b] - p[a], e1y = p[b + 1] - p[a + 1], e1z = p[b + 2] - p[a + 2];
        double e2x = p[c] - p[a], e2y = p[c + 1] - p[a + 1], e2z = p[c + 2] - p[a + 2];
        double dx = ray[3], dy = ray[4], dz = ray[5];
        double px = dy * e2z - dz * e2y, py = dz * e2x - dx * e2z, pz = dx * e2y - dy * e2x;
        double det = e1x * px + e1y * py + e1z * pz;
        if (det == 0.0) {
            return;
        }
        double sx = ray[0] - p[a], sy = ray[1] - p[a + 1], sz = ray[2] - p[a + 2];
        double u = (sx * px + sy * py + sz * pz) / det;
        if (u < 0.0 || u > 1.0) {
            return;
        }
        double qx = sy * e1z - sz * e1y, qy = sz * e1x - sx * e1z, qz = sx * e1y - sy * e1x;
        double v = (dx * qx + dy * qy + dz * qz) / det;
        if (v < 0.0 || u + v > 1.0) {
            return;
        }
        double t = (e2x * qx + e2y * qy + e2z * qz) / det;
        if (t < 0.0 || t >= best.getDistance()) {
            return;
        }
        double nx = e1y * e2z - e1z * e2y, ny = e1z * e2x - e1x * e2z, nz = e1x * e2y - e1y * e2x;
        double len = Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (nx * dx + ny * dy + nz * dz > 0.0) {
            len = -len;
        }
        best.set((float) t, (float) (nx / len), (float) (ny / len), (float) (nz / len));
    }
}
