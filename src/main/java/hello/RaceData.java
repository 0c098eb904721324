package hello;

import java.util.Vector;

/**
 * The jumpers of a game and their results. A name index of 0 or more is a computer jumper of
 * playerNames; -1 is this phone's player and -2, -3, ... the other phones' players.
 */
public final class RaceData {

    /**
     * Static and written again by every RaceData, so the names follow the language in use then.
     */
    public static String[] playerNames = new String[7];
    /** World Cup points of places 1 to 10. */
    private static final int[] CUP_POINTS = {100, 80, 60, 50, 45, 40, 36, 32, 29, 26};

    public int[] jumpers;
    /** Points of each jumper on this hill, and metres of its last jump. */
    public float[] points;
    public float[] meters;
    /** Championship points of each jumper. */
    public int[] totals;
    public boolean[] removed;
    public ResultTable table = new ResultTable();
    public ResultSection standings = new ResultSection();

    public RaceData(int[] jumpers) {
        for (int i = 0; i < playerNames.length; i++) {
            // Computer jumpers 0 to 6 get ARCADE_PLAYER_1 to ARCADE_PLAYER_7.
            playerNames[i] = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ARCADE_PLAYER_" + (i + 1));
        }
        this.jumpers = jumpers;
        points = new float[jumpers.length];
        meters = new float[jumpers.length];
        totals = new int[jumpers.length];
        removed = new boolean[jumpers.length];
    }

    /**
     * Index 0 or more, or an index past the end of levels, gives "?"; computer names come from
     * playerNames.
     */
    public static final String nameFor(int nameIndex) {
        if (nameIndex == -1) {
            return RaceMath.localName;
        }
        Level[] levels = Midlet.getInstance().levels;
        int p = -nameIndex - 2;
        if (levels != null && p >= 0 && p < levels.length) {
            return levels[p].name;
        }
        return "?";
    }

    /**
     * Adds a jumper's result to the round's table, kept ordered by points.
     */
    public final void addResult(int stage, int jumper, float jumpMeters, float jumpPoints) {
        // jumper is a position in jumpers, not a name index; metres are overwritten, points add up
        // over the rounds.
        meters[jumper] = jumpMeters;
        points[jumper] += jumpPoints;
        Vector rows = ((ResultSection) table.sections.elementAt(stage)).rows;
        // The jumper's earlier row in this round is removed, so each jumper has one row per round.
        for (int i = 0; i < rows.size(); i++) {
            if (((PlayerRow) rows.elementAt(i)).nameIndex == jumpers[jumper]) {
                rows.removeElementAt(i);
                break;
            }
        }
        int at = 0;
        // A new row goes after rows with the same points, so the earlier one keeps the higher
        // place.
        while (at < rows.size() && ((PlayerRow) rows.elementAt(at)).points >= points[jumper]) {
            at++;
        }
        rows.insertElementAt(new PlayerRow(jumpers[jumper], jumpMeters, points[jumper]), at);
    }

    /**
     * Ends a hill: its places give championship points, the standings are ordered again and the
     * hill's points start from zero. Returns the place of this phone's player, 0 for first.
     */
    public final int closeHill() {
        int place = 0;
        for (int j = 0; j < jumpers.length; j++) {
            int rank = 0;
            for (int k = 0; k < jumpers.length; k++) {
                // Ties go to the lower position in jumpers, so every rank from 0 to n - 1 is used
                // exactly once.
                if (points[k] > points[j] || (points[k] == points[j] && k < j)) {
                    rank++;
                }
            }
            // Removed jumpers still take their place in the others' ranks but get no points; from
            // rank 10 on no one scores.
            if (!removed[j] && rank < CUP_POINTS.length) {
                totals[j] += CUP_POINTS[rank];
            }
            if (jumpers[j] == -1) {
                // Stays 0 when this phone's player is not among the jumpers.
                place = rank;
            }
        }
        // Metres and totals are kept; only the hill's points and round tables start again.
        points = new float[jumpers.length];
        table = new ResultTable();
        fillStandings();
        return place;
    }

    public final void fillStandings() {
        // Built anew from totals, highest first; on equal totals the earlier jumper stays above.
        standings = new ResultSection();
        for (int j = 0; j < jumpers.length; j++) {
            int at = 0;
            while (at < standings.rows.size() && ((ResultRow) standings.rows.elementAt(at)).value >= totals[j]) {
                at++;
            }
            standings.rows.insertElementAt(new ResultRow(jumpers[j], totals[j]), at);
        }
    }
}
