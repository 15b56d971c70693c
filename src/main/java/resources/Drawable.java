package resources;

import app.R;

/** Drawable ids that the branch list names. */
public final class Drawable {
    private Drawable() {
    }

    public static int ic_search_black = R.drawable.ic_search_black;
    public static int ic_empty_branches = R.drawable.ic_empty_branches;
}
