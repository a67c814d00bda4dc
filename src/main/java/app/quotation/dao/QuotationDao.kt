/*
 * Room generates the implementation from these annotations. Writes take whole CtItem rows, and an
 * insert replaces a row with the same key. Reads filter on the flag columns and leave out
 * soft-deleted rows, except getAll and getSpecialData.
 */
package app.quotation.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import home.content.CtItem

/**
 * The quotations table, implemented by QuotationDaoImpl. Calls block, so callers run them off the
 * main thread.
 */
@Dao
interface QuotationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(ctItems: List<CtItem>)

    @Delete
    fun deleteAll(ctItems: List<CtItem>)

    @Update
    fun update(ctItem: CtItem)

    @Update
    fun updateAll(ctItems: List<CtItem>)

    @Query("DELETE FROM quotations")
    fun clear()

    /** Every row, soft-deleted ones included. */
    @Query("SELECT * FROM quotations")
    fun getAll(): List<CtItem>

    /**
     * LIKE without wildcards matches the whole value, case-insensitively for ASCII in SQLite, so
     * callers can also pass % patterns.
     */
    @Query("SELECT * FROM quotations where  categoryName like :category and hasDeleted == 0")
    fun getDataByCategory(category: String): List<CtItem>

    @Query("SELECT * FROM quotations WHERE hasCollected = '1' and hasDeleted == 0 ORDER BY updateTime DESC")
    fun getCollectionData(): List<CtItem>

    @Query("SELECT * FROM quotations WHERE hasSelf = '1' and hasDeleted == 0 ORDER BY createTime DESC")
    fun getSelfQuoteData(): List<CtItem>

    /**
     * Besides getAll, the only query that returns soft-deleted rows: any row with at least one of
     * the three flags set.
     */
    @Query("SELECT * FROM quotations where hasDeleted == 1 or hasCollected == 1 or hasShared == 1")
    fun getSpecialData(): List<CtItem>

    @Query("SELECT * FROM quotations WHERE updateTime != 0 and hasDeleted == 0  ORDER BY updateTime DESC LIMIT 200")
    fun getHistoryData(): List<CtItem>
}
