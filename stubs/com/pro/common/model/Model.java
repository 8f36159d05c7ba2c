// Stand-in for the maker's common model library (served nowhere): one row of a query.
package com.pro.common.model;

import java.util.HashMap;

public class Model<K, V> extends HashMap<K, V> {

    public int getIntValue(K key) {
        Object value = get(key);
        if (value == null) {
            return 0;
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
    }

    public String getStringValue(K key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
