/*
 * Provides the ContactInfo to DcaLinearContactInfo.ItemEntity mapper; the property stores a single
 * lambda, set once, that ignores both of its arguments.
 */
package app.di2

import app.mapper.Mapper
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.uipack.components.list.vertical.contact.horizontal.DcaLinearContactInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContactInfoListFactory: Function2<Scope, ParametersHolder, Mapper<ContactInfo, DcaLinearContactInfo.ItemEntity>> =
    { _, _ ->
        MapperModule.contactInfoMapper()
    }
