// Stand-in for the maker's common utility library (served nowhere).
package com.pro.common.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
