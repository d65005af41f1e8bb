package com.norletia.voiceprint.api.service

internal fun createFailure(exception: Throwable): HttpResult.Failure =
    HttpResult.Failure(exception)

internal fun createLoading(
    currentLength: Long,
    length: Long,
    process: Float
): HttpResult.Progress =
    HttpResult.Progress(currentLength, length, process)


/**
 * Checks failure first, then loading; any other value is cast to T without a check.
 */
inline fun <R, T> HttpResult<T>.fold(
    onSuccess: (value: T) -> R,
    onLoading: (value: HttpResult.Progress) -> R,
    onFailure: (exception: Throwable) -> R
): R = when {
    // Cannot be null here, because isFailure means value holds a Failure wrapper.
    isFailure -> onFailure(exceptionOrNull()!!)
    isLoading -> onLoading(value as HttpResult.Progress)
    else -> onSuccess(value as T)
}
