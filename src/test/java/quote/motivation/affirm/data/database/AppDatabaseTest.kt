/*
 * Tests the Room quotation database in two ways. The first follows one quote through collect and
 * soft delete across the DAO's queries. The others write a version 1 file with a plain
 * SQLiteOpenHelper under the name Room uses, then open it through AppDatabase.getInstance so Room
 * migrates that file. forgetInstance closes and clears the singleton after each test, so the next
 * test opens its file anew.
 */
package quote.motivation.affirm.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.test.core.app.ApplicationProvider
import app.theme.TextItem
import home.content.CtItem
import json.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Room refuses the main thread; the app's callers use Dispatchers.IO as well. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun forgetInstance() {
        AppDatabase.getInstance(context).close()
        // Clears the private static INSTANCE by reflection; otherwise the next test would receive
        // the closed database.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aQuoteIsCollectedThenSoftDeleted() {
        val dao = AppDatabase.getInstance(context).quotationDao()
        val quote = CtItem("Success", "Local_Theme_1", "", TextItem("7", "Keep going.", "Grit"), 0, "Grit", 7, updateTime = 1000L)
        io { dao.insertAll(listOf(quote)) }
        // A new quote with updateTime 1000 is listed in the history.
        assertEquals(listOf(quote), io { dao.getHistoryData() })

        // Changes the same object and then updates the row, so equality with each query result
        // checks the stored flags.
        quote.hasCollected = true
        io { dao.update(quote) }
        assertEquals(listOf(quote), io { dao.getCollectionData() })
        assertEquals(listOf(quote), io { dao.getDataByCategory("Success") })

        // Once hasDeleted is set, collection, category and history all drop the row, yet
        // getSpecialData still returns it: deletion is a flag and the row stays.
        quote.hasDeleted = true
        io { dao.update(quote) }
        assertTrue(io { dao.getCollectionData() }.isEmpty())
        assertTrue(io { dao.getDataByCategory("Success") }.isEmpty())
        assertTrue(io { dao.getHistoryData() }.isEmpty())
        val special = io { dao.getSpecialData() }.single()
        assertEquals(quote, special)
        assertEquals("Keep going.", special.textItem.text)
    }

    @Test
    fun version1RowsSurviveTheMigrationTo3() {
        // Asking for version 1 on a missing file runs onCreate and builds the old table.
        // writableDatabase forces that creation, and close releases the file before Room opens it.
        object : SQLiteOpenHelper(context, "quotations_database", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // Version 1 keys rows by an autoincrement id and stores the text item as JSON in
                // textItem.
                db.execSQL("CREATE TABLE quotations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryName TEXT NOT NULL, theme TEXT NOT NULL, textItem TEXT NOT NULL, lockType INTEGER NOT NULL, groupName TEXT NOT NULL, updateTime INTEGER NOT NULL, hasCollected INTEGER NOT NULL, hasShared INTEGER NOT NULL)")
                for ((id, text) in listOf("101" to "Be kind.", "205" to "Dream big.")) {
                    // Autoincrement gives these rows ids 1 and 2, while their text items carry ids
                    // "101" and "205".
                    db.execSQL("INSERT INTO quotations (categoryName, theme, textItem, lockType, groupName, updateTime, hasCollected, hasShared) VALUES (?, ?, ?, 1, 'Daily', 500, 1, 0)",
                        arrayOf("Success", "Local_Theme_3", JsonParser.toJson(TextItem(id, text, "Daily"))))
                }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.apply { writableDatabase.close() }

        val rows = io { AppDatabase.getInstance(context).quotationDao().getAll() }.sortedBy { it.cId }
        // After migration, cId is 101 and 205, taken from the text item JSON rather than the old
        // row ids 1 and 2.
        assertEquals(listOf(101, 205), rows.map { it.cId })
        assertEquals(listOf("Be kind.", "Dream big."), rows.map { it.textItem.text })
        val first = rows[0]
        assertEquals(CtItem("Success", "Local_Theme_3", "", TextItem("101", "Be kind.", "Daily"), 1, "Daily", 101, 500L, 0L, true), first)
    }

    @Test
    fun version1RowsWhoseIdsMeetTheTemporaryKeysAllSurvive() {
        object : SQLiteOpenHelper(context, "quotations_database", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE quotations (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, categoryName TEXT NOT NULL, theme TEXT NOT NULL, textItem TEXT NOT NULL, lockType INTEGER NOT NULL, groupName TEXT NOT NULL, updateTime INTEGER NOT NULL, hasCollected INTEGER NOT NULL, hasShared INTEGER NOT NULL)")
                // In this order the rows get old ids 1, 2 and 3, while their text ids are 2, 3 and
                // 1, so each row's new cId is another row's old id.
                for ((id, text) in listOf("2" to "Two.", "3" to "Three.", "1" to "One.")) {
                    db.execSQL("INSERT INTO quotations (categoryName, theme, textItem, lockType, groupName, updateTime, hasCollected, hasShared) VALUES ('Success', 'Local_Theme_3', ?, 0, 'Daily', 0, 0, 0)",
                        arrayOf(JsonParser.toJson(TextItem(id, text, "Daily"))))
                }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.apply { writableDatabase.close() }

        val rows = io { AppDatabase.getInstance(context).quotationDao().getAll() }.sortedBy { it.cId }
        // All three rows survive with their text and their new keys.
        assertEquals(listOf(1 to "One.", 2 to "Two.", 3 to "Three."), rows.map { it.cId to it.textItem.text })
    }
}
