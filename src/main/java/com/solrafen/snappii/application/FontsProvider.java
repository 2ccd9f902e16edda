/*
 * Loads a set of fonts by name and then serves them; getFont may give null for a font that was not
 * loaded.
 */
package com.solrafen.snappii.application;

import android.graphics.Typeface;
import android.support.annotation.Nullable;

import java.util.Collection;

public interface FontsProvider {

    void load(Collection<String> fontNames);

    void clearMemoryCache();

    @Nullable
    Typeface getFont(String fontName);
}
