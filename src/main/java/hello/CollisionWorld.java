package hello;

import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * The track lines beside the landing slope, one triangle a segment, drawn when graphics are high.
 */
public final class CollisionWorld {

    private Group lines = new Group();

    /**
     * Takes three points (nine floats) and adds them as one triangle.
     */
    public final void addSegment(float[] seg) {
        short[] coords = new short[9];
        for (int i = 0; i < 9; i++) {
            // Points are scaled by 16 into shorts and the 1/16 scale undoes it: 1.5 becomes 24,
            // then 1.5 again. Coordinates keep 1/16 steps, drop the rest toward zero, and must
            // stay within about ±2047.
            coords[i] = (short) (seg[i] * 16.0F);
        }
        // 3 vertices of 3 components, 2 bytes each.
        VertexArray positions = new VertexArray(3, 3, 2);
        positions.set(0, 3, coords);
        VertexBuffer vb = new VertexBuffer();
        vb.setPositions(positions, 1.0F / 16.0F, null);
        // One strip of 3 indices from 0 is one triangle.
        lines.addChild(new Mesh(vb, new TriangleStripArray(0, new int[] {3}), new Appearance()));
    }

    /**
     * The lines are hidden while the still frame is shown.
     */
    public final void update() {
        lines.setRenderingEnable(Renderer3D.getMode() != 3);
    }

    public final void render(Graphics3D g3d) {
        g3d.render(lines, null);
    }
}
