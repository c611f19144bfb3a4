/*
 * ApiException subtype created only with a null message and cause, through a protected
 * constructor.
 */
package com.torvoto.logic.http.errors;

public class InvalidSeasonException extends ApiException {

    protected InvalidSeasonException() {
        super(null, null);
    }
}
