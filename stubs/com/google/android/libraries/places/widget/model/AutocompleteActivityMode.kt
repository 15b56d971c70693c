// Stand-in for com.google.android.libraries.places:places (not served by Maven Central): how the
// autocomplete screen is shown.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
