package res;

import app.R;

public final class ShadowDrawables {
    public static int top = R.drawable.shadow_top;
    public static int bottom = R.drawable.shadow_bottom;
}
