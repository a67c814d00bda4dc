package app.quotation.dao;

import android.database.Cursor;

import com.google.gson.internal.g_2;

import app.theme.TextItem;

import converter.Converters;

import home.content.CtItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonHelper;

import k1.b_2;
import k1.c_2;
import k1.i_2;
import k1.k_2;
import k1.m_2;

import o1.f_2;

public final class QuotationDaoImpl implements QuotationDao {
   public final i_2 database;
   public final Converters converters = new Converters();
   public final c_2<CtItem> insertAdapter;
   public final b_2<CtItem> deleteAdapter;
   public final b_2<CtItem> updateAdapter;
   public final m_2 clearStatement;

   public QuotationDaoImpl(final i_2 database) {
      this.database = database;
      this.insertAdapter = new c_2(database) {
         @Override
         public String b() {
            // INSERT OR REPLACE means a row whose cId already exists is overwritten instead of
            // raising a conflict, so insertAll doubles as an upsert for items keyed by cId.
            return "INSERT OR REPLACE INTO `quotations` (`categoryName`,`theme`,`defaultTheme`,`textItem`,`lockType`,`groupName`,`cId`,`updateTime`,`createTime`,`hasCollected`,`hasShared`,`hasDeleted`,`hasSelf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void d(f_2 statement, Object entity) {
            // Parameter positions 1 to 13 must match the column list of the INSERT string exactly;
            // reordering either side silently stores values in the wrong columns.
            CtItem value = (CtItem) entity;
            // Nullable text columns are bound as SQL NULL rather than an empty string, so queries
            // that filter on these columns will not match such rows.
            if (value.getCategoryName() == null) {
               statement.u.bindNull(1);
            } else {
               statement.u.bindString(1, value.getCategoryName());
            }

            if (value.getTheme() == null) {
               statement.u.bindNull(2);
            } else {
               statement.u.bindString(2, value.getTheme());
            }

            if (value.getDefaultTheme() == null) {
               statement.u.bindNull(3);
            } else {
               statement.u.bindString(3, value.getDefaultTheme());
            }

            // the text item is stored as JSON
            String textItemJson = JsonHelper.toJson(value.getTextItem());
            statement.u.bindString(4, textItemJson);
            // The int lockType is widened to long because SQLite binds all integers as 64-bit
            // values.
            statement.u.bindLong(5, (long)value.getLockType());
            if (value.getGroupName() == null) {
               statement.u.bindNull(6);
            } else {
               statement.u.bindString(6, value.getGroupName());
            }

            // cId is read back with getInt, so values outside the int range would not round-trip.
            statement.u.bindLong(7, (long)value.cId);
            statement.u.bindLong(8, value.updateTime);
            statement.u.bindLong(9, value.createTime);
            // Booleans are stored as 1 or 0. The query methods read any non-zero value as true.
            statement.u.bindLong(10, (long)(value.hasCollected ? 1 : 0));
            statement.u.bindLong(11, (long)(value.hasShared ? 1 : 0));
            statement.u.bindLong(12, (long)(value.hasDeleted ? 1 : 0));
            statement.u.bindLong(13, (long)(value.hasSelf ? 1 : 0));
         }
      };
      this.deleteAdapter = new b_2(database) {
         @Override
         public String b() {
            // Rows are matched only by cId, so every other field of the passed item is ignored
            // when deleting.
            return "DELETE FROM `quotations` WHERE `cId` = ?";
         }

         @Override
         public void d(f_2 statement, Object entity) {
            // Only the key is bound. Two items with the same cId in one list delete the same row,
            // and the second delete affects no row.
            statement.u.bindLong(1, (long)((CtItem)entity).cId);
         }
      };
      this.updateAdapter = new b_2(database) {
         @Override
         public String b() {
            // UPDATE OR ABORT rolls back this statement if it breaks a constraint. A cId that
            // matches no row updates nothing and raises no error.
            return "UPDATE OR ABORT `quotations` SET `categoryName` = ?,`theme` = ?,`defaultTheme` = ?,`textItem` = ?,`lockType` = ?,`groupName` = ?,`cId` = ?,`updateTime` = ?,`createTime` = ?,`hasCollected` = ?,`hasShared` = ?,`hasDeleted` = ?,`hasSelf` = ? WHERE `cId` = ?";
         }

         @Override
         public void d(f_2 statement, Object value) {
            // Positions 1 to 13 mirror the insert adapter, and position 14 is the WHERE key. Keep
            // both adapters in step when columns change.
            CtItem entity = (CtItem) value;
            if (entity.getCategoryName() == null) {
               statement.u.bindNull(1);
            } else {
               statement.u.bindString(1, entity.getCategoryName());
            }

            if (entity.getTheme() == null) {
               statement.u.bindNull(2);
            } else {
               statement.u.bindString(2, entity.getTheme());
            }

            if (entity.getDefaultTheme() == null) {
               statement.u.bindNull(3);
            } else {
               statement.u.bindString(3, entity.getDefaultTheme());
            }

            // the text item is stored as JSON
            String textItemJson = JsonHelper.toJson(entity.getTextItem());
            statement.u.bindString(4, textItemJson);
            statement.u.bindLong(5, (long)entity.getLockType());
            if (entity.getGroupName() == null) {
               statement.u.bindNull(6);
            } else {
               statement.u.bindString(6, entity.getGroupName());
            }

            statement.u.bindLong(7, (long)entity.cId);
            statement.u.bindLong(8, entity.updateTime);
            statement.u.bindLong(9, entity.createTime);
            statement.u.bindLong(10, (long)(entity.hasCollected ? 1 : 0));
            statement.u.bindLong(11, (long)(entity.hasShared ? 1 : 0));
            statement.u.bindLong(12, (long)(entity.hasDeleted ? 1 : 0));
            statement.u.bindLong(13, (long)(entity.hasSelf ? 1 : 0));
            // The same cId is bound both as the new value and as the lookup key, so this statement
            // never changes an item's cId.
            statement.u.bindLong(14, (long)entity.cId);
         }
      };
      this.clearStatement = new m_2(database) {
         @Override
         public String b() {
            // There is no WHERE clause, so every row is removed, including rows flagged as
            // deleted, collected or self-created.
            return "DELETE FROM quotations";
         }
      };
   }

   @Override
   public void insertAll(List<CtItem> ctItems) {
      // The same call sequence is used around every write in this class. The matching call in the
      // outer finally runs whether or not the loop throws.
      this.database.b();
      this.database.c();

      try {
         c_2 adapter = this.insertAdapter;
         // A single compiled statement is reused for every item, and rebinding replaces the
         // previous item's values.
         f_2 statement = adapter.a();

         try {
            Iterator iterator = ctItems.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               // Items are written in list order. With INSERT OR REPLACE, a later item with a
               // duplicate cId wins. An empty list runs no statement.
               adapter.d(statement, item);
               statement.v.executeInsert();
            }
         } finally {
            // This is in a finally block so it runs even if binding or executing one item throws
            // partway through the list.
            adapter.c(statement);
         }

         // This call is reached only after every item has been written. If any item throws, it is
         // skipped, and the outer finally still runs.
         this.database.l();
      } finally {
         this.database.g();
      }

   }

   @Override
   public void deleteAll(List<CtItem> ctItems) {
      this.database.b();
      this.database.c();

      try {
         b_2 adapter = this.deleteAdapter;
         f_2 statement = adapter.a();

         try {
            Iterator iterator = ctItems.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               adapter.d(statement, item);
               // This executes the delete for the current item before the iterator moves on,
               // because the next bind overwrites these parameters.
               statement.d();
            }
         } finally {
            adapter.c(statement);
         }

         this.database.l();
      } finally {
         this.database.g();
      }

   }

   @Override
   public void update(CtItem ctItem) {
      this.database.b();
      this.database.c();

      try {
         b_2<CtItem> adapter = this.updateAdapter;
         f_2 statement = adapter.a();

         try {
            // A single item goes through the same bind, execute and finally pattern as the list
            // methods.
            adapter.d(statement, ctItem);
            statement.d();
         } finally {
            adapter.c(statement);
         }

         this.database.l();
      } finally {
         this.database.g();
      }

   }

   @Override
   public void clear() {
      this.database.b();
      // Unlike the other writes, the statement is acquired before the second database call. It is
      // handed back after the outer finally step, so the release order is reversed.
      f_2 statement = this.clearStatement.a();
      this.database.c();

      try {
         statement.d();
         this.database.l();
      } finally {
         this.database.g();
         // Handing the statement back comes last, after the database call above, and it runs even
         // if the delete throws.
         this.clearStatement.c(statement);
      }

   }

   @Override
   public List<CtItem> getNotDeleted() {
      // Rows are soft-deleted through the hasDeleted flag, so most reads exclude hasDeleted = 1.
      // There is no ORDER BY, so the row order is whatever SQLite returns.
      String _sql = "SELECT * FROM quotations where  hasDeleted == 0";
      // The second argument is the number of bind parameters. This query has none.
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         // Column indexes are looked up by name once per query, not once per row. Renaming a
         // column in the schema must be matched here and in the SQL strings.
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
         // The list is presized to the cursor's row count. When no rows match, an empty list is
         // returned, never null.
         List<CtItem> _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            String _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            String _tmpDefaultTheme = _cursor.getString(_cursorIndexOfDefaultTheme);
            String _tmp = _cursor.getString(_cursorIndexOfTextItem);
            // textItem is the JSON written by the adapters and is turned back into a TextItem
            // here. Handling of a NULL or malformed value is left to the converter.
            TextItem _tmpTextItem = this.converters.toTextItem(_tmp);
            int _tmpLockType = _cursor.getInt(_cursorIndexOfLockType);
            String _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            // cId is read as an int although it was bound as a long.
            int _tmpCId = _cursor.getInt(_cursorIndexOfCId);
            long _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            boolean _tmpHasCollected;
            // Any non-zero stored value counts as true, matching the 1 or 0 written by the
            // adapters.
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

            // The constructor arguments follow the same column order as the insert binding.
            CtItem _item = new CtItem(_tmpCategoryName, _tmpTheme, _tmpDefaultTheme, _tmpTextItem, _tmpLockType, _tmpGroupName, _tmpCId, _tmpUpdateTime, _tmpCreateTime, _tmpHasCollected, _tmpHasShared, _tmpHasDeleted, _tmpHasSelf);
            _result.add(_item);
         }

         // The result is returned before the finally block runs, so the cursor and statement are
         // closed after the list is fully built.
         return _result;
      } finally {
         // The cursor is closed first and then the query statement, on both the normal and the
         // exception path.
         _cursor.close();
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getUnlocked() {
      // A lockType of 0 is the only value selected here. Any other lockType is excluded, as are
      // soft-deleted rows.
      String _sql = "SELECT * FROM quotations where lockType == 0 and hasDeleted == 0";
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getByCategory(String category) {
      // LIKE is used instead of =, so % and _ in the argument act as wildcards. For ASCII letters,
      // SQLite's LIKE ignores case.
      String _sql = "SELECT * FROM quotations where  categoryName like ? and hasDeleted == 0";
      k_2 _statement = k_2.d(_sql, 1);
      // A null category is bound as NULL. In SQL, "LIKE NULL" is never true, so a null argument
      // returns an empty list.
      if (category == null) {
         _statement.i0(1);
      } else {
         _statement.r(1, category);
      }

      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getByGroup(String group) {
      // Group matching uses LIKE, so wildcard characters in the group name widen the match.
      String _sql = "SELECT * FROM quotations where  groupName like ? and hasDeleted == 0";
      k_2 _statement = k_2.d(_sql, 1);
      // This binds the argument directly, with no null branch like the one in getByCategory.
      _statement.r(1, group);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getCollected() {
      // hasCollected is compared with the text '1', and the rows were stored with the integer 1.
      // The newest updates come first.
      String _sql = "SELECT * FROM quotations WHERE hasCollected = '1' and hasDeleted == 0 ORDER BY updateTime DESC";
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getSelfCreated() {
      // Self-created items are listed from newest to oldest by createTime.
      String _sql = "SELECT * FROM quotations WHERE hasSelf = '1' and hasDeleted == 0 ORDER BY createTime DESC";
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getRecycled() {
      // The OR conditions include a row when any one of the three flags is set. Unlike the other
      // reads, this query does not exclude soft-deleted rows.
      String _sql = "SELECT * FROM quotations where hasDeleted == 1 or hasCollected == 1 or hasShared == 1";
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }

   @Override
   public List<CtItem> getRecentlyUpdated() {
      // An updateTime of 0 is excluded, so rows that were never stamped do not appear. The result
      // is capped at the 200 most recent rows, newest first.
      String _sql = "SELECT * FROM quotations WHERE updateTime != 0 and hasDeleted == 0  ORDER BY updateTime DESC LIMIT 200";
      k_2 _statement = k_2.d(_sql, 0);
      this.database.b();
      Cursor _cursor = m1.b_2.b(this.database, _statement, false, null);

      try {
         int _cursorIndexOfCategoryName = g_2.f(_cursor, "categoryName");
         int _cursorIndexOfTheme = g_2.f(_cursor, "theme");
         int _cursorIndexOfDefaultTheme = g_2.f(_cursor, "defaultTheme");
         int _cursorIndexOfTextItem = g_2.f(_cursor, "textItem");
         int _cursorIndexOfLockType = g_2.f(_cursor, "lockType");
         int _cursorIndexOfGroupName = g_2.f(_cursor, "groupName");
         int _cursorIndexOfCId = g_2.f(_cursor, "cId");
         int _cursorIndexOfUpdateTime = g_2.f(_cursor, "updateTime");
         int _cursorIndexOfCreateTime = g_2.f(_cursor, "createTime");
         int _cursorIndexOfHasCollected = g_2.f(_cursor, "hasCollected");
         int _cursorIndexOfHasShared = g_2.f(_cursor, "hasShared");
         int _cursorIndexOfHasDeleted = g_2.f(_cursor, "hasDeleted");
         int _cursorIndexOfHasSelf = g_2.f(_cursor, "hasSelf");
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
         _statement.f();
      }
   }
}
