/*
 * Gathers the Koin modules of many feature packages into one list. Several packages export members
 * with the same simple name, such as module, getModule or accountModule. The imports rename them
 * with as aliases, and other entries use fully qualified paths, so each entry stays distinct.
 */
package app.di2

import app.account.addresses.module as MyAddressesModule
import account.cards.savedCardsModule as SavedCardsModule
import changepassword.changePasswordModule as ChangePasswordModule
import app.checkout4.module as CheckoutFlowModule
import company.info.companyInfoModule as CompanyInfoModule
import account.delete.module as DeleteAccountModule
import app.language.getModule as getLanguageModule
import app.locationpicker.module as AccountLocationPickerModule
import feature.account.loyaltyprofile.changeProfileDetailModule as ChangeProfileDetailModule
import app.checkout.offers.module as OfferViewModelModule
import account.orders.detail.module as OrderDetailModule
import app.dorrira.dorriRaModule as ProfileModule
import app.profile3.profileDetailModule as ProfileDetailModule
import account.reorder.reOrderModule as ReOrderModule
import app.account.resetpassword.getModule as getResetPasswordModule
import app.trackorder.TrackOrderModule
import app.transactions2.transactionModule as TransactionModule
import org.koin.core.module.Module

/**
 * Entries written as calls, such as MapperModule.getModule() or getLanguageModule(), build their
 * module when this top-level val is first initialized, while bare names refer to module values
 * that already exist. A module left out of this list adds none of its definitions through it, so a
 * new feature module needs its own entry here. The entries keep the order in which they are
 * written.
 */
val providers: List<Module> = listOf(
    MapperModule.getModule(),
    app.address2.getAddressModule(),
    account.profile.getModule(),
    MyAddressesModule,
    app.address.add.module,
    address.edit.module,
    SavedCardsModule,
    ChangePasswordModule,
    app.account.phone.accountModule,
    CompanyInfoModule,
    companyinfo.getCompanyInfoModule(),
    forgotpassword.getViewModelModule(),
    getResetPasswordModule(),
    account.home.homeModule,
    AccountLocationPickerModule,
    branchmap.module,
    checkout.branches.getBranchesModule(),
    account2.module,
    app.account.getAccountModule(),
    app.orderlist.di.module,
    OrderDetailModule,
    account.module.getModule(),
    app.account.review.reviewModule,
    CheckoutFlowModule,
    account3.AccountModule.getModule(),
    cms.getModule(),
    OfferViewModelModule,
    getLanguageModule(),
    app.country.module,
    app.favorite.FavoriteModule,
    TrackOrderModule.getModule(),
    ReOrderModule,
    app.login.loginModule,
    loyaltypoints.loyaltyModule,
    app.scan.getScanModule(),
    checkout.threeds.checkoutModule,
    DeleteAccountModule,
    app.cms.getModule(),
    ProfileModule,
    app.cms2.cmsModule,
    TransactionModule,
    account.ui.accountModule,
    loyalty.tiers.tiersModule,
    app.cyvilix.loyaltyViewModelModule,
    ProfileDetailModule,
    ChangeProfileDetailModule,
    extraprofile.getExtraProfileModule(),
    app.referfriend.viewModelModule,
    app.checkout.step.getModule(),
)
