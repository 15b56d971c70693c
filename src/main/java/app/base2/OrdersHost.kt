/*
 * Base activity that builds a screen from a view binding and sets up its action bar, back handling
 * and first fragment. onCreate runs these steps in order: theme, binding, back callback, toolbar,
 * navigation mode, title, then the initial fragment. Every back press, whether from the system or
 * from the up button in BACK mode, goes through the dispatcher to handleBackPressed. handleBack
 * pops the navigator when it has a back stack and otherwise falls through to the default
 * behaviour. Several hooks come in pairs where one defaults to the other, so a subclass overrides
 * whichever name it prefers.
 */
package app.base2

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lokalise.sdk.LokaliseContextWrapper
import app.navigation2.Navigator
import app.navigation2.NavigatorHolder
import app.config.AppResources
import app.config.NavIcons
import nav.deeplink.NavigationMode
import ui2.ToolbarOwner
import app.ui.ext2.setVisible
import app.ui.ext2.toBoolean

abstract class OrdersHost<VB : ViewBinding, RT : Navigator> : AppCompatActivity(), NavigatorHolder<RT> {

    protected lateinit var binding: VB
    protected open lateinit var router: Navigator

    open val titleRes: Int = 0
    open val menuRes: Int = 0
    open val toolbarId: Int = 0

    /**
     * Lazy, so createDrawerToggle runs once, on first read in onCreate.
     */
    open val drawerToggle: ActionBarDrawerToggle? by lazy { createDrawerToggle() }
    open val screen: ToolbarOwner<*, *>? = null

    open var navigationMode: NavigationMode = NavigationMode.BACK

    open val navHostId: Int = AppResources.fragmentContainer

    /**
     * Enabled from the start. It routes every back press to the overridable handleBackPressed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /**
     * router is lateinit, so check this before reading it; reading it unset throws.
     */
    protected fun hasRouter(): Boolean = ::router.isInitialized

    open fun handleBack() {
        if (navigator.hasBackStack()) {
            navigator.popBack()
        } else {
            // The callback is switched off while re-dispatching, or the dispatcher would hand the
            // press straight back to it. It is switched on again so the next press returns here.
            backPressedCallback.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            backPressedCallback.isEnabled = true
        }
    }

    /** The name the home and feature activities override; it runs handleBack unless overridden. */
    open fun handleBackPressed() = handleBack()

    open fun createInitialFragment(): Fragment? = createFragment()

    /** The first fragment under the name the feature activities override. */
    open fun createFragment(): Fragment? = null

    open fun getTitleResId(): Int = titleRes

    /** The toolbar the layout binding holds; it becomes the action bar when toolbarId is not set. */
    open fun getToolbar(): ToolbarOwner<*, *>? = screen

    /** Theme set before the layout is inflated; 0 keeps the manifest's theme. */
    open fun getThemeId(): Int = 0

    open fun getLayoutTheme(): Int = getThemeId()

    open fun createDrawerToggle(): ActionBarDrawerToggle? = null

    /** Subclasses show the message; the base shows nothing. */
    open fun showMessage(@StringRes messageRes: Int, isSuccess: Boolean) = Unit

    /**
     * Stores the mode so onOptionsItemSelected sees it, and updates the action bar at once.
     */
    fun updateNavigationMode(mode: NavigationMode) {
        navigationMode = mode
        applyNavigationMode(mode)
    }

    fun setToolbarTitleRes(title: Int) {
        // getString throws for an id with no string, such as the default titleRes 0. That case
        // yields null, which clears the action bar title.
        val text = try {
            getString(title)
        } catch (e: Resources.NotFoundException) {
            null
        }
        setToolbarTitle(text)
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    /** The title a fragment gives its host (BaseFragment.setHostTitle) goes to the action bar as well. */
    fun setTitle(title: String) = setToolbarTitle(title)

    fun setToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /**
     * With the delivery type row shown, the title is blanked. Otherwise the title changes only
     * when titleRes passes toBoolean(), and is left as it was if not.
     */
    fun configureToolbar(showDeliveryType: Boolean, titleRes: Int) {
        getToolbar()?.toolbarDeliveryTypeRow?.setVisible(showDeliveryType)
        when {
            showDeliveryType -> setToolbarTitle("")
            titleRes.toBoolean() -> setToolbarTitleRes(titleRes)
        }
    }

    open fun onHeaderStateChanged(titleRes: Int, hidden: Boolean) = Unit

    /** Screen tracking hook, run on each resume. */
    open fun trackScreenView() = Unit

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /**
     * Wraps the context with the Lokalise wrapper; a null context is passed on unchanged.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            newBase?.let { LokaliseContextWrapper.wrap(it) } ?: newBase
        )
    }

    /** Activities override this or createBinding, the same binding under its other name. */
    open fun inflateBinding(): VB = createBinding()

    /**
     * Each of these defaults to the other, so a subclass must override at least one or the call
     * never ends.
     */
    open fun createBinding(): VB = inflateBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation for the views to use it; 0
        // skips it.
        getLayoutTheme().takeIf { it != 0 }?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        registerBackCallback()
        drawerToggle?.syncState()
        // A set toolbarId wins over the toolbar from getToolbar().
        if (toolbarId.toBoolean()) {
            setToolbar(findViewById(toolbarId))
        } else {
            getToolbar()?.toolbarView?.let { setToolbar(it) }
        }
        // Runs after the action bar is set; with no action bar, each branch does nothing.
        applyNavigationMode(navigationMode)
        setToolbarTitleRes(getTitleResId())
        // The fragment is built on every create but committed only on a fresh start. On recreation
        // the fragment manager restores its own fragments, and replacing them would duplicate the
        // screen.
        createInitialFragment()?.takeIf { savedInstanceState == null }?.let { fragment ->
            supportFragmentManager.beginTransaction().replace(navHostId, fragment).commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return if (menuRes.toBoolean()) {
            menuInflater.inflate(menuRes, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // In BACK mode, up goes through the dispatcher, the same path as system back. In other
        // modes the drawer toggle gets the item.
        if (item.itemId == android.R.id.home && navigationMode == NavigationMode.BACK) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        val toggle = drawerToggle
        if (toggle != null && toggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * DRAWER leaves the show-home setting as it is. ROOT hides the up button. Other modes change
     * nothing.
     */
    private fun applyNavigationMode(mode: NavigationMode) {
        when (mode) {
            NavigationMode.BACK -> supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(NavIcons.back)
            }
            // Shows the home-as-up icon and swaps it for the drawer icon.
            NavigationMode.DRAWER -> supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(NavIcons.drawer)
            }
            NavigationMode.ROOT -> supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
                setHomeButtonEnabled(false)
            }
            else -> {}
        }
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }
}
