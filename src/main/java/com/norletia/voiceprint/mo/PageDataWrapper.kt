/*
 * Pairs a page number with its item list, which may be null.
 */
package com.norletia.voiceprint.mo

class PageDataWrapper<T>(
    val pageNo: Int,
    val data: List<T>?
)
