package unnamed;

// Changed in place by ChannelDispatcher.applyTo.
public class PlaybackMetrics {
    public PendingUpdate pendingUpdate;
    public int droppedFrames;
    public int playedFrames;
    public int loadErrorType;
}
