/*
 * Dropped and rendered frame counts of one update. ChannelDispatcherTest shows case 6 adding them
 * to PlaybackMetrics.
 */
package unnamed;

public class FrameCounters {
    public final int droppedCount;
    public final int renderedCount;

    public FrameCounters(int droppedCount, int renderedCount) {
        this.droppedCount = droppedCount;
        this.renderedCount = renderedCount;
    }
}
