package com.solrafen.snappii.application.configloader;

/**
 * A source of the app's config JSON.
 */
public interface ConfigProvider {

    /**
     * May throw, in which case ConfigLoader sorts this source last.
     */
    ConfigVersion getVersion() throws Exception;

    String getConfig() throws Exception;

    /**
     * True when the source is on the device, so that reading it makes no request.
     */
    boolean isLocal();
}
