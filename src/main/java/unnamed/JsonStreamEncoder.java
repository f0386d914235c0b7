/*
 * Streams one value tree as JSON text into a Writer, walking it depth first with
 * android.util.JsonWriter. add picks how to write each value through a fixed order of checks and
 * recurses into list items and map entries. addFields writes any map, whether given directly or
 * produced by an encoder, as a JSON object. The order of checks matters: built-in kinds come
 * before registered encoders, valueEncoders before objectEncoders, and the fallback is tried last.
 * A caller adds one top-level value and then calls finish.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Writes values as JSON into a Writer. Strings, numbers, booleans, Lists and Maps are written as
 * themselves; any other object through the encoder registered for its class, else the fallback.
 */
public final class JsonStreamEncoder {
    public final Writer writer;
    /**
     * All output goes through this one JsonWriter, which keeps the nesting state across the
     * recursive add calls.
     */
    private final JsonWriter json;
    private final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders;
    private final Map<Class<?>, Function<Object, String>> valueEncoders;
    private final Function<Object, Map<String, Object>> fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonStreamEncoder(Writer writer, Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders, Map<Class<?>, Function<Object, String>> valueEncoders, Function<Object, Map<String, Object>> fallbackEncoder, boolean ignoreNullValues) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public void add(Object value) throws IOException, EncodingException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value(((Boolean) value).booleanValue());
        } else if (value instanceof List) {
            json.beginArray();
            for (Object item : (List<?>) value) {
                add(item);
            }
            json.endArray();
        } else if (value instanceof Map) {
            addFields((Map<?, ?>) value);
        } else if (valueEncoders.containsKey(value.getClass())) {
            // The function's String is written as a JSON string. For example, a Duration of 3
            // seconds encoded by toString becomes "PT3S".
            json.value(valueEncoders.get(value.getClass()).apply(value));
        } else if (objectEncoders.containsKey(value.getClass())) {
            addFields(objectEncoders.get(value.getClass()).apply(value));
        } else if (fallbackEncoder != null) {
            addFields(fallbackEncoder.apply(value));
        } else {
            // Stops the walk part way through; tokens already handed to JsonWriter are not undone.
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }

    private void addFields(Map<?, ?> fields) throws IOException, EncodingException {
        json.beginObject();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            // With ignoreNullValues a null entry loses both its name and its value; without it the
            // entry is written as null. For example, LogEvent("start", null) becomes
            // {"event":"start"}.
            if (field.getValue() != null || !ignoreNullValues) {
                // Keys need not be Strings: each is written as String.valueOf(key), so a null key
                // becomes "null".
                json.name(String.valueOf(field.getKey()));
                add(field.getValue());
            }
        }
        json.endObject();
    }

    // Completes the JSON and flushes it into writer.
    public void finish() throws IOException {
        // Only pushes buffered characters into writer; it neither closes writer nor adds any
        // closing brackets.
        json.flush();
    }
}
