/*
 * Exception subclass holding only a message, so callers can catch it by type.
 */
package app.error

class NetworkException (msg: String) : Exception(msg)
