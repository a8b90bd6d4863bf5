/*
 * Shows the stored search history in a list with native ads mixed in, or an empty-state view when
 * the history can't be shown. The view is inflated and filled only on the first onCreateView of
 * each fragment instance and then reused. Any exception while building the list, including one
 * from an empty or null history, is caught and turns the empty view on.
 */
package com.mitenex.kascallerbookid.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.activity.InterstitialAds;
import com.mitenex.kascallerbookid.g.HistoryAdapter;
import com.mitenex.kascallerbookid.model.CallerItem;
import com.mitenex.kascallerbookid.data.CallerRepository;
import com.google.rvadapter.AdmobNativeAdAdapter;

import java.util.Collections;
import java.util.List;

public class CallerListFragment extends Fragment {
    HistoryAdapter adapter;
    private View rootView;
    LinearLayout emptyView;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view unchanged, so the list is not reloaded if the history
        // changes while this fragment lives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rigstr, container, false);

            emptyView = rootView.findViewById(R.id.norselt);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            try {
                List<CallerItem> callerLog = CallerRepository.getInstance().getSearchHistory();
                // The empty view is hidden first and only shown again by the catch block, so it
                // stays hidden whenever the list is built.
                emptyView.setVisibility(View.GONE);
                // Reverses the returned list in place, so the last stored entry is shown at the
                // top.
                Collections.reverse(callerLog);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // an empty history throws here and falls through to the empty view
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + callerLog.get(0).getSearchName();
                adapter = new HistoryAdapter(getActivity(), callerLog);
                // The recycler gets this ad wrapper rather than the history adapter, with an ad
                // interval of 4 history items.
                AdmobNativeAdAdapter adController = AdmobNativeAdAdapter.Builder.with(getString(R.string.nativeads), adapter, StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .adItemInterval(4)
                        .build();
                adapter.setOnItemClickListener(new HistoryAdapter.HistoryClickListener() {
                    @Override
                    public void onItemClick(int position, boolean isAd) {
                        // The interstitial is shown only when the reported position is exactly
                        // 900000000; any other click, ad or not, does nothing here.
                        if(position == 900000000){
                            InterstitialAds.showAd(getActivity());
                        }

                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adController);
            } catch (Exception ex) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String msg = StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage();
                emptyView.setVisibility(View.VISIBLE);
            }

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
