/*
 * Discards all output: the NONE level blocks every real severity, and write ignores the rest.
 */
package app.logging

internal class NoOpLogger : Logger(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) = Unit
}
