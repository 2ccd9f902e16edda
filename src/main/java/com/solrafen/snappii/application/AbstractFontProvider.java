/*
 * Holds one memory cache and one disk cache and hands both to the subclass's loadFonts on each
 * load call. Lookups read only the memory cache, so a font is returned only after a load has put
 * it there, and only until clearMemoryCache empties it.
 */
package com.solrafen.snappii.application;

import android.graphics.Typeface;

import java.util.Collection;

public abstract class AbstractFontProvider implements FontsProvider {

    private final FontsMemoryCache memoryCache;
    private final FontsDiskCache diskCache;

    public AbstractFontProvider(FontsMemoryCache memoryCache, FontsDiskCache diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    protected abstract void loadFonts(Collection<String> fontNames, FontsMemoryCache memCache, FontsDiskCache diskCache);

    @Override
    public void load(Collection<String> fontNames) {
        loadFonts(fontNames, memoryCache, diskCache);
    }

    @Override
    public void clearMemoryCache() {
        memoryCache.evictAll();
    }

    @Override
    public Typeface getFont(String fontName) {
        return memoryCache.get(fontName);
    }
}
