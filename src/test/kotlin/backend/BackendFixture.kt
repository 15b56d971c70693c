/*
 * Base class for API tests against Backend. It builds Moshi, OkHttp and the Retrofit interfaces
 * once per test instance, starts Backend and sets Session's defaults and store code before each
 * test, and resets them afterwards. Tests call the API properties directly. error() runs a call
 * that must fail and returns its status and parsed error body. signIn() obtains an auth as a guest
 * or as a customer and holds it in Session.
 */
package backend

import app.config.HeaderInterceptor
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.network.api.ProductApi
import app.network.api.SiteConfigApi
import app.ui.feedback.DeviceInfoProvider
import com.ralralor.dca.core.model.Auth
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.cms.WidgetComponent
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Starts the backend stand-in and builds the app's Retrofit interfaces the way app/di/ServiceModule.kt does. */
abstract class BackendFixture {
    /**
     * Fixed device values for the header interceptor, so that every header except the current time
     * is the same on each run.
     */
    private val device = object : DeviceInfoProvider {
        override val language3 = "en"
        override val currentTimeMillis get() = System.currentTimeMillis()
        override val isGenericBuild = true
        override val isRooted = false
        override val deviceType = DeviceInfoProvider.DeviceType.Phone
    }

    /**
     * The factory picks the Widget subtype from the "component" field; an unlisted value decodes
     * to Widget.Unknown instead of failing. It is added before KotlinJsonAdapterFactory, so Moshi
     * asks it first for Widget.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(PolymorphicJsonAdapterFactory.of(Widget::class.java, "component")
            .withSubtype(Widget.HeroBanner::class.java, WidgetComponent.HeroBanner.value)
            .withSubtype(Widget.Slider::class.java, WidgetComponent.Slider.value)
            .withSubtype(Widget.Text::class.java, WidgetComponent.Text.value)
            .withDefaultValue(Widget.Unknown()))
        .add(KotlinJsonAdapterFactory()).add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()

    /**
     * Every call goes through HeaderInterceptor, with the same fixed arguments on every call.
     */
    private val retrofit = Retrofit.Builder().baseUrl("https://localhost/")
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor(device, "1.0", "app.ordering", "1", "1"))
            .connectTimeout(60000L, TimeUnit.MILLISECONDS).readTimeout(60000L, TimeUnit.MILLISECONDS).build())
        .build()

    /**
     * Each interface is created once per test instance and shares the single retrofit and client
     * above.
     */
    val customerApi: CustomerApi = retrofit.create(CustomerApi::class.java)
    val cartApi: CartApi = retrofit.create(CartApi::class.java)
    val productApi: ProductApi = retrofit.create(ProductApi::class.java)
    val siteConfigApi: SiteConfigApi = retrofit.create(SiteConfigApi::class.java)

    @Before
    fun startBackend() {
        Backend.start()
        // Language and store code are set to "en" before any test code makes calls.
        Session.initWithDefaults(null, null, "test-device", null, null, "en", false, null, false)
        Session.holdStoreCode("en")
    }

    @After
    fun stopBackend() {
        Backend.stop()
        // Robolectric keeps the Session object for the next test class: leave it as found.
        Session.initWithDefaults(null, null, "test-device", null, null, null, false, null, false)
    }

    /** The error as the app's parsers read it: status code and ApiError body. */
    fun error(block: suspend () -> Any?): Pair<Int, DcaError.ApiError> = kotlinx.coroutines.runBlocking {
        // A block that returns normally fails the test. Only HttpException is caught; any other
        // exception reaches the caller.
        try {
            block()
            throw AssertionError("expected an HTTP error")
        } catch (e: HttpException) {
            // The error body is parsed with the same Moshi as the API; a missing response or body
            // throws here.
            e.code() to moshi.adapter(DcaError.ApiError::class.java).fromJson(e.response()!!.errorBody()!!.string())!!
        }
    }

    /** Signs in as a guest, then (with a phone and password) as the seeded customer, and holds the auth as the app does. */
    suspend fun signIn(phone: String? = null, password: String? = null): Auth {
        // A guest auth is created only when Session holds none, so repeated calls reuse it.
        if (Session.provideAuth() == null) Session.holdAuth(customerApi.createAuth())
        // Without a phone the held guest auth is returned; with one, the login result replaces it
        // in Session.
        val auth = if (phone == null) Session.provideAuth()!!
        else customerApi.login(com.ralralor.dca.sdk.model.request.account.LoginRequest(phone, password, null))
        Session.holdAuth(auth)
        return auth
    }
}
