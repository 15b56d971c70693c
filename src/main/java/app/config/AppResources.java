package app.config;

import app.R;

/**
 * View ids that the framework's screens share; each field points into R.
 */
public final class AppResources {
    public static int fragmentContainer = R.id.fragmentContainer;
}
