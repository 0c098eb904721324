package hello;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

/**
 * The camera. Modes: 0 the hill from the side, 1 replay, 2 following the in-run, 3 still frame,
 * 6 the landing seen from the side while results show. It follows the jumper model.
 */
public final class Renderer3D {

    private static Camera camera = null;
    private static Transform cameraTarget = new Transform();
    private static int mode = 0;
    private static float zoom = 60.0F;
    private static float viewDistance = 100.0F;
    private static float camX = 0;
    private static float camY = 0;

    public static final void init() {
        camera = new Camera();
        cameraTarget.setIdentity();
        camX = 0;
        camY = 0;
    }

    public static final void setMode(int m) {
        mode = m;
    }

    public static final int getMode() {
        return mode;
    }

    public static final void setZoom(float fieldOfView) {
        zoom = fieldOfView;
    }

    public static final void setViewDistance(float distance) {
        viewDistance = distance;
    }

    public static final Camera getCamera() {
        return camera;
    }

    public static final Transform getCameraTarget() {
        return cameraTarget;
    }

    /**
     * Moves the camera a part of the way to the jumper; the still frame keeps it where it is.
     */
    public static final void update(float dt) {
        // In the still frame camX and camY stay as they are until the mode changes.
        if (mode == 3) {
            return;
        }
        MessageQueue jumper = Midlet.getGameState().gameLogic.getJumper();
        // The part of the gap closed this step, capped at 1 so the camera never overshoots; mode 2
        // with dt 0.1 closes 0.8, others 0.3.
        float k = Math.min(1.0F, dt * (mode == 2 ? 8.0F : 3.0F));
        // The results look at where the jumper landed; the other modes follow the jumper.
        camX += ((mode == 6 ? jumper.targetX : jumper.x) - camX) * k;
        camY += ((mode == 6 ? jumper.targetY : jumper.y) - camY) * k;
    }

    public static final void render() {
        // Before init there is no camera and nothing is set.
        if (camera == null) {
            return;
        }
        // The height is taken as at least 1 so a zero height cannot divide by zero.
        camera.setPerspective(zoom, (float) Midlet.screenWidth / Math.max(1, Midlet.screenHeight), 0.1F, viewDistance);
        // Built anew each frame from the followed point, at the hill's camera distance.
        cameraTarget.setIdentity();
        cameraTarget.postTranslate(camX, camY, JumpGeometry.jumpState.cameraDistance);
    }
}
