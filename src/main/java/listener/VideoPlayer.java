/*
 * Declares reading position and duration, and pausing and resuming playback.
 */
package listener;

public interface VideoPlayer {
    int getCurrentPosition();
    int getDuration();
    void pause();
    void resume();
}
