package banner

/**
 * Kinds of banner in the banner slider, each with the adapter view type it is drawn with.
 */
enum class BannerType(val viewType: Int) {
    VIEW_TYPE_DEFAULT(0),
    VIEW_TYPE_ALL_MENU(1)
}
