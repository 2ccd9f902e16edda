/*
 * Loads fonts one at a time. A font missing from the disk cache is downloaded and written there.
 * The file is then read into a typeface and put in the memory cache. A failure is logged and skips
 * only that font, so the loop goes on with the rest.
 */
package com.solrafen.snappii.application;

import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import com.google.common.io.Files;
import com.solrafen.snappii.network.NewSnappiiRequestor;
import com.solrafen.snappii.network.exceptions.NetworkException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Fonts downloaded from the fonts URL into the disk cache, unless they are there already, and
 * from there into the memory cache.
 */
public class NetworkFontProvider extends AbstractFontProvider {

    private static final String TAG = NetworkFontProvider.class.getSimpleName();
    private final String fontsUrl;

    public NetworkFontProvider(FontsMemoryCache memoryCache, FontsDiskCache diskCache, String fontsUrl) {
        super(memoryCache, diskCache);
        this.fontsUrl = fontsUrl;
    }

    @Override
    protected void loadFonts(Collection<String> fontNames, FontsMemoryCache memCache, FontsDiskCache diskCache) {
        for (String fontName : fontNames) {
            File file = diskCache.getFile(fontName);
            try {
                if (!file.exists()) {
                    // The encoded name is appended directly to fontsUrl, so that URL must end
                    // where the file name begins; a name containing a space is requested with %20
                    // in its place.
                    byte[] font = NewSnappiiRequestor.download(fontsUrl + Uri.encode(fontName) + ".ttf");
                    // The fonts folder may not exist yet, and without it the first write would
                    // fail.
                    file.getParentFile().mkdirs();
                    Files.write(font, file);
                }
                memCache.put(fontName, Typeface.createFromFile(file));
            } catch (IOException | NetworkException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
}
