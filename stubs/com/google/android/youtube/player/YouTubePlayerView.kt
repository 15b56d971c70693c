// Stand-in for the YouTube Android Player API (YouTubePlayerView), which Maven Central does not serve.
// Only what the video player binding needs: a view that inflates from XML.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
