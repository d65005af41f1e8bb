/*
 * Row type for recovery_analysis, keyed by a string id the caller supplies, so inserting an
 * existing id replaces that row through the DAO's REPLACE.
 */
package com.norletia.voiceprint.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Fields must stay in line with the V1_V2 CREATE TABLE. language defaults to "zh" only in Kotlin,
 * and nothing here refreshes updateDate on update.
 */
@Entity(tableName = "recovery_analysis")
data class RecoveryAnalysis(
    @PrimaryKey
    var id: String,
    val file: String,
    @ColumnInfo(name = "item_result_file")
    val itemResultFile: String,
    val uid: String,
    val language: String = "zh",
    var scene: String,
    var name: String,
    @ColumnInfo(name = "translate_language")
    var translateLanguage: String,
    @ColumnInfo(name = "create_date")
    val createDate: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "update_date")
    val updateDate: Long = System.currentTimeMillis()
)
