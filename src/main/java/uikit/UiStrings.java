package uikit;

import app.R;

/** String ids that the brand stepper names. */
public final class UiStrings {
    private UiStrings() {
    }

    public static int pickup_point = R.string.pickup_point;
}
