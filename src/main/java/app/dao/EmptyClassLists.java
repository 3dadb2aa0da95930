/*
 * Returns an empty converter class list from a static method and holds no state.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public final class EmptyClassLists implements CacheMarker {
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
