/*
 * Checked exception with a message; it is the base of the owner and owner-trial variants.
 */
package com.solrafen.snappii.application.exceptions;

public class CustomizableAppExpiredException extends Exception {

    public CustomizableAppExpiredException(String message) {
        super(message);
    }
}
