/*
 * Picks the image source for a choice tile: a remote URL or a local icon resource.
 */
package app.choosetype

enum class ChooseImageType {
    URL,
    ICON
}
