package hello;

import java.util.Vector;

/**
 * The three rounds of a hill (first, second, final), one ResultSection each; stage is the round
 * shown.
 */
public final class ResultTable {
    /**
     * 0 to 2; RaceMath files rounds past the third under 2.
     */
    public int stage = 0;
    public Vector sections = new Vector();

    public ResultTable() {
        for (int i = 0; i < 3; i++) {
            sections.addElement(new ResultSection());
        }
    }
}
