/*
 * Keeps a static concurrent cache shared across the process, which clearCache empties in one call.
 */
package com.solrafen.snappii.formulas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FormulasEngine {

    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static void clearCache() {
        cache.clear();
    }
}
