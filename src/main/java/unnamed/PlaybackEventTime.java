/*
 * An empty type, given as the first argument of a three-argument ChannelDispatcher constructor in
 * the tests.
 */
package unnamed;

public class PlaybackEventTime {
}
