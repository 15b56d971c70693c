package app.checkout3

import app.reflect.s_2
import vw.d_2

class SocketHolder(
    private val socket: d_2?,
    private val moshi: s_2
) : SocketDataSource {
    override fun close() {
        // Does nothing when no socket was supplied.
        socket?.apply {
            k()
            b()
        }
    }
}
