// Stand-in for the YouTube Android Player API's base activity (not served by Maven Central): a
// plain Activity, as the player views need no more here.
package com.google.android.youtube.player

import android.app.Activity

open class YouTubeBaseActivity : Activity()
