/*
 * Wraps the processor's HTTP endpoints: each public method builds a relative path with a query
 * string, request prefixes the processor base URL and decodes the body as UTF-8, and fetch
 * performs the call and returns the raw bytes. download takes an absolute URL and skips the
 * prefix.
 */
package com.solrafen.snappii.network;

import android.net.Uri;

import com.google.common.io.ByteStreams;
import com.solrafen.snappii.SnappiiApplication;
import com.solrafen.snappii.config.UserLoginInfo;
import com.solrafen.snappii.network.exceptions.NetworkException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the processor, made over HTTP to SnappiiApplication.getProcessorUrl().
 */
public class NewSnappiiRequestor {

    public String getAppInfo(long appDbId, UserLoginInfo userInfo) throws IOException, NetworkException {
        // Ids are numbers and need no encoding; app 1201 and anonymous user 0 give
        // appinfo?appId=1201&userId=0.
        return request("GET", "appinfo?appId=" + appDbId + "&userId=" + userInfo.getID());
    }

    public String getConfigVersion(long appId, int branch, UserLoginInfo userInfo) throws IOException, NetworkException {
        return request("GET", "config/version?appId=" + appId + "&branch=" + branch + "&userId=" + userInfo.getID());
    }

    public String getConfig(long appId, String versionName, boolean preview, int branch, UserLoginInfo userInfo) throws IOException, NetworkException {
        // Only versionName is free text, so it alone is encoded; branch 0, version 1.1 and no
        // preview give config?appId=1201&branch=0&userId=0&versionName=1.1&preview=false.
        return request("GET", "config?appId=" + appId + "&branch=" + branch + "&userId=" + userInfo.getID()
                + "&versionName=" + Uri.encode(versionName) + "&preview=" + preview);
    }

    public String getLocalizations(long appId, int branch) throws IOException, NetworkException {
        return request("GET", "localizations?appId=" + appId + "&branch=" + branch);
    }

    public void registerPushToken(String appGUID, String token, int senderType) throws IOException, NetworkException {
        // POST with no body: every value travels in the query, and Uri.encode escapes characters
        // such as ':' in the token so each stays one parameter; the response is discarded.
        request("POST", "push?appGuid=" + Uri.encode(appGUID) + "&token=" + Uri.encode(token) + "&type=" + senderType);
    }

    private String request(String method, String path) throws IOException, NetworkException {
        // The path is appended with no separator, so the base URL has to end in its own slash.
        return new String(fetch(method, SnappiiApplication.getInstance().getProcessorUrl() + path), StandardCharsets.UTF_8);
    }

    public static byte[] download(String url) throws IOException, NetworkException {
        return fetch("GET", url);
    }

    private static byte[] fetch(String method, String url) throws IOException, NetworkException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // getResponseCode sends the request; any status but 200, even another 2xx such as 204,
            // becomes a NetworkException naming the status and URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new NetworkException(connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return ByteStreams.toByteArray(in);
            }
        } finally {
            // Runs on success and on every throw, releasing the connection either way.
            connection.disconnect();
        }
    }
}
