package validation

private val versionNamePattern = Regex("\\d+(\\.\\d+)*")

/** True when the text is a dotted numeric version name such as "1.2.3"; null for a null text. */
fun String?.isValidVersionName(): Boolean? = this?.matches(versionNamePattern)
