package app.di

import android.content.Context
import android.content.SharedPreferences
import app.checkout3.CheckoutView
import app.checkout3.SocketDataSource
import app.checkout3.SharedPrefsStore
import app.checkout3.SocketHolder
import io.socket.client.Socket
import com.squareup.moshi.Moshi
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Shared preferences, the default local source on top of them and the socket source. */
val preferencesModule = module {
    // This needs a Context definition in the container.
    single { buildSharedPreferences(get()) }
    // The module registers this under the name that cacheModule looks up, so the two strings must
    // change together.
    single(named("DefaultSharedPrefLocalSource")) { buildLocalSource(get(), get()) }
    // The socket definition yields null without a socket token, which a required get() throws on.
    single { buildSocketSource(runCatching { get<Socket>() }.getOrNull(), get()) }
}

private fun buildSocketSource(
    socketIo: Socket?,
    moshi: Moshi
): SocketDataSource =
    SocketHolder(socketIo, moshi)

private fun buildLocalSource(sharedPrefs: SharedPreferences, moshi: Moshi): CheckoutView =
    SharedPrefsStore(sharedPrefs, moshi)

/**
 * Renaming the file points at a new, empty store and leaves earlier values unread. MODE_PRIVATE
 * limits the file to this app.
 */
private fun buildSharedPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("!-dc4?", Context.MODE_PRIVATE)
