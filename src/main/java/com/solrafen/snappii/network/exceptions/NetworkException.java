package com.solrafen.snappii.network.exceptions;

/**
 * The processor answered, but not with success.
 */
public class NetworkException extends Exception {

    /**
     * fetch passes the HTTP status code followed by the requested URL.
     */
    public NetworkException(String message) {
        super(message);
    }
}
