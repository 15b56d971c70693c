package app.res;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class DimenIds {
    public static int budgetTextSize = R.dimen.budgetTextSize;
    public static int currencyTextSize = R.dimen.currencyTextSize;
    public static int selectedStepTextSize = R.dimen.selectedStepTextSize;
    public static int stepTextSize = R.dimen.stepTextSize;
    public static int titleCardTopRadius = R.dimen.title_card_top_radius;
    public static int titleCardBottomRadius = R.dimen.title_card_bottom_radius;
}
