package icons

/** Calling codes (key, without the "+") and the drawable name of the icon shown for each. */
object IconRegistry {
    val entries: Set<Map.Entry<String, String>> = emptyMap<String, String>().entries
}
