package app.config;

import app.R;

/**
 * Ids the navigation code uses by default. As in the app.res tables, the fields are static and not
 * final, so they are read at run time.
 */
public final class AppResources {
    public static int fragmentContainer = R.id.fragment_container;
}
