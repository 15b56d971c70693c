/*
 * Lists logging severities in ascending order. NONE sorts above the rest.
 */
package app.logging

@Suppress("unused")
enum class LogLevel { DEBUG, INFO, WARNING, ERROR, NONE }
