package hello;

/**
 * One player of a Bluetooth game.
 */
public final class Level {
    /**
     * A player at name index -2 is levels[0], -3 is levels[1], and so on.
     */
    public String name;
    public String score;

    public Level(String name, String score) {
        this.name = name;
        this.score = score;
    }
}
