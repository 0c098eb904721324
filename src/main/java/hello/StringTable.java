package hello;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game's texts in every language: one line a key, the key and then one text a language, split
 * by tabs, in UTF-8.
 */
public final class StringTable {

    /** The language the table was last loaded for. */
    public static int language = -1;

    private Vector keys = new Vector();
    private Vector texts = new Vector();
    private int languageCount = 0;

    public static final StringTable load(String path, int lang) {
        StringTable table = new StringTable();
        try {
            // Any failure keeps the lines read so far; getString falls back to the key for the
            // rest.
            InputStream in = table.getClass().getResourceAsStream(path);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n') {
                    table.addLine(line.toString());
                    line = new StringBuffer();
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            // A last line without a newline is still added.
            table.addLine(line.toString());
            reader.close();
        } catch (Exception e) {
            Midlet.logMessage(1, "Loading texts failed");
        }
        // The language is set even when loading failed.
        language = lang;
        return table;
    }

    private final void addLine(String line) {
        // Blank lines are skipped.
        if (line.length() == 0) {
            return;
        }
        Vector fields = new Vector();
        int start = 0;
        int tab;
        while ((tab = line.indexOf('\t', start)) != -1) {
            fields.addElement(line.substring(start, tab));
            start = tab + 1;
        }
        fields.addElement(line.substring(start));
        // The first field is the key: "a\tb\tc" gives key a and texts {b, c}. A line without tabs
        // has no texts, so every language gives the key.
        String[] row = new String[fields.size() - 1];
        for (int i = 0; i < row.length; i++) {
            row[i] = (String) fields.elementAt(i + 1);
        }
        keys.addElement(fields.elementAt(0));
        texts.addElement(row);
        // languageCount is the longest row; shorter rows fall back to the key.
        if (row.length > languageCount) {
            languageCount = row.length;
        }
    }

    /**
     * The text of the key in the language; a missing key or language gives the key itself.
     */
    public final String getString(int lang, String key) {
        // A linear search by equals; with a duplicate key the first line wins.
        int i = keys.indexOf(key);
        if (i == -1) {
            return key;
        }
        String[] row = (String[]) texts.elementAt(i);
        if (lang < 0 || lang >= row.length) {
            return key;
        }
        return row[lang];
    }

    public final int getLanguageCount() {
        return languageCount;
    }
}
