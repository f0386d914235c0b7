/*
 * Wraps the array as a fixed-size List backed by that same array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class CollectionUtil {
    public static List listOf(Object[] values) {
        return Arrays.asList(values);
    }
}
