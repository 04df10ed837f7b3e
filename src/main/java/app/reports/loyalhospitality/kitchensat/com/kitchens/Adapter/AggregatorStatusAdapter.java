/*
 * Shows one row per brand with four switches for the outlet's aggregator and pickup status. Each
 * switch is checked when its model status is "ON", and the three aggregator switches are enabled
 * only when their "1" flag is set. Tapping a switch opens a confirmation dialog in statusUpdate.
 * Confirming calls submit, which posts JSON to the endpoint for that switch type. The reply then
 * decides whether the AggregatorStatus object in values is updated or the switch is set back. The
 * AggregatorStatusDetils passed in serves as the Context for the dialog, shared preferences,
 * toasts and the Volley queue.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.AggregatorStatusDetils;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorStatus;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AggregatorStatusAdapter extends RecyclerView.Adapter<AggregatorStatusAdapter.ViewHolder>{
    /**
     * The caller's list, held by reference. submit writes confirmed status changes straight into
     * its AggregatorStatus objects.
     */
    private List<AggregatorStatus> values;
    /**
     * Used as a Context: it builds the Dialog, reads the "userinfo" preferences, shows toasts and
     * reaches the request queue.
     */
    AggregatorStatusDetils fragment;
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView brand,slno;
        SwitchCompat zomoto,swiggy,dunzo,pickup;
        LinearLayout lay_main;

        public ViewHolder(View v) {
            super(v);
            brand= (TextView) v.findViewById(R.id.brand);
            slno= (TextView) v.findViewById(R.id.slno);
            lay_main = (LinearLayout)v.findViewById(R.id.lay_main);
            zomoto =(SwitchCompat)v.findViewById(R.id.zomoto);
            swiggy =(SwitchCompat)v.findViewById(R.id.swiggy);
            dunzo =(SwitchCompat)v.findViewById(R.id.dunzo);
            pickup =(SwitchCompat)v.findViewById(R.id.pickup);
        }
    }

    public List<AggregatorStatus> getValues() {
        return values;
    }

    public void add(int position, AggregatorStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public AggregatorStatusAdapter(List<AggregatorStatus> myDataset, AggregatorStatusDetils fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public AggregatorStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_aggregator_status_details, parent, false);
        AggregatorStatusAdapter.ViewHolder vh = new AggregatorStatusAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final AggregatorStatusAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.slno.setText(String.valueOf(position+1));
        holder.brand.setText(values.get(position).getBrand_name());

        // Matching ignores case, so "on" also checks the switch. Any other value unchecks it.
        if (values.get(position).getZomato_brand_status().equalsIgnoreCase("ON")){
            holder.zomoto.setChecked(true);
        }else {
            holder.zomoto.setChecked(false);
        }
        if (values.get(position).getSwiggy_brand_status().equalsIgnoreCase("ON")){
            holder.swiggy.setChecked(true);
        }else {
            holder.swiggy.setChecked(false);
        }
        if (values.get(position).getDunzo_store_status().equalsIgnoreCase("ON")){
            holder.dunzo.setChecked(true);
        }else {
            holder.dunzo.setChecked(false);
        }

        // Only the exact flag "1" enables a switch and gives it the normal track. Other values
        // disable it and use the disabled track. The pickup switch has no such flag and keeps its
        // enabled state.
        if (values.get(position).getIs_zomato().equalsIgnoreCase("1")){
            holder.zomoto.setEnabled(true);
            holder.zomoto.setTrackResource(R.drawable.track_selector);

        }else {
            holder.zomoto.setEnabled(false);
            holder.zomoto.setTrackResource(R.drawable.track_disabled);
        }

        if (values.get(position).getIs_swiggy().equalsIgnoreCase("1")){
            holder.swiggy.setEnabled(true);
            holder.swiggy.setTrackResource(R.drawable.track_selector);
        }else {
            holder.swiggy.setEnabled(false);
            holder.swiggy.setTrackResource(R.drawable.track_disabled);
        }
        if (values.get(position).getIs_dunzo().equalsIgnoreCase("1")){
            holder.dunzo.setEnabled(true);
            holder.dunzo.setTrackResource(R.drawable.track_selector);
        }else {
            holder.dunzo.setEnabled(false);
            holder.dunzo.setTrackResource(R.drawable.track_disabled);
        }

        if (values.get(position).getTakeaway_app_status().equalsIgnoreCase("ON")){
            holder.pickup.setChecked(true);
        }else {
            holder.pickup.setChecked(false);
        }
        // Odd positions get the light grey background and even positions white, striping the rows.
        if (position%2>0){
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A click toggles the switch before onClick runs. The requested state is the opposite of
        // the model's status, not of the switch. The model itself is only changed once the server
        // confirms.
        holder.zomoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (values.get(position).getZomato_brand_status().equalsIgnoreCase("ON")){
                    statusUpdate("OFF",holder.zomoto,values.get(position),values.get(position).getOutlet_id(),"zomoto");
                }else {
                    statusUpdate("ON",holder.zomoto,values.get(position),values.get(position).getOutlet_id(),"zomoto");
                }
            }
        });
        holder.swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (values.get(position).getSwiggy_brand_status().equalsIgnoreCase("ON")){
                    statusUpdate("OFF",holder.swiggy,values.get(position),values.get(position).getOutlet_id(),"swiggy");
                }else {
                    statusUpdate("ON",holder.swiggy,values.get(position),values.get(position).getOutlet_id(),"swiggy");
                }
            }
        });
        holder.dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (values.get(position).getDunzo_store_status().equalsIgnoreCase("ON")){
                    statusUpdate("OFF",holder.dunzo,values.get(position),values.get(position).getOutlet_id(),"dunzo");
                }else {
                    statusUpdate("ON",holder.dunzo,values.get(position),values.get(position).getOutlet_id(),"dunzo");
                }
            }
        });
        holder.pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (values.get(position).getTakeaway_app_status().equalsIgnoreCase("ON")){
                    statusUpdate("OFF",holder.pickup,values.get(position),values.get(position).getOutlet_id(),"pickup");
                }else {
                    statusUpdate("ON",holder.pickup,values.get(position),values.get(position).getOutlet_id(),"pickup");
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
     * msg is the requested state, "ON" or "OFF", and type is one of "zomoto", "swiggy", "dunzo" or
     * "pickup". The confirmation dialog is modelled on msg. Nothing is sent until the user
     * confirms.
     */
    public void statusUpdate(final String msg, final SwitchCompat changestatus, final AggregatorStatus info, final String outletId, final String type) {
        // The Dialog constructor needs a Context, so fragment must be one.
        final Dialog dialog = new Dialog(fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        TextView massage = (TextView) dialog.findViewById(R.id.message);
        massage.setText("Do you want to "+msg+" Aggregator Status ?");
        TextView header = (TextView) dialog.findViewById(R.id.header_text);
        header.setText("Confirm");
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        // Confirming maps "ON" to "1" and any other msg to "0" before submitting.
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (msg.equalsIgnoreCase("ON")){
                    submit(type,"1",outletId,changestatus,info,msg);
                }else {
                    submit(type,"0",outletId,changestatus,info,msg);
                }
            }
        });
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is set to the opposite of msg, which is the state it had before the
                // click. For "zomoto" the model's status is also written back.
                dialog.dismiss();
                // revert the switch to its previous state
                if (msg.equalsIgnoreCase("ON")){
                    if (type.equalsIgnoreCase("zomoto")){
                        info.setZomato_brand_status("OFF");
                    }
                    changestatus.setChecked(false);
                }else {
                    if (type.equalsIgnoreCase("zomoto")){
                        info.setZomato_brand_status("ON");
                    }
                    changestatus.setChecked(true);
                }
            }
        });
        dialog.show();
    }
    /**
     * type picks the endpoint, and a type matching none of the four leaves url empty. status is
     * "1" or "0", and outletId is sent as "outlet_id". msg decides what the model and switch become
     * when the server reports success.
     */
    public void submit(final String type, final String status, final String outletId, final SwitchCompat changeStatus, final AggregatorStatus info, final String msg){
        // Each if is checked separately and sets the URL for its type.
        String url="";
        if (type.equalsIgnoreCase("zomoto")){
            Log.i("asdfrr",type);
            url = "https://backend.example/sk_admin/Aggr_tp_api/zomatoStoreStatusUpdate";
        }
        if (type.equalsIgnoreCase("swiggy")){
            Log.i("asdfrr",type);
            url = "https://backend.example/sk_admin/Aggr_tp_api/swiggyStoreStatusUpdate";
        }
        if (type.equalsIgnoreCase("dunzo")){
            Log.i("asdfrr",type);
            url = "https://backend.example/sk_admin/Aggr_tp_api/dunzoStoreStatusUpdate";
        }
        if (type.equalsIgnoreCase("pickup")){
            Log.i("asdfrr",type);
            url = "https://backend.example/sk_admin/Aggr_tp_api/selfPickupStatusUpdate";
        }
        // The listeners run on the main thread, so they can touch the switch and show toasts
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2ll44",response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                    // Model and switch change only when the reply's "status" equals "success",
                    // ignoring case; otherwise the switch is set back. A missing "status" key throws
                    // JSONException, which sets the switch back and shows a toast.
                    if (type.equalsIgnoreCase("zomoto")){
                        String status_ = jsonObj.getString("status");
                        if (status_.equalsIgnoreCase("success")){
                            if (msg.equalsIgnoreCase("ON")) {
                                info.setZomato_brand_status("ON");
                                changeStatus.setChecked(true);
                            }else {
                                info.setZomato_brand_status("OFF");
                                changeStatus.setChecked(false);
                            }
                        }else {
                            changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                        }
                    }else if (type.equalsIgnoreCase("swiggy")){
                        String status_ = jsonObj.getString("status");
                        if (status_.equalsIgnoreCase("success")){
                            if (msg.equalsIgnoreCase("ON")) {
                                info.setSwiggy_brand_status("ON");
                                changeStatus.setChecked(true);
                            }else {
                                info.setSwiggy_brand_status("OFF");
                                changeStatus.setChecked(false);
                            }
                        }else {
                            changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                        }
                    }else if (type.equalsIgnoreCase("dunzo")){
                        String status_ = jsonObj.getString("status");
                        if (status_.equalsIgnoreCase("success")){
                            if (msg.equalsIgnoreCase("ON")) {
                                info.setDunzo_store_status("ON");
                                changeStatus.setChecked(true);
                            }else {
                                info.setDunzo_store_status("OFF");
                                changeStatus.setChecked(false);
                            }
                        }else {
                            changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                        }
                    }else if (type.equalsIgnoreCase("pickup")){
                        String status_ = jsonObj.getString("status");
                        if (status_.equalsIgnoreCase("success")){
                            if (msg.equalsIgnoreCase("ON")) {
                                info.setTakeaway_app_status("ON");
                                changeStatus.setChecked(true);
                            }else {
                                info.setTakeaway_app_status("OFF");
                                changeStatus.setChecked(false);
                            }
                        }else {
                            changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not a JSON object also ends here, with the switch set back
                    // and the toast shown.
                    changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                    Toast.makeText(fragment.getApplicationContext(), "Unable to update status..", Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error shows a toast, and the switch is set back to the state
                // it had before the click.
                changeStatus.setChecked(!msg.equalsIgnoreCase("ON"));
                Toast.makeText(fragment.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
            }
        }) {
            // Sends a JSON body containing outlet_id, a fixed reason, the "1"/"0" status, and the
            // username and user_id from the "userinfo" preferences. Either preference value is
            // sent as an empty string when it is absent.
            @Override
            public byte[] getBody() throws AuthFailureError {


                JSONObject jsonObject = new JSONObject();
                String str="";
                try {
                    SharedPreferences pref = fragment.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    String userName = pref.getString("user_name","");
                    String userId = pref.getString("user_id","");

                    jsonObject.put("outlet_id", outletId);
                    jsonObject.put("reason", "kitchen is full or items out of stock");
                    jsonObject.put("status", status);
                    jsonObject.put("username", userName);
                    jsonObject.put("user_id", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                str = jsonObject.toString();
                Log.i("ikilkk",str);


                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return str.getBytes();

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-LH-api-key","YOUR_API_KEY");
                return headers;
            }
        };

        // Uses a 500000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request runs asynchronously on the shared queue. The switch keeps its toggled state
        // until a listener above runs.
        VolleySingleton.getInstance(fragment).addToRequestQueue(stringRequest);
    }
}
