/*
 * Room queries over the analysis table. Every read is limited to one uid and sorted by update_date
 * with the newest first. Writes cover whole-row insert, update and delete, plus narrow UPDATEs
 * that change only uploadStatus or retry_cnt on the matching rows.
 */
package com.norletia.voiceprint.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norletia.voiceprint.entity.AnalysisEntity

@Dao
interface AnalysisDao {

    @Query("SELECT * FROM analysis where uid=:uid order by update_date desc")
    suspend fun findAll(uid: String): List<AnalysisEntity>

    @Query("SELECT * FROM analysis where uid=:uid and  uploadStatus=:uploadStatus order by update_date desc")
    suspend fun findAllWithStatus(uid: String, uploadStatus: Int): List<AnalysisEntity>


    @Query("SELECT * FROM analysis where id=:id and uid=:uid")
    suspend fun findById(id: String, uid: String): AnalysisEntity?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(analysisEntity: AnalysisEntity): Long

    @Update
    suspend fun update(analysis: AnalysisEntity)

    @Delete
    suspend fun delete(analysisEntity: AnalysisEntity)

    @Query("DELETE FROM analysis WHERE id in (:ids)")
    suspend fun removeByIds(ids: List<String>)

    /**
     * Changes only uploadStatus and leaves update_date untouched, so the sort order of the lists
     * above does not change.
     */
    @Query("UPDATE analysis SET uploadStatus=:status WHERE id=:id")
    suspend fun updateStatus(id: String, status: Int)

    /**
     * No uid filter: every row in the table with uploadStatus -99 becomes -100, whichever user
     * owns it.
     */
    @Query("UPDATE analysis SET uploadStatus=-100 WHERE uploadStatus=-99")
    suspend fun failAllUploading()

    @Query("UPDATE analysis SET retry_cnt=:cnt WHERE id=:id")
    suspend fun updateRetryCnt(id: Long, cnt: Int)
}
