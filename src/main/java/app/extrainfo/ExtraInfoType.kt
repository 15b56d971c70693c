package app.extrainfo

import extraprofile.model.ExtraProfileOptionType

/** The selected sheet's kind: the profile screen's name for an extra profile option type. */
typealias ExtraInfoType = ExtraProfileOptionType
