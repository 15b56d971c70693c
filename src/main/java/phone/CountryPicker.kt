package phone

import androidx.appcompat.app.AppCompatActivity

/**
 * Lets the user change the country of the bound phone input from the picker view [pickerViewId].
 * This build carries no country list, so the input keeps the country it was bound with.
 */
fun IconDrawable.enableCountryPicker(activity: AppCompatActivity, pickerViewId: Int, showFlag: Boolean) {
}
