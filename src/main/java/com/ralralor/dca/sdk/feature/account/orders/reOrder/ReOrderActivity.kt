package com.ralralor.dca.sdk.feature.account.orders.reOrder

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

class ReOrderActivity : RouterActivity<ToolbarContentBinding>() {
    /** Setting the contents of this page */
    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)


    /** Getting the fragment element */
    override fun createFragment() : ReOrderFragment {
        /** the order that was selected */
        val reOrderItem = intent.getStringExtra("re_order_item_id")
        // reOrderItem is null when the intent lacks "re_order_item_id", and it is passed on
        // unchecked.
        return ReOrderFragment.FACTORY.newInstance(reOrderItem)
    }

    fun getLayoutRes() = AppResources.routerLayout
}
