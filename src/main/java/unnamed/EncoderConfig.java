/*
 * Carries the EncoderSettings that a TransportBackend's upload batches are written with.
 */
package unnamed;

public class EncoderConfig {
    public final EncoderSettings settings;

    public EncoderConfig(EncoderSettings settings) {
        this.settings = settings;
    }
}
