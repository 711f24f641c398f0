/*
 * Null-safe emptiness check for lists, where null counts as empty.
 */
package com.valbevel.android.infrastructure.utils;

import java.util.List;

public class ListUtils {
    public static boolean isNullOrEmpty(List<?> list)
    {
        return list == null || list.isEmpty();
    }
}
