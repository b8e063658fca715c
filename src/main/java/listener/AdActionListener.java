package listener;

/**
 * Ad event callbacks; onSeek reports the player's two raw error codes.
 */
public interface AdActionListener {
    void onResume();

    void onSeek(int what, int extra);

    void onSkip();

    void onReward();

    void onDownload();
}
