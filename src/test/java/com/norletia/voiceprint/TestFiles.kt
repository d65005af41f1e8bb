package com.norletia.voiceprint

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin

/** The documents a picker hands to the import screens: content:// uris with a name, size, type, duration and data. */
class TestFiles : ContentProvider() {
    companion object {
        private const val AUTHORITY = "com.norletia.voiceprint.test.files"

        /** Keeps [data] as the document [name] (of [duration] ms) and returns its uri. */
        fun put(name: String, data: ByteArray, duration: Long = data.size / 32L): Uri {
            Robolectric.setupContentProvider(TestFiles::class.java, AUTHORITY)
            file(name).apply { parentFile!!.mkdirs() }.writeBytes(data)
            val uri = Uri.parse("content://$AUTHORITY/$name")
            // a stream through a ParcelFileDescriptor can't be closed on this JVM (java.io is not open to Robolectric),
            // so the data is handed out directly while the file exists; a missing one still fails in openFile
            shadowOf(TestApp.app.contentResolver).registerInputStreamSupplier(uri) { file(name).takeIf { it.exists() }?.inputStream() }
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(TestApp.app, uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toString())
            return uri
        }

        fun file(name: String) = File(TestApp.app.cacheDir, "documents/$name")

        /** A 16 kHz mono 16-bit WAV: [bursts] seconds of tone, each followed by half a second of silence. */
        fun wav(bursts: Int): ByteArray {
            val pcm = ByteBuffer.allocate(bursts * 48000).order(ByteOrder.LITTLE_ENDIAN)
            repeat(bursts) { burst ->
                repeat(16000) { pcm.putShort((8000 * sin(2 * Math.PI * (200 + 100 * burst) * it / 16000)).toInt().toShort()) }
                repeat(8000) { pcm.putShort(0) }
            }
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm.capacity())
                .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(pcm.capacity())
            return ByteArrayOutputStream().apply { write(header.array()); write(pcm.array()) }.toByteArray()
        }
    }

    private fun file(uri: Uri) = file(uri.lastPathSegment!!)

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type")
        val file = file(uri)
        return MatrixCursor(columns).apply {
            if (file.exists()) addRow(columns.map {
                when (it) {
                    OpenableColumns.DISPLAY_NAME -> file.name
                    OpenableColumns.SIZE -> file.length()
                    "mime_type" -> getType(uri)
                    else -> null
                }
            })
        }
    }

    override fun getType(uri: Uri) = if (uri.toString().endsWith(".mp4")) "video/mp4" else "audio/x-wav"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
