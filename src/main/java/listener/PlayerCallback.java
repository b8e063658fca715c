package listener;

/**
 * Player callback; onError receives the two raw error codes unchanged.
 */
public interface PlayerCallback {

    void onPlayEnd();

    void onPlayFailed(int what, int extra);

    void onPlayStart();

    void onError(int what, int extra);
}
