package app.config;

import app.R;

/** The toolbar's home-button icons for each navigation mode. */
public final class NavIcons {
    private NavIcons() {
    }

    public static int back = R.drawable.ic_navigation_back;
    public static int drawer = R.drawable.ic_navigation_drawer;
}
