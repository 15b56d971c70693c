/*
 * Marks Facebook, Google and Twitter logins as social; JWT and UNKNOWN are not.
 */
@file:JvmName("LoginTypeKt")

package com.ralralor.dca.core.model

val LoginType.isSocial
    get() = this == LoginType.FACEBOOK || this == LoginType.GOOGLE || this == LoginType.TWITTER
