/*
 * Opens the app's SQLite database through ORMLite and creates one table for each class in TABLES.
 * getHelper hands out one shared instance tied to the application context, and replaces it when
 * that context differs. getDao caches one Dao per class until close empties the cache. Creation
 * and upgrade run the same create-if-missing pass, so an upgrade adds new tables but alters no
 * existing one.
 */
package com.teltavia.hechuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.hechuan.dataclass.AdverDataClass;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.SettingClass;
import com.teltavia.hechuan.dataclass.UserClass;
import com.teltavia.hechuan.util.Constants;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's SQLite database through ORMLite: one helper for the process, one Dao per table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Both onCreate and onUpgrade create these entity classes, one table each.
     */
    private static final Class<?>[] TABLES = {UserClass.class, MenuClass.class, SettingClass.class,
            AdverDataClass.class, GetColumnRequestDataClass.ColumnsInfo.class};

    /**
     * The shared helper, read and replaced only inside the synchronized getHelper.
     */
    private static DatabaseHelper instance;

    /**
     * Raw Daos keyed by entity class; getDao fills the map lazily under the helper's lock, and
     * close empties it.
     */
    private final Map<Class<?>, Dao> daos = new HashMap<>();
    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
        this.appContext = appContext;
    }

    /** The helper of the running application; a new application gets a new helper. */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context appContext = context.getApplicationContext();
        // Contexts are compared by identity, so a helper built for another application context is
        // replaced, not reused.
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failed creation surfaces as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade only creates missing tables: existing tables keep their columns and rows, and
        // a column added to an existing class is not added here.
        onCreate(database, connectionSource);
    }

    /** Raw, so that callers may type the Dao as they need it. */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // The first call for a class asks ORMLite for a Dao, and later calls return the cached
        // one.
        Dao dao = daos.get(clazz);
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();
        // Once the cache is emptied, the next getDao fetches a fresh Dao from ORMLite.
        daos.clear();
    }
}
