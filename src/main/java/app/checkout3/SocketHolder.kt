/*
 * Owns an optional socket; close removes its listeners with off before disconnecting, and does
 * nothing when the socket is null.
 */
package app.checkout3

import com.squareup.moshi.Moshi
import io.socket.client.Socket

class SocketHolder(
    private val socket: Socket?,
    private val moshi: Moshi
) : SocketDataSource {
    override fun close() {
        socket?.apply {
            off()
            disconnect()
        }
    }
}
