/*
 * Collects key/value pairs for one result and uploads them through ResultUploader on a new thread,
 * passing the callback along. All pairs must be added before start, because run reads the vectors
 * on the other thread. Exceptions are printed and not rethrown.
 */
package hello;

import java.util.Vector;

public final class ResultSender implements Runnable {

public String playerName;
public Vector keys;
public Vector values;
public String gameMode;
public String resultCode;
private SyncCallback callback;

public ResultSender(String playerName, String gameMode, String resultCode) {
    this.playerName = playerName;
    keys = new Vector();
    values = new Vector();
    this.gameMode = gameMode;
    this.resultCode = resultCode;
}

public final void add(String key, String value) {
    keys.addElement(key);
    values.addElement(value);
}

public final void start(SyncCallback cb) {
    callback = cb;
    new Thread(this).start();
}

public final void run() {
    try {
        ResultUploader.upload(playerName, keys, values, gameMode, resultCode, callback);
    } catch (Exception e) {
        Throwable throwable = e;
        throwable.printStackTrace();
    }
}

}
