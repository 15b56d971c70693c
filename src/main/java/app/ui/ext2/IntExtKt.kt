/*
 * Maps 0 to false and every other value, negatives included, to true.
 */
package app.ui.ext2

fun Int.toBoolean() = this != 0
