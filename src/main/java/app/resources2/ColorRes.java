/*
 * Colour resource ids are copied from R into public static int fields when the class is first
 * loaded. They are ids, not colour values, and must be resolved through resources before use.
 * Since no field is final, assigning one changes what every later read returns, while reads taken
 * earlier keep the old id.
 */
package app.resources2;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class ColorRes {
    /**
     * The fields run in alphabetical order and keep R's own names, underscores included.
     */
    public static int accent = R.color.accent;
    public static int active = R.color.active;
    public static int baseColorNeutral = R.color.baseColorNeutral;
    public static int borderColorOutline = R.color.borderColorOutline;
    public static int buttonContent = R.color.buttonContent;
    public static int buttonContentColor = R.color.buttonContentColor;
    public static int cardBackground = R.color.cardBackground;
    public static int collapseBadgeTint = R.color.collapseBadgeTint;
    public static int colorWarningRed = R.color.colorWarningRed;
    public static int d = R.color.d;
    public static int deleteButton = R.color.deleteButton;
    public static int descriptionText = R.color.descriptionText;
    public static int divider = R.color.divider;
    public static int fullToneColorBlack = R.color.fullToneColorBlack;
    public static int headerText = R.color.headerText;
    public static int iconTint = R.color.iconTint;
    public static int inactive = R.color.inactive;
    public static int inputText = R.color.inputText;
    public static int label = R.color.label;
    public static int notificationColor = R.color.notificationColor;
    public static int option_selected = R.color.option_selected;
    public static int option_unselected = R.color.option_unselected;
    public static int passwordText = R.color.passwordText;
    public static int primary = R.color.primary;
    public static int primaryColorVariant = R.color.primaryColorVariant;
    public static int saveButton = R.color.saveButton;
    public static int selected = R.color.selected;
    public static int textColor = R.color.textColor;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
    /**
     * ThemeColors has its own titleText that points at the same R.color.titleText; changing one
     * field leaves the other as it was.
     */
    public static int titleText = R.color.titleText;
    public static int unselected = R.color.unselected;
    public static int urlText = R.color.urlText;
}
