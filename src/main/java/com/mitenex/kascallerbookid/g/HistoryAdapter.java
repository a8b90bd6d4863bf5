/*
 * Shows a list of caller history entries, each row with a name and a number, and lets the user
 * call the number or open a details screen for it. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it from items by position, attaching two click handlers. The details
 * handler gathers the number, a dial code and the network country code, starts number_rasult, and
 * then notifies the listener. That listener must be set through setOnItemClickListener before any
 * details click.
 */
package com.mitenex.kascallerbookid.g;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.activity.number_rasult;
import com.mitenex.kascallerbookid.StringDecoder;
import com.mitenex.kascallerbookid.model.CallerItem;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private Context context;
    /**
     * Read by index on every bind and every click, so positions must stay valid while rows are on
     * screen.
     */
    private List<CallerItem> items;
    /**
     * Called from the details click with no null check, so it must be assigned before that click.
     */
    private HistoryAdapter.HistoryClickListener listener;




    public HistoryAdapter(Context context, List<CallerItem> items) {



        this.items = items;
        this.context = context;

    }


    public interface HistoryClickListener {
        void onItemClick(int position,boolean isForWards);


    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrecent_history, null);


        // The holder receives the adapter's context rather than the parent's.
        return new HistoryViewHolder(v, context);

    }




    /*
     *
     * THis method returns the country iso
     * from the network provider
     */
    public static String getNetworkCountry(Context context) {
        // The network ISO is upper-cased, so "gb" becomes "GB".
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return tm.getNetworkCountryIso().toUpperCase();
    }



    /**
     *
     * this method gets the country calling code for
     * the the sim card country iso or the cell network
     * country iso.
     *
     */

    private String getCountryDialCode(Context context) {


        TelephonyManager tm =(TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The SIM's country is tried first.
        String countryIso = tm.getSimCountryIso().toUpperCase();
        String dialCode = "";

        // If the SIM reports an empty ISO, the network's ISO is used instead.
        if(countryIso.equals("")||
                countryIso.equals(null))
        {
            countryIso = tm.getNetworkCountryIso().toUpperCase();
        }


// this array contains the country codes
// and the iso for each country
        String[] arrDialCodes = context.getResources().getStringArray(R.array.CountryCodes);

        // Linear scan where the first matching entry wins; if nothing matches, dialCode stays
        // empty.
        for (int i = 0; i < arrDialCodes.length; i++) {

// each array element
// is one string of the country code and the iso
            String[] arrDial = arrDialCodes[i].split(StringDecoder.decode(new byte[]{}, new byte[]{}));

// if the iso of the element matches the sim or
// network iso, its dialing code is returned
            if (arrDial[1].trim().equals(countryIso.trim())) {
                // Part 0 of the split entry is the dial code and part 1 is the ISO, so an entry
                // whose parts are 44 and GB yields "44" when countryIso is "GB".
                dialCode = arrDial[0];
                break;
            }
        }



        return dialCode;
    }






    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Text comes from the item at the bound position; the click handlers below read the same
        // position again when clicked.
        holder.nameView.setText(items.get(position).getSearchName());
        holder.numberView.setText(items.get(position).getOld_tel_number());


        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The dial URI is a decoded prefix followed by the stored number exactly as
                // written.
                Intent callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + items.get(position).getOld_tel_number()));


                context.startActivity(callIntent);


            }
        });


        holder.moreInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    /*
                     *
                     * This intent opens the number result activity.
                     *
                     *
                     */
                Intent in = new Intent(context, number_rasult.class);
                // Spaces are removed before the number is passed on, so "555 0100" becomes
                // "5550100".
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), items.get(position).getOld_tel_number().replace(" ",""));
                // Dial code and network country are looked up again from telephony on every click,
                // not cached.
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getCountryDialCode(context));
                in.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), getNetworkCountry(context));

                context.startActivity(in);

                // Reports a fixed position of 900000000 and false rather than the row's position,
                // after the details activity has been started.
                listener.onItemClick(900000000,false);


            }
        });






    }


    public void setOnItemClickListener(HistoryAdapter.HistoryClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {

        // The row count always equals the current size of the list passed to the constructor.
        return items.size();
    }


}
