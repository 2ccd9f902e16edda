/*
 * Maps each font name to a .ttf file in a fonts folder under the given parent; it creates no
 * folders itself.
 */
package com.solrafen.snappii.application;

import java.io.File;

public class AndroidFontsDiskCache implements FontsDiskCache {

    private final File folder;

    public AndroidFontsDiskCache(File parentFolder) {
        this.folder = new File(parentFolder, "fonts");
    }

    @Override
    public File getFile(String fontName) {
        return new File(folder, fontName + ".ttf");
    }
}
