package app.common

/** The query part of a callback URL (after "?"), or the whole text when it has none; null gives "". */
fun String?.parseQuery(): String = orEmpty().substringAfter('?')
