package ext

/**
 * A null link loads as an empty page; a link without a scheme is opened over https.
 */
fun String?.formatUrl(): String {
    val url = this.orEmpty().trim()
    return if (url.isEmpty() || url.contains("://")) url else "https://$url"
}
