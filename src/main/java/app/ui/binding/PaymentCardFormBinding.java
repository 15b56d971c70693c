/*
 * Binds the payment_card_form layout: a ConstraintLayout root holding eight required views. These
 * are a decorator, a form, four typed input fields, a switch row and a title text. inflate creates
 * the tree and passes it to bind. bind finds each view by id in a fixed order and throws on the
 * first absent one. The binding only holds view references; it reads and checks no entered values
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.ralralor.dca.uipack.components.form.DcaDefaultForm;
import com.ralralor.dca.uipack.components.input.DcaCardCvcInput;
import com.ralralor.dca.uipack.components.input.DcaCardDueDateInput;
import com.ralralor.dca.uipack.components.input.DcaCardNumberInput;
import com.ralralor.dca.uipack.components.input.DcaFirstLastNameInput;
import com.ralralor.dca.uipack.components.row.DcaSwitchRow;
import com.ralralor.dca.uipack.components.text.DcaTextView;
import com.ralralor.dca.uipack.components.view.DcaViewDecorator;

public final class PaymentCardFormBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final DcaViewDecorator decorator;

    public final DcaDefaultForm form;

    public final DcaCardCvcInput cardCvcInput;

    public final DcaCardDueDateInput cardDueDateInput;

    public final DcaCardNumberInput cardNumberInput;

    public final DcaFirstLastNameInput firstLastNameInput;

    public final DcaSwitchRow switchRow;

    public final DcaTextView titleText;

    private PaymentCardFormBinding(ConstraintLayout rootView,
            DcaViewDecorator decorator, DcaDefaultForm form,
            DcaCardCvcInput cardCvcInput,
            DcaCardDueDateInput cardDueDateInput,
            DcaCardNumberInput cardNumberInput,
            DcaFirstLastNameInput firstLastNameInput,
            DcaSwitchRow switchRow, DcaTextView titleText) {
        this.rootView = rootView;
        this.decorator = decorator;
        this.form = form;
        this.cardCvcInput = cardCvcInput;
        this.cardDueDateInput = cardDueDateInput;
        this.cardNumberInput = cardNumberInput;
        this.firstLastNameInput = firstLastNameInput;
        this.switchRow = switchRow;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PaymentCardFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only supplies layout params. With
        // attachToParent true and a null parent, the addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.payment_card_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentCardFormBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run decorator, form, card_cvc_input, card_due_date_input, card_number_input,
            // first_last_name_input, switch_row, title_text. If both card_number_input and
            // switch_row are missing, the error names card_number_input.
            id = R.id.decorator;
            DcaViewDecorator decorator = ViewBindings.findChildViewById(rootView, id);
            if (decorator == null) {
                break missingId;
            }

            id = R.id.form;
            DcaDefaultForm form = ViewBindings.findChildViewById(rootView, id);
            if (form == null) {
                break missingId;
            }

            id = R.id.card_cvc_input;
            // Each input is cast to its own declared class on assignment. A view at card_cvc_input
            // of any other class throws ClassCastException instead of taking the break.
            DcaCardCvcInput cardCvcInput = ViewBindings.findChildViewById(rootView, id);
            if (cardCvcInput == null) {
                break missingId;
            }

            id = R.id.card_due_date_input;
            DcaCardDueDateInput cardDueDateInput = ViewBindings.findChildViewById(rootView, id);
            if (cardDueDateInput == null) {
                break missingId;
            }

            id = R.id.card_number_input;
            DcaCardNumberInput cardNumberInput = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberInput == null) {
                break missingId;
            }

            id = R.id.first_last_name_input;
            DcaFirstLastNameInput firstLastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (firstLastNameInput == null) {
                break missingId;
            }

            id = R.id.switch_row;
            // Typed DcaSwitchRow, so another view class at switch_row throws ClassCastException.
            DcaSwitchRow switchRow = ViewBindings.findChildViewById(rootView, id);
            if (switchRow == null) {
                break missingId;
            }

            id = R.id.title_text;
            DcaTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout; reached only after
            // all eight lookups succeed.
            return new PaymentCardFormBinding((ConstraintLayout) rootView, decorator,
                    form, cardCvcInput, cardDueDateInput, cardNumberInput,
                    firstLastNameInput, switchRow, titleText);
        }
        // id holds the failing lookup, rendered as package:id/entry, e.g. ending in
        // id/card_due_date_input.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
