/*
 * Static colour resource ids for the branch list. Each is a mutable field that takes its R value
 * when the class loads, and the class cannot be instantiated.
 */
package resources;

import app.R;

/** Colour ids that the branch list names. */
public final class Colors {
    private Colors() {
    }

    public static int background = R.color.background;
    public static int bg_vendor_top = R.color.bg_vendor_top;
    public static int bg_rounded_8_white_alpha30 = R.color.bg_rounded_8_white_alpha30;
    public static int text_secondary_dark_gray = R.color.text_secondary_dark_gray;
}
