// Stand-in for the text-mask library that the input formatters use (no registry here serves it):
// a TextWatcher that keeps an EditText in the shape of a digit mask.
package textmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import textmask.model.MaskMode

/**
 * Keeps an EditText's text in the shape of a mask such as "[00]/[00]": inside brackets each 0
 * takes one digit, and the characters between groups are put in as the digits arrive. The mask
 * comes first, then notMasks, and the first one with room for all typed digits is used.
 */
class MaskWatcher private constructor(
    private val masks: List<String>,
    private val affinityMode: MaskMode
) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val digits = s.filter { it.isDigit() }
        val mask = masks.firstOrNull { capacity(it) >= digits.length } ?: masks.maxBy { capacity(it) }
        val formatted = format(mask, digits)
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }

    private fun capacity(mask: String) = mask.count { it == '0' }

    private fun format(mask: String, digits: CharSequence): String {
        val out = StringBuilder()
        var next = 0
        for (c in mask) {
            if (next >= digits.length) break
            when (c) {
                '[', ']' -> Unit
                '0' -> out.append(digits[next++])
                else -> out.append(c)
            }
        }
        return out.toString()
    }

    companion object {
        fun create(editText: EditText, mask: String, notMasks: List<String>, affinityMode: MaskMode): MaskWatcher =
            MaskWatcher(listOf(mask) + notMasks, affinityMode).also { editText.addTextChangedListener(it) }
    }
}
