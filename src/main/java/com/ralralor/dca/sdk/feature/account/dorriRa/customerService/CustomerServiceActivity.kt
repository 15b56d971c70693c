/*
 * Hosts the customer service screen by copying the phone number and web URL extras from the
 * launching intent into a new fragment.
 */
package com.ralralor.dca.sdk.feature.account.dorriRa.customerService

import app.base.AppActivity as BaseActivity

class CustomerServiceActivity : BaseActivity() {
    override fun createFragment(): CustomerServiceFragment {
        val phoneNumber = intent.getStringExtra(CustomerServiceFragment.ARG_PHONE_NUMBER)
        val webUrl = intent.getStringExtra(CustomerServiceFragment.ARG_WEB_URL)
        return CustomerServiceFragment.create(phoneNumber, webUrl)
    }
}
