/*
 * Resolves fonts by looking up each name among the bundled assets and putting each typeface found
 * into the memory cache. All names not found are then handed to the network provider in one call.
 */
package com.solrafen.snappii.application.live;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.google.common.collect.Lists;
import com.solrafen.snappii.application.AbstractFontProvider;
import com.solrafen.snappii.application.FontsDiskCache;
import com.solrafen.snappii.application.FontsMemoryCache;
import com.solrafen.snappii.application.FontsProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class LiveFontProvider extends AbstractFontProvider {
	private static String FONTS_ASSETS_DIRECTORY = "fonts";
	private static final String TAG = LiveFontProvider.class.getSimpleName();
	private FontsProvider networkFontProvider;
	private Context applicationContext;

	public LiveFontProvider(Context applicationContext, FontsMemoryCache memoryCache, FontsDiskCache diskCache, FontsProvider networkFontProvider) {
		super(memoryCache, diskCache);
		this.applicationContext = applicationContext;
		this.networkFontProvider = networkFontProvider;
	}

	@Override
	protected void loadFonts(Collection<String> fontNames, FontsMemoryCache memCache, FontsDiskCache diskCache) {

		AssetManager assets = applicationContext.getAssets();
		// A set, so a name requested twice goes to the network only once.
		Set<String> notExistingLocalFonts = new HashSet<>();
		for (String fontName : fontNames) {
			Typeface typeface = loadFontFromAsset(fontName, assets);
			if (typeface != null) {
				memCache.put(fontName, typeface);
			} else {
				notExistingLocalFonts.add(fontName);
			}
		}
		// Skipped when every font was local or when no network provider was given.
		if (!notExistingLocalFonts.isEmpty() && networkFontProvider != null) {
			networkFontProvider.load(notExistingLocalFonts);
		}
	}

	private Typeface loadFontFromAsset(String fontName, AssetManager assets) {
		String fileName = getFontFileName(fontName);

		boolean assetsExists = assetsHasFont(assets, fileName);

		Typeface font = null;

		if (assetsExists) {
			String assetPath = getFontAssetsPath(fileName);
			font = Typeface.createFromAsset(assets, assetPath);
		}
		return font;
	}

	private String canonicalizeFontName(String fontName) {
		// Locale.US keeps lowercasing the same on every device locale; for example, Open Sans
		// becomes open_sans, then the file open_sans.ttf and the path fonts/open_sans.ttf.
		return fontName.replace(" ", "_").toLowerCase(Locale.US);
	}


	private boolean assetsHasFont(AssetManager assets, String fileName) {
		boolean result = false;

		try {
			// The fonts directory is listed again for every font checked, and the match is exact,
			// so an asset is found only if its name equals the canonical name.
			ArrayList<String> assetsFonts = Lists.newArrayList(assets.list(FONTS_ASSETS_DIRECTORY));
			result = assetsFonts.contains(fileName);
		} catch (IOException e) {
		}
		return result;
	}


	private String getFontFileName(String fontName) {
		return canonicalizeFontName(fontName) + ".ttf";
	}

	private String getFontAssetsPath(String fileName) {
		return FONTS_ASSETS_DIRECTORY + File.separator + fileName;
	}
}
