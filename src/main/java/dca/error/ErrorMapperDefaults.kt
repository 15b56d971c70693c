package dca.error

import com.ralralor.dca.core.model.DcaError

/** ErrorMapper's default members, as the view models' call pieces name them. */
object ErrorMapperDefaults {
    fun unknownError(errorMapper: ErrorMapper): DcaError = errorMapper.createUnknownError()
}
