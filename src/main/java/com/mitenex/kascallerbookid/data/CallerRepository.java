package com.mitenex.kascallerbookid.data;

import android.database.Cursor;

import com.mitenex.kascallerbookid.model.CallerItem;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.List;

/**
 * The saved callers, in the app's xUtils database.
 */
public class CallerRepository {

    private static CallerRepository instance;

    public static synchronized CallerRepository getInstance() {
        if (instance == null) {
            instance = new CallerRepository();
        }
        return instance;
    }

    static DbManager database() throws DbException {
        return x.getDb(new DbManager.DaoConfig().setDbName("caller.db"));
    }

    // The saved caller with this number, or null when none is saved.
    public CallerItem findByNumber(String number) {
        try {
            DbManager db = database();
            SqlInfo sql = new SqlInfo("SELECT id FROM CallerInfo WHERE tel_number = ? LIMIT 1");
            sql.addBindArg(new KeyValue("tel_number", number));
            Cursor cursor = db.execQuery(sql);
            try {
                return cursor.moveToFirst() ? db.findById(CallerItem.class, cursor.getInt(0)) : null;
            } finally {
                cursor.close();
            }
        } catch (DbException e) {
            // no caller saved yet
            return null;
        }
    }

    // Inserts a new caller, updates one that was found.
    public void save(CallerItem item) throws DbException {
        database().saveOrUpdate(item);
    }

    // Every saved caller in the order saved; null before the first save.
    public List<CallerItem> getSearchHistory() throws DbException {
        return database().selector(CallerItem.class).orderBy("id").findAll();
    }
}
