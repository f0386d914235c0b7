/*
 * Groups the two encoder maps, the fallback and the null policy, in the same shape
 * JsonStreamEncoder's constructor takes them.
 */
package unnamed;

import java.util.Map;
import java.util.function.Function;

// The encoders that JsonStreamEncoder writes objects with, by class.
public class EncoderSettings {
    public final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders;
    /**
     * Each function turns an object into a single JSON string value. JsonStreamEncoder tries these
     * before objectEncoders.
     */
    public final Map<Class<?>, Function<Object, String>> valueEncoders;
    /**
     * May be null, as in the upload test; an unregistered class then fails to encode.
     */
    public final Function<Object, Map<String, Object>> fallbackEncoder;
    /**
     * When true, map entries whose value is null are left out of the JSON object.
     */
    public final boolean ignoreNullValues;

    public EncoderSettings(Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders, Map<Class<?>, Function<Object, String>> valueEncoders, Function<Object, Map<String, Object>> fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
