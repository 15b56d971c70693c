package app.resources2;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class ColorResources {
    public static int actionText = R.color.actionText;
}
