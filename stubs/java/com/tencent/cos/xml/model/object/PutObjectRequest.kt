/*
 * Stands in for the Tencent COS SDK's PutObjectRequest (com.tencent.cos.xml.model.object, not served
 * by the Maven registry): the object to put, read from the stream. Written in Kotlin because the
 * package name is a Java keyword.
 */
package com.tencent.cos.xml.model.`object`

import java.io.InputStream

class PutObjectRequest(val bucket: String, val cosPath: String, val inputStream: InputStream)
