package hello;

/**
 * Told by a joining GameEngine how joining went.
 */
public interface ClientListener {
    /**
     * 1 while no host is found and the search goes on; 0 when joining failed.
     */
    public abstract void onError(int errorCode);

    /**
     * null when the host was lost before the hill.
     */
    public abstract void onLevels(Level[] levels);
}
