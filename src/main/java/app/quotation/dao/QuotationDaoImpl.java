/*
 * Reads and writes rows of the quotations SQLite table through Room, and maps each row to a CtItem
 * with thirteen columns. Writes go through three entity adapters and one shared statement, all
 * built once in the constructor. Every write method checks the transaction context, opens a
 * transaction, runs its statement, marks success and ends the transaction, so a failure part way
 * through rolls back the whole call. Reads take a pooled query and run it through DBUtil. They
 * look up column indexes by name once, then turn each cursor row into a new CtItem, decoding the
 * text item column through the shared Converters and the integer flags into booleans. The read
 * methods differ only in their WHERE, ORDER BY and LIMIT clauses. Most of them leave out rows
 * whose hasDeleted flag is set.
 */
package app.quotation.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.theme.TextItem;

import converter.Converters;

import home.content.CtItem;

import java.util.ArrayList;
import java.util.List;

import json.JsonParser;



/**
 * All state is final and set in the constructor. The class keeps no cache of rows, so each read
 * queries the table again.
 */
public final class QuotationDaoImpl implements QuotationDao {
   /**
    * Every method uses this database for its transaction check, transactions, statements and
    * queries. The adapters and the shared statement are bound to the same instance.
    */
   public final RoomDatabase database;
   /**
    * One Converters instance is shared by all read methods to turn the stored text item string
    * back into a TextItem. The write side encodes with JsonParser instead and does not touch this
    * field.
    */
   public final Converters converters = new Converters();
   /**
    * Used only by insertAll, through Room's insert loop that binds and executes once per list
    * element.
    */
   public final EntityInsertionAdapter<CtItem> insertAdapter;
   /**
    * Used only by deleteAll. Each item removes the rows matching its cId.
    */
   public final EntityDeletionOrUpdateAdapter<CtItem> deleteAdapter;
   /**
    * Used by update for one item and by updateAll for a list. Both rewrite every column of the row
    * matched by cId.
    */
   public final EntityDeletionOrUpdateAdapter<CtItem> updateAdapter;
   /**
    * Used only by clear. It holds one compiled DELETE with no parameters that each call can reuse.
    */
   public final SharedSQLiteStatement clearStatement;

   /**
    * Builds the adapters and the shared statement for the lifetime of this DAO. Each anonymous
    * subclass only supplies its SQL and its binding. Room's base classes acquire, reuse and
    * release the compiled statement. Nothing runs against the database here.
    */
   public QuotationDaoImpl(final RoomDatabase database) {
      this.database = database;
      this.insertAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // The column list and the thirteen placeholders are positional: bind must fill index 1
            // with categoryName through index 13 with hasSelf, in this same order, so adding or
            // reordering a column means changing both. On a uniqueness conflict, SQLite's REPLACE
            // deletes the old row and inserts the new one. As a result, every column takes the new
            // item's values, not only the ones that differ.
            return "INSERT OR REPLACE INTO `quotations` (`categoryName`,`theme`,`defaultTheme`,`textItem`,`lockType`,`groupName`,`cId`,`updateTime`,`createTime`,`hasCollected`,`hasShared`,`hasDeleted`,`hasSelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Room hands each list element to bind as an Object. The cast makes this adapter
            // accept only CtItem entities.
            CtItem value = (CtItem) entity;
            // Nullable text columns bind SQL NULL instead of passing null to bindString. The read
            // side's getString returns null for such cells, so a null category, theme, default
            // theme or group name round-trips as null.
            if (value.getCategoryName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getCategoryName());
            }

            if (value.getTheme() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getTheme());
            }

            if (value.getDefaultTheme() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getDefaultTheme());
            }

            // the text item is stored as JSON
            String textItemJson = JsonParser.toJson(value.getTextItem());
            statement.bindString(4, textItemJson);
            // lockType is an int widened to long. getUnlocked keeps only rows whose stored value
            // is exactly 0, so any other value, such as 1 or 2, counts as locked there.
            statement.bindLong(5, (long)value.getLockType());
            if (value.getGroupName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, value.getGroupName());
            }

            // Index 7 is cId, the key that the delete and update adapters match on. It is stored
            // from an int and read back with getInt, so values stay within int range.
            statement.bindLong(7, (long)value.cId);
            // Both timestamps bind unchanged as longs. getHistoryData leaves out rows whose
            // updateTime is 0 and orders the rest by it, and getSelfQuoteData orders by
            // createTime.
            statement.bindLong(8, value.updateTime);
            statement.bindLong(9, value.createTime);
            // Each boolean is stored as 1 or 0. getCollectionData, getSelfQuoteData and
            // getSpecialData test these columns for 1, and the other filtered reads test
            // hasDeleted for 0. With only these two values stored, every row falls on exactly one
            // side of each filter.
            statement.bindLong(10, (long)(value.hasCollected ? 1 : 0));
            statement.bindLong(11, (long)(value.hasShared ? 1 : 0));
            statement.bindLong(12, (long)(value.hasDeleted ? 1 : 0));
            statement.bindLong(13, (long)(value.hasSelf ? 1 : 0));
         }
      };
      // Matches on cId alone, so every other field of the passed item is ignored. An item whose
      // cId is not in the table deletes nothing and raises no error.
      this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // This removes rows outright. It is separate from the hasDeleted flag that the read
            // queries filter on.
            return "DELETE FROM `quotations` WHERE `cId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            // Only the key is bound. The cast to CtItem still requires each element to be a
            // CtItem.
            statement.bindLong(1, (long)((CtItem)entity).cId);
         }
      };
      // Rewrites a whole row by key. Fields are not merged with the stored row, so each column
      // takes the passed item's value even when that value is null or 0.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // There are fourteen placeholders: the first thirteen set every column and the
            // fourteenth is the WHERE key. OR ABORT makes a constraint conflict stop this
            // statement, undo its own change and raise an error. Inside the callers' transaction,
            // that error also skips setTransactionSuccessful, so the whole call rolls back. A cId
            // that matches no row changes nothing and raises nothing.
            return "UPDATE OR ABORT `quotations` SET `categoryName` = ?,`theme` = ?,`defaultTheme` = ?,`textItem` = ?,`lockType` = ?,`groupName` = ?,`cId` = ?,`updateTime` = ?,`createTime` = ?,`hasCollected` = ?,`hasShared` = ?,`hasDeleted` = ?,`hasSelf` = ? WHERE `cId` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object value) {
            // Indexes 1 to 13 are bound exactly as in the insert adapter, so the SET list and the
            // INSERT column list must keep the same order.
            CtItem entity = (CtItem) value;
            if (entity.getCategoryName() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, entity.getCategoryName());
            }

            if (entity.getTheme() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTheme());
            }

            if (entity.getDefaultTheme() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getDefaultTheme());
            }

            // the text item is stored as JSON
            String textItemJson = JsonParser.toJson(entity.getTextItem());
            statement.bindString(4, textItemJson);
            statement.bindLong(5, (long)entity.getLockType());
            if (entity.getGroupName() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getGroupName());
            }

            // Index 7 writes cId with the same value that index 14 uses in the WHERE clause. An
            // update therefore rewrites the key to itself and never moves a row to another cId.
            statement.bindLong(7, (long)entity.cId);
            statement.bindLong(8, entity.updateTime);
            statement.bindLong(9, entity.createTime);
            statement.bindLong(10, (long)(entity.hasCollected ? 1 : 0));
            statement.bindLong(11, (long)(entity.hasShared ? 1 : 0));
            statement.bindLong(12, (long)(entity.hasDeleted ? 1 : 0));
            statement.bindLong(13, (long)(entity.hasSelf ? 1 : 0));
            // The WHERE key is read from the same entity field as index 7. Both values come from
            // one read of cId on this item.
            statement.bindLong(14, (long)entity.cId);
         }
      };
      // The shared statement has no parameters, so a reused compiled copy needs no rebinding
      // between calls.
      this.clearStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // There is no WHERE clause, so every row goes: soft-deleted, collected, shared and
            // self rows alike.
            return "DELETE FROM quotations";
         }
      };
   }

   /**
    * Writes every item in one transaction. Either all rows from the list commit together or, if
    * any insert throws, none of them do.
    */
   @Override
   public void insertAll(List<CtItem> ctItems) {
      // Room's transaction-context check runs before anything is opened or acquired. A call from a
      // context it rejects throws without touching the table.
      this.database.assertNotSuspendingTransaction();
      // Starting the transaction before the adapter call groups the whole list into one commit.
      // Without it, each insert would commit on its own and a failure could leave part of the list
      // written.
      this.database.beginTransaction();

      try {
         // A single compiled statement is reused for every item, and rebinding replaces the
         // previous item's values. Items are written in list order. With INSERT OR REPLACE, a
         // later item with a duplicate cId wins. An empty list runs no statement. The statement
         // is handed back even if binding or executing one item throws partway through the list.
         this.insertAdapter.insert(ctItems);

         // This is reached only if every insert returned normally. If one throws, this call is
         // skipped and endTransaction undoes the rows already written. For example, with five
         // items where the third throws, the first two are rolled back too.
         this.database.setTransactionSuccessful();
      } finally {
         // endTransaction runs on every exit and commits only when the transaction was marked
         // successful. If this call sits inside an outer Android SQLite transaction, a failure
         // here also causes the outer transaction to roll back when it ends.
         this.database.endTransaction();
      }

   }

   /**
    * Hard-deletes the rows whose cId matches each item, all inside one transaction. An empty list
    * runs no statement and commits an empty transaction. A failure on any item restores the rows
    * deleted earlier in the same call.
    */
   @Override
   public void deleteAll(List<CtItem> ctItems) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // Each item's delete runs before the next item is bound.
         this.deleteAdapter.handleMultiple(ctItems);

         // This is reached only when every per-item delete completed.
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Rewrites all thirteen columns of the row whose cId equals ctItem.cId, in a transaction of its
    * own. A caller that changes one flag must pass an item whose other fields still hold the
    * stored values.
    */
   @Override
   public void update(CtItem ctItem) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // The affected-row count that Room returns is dropped here. A caller cannot tell whether
         // any row matched.
         this.updateAdapter.handle(ctItem);

         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Works like update but for a list, sharing one transaction. A failure on any item rolls back
    * the updates made before it. An empty list commits without running a statement.
    */
   @Override
   public void updateAll(List<CtItem> ctItems) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      try {
         // All items are updated in one transaction, each by its cId.
         this.updateAdapter.handleMultiple(ctItems);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

   }

   /**
    * Empties the table in one statement inside a transaction. With an already empty table it
    * deletes nothing and still commits.
    */
   @Override
   public void clear() {
      this.database.assertNotSuspendingTransaction();
      // acquire returns the shared compiled DELETE, or a new one if another caller is using it at
      // that moment. It is taken before the transaction opens and released only after the
      // transaction ends.
      SupportSQLiteStatement statement = this.clearStatement.acquire();
      this.database.beginTransaction();

      try {
         // The count of removed rows is ignored.
         statement.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         // Releasing after endTransaction returns the statement whether the delete committed or
         // rolled back. That lets the next clear reuse the compiled statement.
         this.clearStatement.release(statement);
      }

   }

   /**
    * There is no ORDER BY, so rows come back in whatever order SQLite produces. Callers get no
    * ordering guarantee.
    */
   @Override
   public List<CtItem> getAll() {
      // Every row, soft-deleted ones included, so the largest cId in use is among them.
      String _sql = "SELECT * FROM quotations";
      // The second argument is the number of bind parameters, zero here. acquire takes a
      // RoomSQLiteQuery from Room's pool, and release in the finally block returns it, so the
      // query must not be used after this method ends.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      // false asks DBUtil not to copy the cursor into memory first, and null passes no
      // cancellation signal. The cursor therefore stays backed by the database while the loop
      // runs, which is why it is closed only in the finally block.
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         // Indexes are looked up by name once, before the loop, so the mapping does not depend on
         // the column order that SELECT * returns. A missing column throws
         // IllegalArgumentException before any row is read, and the finally block still cleans up.
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         // The capacity equals the row count, so the list never has to grow while rows are added.
         // An empty table gives an empty list, not null.
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            // getString returns null for a NULL cell, matching the bindNull used on write for the
            // four nullable text columns.
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            // The stored string is decoded by the shared Converters, while the adapters encode
            // with JsonParser.toJson. A row only round-trips when the two agree on the format.
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            // cId is read as an int, the same width it was bound from on write.
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            // Any nonzero integer reads as true, so a stored 2 would read as true just as 1 does.
            // A NULL cell reads as 0 through getInt and so as false. The same rule applies to all
            // four flags.
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            // The constructor arguments follow the table's column order, from categoryName through
            // hasSelf. Each row gets a fresh CtItem, so the returned objects share no state with
            // each other.
            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         // Both calls run on every exit, including an exception thrown while mapping a row, so
         // neither the cursor nor the pooled query leaks.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns rows whose hasDeleted is 0, with no ORDER BY. The mapping below repeats the one in
    * getAll line for line, so a change to the columns has to be made in every read method.
    */
   public List<CtItem> getNotDeleted() {
      // Only the exact value 0 passes. Because the write side stores flags as 1 or 0, this is the
      // complement of the soft-deleted rows.
      String _sql = "SELECT * FROM quotations where  hasDeleted == 0";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Both conditions must hold: lockType exactly 0 and hasDeleted 0. For example, a row with
    * lockType 3 and hasDeleted 0 is left out, and so is a row with lockType 0 and hasDeleted 1.
    */
   public List<CtItem> getUnlocked() {
      String _sql = "SELECT * FROM quotations where lockType == 0 and hasDeleted == 0";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         // As in the other reads, the capacity matches the filtered count, so it can be smaller
         // than the table.
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns non-deleted rows whose categoryName matches the argument as a LIKE pattern, with no
    * ORDER BY. The parameter is bound before the transaction-context check, so a rejected call
    * still leaves the pooled query to be released only by the pool's own handling.
    */
   @Override
   public List<CtItem> getDataByCategory(String category) {
      // LIKE treats the argument as a pattern: % and _ act as wildcards, and by SQLite's default
      // ASCII letters match regardless of case. For example, "mot%" matches "Motivation" and
      // "motto". "love" with no wildcard matches only a name equal to it apart from ASCII case. A
      // row whose categoryName is NULL never matches.
      String _sql = "SELECT * FROM quotations where  categoryName like ? and hasDeleted == 0";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // A null category binds SQL NULL. In SQLite, x LIKE NULL is NULL, which WHERE treats as
      // false, so the result is an empty list rather than every row.
      if (category == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, category);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns non-deleted rows whose groupName matches the argument as a LIKE pattern, with the
    * same wildcard and case rules as the category lookup and no ORDER BY.
    */
   public List<CtItem> getByGroup(String group) {
      String _sql = "SELECT * FROM quotations where  groupName like ? and hasDeleted == 0";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // The argument goes straight to bindString with no null branch, unlike the category lookup.
      _statement.bindString(1, group);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         // Rows whose groupName is NULL never match the LIKE test, so they never appear in this
         // list.
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns collected rows that are not deleted, newest updateTime first. Rows with equal
    * updateTime come back in no set order.
    */
   @Override
   public List<CtItem> getCollectionData() {
      // The collected flag is tested for 1 and the deleted flag for 0. A row that is both
      // collected and soft-deleted is therefore left out.
      String _sql = "SELECT * FROM quotations WHERE hasCollected = '1' and hasDeleted == 0 ORDER BY updateTime DESC";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns rows with the self flag set that are not deleted, newest createTime first. Unlike the
    * collection list, this order is not affected by later updates that change updateTime.
    */
   @Override
   public List<CtItem> getSelfQuoteData() {
      // Ties on createTime come back in no set order.
      String _sql = "SELECT * FROM quotations WHERE hasSelf = '1' and hasDeleted == 0 ORDER BY createTime DESC";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Unlike the other filtered reads, this one keeps soft-deleted rows. A row qualifies if any of
    * the three flags is 1, and a row with several flags set is still returned once. For example, a
    * row with hasDeleted 0, hasCollected 0 and hasShared 1 is included, while one with all three
    * at 0 is not. hasSelf plays no part, and there is no ORDER BY.
    */
   @Override
   public List<CtItem> getSpecialData() {
      // Only the exact value 1 matches here, while the row mapping below treats any nonzero value
      // as true.
      String _sql = "SELECT * FROM quotations where hasDeleted == 1 or hasCollected == 1 or hasShared == 1";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns at most 200 non-deleted rows whose updateTime is not 0, newest first.
    */
   @Override
   public List<CtItem> getHistoryData() {
      // The filter runs before LIMIT, so the 200 come from qualifying rows only. For example, with
      // 350 qualifying rows, the 150 with the smallest updateTime are dropped. Rows with
      // updateTime 0 are never included, however few other rows there are.
      String _sql = "SELECT * FROM quotations WHERE updateTime != 0 and hasDeleted == 0  ORDER BY updateTime DESC LIMIT 200";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
         int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = CursorUtil.getColumnIndexOrThrow(_cursor, "textItem");
         int _cursorIndexOfLockType = CursorUtil.getColumnIndexOrThrow(_cursor, "lockType");
         int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
         int _cursorIndexOfCId = CursorUtil.getColumnIndexOrThrow(_cursor, "cId");
         int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
         int _cursorIndexOfHasCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSelf");
         // Because of the LIMIT, getCount and so this capacity never exceed 200.
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            if (_cursor.getInt(_cursorIndexOfHasCollected) != 0) {
               _tmpHasCollected = true;
            } else {
               _tmpHasCollected = false;
            }

            boolean _tmpHasShared;
            if (_cursor.getInt(_cursorIndexOfHasShared) != 0) {
               _tmpHasShared = true;
            } else {
               _tmpHasShared = false;
            }

            boolean _tmpHasDeleted;
            if (_cursor.getInt(_cursorIndexOfHasDeleted) != 0) {
               _tmpHasDeleted = true;
            } else {
               _tmpHasDeleted = false;
            }

            boolean _tmpHasSelf;
            if (_cursor.getInt(_cursorIndexOfHasSelf) != 0) {
               _tmpHasSelf = true;
            } else {
               _tmpHasSelf = false;
            }

            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         // The list holds at most 200 items in descending updateTime order. Ties at the cut-off
         // are resolved by SQLite, not by any rule here.
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
