/*
 * Builds the loyalty card view entity from a nullable loyalty customer and the signed-in user held
 * by Session. Every customer field is read through safe calls. A null customer still yields a
 * card: the currency falls back to Session.provideCurrency() and the zero-defaulted amounts read
 * zero.
 */
package app.mapper

import app.mapper.Mapper
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyCustomer
import com.ralralor.dca.uipack.components.como.DcaComoCardView
import app.extensions.intOrZero
import app.ui.ext.orZero

class LoyaltyCardMapper : Mapper<LoyaltyCustomer?, DcaComoCardView.Entity> {
    override fun apply(model: LoyaltyCustomer?): DcaComoCardView.Entity {
        // Session is queried on each call, so the title reflects whoever is signed in when mapping
        // runs.
        val user = Session.provideUser()

        // spentPointsValue and points both read the credit balance amount, while pointsValue and
        // currency read balance. pointsValue and nextTierSpend default to zero; the remaining
        // fields may stay null.
        return DcaComoCardView.Entity(
            title = "${user?.firstName} ${user?.lastName}",
            spentPointsValue = model?.creditBalance?.monetary?.amount,
            currency = model?.balance?.monetary?.currency ?: Session.provideCurrency(),
            pointsValue = model?.balance?.monetary?.amount.orZero(),
            points = model?.creditBalance?.monetary?.amount?.toInt().intOrZero(),
            tierIcon = model?.tierIcon,
            tierRes = model?.titleRes,
            progress = model?.nextTier?.progress,
            nextTierSpend = model?.nextTier?.toBeEarned?.monetary?.amount.orZero(),
            nextTierTitle = model?.nextTier?.title,
        )
    }
}
