/*
 * An empty type passed to onMediaInfoChanged and held by PlayerCore.Player.
 */
package unnamed;

public class MediaInfo {
}
