/*
 * Room database implementation for a single `quotations` table. createOpenHelper builds a
 * RoomOpenHelper at schema version 3. Its delegate creates and drops the table, records an
 * identity hash in room_master_table and checks the on-disk columns against the expected layout.
 * On open it stores the database and starts invalidation tracking before running the registered
 * open callbacks. clearAllTables empties the table in a transaction, then checkpoints and vacuums,
 * and quotationDao lazily creates one shared DAO under double-checked locking.
 */
package quote.motivation.affirm.data.database;

import android.content.Context;

import app.quotation.dao.QuotationDao;
import app.quotation.dao.QuotationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked fast-path read in quotationDao sees a fully built instance published
   * by another thread.
   */
  public volatile QuotationDao quotationDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning no shadow tables and no views, so the tracker watches only the
    // "quotations" table.
    HashMap<String, String> _private = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _internalAbstractSet = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _private, _internalAbstractSet, "quotations");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 3 is the schema version that RoomOpenHelper compares with the stored version to decide
    // between create, migrate and open.
    final RoomOpenHelper _internal = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
         // All thirteen columns are NOT NULL and cId alone is the primary key. This statement must
         // stay in step with the expected columns in onValidateSchema, or validation fails on
         // every open.
         db.execSQL("CREATE TABLE IF NOT EXISTS `quotations` (`categoryName` TEXT NOT NULL, `theme` TEXT NOT NULL, `defaultTheme` TEXT NOT NULL, `textItem` TEXT NOT NULL, `lockType` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `cId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `hasCollected` INTEGER NOT NULL, `hasShared` INTEGER NOT NULL, `hasDeleted` INTEGER NOT NULL, `hasSelf` INTEGER NOT NULL, PRIMARY KEY(`cId`))");
         db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         // The hash written here is the same string passed below as the identity hash.
         // RoomOpenHelper reads it back on open to confirm that the stored schema matches this
         // code.
         db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebd28d18a5eaab625934a45f96e01aa6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
         db.execSQL("DROP TABLE IF EXISTS `quotations`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            // Each registered callback must be non-null, or a NullPointerException is thrown here.
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the invalidation tracker is set up before user onOpen
        // callbacks run, so those callbacks already work against a tracked, open database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int size = AppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before a migration alters tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The fourth argument is the column's position in the primary key: 1 for cId and 0 for
        // every other column.
        final HashMap<String, TableInfo.Column> _private = new HashMap<String, TableInfo.Column>(13);
        _private.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _private.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, 1));
        _private.put("defaultTheme", new TableInfo.Column("defaultTheme", "TEXT", true, 0, null, 1));
        _private.put("textItem", new TableInfo.Column("textItem", "TEXT", true, 0, null, 1));
        _private.put("lockType", new TableInfo.Column("lockType", "INTEGER", true, 0, null, 1));
        _private.put("groupName", new TableInfo.Column("groupName", "TEXT", true, 0, null, 1));
        _private.put("cId", new TableInfo.Column("cId", "INTEGER", true, 1, null, 1));
        _private.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _private.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _private.put("hasCollected", new TableInfo.Column("hasCollected", "INTEGER", true, 0, null, 1));
        _private.put("hasShared", new TableInfo.Column("hasShared", "INTEGER", true, 0, null, 1));
        _private.put("hasDeleted", new TableInfo.Column("hasDeleted", "INTEGER", true, 0, null, 1));
        _private.put("hasSelf", new TableInfo.Column("hasSelf", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _internalAbstractSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _internalAbstractSet1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _internalAbstractMap = new TableInfo("quotations", _private, _internalAbstractSet, _internalAbstractSet1);
        final TableInfo _internalAbstractCollection = TableInfo.read(db, "quotations");
        // Any difference in column names, types, nullability or key positions gives an invalid
        // result holding the expected and found descriptions, which makes the open fail.
        if (! _internalAbstractMap.equals(_internalAbstractCollection)) {
          return new RoomOpenHelper.ValidationResult(false, "quotations(quote.motivation.affirm.home.CtItem).\n"
                  + " Expected:\n" + _internalAbstractMap + "\n"
                  + " Found:\n" + _internalAbstractCollection);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ebd28d18a5eaab625934a45f96e01aa6", "983bd78d5e20e9f8389c7d5f0a8f8fce");
    final Context context = config.context;
    String name = config.name;
    // The context is checked only after the helper is built. name may be null, which Room uses for
    // an in-memory database.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, _internal, false, false));
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a transaction. The finally block always ends it, so an exception
      // before setTransactionSuccessful rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `quotations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint writes the log back into the main file. VACUUM runs only when no outer
      // transaction is open, because SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public QuotationDao quotationDao() {
    // The fast path takes no lock. The second null check inside synchronized stops two threads
    // that both saw null from each creating a DAO.
    if (quotationDao != null) {
      return quotationDao;
    } else {
      synchronized(this) {
        if(quotationDao == null) {
          quotationDao = new QuotationDaoImpl(this);
        }
        return quotationDao;
      }
    }
  }
}
