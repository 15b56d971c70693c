package versioning

/**
 * A dotted version name ("1.2.3") compared part by part as numbers. Missing parts count as 0, as do
 * parts that are not numbers and a null name.
 */
class AppVersion(private val name: String?) : Comparable<AppVersion> {

    private val parts: List<Int> = name?.split('.')?.map { it.trim().toIntOrNull() ?: 0 } ?: emptyList()

    override fun compareTo(other: AppVersion): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    override fun toString(): String = name.orEmpty()
}
