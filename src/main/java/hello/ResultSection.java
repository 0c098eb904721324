package hello;

import java.util.Vector;

/**
 * Rows of a results table (PlayerRow or ResultRow), best first.
 */
public final class ResultSection {
    /**
     * Callers insert in order; a new row goes after rows of equal value.
     */
    public Vector rows = new Vector();
}
