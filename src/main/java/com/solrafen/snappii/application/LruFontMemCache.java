/*
 * Font memory cache that holds at most 32 typefaces and evicts the least recently used one when a
 * new one is added while it is full.
 */
package com.solrafen.snappii.application;

import android.graphics.Typeface;
import android.util.LruCache;

public class LruFontMemCache extends LruCache<String, Typeface> implements FontsMemoryCache {

    private static final int MAX_FONTS = 32;

    public LruFontMemCache() {
        super(MAX_FONTS);
    }
}
