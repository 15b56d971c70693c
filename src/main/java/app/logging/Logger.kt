/*
 * Passes a message to the subclass's write only when its level is at least the configured minimum.
 * logLazy builds the message only when it will be written.
 */
package app.logging

abstract class Logger(private var level: LogLevel) {

    fun log(lvl: LogLevel, msg: String) {
        if (isLoggable(lvl)) write(lvl, msg)
    }

    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isLoggable(lvl)) write(lvl, msg())
    }

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun warning(msg: String) = log(LogLevel.WARNING, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)

    abstract fun write(level: LogLevel, msg: String)

    /**
     * Compares enum order. For example, a WARNING minimum passes WARNING and ERROR but drops
     * DEBUG.
     */
    fun isLoggable(lvl: LogLevel) = level <= lvl
}
