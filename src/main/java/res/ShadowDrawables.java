package res;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class ShadowDrawables {
    public static int bottom = R.drawable.bottom;
    public static int top = R.drawable.top;
}
