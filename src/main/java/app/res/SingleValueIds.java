/*
 * Holds two mutable int ids, one literal and one copied from R.
 */
package app.res;

import app.R;

public final class SingleValueIds
{
	public static int singleValueA=0x7f110001;
    public static int loyaltyProgressAnimation = R.raw.loyalty_progress_animation;
}
