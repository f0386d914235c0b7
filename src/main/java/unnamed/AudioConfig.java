/*
 * An empty type that PlayerListener.onAudioConfigChanged receives and the tests pass through
 * unchanged.
 */
package unnamed;

public class AudioConfig {
}
