/*
 * Collects Android resource ids into one holder of public static int fields that other code reads
 * by name. The first block stores plain integer literals laid out as lettered rows: uppercase rows
 * have a base field plus numbered siblings 0 to 4, and lowercase rows have a base field plus 0 to
 * 5. The second block copies ids from the generated R class. Most of those are string ids, and two
 * are layout ids. No field is final, so each one is set once during class initialization, any
 * caller can reassign it later, and every reader then sees the new value. The class has no methods
 * and serves only as shared state.
 */
package app.resources2;

import app.R;

/**
 * Declared final, so it cannot be subclassed. It still has the implicit public constructor, so
 * instances can be created even though every member is static.
 */
public final class ResourceIds {
    /**
     * Within each row the literals rise from left to right, here from 2131886241 up to 2131887602.
     * Read by column instead, the whole literal block is one strictly increasing sequence with no
     * repeats. The order is the lowercase base column, then the uppercase base column, then
     * lowercase column 0, uppercase column 0, and so on up to lowercase column 5. The compiler
     * accepts a new literal that breaks this order or repeats a value, so any edit must be checked
     * by eye.
     */
    public static int resIdA = 2131886241,resIdA0 = 2131886534,resIdA1 = 2131886889,resIdA2= 2131887175,resIdA3 = 2131887333,resIdA4=2131887602;
    /**
     * resIdA and resIdB also exist in ExtraResourceIds with different values, 2131951911 there
     * against 2131886241 here. Static-importing both classes makes those names ambiguous, so refer
     * to them through the class name. These literals stay exactly as written however R is
     * regenerated, so any change has to be made here by hand.
     */
    public static int resIdB = 2131886242,resIdB0 = 2131886535,resIdB1 = 2131886890,resIdB2= 2131887176,resIdB3 = 2131887334,resIdB4=2131887608;
    /**
     * Every value is below Integer.MAX_VALUE (2147483647), so the literals compile as positive
     * ints with no L suffix. One more digit, for example 21318862440, would be rejected as out of
     * range.
     */
    public static int resIdC = 2131886244,resIdC0 = 2131886559,resIdC1 = 2131886891,resIdC2= 2131887177,resIdC3 = 2131887335,resIdC4=2131887611;
    /**
     * These fields are not final, so they are not compile-time constants. javac does not inline
     * them into callers; each read fetches the current value at run time. They also cannot be used
     * as switch case labels or as annotation arguments.
     */
    public static int resIdD = 2131886245,resIdD0 = 2131886561,resIdD1 = 2131886896,resIdD2= 2131887179,resIdD3 = 2131887336,resIdD4=2131887614;
    /**
     * Steps between rows are uneven. In column 0, D0 is 2131886561 and E0 is 2131886563, a gap of
     * 2, while J0 to K0 further down goes from 2131886581 to 2131886630. No formula gives one
     * field from another, so each must be looked up by its own name.
     */
    public static int resIdE = 2131886246,resIdE0 = 2131886563,resIdE1 = 2131886897,resIdE2= 2131887180,resIdE3 = 2131887346,resIdE4=2131887615;

    /**
     * The blank lines between rows carry no meaning. Each line is one declaration whose fields
     * share a single modifier list.
     */
    public static int resIdF = 2131886247,resIdF0 = 2131886568,resIdF1 = 2131886898,resIdF2= 2131887186,resIdF3 = 2131887347,resIdF4=2131887618;
    public static int resIdG = 2131886248,resIdG0 = 2131886569,resIdG1 = 2131886901,resIdG2= 2131887208,resIdG3 = 2131887348,resIdG4=2131887619;

    public static int resIdH = 2131886249,resIdH0 = 2131886573,resIdH1 = 2131886902,resIdH2= 2131887218,resIdH3 = 2131887349,resIdH4=2131887620;

    public static int resIdI = 2131886252,resIdI0 = 2131886580,resIdI1 = 2131886917,resIdI2= 2131887219,resIdI3 = 2131887350,resIdI4=2131887621;

    public static int resIdJ = 2131886255,resIdJ0= 2131886581, resIdJ1 = 2131886924,resIdJ2= 2131887220,resIdJ3 = 2131887352,resIdJ4=2131887622;

    /**
     * K is where the base column first jumps, from J at 2131886255 to 2131886270. Siblings are not
     * fixed offsets from their base either: K0 minus K is 360, while A0 minus A is 293.
     */
    public static int resIdK = 2131886270,resIdK0 = 2131886630,resIdK1 = 2131886927,resIdK2= 2131887221,resIdK3 = 2131887359,resIdK4=2131887623;

    public static int resIdL = 2131886273,resIdL0 = 2131886631,resIdL1 = 2131886930,resIdL2= 2131887223,resIdL3 = 2131887362,resIdL4=2131887624;

    public static int resIdM = 2131886280,resIdM0 = 2131886703,resIdM1 = 2131886941,resIdM2= 2131887224,resIdM3 = 2131887367,resIdM4=2131887625;

    public static int resIdN = 2131886320,resIdN0 = 2131886714,resIdN1 = 2131886943,resIdN2= 2131887225,resIdN3 = 2131887370,resIdN4 = 2131887626;

    public static int resIdO = 2131886322,resIdO0 = 2131886715,resIdO1 = 2131886952,resIdO2= 2131887226,resIdO3 = 2131887371,resIdO4=2131887627;

    /**
     * Column 3 jumps from O3 at 2131887371 to P3 at 2131887419, a step of 48 and the largest in
     * that column. The ascending order still holds.
     */
    public static int resIdP = 2131886325,resIdP0 = 2131886734,resIdP1 = 2131886953,resIdP2= 2131887227,resIdP3 = 2131887419,resIdP4 = 2131887634;

    public static int resIdQ = 2131886326,resIdQ0 = 2131886737,resIdQ1 = 2131886958,resIdQ2= 2131887228,resIdQ3 = 2131887420,resIdQ4=2131887636;

    public static int resIdR = 2131886330,resIdR0 = 2131886738,resIdR1 = 2131886959,resIdR2= 2131887229,resIdR3 = 2131887421,resIdR4 = 2131887690;

    public static int resIdS = 2131886341,resIdS0 = 2131886742,resIdS1 = 2131886960,resIdS2= 2131887236,resIdS3 = 2131887422,resIdS4 = 2131887694;

    public static int resIdT = 2131886345,resIdT0 = 2131886744,resIdT1 = 2131886963,resIdT2= 2131887237,resIdT3 = 2131887423,resIdT4 = 2131887695;

    public static int resIdU = 2131886347,resIdU0 = 2131886746,resIdU1 = 2131886964,resIdU2= 2131887238,resIdU3 = 2131887427,resIdU4 = 2131887698;

    public static int resIdV = 2131886352,resIdV0 = 2131886747,resIdV1 = 2131886965,resIdV2= 2131887239,resIdV3 = 2131887428,resIdV4 = 2131887699;

    public static int resIdW = 2131886354,resIdW0 = 2131886748,resIdW1 = 2131886967,resIdW2= 2131887241,resIdW3 = 2131887429,resIdW4 = 2131887700;

    public static int resIdX = 2131886359,resIdX0 = 2131886749,resIdX1 = 2131886968,resIdX2= 2131887242,resIdX3 = 2131887450,resIdX4 = 2131887708;

    public static int resIdY = 2131886360,resIdY0 = 2131886750,resIdY1 = 2131886983,resIdY2= 2131887244,resIdY3 = 2131887455,resIdY4 = 2131887709;

    /**
     * Z closes the uppercase rows. Z4 at 2131887710 is followed in the sequence by resIdLowerA5 at
     * 2131887711, one higher, so the lowercase rows below interleave with the uppercase ones
     * rather than following them.
     */
    public static int resIdZ = 2131886361,resIdZ0 = 2131886751,resIdZ1 = 2131886989,resIdZ2= 2131887245,resIdZ3 = 2131887475,resIdZ4 = 2131887710;

    /**
     * Lowercase rows carry seven fields each instead of six. resIdLowerA at 2131886108 is the
     * smallest literal in the class, and resIdLowerZ at 2131886240 is exactly one below resIdA at
     * 2131886241.
     */
    public static int resIdLowerA = 2131886108,resIdLowerA0= 2131886363,resIdLowerA1= 2131886752,resIdLowerA2= 2131886990,resIdLowerA3= 2131887246,resIdLowerA4 = 2131887481,resIdLowerA5 = 2131887711;
    public static int resIdLowerB = 2131886119,resIdLowerB0= 2131886364,resIdLowerB1= 2131886753,resIdLowerB2= 2131887004,resIdLowerB3= 2131887249,resIdLowerB4 = 2131887482,resIdLowerB5 = 2131887712;
    public static int resIdLowerC = 2131886127,resIdLowerC0= 2131886366,resIdLowerC1= 2131886754,resIdLowerC2= 2131887005,resIdLowerC3= 2131887250,resIdLowerC4 = 2131887483,resIdLowerC5 = 2131887713;
    public static int resIdLowerD = 2131886128,resIdLowerD0= 2131886367,resIdLowerD1= 2131886755,resIdLowerD2= 2131887006,resIdLowerD3= 2131887252,resIdLowerD4 = 2131887484,resIdLowerD5 = 2131887714;
    public static int resIdLowerE = 2131886129,resIdLowerE0= 2131886368,resIdLowerE1= 2131886762,resIdLowerE2= 2131887007,resIdLowerE3= 2131887288,resIdLowerE4 = 2131887516,resIdLowerE5 = 2131887715;

    public static int resIdLowerF = 2131886138,resIdLowerF0= 2131886374,resIdLowerF1= 2131886766,resIdLowerF2= 2131887008,resIdLowerF3= 2131887289,resIdLowerF4 = 2131887517,resIdLowerF5 = 2131887718;
    public static int resIdLowerG = 2131886139,resIdLowerG0= 2131886382,resIdLowerG1= 2131886771,resIdLowerG2= 2131887011,resIdLowerG3= 2131887290,resIdLowerG4 = 2131887518,resIdLowerG5 = 2131887731;
    public static int resIdLowerH = 2131886140,resIdLowerH0= 2131886383,resIdLowerH1= 2131886772,resIdLowerH2= 2131887020,resIdLowerH3= 2131887292,resIdLowerH4 = 2131887519,resIdLowerH5 = 2131887737;
    public static int resIdLowerI = 2131886141,resIdLowerI0= 2131886387,resIdLowerI1= 2131886776,resIdLowerI2= 2131887036,resIdLowerI3= 2131887294,resIdLowerI4 = 2131887521,resIdLowerI5 = 2131887738;
    public static int resIdLowerJ = 2131886142,resIdLowerJ0= 2131886388,resIdLowerJ1= 2131886779,resIdLowerJ2= 2131887037,resIdLowerJ3= 2131887295,resIdLowerJ4 = 2131887527,resIdLowerJ5 = 2131887739;
    public static int resIdLowerK = 2131886143,resIdLowerK0= 2131886389,resIdLowerK1= 2131886780,resIdLowerK2= 2131887043,resIdLowerK3= 2131887296,resIdLowerK4 = 2131887544,resIdLowerK5 = 2131887740;
    public static int resIdLowerL = 2131886149,resIdLowerL0= 2131886390,resIdLowerL1= 2131886782,resIdLowerL2= 2131887045,resIdLowerL3= 2131887298,resIdLowerL4 = 2131887549,resIdLowerL5 = 2131887744;

    public static int resIdLowerM = 2131886150,resIdLowerM0= 2131886391,resIdLowerM1= 2131886783,resIdLowerM2= 2131887046,resIdLowerM3= 2131887300,resIdLowerM4 = 2131887550,resIdLowerM5 = 2131887760;
    public static int resIdLowerN = 2131886151,resIdLowerN0= 2131886401,resIdLowerN1= 2131886786,resIdLowerN2= 2131887047,resIdLowerN3= 2131887301,resIdLowerN4 = 2131887553,resIdLowerN5 = 2131887761;
    /**
     * Column 1 steps from N1 at 2131886786 to O1 at 2131886867, a gap of 81, with no fields in
     * between.
     */
    public static int resIdLowerO = 2131886152,resIdLowerO0= 2131886411,resIdLowerO1= 2131886867,resIdLowerO2= 2131887048,resIdLowerO3= 2131887302,resIdLowerO4 = 2131887561,resIdLowerO5 = 2131887763;
    public static int resIdLowerP = 2131886153,resIdLowerP0= 2131886415,resIdLowerP1= 2131886868,resIdLowerP2= 2131887049,resIdLowerP3= 2131887316,resIdLowerP4 = 2131887563,resIdLowerP5 = 2131887831;
    public static int resIdLowerQ = 2131886154,resIdLowerQ0= 2131886416,resIdLowerQ1= 2131886872,resIdLowerQ2= 2131887050,resIdLowerQ3= 2131887319,resIdLowerQ4 = 2131887587,resIdLowerQ5 = 2131887832;

    public static int resIdLowerR = 2131886155,resIdLowerR0= 2131886426,resIdLowerR1= 2131886873,resIdLowerR2= 2131887051,resIdLowerR3= 2131887320,resIdLowerR4 = 2131887591,resIdLowerR5 = 2131887835;
    public static int resIdLowerS = 2131886157,resIdLowerS0= 2131886439,resIdLowerS1= 2131886874,resIdLowerS2= 2131887068,resIdLowerS3= 2131887322,resIdLowerS4 = 2131887592,resIdLowerS5 = 2131887836;
    public static int resIdLowerT = 2131886158,resIdLowerT0= 2131886441,resIdLowerT1= 2131886875,resIdLowerT2= 2131887069,resIdLowerT3= 2131887323,resIdLowerT4 = 2131887593,resIdLowerT5 = 2131887837;
    public static int resIdLowerU = 2131886164,resIdLowerU0= 2131886451,resIdLowerU1= 2131886876,resIdLowerU2= 2131887081,resIdLowerU3= 2131887324,resIdLowerU4 = 2131887594,resIdLowerU5 = 2131887838;
    public static int resIdLowerV = 2131886166,resIdLowerV0= 2131886453,resIdLowerV1= 2131886877,resIdLowerV2= 2131887088,resIdLowerV3= 2131887326,resIdLowerV4 = 2131887595,resIdLowerV5 = 2131887852;
    /**
     * The base column steps from V at 2131886166 to W at 2131886225, a gap of 59. The next three
     * rows then step by 9, 1 and 5.
     */
    public static int resIdLowerW = 2131886225,resIdLowerW0= 2131886458,resIdLowerW1= 2131886878,resIdLowerW2= 2131887110,resIdLowerW3= 2131887327,resIdLowerW4 = 2131887596,resIdLowerW5 = 2131887855;
    public static int resIdLowerX = 2131886234,resIdLowerX0= 2131886462,resIdLowerX1= 2131886884,resIdLowerX2= 2131887111,resIdLowerX3= 2131887328,resIdLowerX4 = 2131887597,resIdLowerX5 = 2131887857;
    public static int resIdLowerY = 2131886235,resIdLowerY0= 2131886464,resIdLowerY1= 2131886887,resIdLowerY2= 2131887113,resIdLowerY3= 2131887329,resIdLowerY4 = 2131887598,resIdLowerY5 = 2131887888;
    /**
     * This is the only lowercase row without a 5 field. It stops at resIdLowerZ4, so there is no
     * resIdLowerZ5 to read, and the last value in column 5 is resIdLowerY5 at 2131887888.
     */
    public static int resIdLowerZ = 2131886240,resIdLowerZ0= 2131886484,resIdLowerZ1= 2131886888,resIdLowerZ2= 2131887174,resIdLowerZ3= 2131887332,resIdLowerZ4 = 2131887601;

    /**
     * From here on, values are read from R when this class initializes, so they follow whatever
     * ids the build generates. The qualified app.R on these three lines and the imported R below
     * name the same class, so the two spellings can be used interchangeably.
     */
    public static int todayAtTime = app.R.string.todayAtTime;
    public static int yesterdayAtTime = app.R.string.yesterdayAtTime;
    public static int tier5Title = app.R.string.tier5Title;
    /**
     * The name is styled like a constant, but the field is as mutable as every other field here.
     */
    public static int CHECKOUT_STEPPER_CONTACT_DETAILS = R.string.CHECKOUT_STEPPER_CONTACT_DETAILS;
    public static int J4 = R.string.J4;
    public static int L = R.string.L;
    public static int RES_ID_NOTIFICATION_PREFERENCES_SUCCESS = R.string.RES_ID_NOTIFICATION_PREFERENCES_SUCCESS;
    public static int RES_ID_NOTIFICATION_PREFERENCES_TITLE = R.string.RES_ID_NOTIFICATION_PREFERENCES_TITLE;
    public static int aboutApp = R.string.aboutApp;
    public static int account = R.string.account;
    public static int accountInfo = R.string.accountInfo;
    public static int accountInfoDescription = R.string.accountInfoDescription;
    public static int addAddressTitle = R.string.addAddressTitle;
    public static int addNewAddress = R.string.addNewAddress;
    public static int addedToCartMessage = R.string.addedToCartMessage;
    public static int addressUpdated = R.string.addressUpdated;
    public static int alertActionLabel = R.string.alertActionLabel;
    public static int alertMessage = R.string.alertMessage;
    /**
     * This reads R.string, so the field holds a string resource id even though its name suggests
     * an animation. The same is true of coupon_anim further down.
     */
    public static int anim_success = R.string.anim_success;
    public static int apartmentLabel = R.string.apartmentLabel;
    public static int branchMapTitle = R.string.branchMapTitle;
    public static int cancel = R.string.cancel;
    public static int carPlateHint = R.string.carPlateHint;
    public static int car_pickup = R.string.car_pickup;
    public static int cardProductList = R.string.cardProductList;
    public static int cardReview = R.string.cardReview;
    public static int cardValet = R.string.cardValet;
    public static int cardWaiter = R.string.cardWaiter;
    public static int cartAddedMessage = R.string.cartAddedMessage;
    public static int cartCountLabel = R.string.cartCountLabel;
    public static int cartErrorMessage = R.string.cartErrorMessage;
    public static int cartUpdatedMessage = R.string.cartUpdatedMessage;
    public static int cart_preorder_error = R.string.cart_preorder_error;
    public static int changePasswordTitle = R.string.changePasswordTitle;
    public static int collect_order = R.string.collect_order;
    public static int companyInfoTitle = R.string.companyInfoTitle;
    public static int confirm = R.string.confirm;
    public static int confirmButtonText = R.string.confirmButtonText;
    public static int confirm_password = R.string.confirm_password;
    public static int copyLink = R.string.copyLink;
    public static int countLabel = R.string.countLabel;
    public static int countrySettings = R.string.countrySettings;
    public static int coupon_anim = R.string.coupon_anim;
    public static int customerServiceTitle = R.string.customerServiceTitle;
    public static int defaultUserName = R.string.defaultUserName;
    public static int deleteAddressApprove = R.string.deleteAddressApprove;
    public static int deleteAddressDescription = R.string.deleteAddressDescription;
    public static int deleteAddressTitle = R.string.deleteAddressTitle;
    public static int deliverNow = R.string.deliverNow;
    public static int delivery = R.string.delivery;
    public static int deliveryErrorMessage = R.string.deliveryErrorMessage;
    public static int deliveryLocationTitle = R.string.deliveryLocationTitle;
    public static int deliveryOptionLabel = R.string.deliveryOptionLabel;
    public static int deliveryTypeSelected = R.string.deliveryTypeSelected;
    public static int delivery_availability_madetoorder = R.string.delivery_availability_madetoorder;
    public static int delivery_date_error = R.string.delivery_date_error;
    public static int dine_in = R.string.dine_in;
    public static int doorDeliveryTitle = R.string.doorDeliveryTitle;
    public static int drive_through = R.string.drive_through;
    public static int drive_through_order = R.string.drive_through_order;
    public static int editAddressTitle = R.string.editAddressTitle;
    public static int emailHint = R.string.emailHint;
    public static int emailOptionalLabel = R.string.emailOptionalLabel;
    public static int emailRequiredLabel = R.string.emailRequiredLabel;
    public static int existing_password = R.string.existing_password;
    public static int favoriteRemovedMessage = R.string.favoriteRemovedMessage;
    public static int favorites = R.string.favorites;
    public static int firstNameHint = R.string.firstNameHint;
    public static int generic_submit = R.string.generic_submit;
    public static int guestName = R.string.guestName;
    public static int homeSearchTitle = R.string.homeSearchTitle;
    public static int home_delivery = R.string.home_delivery;
    public static int inRestaurantSelected = R.string.inRestaurantSelected;
    public static int invalidLocationMessage = R.string.invalidLocationMessage;
    public static int iyzicoTitle = R.string.iyzicoTitle;
    public static int language = R.string.language;
    public static int languageListLabel = R.string.languageListLabel;
    public static int languageSettings = R.string.languageSettings;
    public static int languageSettingsTitle = R.string.languageSettingsTitle;
    public static int lastNameHint = R.string.lastNameHint;
    public static int lbl_email = R.string.lbl_email;
    public static int lbl_first_last_name = R.string.lbl_first_last_name;
    public static int lbl_first_name = R.string.lbl_first_name;
    public static int lbl_last_name = R.string.lbl_last_name;
    public static int leaveAtDoorLabel = R.string.leaveAtDoorLabel;
    public static int localizationSettingsTitle = R.string.localizationSettingsTitle;
    public static int locationAddressName = R.string.locationAddressName;
    public static int locationPermissionBody = R.string.locationPermissionBody;
    public static int locationPermissionConfirm = R.string.locationPermissionConfirm;
    public static int locationPermissionDismiss = R.string.locationPermissionDismiss;
    public static int locationPermissionHeader = R.string.locationPermissionHeader;
    public static int locationSettingsBody = R.string.locationSettingsBody;
    public static int locationSettingsConfirm = R.string.locationSettingsConfirm;
    public static int locationSettingsDismiss = R.string.locationSettingsDismiss;
    public static int locationSettingsHeader = R.string.locationSettingsHeader;
    public static int login = R.string.login;
    public static int loginDescription = R.string.loginDescription;
    public static int loginLinkText = R.string.loginLinkText;
    public static int loginLinkUrl = R.string.loginLinkUrl;
    public static int loginNegativeAction = R.string.loginNegativeAction;
    public static int loginPositiveAction = R.string.loginPositiveAction;
    public static int loginTitle = R.string.loginTitle;
    public static int logout = R.string.logout;
    public static int logoutCancel = R.string.logoutCancel;
    public static int logoutConfirm = R.string.logoutConfirm;
    public static int logoutDescription = R.string.logoutDescription;
    public static int logoutSuccessMessage = R.string.logoutSuccessMessage;
    public static int logoutTitle = R.string.logoutTitle;
    /**
     * The field name and the resource name differ: loyaltyPoints holds the id of
     * R.string.loyaltyPointsName. Search for the resource name, not the field name, when tracing
     * where this text comes from.
     */
    public static int loyaltyPoints = R.string.loyaltyPointsName;
    public static int loyaltyPointsMessage = R.string.loyaltyPointsMessage;
    public static int loyaltyRedeemedMessage = R.string.loyaltyRedeemedMessage;
    public static int loyaltyTitle = R.string.loyaltyTitle;
    public static int loyalty_point_billTotal = R.string.loyalty_point_billTotal;
    public static int makeDefaultLabel = R.string.makeDefaultLabel;
    public static int mapScreenTitle = R.string.mapScreenTitle;
    public static int moreTab = R.string.moreTab;
    public static int myAddressEmptyAction = R.string.myAddressEmptyAction;
    public static int myAddressEmptyBody = R.string.myAddressEmptyBody;
    public static int myAddressEmptyTitle = R.string.myAddressEmptyTitle;
    public static int myAddresses = R.string.myAddresses;
    public static int myCards = R.string.myCards;
    public static int myOrders = R.string.myOrders;
    public static int needHelp = R.string.needHelp;
    public static int new_password = R.string.new_password;
    public static int noCurrentAddressMessage = R.string.noCurrentAddressMessage;
    public static int noDeliveryLocationsMessage = R.string.noDeliveryLocationsMessage;
    public static int notificationEmailTitle = R.string.notificationEmailTitle;
    public static int notificationPushTitle = R.string.notificationPushTitle;
    public static int notificationSettings = R.string.notificationSettings;
    public static int notificationSmsTitle = R.string.notificationSmsTitle;
    public static int passwordHint = R.string.passwordHint;
    public static int preOrderAcceptButton = R.string.preOrderAcceptButton;
    public static int preOrderDeclineButton = R.string.preOrderDeclineButton;
    public static int preOrderDescription = R.string.preOrderDescription;
    public static int preOrderTitle = R.string.preOrderTitle;
    public static int productAddedMessage = R.string.productAddedMessage;
    public static int promotionApplied = R.string.promotionApplied;
    public static int promotionRemoved = R.string.promotionRemoved;
    public static int quickInfoDescription = R.string.quickInfoDescription;
    public static int r1 = R.string.r1;
    public static int rateInputHint = R.string.rateInputHint;
    public static int rateNoteMessage = R.string.rateNoteMessage;
    public static int rateNoteTitle = R.string.rateNoteTitle;
    public static int rateOrderTitle = R.string.rateOrderTitle;
    public static int reOrderErrorMessage = R.string.reOrderErrorMessage;
    public static int redeemedMessage = R.string.redeemedMessage;
    public static int referFriendTitle = R.string.referFriendTitle;
    public static int removedFromFavorites = R.string.removedFromFavorites;
    public static int reviewMessage = R.string.reviewMessage;
    public static int reviewNoteHint = R.string.reviewNoteHint;
    public static int reviewNoteTitle = R.string.reviewNoteTitle;
    public static int reviewRateDriver = R.string.reviewRateDriver;
    public static int reviewRateFood = R.string.reviewRateFood;
    public static int reviewRateService = R.string.reviewRateService;
    public static int reviewSubmitButton = R.string.reviewSubmitButton;
    public static int reviewSubmitted = R.string.reviewSubmitted;
    public static int reviewsTitle = R.string.reviewsTitle;
    public static int save = R.string.save;
    public static int saveAddressLabel = R.string.saveAddressLabel;
    public static int scanLocationNotFound = R.string.scanLocationNotFound;
    public static int scheduleLater = R.string.scheduleLater;
    public static int searchHint = R.string.searchHint;
    public static int searchHintWithBrand = R.string.searchHintWithBrand;
    public static int searchResults = R.string.searchResults;
    public static int searchResultsFor = R.string.searchResultsFor;
    public static int self_pickup = R.string.self_pickup;
    public static int self_pickup_order = R.string.self_pickup_order;
    public static int sort = R.string.sort;
    public static int stepperPickupPointLayout = R.string.stepperPickupPointLayout;
    public static int storeCredit = R.string.storeCredit;
    public static int storeCreditCapMessage = R.string.storeCreditCapMessage;
    public static int tableNumberHint = R.string.tableNumberHint;
    public static int text_delivered_on = R.string.text_delivered_on;
    public static int text_order_on = R.string.text_order_on;
    public static int text_order_placed = R.string.text_order_placed;
    public static int text_pickup_on = R.string.text_pickup_on;
    public static int threeDSecureTitle = R.string.threeDSecureTitle;
    public static int timeTypeSelectionTitle = R.string.timeTypeSelectionTitle;
    public static int today = R.string.today;
    public static int trackOrderTitle = R.string.trackOrderTitle;
    public static int trackOrders = R.string.trackOrders;
    public static int unavailableOptionMessage = R.string.unavailableOptionMessage;
    public static int unavailableProductMessage = R.string.unavailableProductMessage;
    public static int valetRequested = R.string.valetRequested;
    public static int verificationText = R.string.verificationText;
    public static int waiterRequested = R.string.waiterRequested;
    public static int welcomeMessage = R.string.welcomeMessage;
    public static int whatsAppUnavailable = R.string.whatsAppUnavailable;
    public static int yesterday = R.string.yesterday;
    /**
     * This reads R.layout rather than R.string, so it and reOrderLayout below hold layout ids.
     * They belong with view inflation, not with string lookup.
     */
    public static int fragmentChangePhoneNumber = R.layout.change_phone_number;
    public static int reOrderLayout = R.layout.reorder;
    /**
     * Field names from here on do not match their resource names. offersTitle reads
     * R.string.offers, and discardStoreCreditTitle reads R.string.dialog_title_msg_4.
     */
    public static int offersTitle = R.string.offers;
    public static int discardStoreCreditTitle = R.string.dialog_title_msg_4;
    /**
     * The positive and negative labels reuse the generic R.string.yes and R.string.no entries.
     * Editing those strings changes this dialog's buttons too, along with anything else that reads
     * them.
     */
    public static int discardStoreCreditPositive = R.string.yes;
    public static int discardStoreCreditNegative = R.string.no;
}
