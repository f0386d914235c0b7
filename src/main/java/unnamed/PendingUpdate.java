/*
 * An empty type. The tests show case 5 keeping the latest one in PlaybackMetrics.
 */
package unnamed;

public class PendingUpdate {
}
