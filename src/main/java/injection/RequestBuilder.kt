package injection

/**
 * The request being built, whose presenter a checkout step attaches to; null while none is
 * current.
 */
class RequestBuilder(val presenter: Presenter?) {
    companion object {
        var current: RequestBuilder? = null
    }
}
