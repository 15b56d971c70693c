package app.config;

import app.R;

/**
 * Holds resource ids as non-final static pointers into R, under the names its callers use.
 */
public final class AppResources {
    public static int browserLayoutTheme = R.style.browserLayoutTheme;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int fragmentContainerId = R.id.fragmentContainerId;
    public static int mapLayout = R.id.mapLayout;
    public static int registerTheme = R.style.registerTheme;
    public static int storeCreditContainer = R.id.storeCreditContainer;
    public static int titleResId = R.string.titleResId;
}
