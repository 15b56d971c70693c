/*
 * Copies a User's profile fields into an AccountInfoEntity, converting the birthday from
 * "yyyy-MM-dd" to "dd/MM/yyyy" text through DateConverter.
 */
package app.mapper

import account.AccountInfoEntity
import app.mapper.Mapper
import app.ui.ext.DateConverter
import com.ralralor.dca.core.model.User

class UserMapper : Mapper<User, AccountInfoEntity> {

    companion object;

    override fun apply(input: User): AccountInfoEntity {
        // Every field except birthday is passed through unchanged, nulls included.
        return AccountInfoEntity(
            firstName = input.firstName,
            lastName = input.lastName,
            phone = input.phone,
            email = input.email,
            birthday = DateConverter.convert(
                date = input.birthday,
                initialFormat = "yyyy-MM-dd",
                finalFormat = "dd/MM/yyyy"
            ),
            carPlate = input.carPlate
        )
    }

}
