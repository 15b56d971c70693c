/*
 * Gives any type that owns a navigator typed access to it.
 */
package app.navigation2

interface NavigatorHolder<R : Navigator> {
    val navigator: R
}
