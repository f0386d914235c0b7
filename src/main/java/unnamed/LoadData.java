/*
 * Carries a load's type. ChannelDispatcherTest expects it to be copied into
 * PlaybackMetrics.loadErrorType.
 */
package unnamed;

public class LoadData {
    public final int type;

    public LoadData(int type) {
        this.type = type;
    }
}
