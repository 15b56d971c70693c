package app.res;

import app.R;

/** Colours of the themed Compose parts (toolbars, cards, action texts). */
public final class ThemeColors {
    public static int toolbarContent = R.color.toolbarContent;
    public static int cardText = R.color.cardText;
    public static int titleText = R.color.titleText;
    public static int actionTextOn = R.color.actionTextOn;
    public static int actionTextOff = R.color.actionTextOff;
}
