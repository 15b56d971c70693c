package app.inflate

/**
 * The interface that allows you to intercept and modify an inflation request.
 */
interface Interceptor {

    /**
     * A chain of inflation delegate callbacks that allows you to intercept and modify requests
     * before passing them up the chain.
     */
    interface Chain {
        /**
         * The request this interceptor received; pass it, or a modified copy, to proceed to
         * continue the chain.
         */
        fun request(): InflateRequest

        /**
         * Modify the initial inflation request before passing it up the chain.
         */
        fun proceed(request: InflateRequest): InflateResult
    }

    /**
     * Intercept the inflation of a view
     */
    fun intercept(chain: Chain): InflateResult
}
