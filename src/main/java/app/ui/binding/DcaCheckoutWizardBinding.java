/*
 * Binds the dca_checkout_wizard layout to typed fields under a LinearLayout root: for each of four
 * steps a LinearLayout button, an icon, a title and a label. inflate builds the view tree
 * detached, attaches it to a parent when asked and passes it to bind. bind looks each of the
 * sixteen children up by id, first step to fourth and button, icon, title, label within each. An
 * absent child stops the lookup with a NullPointerException, so a built binding has every field
 * non-null and callers can use them without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralralor.dca.uipack.components.text.DcaTextView;

import app.R;

/**
 * Four checkout steps side by side; each step is a clickable column of icon, title and label.
 */
public final class DcaCheckoutWizardBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's root view to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each step has the same four fields in the order button, icon, title, label; the constructor
     * and bind keep that order, so an added or renamed view must change all three places together.
     */
    @NonNull
    public final LinearLayout firstStepButton;
    @NonNull
    public final ImageView firstStepIcon;
    @NonNull
    public final DcaTextView firstStepTitle;
    @NonNull
    public final DcaTextView firstStepLabel;
    @NonNull
    public final LinearLayout secondStepButton;
    @NonNull
    public final ImageView secondStepIcon;
    @NonNull
    public final DcaTextView secondStepTitle;
    @NonNull
    public final DcaTextView secondStepLabel;
    @NonNull
    public final LinearLayout thirdStepButton;
    @NonNull
    public final ImageView thirdStepIcon;
    @NonNull
    public final DcaTextView thirdStepTitle;
    @NonNull
    public final DcaTextView thirdStepLabel;
    @NonNull
    public final LinearLayout fourthStepButton;
    @NonNull
    public final ImageView fourthStepIcon;
    @NonNull
    public final DcaTextView fourthStepTitle;
    @NonNull
    public final DcaTextView fourthStepLabel;

    /**
     * Private, so instances come only from bind, which passes the sixteen children in field order
     * after checking each is non-null.
     */
    private DcaCheckoutWizardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstStepButton, @NonNull ImageView firstStepIcon, @NonNull DcaTextView firstStepTitle, @NonNull DcaTextView firstStepLabel, @NonNull LinearLayout secondStepButton, @NonNull ImageView secondStepIcon, @NonNull DcaTextView secondStepTitle, @NonNull DcaTextView secondStepLabel, @NonNull LinearLayout thirdStepButton, @NonNull ImageView thirdStepIcon, @NonNull DcaTextView thirdStepTitle, @NonNull DcaTextView thirdStepLabel, @NonNull LinearLayout fourthStepButton, @NonNull ImageView fourthStepIcon, @NonNull DcaTextView fourthStepTitle, @NonNull DcaTextView fourthStepLabel) {
        this.rootView = rootView;
        this.firstStepButton = firstStepButton;
        this.firstStepIcon = firstStepIcon;
        this.firstStepTitle = firstStepTitle;
        this.firstStepLabel = firstStepLabel;
        this.secondStepButton = secondStepButton;
        this.secondStepIcon = secondStepIcon;
        this.secondStepTitle = secondStepTitle;
        this.secondStepLabel = secondStepLabel;
        this.thirdStepButton = thirdStepButton;
        this.thirdStepIcon = thirdStepIcon;
        this.thirdStepTitle = thirdStepTitle;
        this.thirdStepLabel = thirdStepLabel;
        this.fourthStepButton = fourthStepButton;
        this.fourthStepIcon = fourthStepIcon;
        this.fourthStepTitle = fourthStepTitle;
        this.fourthStepLabel = fourthStepLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching; the caller adds getRoot to a view tree
     * itself.
     */
    @NonNull
    public static DcaCheckoutWizardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DcaCheckoutWizardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent's layout params apply to the root
        // while leaving the add to the step below.
        View root = inflater.inflate(R.layout.dca_checkout_wizard, parent, false);
        // parent is nullable in the signature, but attachToParent true with a null parent throws a
        // NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DcaCheckoutWizardBinding bind(@NonNull View rootView) {
        // The first absent id ends the lookups and is named in the thrown message.
        int id;
        missingId: {
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none has the id.
            id = R.id.firstStepButton;
            LinearLayout firstStepButton = ViewBindings.findChildViewById(rootView, id);
            if (firstStepButton == null) {
                break missingId;
            }
            id = R.id.firstStepIcon;
            ImageView firstStepIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstStepIcon == null) {
                break missingId;
            }
            id = R.id.firstStepTitle;
            DcaTextView firstStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (firstStepTitle == null) {
                break missingId;
            }
            id = R.id.firstStepLabel;
            DcaTextView firstStepLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstStepLabel == null) {
                break missingId;
            }
            // Second step; reaching here means the first step's four views were all found.
            id = R.id.secondStepButton;
            LinearLayout secondStepButton = ViewBindings.findChildViewById(rootView, id);
            if (secondStepButton == null) {
                break missingId;
            }
            id = R.id.secondStepIcon;
            ImageView secondStepIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondStepIcon == null) {
                break missingId;
            }
            id = R.id.secondStepTitle;
            DcaTextView secondStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (secondStepTitle == null) {
                break missingId;
            }
            id = R.id.secondStepLabel;
            DcaTextView secondStepLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondStepLabel == null) {
                break missingId;
            }
            // Third step, in the same button, icon, title, label order.
            id = R.id.thirdStepButton;
            LinearLayout thirdStepButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdStepButton == null) {
                break missingId;
            }
            id = R.id.thirdStepIcon;
            ImageView thirdStepIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdStepIcon == null) {
                break missingId;
            }
            id = R.id.thirdStepTitle;
            DcaTextView thirdStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (thirdStepTitle == null) {
                break missingId;
            }
            id = R.id.thirdStepLabel;
            DcaTextView thirdStepLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdStepLabel == null) {
                break missingId;
            }
            // Fourth step; fourthStepLabel is the last lookup, so reaching the return means all
            // sixteen were found.
            id = R.id.fourthStepButton;
            LinearLayout fourthStepButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthStepButton == null) {
                break missingId;
            }
            id = R.id.fourthStepIcon;
            ImageView fourthStepIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthStepIcon == null) {
                break missingId;
            }
            id = R.id.fourthStepTitle;
            DcaTextView fourthStepTitle = ViewBindings.findChildViewById(rootView, id);
            if (fourthStepTitle == null) {
                break missingId;
            }
            id = R.id.fourthStepLabel;
            DcaTextView fourthStepLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthStepLabel == null) {
                break missingId;
            }
            // The cast assumes a LinearLayout root; a different root type throws
            // ClassCastException instead of the NullPointerException below.
            return new DcaCheckoutWizardBinding((LinearLayout) rootView, firstStepButton, firstStepIcon, firstStepTitle, firstStepLabel, secondStepButton, secondStepIcon, secondStepTitle, secondStepLabel, thirdStepButton, thirdStepIcon, thirdStepTitle, thirdStepLabel, fourthStepButton, fourthStepIcon, fourthStepTitle, fourthStepLabel);
        }
        // getResourceName turns the kept id into its package:type/name form, so a missing first
        // step icon shows in the message as a name ending in "id/firstStepIcon".
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, since the block otherwise returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
