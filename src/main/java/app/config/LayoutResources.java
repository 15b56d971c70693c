package app.config;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class LayoutResources {
    public static int dialog_layout = R.layout.dialog_layout;
}
