/*
 * Holds five mutable int ids: three as literals, two copied from R at class initialization.
 */
package app.res;

import app.R;

public final class ColorIds2 {
    public static int colorA = 0x7f1300f6;
    public static int colorB = 0x7f130128;
    public static int colorC = 0x7f130360;
    public static int defaultMarker = R.color.defaultMarker;
    public static int dialogTheme = R.style.dialogTheme;
}
