/*
 * Base activity that gets its session from the Koin scope, wraps its base context with the
 * Lokalise wrapper, and shows either a fragment or Compose content. onCreate sets the router first
 * through the navigator getter, which builds one lazily around a weak reference to the activity.
 * Back presses and error handling both rely on that router. Errors are sorted by type into
 * analytics events, navigation or snackbars, and a screen view is tracked on every resume.
 */
package app.base

import android.content.Context
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import app.R
import app.account.session.AccountSession
import app.analytics.error.ApiErrorEvent
import app.analytics.error.NetworkErrorEvent
import app.auth.AuthErrorExempt
import app.navigation.NavigationHandler as DcaRouter
import app.navigation2.NavigatorHolder
import app.scope.scopeOf
import app.ui.binding2.BaseActivityBinding
import app.ui.ext.orZero
import app.ui.ext2.getErrorMessage
import app.ui.feedback.SnackbarHelper
import com.ralralor.dca.core.model.DcaError
import com.lokalise.sdk.LokaliseContextWrapper
import dca.error.ErrorMapper
import java.lang.ref.WeakReference

public abstract class AppActivity : AppCompatActivity(), TrackedScreen, NavigatorHolder<DcaRouter> {
   protected lateinit var router: DcaRouter

   /**
    * Looked up in this activity's scope only on first access, so nothing is resolved until
    * getAnalytics runs.
    */
   private val analytics: Lazy<AccountSession> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      this.scopeOf().get<AccountSession>(AccountSession::class, null, null)
   }
   private val config: Lazy<ErrorMapper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      this.scopeOf().get<ErrorMapper>(ErrorMapper::class, null, null)
   }

   /**
    * Taken from the runtime class, so each subclass reports its own simple name.
    */
   private val screenName: String = this.javaClass.simpleName

   /**
    * Container id that receives the fragment from createFragment; an override must name a view
    * inside the inflated base layout.
    */
   public open val layoutId: Int = R.id.fragment_container

   /**
    * Enabled from construction, so it takes every back press except while handleBackPress turns it
    * off.
    */
   private val backPressCallback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
         this@AppActivity.handleBackPress();
      }
   }

   private fun registerBackCallback() {
      this.onBackPressedDispatcher.addCallback(this, this.backPressCallback);
   }

   public override fun getAnalytics(): AccountSession {
      return this.analytics.value;
   }

   /**
    * A null base is passed to the superclass without wrapping.
    */
   protected override fun attachBaseContext(base: Context?) {
      if (base != null) {
         super.attachBaseContext(LokaliseContextWrapper.wrap(base));
      } else {
         super.attachBaseContext(base);
      }
   }

   /**
    * Order matters: auth errors log and go to splash unless the activity is AuthErrorExempt;
    * place-order, delivery and promotion-store-credit errors do nothing here; connection errors
    * log and go back; loyalty errors show a status message; anything else shows its mapped
    * message.
    */
   public override fun handleError(e: DcaError) {
      if (e is DcaError.AuthenticationError) {
         if (this !is AuthErrorExempt) {
            this.getAnalytics().setCallback(ApiErrorEvent("0", "Authentication Error", null, null, this.getScreenName(), e.javaClass.simpleName));
            this.router.navigateToSplash(true, true);
         }
      } else if (e !is DcaError.PlaceOrderApiError && e !is DcaError.DeliveryError) {
         if (e is DcaError.ConnectionError) {
            this.getAnalytics().setCallback(NetworkErrorEvent("-1", "Connection Error", null, null, this.getScreenName(), e.javaClass.simpleName));
            // Uses the router's own back handling, not this activity's handleBackPress.
            this.router.handleBackPress();
         } else if (e !is DcaError.PromotionStoreCreditError) {
            if (e is DcaError.UseLoyaltyPointsError) {
               val args = e.args;
               // Only statuses 401, 402 and 403 have a message, e.g. 402 shows
               // loyalty_points_error_402; any other status shows empty text.
               val message: String = when (args?.status.orZero().toInt()) {
                  401 -> this.getString(R.string.loyalty_points_error_401)
                  402 -> this.getString(R.string.loyalty_points_error_402)
                  403 -> this.getString(R.string.loyalty_points_error_403)
                  else -> ""
               }

               SnackbarHelper.showSnackbarText(this, message);
            } else {
               // Only ApiError is logged; every remaining error just gets its text from
               // getErrorMessage.
               if (e is DcaError.ApiError) {
                  this.getAnalytics().setCallback(ApiErrorEvent("0", e.message, null, null, this.getScreenName(), e.javaClass.simpleName));
               }

               val applicationContext: Context = this.applicationContext;
               SnackbarHelper.showSnackbarText(this, applicationContext.getErrorMessage(e));
            }
         }
      }
   }

   public override fun getScreenName(): String {
      return this.screenName;
   }

   @Composable
   public open fun PopulateUi() {
   }

   protected override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState);
      // Must come before the back callback is used, since handleBackPress reads router.
      this.router = this.navigator;
      this.registerBackCallback();
      val fragment: Fragment? = this.createFragment();
      if (fragment != null) {
         this.setContentView(BaseActivityBinding.inflate(this.layoutInflater).root);
         // On recreation the fragment manager restores the existing fragment, so it is not
         // replaced with a new one.
         if (savedInstanceState == null) {
            this.supportFragmentManager.beginTransaction().replace(this.layoutId, fragment).commit();
         }
      } else {
         // With no fragment, the content is PopulateUi, which is empty unless a subclass overrides
         // it.
         this.setContent {
            this.PopulateUi();
         }
      }
   }

   protected override fun onResume() {
      super.onResume();
      // Runs on every resume, so coming back to this screen logs another view.
      this.trackScreenView();
   }

   public open fun handleBackPress() {
      if (this.router.hasBackStack()) {
         this.router.popBack();
      } else {
         // Turning the callback off lets the dispatcher pass the press to the next handler, by
         // default finishing the activity, instead of calling back here; it is turned on again
         // afterwards.
         this.backPressCallback.isEnabled = false;
         this.onBackPressedDispatcher.onBackPressed();
         this.backPressCallback.isEnabled = true;
      }
   }

   /**
    * Returning null selects the Compose path in onCreate.
    */
   public open fun createFragment(): Fragment? {
      return null;
   }

   /**
    * Can be read before onCreate; the isInitialized check builds the router once and reuses it.
    */
   public override val navigator: DcaRouter get() {
      if (!this::router.isInitialized) {
         this.router = DcaRouter(WeakReference(this));
      }

      return this.router;
   }
}
