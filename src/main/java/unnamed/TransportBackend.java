/*
 * Holds the read timeout and encoder configuration an uploader uses. The test passes 5000.
 */
package unnamed;

public class TransportBackend {
    public final int readTimeout;
    public final EncoderConfig encoderConfig;

    public TransportBackend(int readTimeout, EncoderConfig encoderConfig) {
        this.readTimeout = readTimeout;
        this.encoderConfig = encoderConfig;
    }
}
