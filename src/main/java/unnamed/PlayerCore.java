/*
 * Wraps a Player whose MediaInfo the tests expect case 11 to pass to onMediaInfoChanged.
 */
package unnamed;

public class PlayerCore {
    public final Player player;

    public PlayerCore(Player player) {
        this.player = player;
    }

    public static class Player {
        public final MediaInfo mediaInfo;

        public Player(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }
    }
}
