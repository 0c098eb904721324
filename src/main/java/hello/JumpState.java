package hello;

/**
 * One hill's numbers. The take-off line and the jumper's start height come from the hill's 3D
 * file when it loads.
 */
public final class JumpState {

    /** Construction point (K) of each of the 18 hills, in metres. */
    private static final int[] K_POINTS = {
            60, 75, 90, 95, 105, 120,
            65, 80, 90, 100, 110, 125,
            70, 85, 95, 120, 140, 185
    };

    public float height;
    public float takeoffX;
    public float takeoffY;
    public int stageIndex;
    public float cameraDistance;
    public float distanceScale;
    public float kPoint;

    /**
     * hill runs from 0 to 17; any other value throws on the K_POINTS lookup.
     */
    public static final JumpState create(int hill) {
        JumpState s = new JumpState();
        // The six stages repeat across the three rows of hills, so hills 0, 6 and 12 share stage
        // 0.
        s.stageIndex = hill % 6;
        s.kPoint = K_POINTS[hill];
        // Bigger hills are drawn at the same size, so one unit stands for more metres.
        s.distanceScale = 50.0F * K_POINTS[hill] / 90.0F;
        // K 60 gives 26, K 185 gives 38.5.
        s.cameraDistance = 20.0F + K_POINTS[hill] / 10.0F;
        return s;
    }
}
