package app.checkout3

/**
 * The live socket connection; sign-out closes it through disconnect.
 */
interface SocketDataSource {
    fun close()

    fun disconnect() = close()
}
