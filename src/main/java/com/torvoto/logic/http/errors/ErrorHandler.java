/*
 * Declares an empty class with no fields or methods.
 */
package com.torvoto.logic.http.errors;

public class ErrorHandler {
}
