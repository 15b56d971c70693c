package app.config;

import app.R;

/**
 * Layout ids of the framework's own views; each field points into R.
 */
public final class LayoutResources {
    public static int dialog_layout = R.layout.dialog_layout;
}
