/*
 * Shows a list of strings in a RecyclerView, one text row per entry, using an inner view holder
 * that keeps a reference to the row's text view. A null list is treated as having no rows. Each
 * inflated row is given full width and the height of its content.
 */
package com.mitenex.kascallerbookid.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.StringDecoder;

import java.util.ArrayList;

public class CallItemAdapter
  extends RecyclerView.Adapter<CallItemAdapter.CallItemViewHolder>
{
  private final String tag = StringDecoder.decode(new byte[]{},new byte[]{});
  private ArrayList<String> items;
  private Context context;
  
  public CallItemAdapter(Context context, ArrayList<String> items)
  {
    this.items = items;
    this.context = context;
  }
  
  @Override
  public int getItemCount()
  {
    // Because a null list reports zero rows, onBindViewHolder is never asked to index into it.
    if (items != null)
    {
      return items.size();
    }
    return 0;
  }
  
  @Override
  public void onBindViewHolder(CallItemViewHolder callItemviewholder, int i)
  {
    callItemviewholder.valueText.setText(this.items.get(i).toString());
  }
  
  @Override
  public CallItemAdapter.CallItemViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
  {
    // The row is inflated without a parent, so the layout params on the XML root are dropped and
    // the next line sets them by hand.
    View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.activity_call_item_layout_v3, null, false);
    // MATCH_PARENT width makes each row span the RecyclerView, while WRAP_CONTENT height fits the
    // text.
    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    return new CallItemViewHolder(view);
  }
  
  /**
   * As a non-static inner class, each holder keeps a reference to the adapter that created it.
   */
  public class CallItemViewHolder
    extends RecyclerView.ViewHolder
  {
    protected TextView valueText;
    
    public CallItemViewHolder(View view)
    {
      super(view);
      this.valueText = view.findViewById(R.id.acilv3_textview_value);
    }
  }
}
