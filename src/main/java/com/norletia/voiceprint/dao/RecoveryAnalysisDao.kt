/*
 * Room access to recovery_analysis: list one uid's rows with the newest update first, insert or
 * replace by id, update, and delete.
 */
package com.norletia.voiceprint.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norletia.voiceprint.entity.RecoveryAnalysis

@Dao
interface RecoveryAnalysisDao {

    /**
     * This method and update are not suspend functions, so they block the caller, and Room rejects
     * them on the main thread.
     */
    @Query("SELECT * FROM recovery_analysis where uid=:uid order by update_date desc")
    fun findAllByUid(uid: String): List<RecoveryAnalysis>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(analysisEntity: RecoveryAnalysis)

    @Update
    fun update(analysisResultMo: RecoveryAnalysis)

    @Delete
    suspend fun remove(recoveryAnalysis: RecoveryAnalysis)
}
