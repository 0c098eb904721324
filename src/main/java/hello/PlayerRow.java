package hello;

/**
 * A jumper's line in a round's results.
 */
public final class PlayerRow {
    /**
     * Uses RaceData's name index scheme: 0 or more is a computer jumper, -1 this phone, -2 and
     * below other phones.
     */
    public int nameIndex;
    public float meters;
    /**
     * The jumper's total on this hill so far, not just this jump.
     */
    public float points;

    public PlayerRow(int nameIndex, float meters, float points) {
        this.nameIndex = nameIndex;
        this.meters = meters;
        this.points = points;
    }
}
