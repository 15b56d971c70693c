/*
 * Holds the text validator that name inputs hand to DefaultInput.
 */
package compose.input

import app.ui.ext.isAtLeastThreeChars

internal val BlankCheck: (String) -> Boolean = String::isAtLeastThreeChars
