package app.tabs

/** Represents a tab item. */
data class TabItem(
    val name: String,
    val id: String,
    val icon: Int? = null,
)
