package app.ui.html

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Handles the list tags that AppWidgetText renames (unordered, ordered, listitem): each item starts
 * on a new line with a bullet, or with its number inside an ordered list.
 */
class ListTagHandler : Html.TagHandler {
    // One entry per open list: null for unordered, else the next item number.
    private val lists = ArrayDeque<Int?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "unordered" -> if (opening) lists.addLast(null) else lists.removeLastOrNull()
            "ordered" -> if (opening) lists.addLast(1) else lists.removeLastOrNull()
            "listitem" -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                val number = lists.lastOrNull()
                val indent = "  ".repeat((lists.size - 1).coerceAtLeast(0))
                if (number == null) output.append("$indent• ") else {
                    output.append("$indent$number. ")
                    lists[lists.size - 1] = number + 1
                }
            } else if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
        }
    }
}
