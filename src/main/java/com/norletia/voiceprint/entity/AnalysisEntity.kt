package com.norletia.voiceprint.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norletia.voiceprint.utils.AnalysisStatus

/**
 * id stays null until insert, when Room generates it. Both dates default to the construction time
 * and copy() keeps them. New rows start at AnalysisStatus.UPLOAD_ING with retryCnt 0.
 */
@Entity(tableName = "analysis")
data class AnalysisEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    @ColumnInfo
    val uid: String,
    @ColumnInfo
    var result: String,
    @ColumnInfo(name = "create_date")
    val createDate: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "update_date")
    val updateDate: Long = System.currentTimeMillis(),
    var uploadStatus: Int = AnalysisStatus.UPLOAD_ING.code,
    @ColumnInfo(
        defaultValue = "0",
        name = "retry_cnt"
    ) var retryCnt: Int = 0
)
