package injection

import app.ui.state.ViewStateProvider

/**
 * Follows the checkout step that attaches to it.
 */
interface Presenter {
    fun attach(view: ViewStateProvider)
}
