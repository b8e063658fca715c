package listener;

/**
 * Ad event callbacks; onSeek reports the position before and after a seek.
 */
public interface AdActionListener {
    void onResume();

    void onSeek(int lastPos, int currentPos);

    void onSkip();

    void onReward();

    void onDownload();
}
