package resources;

import app.R;

/** String ids that the product detail screen names. */
public final class Strings {
    private Strings() {
    }

    public static int added_to_fav = R.string.added_to_fav;
    public static int added_to_cart = R.string.addedToCartMessage;
}
