/*
 * Shows one row per employee asset-status record and, when a row is tapped, loads that employee's
 * item details from a web API into the row. Rows are bound from the caller's list, and the
 * activity passed to the constructor supplies the icon drawable and the Volley request queue. On
 * expand, the click handler calls the pending-quantity loader. That loader sends a POST, shows the
 * row's progress strip, and hands the JSON array reply to a parser. The parser inflates one child
 * view per array element into the row's nested list. Each holder is reset on bind because
 * RecyclerView reuses holders across positions.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.EmployeeAssetsStatusActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.EmpAssetStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeAssetStatusAdapter extends RecyclerView.Adapter<EmployeeAssetStatusAdapter.ViewHolder> {


    /**
     * This is the list object given to the constructor, not a copy, so add, remove and getValues
     * all act on the caller's own list.
     */
    private List<EmpAssetStatus> values;

    /**
     * Used as the Resources source for the expand icon and as the context for
     * VolleySingleton.getInstance.
     */
    public EmployeeAssetsStatusActivity fragment;

    public List<EmpAssetStatus> getValues() {
        return values;
    }

    /**
     * The list insert happens before notifyItemInserted so the RecyclerView sees the new size.
     * Position must be between 0 and size, or the list throws IndexOutOfBoundsException.
     */
    public void add(int position, EmpAssetStatus item) {

        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Position must be between 0 and size - 1. The later items shift down by one index.
     */
    public void remove(int position) {

        values.remove(position);
        notifyItemRemoved(position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public EmployeeAssetStatusAdapter(List<EmpAssetStatus> myDataset, EmployeeAssetsStatusActivity f) {
        // Keeps the caller's list by reference, so later changes made outside this adapter appear
        // here once the adapter is notified.
        values = myDataset;

        this.fragment = f;

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once per inflated row, so binding a recycled holder needs no
         * further findViewById calls.
         */
        public TextView slno, name, emp_id, cost, qty, pqty;
        public LinearLayout main_lay, content_view, content_list, linearqty,pb;

        public LinearLayout layout_parent;

        public ViewHolder(View v) {
            super(v);

            slno = (TextView) v.findViewById(R.id.slno);
            emp_id = (TextView) v.findViewById(R.id.emp_id);
            name = (TextView) v.findViewById(R.id.name);
            main_lay = (LinearLayout) v.findViewById(R.id.lay_main);
            content_view = (LinearLayout) v.findViewById(R.id.content_view);
            content_list = (LinearLayout) v.findViewById(R.id.content_list);
            cost = (TextView) v.findViewById(R.id.cost);
            qty = (TextView) v.findViewById(R.id.qty);
            pqty = (TextView) v.findViewById(R.id.pqty);
            linearqty=(LinearLayout)v.findViewById(R.id.linearqty);
            pb = (LinearLayout) v.findViewById(R.id.pb);
            layout_parent=(LinearLayout) v.findViewById(R.id.layout_parent);

        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public EmployeeAssetStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_emp_asset_status, parent, false);

        EmployeeAssetStatusAdapter.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final EmployeeAssetStatusAdapter.ViewHolder holder, final int position) {
        // The serial number is the 1-based adapter position, so position 0 shows "1".
        holder.slno.setText(String.valueOf((position + 1)));

        // These resets undo any state a recycled holder kept from another employee: an open detail
        // list, its child rows, a visible progress strip, and the expand icon.
        holder.content_view.setVisibility(View.GONE);
        holder.content_list.removeAllViews();
        holder.pb.setVisibility(View.GONE);
        holder.pqty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.qty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        holder.name.setText(values.get(position).getEmpNmae());
        holder.emp_id.setText(values.get(position).getId());

        holder.cost.setText(values.get(position).getCost());
        holder.qty.setText(values.get(position).getQty());
        holder.pqty.setText(values.get(position).getPqty());

        // getPqty must hold an integer string, or parseInt throws NumberFormatException during
        // bind. For example, "3" gives the red background, while "0" or "-1" gives grey.
        if (Integer.parseInt(values.get(position).getPqty()) > 0) {
            holder.layout_parent.setBackgroundResource(R.drawable.layout_round_shape_light_red_bg);
        } else {
            holder.layout_parent.setBackgroundResource(R.drawable.layout_round_shape_light_grey_bg);
        }

        // Tapping a row toggles its detail list of pending items
        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collapsing only hides the list. Its child views stay in content_list until the
                // next expand or bind clears them.
                if (holder.content_view.getVisibility() == View.VISIBLE) {
                    holder.content_view.setVisibility(View.GONE);
                    holder.pqty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.qty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


                } else {

                    // The fourth argument of setCompoundDrawablesWithIntrinsicBounds is the bottom
                    // drawable, so the icon appears under the pending quantity.
                    Drawable mDrawable = fragment.getResources().getDrawable(R.drawable.ic_expand_more_black_18dp);

                    holder.pqty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mDrawable);

                    Context c = holder.content_list.getContext();
                    holder.content_view.setVisibility(View.VISIBLE);

                    final ViewGroup lay = holder.content_list;
                    // The list is cleared before the request starts, so the old rows disappear
                    // while the new ones load. The response handler clears it again before adding
                    // rows.
                    lay.removeAllViews();

                    // A new request is sent on every expand; no earlier result is cached. The id
                    // is taken from the position captured when this row was bound.
                    loadlist_PendingQty(values.get(position).getId(), lay, c, holder.pb);
                }


            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Appends the employee id to the endpoint path, sends a POST with no parameters, and fills lay
     * through handleResponse.
     */
    private void loadlist(String id, final ViewGroup lay, final Context c, final LinearLayout pb) {

        String url;

        url = "https://203.0.113.10/project_manager/Application/Api_payrol.php/get_app_employeewise_asset_detailed/" + id;

        Log.i("ghdgdg", url);

        // Both the success listener and the error listener hide the strip again, so it ends hidden
        // whatever the outcome.
        pb.setVisibility(View.VISIBLE);


        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String Response) {


                Log.i("tedfggswe", Response);


                // Volley delivers listener callbacks on the main thread, which is what allows
                // handleResponse to add views to lay directly.
                handleResponse(Response, lay, c);

                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request only hides the progress strip; the list stays empty and no
                // message is shown.
                pb.setVisibility(View.GONE);

            }
        }) {

            /**
             * The request sends no POST parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley's first argument is the initial timeout in milliseconds, so 500000 means 500
        // seconds per attempt, followed by Volley's default retry count and backoff. The request
        // queue is reached through the singleton, with the activity as its context.
        VolleySingleton.getInstance(fragment).addToRequestQueue(strReq);

    }

    /**
     * Expects a JSON array of objects, each with the keys item, description, qty, grand_total and
     * status. Each element becomes one row_layout_item_asset view, added to lay in array order.
     */
    private void handleResponse(String response, ViewGroup lay, Context c) {


        // Clearing here makes the reply replace any rows added earlier rather than append to them.
        lay.removeAllViews();

        try {


            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                View v1 = LayoutInflater.from(c).inflate(R.layout.row_layout_item_asset, lay, false);


                TextView item = (TextView) v1.findViewById(R.id.item);
                TextView qty = (TextView) v1.findViewById(R.id.qty);
                TextView status = (TextView) v1.findViewById(R.id.status);
                TextView amount = (TextView) v1.findViewById(R.id.amount);


                String des = "";
                // An empty description still leaves a newline after the item name. Otherwise the
                // description is put in parentheses, so item "Apron" with description "M" shows
                // "Apron\n(M)".
                if (jsonObject.getString("description").equalsIgnoreCase("")) {
                    des = "";
                } else {
                    des = "(" + jsonObject.getString("description") + ")";
                }

                item.setText(jsonObject.getString("item") + "\n" + des);
                qty.setText(jsonObject.getString("qty"));
                amount.setText(jsonObject.getString("grand_total"));
                status.setText(jsonObject.getString("status"));


                lay.addView(v1);


            }


        } catch (JSONException e) {
            // If the reply is not an array or an element lacks a key, the loop stops there. Rows
            // added before the failure stay, and the later rows are not added.
            e.printStackTrace();
            Log.i("jhbghbg", e.getMessage());

        }


    }


    /**
     * Works like loadlist but calls the endpoint path ending in _new and parses the reply with
     * handleResponse_pendingQTY, which also colours each row by its status.
     */
    private void loadlist_PendingQty(String id, final ViewGroup lay, final Context c, final LinearLayout pb) {
        String url;

        url = "https://203.0.113.10/project_manager/Application/Api_payrol.php/get_app_employeewise_asset_detailed_new/" + id;

        Log.i("ghdgdg", url);

        // The strip is shown before the request is queued, and the success and error listeners
        // below both hide it.
        pb.setVisibility(View.VISIBLE);


        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String Response) {

                Log.i("tedfggswe", Response);


                // This callback runs on the main thread, so the rows can be built and added to lay
                // directly.
                handleResponse_pendingQTY(Response, lay, c);

                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the strip is hidden and the cleared list stays empty.
                pb.setVisibility(View.GONE);

            }
        }) {

            /**
             * The request sends no POST parameters
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The same 500-second initial timeout and default retry settings apply to this request.
        VolleySingleton.getInstance(fragment).addToRequestQueue(strReq);
    }

    /**
     * Takes the same JSON shape as handleResponse and fills the same row layout. The difference is
     * that the text colour of each row follows its status value.
     */
    private void handleResponse_pendingQTY(String response, ViewGroup lay, Context c) {


        // Removes any rows from an earlier reply before the new ones are added.
        lay.removeAllViews();

        try {


            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                View v1 = LayoutInflater.from(c).inflate(R.layout.row_layout_item_asset, lay, false);


                TextView item = (TextView) v1.findViewById(R.id.item);
                TextView qty = (TextView) v1.findViewById(R.id.qty);
                TextView amount = (TextView) v1.findViewById(R.id.amount);
                TextView status = (TextView) v1.findViewById(R.id.status);


                String des = "";
                if (jsonObject.getString("description").equalsIgnoreCase("")) {
                    des = "";
                } else {
                    des = "(" + jsonObject.getString("description") + ")";
                }

                item.setText(jsonObject.getString("item") + "\n" + des);
                qty.setText(jsonObject.getString("qty"));
                amount.setText(jsonObject.getString("grand_total"));
                status.setText(jsonObject.getString("status"));


                // Pending items in red, all others in green
                if (jsonObject.getString("status").equals("pending")) {
                    item.setTextColor(Color.parseColor("#e15c66"));
                    qty.setTextColor(Color.parseColor("#e15c66"));
                    amount.setTextColor(Color.parseColor("#e15c66"));
                    status.setTextColor(Color.parseColor("#e15c66"));

                } else {
                    item.setTextColor(Color.parseColor("#0e9901"));
                    qty.setTextColor(Color.parseColor("#0e9901"));
                    amount.setTextColor(Color.parseColor("#0e9901"));
                    status.setTextColor(Color.parseColor("#0e9901"));

                }


                // Rows are appended in the order they appear in the reply array.
                lay.addView(v1);


            }


        } catch (JSONException e) {
            // A parse failure ends the loop early; rows already added remain, and nothing is shown
            // to the user.
            e.printStackTrace();
            Log.i("jhbghbg", e.getMessage());

        }
    }
}
