package listener;

/**
 * Ad event callbacks; onPlayFailed reports the player's two raw error codes.
 */
public interface AdActionListener {
    void onPlayClosed();

    void onPlayFailed(int what, int extra);

    void onPlayEnd();

    void onPlayStart();

    void onPlayClicked();
}
