/*
 * Exception subclass that takes a required message and no cause.
 */
package app.error

class ConfigException(msg: String): Exception(msg)
