package com.norletia.voiceprint.api.service

/**
 * One class holds three states. A Failure or Progress wrapper marks those two, and any other
 * value, including null, counts as success.
 */
class HttpResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) {

    // discovery

    /**
     * Returns `true` if this instance represents a successful outcome.
     * In this case [isFailure] and [isLoading] returns `false`.
     */
    val isSuccess: Boolean get() = value !is Failure && value !is Progress

    /**
     * Returns `true` if this instance represents a failed outcome.
     */
    val isFailure: Boolean get() = value is Failure

    /**
     * Returns `true` if this instance represents a loading.
     */
    val isLoading: Boolean get() = value is Progress

    // value & exception retrieval

    /**
     * Returns the encapsulated exception if this instance represents [failure][isFailure] or `null`
     * if it is [success][isSuccess] or [progress][isLoading]..
     */
    fun exceptionOrNull(): Throwable? =
        (value as? Failure)?.exception

    /**
     * Stored inside value, so a failure never shows up as a T.
     */
    data class Failure(
        val exception: Throwable
    )

    /**
     * Values are stored as given; no check ties process to currentLength and length.
     */
    data class Progress(
        val currentLength: Long,
        val length: Long,
        val process: Float
    )

    /**
     * The constructor is internal, so code outside the module builds instances only here. failure
     * and progress never use T, so they work for any type.
     */
    companion object {
        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        fun <T> success(value: T): HttpResult<T> =
            HttpResult(value)

        /**
         * Returns an instance that encapsulates the given [exception] as failure.
         */
        fun <T> failure(exception: Throwable): HttpResult<T> =
            HttpResult(createFailure(exception))

        /**
         * Returns an instance that encapsulates the given download progress.
         */
        fun <T> progress(currentLength: Long, length: Long, process: Float): HttpResult<T> =
            HttpResult(createLoading(currentLength, length, process))
    }
}
