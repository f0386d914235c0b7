package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {
    // A map of each name to its value, in the given order.
    public static Map<String, Object> mapOf(NamedValue[] entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (NamedValue entry : entries) {
            map.put(entry.name, entry.value);
        }
        return map;
    }
}
