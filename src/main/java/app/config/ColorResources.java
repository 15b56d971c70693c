package app.config;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class ColorResources {
    public static int theme_color = R.color.theme_color;
}
