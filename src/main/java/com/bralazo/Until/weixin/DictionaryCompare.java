/*
 * Compares strings in natural lexicographic order by delegating to String.compareTo.
 */
package com.bralazo.Until.weixin;

import java.util.Comparator;

class DictionaryCompare implements Comparator<String> {
    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
