package quote.motivation.affirm.data.database;

import android.content.Context;

import app.quotation.dao.QuotationDao;
import app.quotation.dao.QuotationDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import k1.g_2;
import k1.j;

/**
 * Room database implementation with the single table quotations and one lazily created DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized first read in quotationDao() sees a fully published
   * instance.
   */
  public volatile QuotationDao quotationDao;

  @Override
  public g_2 e() {
    HashMap<String, String> _private = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _internalAbstractSet = new HashMap<String, Set<String>>(0);
    // No shadow tables or view tables, so both maps stay empty; only quotations is tracked for
    // invalidation.
    return new g_2(this, _private, _internalAbstractSet, "quotations");
  }

  @Override
  public n1.c_2 f(k1.a_2 config) {
    // Version 3. The identity hash passed below must match the one written into room_master_table
    // on create, or the open-time check treats the schema as changed.
    final j _internal = new j(config, new j.a_2(3) {
      @Override
      public void a(n1.b_2 db) {
         ((o1.a_2) db).u.execSQL("CREATE TABLE IF NOT EXISTS `quotations` (`categoryName` TEXT NOT NULL, `theme` TEXT NOT NULL, `defaultTheme` TEXT NOT NULL, `textItem` TEXT NOT NULL, `lockType` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `cId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `hasCollected` INTEGER NOT NULL, `hasShared` INTEGER NOT NULL, `hasDeleted` INTEGER NOT NULL, `hasSelf` INTEGER NOT NULL, PRIMARY KEY(`cId`))");
         ((o1.a_2) db).u.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
         ((o1.a_2) db).u.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebd28d18a5eaab625934a45f96e01aa6')");
      }

      // Drops the only table; the loop then touches each registered callback without calling
      // anything on it.
      @Override
      public void b(n1.b_2 db) {
         ((o1.a_2) db).u.execSQL("DROP TABLE IF EXISTS `quotations`");
        if (AppDatabase_Impl.this.g != null) {
          final int size = AppDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
          }
        }
      }

      @Override
      public void c(n1.b_2 db) {
        if (AppDatabase_Impl.this.g != null) {
          final int size = AppDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(i));
          }
        }
      }

      // Stores db in a before any callback runs, so callbacks can use the database while it is
      // opening.
      @Override
      public void d(n1.b_2 db) {
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.i(db);
        if (AppDatabase_Impl.this.g != null) {
          final int size = AppDatabase_Impl.this.g.size();
          for (int i = 0; i < size; i++) {
            AppDatabase_Impl.this.g.get(i).a(db);
          }
        }
      }

      @Override
      public void e(n1.b_2 db) {
      }

      @Override
      public void f(n1.b_2 db) {
        m1.b_2.a(db);
      }

      // Checks that the on-disk columns match the 13 declared here. cId is the only primary key
      // (position 1); every column is NOT NULL.
      @Override
      public j.b_2 g(n1.b_2 db) {
        final HashMap<String, m1.c_2.a_2> _private = new HashMap<String, m1.c_2.a_2>(13);
        _private.put("categoryName", new m1.c_2.a_2("categoryName", "TEXT", true, 0, null, 1));
        _private.put("theme", new m1.c_2.a_2("theme", "TEXT", true, 0, null, 1));
        _private.put("defaultTheme", new m1.c_2.a_2("defaultTheme", "TEXT", true, 0, null, 1));
        _private.put("textItem", new m1.c_2.a_2("textItem", "TEXT", true, 0, null, 1));
        _private.put("lockType", new m1.c_2.a_2("lockType", "INTEGER", true, 0, null, 1));
        _private.put("groupName", new m1.c_2.a_2("groupName", "TEXT", true, 0, null, 1));
        _private.put("cId", new m1.c_2.a_2("cId", "INTEGER", true, 1, null, 1));
        _private.put("updateTime", new m1.c_2.a_2("updateTime", "INTEGER", true, 0, null, 1));
        _private.put("createTime", new m1.c_2.a_2("createTime", "INTEGER", true, 0, null, 1));
        _private.put("hasCollected", new m1.c_2.a_2("hasCollected", "INTEGER", true, 0, null, 1));
        _private.put("hasShared", new m1.c_2.a_2("hasShared", "INTEGER", true, 0, null, 1));
        _private.put("hasDeleted", new m1.c_2.a_2("hasDeleted", "INTEGER", true, 0, null, 1));
        _private.put("hasSelf", new m1.c_2.a_2("hasSelf", "INTEGER", true, 0, null, 1));
        final HashSet<m1.c_2.b_2> _internalAbstractSet = new HashSet<m1.c_2.b_2>(0);
        final HashSet<m1.c_2.d_2> _internalAbstractSet1 = new HashSet<m1.c_2.d_2>(0);
        final m1.c_2 _internalAbstractMap = new m1.c_2("quotations", _private, _internalAbstractSet, _internalAbstractSet1);
        final m1.c_2 _internalAbstractCollection = m1.c_2.a(db, "quotations");
        // On a mismatch the caller gets a failure result holding both schemas in text instead of
        // an exception thrown here.
        if (! _internalAbstractMap.equals(_internalAbstractCollection)) {
          return new j.b_2(false, "quotations(quote.motivation.affirm.home.CtItem).\n"
                  + " Expected:\n" + _internalAbstractMap + "\n"
                  + " Found:\n" + _internalAbstractCollection);
        }
        return new j.b_2(true, null);
      }
    }, "ebd28d18a5eaab625934a45f96e01aa6", "983bd78d5e20e9f8389c7d5f0a8f8fce");
    // A null name gives an in-memory database; only the context is required.
    final Context context = config.b;
    String name = config.c;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return config.a.a(new n1.c_2.b_2(context, name, _internal, false));
  }

  /**
   * Double-checked locking: the synchronized block creates at most one QuotationDaoImpl per
   * database instance.
   */
  @Override
  public QuotationDao quotationDao() {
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
