// Stand-in for the game's online results server (netResultsURL): keeps every upload in memory and lists it back, best first.
package resultsserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Wire format, UTF-8 text, one URL for both:
 * <ul>
 * <li>POST: lines {@code name=value}; {@code nick}, {@code login}, {@code password}, {@code code}
 * and {@code mode} are fields, every other name is a key (a hill) and its value a
 * number. Answers 200 {@code OK}, or 400 and a reason. A key keeps the nick's best value.</li>
 * <li>GET: 200, lines {@code nick<TAB>key<TAB>value}, highest value first.</li>
 * </ul>
 * Start: {@code java -cp target/classes resultsserver.ResultsServer [port]} (default 8080).
 */
public final class ResultsServer implements HttpHandler {

    /** One best value of a nick for a key. */
    private static final class Entry {
        final String nick;
        final String key;
        final String value;
        final double number;

        Entry(String nick, String key, String value, double number) {
            this.nick = nick;
            this.key = key;
            this.value = value;
            this.number = number;
        }
    }

    /** nick + TAB + key to its best entry. */
    private final Map<String, Entry> best = new LinkedHashMap<String, Entry>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ResultsServer());
        server.start();
        System.out.println("Results server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if ("GET".equals(method)) {
                answer(ex, 200, table());
            } else if ("POST".equals(method)) {
                String error = upload(readBody(ex.getRequestBody()));
                if (error == null) {
                    answer(ex, 200, "OK\n");
                } else {
                    answer(ex, 400, error + "\n");
                }
            } else {
                answer(ex, 405, "GET or POST\n");
            }
        } finally {
            ex.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /** Checks the whole upload first, then keeps it; returns null or what is wrong. */
    private String upload(String body) {
        String nick = null;
        List<String[]> results = new ArrayList<String[]>();
        for (String line : body.split("\r?\n")) {
            if (line.isEmpty()) {
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                return "not name=value: " + line;
            }
            String name = line.substring(0, eq);
            String value = line.substring(eq + 1);
            if (name.equals("nick")) {
                nick = value.trim();
            } else if (name.equals("login") || name.equals("password") || name.equals("code") || name.equals("mode")) {
                // Accepted as sent; the stand-in checks no account.
            } else {
                results.add(new String[] {name, value.trim()});
            }
        }
        double[] numbers = new double[results.size()];
        for (int i = 0; i < numbers.length; i++) {
            try {
                numbers[i] = Double.parseDouble(results.get(i)[1]);
            } catch (NumberFormatException e) {
                return "bad value: " + results.get(i)[1];
            }
        }
        synchronized (best) {
            for (int i = 0; i < numbers.length; i++) {
                String key = results.get(i)[0];
                Entry old = best.get(nick + "\t" + key);
                if (old == null || numbers[i] > old.number) {
                    best.put(nick + "\t" + key, new Entry(nick, key, results.get(i)[1], numbers[i]));
                }
            }
        }
        System.out.println("Upload from " + nick + ": " + numbers.length + " result(s)");
        return null;
    }

    private String table() {
        List<Entry> rows;
        synchronized (best) {
            rows = new ArrayList<Entry>(best.values());
        }
        Collections.sort(rows, new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return Double.compare(b.number, a.number);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (Entry e : rows) {
            sb.append(e.nick).append('\t').append(e.key).append('\t').append(e.value).append('\n');
        }
        return sb.toString();
    }

    private static void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
