/*
 * Wraps the banner_slider layout, whose root is the slider itself, so no child lookup is done and
 * getRoot() and bannerSlider return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.R;

import com.ralralor.dca.uipack.components.slider.DcaBannerSlider;

public final class BannerSliderBinding implements ViewBinding {

    private final DcaBannerSlider rootView;

    public final DcaBannerSlider bannerSlider;

    private BannerSliderBinding(DcaBannerSlider rootView,
            DcaBannerSlider bannerSlider) {
        this.rootView = rootView;
        this.bannerSlider = bannerSlider;
    }

    @Override
    public DcaBannerSlider getRoot() {
        return rootView;
    }

    public static BannerSliderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; the view is added to it below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.banner_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BannerSliderBinding bind(View rootView) {
        // A null root fails here with a NullPointerException named rootView, before the cast can
        // run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the inflated root is some other view type.
        DcaBannerSlider bannerSlider = (DcaBannerSlider) rootView;

        return new BannerSliderBinding((DcaBannerSlider) rootView, bannerSlider);
    }
}
