/*
 * Drawable ids for payment card icons: one field per card scheme plus a default. Each is a mutable
 * static field that starts from its R value.
 */
package theme;

import app.R;

public final class Drawables {
    public static int icMastercard = R.drawable.payment_mastercard;
    public static int icAmericanExpress = R.drawable.payment_amex;
    public static int icDinersClub = R.drawable.payment_diners;
    public static int icJcb = R.drawable.payment_jcb;
    public static int icMada = R.drawable.payment_mada;
    public static int icSadad = R.drawable.payment_sadad;
    public static int icStripe = R.drawable.payment_stripe;
    public static int icDiscover = R.drawable.payment_discover;
    public static int icCardDefault = R.drawable.payment_unknown;
}
