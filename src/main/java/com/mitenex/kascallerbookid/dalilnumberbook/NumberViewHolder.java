/*
 * Holds a row's text view. The view is looked up once, when the holder is created, so binding can
 * set text without searching the view tree each time.
 */
package com.mitenex.kascallerbookid.dalilnumberbook;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

public class NumberViewHolder extends RecyclerView.ViewHolder {

    private static final String tag = StringDecoder.decode(new byte[]{},new byte[]{});

    public TextView  nameView;

    public NumberViewHolder(View itemView,final Context context) {
        super(itemView);
        nameView = itemView.findViewById(R.id.user_name);

    }

}
