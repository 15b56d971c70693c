/*
 * Stack helpers that insert at index 0, or move an element that is already present to the top.
 */
package app.fragment.ext

import java.util.Stack

fun <T> Stack<T>.insertToBottom(data: T) {
    insertElementAt(data, 0)
}

fun <T> Stack<T>.moveToTop(data: T) {
    if (contains(data)) {
        remove(data)
        push(data)
    }
}
