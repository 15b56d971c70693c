/*
 * Wraps a nullable list of branch info entities for other branches.
 */
package app.delivery

import app.branchinfo.BranchInfoEntity
import app.dca.model.BaseEntity

data class OtherBranchesEntity(val otherBranches: List<BranchInfoEntity>?) : BaseEntity()
