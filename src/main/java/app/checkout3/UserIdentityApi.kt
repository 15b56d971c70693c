/*
 * Sets, clears and reads a user id, which reads may return as null.
 */
package app.checkout3

interface UserIdentityApi {
    fun setUserId(userId: String)

    fun clearUserId()

    fun getUserId(): String?
}
