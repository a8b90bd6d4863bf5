/*
 * Deletes stored HomeItems from FileStore on a background thread. deleteFiles starts a
 * ClearFilesTask, which walks every item from getAll and deletes each path that contains a decoded
 * marker or whose item type is 1.
 */
package com.mitenex.kascallerbookid.lookup.cleanup;

import android.os.AsyncTask;

import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.data.FileStore;
import com.mitenex.kascallerbookid.model.HomeItem;

import java.util.Iterator;
import java.util.List;

/**
 * Util class that removes matching stored files.
 */
public class CacheCleaner {
    public static final String tokenB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tokenA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tokenC = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String tokenD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Deletes the matching stored files.
     */
    public static void deleteFiles() {
        // Returns at once; the deletion happens later on AsyncTask's shared thread pool.
        new ClearFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Worker to clear the files.
     */
    public static class ClearFilesTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            List<HomeItem> localItems = FileStore.getInstance().getAll();
            // A null list from getAll ends the task without deleting anything.
            if (localItems == null) return null;
            Iterator<HomeItem> it = localItems.iterator();
            while (it.hasNext()) {
                HomeItem temp = it.next();
                String filePath = temp.getPath();
                // Type 1 items are deleted whatever their path, even a null one, because the null
                // check only guards the contains test.
                if (filePath != null && filePath.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || temp.getType() == 1) {
                    FileStore.getInstance().delete(filePath);
                }
            }
            return null;
        }
    }
}
