/*
 * Holds int values as public static, non-final fields with no methods, read by other code by name.
 * The first part is fixed literals in five named groups. Each group is strictly ascending and the
 * groups' ranges do not overlap, so no two literals are equal. The rest are copied from
 * app.R.drawable when the class initialises, after all literals, in source order. Because no field
 * is final, none can serve as a switch case label, and readers always see the latest assigned
 * value.
 */
package app.res;

import app.R;

/**
 * Besides storing values, the class does no work; app.R.drawable is read only once, during
 * initialisation.
 */
public final class DrawableIds {

    /**
     * The uppercase group without a suffix ascends from 2131231308 to 2131231388. drawableI to
     * drawableJ skips one value, and drawableO to drawableP jumps by ten.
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
    /**
     * drawableZ at 2131231388 is two below drawableLowerA0, the next literal in value order.
     */
    public static int drawableZ = 2131231388;

    /**
     * The uppercase group with suffix 0 ascends from 2131231553 at drawableA0 to 2131231668 at
     * drawableZ0. Its blank-line breaks do not affect the values.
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
     * drawableO0 through drawableR0 are 2131231631 to 2131231634, four consecutive values, with
     * drawableP0 exactly one above drawableO0.
     */
    public static int drawableP0 =         2131231632;
    public static int drawableQ0 =         2131231633;
    public static int drawableR0 =        2131231634;

    /**
     * After drawableR0 the sequence jumps fourteen to drawableS0, then rises by uneven steps.
     */
    public static int drawableS0 = 2131231648;
    public static int drawableT0 = 2131231649;
    public static int drawableU0 = 2131231656;
    public static int drawableV0 = 2131231662;
    public static int drawableW0 = 2131231665;
    public static int drawableX0 = 2131231666;
    public static int drawableY0 = 2131231667;

    /**
     * drawableZ0 is one above drawableY0 and two below drawableLowerA1, linking this group to the
     * lowercase suffix 1 group.
     */
    public static int drawableZ0 = 2131231668;

    /**
     * The plain lowercase group holds the smallest literals here, ascending from 2131230837 to
     * 2131231307. drawableLowerD to drawableLowerE jumps by 300.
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
    /**
     * drawableLowerZ is one below drawableA, so the plain lowercase and plain uppercase groups
     * meet with no gap.
     */
    public static int drawableLowerZ = 2131231307;

    /**
     * The lowercase group with suffix 0 ascends from 2131231390 to 2131231542, between drawableZ
     * and drawableA0.
     */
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

    /**
     * The lowercase group with suffix 1 ascends from 2131231670 to 2131231897 and holds the
     * largest literals in the class.
     */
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
     * drawableLowerO1 jumps 178 above drawableLowerN1, the largest step within this group.
     */
    public static int drawableLowerO1 = 2131231894;
    public static int drawableLowerP1 = 2131231897;
    /**
     * From here each value comes from a field of app.R.drawable. Several pairs use different names
     * for the same idea but distinct sources, such as ic_favorite_filled, favouriteFilled and
     * iconFavouriteFilled, so they are separate entries.
     */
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
    public static int ChevronRight = R.drawable.chevron_right;
    public static int FALLBACK = R.drawable.fallback;
    public static int HEADER_ACTION_ICON = R.drawable.header_action_icon;
    /**
     * PLACEHOLDER and placeholder both take R.drawable.placeholder; they start equal but, being
     * non-final, can diverge if either is assigned.
     */
    public static int PLACEHOLDER = R.drawable.placeholder;
    public static int add = R.drawable.add;
    public static int addressIcon = R.drawable.address_icon;
    public static int allowNotificationIcon = R.drawable.allow_notification_icon;
    public static int allowNotificationImage = R.drawable.allow_notification_image;
    public static int americanExpressIcon = R.drawable.american_express_icon;
    public static int americanExpressLogo = R.drawable.american_express_logo;
    public static int arrow = R.drawable.arrow;
    public static int attributeBadgeIcon = R.drawable.attribute_badge_icon;
    public static int back = R.drawable.back;
    public static int backIcon = R.drawable.back_icon;
    public static int badgeStrokedBackground = R.drawable.badge_stroked_background;
    public static int branchChange = R.drawable.branch_change;
    public static int cancel = R.drawable.cancel;
    public static int cardTrailingIcon = R.drawable.card_trailing_icon;
    public static int categoryPlaceholder = R.drawable.category_placeholder;
    public static int checkout_shipping_secondary_icon = R.drawable.checkout_shipping_secondary_icon;
    public static int clearBasketIcon = R.drawable.clear_basket_icon;
    public static int close = R.drawable.close;
    public static int closeIcon = R.drawable.close_icon;
    public static int collapseIcon = R.drawable.collapse_icon;
    public static int collapsedStateIcon = R.drawable.collapsed_state_icon;
    public static int completedStep = R.drawable.completed_step;
    public static int couponAppliedIcon = R.drawable.coupon_applied_icon;
    public static int couponNotAppliedIcon = R.drawable.coupon_not_applied_icon;
    public static int currentStep = R.drawable.current_step;
    public static int decrease = R.drawable.decrease;
    public static int decreaseLastItem = R.drawable.decrease_last_item;
    public static int defaultCardLogo = R.drawable.default_card_logo;
    public static int defaultMarker = R.drawable.default_marker;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int deliverNowIcon = R.drawable.deliver_now_icon;
    public static int dinersClubIcon = R.drawable.diners_club_icon;
    public static int dinersClubLogo = R.drawable.diners_club_logo;
    public static int discountIcon = R.drawable.discount_icon;
    public static int discoverIcon = R.drawable.discover_icon;
    public static int discoverLogo = R.drawable.discover_logo;
    public static int drawableDifferentLocation = R.drawable.drawable_different_location;
    public static int driveThruIconSelected = R.drawable.drive_thru_icon_selected;
    public static int editIcon = R.drawable.edit_icon;
    public static int enrollNowIcon = R.drawable.enroll_now_icon;
    public static int expandIcon = R.drawable.expand_icon;
    public static int expandedStateIcon = R.drawable.expanded_state_icon;
    public static int favouriteSelected = R.drawable.favourite_selected;
    public static int favouriteUnselected = R.drawable.favourite_unselected;
    public static int helpCircle = R.drawable.help_circle;
    public static int icFacebook = R.drawable.ic_facebook;
    public static int icInstagram = R.drawable.ic_instagram;
    public static int icOthers = R.drawable.ic_others;
    public static int icPlayVideo = R.drawable.ic_play_video;
    public static int icSms = R.drawable.ic_sms;
    public static int icTwitter = R.drawable.ic_twitter;
    public static int icWhatsapp = R.drawable.ic_whatsapp;
    public static int ic_kcal = R.drawable.ic_kcal;
    public static int ic_new_next = R.drawable.ic_new_next;
    public static int ic_sar_arabic = R.drawable.ic_sar_arabic;
    public static int ic_sar_default = R.drawable.ic_sar_default;
    public static int ic_sar_english = R.drawable.ic_sar_english;
    public static int iconFavourite = R.drawable.icon_favourite;
    public static int iconFavouriteFilled = R.drawable.icon_favourite_filled;
    public static int iconFavouriteOutline = R.drawable.icon_favourite_outline;
    public static int iconFavouriteSelected = R.drawable.icon_favourite_selected;
    public static int iconRemove = R.drawable.icon_remove;
    public static int imageBackground = R.drawable.image_background;
    public static int info = R.drawable.info;
    public static int inputEndIcon = R.drawable.input_end_icon;
    public static int jcbIcon = R.drawable.jcb_icon;
    public static int jcbLogo = R.drawable.jcb_logo;
    public static int joinUsIcon = R.drawable.join_us_icon;
    public static int loyaltyCardIcon = R.drawable.loyalty_card_icon;
    public static int madaIcon = R.drawable.mada_icon;
    public static int madaLogo = R.drawable.mada_logo;
    public static int orderMetaLeftIcon = R.drawable.order_meta_left_icon;
    public static int orderMetaRightIcon = R.drawable.order_meta_right_icon;
    public static int orderOnlineIcon = R.drawable.order_online_icon;
    public static int passwordHiddenIcon = R.drawable.password_hidden_icon;
    public static int passwordVisibleIcon = R.drawable.password_visible_icon;
    public static int pendingStep = R.drawable.pending_step;
    /**
     * Same source as PLACEHOLDER.
     */
    public static int placeholder = R.drawable.placeholder;
    public static int placeholderImage = R.drawable.placeholder_image;
    public static int pullToRefreshIcon = R.drawable.pull_to_refresh_icon;
    public static int quantityDecreaseIcon = R.drawable.quantity_decrease_icon;
    public static int quantityMinimumIcon = R.drawable.quantity_minimum_icon;
    public static int sadadIcon = R.drawable.sadad_icon;
    public static int sadadLogo = R.drawable.sadad_logo;
    public static int stepCircle = R.drawable.step_circle;
    public static int stepDone = R.drawable.step_done;
    public static int stripeIcon = R.drawable.stripe_icon;
    public static int stripeLogo = R.drawable.stripe_logo;
    public static int switchThumb = R.drawable.switch_thumb;
    /**
     * Last field initialised in DrawableIds.
     */
    public static int switchTrack = R.drawable.switch_track;
}
