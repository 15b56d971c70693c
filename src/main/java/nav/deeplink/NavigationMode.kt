/*
 * Lists five navigation modes, from NONE to ROOT, with no data or behaviour of their own.
 */
package nav.deeplink

enum class NavigationMode {
    NONE,

    BACK,

    DRAWER,

    MODAL,

    ROOT,
}
