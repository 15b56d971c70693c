package app.di2

import app.delivery.UserLoyaltyEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.User
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the User to loyalty profile mapper; nothing is read from the scope.
 */
internal object UserProfileFactory : Function2<Scope, ParametersHolder, Mapper<User, UserLoyaltyEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<User, UserLoyaltyEntity> {
        return MapperModule.userProfileMapper()
    }
}
