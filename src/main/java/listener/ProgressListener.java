package listener;

/**
 * Progress callbacks; onBuffer and onProgress carry a state or percent value.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(int videoDuration, int percent);

    void onBuffer(int state, int percent);

    void onUpdate(int current, int duration);
}
