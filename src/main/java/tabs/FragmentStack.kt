package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.navigation3.NavigatorTransaction
import app.navigation3.TransactionType

/**
 * One tab's fragments, root first. A fragment that leaves the screen is hidden or detached, as
 * the transaction type says, so it keeps its state.
 */
class FragmentStack(private val transaction: NavigatorTransaction) {
    val fragments = mutableListOf<Fragment>()

    fun top(): Fragment? = fragments.lastOrNull()

    fun hide(tx: FragmentTransaction, fragment: Fragment) {
        if (transaction.transactionType == TransactionType.SHOW_HIDE) tx.hide(fragment) else tx.detach(fragment)
    }

    fun show(tx: FragmentTransaction, fragment: Fragment) {
        if (transaction.transactionType == TransactionType.SHOW_HIDE) tx.show(fragment) else tx.attach(fragment)
    }
}

fun interface FragmentStackFactory {
    fun create(): FragmentStack
}
