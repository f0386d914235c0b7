/*
 * Returns an immutable one-element List, which may hold null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List listOfSingle(Object element) {
        return Collections.singletonList(element);
    }
}
