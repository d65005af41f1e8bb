/*
 * Builds a version-1 SQLite file by hand, then opens it through AppDatabase and checks the
 * analysis and recovery DAOs against the upgraded rows. The static singleton is cleared first so
 * getDatabase builds a new database over that file instead of handing back one left by an earlier
 * test. The raw file, its table and its user version must all be in place before getDatabase is
 * called.
 */
package com.norletia.voiceprint.dao

import android.database.sqlite.SQLiteDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.entity.RecoveryAnalysis
import com.norletia.voiceprint.utils.AnalysisStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /** A database written by version 1 opens through migrations 1→2→3 with its rows, and the DAOs work on it. */
    @Test
    fun migratesVersionOneAndQueries() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // Setting the static INSTANCE field to null by reflection makes the next getDatabase call
        // build a new database, so the upgrade path from version 1 is taken.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The databases directory may not exist yet in a fresh Robolectric app, so it is created
        // before SQLite opens the file.
        val file = context.getDatabasePath("word_database").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // The version-1 table has no retryCnt column; after the upgrade the old row is
            // expected to report 0 for it.
            it.execSQL("CREATE TABLE analysis (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT NOT NULL, `result` TEXT NOT NULL, `create_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL)")
            it.execSQL("INSERT INTO analysis (uid, result, create_date, update_date, uploadStatus) VALUES ('u1', '{}', 1, 1, -99)")
            // The user version of 1 is what makes the open through AppDatabase start its upgrade
            // from 1.
            it.version = 1
        }
        val db = AppDatabase.getDatabase(context)
        val dao = db.analysisDao()

        // single() fails unless exactly the one hand-written row survived the upgrade.
        val old = dao.findAll("u1").single()
        assertEquals(0, old.retryCnt)
        dao.insert(AnalysisEntity(uid = "u2", result = "{}", uploadStatus = AnalysisStatus.UPLOAD_ING.code))
        // Afterwards u1's row, written with status -99, and u2's UPLOAD_ING row are both expected
        // to read UPLOAD_FAIL.
        dao.failAllUploading()
        assertEquals(listOf(AnalysisStatus.UPLOAD_FAIL.code), dao.findAll("u1").map { it.uploadStatus })
        assertEquals(1, dao.findAllWithStatus("u2", AnalysisStatus.UPLOAD_FAIL.code).size)
        // findById also filters by uid: the u1 row's id asked for under u2 gives null.
        assertNull(dao.findById(old.id.toString(), "u2"))
        dao.updateRetryCnt(old.id!!, 2)
        assertEquals(2, dao.findById(old.id.toString(), "u1")!!.retryCnt)
        dao.removeByIds(listOf(old.id.toString()))
        assertEquals(emptyList<AnalysisEntity>(), dao.findAll("u1"))

        val recovery = db.recoveryAnalysisDao()
        recovery.insert(RecoveryAnalysis("r1", "a.wav", "a.txt", "u1", scene = "s", name = "n", translateLanguage = "en"))
        // Unlike the other DAO calls here, findAllByUid is run on the IO dispatcher.
        assertEquals("a.wav", withContext(Dispatchers.IO) { recovery.findAllByUid("u1") }.single().file)
        db.close()
    }
}
