/*
 * Image view that loads images with Coil, maps integer scale codes to ImageView scale types, and
 * dims itself when disabled. It records its own width and height once, on the first global layout,
 * and the URL overload of loadImage passes those to buildImageUrl. Click listeners are wrapped in
 * an analytics tracker named from the styled attribute or the class name.
 */
package com.ralralor.dca.uipack.components.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.analytics2.ButtonClickTracker as ButtonClickEventTracker
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.ext.buildImageUrl
import app.ui.ext.orZero
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

open class DcaImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.dcaImageViewStyle
) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The ordinals are the integer codes that dcaScaleType accepts, so reordering these constants
     * changes which scale type each code selects.
     */
    enum class ScaleMode {
        FIT_XY, CENTER_CROP, CENTER_INSIDE, CENTER
    }

    private var analyticsName: CharSequence? = null

    /**
     * Only this setter adjusts alpha (1.0 enabled, 0.3 disabled); setting isEnabled directly
     * leaves alpha unchanged.
     */
    var dcaIsEnabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
            alpha = if (isEnabled) 1.0f else 0.3f
        }
    /**
     * Null is ignored and keeps the previous value and scale type. Any other integer is stored
     * even when unknown, and unknown codes fall back to CENTER, e.g. 7 becomes CENTER.
     */
    var dcaScaleType: Int? = null
        set(value) {
            if (value != null) {
                field = value
                setDcaScaleType(value)
            }
        }

    // Size of the view after its first layout, used to size requested image URLs
    private var layoutWidth: Int? = null
    /**
     * Both stay null until the first layout pass, and orZero then turns them into 0 for image
     * URLs.
     */
    private var layoutHeight: Int? = null

    init {
        loadAttributes(attrs, defStyleAttr)
        captureSize()
    }

    private fun captureSize() {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutWidth = this@DcaImageView.width
                layoutHeight = this@DcaImageView.height
                // The listener removes itself after the first callback, so later resizes do not
                // update the stored size.
                this@DcaImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaImageView, defStyleAttr, 0)
        try {
            dcaAnalyticsName = a.getString(StyleableIds.DcaImageView_dcaAnalyticsName)
        } catch (_: Exception) {
        } finally {
            a.recycle()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Unlike the button, a null listener is still wrapped. A null or empty analytics name
        // falls back to the runtime class's simple name, and the name is resolved again on each
        // call.
        super.setOnClickListener(ButtonClickEventTracker((dcaAnalyticsName?.takeIf { it.isNotEmpty() } ?: this.javaClass.simpleName).toString(), listener))
    }

    companion object

    var dcaAnalyticsName: CharSequence?
        get() = analyticsName
        set(value) {
            analyticsName = value
        }

    /**
     * One colour for every view state.
     */
    fun setTintColor(color: Int) {
        imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Loads an image from [source] into this view, applying [cachePolicy] and the optional [builder] configuration.
     */
    fun loadImage(
        source: Any?,
        cachePolicy: CachePolicy = CachePolicy.ENABLED,
        builder: ImageRequest.Builder.() -> Unit = {},
    ) {
        // The memory cache policy is set before builder runs, so builder can override it. enqueue
        // loads asynchronously and delivers the result into this view as its target.
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(source)
            .target(this)
            .apply { memoryCachePolicy(cachePolicy) }
            .apply(builder)
            .build()
        loader.enqueue(request)
    }

    /**
     * Loads an image from [url], sized to the view's laid-out dimensions.
     */
    fun loadImage(
        url: String?,
        cachePolicy: CachePolicy = CachePolicy.ENABLED,
        builder: ImageRequest.Builder.() -> Unit = {},
    ) {
        // A String or null argument picks this overload over the Any? one because it is more
        // specific. If called before the first layout, width and height are both passed as 0.
        val imageUrl = url.buildImageUrl(
            width = layoutWidth.orZero,
            height = layoutHeight.orZero
        )
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .target(this)
            .apply { memoryCachePolicy(cachePolicy) }
            .apply(builder)
            .build()
        loader.enqueue(request)
    }

    private fun setDcaScaleType(value: Int) {
        val dcaScaleType = when (value) {
            ScaleMode.FIT_XY.ordinal -> {
                ImageView.ScaleType.FIT_XY
            }

            ScaleMode.CENTER_CROP.ordinal -> {
                ImageView.ScaleType.CENTER_CROP
            }

            ScaleMode.CENTER_INSIDE.ordinal -> {
                ImageView.ScaleType.CENTER_INSIDE
            }

            ScaleMode.CENTER.ordinal -> {
                ImageView.ScaleType.CENTER
            }

            else -> {
                ImageView.ScaleType.CENTER
            }
        }
        // Calls ImageView.setScaleType directly, which does not update the dcaScaleType property.
        setScaleType(dcaScaleType)
    }
}
