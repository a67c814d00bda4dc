/*
 * Room database for quotations, reached through one shared instance. Its two migrations bring
 * version 1 and 2 schemas up to 3, and the first one rebuilds the table so that cId holds the id
 * stored in each row's textItem JSON.
 */
package quote.motivation.affirm.data.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.quotation.dao.QuotationDao
import json.JsonParser
import app.theme.TextItem

abstract class AppDatabase : RoomDatabase() {

    abstract fun quotationDao(): QuotationDao

    class Migration1To2 : Migration(1, 2) {
        /**
         * cId is left out of the copy below, so SQLite gives each copied row a fresh INTEGER
         * PRIMARY KEY value that is replaced later.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建临时表
            database.execSQL("CREATE TABLE IF NOT EXISTS `quotations_temp` (`categoryName` TEXT NOT NULL, `theme` TEXT NOT NULL, `textItem` TEXT NOT NULL, `lockType` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `cId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `hasCollected` INTEGER NOT NULL, `hasShared` INTEGER NOT NULL, PRIMARY KEY(`cId`))")
            // 拷贝数据
            database.execSQL("INSERT INTO quotations_temp (categoryName,theme,textItem,lockType,groupName,updateTime,hasCollected,hasShared) select categoryName,theme,textItem,lockType,groupName,updateTime,hasCollected,hasShared from quotations")
            // 删除旧表
            database.execSQL("DROP TABLE quotations")
            // 重命名新表
            database.execSQL("ALTER TABLE quotations_temp RENAME TO quotations")

            // 添加hasDeleted
            database.execSQL("ALTER TABLE quotations ADD COLUMN hasDeleted INTEGER NOT NULL DEFAULT 0")
            // Move the assigned cId values out of the range of the textItem ids before re-keying
            database.execSQL("UPDATE quotations SET cId = -cId")

            // The negation above avoids clashes. With assigned cIds 1 and 2 and textItem ids 2 and
            // 5, setting row 1 to 2 would collide; rows -1 and -2 become 2 and 5 cleanly.
            val query = database.query("select * from quotations")
            while (query.moveToNext()) {
                val textItem = JsonParser.fromJson(
                    query.getString(query.getColumnIndex(
                        "textItem"
                    )), TextItem::class.java)

                val cId = query.getInt(query.getColumnIndex("cId"))

                // 用textItem中的id更新cId
                val contentValues = ContentValues().apply {
                    // A null textItem throws here, and a non-numeric id makes parseInt throw
                    // NumberFormatException; either one fails the migration.
                    val cIdNew = Integer.parseInt(textItem!!.id)
                    put("cId", cIdNew)
                }

                // With CONFLICT_REPLACE, if two rows carry the same textItem id, the later update
                // replaces the row already holding it.
                database.update("quotations", SQLiteDatabase.CONFLICT_REPLACE, contentValues, "cId=?", arrayOf<Any>(cId))
            }
            query.close()
        }
    }

    class Migration2To3 : Migration(2, 3) {
        /**
         * The NOT NULL columns need defaults, so existing rows get 0 for hasSelf and createTime
         * and an empty defaultTheme.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            // 添加hasSelf、defaultTheme、createTime
            database.execSQL("ALTER TABLE quotations ADD COLUMN hasSelf INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE quotations ADD COLUMN defaultTheme TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE quotations ADD COLUMN createTime INTEGER NOT NULL DEFAULT 0")
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // Locks on every call. The application context keeps the singleton from holding an
            // activity, and a version 1 database migrates through 2 to 3.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "quotations_database"
                    ).addMigrations(Migration1To2(), Migration2To3())
                        .build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
