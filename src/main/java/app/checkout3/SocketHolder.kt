package app.checkout3

import com.squareup.moshi.Moshi
import io.socket.client.Socket as d_2

class SocketHolder(
    private val socket: d_2?,
    private val moshi: Moshi
) : SocketDataSource {
    override fun close() {
        // Does nothing when no socket was supplied.
        socket?.apply {
            off()
            disconnect()
        }
    }
}
