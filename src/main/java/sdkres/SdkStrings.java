package sdkres;

import app.R;

/** String ids that the brand stepper names. */
public final class SdkStrings {
    private SdkStrings() {
    }

    public static int select_brand = R.string.select_brand;
    public static int select_branch = R.string.select_branch;
}
