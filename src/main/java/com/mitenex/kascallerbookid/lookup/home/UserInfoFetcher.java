package com.mitenex.kascallerbookid.lookup.home;

import android.os.AsyncTask;

import com.mitenex.kascallerbookid.data.RemoteClient;
import com.mitenex.kascallerbookid.model.HomeItem;

/**
 * Util class to help fetch the home data in the background.
 */
public class UserInfoFetcher {

    /**
     * Gets the home data with the call back.
     * @param callback The call back when done.
     */
    public static void fetch(FetchCallback callback) {
        new FetchTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static class FetchTask extends AsyncTask<String, String, HomeItem> {

        private FetchCallback callback;

        public FetchTask(FetchCallback callback) {
            this.callback = callback;
        }

        @Override
        public HomeItem doInBackground(String... params) {
            HomeItem homeData = null;
            try {
                homeData = RemoteClient.getInstance().fetchHomeItem();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return homeData;
        }

        @Override
        public void onPostExecute(HomeItem result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onFetched(result != null, result);
            }
        }
    }
}
