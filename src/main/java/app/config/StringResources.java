package app.config;

import app.R;

/**
 * String ids for the framework's set-up and error messages; each field points into R.
 */
public final class StringResources {
    public static int notificationChannelName = R.string.notificationChannelName;
    public static int socialServiceNotReachable = R.string.socialServiceNotReachable;
    public static int verification_error_message = R.string.verification_error_message;
    public static int too_many_requests = R.string.too_many_requests;
    public static int general_error_message = R.string.general_error_message;
    public static int delivery_label = R.string.delivery_label;
    public static int loyalty_points_error_401 = R.string.loyalty_points_error_401;
    public static int loyalty_points_error_402 = R.string.loyalty_points_error_402;
    public static int loyalty_points_error_403 = R.string.loyalty_points_error_403;
}
