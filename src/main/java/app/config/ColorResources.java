package app.config;

import app.R;

/**
 * Colour ids of the framework's theme; each field points into R.
 */
public final class ColorResources {
    public static int theme_color = R.color.theme_color;
}
