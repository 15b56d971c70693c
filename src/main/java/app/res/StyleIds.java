package app.res;

import app.R;

/**
 * Holds style ids as non-final static pointers into R, under the names its callers use.
 */
public final class StyleIds {
    public static int bottomSheetTheme = R.style.bottomSheetTheme;
}
