package app.model2

enum class ContentType(val value: String) {

    Image("image"),
    Color("color");

    companion object {
        // Anything that is not an image falls back to a color
        fun fromValue(value: String?): ContentType {
            // Match is exact and case-sensitive; null or "IMAGE" yields Color.
            return if (value == Image.value) {
                Image
            } else {
                Color
            }
        }
    }
}
