/*
 * Renders a navigation drawer: a header with an account card, country and language buttons, and a
 * vertical menu list fed to DcaNavigationDrawerAdapter. Colours come from style attributes during
 * init, from the dca colour properties, or from applyTheme, and each path writes straight to the
 * bound views and the adapter's item colour. setup copies an Entity into the header properties and
 * submits the ItemEntity list to the adapter. Clicks leave the view only through the three
 * listener properties: menu clicks become selection or reselection events, and header cards become
 * DrawerSection events.
 */
package com.ralralor.dca.uipack.components.navigation.drawer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dca.api.EntitySetup
import app.ui.binding.DrawerNavigationBinding
import app.ui.ext.getPrimaryColor as dcaComponentColor
import app.ui.ext.getColorOrDefault as getColorCompat
import app.ui.ext2.isVisible
import app.ui.ext.setVisibleOrGone
import app.dca.model.BaseEntity
import app.R

@Suppress("LargeClass", "MagicNumber")
class DcaNavigationDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaNavigationDrawerStyle,
) : FrameLayout(context, attrs, defStyleAttr), EntitySetup<DcaNavigationDrawer.ItemEntity, DcaNavigationDrawer.Entity> {

    override val binding: DrawerNavigationBinding = DrawerNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Declared before the colour properties because the dcaDrawerItemColor setter, first run from
     * applyStyleAttributes in init, writes to it.
     */
    private val menuAdapter = DcaNavigationDrawerAdapter()

    /**
     * Nothing in this class updates it on click; callers must set it for reselection to be
     * detected.
     */
    var selectedMenuItem: DrawerMenuItem = DrawerMenuItem.DISCOVER

    var onDrawerMenuItemSelectedListener: ((DrawerMenuItem) -> Unit)? = null
    var onDrawerMenuItemReselectedListener: (() -> Unit)? = null
    var onDrawerSectionSelectedListener: ((DrawerSection) -> Unit)? = null

    @ColorInt
    var dcaBackgroundColor = Color.WHITE
        set(@ColorInt color) {
            field = color
            binding.contentLayout.setBackgroundColor(color)
            binding.cardThird.setCardBackgroundColor(color)
        }

    @ColorInt
    var dcaDrawerItemColor = context.dcaComponentColor()
        set(@ColorInt color) {
            field = color
            menuAdapter.itemColor = color
            binding.apply {
                cardThird.strokeColor = color
                textFourth.dcaTextColor = color
                textSecond.dcaTextColor = color
                textFifth.dcaTextColor = color
                cardFirst.setCardBackgroundColor(color)
                cardSecond.setCardBackgroundColor(color)
                imageThird.setTintColor(color)
            }
        }

    @ColorInt
    var dcaCountryLanguageTextColor = Color.WHITE
        set(@ColorInt color) {
            field = color
            binding.textFirst.setTextColor(color)
            binding.textThird.setTextColor(color)
        }

    /**
     * Assigned only from the style attribute. Zero means no tint is applied to the logo.
     */
    @ColorInt
    private var logoTintColor: Int = 0

    var dcaRestaurantLogo: Drawable? = null
        set(logo) {
            field = logo
            binding.imageThird.apply {
                loadImage(logo)
                // Reapplied after every load, so the tint survives a logo change; a tint colour of
                // 0 leaves the loaded drawable untinted.
                if (logoTintColor != 0) setTintColor(logoTintColor)
            }
        }

    /**
     * This property and the similar ones below have no backing field: the value lives in the text
     * view, so reads return what the view currently shows.
     */
    var dcaUserFullName: CharSequence?
        get() = binding.textFourth.text
        set(value) {
            binding.textFourth.text = value
        }

    var dcaCountryTitle: CharSequence?
        get() = binding.textFirst.text
        set(value) {
            binding.textFirst.text = value
        }

    var dcaCountryImage: String? = null
        set(value) {
            field = value
            binding.imageFirst.loadImage(value)
        }

    var dcaIsCountryButtonVisible: Boolean
        get() = binding.cardFirst.isVisible
        set(visible) {
            binding.cardFirst.setVisibleOrGone(visible)
        }

    var dcaLanguageTitle: CharSequence?
        get() = binding.textThird.text
        set(value) {
            binding.textThird.text = value
        }

    var dcaLanguageImage: String? = null
        set(value) {
            field = value
            binding.imageSecond.loadImage(value)
        }

    var dcaIsUserLoggedIn = false
        set(isLoggedIn) {
            field = isLoggedIn
            // Login state toggles which header texts show; onAccountClicked also reads it to
            // choose ACCOUNT or REGISTRATION.
            setVisibility(isLoggedIn)
        }

    init {
        applyStyleAttributes(attrs, defStyleAttr)
        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = menuAdapter
        }
        // A null item ends the handler without any listener call.
        menuAdapter.onItemClick = onItemClick@{ _, item ->
            val menuItem = item?.drawerMenuItem ?: return@onItemClick
            when {
                // Reselection needs both a match with selectedMenuItem and membership in
                // menuItems. Example: with DISCOVER selected, clicking DISCOVER calls the
                // reselected listener. With FAVORITES selected, clicking FAVORITES calls the
                // selected listener with FAVORITES, because FAVORITES is not in the set.
                menuItem == selectedMenuItem && menuItems.contains(selectedMenuItem) -> onDrawerMenuItemReselectedListener?.invoke()
                else -> onDrawerMenuItemSelectedListener?.invoke(menuItem)
            }
        }
        binding.cardThird.setOnClickListener(::onAccountClicked)
        binding.cardFirst.setOnClickListener(::onCountryClicked)
        binding.cardSecond.setOnClickListener(::onLanguageClicked)
    }

    /**
     * Initialized after init, but it is read only inside the click lambda, which runs after
     * construction when the set exists.
     */
    private val menuItems = setOf(
        DrawerMenuItem.DISCOVER,
        DrawerMenuItem.LOYALTY_HOME,
        DrawerMenuItem.OFFERS,
        DrawerMenuItem.ORDERS,
        DrawerMenuItem.SETTINGS,
        DrawerMenuItem.LOYALTY_PROFILE,
    )

    private fun setVisibility(isLoggedIn: Boolean) {
        binding.apply {
            textFourth.setVisibleOrGone(isLoggedIn)
            textFifth.setVisibleOrGone(isLoggedIn)
            textSecond.setVisibleOrGone(!isLoggedIn)
        }
    }

    private fun applyStyleAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DcaNavigationDrawer, defStyleAttr, 0).apply {
            try {
                // Read first, so the tint is known before any logo is set. Each later assignment
                // passes the current value as its default, so its setter runs and pushes the
                // colour to the views even when the attribute is absent.
                logoTintColor = getColor(R.styleable.DcaNavigationDrawer_dcaLogoTintColor, logoTintColor)
                dcaBackgroundColor = getColor(R.styleable.DcaNavigationDrawer_dcaBackgroundColor, dcaBackgroundColor)
                dcaDrawerItemColor = getColor(R.styleable.DcaNavigationDrawer_dcaDrawerItemColor, dcaDrawerItemColor)
                dcaCountryLanguageTextColor =
                    getColor(R.styleable.DcaNavigationDrawer_dcaCountryLanguageTextColor, dcaCountryLanguageTextColor)
            } catch (ex: Exception) {
                // ignore
            } finally {
                recycle()
            }
        }
    }

    /**
     * Writes theme colours straight to the views and adapter without touching the dca colour
     * properties, so their stored values no longer match what is shown after this call.
     */
    internal fun applyTheme() {
        with(context) {
            val drawerItemAccentColor = getColorCompat(R.color.dca_drawer_item)
            binding.apply {
                contentLayout.setBackgroundColor(getColorCompat(R.color.dca_drawer_background))
                cardThird.setCardBackgroundColor(getColorCompat(R.color.dca_drawer_card_background))
                cardFirst.setCardBackgroundColor(drawerItemAccentColor)
                cardSecond.setCardBackgroundColor(drawerItemAccentColor)
                menuAdapter.itemColor = drawerItemAccentColor
                // Converts 30dp to pixels for the current display, e.g. 60px at a density of 2.0.
                cardThird.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics)
                cardThird.strokeColor = Color.TRANSPARENT
                // Replaces any restaurant logo with the user icon; a later dcaRestaurantLogo
                // assignment loads over it.
                imageThird.loadImage(R.drawable.ic_user)
                imageThird.setTintColor(getColorCompat(R.color.dca_drawer_user_icon))
                textFourth.dcaTextColor = drawerItemAccentColor
                textSecond.dcaTextColor = drawerItemAccentColor
                textFifth.dcaTextColor = drawerItemAccentColor
                textThird.dcaTextColor = Color.BLACK
                textFirst.dcaTextColor = Color.BLACK
            }
        }
    }

    enum class DrawerMenuItem {
        DISCOVER,
        LOYALTY_HOME,
        OFFERS,
        FAVORITES,
        ORDERS,
        ADDRESS,
        PAYMENT_METHODS,
        SETTINGS,
        LOYALTY_PROFILE,
    }

    data class ItemEntity(
        val drawerMenuItem: DrawerMenuItem,
        @DrawableRes val menuImage: Int?,
        val menuTitle: String?,
    ) : BaseEntity()

    data class Entity(
        val restaurantLogo: Drawable?,
        val userFullName: String?,
        val countryTitle: String?,
        val countryImageUrl: String?,
        val isCountryButtonVisible: Boolean,
        val languageTitle: String?,
        val languageImageUrl: String?,
        val isUserLoggedIn: Boolean,
    ) : BaseEntity()

    override fun setup(items: List<ItemEntity>?, data: Entity?) {
        /**
         * A null Entity leaves the header as it was, but the item list is still submitted.
         */
        data?.let {
            dcaRestaurantLogo = it.restaurantLogo
            dcaUserFullName = it.userFullName
            dcaCountryTitle = it.countryTitle
            dcaCountryImage = it.countryImageUrl
            dcaIsCountryButtonVisible = it.isCountryButtonVisible
            dcaLanguageTitle = it.languageTitle
            dcaLanguageImage = it.languageImageUrl
            dcaIsUserLoggedIn = it.isUserLoggedIn
        }
        menuAdapter.submitList(items)
    }

    /** The home's name for setup. The listener setters below take the listener properties' place in Kotlin calls. */
    fun bindDrawerData(items: List<ItemEntity>?, data: Entity?) = setup(items, data)

    /**
     * The JVM name keeps this method from clashing with the property's generated setter, which has
     * the same name and parameter type.
     */
    @JvmName("setOnDrawerMenuItemSelectedCallback")
    fun setOnDrawerMenuItemSelectedListener(listener: (DrawerMenuItem) -> Unit) {
        onDrawerMenuItemSelectedListener = listener
    }

    @JvmName("setOnDrawerMenuItemReselectedCallback")
    fun setOnDrawerMenuItemReselectedListener(listener: () -> Unit) {
        onDrawerMenuItemReselectedListener = listener
    }

    @JvmName("setOnDrawerSectionSelectedCallback")
    fun setOnDrawerSectionSelectedListener(listener: (DrawerSection) -> Unit) {
        onDrawerSectionSelectedListener = listener
    }

    enum class DrawerSection {
        REGISTRATION,
        ACCOUNT,
        COUNTRY,
        LANGUAGE,
    }

    private fun onAccountClicked(view: View) {
        // Logged-in users get ACCOUNT; everyone else gets REGISTRATION.
        when {
            dcaIsUserLoggedIn -> onDrawerSectionSelectedListener?.invoke(DrawerSection.ACCOUNT)
            else -> onDrawerSectionSelectedListener?.invoke(DrawerSection.REGISTRATION)
        }
    }

    private fun onCountryClicked(view: View) {
        onDrawerSectionSelectedListener?.invoke(DrawerSection.COUNTRY)
    }

    private fun onLanguageClicked(view: View) {
        onDrawerSectionSelectedListener?.invoke(DrawerSection.LANGUAGE)
    }

    companion object
}
