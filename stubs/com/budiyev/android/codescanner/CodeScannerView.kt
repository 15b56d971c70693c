// Stand-in for com.budiyev.android:code-scanner (CodeScannerView), which Maven Central does not serve.
// Only what the scanner layout's binding needs: a view that inflates from XML.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
