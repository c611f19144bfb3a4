/*
 * Has neither a message nor a cause; its protected constructor limits creation to this package and
 * subclasses.
 */
package com.torvoto.network.api.errors;

public class InvalidSeasonException extends ApiException {

    protected InvalidSeasonException() {
        super(null, null);
    }

}
