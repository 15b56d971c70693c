package app.res;

import app.R;

/**
 * Color ids are kept in non-final static fields. They rise from colorLowerA to colorLowerQ, with a
 * gap of 362 between colorLowerD and colorLowerE.
 */
public final class ColorIds {
    public static int colorLowerA = 2131165320;
    public static int colorLowerB = 2131165325;
    public static int colorLowerC = 2131165326;
    public static int colorLowerD = 2131165327;
    public static int colorLowerE = 2131165689;
    public static int colorLowerF = 2131165690;
    public static int colorLowerG = 2131165691;
    public static int colorLowerH = 2131165692;
    public static int colorLowerI = 2131165708;
    public static int colorLowerJ = 2131165709;
    public static int colorLowerK = 2131165710;
    public static int colorLowerL = 2131165711;
    public static int colorLowerM = 2131165712;
    public static int colorLowerN = 2131165713;
    public static int colorLowerO = 2131165799;
    public static int colorLowerP = 2131165826;
    public static int colorLowerQ = 2131165827;
    public static int defaultForeground = R.color.default_foreground;
    public static int gridBackground = R.color.grid_background;
    public static int listBackground = R.color.list_background;
    public static int strokedButton = R.color.stroked_button;
}
