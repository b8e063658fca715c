package listener;

/**
 * Progress callbacks; onInfo and onError carry the player's what and extra codes.
 */
public interface ProgressListener {
    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);
}
