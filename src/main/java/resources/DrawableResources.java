package resources;

import app.R;

/** Drawable ids that the framework base classes name. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static int ic_navigation_back = R.drawable.ic_navigation_back;
}
