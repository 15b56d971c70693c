package app.res;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class FontIds {
    public static int DEFAULT = R.font.dca_default;
    public static int inputFont = R.font.input_font;
}
