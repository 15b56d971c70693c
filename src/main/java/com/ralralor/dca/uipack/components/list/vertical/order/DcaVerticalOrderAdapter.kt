package com.ralralor.dca.uipack.components.list.vertical.order

import android.content.res.TypedArray

/** Rows of DcaVerticalOrderList: the order cards of OrderListAdapter, styled by the list's item style. */
class DcaVerticalOrderAdapter(itemStyle: TypedArray) : OrderListAdapter(itemStyle)
