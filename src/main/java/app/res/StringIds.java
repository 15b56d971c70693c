package app.res;

import app.R;

/**
 * String ids are kept in non-final static fields, so each use reads the current value at run time.
 * No two fields share a value.
 */
public final class StringIds {
    public static int stringA = 2131099857;
    public static int stringB = 2131099858;
    public static int stringC = 2131099859;
    public static int stringD = 2131099861;
    public static int stringE = 2131099862;
    public static int stringF = 2131099864;
    public static int stringG = 2131099866;
    /**
     * Values jump here from 2131099866 to 2131100350, so stringA to stringG and stringH to stringM
     * form two separate bands.
     */
    public static int stringH = 2131100350;
    public static int stringI = 2131100352;
    public static int stringJ = 2131100355;
    public static int stringK = 2131100446;
    public static int stringL = 2131100463;
    public static int stringM = 2131100465;

    /**
     * This run ends at 2131099856, one below stringA.
     */
    public static int stringLowerA = 2131099682;
    public static int stringLowerB = 2131099705;
    public static int stringLowerC = 2131099708;
    public static int stringLowerD = 2131099709;
    public static int stringLowerE = 2131099710;
    public static int stringLowerF = 2131099711;
    public static int stringLowerG = 2131099714;
    public static int stringLowerH = 2131099715;
    public static int stringLowerI = 2131099716;
    public static int stringLowerJ = 2131099717;
    public static int stringLowerK = 2131099718;
    public static int stringLowerL = 2131099719;
    public static int stringLowerM = 2131099752;
    public static int stringLowerN = 2131099757;
    public static int stringLowerO = 2131099760;
    public static int stringLowerP = 2131099761;
    public static int stringLowerQ = 2131099771;
    public static int stringLowerR = 2131099772;
    public static int stringLowerS = 2131099773;
    public static int stringLowerT = 2131099778;
    public static int stringLowerU = 2131099783;
    public static int stringLowerV = 2131099844;
    public static int stringLowerW = 2131099845;
    public static int stringLowerX = 2131099854;
    public static int stringLowerY = 2131099855;
    public static int stringLowerZ = 2131099856;
    public static int defaultTextColor = R.color.default_text_color;
    public static int defaultButtonColor = R.color.default_button_color;
    public static int addButton = R.string.product_add_button;
    public static int preorder = R.string.product_preorder;
    public static int errorState = R.string.product_error_state;
    public static int badgeFormat = R.string.product_badge_format;
}
