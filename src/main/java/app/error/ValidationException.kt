/*
 * Exception subclass built from a message alone, without a wrapped cause.
 */
package app.error

class ValidationException(msg: String) : Exception(msg)
