/*
 * Orders pairs by name with case-sensitive String.compareTo, so "Z" sorts before "a"; a null pair
 * counts as equal to anything.
 */
package com.velnelor.mingshi.support.utils.network;

import java.util.Comparator;

final class NameValueComparator implements Comparator<NameValue> {
    @Override
    public int compare(NameValue item1, NameValue item2) {
        return compareByName(item1, item2);
    }

    public int compareByName(NameValue nv1, NameValue nv2) {
        return nv1 != null && nv2 != null ? nv1.name.compareTo(nv2.name) : 0;
    }
}
