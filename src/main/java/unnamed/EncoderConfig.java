package unnamed;

public class EncoderConfig {
    // An EncoderSettings.
    public final Object settings;

    public EncoderConfig(Object settings) {
        this.settings = settings;
    }
}
