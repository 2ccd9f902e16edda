package com.solrafen.snappii.application;

import java.io.File;

/**
 * Maps font names to files only; creating folders is left to the callers.
 */
public interface FontsDiskCache {

    /**
     * Where the font's file is kept; it exists once the font is cached.
     */
    File getFile(String fontName);
}
