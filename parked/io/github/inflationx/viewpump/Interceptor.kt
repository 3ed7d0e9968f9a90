package io.github.inflationx.viewpump

/**
 * Intercepts a view inflation request.
 */
fun interface Interceptor {

    /**
     * Single abstract method, so a Kotlin lambda can implement Interceptor.
     */
    fun intercept(chain: Chain): InflateResult

    interface Chain {
        fun request(): InflateRequest

        /**
         * Passes [request] on to the next link of the inflation chain.
         */
        fun proceed(request: InflateRequest): InflateResult
    }
}
