/*
 * Treats a null collection the same as an empty one.
 */
package util;

import java.util.Collection;

public abstract class CollectionUtil {

    public static boolean isEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }
}
