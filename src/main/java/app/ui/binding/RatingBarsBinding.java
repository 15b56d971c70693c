/*
 * Binds a layout of four icons and three progress bars held in a root ConstraintLayout. It offers
 * bind but no inflate, so it only wraps views that already exist, such as the footer slot that the
 * card group binding passes in. bind checks the four icon ids and then the three progress bar ids,
 * throwing a NullPointerException that names the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.image.DcaImageView;
import com.ralralor.dca.uipack.components.progressbar.DcaProgressBar;

import app.res.ResourceIds;

public final class RatingBarsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * icon1 to icon4 map to firstIcon through fourthIcon in that order. There is one more icon
     * than there are progress bars.
     */
    @NonNull
    public final DcaImageView icon1;
    @NonNull
    public final DcaImageView icon2;
    @NonNull
    public final DcaImageView icon3;
    @NonNull
    public final DcaImageView icon4;
    /**
     * progressBar1 to progressBar3 map to firstProgressBar through thirdProgressBar.
     */
    @NonNull
    public final DcaProgressBar progressBar1;
    @NonNull
    public final DcaProgressBar progressBar2;
    @NonNull
    public final DcaProgressBar progressBar3;

    /**
     * Private, so bind is the only way to build an instance.
     */
    private RatingBarsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull DcaImageView icon1,
            @NonNull DcaImageView icon2,
            @NonNull DcaImageView icon3,
            @NonNull DcaImageView icon4,
            @NonNull DcaProgressBar progressBar1,
            @NonNull DcaProgressBar progressBar2,
            @NonNull DcaProgressBar progressBar3
    ) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.progressBar3 = progressBar3;
    }

    @NonNull
    public static RatingBarsBinding bind(@NonNull View rootView) {
        // Icons are checked before bars. If all four icons exist but secondProgressBar does not,
        // id equals secondProgressBar at the throw and thirdProgressBar is never searched. When
        // called from the card group binding, this exception escapes from that binding's bind
        // unchanged.
        int id = ResourceIds.firstIcon;
        DcaImageView icon1 = ViewBindings.findChildViewById(rootView, id);
        if (icon1 != null) {
            id = ResourceIds.secondIcon;
            DcaImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 != null) {
                id = ResourceIds.thirdIcon;
                DcaImageView icon3 = ViewBindings.findChildViewById(rootView, id);
                if (icon3 != null) {
                    id = ResourceIds.fourthIcon;
                    DcaImageView icon4 = ViewBindings.findChildViewById(rootView, id);
                    if (icon4 != null) {
                        id = ResourceIds.firstProgressBar;
                        DcaProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar1 != null) {
                            id = ResourceIds.secondProgressBar;
                            DcaProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar2 != null) {
                                id = ResourceIds.thirdProgressBar;
                                DcaProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar3 != null) {
                                    // The cast runs last. A footer root that is not a
                                    // ConstraintLayout throws ClassCastException.
                                    return new RatingBarsBinding((ConstraintLayout) rootView, icon1, icon2, icon3, icon4, progressBar1, progressBar2, progressBar3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required child that was not found
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, so for a card group footer this is the slot view found
        // there.
        return rootView;
    }
}
