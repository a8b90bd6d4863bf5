/*
 * Lists contact records in a RecyclerView, one row per record, and each row shows the record's
 * number. The adapter keeps a reference to the caller's list rather than a copy, so later edits to
 * that list appear only once the adapter is notified.
 */
package com.mitenex.kascallerbookid.dalilnumberbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.common.ContactRecord;

import java.util.List;

public class NumberBookAdapter extends RecyclerView.Adapter<NumberViewHolder> {
    private static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private List<ContactRecord> items;

    private Context context;

    public NumberBookAdapter(Context context,List<ContactRecord> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a check.
        return items.size();
    }

    @Override
    public void onBindViewHolder(NumberViewHolder numberViewHolder, int i) {
        // The number, not a name, goes into the holder's nameView.
        numberViewHolder.nameView.setText(items.get(i).getNumber());
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.itemrecent_search, null);

        return new NumberViewHolder(itemView,context);
    }
}
