package hello;

import java.util.Random;

/**
 * The running competition: who jumps now, and a jump's distance, judges' marks and points. Each
 * round every jumper jumps once; round is the round (1-based), jumpRound the round of the jump
 * shown (-1 for the jump of a player who left) and jumperIndex the jumper.
 */
public final class RaceMath {

    public static String playerName = "";
    public static String localName = "";
    public static int jumperIndex = -1;
    public static int jumpRound = 1;
    public static int round = 1;
    /** Distance of the last jump in metres. */
    public static float distance;
    /** Points of the last jump. */
    public static float points;
    /** The five judges' marks of the last jump. */
    public static float[] marks = new float[5];
    public static RaceData data = null;

    private static Random random = new Random();

    /**
     * A new competition: this phone's player first, then the computer jumpers.
     */
    public static final void newGame(int computers) {
        int[] jumpers = new int[computers + 1];
        jumpers[0] = -1;
        for (int i = 1; i <= computers; i++) {
            // In mode 4 the others are the other phones' players -2, -3, and so on; else computers
            // 0 upwards.
            jumpers[i] = GameModeState.selectedMode == 4 ? -i - 1 : i - 1;
        }
        startGame(jumpers, null);
    }

    /**
     * A new hill for the jumpers, who keep the championship points they have.
     */
    public static final void startGame(int[] jumpers, int[] totals) {
        localName = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ID_PLAYER");
        data = new RaceData(jumpers);
        if (totals != null) {
            // The given array is used as it is and must have one entry per jumper.
            data.totals = totals;
        }
        data.fillStandings();
        // -1, so the first startJump moves to jumper 0 and stays in round 1.
        jumperIndex = -1;
        round = 1;
    }

    /**
     * Moves on to the next jumper who is still in, starting a new round after the last one.
     */
    public static final void startJump() {
        do {
            jumperIndex++;
            if (jumperIndex >= data.jumpers.length) {
                // Going past the last jumper wraps to 0 and starts the next round.
                jumperIndex = 0;
                round++;
            }
        } while (data.removed[jumperIndex]);
        jumpRound = round;
        int nameIndex = data.jumpers[jumperIndex];
        if (nameIndex >= 0) {
            playerName = RaceData.playerNames[nameIndex];
        } else if (GameModeState.selectedMode == 4 && nameIndex != -1) {
            // Name index -2 gives ARCADE_PLAYER_2, -3 gives ARCADE_PLAYER_3.
            playerName = Midlet.gameTexts.getString(OptionsMenu.languageIndex, "ARCADE_PLAYER_" + (-nameIndex));
        } else {
            playerName = RaceData.nameFor(nameIndex);
        }
    }

    public static final boolean isRoundComplete() {
        // Only the jumpers after the current one count; with jumperIndex -1 every jumper is
        // checked.
        for (int j = jumperIndex + 1; j < data.jumpers.length; j++) {
            if (!data.removed[j]) {
                return false;
            }
        }
        return true;
    }

    /** True while this phone's player jumps: it steers, sees the HUD and is recorded. */
    public static final boolean isLocalJumper() {
        return data != null && jumperIndex >= 0 && jumperIndex < data.jumpers.length && data.jumpers[jumperIndex] == -1;
    }

    /**
     * How a jumper that nobody steers here lands: mostly a telemark, sometimes on two legs,
     * seldom a fall.
     */
    public static final int pickOutcome() {
        // 1 in 10 falls, 3 in 10 land on two legs and 6 in 10 land in telemark.
        int r = random.nextInt(10);
        if (r == 0) {
            return 0;
        }
        return r < 4 ? 1 : 2;
    }

    /**
     * Scores a landing: the distance, five marks by the landing (0 fall, 1 two legs, 2 telemark)
     * and points (60 at the hill's K point, 2 a metre more or less, plus the three middle marks).
     */
    public static final void scoreLanding(float meters, int landing, float wind) {
        distance = meters;
        float base = landing == 0 ? 9.0F : (landing == 1 ? 16.0F : 18.0F);
        float low = 20.0F;
        float high = 0.0F;
        float sum = 0;
        for (int i = 0; i < 5; i++) {
            // Each mark is base plus 0 to 2 in halves, capped at 20: telemark 18 to 20, two legs
            // 16 to 18, fall 9 to 11.
            marks[i] = Math.min(20.0F, base + random.nextInt(5) / 2.0F);
            sum += marks[i];
            low = Math.min(low, marks[i]);
            high = Math.max(high, marks[i]);
        }
        float k = JumpGeometry.jumpState.kPoint;
        // The distance part never drops below 0; the highest and lowest marks are taken off. K 90,
        // 95 m, no wind, all marks 18: 70 + 54 = 124.
        points = Math.max(0.0F, 60.0F + (meters - k) * 2.0F + wind) + sum - low - high;
        if (data != null && jumperIndex >= 0) {
            // Rounds after the third all go into the final round's table.
            data.addResult(Math.min(2, round - 1), jumperIndex, meters, points);
            // Only this phone's player's jumps can raise the best distance of a hill.
            if (isLocalJumper() && JumpGeometry.currentIndex >= 0 && meters > Unlocks.bestResults[JumpGeometry.currentIndex]) {
                Unlocks.bestResults[JumpGeometry.currentIndex] = meters;
            }
        }
    }

    /**
     * The rest of the round's jumpers jump at once, with a distance around the hill's K point.
     */
    public static final void runRound() {
        float k = JumpGeometry.jumpState.kPoint;
        // Starts with startJump, so the current jumper must already have jumped.
        while (!isRoundComplete()) {
            startJump();
            // Distances from 0.85 to 1.09 of K; on K 90 that is 76.5 to 98.1 m.
            scoreLanding(k * (0.85F + random.nextInt(25) / 100.0F), pickOutcome(), 0.0F);
        }
    }
}
