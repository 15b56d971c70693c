/*
 * Turns a Branches response into the other-branches list: one BranchInfoEntity per item, with its
 * address as location and a fixed branch icon.
 */
package app.mapper

import app.branchinfo.BranchInfoEntity
import app.mapper.Mapper
import app.delivery.OtherBranchesEntity
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.checkout.Branches

class BranchListMapper : Mapper<Branches, OtherBranchesEntity> {

    companion object {}

    override fun apply(input: Branches): OtherBranchesEntity {
        return OtherBranchesEntity(
            otherBranches = input.items?.map {
                BranchInfoEntity(
                    id = it.id.toString(),
                    location = it.address,
                    title = it.name,
                    image = BadgeResources.BRANCH_ICON
                )
            }
        )
    }

}
