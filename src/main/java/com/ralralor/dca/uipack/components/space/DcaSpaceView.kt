package com.ralralor.dca.uipack.components.space

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Empty spacer that the bound layouts place between rows; it draws nothing and only takes up the
 * size its layout gives it.
 */
class DcaSpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
