/*
 * Subclasses supply volume control, while setProgress only records the last position and duration,
 * overwriting both together.
 */
package app.video.player;

/**
 * 视频控件所驱动的播放器：音量，以及最近一次交给它的播放进度（毫秒）
 */
public abstract class PlayerTarget {

    public int position;
    public int duration;

    public abstract void setVolume(int leftVolume, int rightVolume);

    public void setProgress(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
