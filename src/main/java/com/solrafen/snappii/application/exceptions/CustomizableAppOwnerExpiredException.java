/*
 * CustomizableAppExpiredException subtype, so any catch of the parent also takes it.
 */
package com.solrafen.snappii.application.exceptions;

public class CustomizableAppOwnerExpiredException extends CustomizableAppExpiredException {

    public CustomizableAppOwnerExpiredException(String message) {
        super(message);
    }
}
