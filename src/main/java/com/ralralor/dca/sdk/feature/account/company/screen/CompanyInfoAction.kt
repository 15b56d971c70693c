/*
 * Defines every user action the company info screen can raise; the screen content creates them,
 * and the caller's onAction handler decides what each one does.
 */
package com.ralralor.dca.sdk.feature.account.company.screen

import app.choosetype.AppChooseTypeItemEntity as ChooseTypeItem

sealed class CompanyInfoAction {
    data class ServedBrandClickAction(val item: ChooseTypeItem?) : CompanyInfoAction()
    data class SeeBranchDetailsAction(val id: String?) : CompanyInfoAction()
    data class EmailAction(val content: String?) : CompanyInfoAction()
    data class CallAction(val content: String?) : CompanyInfoAction()
    data class WhatsappAction(val content: String?) : CompanyInfoAction()
    data object ViewMapAction : CompanyInfoAction()
    data object ReportAction : CompanyInfoAction()
}
