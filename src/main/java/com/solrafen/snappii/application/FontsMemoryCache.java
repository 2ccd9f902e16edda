/*
 * Name-keyed store of loaded typefaces that can be emptied all at once.
 */
package com.solrafen.snappii.application;

import android.graphics.Typeface;

public interface FontsMemoryCache {

    Typeface put(String fontName, Typeface typeface);

    Typeface get(String fontName);

    void evictAll();
}
