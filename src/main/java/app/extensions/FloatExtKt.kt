/*
 * Unwraps a nullable Float, giving 0.0f for null.
 */
package app.extensions

fun Float?.orZero() = this ?: 0.0f
