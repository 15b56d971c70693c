package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.uipack.components.bottomsheet.support.DcaSupportBottomSheet
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the ContactInfo to support sheet item mapper; nothing is read from the scope.
 */
internal object SupportSheetFactory : Function2<Scope, ParametersHolder, Mapper<ContactInfo, DcaSupportBottomSheet.ItemEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<ContactInfo, DcaSupportBottomSheet.ItemEntity> {
        return MapperModule.supportContactInfoMapper()
    }
}
