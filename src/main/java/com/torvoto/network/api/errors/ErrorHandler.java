/*
 * An empty class with no members or behaviour of its own.
 */
package com.torvoto.network.api.errors;

public class ErrorHandler
{
}
