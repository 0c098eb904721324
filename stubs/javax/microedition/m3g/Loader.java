/*
 * Stand-in for the JSR-184 M3G API: the scene graph is real, nothing is drawn.
 * Loader: reads the file but has no M3G parser. The game's .m3g files are blank art
 * placeholders, so any data that is not an M3G file loads as one empty World.
 */
package javax.microedition.m3g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;

public class Loader {

    /** The 12-byte file identifier that starts every M3G file. */
    private static final byte[] M3G_ID = {
        (byte) 0xAB, 0x4A, 0x53, 0x52, 0x31, 0x38, 0x34, (byte) 0xBB, 0x0D, 0x0A, 0x1A, 0x0A};

    private Loader() {
    }

    /**
     * Loads name: "/..." is a class path resource (missing: IOException), anything else a
     * Generic Connection Framework URL. Returns { new World() } for non-M3G data; a real M3G
     * file throws IOException, as this stand-in cannot parse it.
     */
    public static Object3D[] load(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        InputStream in = name.startsWith("/") ? resource(name) : Connector.openInputStream(name);
        if (in == null) {
            throw new IOException("resource not found: " + name);
        }
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            data = bytes.toByteArray();
        } finally {
            in.close();
        }
        if (isM3G(data)) {
            throw new IOException("M3G stand-in cannot parse real M3G data: " + name);
        }
        // M3G also loads PNG images as Image2D; here a PNG gives a World.
        return new Object3D[] {new World()};
    }

    private static InputStream resource(String name) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        InputStream in = context != null ? context.getResourceAsStream(name.substring(1)) : null;
        return in != null ? in : Loader.class.getResourceAsStream(name);
    }

    private static boolean isM3G(byte[] data) {
        if (data.length < M3G_ID.length) {
            return false;
        }
        for (int i = 0; i < M3G_ID.length; i++) {
            if (data[i] != M3G_ID[i]) {
                return false;
            }
        }
        return true;
    }
}
