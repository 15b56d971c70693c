/*
 * Hosts a view-based phone number input inside Compose through AndroidView. The factory builds and
 * styles the view once from the parameters, adds an end icon and its click handler when one is
 * given, and sends text changes through PhoneTextChangeListener to onTextChanged. On recomposition
 * the update block only re-applies a non-empty text, so other parameter changes after creation do
 * not reach the view.
 */
package compose.input

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.res.AttrIds
import app.res.StringIds
import app.res.StringResources
import app.ui.ext.ContextUtils
import com.ralralor.dca.uipack.components.input.DcaPhoneNumberInput

/**
 * Color parameters arrive as resolved color ints, except textColor, which is a color resource id
 * resolved against the view's context.
 */
@Composable
fun AppPhoneNumberPicker(
    modifier: Modifier = Modifier,
    text:String = "",
    hint: String = androidx.compose.ui.res.stringResource(app.res.TextIds.defaultHint),
    @ColorInt errorColor: Int = ContextUtils.getErrorColor(
        LocalContext.current
    ),
    @ColorInt hintColor: Int = Color.GRAY,
    @ColorInt strokeBoxColor: Int = ContextUtils.getColorCompat(
        LocalContext.current,
        StringIds.strokeBox
    ),
    @ColorRes textColor: Int? = null,
    editable:Boolean = true,
    @DrawableRes endIcon: Int? = null,
    onEndIconClick: (()->Unit)? = null,
    onTextChanged: ((String,Boolean)->Unit)? = null
) {
    // Both factory and update skip an empty text, so passing "" keeps whatever the field already
    // shows.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val inputEt = DcaPhoneNumberInput(context,null,AttrIds.dca_uipack_phoneNumberInputStyle)
            inputEt.setDcaEditable(editable)
            inputEt.setDcaHint(hint)
            inputEt.setDcaIsHintAnimationEnabled(false)
            inputEt.setDcaErrorColor(errorColor)
            inputEt.setDcaHintColor(hintColor)
            inputEt.setDcaStrokeBoxColor(strokeBoxColor)
            // Without an explicit text color the stroke box color is reused
            textColor?.let {
                // The resource id becomes a color int through ContextUtils.getColorCompat using
                // the factory's context.
                inputEt.setDcaTextColor(
                    ContextUtils.getColorCompat(context,it)
                )
            } ?: inputEt.setDcaTextColor(strokeBoxColor)
            endIcon?.let { instance ->
                inputEt.setDcaEndIcon(
                    ContextCompat.getDrawable(context,instance)
                )
                // The click listener is attached only when endIcon is set, and onEndIconClick is
                // passed on even when it is null.
                inputEt.addEndIconClickListener(onEndIconClick)
            }
            inputEt.setOnTextChangeListener(
                PhoneTextChangeListener(onTextChanged, inputEt)
            )
            if (text.isNotEmpty()) inputEt.setInputValue(text)
            inputEt
        },
        update = {
            if (text.isNotEmpty()) it.setInputValue(text)
        }
    )
}
