package app.home.delegates

import app.ui.binding.ProductItemBinding2
import app.ui.ext.formatTimeDifference
import coil.request.ImageRequest
import com.ralralor.dca.uipack.components.image.DcaImageView
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem
import java.util.Date

// The list card's binder, its countdown and its tag handler name the product item's members, the
// row's views and two image calls as below; each is the member that the grid card and the product
// list's rows (ProductAdapter) read for the same thing.
internal val ProductItem.tags get() = tagList
internal var ProductItem.tagsExpanded
    get() = isTagExpand
    set(value) { isTagExpand = value }
internal val ProductItem.isAllTagsExpanded get() = isTagExpand
internal val ProductItem.maxVisibleTags get() = maxTagLimit
internal val ProductItem.isFavourite get() = isFavorite
internal val ProductItem.isSelectionLocked get() = isOptional
internal val ProductItem.isInStock get() = isSelectable
internal val ProductItem.originalPrice get() = oldPrice
internal val ProductItem.currentPrice get() = price
internal val ProductItem.imageUrl get() = thumbnail
internal val ProductItem.iconName get() = buttonIcon
internal val ProductItem.showAddButton get() = isAddButtonVisible
internal val ProductItem.availabilityCode get() = availability
internal val ProductItem.maxQuantity get() = badgeValue

internal val ProductItemBinding2.badge get() = labelBadge
internal val ProductItemBinding2.maxQuantityBadge get() = badgeView
internal val ProductItemBinding2.restaurantInfoLayout get() = subtitleLayout

internal fun DcaImageView.setDrawable(res: Int) = setImageResource(res)
internal fun DcaImageView.applyImageUrl(url: String?, config: (ImageRequest.Builder) -> Unit) = loadImage(url) { config(this) }

internal fun Date?.countDownFrom(now: Date) = this?.formatTimeDifference(now)
