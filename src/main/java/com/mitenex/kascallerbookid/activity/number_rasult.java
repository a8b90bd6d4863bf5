/*
 * Reads a number, a dial code and a country code from its intent and runs LookupTask on a
 * background thread. The task posts the number and country code as JSON to ServerClient and turns
 * each name in the response array into a ContactRecord. onPostExecute hands the list back to
 * showRecords on the main thread. That method shows either the RecentSearchAdapter list or the
 * empty view. initViews must run before onDataReady, as BaseActivity orders it, because
 * showRecords needs both views.
 */
package com.mitenex.kascallerbookid.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.common.ContactRecord;
import com.mitenex.kascallerbookid.dalilnumberbook.uitl;
import com.mitenex.kascallerbookid.g.RecentSearchAdapter;
import com.mitenex.kascallerbookid.servers.ServerClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks a number up at the lookup service and lists the names that come back.
 */
public class number_rasult extends BaseActivity {

    private RecyclerView resultList;
    private TextView emptyView;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_number_result);
        resultList = findViewById(R.id.result_list);
        emptyView = findViewById(R.id.result_empty);
        resultList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onDataReady() {
        super.onDataReady();
        Intent intent = getIntent();
        // SearchFragment.search writes these three extras in the same order under the same hidden
        // keys, so the read order here must match that one.
        String number = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String dialCode = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String countryIso = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Running on THREAD_POOL_EXECUTOR rather than the default serial executor keeps this
        // lookup from waiting behind other AsyncTasks. The varargs are never read, because the
        // task takes its inputs through the constructor.
        new LookupTask(this, number, dialCode, countryIso).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * An empty list shows result_empty and never sets an adapter, so the list stays blank.
     */
    private void showRecords(List<ContactRecord> records) {
        if (records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        RecentSearchAdapter adapter = new RecentSearchAdapter(this, records);
        adapter.setOnItemClickListener(new RecentSearchAdapter.RecentSearchClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 900000000) {
                    InterstitialAds.showAd(number_rasult.this);
                }
            }
        });
        resultList.setAdapter(adapter);
    }

    /**
     * The task is static and gets the activity and the lookup values through its constructor, so
     * it does not hold an implicit outer reference.
     */
    private static class LookupTask extends AsyncTask<String, Void, List<ContactRecord>> {

        private final number_rasult activity;
        private final String number;
        private final String dialCode;
        private final String countryIso;

        LookupTask(number_rasult activity, String number, String dialCode, String countryIso) {
            this.activity = activity;
            this.number = number;
            this.dialCode = dialCode;
            this.countryIso = countryIso;
        }

        @Override
        public List<ContactRecord> doInBackground(String... params) {
            // The list is created before the try, so a failure anywhere below still returns a
            // list: empty if nothing was read, or the names added before the failure.
            List<ContactRecord> records = new ArrayList<>();
            try {
                JSONObject request = new JSONObject();
                request.put(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
                request.put(StringDecoder.decode(new byte[]{}, new byte[]{}), countryIso);
                String response = new ServerClient().postJson(uitl.getNumberBaseUrl(), request.toString(), true, activity);
                // The response must be a JSON object holding a string array under the hidden key.
                // For example, an array of two names yields two records, each with the searched
                // number and the dial code.
                JSONArray names = new JSONObject(response).getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (int i = 0; i < names.length(); i++) {
                    records.add(new ContactRecord(names.getString(i), names.getString(i), number, null, dialCode));
                }
            } catch (Exception e) {
                // Any failure, whether network, HTTP status or JSON, ends up here and is only
                // logged. The caller then sees the empty-result view.
                e.printStackTrace();
            }
            return records;
        }

        @Override
        public void onPostExecute(List<ContactRecord> records) {
            activity.showRecords(records);
        }
    }
}
