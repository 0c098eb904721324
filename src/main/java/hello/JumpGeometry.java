/*
 * Holds static state for one ski-jump scene. It loads the ramp and landing meshes, reads marker
 * meshes into jumpState, shows the hill variant for a style, and casts rays to find the track
 * surface. startJump must run before any pick method, because those read rampGroup, landingGroup,
 * rampPosition and jumpState. The shared world and its collision segments are loaded once and
 * kept, while the ramp and landing groups are replaced on every jump.
 */
package hello;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.World;

public final class JumpGeometry {

public static JumpState jumpState       = null;
public static int currentIndex          = -1;
public static Group rampGroup           = null;
public static Group landingGroup        = null;
public static World jumpWorld           = null;
public static CollisionWorld collisionWorld = null;

/**
 * Has one row per style, indexed by startJump's style, so style must be 0 to 17. Each row lists
 * five node ids that showStage enables after it hides ids 100 to 112.
 */
private static final int[][] visibilityTable = new int[][] {
        {103, 102, 101, 104, 106},
        {103, 102, 100, 105, 107},
        {103, 102, 112, 104, 108},
        {103, 102, 101, 105, 109},
        {103, 102, 100, 104, 110},
        {103, 102, 112, 105, 111},
        {103, 102, 101, 104, 106},
        {103, 102, 100, 105, 107},
        {103, 102, 112, 104, 108},
        {103, 102, 101, 105, 109},
        {103, 102, 100, 104, 110},
        {103, 102, 112, 105, 111},
        {103, 102, 101, 104, 106},
        {103, 102, 100, 105, 107},
        {103, 102, 112, 104, 108},
        {103, 102, 101, 105, 109},
        {103, 102, 100, 104, 110},
        {103, 102, 112, 105, 111}
};

public static float[] rampPosition = new float[3];
public static float[] takeoffLine = new float[3];
/**
 * Shared by pickLine and pickDistance, so each call overwrites the previous result.
 */
private static RayIntersection pickResult = new RayIntersection();

/**
 * Returns null if the image cannot be loaded. Format 100 is Image2D.RGBA, so the image's alpha is
 * kept.
 */
public static final Texture2D loadTexture(String path) {
    try {
        Image img = Image.createImage(path);
        return new Texture2D(new Image2D(100, img));
    } catch (Exception e) {
        return null;
    }
}

/**
 * Per-jump ramp and landing meshes are reloaded on every call. The shared world and collision
 * segments are built only on the first call.
 */
public static final void startJump(Texture2D texture, int style, int playerLevel, int length) {
    currentIndex = style;
    jumpState = JumpState.create(style);
    // When loadRamp finds its marker mesh, it replaces this height with the ramp marker's z.
    jumpState.height = length;
    loadRamp();
    loadLanding();
    if (jumpWorld == null) {
        loadVisibleGeometry();
        collisionWorld = new CollisionWorld();
        buildTrackSegments();
    }
    showStage(style);
}

private static final void showStage(int index) {
    hideStageNodes();
    showNodes(visibilityTable[index]);
}

private static final void showNodes(int[] indices) {
    for (int i = 0; i < indices.length; i++) {
        Node n;
        if ((n = (Node) ((Object3D) jumpWorld).find(indices[i])) != null) {
            n.setRenderingEnable(true);
        }
    }
}

private static final void hideStageNodes() {
    for (int id = 100; id <= 112; id++) {
        Node n;
        if ((n = (Node) ((Object3D) jumpWorld).find(id)) != null) {
            n.setRenderingEnable(false);
        }
    }
}

private static final void loadVisibleGeometry() {
    try {
        jumpWorld = ImageLoader.load("/visibleGeometry.m3g");
        Mesh mesh = (Mesh) ((Object3D) jumpWorld).find(200);
        ((Group) jumpWorld).removeChild(mesh);
    } catch (Exception e) {}
}

/**
 * Builds six collision segments from the translations of meshes 300 to 306, nine floats each. Each
 * segment holds a point offset by (2, 3) from mesh i, the point 12 above it, and the same offset
 * point at mesh i + 1. Example: meshes at (0,0,0) and (10,-5,0) give (2,3,0), (2,15,0) and
 * (12,-2,0).
 */
private static final void buildTrackSegments() {
    float[] pos = new float[3];
    float[] p1 = null;
    float offsetY = 3.0F;
    float segmentHeight = 12.0F;
    for (int i = 0; i < 6; i++) {
        float[] seg = new float[9];
        Mesh m = (Mesh) ((Object3D) jumpWorld).find(300 + i);
        m.getTranslation(pos);
        seg[0] = pos[0] + 2.0F;
        seg[1] = pos[1] + offsetY;
        seg[2] = pos[2];
        seg[3] = pos[0] + 2.0F;
        seg[4] = pos[1] + offsetY + segmentHeight;
        seg[5] = pos[2];
        m = (Mesh) ((Object3D) jumpWorld).find(300 + i + 1);
        m.getTranslation(pos);
        seg[6] = pos[0] + 2.0F;
        seg[7] = pos[1] + offsetY;
        seg[8] = pos[2];
        collisionWorld.addSegment(seg);
    }
}

private static final void loadRamp() {
    try {
        // Marker meshes 300 and 301 only supply positions, and each is removed from the group once
        // read, so later picks against rampGroup cannot hit them. Any exception is swallowed and
        // leaves the fields not yet set as they were.
        rampGroup = ImageLoader.load("/rozbieg.m3g");
        Mesh m;
        (m = (Mesh) ((Object3D) rampGroup).find(300)).getTranslation(rampPosition);
        rampGroup.removeChild(m);
        jumpState.height = rampPosition[2];
        System.out.println(
                new StringBuffer()
                        .append("Polka skoczka:")
                        .append(rampPosition[0])
                        .append(",")
                        .append(rampPosition[1])
                        .append(",")
                        .append(rampPosition[2])
                        .toString()
        );
        (m = (Mesh) ((Object3D) rampGroup).find(301)).getTranslation(takeoffLine);
        rampGroup.removeChild(m);
        System.out.println(
                new StringBuffer()
                        .append("Linia odbicia:")
                        .append(takeoffLine[0])
                        .append(",")
                        .append(takeoffLine[1])
                        .append(",")
                        .append(takeoffLine[2])
                        .toString()
        );
        jumpState.takeoffX = takeoffLine[0];
        jumpState.takeoffY = takeoffLine[1];
    } catch (Exception ex) {}
}

private static final void loadLanding() {
    try {
        landingGroup = ImageLoader.load("/zeskok.m3g");
    } catch (Exception ex) {}
}

// Scales the distance from the take-off line and rounds it down to a half unit.
public static final float calcSnapX(float x, float y) {
    // Example: take-off x 10, distanceScale 50 and x 12.7 give scaled 2.7, whole 2 and remainder
    // 0.7, so the result is 2.5; x 12.4 gives 2.0. Negative distances also round down, so -0.3
    // becomes -0.5.
    float diff = x - takeoffLine[0];
    float scaled = diff * (jumpState.distanceScale / 50.0F);
    int whole = (int) Math.floor(scaled);
    if (scaled - whole >= 0.5F) {
        return whole + 0.5F;
    }
    return whole;
}

/**
 * Casts a ray straight down (0, -1, 0) from 10 units above (x, y), at the ramp's z, through the
 * ramp or the landing group. On a hit, out gets the surface height y + 10 - distance, which holds
 * because the direction has unit length, and outNormal gets the normal. On a miss, both arrays are
 * left untouched.
 */
public static final boolean pickTrack(float[] out, float[] outNormal, float x, float y, boolean useRamp) {
    RayIntersection ray = new RayIntersection();
    boolean hit;
    if (useRamp) {
        hit = rampGroup.pick(-1, x, y + 10.0F, rampPosition[2], 0.0F, -1.0F, 0.0F, ray);
    } else {
        hit = landingGroup.pick(-1, x, y + 10.0F, rampPosition[2], 0.0F, -1.0F, 0.0F, ray);
    }
    if (hit) {
        float t = ray.getDistance();
        outNormal[0] = ray.getNormalX();
        outNormal[1] = ray.getNormalY();
        outNormal[2] = ray.getNormalZ();
        out[0] = x;
        out[1] = y + 10.0F - t;
        out[2] = rampPosition[2];
        return true;
    }
    return false;
}

/**
 * Casts from the destination toward the source along their difference, at jumpState.height. The
 * direction spans the whole segment, so a hit distance of 1 or less lies between dst and src. Then
 * out gets dst + t * (src - dst) and the method returns 0; otherwise it returns -1. Example: dst
 * (0,0), src (4,2) and t 0.5 give (2,1).
 */
public static final int pickLine(float[] out, float[] normal, float srcX, float srcY, float dstX, float dstY) {
    float dx = srcX - dstX;
    float dy = srcY - dstY;
    float ty = 0.0F;
    Math.sqrt(dx * dx + dy * dy);
    float nz = 0.0F;
    boolean hit;
    float t;
    if ((hit = landingGroup.pick(-1, dstX, dstY, jumpState.height, dx, dy, 0.0F, pickResult)) && (t = pickResult.getDistance()) <= 1.0F) {
        out[0] = dstX + t * dx;
        out[1] = dstY + t * dy;
        out[2] = jumpState.height;
        normal[0] = pickResult.getNormalX();
        normal[1] = pickResult.getNormalY();
        normal[2] = pickResult.getNormalZ();
        return 0;
    }
    return -1;
}

/**
 * Returns how far below (x, y) the landing surface lies along a downward ray at jumpState.height,
 * or -1 if nothing is hit.
 */
public static final float pickDistance(float x, float y) {
    boolean hit;
    if (hit = landingGroup.pick(-1, x, y, jumpState.height, 0.0F, -1.0F, 0.0F, pickResult)) {
        return pickResult.getDistance();
    }
    return -1.0F;
}

}
