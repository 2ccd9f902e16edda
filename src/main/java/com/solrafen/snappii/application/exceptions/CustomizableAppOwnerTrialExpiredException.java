/*
 * CustomizableAppExpiredException subtype, which any catch of the parent type also takes.
 */
package com.solrafen.snappii.application.exceptions;

public class CustomizableAppOwnerTrialExpiredException extends CustomizableAppExpiredException {

    public CustomizableAppOwnerTrialExpiredException(String message) {
        super(message);
    }
}
