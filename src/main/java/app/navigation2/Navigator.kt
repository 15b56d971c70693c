/*
 * Defines screen navigation for one FragmentActivity held through a weak reference. Implementers
 * supply getActivityRef, navigateToSplash and showScreen. The default methods run fragment
 * transactions, back-stack pops and activity results on that activity, and do nothing once it has
 * been collected.
 */
package app.navigation2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.AppResources
import app.extensions.intOrZero
import nav.deeplink.DeepLinkTarget
import java.lang.ref.WeakReference

interface Navigator {

    /**
     * Replaces whatever is in the container and records the step on the back stack under tag, so
     * popBack(tag) can return past it.
     */
    fun navigateTo(fragment: Fragment, containerId: Int = AppResources.fragmentContainer, tag: String? = null) {
        getActivityRef().get()?.supportFragmentManager?.beginTransaction()
            ?.replace(containerId, fragment)
            ?.addToBackStack(tag)
            ?.commit()
    }

    /**
     * Unlike navigateTo, this uses the given child manager and adds nothing to the back stack.
     */
    fun replaceFragment(
        childFragmentManager: FragmentManager,
        fragment: Fragment,
        containerId: Int = AppResources.fragmentContainer
    ) {
        childFragmentManager
            .beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    /**
     * With a tag, pops every entry down to and including the one added under it. Without a tag,
     * pops only the top entry.
     */
    fun popBack(tag: String? = null) {
        getActivityRef().get()?.supportFragmentManager?.apply {
            if (tag == null) popBackStack() else popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun hasBackStack(): Boolean {
        return getActivityRef().get()?.supportFragmentManager?.backStackEntryCount
            .intOrZero() != 0
    }

    fun handleBackPress() = getActivityRef().get()?.onBackPressedDispatcher?.onBackPressed()

    fun finish() = getActivityRef().get()?.finish()

    fun setResult(resultCode: Int = Activity.RESULT_OK) {
        getActivityRef().get()?.setResult(resultCode)
    }

    fun navigateToSplash(needClearStack: Boolean = false, shouldFinishActivity: Boolean = false)

    fun showScreen(deepLink: DeepLinkTarget)

    fun getActivityRef(): WeakReference<FragmentActivity>

    private fun startActivity(intent: Intent?) {
        try {
            intent?.let { getActivityRef().get()?.startActivity(it) }
        } catch (e: ActivityNotFoundException) {
        }
    }
}
