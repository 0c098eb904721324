package hello;

/**
 * The game's Bluetooth session (JSR-82). TODO(helper): real implementation.
 */
public final class GameEngine {
    private boolean host;

    public GameEngine(String uuid, boolean isHost) {
        host = isHost;
    }

    public final boolean isReady() {
        return host;
    }

    public final void setListener(ClientListener listener) {
    }

    public final void register(Persistable prototype) {
    }

    public final void loadLevels(Level[] levels, GameCanvas canvas) {
    }

    public final void sendMessage(Persistable message) {
    }

    public final Level getItem(int index) {
        return null;
    }

    public final void unload(int index) {
    }

    public final void update() {
    }

    public final void stop() {
    }

    public final void dispose() {
    }
}
