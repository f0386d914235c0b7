/*
 * An empty type that case 12 hands unchanged to onPlaybackParamsChanged.
 */
package unnamed;

public class PlaybackParams {
}
