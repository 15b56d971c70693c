/*
 * Holds int values as public static fields for other code to read by name; there are no methods.
 * The first part consists of fixed integer literals in seven named groups. Each group is strictly
 * ascending and no two groups' ranges overlap, so every literal here is distinct. The second part
 * copies values from app.R.attr while the class initialises. Fields initialise in source order, so
 * all literals are set before the first R.attr read.
 */
package app.res;

import app.R;

/**
 * None of the fields is final, so none is a compile-time constant. Reading classes fetch the
 * current value at run time and cannot use these fields as switch case labels. An assignment
 * anywhere changes the value for every later reader.
 */
public final class AttrIds {


    /**
     * The uppercase group without a suffix runs strictly ascending from 2130969058 at attrA to
     * 2130969211 at attrZ. It sits between the plain lowercase group below and the lowercase group
     * with suffix 0 above.
     */
    public static int attrA = 2130969058;
    public static int attrB = 2130969065;
    public static int attrC = 2130969066;
    public static int attrD = 2130969073;
    public static int attrE = 2130969077;
    /**
     * Gaps between neighbours vary, for example attrE 2130969077 to attrF 2130969087 is ten, so a
     * field's value cannot be computed from its letter.
     */
    public static int attrF = 2130969087;
    public static int attrG = 2130969089;
    public static int attrH = 2130969090;
    public static int attrI = 2130969092;
    public static int attrJ = 2130969095;
    public static int attrK = 2130969098;
    public static int attrL = 2130969100;
    public static int attrM = 2130969108;
    public static int attrN = 2130969114;
    public static int attrO = 2130969115;
    public static int attrP = 2130969119;
    public static int attrQ = 2130969134;
    public static int attrR = 2130969142;
    public static int attrS = 2130969162;
    public static int attrT = 2130969179;
    public static int attrU = 2130969180;
    public static int attrV = 2130969182;
    public static int attrW = 2130969183;
    public static int attrX = 2130969198;
    public static int attrY = 2130969206;
    /**
     * attrZ is the top of this group; the next literal in value order is attrLowerA0 at
     * 2130969259, not attrA0.
     */
    public static int attrZ = 2130969211;

    /**
     * The uppercase group with suffix 0 runs strictly ascending from 2130969354 to 2130969437. It
     * lies above the lowercase group with suffix 0 and below the lowercase group with suffix 1.
     */
    public static int attrA0 = 2130969354;
    public static int attrB0 = 2130969356;
    public static int attrC0 = 2130969358;
    public static int attrD0 = 2130969359;
    public static int attrE0 = 2130969361;
    public static int attrF0 = 2130969367;
    public static int attrG0 = 2130969372;
    public static int attrH0 = 2130969376;
    public static int attrI0 = 2130969381;
    public static int attrJ0 = 2130969382;
    public static int attrK0 = 2130969385;
    public static int attrL0 = 2130969386;
    public static int attrM0 = 2130969387;
    public static int attrN0 = 2130969391;
    public static int attrO0 = 2130969395;
    public static int attrP0 = 2130969398;
    public static int attrQ0 = 2130969419;
    public static int attrR0 = 2130969421;
    public static int attrS0 = 2130969422;
    public static int attrT0 = 2130969426;
    public static int attrU0 = 2130969427;
    public static int attrV0 = 2130969429;
    public static int attrW0 = 2130969432;
    public static int attrX0 = 2130969433;
    public static int attrY0 = 2130969434;
    /**
     * attrZ0 at 2130969437 is followed in value order by attrLowerA1 at 2130969441, four higher.
     */
    public static int attrZ0 = 2130969437;

    /**
     * The uppercase group with suffix 1 starts at 2130969785, one above attrLowerZ1. From attrE1
     * at 2130969791 to attrZ1 at 2130969812 each field is exactly one more than the previous: 21
     * steps over 21 following fields. Inserting a value in that run would break this contiguity.
     */
    public static int attrA1 = 2130969785;
    public static int attrB1 = 2130969786;
    /**
     * attrC1 is two above attrB1 and attrE1 is two above attrD1; these are the only gaps in this
     * group.
     */
    public static int attrC1 = 2130969788;
    public static int attrD1 = 2130969789;
    public static int attrE1 = 2130969791;
    public static int attrF1 = 2130969792;
    public static int attrG1 = 2130969793;
    public static int attrH1 = 2130969794;
    public static int attrI1 = 2130969795;
    public static int attrJ1 = 2130969796;
    public static int attrK1 = 2130969797;
    public static int attrL1 = 2130969798;
    public static int attrM1 = 2130969799;
    public static int attrN1 = 2130969800;
    public static int attrO1 = 2130969801;
    public static int attrP1 = 2130969802;
    public static int attrQ1 = 2130969803;
    public static int attrR1 = 2130969804;
    public static int attrS1 = 2130969805;
    public static int attrT1 = 2130969806;
    public static int attrU1 = 2130969807;
    public static int attrV1 = 2130969808;
    public static int attrW1 = 2130969809;
    public static int attrX1 = 2130969810;
    public static int attrY1 = 2130969811;
    /**
     * attrZ1 at 2130969812 is one below attrLowerA2 at 2130969813, so the suffix 1 uppercase run
     * continues straight into the suffix 2 lowercase group.
     */
    public static int attrZ1 = 2130969812;

    /**
     * The plain lowercase group holds the smallest literals in the class, ascending from
     * 2130968578 to 2130969056. attrLowerA and attrLowerB are adjacent, then attrLowerC jumps by
     * 353.
     */
    public static int attrLowerA = 2130968578;
    public static int attrLowerB = 2130968579;
    public static int attrLowerC = 2130968932;
    public static int attrLowerD = 2130968948;
    public static int attrLowerE = 2130968953;
    public static int attrLowerF = 2130968962;
    public static int attrLowerG = 2130968968;
    public static int attrLowerH = 2130968970;
    public static int attrLowerI = 2130968971;
    public static int attrLowerJ = 2130968978;
    public static int attrLowerK = 2130968979;
    public static int attrLowerL = 2130968998;
    public static int attrLowerM = 2130968999;
    public static int attrLowerN = 2130969000;
    public static int attrLowerO = 2130969002;
    public static int attrLowerP = 2130969009;
    public static int attrLowerQ = 2130969015;
    public static int attrLowerR = 2130969024;
    public static int attrLowerS = 2130969027;
    public static int attrLowerT = 2130969033;
    public static int attrLowerU = 2130969034;
    public static int attrLowerV = 2130969035;
    public static int attrLowerW = 2130969040;
    public static int attrLowerX = 2130969042;
    public static int attrLowerY = 2130969054;
    /**
     * attrLowerZ at 2130969056 is two below attrA, the bottom of the uppercase group.
     */
    public static int attrLowerZ = 2130969056;

    /**
     * The lowercase group with suffix 0 ascends from 2130969259 to 2130969340. It fits between
     * attrZ and attrA0, fourteen below attrA0.
     */
    public static int attrLowerA0 = 2130969259;
    public static int attrLowerB0 = 2130969263;
    public static int attrLowerC0 = 2130969265;
    public static int attrLowerD0 = 2130969266;
    public static int attrLowerE0 = 2130969270;
    public static int attrLowerF0 = 2130969272;
    public static int attrLowerG0 = 2130969275;
    public static int attrLowerH0 = 2130969277;
    public static int attrLowerI0 = 2130969285;
    public static int attrLowerJ0 = 2130969286;
    public static int attrLowerK0 = 2130969287;
    public static int attrLowerL0 = 2130969289;
    public static int attrLowerM0 = 2130969290;
    public static int attrLowerN0 = 2130969291;
    public static int attrLowerO0 = 2130969294;
    public static int attrLowerP0 = 2130969295;
    public static int attrLowerQ0 = 2130969296;
    public static int attrLowerR0 = 2130969304;
    public static int attrLowerS0 = 2130969308;
    public static int attrLowerT0 = 2130969309;
    public static int attrLowerU0 = 2130969319;
    public static int attrLowerV0 = 2130969320;
    public static int attrLowerW0 = 2130969333;
    public static int attrLowerX0 = 2130969336;
    public static int attrLowerY0 = 2130969338;
    public static int attrLowerZ0 = 2130969340;

    /**
     * The lowercase group with suffix 1 ascends from 2130969441 to 2130969784. It has the widest
     * spread of any group, mostly because of one jump.
     */
    public static int attrLowerA1 = 2130969441;
    public static int attrLowerB1 = 2130969447;
    public static int attrLowerC1 = 2130969450;
    public static int attrLowerD1 = 2130969451;
    public static int attrLowerE1 = 2130969453;
    public static int attrLowerF1 = 2130969454;
    public static int attrLowerG1 = 2130969455;
    public static int attrLowerH1 = 2130969462;
    public static int attrLowerI1 = 2130969463;
    public static int attrLowerJ1 = 2130969476;
    public static int attrLowerK1 = 2130969480;
    public static int attrLowerL1 = 2130969486;
    public static int attrLowerM1 = 2130969491;
    public static int attrLowerN1 = 2130969509;
    public static int attrLowerO1 = 2130969512;
    public static int attrLowerP1 = 2130969515;
    public static int attrLowerQ1 = 2130969516;
    public static int attrLowerR1 = 2130969520;
    public static int attrLowerS1 = 2130969545;
    public static int attrLowerT1 = 2130969546;
    public static int attrLowerU1 = 2130969548;
    public static int attrLowerV1 = 2130969550;
    public static int attrLowerW1 = 2130969554;
    public static int attrLowerX1 = 2130969555;
    public static int attrLowerY1 = 2130969559;
    /**
     * attrLowerZ1 is 225 above attrLowerY1, the largest step inside any group. It sits one below
     * attrA1.
     */
    public static int attrLowerZ1 = 2130969784;

    /**
     * The five-field suffix 2 group holds the largest literals, 2130969813 to 2130969823.
     * attrLowerD2 to attrLowerE2 steps by seven.
     */
    public static int attrLowerA2 = 2130969813;
    public static int attrLowerB2 = 2130969814;
    public static int attrLowerC2 = 2130969815;
    public static int attrLowerD2 = 2130969816;
    public static int attrLowerE2 = 2130969823;
    /**
     * From here on each value is read from a field of app.R.attr during class initialisation, so
     * loading AttrIds also loads that class. A field name may differ from its source name, as for
     * attrDiscountBanner, which takes dcaDiscountBannerStyle.
     */
    public static int dcaTimeBasedPromotionViewStyle = R.attr.dcaTimeBasedPromotionViewStyle;
    public static int attrDiscountBanner = R.attr.dcaDiscountBannerStyle;
    public static int offerViewStyle = R.attr.dcaOfferViewStyle;
    public static int restaurantDeliveryDetail = R.attr.dcaRestaurantDeliveryDetailStyle;
    public static int dcaVerticalOrderListStyle = R.attr.dcaVerticalOrderListStyle;
    public static int dcaVerticalOrderItemStyle = R.attr.dcaVerticalOrderItemStyle;
    public static int dcaExpandableLayout = R.attr.dcaExpandableLayoutStyle;
    public static int dcaSettingListStyle = R.attr.dcaSettingListStyle;
    public static int dcaSettingListItemStyle = R.attr.dcaSettingListItemStyle;
    public static int simpleHorizontalSliderStyle = R.attr.dcaSimpleHorizontalSliderStyle;
    public static int dcaPromotionExposeList = R.attr.dcaPromotionExposeListStyle;
    public static int dcaPromotionItemStyle = R.attr.dcaPromotionItemStyle;
    public static int dcaQuantityPickerStyle = R.attr.dcaQuantityPickerStyle;
    /**
     * productListStyle and dcaProductListStyle both start from R.attr.dcaProductListStyle, so they
     * hold equal values until one of them is reassigned.
     */
    public static int productListStyle = R.attr.dcaProductListStyle;
    public static int productListItemStyle = R.attr.dcaProductListItemStyle;
    /**
     * Fields from here to the end keep the source name unchanged. The one exception is
     * dcaCategoryItemStyle, which is out of alphabetical order but also keeps its source name.
     */
    public static int accordionViewStyle = R.attr.accordionViewStyle;
    public static int approveBottomSheetStyle = R.attr.approveBottomSheetStyle;
    public static int attrEmptyState = R.attr.attrEmptyState;
    public static int attrForgotPassword = R.attr.attrForgotPassword;
    public static int badgeViewStyle = R.attr.badgeViewStyle;
    public static int basketIndicatorActionStyle = R.attr.basketIndicatorActionStyle;
    public static int cartListItemStyle = R.attr.cartListItemStyle;
    public static int cartListStyle = R.attr.cartListStyle;
    public static int chooseTypeItemStyle = R.attr.chooseTypeItemStyle;
    public static int chooseTypeStyle = R.attr.chooseTypeStyle;
    public static int circularTextViewStyle = R.attr.circularTextViewStyle;
    public static int contactInfoItemStyle = R.attr.contactInfoItemStyle;
    public static int contactInfoStyle = R.attr.contactInfoStyle;
    public static int dcaActionTabsStyle = R.attr.dcaActionTabsStyle;
    public static int dcaActionTextViewStyle = R.attr.dcaActionTextViewStyle;
    public static int dcaAddAddressStyle = R.attr.dcaAddAddressStyle;
    public static int dcaBannerSliderAdapterStyle = R.attr.dcaBannerSliderAdapterStyle;
    public static int dcaBannerSliderStyle = R.attr.dcaBannerSliderStyle;
    public static int dcaBrandListStyle = R.attr.dcaBrandListStyle;
    public static int dcaButtonStyle = R.attr.dcaButtonStyle;
    public static int dcaCardViewListStyle = R.attr.dcaCardViewListStyle;
    public static int dcaCartListStyle = R.attr.dcaCartListStyle;
    public static int dcaChangePhoneNumberStyle = R.attr.dcaChangePhoneNumberStyle;
    public static int dcaClickableTabsStyle = R.attr.dcaClickableTabsStyle;
    public static int dcaComposeTextStyle = R.attr.dcaComposeTextStyle;
    public static int dcaContactDetailsStyle = R.attr.dcaContactDetailsStyle;
    public static int dcaCouponListStyle = R.attr.dcaCouponListStyle;
    public static int dcaDefaultSwitchStyle = R.attr.dcaDefaultSwitchStyle;
    public static int dcaHorizontalPdpTagList = R.attr.dcaHorizontalPdpTagList;
    public static int dcaImageButtonStyle = R.attr.dcaImageButtonStyle;
    public static int dcaImageViewStyle = R.attr.dcaImageViewStyle;
    public static int dcaLinearContactInfoStyle = R.attr.dcaLinearContactInfoStyle;
    public static int dcaMultiHomeBannerSliderStyle = R.attr.dcaMultiHomeBannerSliderStyle;
    public static int dcaMultiReOrderProductListStyle = R.attr.dcaMultiReOrderProductListStyle;
    public static int dcaNavigationRowStyle = R.attr.dcaNavigationRowStyle;
    public static int dcaNoteDisplayStyle = R.attr.dcaNoteDisplayStyle;
    public static int dcaNoteStyle = R.attr.dcaNoteStyle;
    public static int dcaOfferListStyle = R.attr.dcaOfferListStyle;
    public static int dcaOrderStatusAdapterStyle = R.attr.dcaOrderStatusAdapterStyle;
    public static int dcaOrderStatusStepViewStyle = R.attr.dcaOrderStatusStepViewStyle;
    public static int dcaOrderStatusViewStyle = R.attr.dcaOrderStatusViewStyle;
    public static int dcaPaymentSumStyle = R.attr.dcaPaymentSumStyle;
    public static int dcaPreOrderBadgeViewStyle = R.attr.dcaPreOrderBadgeViewStyle;
    /**
     * Same source as productListStyle; because neither field is final, assigning one leaves the
     * other unchanged.
     */
    public static int dcaProductListStyle = R.attr.dcaProductListStyle;
    public static int dcaPromotionViewStyle = R.attr.dcaPromotionViewStyle;
    public static int dcaRestaurantClosedIndicatorStyle = R.attr.dcaRestaurantClosedIndicatorStyle;
    public static int dcaReviewListAdapterStyle = R.attr.dcaReviewListAdapterStyle;
    public static int dcaReviewListStyle = R.attr.dcaReviewListStyle;
    public static int dcaReviewSubmitStyle = R.attr.dcaReviewSubmitStyle;
    public static int dcaSingleRateBarStyle = R.attr.dcaSingleRateBarStyle;
    public static int dcaSuggestListStyle = R.attr.dcaSuggestListStyle;
    public static int dcaTabStyle = R.attr.dcaTabStyle;
    public static int dcaTagItemStyle = R.attr.dcaTagItemStyle;
    public static int dcaTipsListStyle = R.attr.dcaTipsListStyle;
    public static int dcaTransactionListStyle = R.attr.dcaTransactionListStyle;
    public static int dcaVideoImageSliderAdapterStyle = R.attr.dcaVideoImageSliderAdapterStyle;
    public static int dcaVideoImageSliderStyle = R.attr.dcaVideoImageSliderStyle;
    public static int dca_singleSelectSubmitViewStyle = R.attr.dca_singleSelectSubmitViewStyle;
    public static int dca_text_view = R.attr.dca_text_view;
    public static int dca_uipack_phoneNumberInputStyle = R.attr.dca_uipack_phoneNumberInputStyle;
    public static int decorationViewStyle = R.attr.decorationViewStyle;
    public static int deliveryLocationPickerStyle = R.attr.deliveryLocationPickerStyle;
    public static int detailedHorizontalSliderStyle = R.attr.detailedHorizontalSliderStyle;
    public static int linearContactInfoItemStyle = R.attr.linearContactInfoItemStyle;
    public static int linkTextViewStyle = R.attr.linkTextViewStyle;
    public static int locationItemStyle = R.attr.locationItemStyle;
    public static int multiPaneStyle = R.attr.multiPaneStyle;
    public static int multiSelectSubmitStyle = R.attr.multiSelectSubmitStyle;
    public static int multipleRatingItemStyle = R.attr.multipleRatingItemStyle;
    public static int multipleRatingStyle = R.attr.multipleRatingStyle;
    public static int noteViewStyle = R.attr.noteViewStyle;
    public static int productItemStyle = R.attr.productItemStyle;
    public static int productListContainerStyle = R.attr.productListContainerStyle;
    public static int promoInputStyle = R.attr.promoInputStyle;
    public static int richTextViewStyle = R.attr.richTextViewStyle;
    public static int searchResultListStyle = R.attr.searchResultListStyle;
    public static int sortOptionAdapterStyle = R.attr.sortOptionAdapterStyle;
    public static int supportlistdialogTextViewStyle = R.attr.supportlistdialogTextViewStyle;
    public static int textViewStyle = R.attr.textViewStyle;
    /**
     * Last field initialised; once it is set, class initialisation of AttrIds is complete.
     */
    public static int dcaCategoryItemStyle = R.attr.dcaCategoryItemStyle;
}
