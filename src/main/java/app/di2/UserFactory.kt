/*
 * Koin definition with no scope lookups that returns MapperModule.userMapper(), mapping a User to
 * an AccountInfoEntity.
 */
package app.di2

import account.AccountInfoEntity
import app.mapper.Mapper
import com.ralralor.dca.core.model.User
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserFactory : Function2<Scope, ParametersHolder, Mapper<User, AccountInfoEntity>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Mapper<User, AccountInfoEntity> {
        return MapperModule.userMapper()
    }
}
