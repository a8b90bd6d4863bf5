/*
 * Lists recent contact records and gives each row four actions: tapping the underlined number
 * text, dialing, sharing details through an intent, and opening another app on an explicit
 * component. Every action except the number tap builds its target from getBody and getType. They
 * share one test: when the type text contains neither the body nor either of two decoded markers,
 * the body is put in front of it; otherwise the type is used alone. The number tap reports the row
 * position to the listener. The details and component actions report a fixed 900000000. The
 * listener must be set before any of these clicks.
 */
package com.mitenex.kascallerbookid.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.common.ContactRecord;

import java.util.List;

public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchViewHolder> {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context context;
    /**
     * Read by index on every bind and in every click handler.
     */
    private List<ContactRecord> items;
    /**
     * Invoked without a null check from three handlers.
     */
    private RecentSearchAdapter.RecentSearchClickListener listener;




    public RecentSearchAdapter(Context context, List<ContactRecord> items) {



        this.items = items;
        this.context = context;


    }



    public interface RecentSearchClickListener {
        void onItemClick(int position);


    }

    @Override
    public RecentSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_search, null);
        return new RecentSearchViewHolder(v, context);

    }

    @Override
    public void onBindViewHolder(RecentSearchViewHolder holder, int position) {
        // The top text shows getNumber and the second shows getType, and that type string is what
        // the actions treat as the dialable value.
        holder.nameView.setText(items.get(position).getNumber());
        holder.numberView.setText(items.get(position).getType());

        holder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only handler that passes the row's real position.
                listener.onItemClick(position);
            }
        });
        // setPaintFlags replaces the view's flags entirely, leaving only underline set.
        holder.numberView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent callIntent = null;
                // With body "+1" and type "5550100", the type does not contain the body, so the
                // URI ends in "+15550100". If type is already "+15550100", it contains "+1", and
                // the else branch uses it alone.
                if (
                        !items.get(position).getType().contains(items.get(position).getBody()) &&
                                !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                                !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{})


                                )) {
                    callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + items.get(position).getBody()
                                    + items.get(position).getType()));

                } else {
                    // The type already carries the body or a marker, so nothing is prepended.
                    callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + items.get(position).getType()));
                }


                context.startActivity(callIntent);


            }
        });




        holder.moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action and MIME type are both decoded constants set before the extras.
                Intent in = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                in.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!items.get(position).getType().contains(items.get(position).getBody()) &&
                        !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                        !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))



                ) {

                    // The same containment test as the call handler decides whether the body is
                    // prefixed.
                    in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(position).getNumber());
                    in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + items.get(position).getBody()
                                    + items.get(position).getType());
                } else {

                    // The type is put into the extra unchanged.
                    in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(position).getNumber());
                    in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(position).getType());
                }
                context.startActivity(in);
                // Notifies with a fixed value after the activity starts, not with the row
                // position.
                listener.onItemClick(900000000);


            }
        });


        holder.whatsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    Intent in = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // An explicit component means only that package's activity can receive the
                    // intent; if it is absent, startActivity throws and the catch below handles
                    // it.
                    in.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));

                    if (!items.get(position).getType().contains(items.get(position).getBody()) &&
                            !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                            !items.get(position).getType().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))



                    ) {


                        // When the type starts with the decoded prefix, exactly its first
                        // character is dropped before the body is put in front.
                        if (items.get(position).getType().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                            String numberWithoutPrefix = (items.get(position).getType().substring(1));

                            // stripSeparators drops spaces, dashes and similar characters, so "+1"
                            // plus "555-0100" gives "+15550100" before the decoded suffix is
                            // appended.
                            in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    PhoneNumberUtils.stripSeparators(items.get(position).getBody() + numberWithoutPrefix) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {

                            in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    PhoneNumberUtils.stripSeparators((items.get(position).getBody() + items.get(position).getType())) + StringDecoder.decode(new byte[]{}, new byte[]{})
                            );
                        }


                    } else {


                        if (items.get(position).getType().startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {

                            String numberWithoutPrefix = (items.get(position).getType().substring(1));
                            // On this branch a decoded substring is also removed from the type,
                            // and no body is added.
                            numberWithoutPrefix = numberWithoutPrefix.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                            in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    PhoneNumberUtils.stripSeparators(numberWithoutPrefix) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {

                            in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    PhoneNumberUtils.stripSeparators(items.get(position).getType().replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "")) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    context.startActivity(in);

                }

                catch (Exception e)
                {
                    // Any failure while building or launching the intent ends here, and the user
                    // only sees a short toast.
                    Toast.makeText(context,StringDecoder.decode(new byte[]{}, new byte[]{}),Toast.LENGTH_SHORT).show();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String error = StringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString();
                }
                // Runs after the try block whether or not the launch succeeded.
                listener.onItemClick(900000000);



            }
        });


    }


    public void setOnItemClickListener(RecentSearchAdapter.RecentSearchClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {

        // Size of the list given to the constructor, read on each call.
        return items.size();
    }


}
