package hello;

/**
 * A jumper's line in the championship standings.
 */
public final class ResultRow {
    public int nameIndex;
    /**
     * Championship points, the same values as RaceData.totals.
     */
    public int value;

    public ResultRow(int nameIndex, int value) {
        this.nameIndex = nameIndex;
        this.value = value;
    }
}
