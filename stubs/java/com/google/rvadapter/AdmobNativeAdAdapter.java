package com.google.rvadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the native-ad list adapter (part of the ad service, not rebuilt).
 * With no ads served it shows exactly the rows of the adapter it wraps and hands every call on to it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdmobNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter wrapped;

    private AdmobNativeAdAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    // The builder: ad unit, wrapped adapter and ad layout, then the ad interval.
    public static class Builder {

        private final RecyclerView.Adapter wrapped;

        private Builder(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
        }

        public static Builder with(String adUnitId, RecyclerView.Adapter wrapped, String adLayout) {
            return new Builder(wrapped);
        }

        public Builder adItemInterval(int interval) {
            return this;
        }

        public AdmobNativeAdAdapter build() {
            return new AdmobNativeAdAdapter(wrapped);
        }
    }
}
