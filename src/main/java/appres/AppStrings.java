package appres;

import app.R;

/** String ids that the brand stepper names. */
public final class AppStrings {
    private AppStrings() {
    }

    public static int app_name = R.string.app_name;
}
