package app.res;

import app.R;

/**
 * Drawable ids are kept in non-final static fields, so each use reads the current value and none
 * can serve as a case label. All values in the class are distinct.
 */
public final class DrawableIds {

    /**
     * drawableA is 2131231308, one above drawableLowerZ, so the two runs meet end to end.
     * drawableZ, at 2131231388, sits two below drawableLowerA0.
     */
    public static int drawableA = 2131231308;
    public static int drawableB = 2131231310;
    public static int drawableC = 2131231311;
    public static int drawableD = 2131231312;
    public static int drawableE = 2131231313;
    public static int drawableF = 2131231314;
    public static int drawableG = 2131231315;
    public static int drawableH = 2131231316;
    public static int drawableI = 2131231317;
    public static int drawableJ = 2131231319;
    public static int drawableK = 2131231320;
    public static int drawableL = 2131231321;
    public static int drawableM = 2131231322;
    public static int drawableN = 2131231323;
    public static int drawableO = 2131231324;
    public static int drawableP = 2131231334;
    public static int drawableQ = 2131231341;
    public static int drawableR = 2131231343;
    public static int drawableS = 2131231354;
    public static int drawableT = 2131231367;
    public static int drawableU = 2131231369;
    public static int drawableV = 2131231370;
    public static int drawableW = 2131231374;
    public static int drawableX = 2131231385;
    public static int drawableY = 2131231386;
    public static int drawableZ = 2131231388;

    /**
     * Gaps in this run are uneven. drawableE0 is 24 above drawableD0 and drawableF0 is another 24
     * above it, while drawableI0 through drawableL0 step by 1.
     */
    public static int drawableA0 = 2131231553;
    public static int drawableB0 = 2131231560;
    public static int drawableC0 = 2131231561;
    public static int drawableD0 = 2131231562;
    public static int drawableE0 = 2131231586;
    public static int drawableF0 = 2131231610;
    public static int drawableG0 = 2131231614;
    public static int drawableH0 = 2131231617;
    public static int drawableI0 = 2131231622;
    public static int drawableJ0 = 2131231623;
    public static int drawableK0 = 2131231624;
    public static int drawableL0 = 2131231625;
    public static int drawableM0 = 2131231628;
    public static int drawableN0 = 2131231629;
    public static int drawableO0 = 2131231631;

    /**
     * drawableO0 through drawableR0 run from 2131231631 to 2131231634 without gaps.
     */
    public static int drawableP0 =         2131231632;
    public static int drawableQ0 =         2131231633;
    public static int drawableR0 =        2131231634;

    public static int drawableS0 = 2131231648;
    public static int drawableT0 = 2131231649;
    public static int drawableU0 = 2131231656;
    public static int drawableV0 = 2131231662;
    public static int drawableW0 = 2131231665;
    public static int drawableX0 = 2131231666;
    public static int drawableY0 = 2131231667;

    /**
     * At 2131231668, drawableZ0 is the highest upper-case id. drawableLowerA1 starts two above it,
     * at 2131231670.
     */
    public static int drawableZ0 = 2131231668;

    /**
     * This run has the widest spread in the class, from 2131230837 up to 2131231307, so its values
     * cannot be read as a dense block.
     */
    public static int drawableLowerA = 2131230837;
    public static int drawableLowerB = 2131230838;
    public static int drawableLowerC = 2131230839;
    public static int drawableLowerD = 2131230843;
    public static int drawableLowerE = 2131231143;
    public static int drawableLowerF = 2131231144;
    public static int drawableLowerG = 2131231161;
    public static int drawableLowerH = 2131231162;
    public static int drawableLowerI = 2131231242;
    public static int drawableLowerJ = 2131231251;
    public static int drawableLowerK = 2131231253;
    public static int drawableLowerL = 2131231254;
    public static int drawableLowerM = 2131231257;
    public static int drawableLowerN = 2131231258;
    public static int drawableLowerO = 2131231264;
    public static int drawableLowerP = 2131231267;
    public static int drawableLowerQ = 2131231268;
    public static int drawableLowerR = 2131231271;
    public static int drawableLowerS = 2131231274;
    public static int drawableLowerT = 2131231276;
    public static int drawableLowerU = 2131231277;
    public static int drawableLowerV = 2131231279;
    public static int drawableLowerW = 2131231281;
    public static int drawableLowerX = 2131231285;
    public static int drawableLowerY = 2131231292;
    public static int drawableLowerZ = 2131231307;

    public static int drawableLowerA0 = 2131231390;
    public static int drawableLowerB0 = 2131231394;
    public static int drawableLowerC0 = 2131231395;
    public static int drawableLowerD0 = 2131231398;
    public static int drawableLowerE0 = 2131231399;
    public static int drawableLowerF0 = 2131231406;
    public static int drawableLowerG0 = 2131231415;
    public static int drawableLowerH0 = 2131231416;
    public static int drawableLowerI0 = 2131231417;
    public static int drawableLowerJ0 = 2131231424;
    public static int drawableLowerK0 = 2131231426;
    public static int drawableLowerL0 = 2131231441;
    public static int drawableLowerM0 = 2131231452;
    public static int drawableLowerN0 = 2131231472;
    public static int drawableLowerO0 = 2131231478;
    public static int drawableLowerP0 = 2131231486;
    public static int drawableLowerQ0 = 2131231502;
    public static int drawableLowerR0 = 2131231507;
    public static int drawableLowerS0 = 2131231510;
    public static int drawableLowerT0 = 2131231511;
    public static int drawableLowerU0 = 2131231512;
    public static int drawableLowerV0 = 2131231513;
    public static int drawableLowerW0 = 2131231515;
    public static int drawableLowerX0 = 2131231526;
    public static int drawableLowerY0 = 2131231539;
    public static int drawableLowerZ0 = 2131231542;

    public static int drawableLowerA1 = 2131231670;
    public static int drawableLowerB1 = 2131231672;
    public static int drawableLowerC1 = 2131231673;
    public static int drawableLowerD1 = 2131231677;
    public static int drawableLowerE1 = 2131231679;
    public static int drawableLowerF1 = 2131231686;
    public static int drawableLowerG1 = 2131231700;
    public static int drawableLowerH1 = 2131231705;
    public static int drawableLowerI1 = 2131231706;
    public static int drawableLowerJ1 = 2131231708;
    public static int drawableLowerK1 = 2131231711;
    public static int drawableLowerL1 = 2131231714;
    public static int drawableLowerM1 = 2131231715;
    public static int drawableLowerN1 = 2131231716;
    /**
     * drawableLowerO1 jumps 178 above drawableLowerN1 to 2131231894, the largest value in the
     * class.
     */
    public static int drawableLowerO1 = 2131231894;
    public static int drawableLowerP1 = 2131231897;
    public static int ic_favorite_filled = R.drawable.ic_favorite_filled;
    public static int ic_favorite_empty = R.drawable.ic_favorite_empty;
    public static int iconExpand = R.drawable.icon_expand;
    public static int iconCollapse = R.drawable.icon_collapse;
    public static int iconDecrease = R.drawable.icon_decrease;
    public static int iconDecreaseDisabled = R.drawable.icon_decrease_disabled;
    public static int favouriteFilled = R.drawable.favourite_filled;
    public static int favouriteOutline = R.drawable.favourite_outline;
    public static int dcaPlaceholder = R.drawable.dca_placeholder;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int iconRemove = R.drawable.icon_remove;
    public static int iconFavouriteFilled = R.drawable.favourite_filled;
    public static int iconFavouriteOutline = R.drawable.favourite_outline;
    public static int categoryPlaceholder = R.drawable.category_placeholder;
}
