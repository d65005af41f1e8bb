/*
 * Builds the app's single Room database, which holds the analysis and recovery_analysis tables,
 * and hands out their two DAOs. getDatabase creates it lazily on the first call, using
 * double-checked locking on the companion. The two migrations carry an older file step by step
 * from version 1 to version 3.
 */
package com.norletia.voiceprint.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norletia.voiceprint.entity.AnalysisEntity
import com.norletia.voiceprint.entity.RecoveryAnalysis

/**
 * Version 3 must be reachable from each older version through the registered migrations, or Room
 * throws when the database is opened; exportSchema=false means no schema file is written.
 */
@Database(entities = [AnalysisEntity::class, RecoveryAnalysis::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun recoveryAnalysisDao(): RecoveryAnalysisDao
    abstract fun analysisDao(): AnalysisDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from each building a database.
            return INSTANCE ?: synchronized(this) {
                // Using applicationContext means the process-wide instance never holds on to an
                // Activity.
                val instance: AppDatabase = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "word_database"
                ).addMigrations(V1_V2).addMigrations(V2_V3).build()

                INSTANCE = instance
                instance
            }
        }

        private val V1_V2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Column names, types and NOT NULL flags must match RecoveryAnalysis exactly,
                // because Room checks the migrated schema against the entity.
                val sql =
                    "CREATE TABLE IF NOT EXISTS `recovery_analysis` (`id` TEXT NOT NULL, `file` TEXT NOT NULL, `item_result_file` TEXT NOT NULL, `uid` TEXT NOT NULL, `language` TEXT NOT NULL, `scene` TEXT NOT NULL, `name` TEXT NOT NULL, `translate_language` TEXT NOT NULL, `create_date` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                database.execSQL(sql)
            }
        }

        private val V2_V3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // DEFAULT 0 fills rows that already exist and matches the entity's defaultValue
                // "0", which Room also validates.
                val sql =
                    "ALTER TABLE analysis ADD retry_cnt INTEGER  NOT NULL DEFAULT 0";
                database.execSQL(sql)
            }
        }
    }


}
