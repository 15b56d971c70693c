/*
 * Exception type that carries an IllegalAccessException as its cause.
 */
package app.reflect2

class ReflectionAccessException(cause: IllegalAccessException) : Exception(cause)
