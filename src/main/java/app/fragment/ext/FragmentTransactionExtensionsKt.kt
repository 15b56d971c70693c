/*
 * Nullable versions of the FragmentTransaction calls attach, detach, hide, remove and show. Each
 * one forwards to the member call only when the fragment is non-null and otherwise does nothing.
 */
package app.fragment.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun FragmentTransaction.attach(fragment: Fragment?) {
    fragment?.let { attach(it) }
}

fun FragmentTransaction.detach(fragment: Fragment?) {
    fragment?.let { detach(it) }
}

fun FragmentTransaction.hide(fragment: Fragment?) {
    fragment?.let { hide(it) }
}

fun FragmentTransaction.remove(fragment: Fragment?) {
    fragment?.let { remove(it) }
}

fun FragmentTransaction.show(fragment: Fragment?) {
    fragment?.let { show(it) }
}
