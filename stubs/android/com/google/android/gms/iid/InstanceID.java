// Stand-in for Google Play services' instance id (a device service, not served here): a token is
// made for each sender id and kept for the next call.
package com.google.android.gms.iid;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceID {

    private static final InstanceID instance = new InstanceID();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static InstanceID getInstance(Context context) {
        return instance;
    }

    public String getToken(String senderId, String scope) {
        // Scope is ignored here, unlike Play services.
        return tokens.computeIfAbsent(senderId, id -> id + ":" + UUID.randomUUID());
    }
}
