/*
 * Holds the views of one recent-search row, found by id once when the holder is created.
 * RecentSearchAdapter fills the two texts on bind and attaches its handlers to the three clickable
 * layouts, including the extra whats layout that the history row lacks.
 */
package com.mitenex.kascallerbookid.g;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public TextView nameView;
    /**
     * Shows the type text, and the adapter makes it underlined and clickable.
     */
    public TextView numberView;
    public LinearLayout callLayout;
    public LinearLayout moreInfoLayout;

    /**
     * Target of the handler that starts the intent on an explicit component.
     */
    public LinearLayout whatsLayout;

    public RecentSearchViewHolder(View itemView, Context context) {
        super(itemView);
        nameView = itemView.findViewById(R.id.user_name);
        numberView = itemView.findViewById(R.id.user_number);
        callLayout = itemView.findViewById(R.id.rl_call);
        moreInfoLayout = itemView.findViewById(R.id.rv_more_info);

        whatsLayout = itemView.findViewById(R.id.whats);



    }

}
