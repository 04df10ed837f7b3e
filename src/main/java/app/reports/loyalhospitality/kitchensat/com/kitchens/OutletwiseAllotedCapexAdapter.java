/*
 * Shows one row per outlet counter with its entity, square footage, capex and total, and lets each
 * row expand into a per-item breakdown fetched on demand. Binding resets a row to collapsed, and a
 * tap on its main layout either collapses it or shows the loading dots and calls loadData. The
 * Volley callback in loadData then fills the row's nested content layout and its price, quantity
 * and grand totals. The outlet sent with each request is read from the radio group on the host
 * screen passed to the constructor, at the moment Volley builds the request body.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletwiseAlltedCapex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OutletwiseSqftCapexReports;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.eyalbira.loadingdots.LoadingDots;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletwiseAllotedCapexAdapter extends RecyclerView.Adapter<OutletwiseAllotedCapexAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so add and remove change the caller's list too, and getValues
     * hands back that same list.
     */
    private List<OutletwiseAlltedCapex> values;
    /**
     * Host screen, used for the radio group that picks the outlet and for the application context
     * handed to the request queue.
     */
    OutletwiseSqftCapexReports fragment;

    public List<OutletwiseAlltedCapex> getValues(){
        return  values;
    }
    /**
     * Inserts into the shared list, then notifies only that index so just the new row animates in;
     * position must lie between 0 and the list size or List.add throws.
     */
    public void add(int position, OutletwiseAlltedCapex item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Rows after the removed index shift up one place in the list.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public OutletwiseAllotedCapexAdapter(List<OutletwiseAlltedCapex> myDataset, OutletwiseSqftCapexReports fragment) {
        values = myDataset;
        this.fragment=fragment;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outletwise_alloted_detalis, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows whose entity is "Empty" in any letter case are drawn all in red. Every other row
        // gets the fixed dark color set explicitly, so a recycled holder that last showed an empty
        // row does not keep red text.
        if(values.get(position).getEntity().equalsIgnoreCase("Empty") )
        {
            holder.sl.setTextColor(Color.RED);
            holder.counter.setTextColor(Color.RED);
            holder.entity.setTextColor(Color.RED);
            holder.sqty.setTextColor(Color.RED);
            holder.capex.setTextColor(Color.RED);
            holder.total.setTextColor(Color.RED);
        }
        else
        {
            holder.sl.setTextColor(Color.parseColor("#181717"));
            holder.counter.setTextColor(Color.parseColor("#181717"));
            holder.entity.setTextColor(Color.parseColor("#181717"));
            holder.sqty.setTextColor(Color.parseColor("#181717"));
            holder.capex.setTextColor(Color.parseColor("#181717"));
            holder.total.setTextColor(Color.parseColor("#181717"));
        }
        // Serial number is one-based: position 0 shows 1.
        holder.sl.setText(String.valueOf(position+1));
        // Clears items and hides the dots, header and totals left from an earlier expansion,
        // because holders are recycled and would otherwise show another counter's breakdown.
        holder.content_view.removeAllViews();
        holder.dots.setVisibility(View.GONE);
        holder.counter.setText(values.get(position).getCounterNo());
        holder.entity.setText(values.get(position).getEntity());
        holder.sqty.setText(values.get(position).getSqft());
        holder.capex.setText(values.get(position).getCapex());
        holder.total.setText(values.get(position).getTotal());
        holder.content_view.setVisibility(View.GONE);
        holder.user_header.setVisibility(View.GONE);
        holder.linearTotal.setVisibility(View.GONE);
        // Toggle: if the content is visible it collapses along with the header and totals;
        // otherwise it expands, shows dots and header, and fetches this row's counter details.
        // Totals stay hidden until a successful response, and each expansion sends a fresh
        // request.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    // Its visible

                    holder.content_view.setVisibility(View.GONE);
                    holder.user_header.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);

                } else {

                    // Either gone or invisible
                    holder.content_view.setVisibility(View.VISIBLE);
                    holder.dots.setVisibility(View.VISIBLE);
                    holder.user_header.setVisibility(View.VISIBLE);
                    loadData(values.get(position).getCounterNo(),holder.content_view,holder.dots,holder.total_Price,holder.Totalqty,holder.grandTotal,holder.linearTotal, holder.lay_main, holder.user_header);
                    Log.i("mnnv",String.valueOf(position));



                }


            }
        });

}

    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Holds the summary text views plus the nested views (content list, dots, header, totals
     * strip) that loadData fills for this row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView sl,counter,entity,sqty,capex,total;
        LinearLayout lay_main,content_view;
        TextView total_Price,Totalqty,grandTotal;
        LoadingDots dots;
        LinearLayout linearTotal;
        LinearLayout user_header;




        public ViewHolder(View itemView) {
            super(itemView);
            lay_main=itemView.findViewById(R.id.lay_main);
            sl=itemView.findViewById(R.id.sl);
            counter=itemView.findViewById(R.id.counter);
            entity=itemView.findViewById(R.id.entity);
            sqty=itemView.findViewById(R.id.sqty);
            capex=itemView.findViewById(R.id.capex);
            total=itemView.findViewById(R.id.total);
            content_view=itemView.findViewById(R.id.content_view);
            dots=itemView.findViewById(R.id.dots);
            user_header=itemView.findViewById(R.id.user_header);
            total_Price=itemView.findViewById(R.id.total_Price);
            Totalqty=itemView.findViewById(R.id.Totalqty);
            grandTotal=itemView.findViewById(R.id.grandTotal);
            linearTotal=itemView.findViewById(R.id.linearTotal);

        }
    }
    /**
     * Posts the counter and selected outlet to the detailed-report endpoint. On success it
     * inflates one sub-row per array element into layout12, numbered from 1, while summing price,
     * qty and total into the totals strip.
     */
    private void loadData(final String counter, final LinearLayout layout12, final LoadingDots dots, final TextView total_Price, final TextView Totalqty, final TextView grandTotal, final LinearLayout linearTotal, final LinearLayout lay_main, final LinearLayout user_header) {
        String urlString = "https://203.0.113.10/project_manager/Application/Api_app.php/outletwise_sqft_capex_reports_detailed";
        Log.i("wqrqtty",urlString);
        StringRequest sr = new StringRequest(Request.Method.POST, urlString, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers this callback on the main thread, so views are changed directly
                // here.
                dots.setVisibility(View.GONE);
                Log.i("tedfgfvffffgswe",response);
                linearTotal.setVisibility(View.VISIBLE);
                user_header.setVisibility(View.VISIBLE);
                try {
                    // Cleared before parsing so a repeated expansion does not append a second copy
                    // of the items.
                    layout12.removeAllViews();
                    // The response must be a JSON array of objects with item_name, price, qty and
                    // total; a missing key makes getString throw JSONException, handled below.
                    JSONArray jsonArray3=new JSONArray(response);
                    double price = 0;
                    double qty = 0;
                    double gTotal = 0;
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject obj2 =jsonArray3.getJSONObject(i);
                        LayoutInflater inflater1=LayoutInflater.from(layout12.getContext());
                        View view= inflater1.inflate(R.layout.row_layout_outletwise_capex_detalis,layout12,false);


                        TextView Item = (TextView)view.findViewById(R.id.itemName);
                        TextView Price = (TextView)view.findViewById(R.id.price);
                        TextView Qty = (TextView)view.findViewById(R.id.qty);
                        TextView Total = (TextView)view.findViewById(R.id.total);
                        TextView sl = (TextView)view.findViewById(R.id.sl);
                        sl.setText(String.valueOf(i+1));
                        Item.setText(obj2.getString("item_name"));
                        Price.setText(obj2.getString("price"));
                        Qty.setText(obj2.getString("qty"));
                        Total.setText(obj2.getString("total"));

                        // Fields arrive as strings and are parsed only to sum them. For example,
                        // prices "10.4" and "20.3" add to 30.7, which shows as 31 below, while
                        // each item row keeps its text as sent.
                        price+=Double.parseDouble((obj2.getString("price")));
                        qty+=Double.parseDouble((obj2.getString("qty")));
                        gTotal+=Double.parseDouble((obj2.getString("total")));

                        layout12.addView(view);


                    }
                    // Math.round returns a long, so totals show as whole numbers; an empty array
                    // leaves all three at 0.
                    total_Price.setText(String.valueOf(Math.round(price)));
                    Totalqty.setText(String.valueOf(Math.round(qty)));
                    grandTotal.setText(String.valueOf(Math.round(gTotal)));

                } catch (JSONException e) {
                    e.getMessage();
                    layout12.removeAllViews();
                    linearTotal.setVisibility(View.GONE);
                    Toast.makeText(layout12.getContext(), "Unable to load details", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only hides the dots, so the expanded area and header
                // stay open with no items.
                dots.setVisibility(View.GONE);
                Toast.makeText(layout12.getContext(), "Unable to load details", Toast.LENGTH_SHORT).show();



            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                int id =fragment.list_bub.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton)fragment.findViewById(id);
                params.put("outlet",rb.getTag().toString());
                params.put("counter", counter);

                Log.i("bbbgg",params.toString());


                return params;
            }
        };
        // First argument is the initial timeout in milliseconds (500 seconds); retry count and
        // backoff multiplier stay at Volley's defaults.
        sr.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding to the queue is asynchronous, so loadData returns at once and the row fills in
        // when a listener runs.
        VolleySingleton.getInstance(fragment.getApplicationContext()).addToRequestQueue(sr);
    }


}
