package span

import android.text.style.ClickableSpan
import android.view.View

/** A clickable span whose click does nothing until a subclass adds to it. */
open class BaseClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }
}
