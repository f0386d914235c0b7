/*
 * An empty type that PlayerListener.onCueBundle receives unchanged.
 */
package unnamed;

public class CueBundle {
}
