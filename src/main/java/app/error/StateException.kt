/*
 * Exception subclass that carries a message string and nothing else.
 */
package app.error

class StateException(msg: String):Exception(msg)
