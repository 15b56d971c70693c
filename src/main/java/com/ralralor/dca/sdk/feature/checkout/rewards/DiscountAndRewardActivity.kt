/*
 * Hosts the discount and reward screen in the router base activity. It supplies the view binding
 * and the toolbar theme, a new DiscountAndRewardFragment as the initial content, and the binding's
 * toolbar for the base class to manage.
 */
package com.ralralor.dca.sdk.feature.checkout.rewards

import androidx.fragment.app.Fragment
import ui2.ToolbarOwner
import app.base.RouterActivity
import app.R
import rewardsbinding.ActivityDiscountAndRewardBinding

class DiscountAndRewardActivity :
    RouterActivity<ActivityDiscountAndRewardBinding>() {

    override fun inflateBinding(): ActivityDiscountAndRewardBinding {
        return ActivityDiscountAndRewardBinding.inflate(layoutInflater)
    }

    override fun getThemeId(): Int {
        return R.style.toolbar_theme
    }

    override fun createFragment(): Fragment {
        return DiscountAndRewardFragment.newInstance()
    }

    override fun getToolbar(): ToolbarOwner<*, *> {
        return binding.dcaToolbar
    }
}
