package listener;

/**
 * Player callback; onPlayFailed receives the player's two raw error codes unchanged, and nothing calls onError.
 */
public interface PlayerCallback {

    void onPlayEnd();

    void onPlayFailed(int what, int extra);

    void onPlayStart();

    void onError(int what, int extra);
}
