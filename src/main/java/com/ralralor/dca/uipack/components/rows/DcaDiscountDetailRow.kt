/*
 * A framed row view that inflates a decorated item layout into itself and shows a title, a
 * clickable action text and a tinted icon. During construction it reads the icon tint and
 * background color from the theme's style attributes. Both values go through the property setters,
 * so each one is applied to the views as soon as it is read. Callers fill in the texts with setup
 * and receive taps on the action text through onActionTextClickListener.
 */
package com.ralralor.dca.uipack.components.rows

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.DecoratedItemBinding2
import app.ui.ext.getSecondaryColor as getAccentColor
import app.dca.model.BaseEntity
import app.R

class DcaDiscountDetailRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.dca_detail_row_style
) : FrameLayout(context, attrs, defStyleAttr) {

  val binding: DecoratedItemBinding2 = DecoratedItemBinding2.inflate(LayoutInflater.from(context), this, true)

  /**
   * Starts at the theme's accent color, which is the fallback when the style gives no icon tint;
   * the setter passes every new value to the image view.
   */
  var dcaIconTint: Int = context.getAccentColor()
    set(value) {
      field = value
      binding.imageView.setTintColor(value)
    }

  /**
   * Zero is the fallback when no background is styled; the setter calls setBackgroundColor on each
   * assignment, including the one made in applyStyledAttributes.
   */
  var dcaBackgroundColor = 0
    set(value) {
      field = value
      setBackgroundColor(value)
    }

  var dcaText: CharSequence?
    get() = binding.titleText.text
    set(value) = binding.titleText.setText(value)

  var dcaActionText: CharSequence?
    get() = binding.actionText.text
    set(value) = binding.actionText.setText(value)

  var onActionTextClickListener: (() -> Unit)? = null

  init {
    applyStyledAttributes(attrs, defStyleAttr)
    // Taps are forwarded only when a listener is set; if it is null, a tap does nothing.
    binding.actionText.setOnClickListener(::onActionTextClick)
  }

  private fun onActionTextClick(view: View) {
    onActionTextClickListener?.invoke()
  }

  private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DcaDetailRow, defStyleAttr, 0)
    try {
      dcaIconTint = typedArray.getColor(R.styleable.DcaDetailRow_dca_iconTint, dcaIconTint)
      dcaBackgroundColor = typedArray.getColor(R.styleable.DcaDetailRow_dca_background, dcaBackgroundColor)
    } catch (ex: Exception) {
      // Do nothing
    } finally {
      typedArray.recycle()
    }
  }

  data class Entity(
    val text: String?,
    val actionText: String?
  ) : BaseEntity()

  /**
   * A null entity leaves the current texts unchanged, while null fields inside a non-null entity
   * clear them.
   */
  fun setup(entity: Entity?) {
    if (entity != null) {
      dcaText = entity.text
      dcaActionText = entity.actionText
    }
  }
}
