package com.ralralor.dca.uipack.components.layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.animation.AnimatorListenerAdapter
import app.res.AttrIds
import app.res.StyleableIds
import app.ui.ext.setVisibleOrGone
import kotlin.math.roundToInt

/**
 * This view uses a Android ValueAnimator to animate expanding ("sliding out") and collapsing the contents of
 * this ViewGroup.
 * Expansion's initial state defaults to [.EXPANDED] if not set in XML.
 */
open class DcaExpandableLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = AttrIds.dcaExpandableLayout
) : LinearLayout(
        context, attrs, defStyleAttr
) {

    enum class ExpansionState {
        COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
    }

    /**
     * Fraction of the natural size shown, 0 = fully collapsed and 1 = fully expanded; starts at 1
     * to match the EXPANDED default.
     */
    private var expansion = 1f

    var dcaState: ExpansionState = ExpansionState.EXPANDED
        private set

    private var duration: Long = 300L

    private var animator: ValueAnimator? = null

    private var changeVisibility: Boolean = true

    private var expansionListener: ((Float, ExpansionState) -> Unit)? = null
    private var parallaxFactor = 0f
        set(value) {
            // Clamps into 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0.
            field = 1f.coerceAtMost(0f.coerceAtLeast(value))
        }

    var onExpansionUpdateLister
        get() = expansionListener
        set(value) {
            expansionListener = value
        }

    var dcaDuration
        get() = duration
        set(value) {
            duration = value
        }

    var dcaParallax
        get() = parallaxFactor
        set(value) {
            parallaxFactor = value
        }

    var dcaChangeVisibility
        get() = changeVisibility
        set(value) {
            changeVisibility = value
        }

    val dcaIsAnimating
        get() = (dcaState == ExpansionState.EXPANDING) || (dcaState == ExpansionState.COLLAPSING)

    init {
        readAttributes(attrs, defStyleAttr)
    }


    /**
     * Sets the expansion with animation.
     * @param expanded Defines whenever it should expand or collapse
     * @see .isExpanded
     *
     * @see .expand
     * @see .collapse
     */
    open fun setExpanded(expanded: Boolean) {
        if (expanded) expand() else collapse()
    }

    /**
     * Expands this ViewGroup with animation. Animation will change the expansion from its current value towards 1.0f.
     *
     * @see .expand
     * @see.expand
     * @see.collapse
     */
    fun expand() {
        expand(true)
    }

    /**
     * Expands this ViewGroup.
     *
     * @param animate `true` if this layout should be expanded withAnimation
     */
    open fun expand(animate: Boolean) {
        applyExpansion(true, animate)
    }

    /**
     * Collapses this ViewGroup with animation. Animation will change the expansion from its current value towards 0.0f.
     *
     * @see .collapse
     * @see.expand
     * @see.collapse
     */
    fun collapse() {
        collapse(true)
    }

    /**
     * Collapses this ViewGroup.
     *
     * @param animate `true` if this layout should be collapsed withAnimation
     */
    open fun collapse(animate: Boolean) {
        applyExpansion(false, animate)
    }

    /**
     * Returns `true` if this layout is expanded or expanding.
     */
    open val isExpanded: Boolean
        get() = dcaState == ExpansionState.EXPANDING || dcaState == ExpansionState.EXPANDED

    private fun animateExpansion(expansion: Float) {
        // Cancelling fires the old listener's cancel callback, whose flag stops its end callback
        // from writing a final state.
        animator?.let {
            it.cancel()
            animator = null
        }
        // Starts from the current expansion, not from an endpoint, so a partly expanded layout
        // animates only the remaining distance.
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(this.expansion, expansion)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { updateExpansionFromAnimator(this, it) }
        valueAnimator.addListener(ExpansionAnimatorListener(expansion))
        valueAnimator.start()
        animator = valueAnimator
    }

    private fun isTransitioning(): Boolean = dcaState != ExpansionState.EXPANDED && dcaState != ExpansionState.COLLAPSED

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaExpandableLayout, defStyleAttr, 0)
        try {
            // Defaults to 1, so the layout starts expanded unless XML sets 0; any non-zero value
            // counts as expanded.
            val fromInt: Int = a.getInt(StyleableIds.DcaExpandableLayout_dcaExpanded, 1)

            val expansion: Float

            // Initial state should be EXPANDED if our expansion is set to 1.0
            val state: ExpansionState = if (fromInt == 0) {
                expansion = 0f
                ExpansionState.COLLAPSED
            } else {
                expansion = 1f
                ExpansionState.EXPANDED
            }
            this.expansion = expansion
            this.dcaState = state
            this.duration = a.getInt(StyleableIds.DcaExpandableLayout_dcaDuration, dcaDuration.toInt()).toLong()
            // Goes through dcaParallax so the XML value is clamped to 0..1 as well.
            this.dcaParallax = a.getFloat(StyleableIds.DcaExpandableLayout_dcaParallax, this.dcaParallax)
            this.dcaChangeVisibility = a.getBoolean(StyleableIds.DcaExpandableLayout_dcaChangeVisibility, this.dcaChangeVisibility)
        } catch (e: Exception) {
        } finally {
            // Recycled in finally so the TypedArray is returned even when a read throws.
            a.recycle()
        }
    }

    private fun applyExpansion(expand: Boolean, animate: Boolean) {
        // isExpanded counts EXPANDING, so expanding while already expanding or expanded is a
        // no-op.
        if (expand == isExpanded) {
            return
        }
        // Requests that arrive mid-animation are dropped, not reversed.
        if (isTransitioning()) {
            return
        }
        val expansion = if (expand) 1f else 0f
        if (animate) {
            animateExpansion(expansion)
        } else {
            setExpansion(expansion)
        }
    }


    private fun setExpansion(expansion: Float) {
        if (this.expansion == expansion) {
            return
        }
        // Positive means shrinking, e.g. 0.8 to 0.6 gives 0.2 and COLLAPSING; endpoints are
        // matched first so they always get a settled state.
        val dY = this.expansion - expansion

        //Set the current state of the layout
        when {
            expansion == 0f ->
                dcaState = ExpansionState.COLLAPSED
            expansion == 1f ->
                dcaState = ExpansionState.EXPANDED
            dY < 0f ->
                dcaState = ExpansionState.EXPANDING
            dY > 0f ->
                dcaState = ExpansionState.COLLAPSING
        }

        if (changeVisibility) {
            // GONE only when fully collapsed; any partial expansion stays visible.
            setVisibleOrGone(dcaState != ExpansionState.COLLAPSED)
        }

        //Set new expansion
        this.expansion = expansion
        //Redraw
        requestLayout()
        expansionListener?.invoke(expansion, dcaState)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Ending jumps to the target and runs the end callback, so the state settles to COLLAPSED
        // or EXPANDED here.
        animator?.end()
        super.onConfigurationChanged(newConfig)
    }

    //Override onMeasure to measure this layout as though expansion is dictating its size
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        val orientation = orientation
        val size = if (orientation == HORIZONTAL) width else height
        // Pixels hidden along the orientation axis, e.g. size 200 and expansion 0.25 gives 200 -
        // 50 = 150.
        val dimension = size - (size * this.expansion).roundToInt()

        // GONE only when expansion is 0 and the measured size along the axis is also 0.
        val visibilityCondition = this.expansion != 0f || size != 0

        if (changeVisibility) {
            setVisibleOrGone(visibilityCondition)
        }

        if (parallaxFactor > 0) {
            // Children shift up (or left) by part of the hidden size, e.g. 150 hidden with factor
            // 0.5 gives -75.
            val parallax = dimension * parallaxFactor
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (orientation == HORIZONTAL) {
                    child.translationX = -parallax
                } else {
                    child.translationY = -parallax
                }
            }
        }
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(width - dimension, height)
        } else {
            setMeasuredDimension(width, height - dimension)
        }
    }


    override fun onRestoreInstanceState(parcelable: Parcelable) {
        // A non-Bundle state leaves expansion unchanged and passes null upward.
        val bundle = parcelable as? Bundle
        val superState = bundle?.run {
            this@DcaExpandableLayout.expansion = getFloat("expansion")
            // The typed getParcelable overload exists from API 33; older releases use the untyped
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("super_state", Parcelable::class.java)
            } else {
                getParcelable("super_state")
            }
        }
        // Only exactly 1 restores as EXPANDED; every other value restores as COLLAPSED.
        this.dcaState = if (this.expansion == 1f) ExpansionState.EXPANDED else ExpansionState.COLLAPSED

        super.onRestoreInstanceState(superState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val saveState = super.onSaveInstanceState()
        val bundle: Bundle = Bundle()
        // Snaps a mid-animation value to its target endpoint, e.g. EXPANDING at 0.4 saves 1, and
        // this overwrites the live field.
        this.expansion = if (isExpanded) 1f else 0f
        bundle.putFloat("expansion", expansion)
        bundle.putParcelable("super_state", saveState)
        return bundle
    }

    private inner class ExpansionAnimatorListener(
            private val targetExpansion: Float
    ) : AnimatorListenerAdapter() {

        /**
         * Per-animation flag, because cancel() also triggers onAnimationEnd.
         */
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            dcaState = if (targetExpansion == 0f) ExpansionState.COLLAPSING else ExpansionState.EXPANDING
        }

        override fun onAnimationEnd(animation: Animator) {
            if (cancelled) {
                return
            }
            // Assigned before setExpansion because setExpansion returns early when the last frame
            // already reached the target.
            dcaState = if (targetExpansion == 0f) ExpansionState.COLLAPSED else ExpansionState.EXPANDED
            setExpansion(targetExpansion)
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

    }

    companion object {

        /**
         * Called by the update listener of the expansion animator with the current value of the
         * expansion animation.
         *
         * @param animatedExpansion The current value of the expansion animation
         */
        private fun setExpansionFromAnimation(dcaExpandableLayout: DcaExpandableLayout, animatedExpansion: Float) {
            dcaExpandableLayout.setExpansion(animatedExpansion)
        }

        private fun updateExpansionFromAnimator(dcaExpandableLayout: DcaExpandableLayout, animator: ValueAnimator) {
            val animatedValue = animator.animatedValue as Float
            setExpansionFromAnimation(dcaExpandableLayout, animatedValue)
        }
    }

}
