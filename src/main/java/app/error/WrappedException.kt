/*
 * Exception subclass that keeps the given Exception as its cause, alongside a new message.
 */
package app.error

class WrappedException(msg: String, parent: Exception): Exception(msg, parent)
