/*
 * An empty marker interface that declares no methods to implement.
 */
package listener;

public interface PlaybackMarker {
}
