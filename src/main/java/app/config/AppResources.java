package app.config;

import app.R;

/**
 * Ids the navigation code uses by default. As in the app.res tables, the fields are static and not
 * final, so they are read at run time.
 */
public final class AppResources {
    public static int fragmentContainer = R.id.fragment_container;
    public static int browserLayoutTheme = R.style.browserLayoutTheme;
    public static int fragmentContainerId = R.id.fragmentContainerId;
    public static int mapLayout = R.id.mapLayout;
    public static int registerTheme = R.style.registerTheme;
    public static int storeCreditContainer = R.id.fragment_container;
    public static int titleResId = R.string.titleResId;
    public static int changePhoneNumberActivity = R.layout.toolbar_content_layout;
    public static int container = R.id.frameContainer;
    public static int routerLayout = R.layout.toolbar_content_layout;
    public static int threeDSecureLayoutId = R.layout.toolbar_content_layout;
}
