package app.di2

import app.account.addresses.MyAddressesModule
import account.cards.SavedCardsModule
import changepassword.ChangePasswordModule
import app.checkout4.CheckoutFlowModule
import company.CompanyInfoModule
import account.delete.DeleteAccountModule
import app.language.LanguageModule
import app.locationpicker.AccountLocationPickerModule
import feature.account.loyaltyprofile.ChangeProfileDetailModule
import app.checkout.offers.OfferViewModelModule
import account.orders.detail.OrderDetailModule
import profile.ProfileModule
import app.profile3.ProfileDetailModule
import account.reorder.ReOrderModule
import app.account.resetpassword.ResetPasswordModule
import app.trackorder.TrackOrderModule
import app.transactions2.TransactionModule

/**
 * Top-level val: every getModule call runs once, when this file's class is first initialised, and
 * listOf keeps the written order. Several modules share a simple name, such as AccountModule (four
 * packages) and CmsModule (two), so those are written with their package prefix. Importing them
 * unqualified would clash. A new entry that reuses an existing name needs the same treatment.
 */
val providers: List<s60.a_2> = listOf(
    MapperModule.getModule(),
    address.getAddressModule(),
    accountprofile.AccountModule.getModule(),
    MyAddressesModule.getModule(),
    addressdetail.getModule(),
    addressedit.getModule(),
    SavedCardsModule.getModule(),
    ChangePasswordModule.getModule(),
    accountphone.AccountModule.getAccountModule(),
    CompanyInfoModule.getModule(),
    companyinfo.getCompanyInfoModule(),
    forgotpassword.getViewModelModule(),
    ResetPasswordModule.getModule(),
    account.home.homeModule,
    AccountLocationPickerModule.getModule(),
    branchmap.getModule(),
    branches.getBranchesModule(),
    myaccount.getModule(),
    appaccount.AccountModule.getModule(),
    orderlist.getModule(),
    OrderDetailModule.getModule(),
    accountmodule.getModule(),
    review.getReviewModule(),
    CheckoutFlowModule.getModule(),
    accountdetails.AccountModule.getModule(),
    cms.getModule(),
    OfferViewModelModule.getModule(),
    LanguageModule.getModule(),
    country.getModule(),
    favorite.getModule(),
    TrackOrderModule.getModule(),
    ReOrderModule.getModule(),
    login.getLoginModule(),
    loyaltypoints.getLoyaltyModule(),
    scan.getScanModule(),
    threeds.getModule(),
    DeleteAccountModule.getModule(),
    cmscontent.CmsModule.getModule(),
    ProfileModule.getModule(),
    cmsblocks.CmsModule.getModule(),
    TransactionModule.getTransactionModule(),
    accountui.getAccountModule(),
    tiers.getTiersModule(),
    cyvilix.getModule(),
    ProfileDetailModule.getProfileDetailModule(),
    ChangeProfileDetailModule.getModule(),
    extraprofile.getModule(),
    referfriend.getViewModelModule(),
    checkoutstep.getModule(),
)
