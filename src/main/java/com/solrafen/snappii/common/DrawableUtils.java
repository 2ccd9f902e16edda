/*
 * Sets up Universal Image Loader's shared instance with its default configuration for the given
 * context, before the loader is used.
 */
package com.solrafen.snappii.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DrawableUtils {

    public static void initUIL(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }
}
