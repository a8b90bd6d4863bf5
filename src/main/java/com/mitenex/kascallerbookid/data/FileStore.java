/*
 * Works on the HomeInfo table through CallerRepository.database(), so it shares the same caller.db
 * as the saved callers.
 */
package com.mitenex.kascallerbookid.data;

import com.mitenex.kascallerbookid.model.HomeItem;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.List;

/**
 * The stored home files (HomeItem records) in the app's database.
 */
public class FileStore {

    /**
     * This field is created lazily under the class lock in getInstance.
     */
    private static FileStore instance;

    public static synchronized FileStore getInstance() {
        if (instance == null) {
            instance = new FileStore();
        }
        return instance;
    }

    /**
     * On a database error this returns null rather than an empty list, so callers must check for
     * null.
     */
    public List<HomeItem> getAll() {
        try {
            return CallerRepository.database().findAll(HomeItem.class);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Removes the records with this path and the file stored at it.
    public void delete(String path) {
        // The database failure is only logged, and the file removal below still runs. A null path
        // binds NULL, and path = NULL matches no rows in SQL.
        try {
            SqlInfo sql = new SqlInfo("DELETE FROM HomeInfo WHERE path = ?");
            sql.addBindArg(new KeyValue("path", path));
            CallerRepository.database().executeUpdateDelete(sql);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (path != null) {
            new File(path).delete();
        }
    }
}
