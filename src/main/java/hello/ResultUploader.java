package hello;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the results server at OptionsMenu.netResultsUrl in UTF-8 text. Upload: a POST of the
 * lines nick=, login=, password=, code=, mode= and then key=value, answered by "OK". Table: a GET
 * answered by lines nick TAB key TAB value. Both calls block; run them off the UI thread.
 */
public final class ResultUploader {

    /**
     * Sends the results and tells the callback whether the server took them.
     */
    public static final void upload(String playerName, Vector keys, Vector values, String gameMode, String resultCode, SyncCallback callback) {
        // Stays false on any exception, so the callback always hears exactly once, on the calling
        // thread.
        boolean ok = false;
        try {
            StringBuffer body = new StringBuffer();
            line(body, "nick", playerName);
            line(body, "login", OptionsMenu.netResultsLogin);
            line(body, "password", OptionsMenu.netResultsPassword);
            line(body, "code", resultCode);
            line(body, "mode", gameMode);
            for (int i = 0; i < keys.size(); i++) {
                // Each pair is one line, so a key or value must hold no newline.
                line(body, (String) keys.elementAt(i), (String) values.elementAt(i));
            }
            String answer = request(HttpConnection.POST, body.toString().getBytes("UTF-8"));
            // Any answer not starting with "OK" counts as refused.
            ok = answer.startsWith("OK");
        } catch (Exception e) {
            Midlet.logMessage(1, "Upload failed: " + e);
        }
        if (callback != null) {
            callback.onSyncResult(ok);
        }
    }

    /**
     * Fetches the table as rows of String[] {nick, key, value}, in the server's order. Throws when
     * the server is not reachable or a line lacks its two tabs.
     */
    public static final Vector fetch() throws IOException {
        String answer = request(HttpConnection.GET, null);
        Vector rows = new Vector();
        int start = 0;
        while (start < answer.length()) {
            int end = answer.indexOf('\n', start);
            // A last line without a newline is still read; a trailing newline adds no empty row.
            if (end == -1) {
                end = answer.length();
            }
            String line = answer.substring(start, end);
            start = end + 1;
            int tab1 = line.indexOf('\t');
            // A line with a missing tab, an empty one included, makes substring throw.
            int tab2 = line.indexOf('\t', tab1 + 1);
            // A carriage return at the end of a line stays on its value.
            rows.addElement(new String[] {line.substring(0, tab1), line.substring(tab1 + 1, tab2), line.substring(tab2 + 1)});
        }
        return rows;
    }

    private static final void line(StringBuffer body, String name, String value) {
        body.append(name).append('=').append(value).append('\n');
    }

    /**
     * One HTTP request to the results URL; returns the answer's text, or throws IOException when the
     * server cannot be reached or does not answer 200.
     */
    private static final String request(String method, byte[] body) throws IOException {
        HttpConnection c = null;
        InputStream in = null;
        try {
            c = (HttpConnection) Connector.open(OptionsMenu.netResultsUrl);
            c.setRequestMethod(method);
            if (body != null) {
                c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                // The length is in bytes of the encoded body, not characters of the text.
                c.setRequestProperty("Content-Length", String.valueOf(body.length));
                OutputStream out = c.openOutputStream();
                out.write(body);
                // The body is sent in full before getResponseCode asks for the answer.
                out.close();
            }
            int status = c.getResponseCode();
            if (status != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            in = c.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), "UTF-8");
        } finally {
            // Errors while closing are dropped, so they never replace the answer or the first
            // exception.
            try {
                if (in != null) {
                    in.close();
                }
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
