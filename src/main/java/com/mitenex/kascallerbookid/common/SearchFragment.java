/*
 * The first onCreateView inflates the layout, wires the button and adapter, and keeps the root
 * view. Later calls return that same view, so the in-memory history and its adapter survive view
 * recreation. search() opens number_rasult for the typed number, shows an interstitial ad, and
 * puts the number at the top of the history list.
 */
package com.mitenex.kascallerbookid.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.InterstitialAds;
import com.mitenex.kascallerbookid.activity.number_rasult;
import com.mitenex.kascallerbookid.dalilnumberbook.NumberBookAdapter;
import com.mitenex.kascallerbookid.util.AppUtils;
import com.mitenex.kascallerbookid.util.CountryCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab: looks a number up and lists the numbers searched, newest first.
 */
public class SearchFragment extends Fragment {

    private View rootView;
    private EditText numberField;
    private final List<ContactRecord> searched = new ArrayList<>();
    private NumberBookAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the cached view is returned again, a later call may receive a different
        // container and ignore it. The history lives only in the searched field, not in storage.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
            numberField = rootView.findViewById(R.id.search_number);
            RecyclerView history = rootView.findViewById(R.id.search_history);
            history.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new NumberBookAdapter(getActivity(), searched);
            history.setAdapter(adapter);
            rootView.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search();
                }
            });
        }
        return rootView;
    }

    private void search() {
        // Only plain spaces are removed, so "079 123 4567" becomes "0791234567". Other separators
        // such as dashes stay in the number.
        String number = numberField.getText().toString().replace(" ", "");
        if (number.isEmpty()) {
            return;
        }
        Intent intent = new Intent(getActivity(), number_rasult.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                CountryCodes.loadStoredCountryInfo(getActivity()).getSubheadline());
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getNetworkCountry(getActivity()));
        startActivity(intent);
        InterstitialAds.showAd(getActivity());
        // The adapter was built on this same list, so the list has to change first and
        // notifyItemInserted(0) then tells the adapter where. A new entry carries only the number,
        // in the constructor's second argument.
        searched.add(0, new ContactRecord(null, number, null, null, null));
        adapter.notifyItemInserted(0);
    }
}
