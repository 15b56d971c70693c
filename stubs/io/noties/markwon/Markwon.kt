// Stand-in for io.noties.markwon:core (the markdown renderer; not in the local repository): the
// builder and setMarkdown, which shows the markdown source as plain text.
package io.noties.markwon

import android.content.Context
import android.widget.TextView

class Markwon private constructor() {

    fun setMarkdown(textView: TextView, markdown: String) {
        textView.text = markdown
    }

    class Builder internal constructor(private val context: Context) {
        fun build(): Markwon = Markwon()
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
