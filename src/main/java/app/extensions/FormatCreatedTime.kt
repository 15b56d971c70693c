package app.extensions

import app.commerce.convertDateFormatWithZone

/**
 * The server's creation time, in GMT, moved to the device zone and written as
 * "yyyy-MM-dd'T'HH:mm:ss", the form the order and review mappers parse back. Null, empty or
 * unparseable input gives null.
 */
fun formatCreatedTime(createdAt: String?): String? =
    createdAt.convertDateFormatWithZone("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")
