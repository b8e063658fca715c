package listener;

/**
 * Player callback; onError receives the two raw error codes unchanged.
 */
public interface PlayerCallback {

    void onStart();

    void onProgress(int what, int extra);

    void onPause();

    void onError(int what, int extra);
}
