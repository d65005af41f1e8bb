package com.norletia.voiceprint.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.documentfile.provider.DocumentFile
import java.io.File

class UriUtils {
    companion object {
        /**
         * Duration in milliseconds, or 0 when the source can't be read or reports no duration. The
         * retriever is released either way.
         */
        fun getDuration(ctx: Context, url: Uri): Long {
            var duration: Long = 0
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(ctx, url)
                val timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration = timeStr?.toLong() ?: 0
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                retriever.release()
            }
            return duration
        }

        /**
         * Display name with its last extension removed, e.g. "talk.final.m4a" gives "talk.final".
         * Returns an empty string when no document or name is available.
         */
        fun getFileRealNameFromUri(context: Context, fileUri: Uri): String {
            var fileName = ""
            val documentFile = DocumentFile.fromSingleUri(context, fileUri)
            if (documentFile == null) {
                return fileName
            } else {
                documentFile.name?.apply {
                    val index = lastIndexOf(".")
                    if (index > -1) {
                        fileName = this.substring(0, index)
                    } else {
                        fileName = this
                    }
                } ?: let {
                    fileName = documentFile.name ?: ""
                }
            }
            return fileName
        }

        /**
         * Size in bytes. An unknown size, an empty cursor, or a scheme other than content or file
         * all give 0.
         */
        fun length(context: Context, uri: Uri): Long {
            return when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    val cursor = context.contentResolver.query(uri, null, null, null, null)
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)

                            // If the size is unknown, the value stored is null.  But since an
                            // int can't be null in Java, the behavior is implementation-specific,
                            // which is just a fancy term for "unpredictable".  So as
                            // a rule, check if it's null before assigning to an int.  This will
                            // happen often:  The storage API allows for remote files, whose
                            // size might not be locally known.
                            if (!cursor.isNull(sizeIndex)) {
                                cursor.getLong(sizeIndex)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } finally {
                        // Runs even when getColumnIndexOrThrow throws, so the cursor is never left
                        // open.
                        cursor?.close()
                    }
                }
                ContentResolver.SCHEME_FILE -> {

                    File(uri.path!!).length()
                }
                else -> {
                    0L
                }
            } ?: 0L
        }
    }
}
