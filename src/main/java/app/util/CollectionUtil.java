/*
 * Copies every item an ItemSource iterator yields into a new ArrayList and returns what
 * CollectionUtils.toReadOnlyList makes of it.
 */
package app.util;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtil extends LocalResManager {

    public final static List toList(ItemSource source) {
        List result = new ArrayList();
        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Object ad = iterator.next();
            result.add(ad);
        }
        return CollectionUtils.toReadOnlyList(result);
    }
}
