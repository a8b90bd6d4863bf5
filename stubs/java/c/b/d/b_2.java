package c.b.d;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the native-ad list adapter (part of the ad service, not rebuilt), under the name its caller uses.
 * With no ads served it shows exactly the rows of the adapter it wraps and hands every call on to it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class b_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter wrapped;

    private b_2(RecyclerView.Adapter wrapped) {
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
    public static class d_2 {

        private final RecyclerView.Adapter wrapped;

        private d_2(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
        }

        public static d_2 c(String adUnitId, RecyclerView.Adapter wrapped, String adLayout) {
            return new d_2(wrapped);
        }

        public d_2 a(int interval) {
            return this;
        }

        public b_2 b() {
            return new b_2(wrapped);
        }
    }
}
