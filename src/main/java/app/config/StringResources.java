/*
 * Holds string resource ids in public static fields that are not final. Any code can assign
 * another id before the framework reads one, and readers see the reassigned id, not the R value.
 */
package app.config;

import app.R;

/**
 * String ids for the framework's set-up and error messages; each field points into R.
 */
public final class StringResources {
    /**
     * Each initializer copies its id from the generated R class once, when this class is first
     * initialised. Later changes to a field never alter R itself.
     */
    public static int notificationChannelName = R.string.notificationChannelName;
    public static int socialServiceNotReachable = R.string.socialServiceNotReachable;
    public static int verification_error_message = R.string.verification_error_message;
    public static int too_many_requests = R.string.too_many_requests;
    public static int general_error_message = R.string.general_error_message;
    public static int delivery_label = R.string.delivery_label;
    /**
     * Loyalty point errors get three separate message ids, one for each suffix, so each error case
     * can show its own text.
     */
    public static int loyalty_points_error_401 = R.string.loyalty_points_error_401;
    public static int loyalty_points_error_402 = R.string.loyalty_points_error_402;
    public static int loyalty_points_error_403 = R.string.loyalty_points_error_403;
    /**
     * The resCard group serves the saved-card screens: the delete confirmation, its two buttons,
     * the success note and the texts for an empty list.
     */
    public static int resCardDeleteTitle = R.string.resCardDeleteTitle;
    public static int resCardDeleteMessage = R.string.resCardDeleteMessage;
    public static int resCardApprovePrimaryButton = R.string.resCardApprovePrimaryButton;
    public static int resCardDeclineSecondaryButton = R.string.resCardDeclineSecondaryButton;
    public static int resCardDeletedSuccessMessage = R.string.resCardDeletedSuccessMessage;
    public static int resCardsTitle = R.string.resCardsTitle;
    public static int resNotFoundSavedCardTitle = R.string.resNotFoundSavedCardTitle;
    public static int resNotFoundSavedCardSubTitle = R.string.resNotFoundSavedCardSubTitle;
}
