/*
 * Holds int values as public static, non-final fields with no methods. The fixed literals come
 * first, in two strictly ascending groups that meet end to end. The rest are copied from app.R
 * during class initialisation. Those come from both app.R.string and app.R.color, so a field's
 * source, not the class name, shows which kind it holds. Fields initialise in source order,
 * literals before any app.R read.
 */
package app.res;

import app.R;

/**
 * Not final, so readers fetch each field's current value at run time and cannot use it as a switch
 * case label.
 */
public final class StringIds {
    /**
     * The uppercase group ascends from 2131099857 to 2131100465. stringG to stringH jumps by 484.
     */
    public static int stringA = 2131099857;
    public static int stringB = 2131099858;
    public static int stringC = 2131099859;
    public static int stringD = 2131099861;
    public static int stringE = 2131099862;
    public static int stringF = 2131099864;
    public static int stringG = 2131099866;
    public static int stringH = 2131100350;
    public static int stringI = 2131100352;
    public static int stringJ = 2131100355;
    public static int stringK = 2131100446;
    public static int stringL = 2131100463;
    /**
     * stringM is the largest literal in StringIds.
     */
    public static int stringM = 2131100465;

    /**
     * The lowercase group holds the smallest literals, ascending from 2131099682 to 2131099856,
     * below every uppercase value.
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
    /**
     * stringLowerZ is one below stringA, so the two literal groups form one ascending range.
     */
    public static int stringLowerZ = 2131099856;
    /**
     * From here values are read from app.R.color or app.R.string; each line's source decides
     * which.
     */
    public static int defaultTextColor = R.color.default_text_color;
    public static int defaultButtonColor = R.color.default_button_color;
    public static int TAG_ICON_TINT = R.color.TAG_ICON_TINT;
    public static int TAG_TEXT_COLOR = R.color.TAG_TEXT_COLOR;
    public static int accentColor = R.color.accentColor;
    public static int actionButtonTextColor = R.color.actionButtonTextColor;
    public static int addButton = R.string.addButton;
    public static int addButtonIconTint = R.string.addButtonIconTint;
    public static int badgeFormat = R.string.badgeFormat;
    public static int badgeTextColor = R.color.badgeTextColor;
    /**
     * Same source as ColorIds.borderColor; likewise inputText further down matches
     * ColorIds.inputText.
     */
    public static int borderColor = R.color.borderColor;
    public static int budgetCurrencyCode = R.string.budgetCurrencyCode;
    public static int buttonIconTint = R.color.buttonIconTint;
    public static int cardContentColor = R.color.cardContentColor;
    public static int contactEmail = R.string.contactEmail;
    public static int contactPhone = R.string.contactPhone;
    public static int contactReport = R.string.contactReport;
    public static int contactWhatsapp = R.string.contactWhatsapp;
    public static int couponTintApplied = R.color.couponTintApplied;
    public static int couponTintNotApplied = R.color.couponTintNotApplied;
    public static int couponTitleFormat = R.string.couponTitleFormat;
    public static int currentStep = R.color.currentStep;
    public static int dcaPromotionDescription = R.string.dcaPromotionDescription;
    public static int defaultBackgroundColor = R.color.defaultBackgroundColor;
    public static int defaultButtonIconColor = R.string.defaultButtonIconColor;
    public static int defaultColor = R.color.defaultColor;
    public static int descriptionDisabled = R.color.descriptionDisabled;
    public static int disabledColor = R.color.disabledColor;
    public static int dividerColor = R.color.dividerColor;
    public static int error = R.color.error;
    public static int errorState = R.string.errorState;
    public static int filtersLabel = R.string.filtersLabel;
    public static int headerTextColor = R.color.headerTextColor;
    public static int highlightColor = R.color.highlightColor;
    public static int infoTintColor = R.color.infoTintColor;
    public static int inputBorderColor = R.color.inputBorderColor;
    public static int inputLabelColor = R.color.inputLabelColor;
    public static int inputText = R.color.inputText;
    public static int inputTextColor = R.color.inputTextColor;
    public static int labelColor = R.color.labelColor;
    /**
     * Named pointsLabel but sourced from R.string.points.
     */
    public static int pointsLabel = R.string.points;
    public static int preorder = R.string.preorder;
    public static int primaryAccent = R.color.primaryAccent;
    public static int progressBarColor = R.color.progressBarColor;
    public static int progressTextColor = R.color.progressTextColor;
    public static int requiredItemsText = R.string.requiredItemsText;
    public static int requiredMark = R.color.requiredMark;
    public static int saveButtonColor = R.color.saveButtonColor;
    public static int secondaryAccent = R.color.secondaryAccent;
    public static int selectionColor = R.color.selectionColor;
    public static int showLess = R.string.showLess;
    public static int showMore = R.string.showMore;
    public static int sortByLabel = R.string.sortByLabel;
    public static int sortNameAZ = R.string.sortNameAZ;
    public static int sortNameZA = R.string.sortNameZA;
    public static int sortNewest = R.string.sortNewest;
    public static int sortPopular = R.string.sortPopular;
    public static int sortPriceAscending = R.string.sortPriceAscending;
    public static int sortPriceDescending = R.string.sortPriceDescending;
    public static int sortRecommended = R.string.sortRecommended;
    public static int stepNumber = R.color.stepNumber;
    public static int stepTitle = R.color.stepTitle;
    public static int strokeBox = R.string.strokeBox;
    /**
     * Named success but sourced from R.color.status_success.
     */
    public static int success = R.color.status_success;
    public static int surfaceColor = R.color.surfaceColor;
    public static int tabTextUnselected = R.color.tabTextUnselected;
    public static int timer_format = R.string.timer_format;
    public static int unselectedStroke = R.color.unselectedStroke;
    public static int white = R.color.white;
    public static int stepCompleted = R.color.stepCompleted;
    public static int stepPending = R.color.stepPending;
    /**
     * Sixteen fields, each from its own R.string entry, so each name maps to a distinct source.
     */
    public static int orderStatusPending = R.string.orderStatusPending;
    public static int orderStatusAttemptFailed = R.string.orderStatusAttemptFailed;
    public static int orderStatusReceived = R.string.orderStatusReceived;
    public static int orderStatusCanceledByRestaurant = R.string.orderStatusCanceledByRestaurant;
    public static int orderStatusCanceledByCustomer = R.string.orderStatusCanceledByCustomer;
    public static int orderStatusBeingPrepared = R.string.orderStatusBeingPrepared;
    public static int orderStatusReadyToPickup = R.string.orderStatusReadyToPickup;
    public static int orderStatusWaitingForDriver = R.string.orderStatusWaitingForDriver;
    public static int orderStatusFailedToDeliver = R.string.orderStatusFailedToDeliver;
    public static int orderStatusOnItsWay = R.string.orderStatusOnItsWay;
    public static int orderStatusVeryClose = R.string.orderStatusVeryClose;
    public static int orderStatusDelivered = R.string.orderStatusDelivered;
    public static int orderStatusPickedUp = R.string.orderStatusPickedUp;
    public static int orderStatusRefunded = R.string.orderStatusRefunded;
    public static int orderStatusOnHold = R.string.orderStatusOnHold;
    public static int orderStatusConfirmed = R.string.orderStatusConfirmed;
    /**
     * The remaining fields are all sourced from app.R.string; secondaryAction is the last
     * initialised.
     */
    public static int orderNumberFormat = R.string.orderNumberFormat;
    public static int editReview = R.string.editReview;
    public static int rateOrder = R.string.rateOrder;
    public static int secondaryAction = R.string.secondaryAction;
}
