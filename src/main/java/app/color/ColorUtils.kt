package app.color

object ColorUtils {
    /** An ARGB colour int as the unsigned Long that Compose's Color(Long) takes. */
    fun toColorLong(color: Int): Long = color.toLong() and 0xFFFFFFFFL
}
