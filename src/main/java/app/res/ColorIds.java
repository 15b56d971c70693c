/*
 * Holds int values as public static, non-final fields with no methods. The first group is fixed
 * literals; the rest are copied from app.R at class initialisation. All of those come from
 * app.R.color except one taken from app.R.dimen.
 */
package app.res;

import app.R;

/**
 * Fields are read directly by other code; since they are not final, any assignment is seen by all
 * later readers.
 */
public final class ColorIds {
    /**
     * The seventeen literals ascend strictly from 2131165320 to 2131165827. colorLowerE through
     * colorLowerH and colorLowerI through colorLowerN are contiguous runs.
     */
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
    /**
     * Reading app.R.color starts here, so initialising ColorIds also initialises that class.
     */
    public static int defaultForeground = R.color.default_foreground;
    public static int gridBackground = R.color.grid_background;
    public static int listBackground = R.color.list_background;
    public static int CustomColorBlack = R.color.CustomColorBlack;
    public static int ERROR = R.color.ERROR;
    public static int PRIMARY = R.color.PRIMARY;
    public static int SECONDARY = R.color.SECONDARY;
    public static int accent = R.color.accent;
    public static int bodyText = R.color.bodyText;
    /**
     * Same source as StringIds.borderColor; the two start equal but are separate fields.
     */
    public static int borderColor = R.color.borderColor;
    public static int buttonContent = R.color.buttonContent;
    public static int buttonIcon = R.color.buttonIcon;
    public static int cardBackground = R.color.cardBackground;
    public static int closeActionText = R.color.closeActionText;
    public static int colorWhite = R.color.colorWhite;
    public static int defaultBackground = R.color.defaultBackground;
    /**
     * The only value here taken from app.R.dimen instead of app.R.color.
     */
    public static int defaultTagTextSize = R.dimen.defaultTagTextSize;
    public static int descriptionText = R.color.descriptionText;
    public static int dotIndicatorSelected = R.color.dotIndicatorSelected;
    public static int inputLabel = R.color.inputLabel;
    /**
     * Same source as StringIds.inputText.
     */
    public static int inputText = R.color.inputText;
    public static int pageIndicatorSelected = R.color.pageIndicatorSelected;
    public static int phone = R.color.phone;
    public static int primary = R.color.primary;
    public static int primaryColor = R.color.primaryColor;
    public static int selectedStepText = R.color.selectedStepText;
    public static int spanBudgetTrailing = R.color.spanBudgetTrailing;
    public static int spanCurrency = R.color.spanCurrency;
    public static int stepAccent = R.color.stepAccent;
    public static int stepDimmed = R.color.stepDimmed;
    public static int stepText = R.color.stepText;
    public static int strokedButton = R.color.strokedButton;
    public static int tabTextColor = R.color.tabTextColor;
    public static int textColor = R.color.textColor;
    public static int textDefault = R.color.textDefault;
    public static int textHint = R.color.textHint;
    public static int textOnSurface = R.color.textOnSurface;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
    public static int timerTextColor = R.color.timerTextColor;
    public static int titleBackground = R.color.titleBackground;
    public static int titleText = R.color.titleText;
    public static int whatsapp = R.color.whatsapp;
    public static int colorCardActive = R.color.colorCardActive;
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorDisabled = R.color.colorDisabled;
    public static int colorSecondary = R.color.colorSecondary;
    public static int positiveAmount = R.color.positiveAmount;
    public static int negativeAmount = R.color.negativeAmount;
    public static int offerGridBackground = R.color.offerGridBackground;
    public static int offerListBackground = R.color.offerListBackground;
    public static int badgeText = R.color.badgeText;
    public static int couponStrokeRedeemed = R.color.couponStrokeRedeemed;
    public static int couponStrokeNotRedeemed = R.color.couponStrokeNotRedeemed;
    public static int couponStrokeUnmatched = R.color.couponStrokeUnmatched;
    /**
     * Last field initialised in ColorIds.
     */
    public static int positiveButtonBackground = R.color.positiveButtonBackground;
}
