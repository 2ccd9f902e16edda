package com.solrafen.snappii.config.themes;

/**
 * The app's theme, parsed from the config.
 */
public class AppTheme {
}
