package listener;

/**
 * Progress callbacks; onBuffer and onProgress carry the player's what and extra codes.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(int what, int extra);

    void onBuffer(int what, int extra);

    void onUpdate(int width, int height);
}
