/*
 * Feeds a RecyclerView with MerchantLiveStatusHistory rows. Every row is inflated from one layout
 * that holds all report sections, and each bind shows just one section, chosen by the item's
 * datewise value, its process name, and its outlet type or status. The adapter keeps the caller's
 * list and the MerchantLiveStatusHistoryDetails screen, which is the Context for dialogs, toasts,
 * preferences, the Volley queue and launching OutletMapActivity. View buttons open
 * OutletMapActivity with the item's design value. Block buttons on empty-kitchen rows open a
 * confirm dialog whose OK sends a POST through postBlock, and the dialog is closed only after a
 * successful response. add and remove change the list and notify the RecyclerView in the same
 * call, and a static format helper turns longs into short suffixed strings.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.MerchantLiveStatusHistoryDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatusHistory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OutletMapActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * There is a single view type because every row uses the same layout, so onBindViewHolder alone
 * decides which section of a row is visible and what it holds.
 */
public class MerchantLiveStatusHistoryAdapter extends RecyclerView.Adapter<MerchantLiveStatusHistoryAdapter.ViewHolder>  {
    /**
     * This is the list handed to the constructor, not a copy. The adapter reads it on every count
     * and bind, and add and remove change it in place.
     */
    private List<MerchantLiveStatusHistory> values;
    /**
     * Maps each threshold to its short suffix. It is kept sorted so that format can use floorEntry
     * to find the largest threshold not above a value; for 2,500,000 that is 1,000,000 with "M".
     * The map is static and filled once by the initializer below, so all adapters share it.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        // Each key is 1000 times the one before, up to 10^18, which still fits in a long because
        // Long.MAX_VALUE is about 9.22 × 10^18. Values below 1000 never reach the map because
        // format returns them early.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Returns the adapter's own list reference, the one the constructor stored. Changes made
     * through it do not notify the RecyclerView, so a caller that edits it must call the matching
     * notify method itself, as add and remove do.
     */
    public List<MerchantLiveStatusHistory> getValues() {
        return values;
    }
    /**
     * The item is inserted before the notification so that the list already holds it when
     * RecyclerView calls getItemCount and onBindViewHolder. position must lie in 0..size. Outside
     * that range List.add throws IndexOutOfBoundsException and no notification is sent.
     */
    public void add(int position, MerchantLiveStatusHistory item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    /**
     * The int argument selects List.remove(int), so this removes by index, not by matching an
     * object. position must lie in 0..size-1, or the list throws before notifyItemRemoved runs.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * The screen the adapter works inside. It is the Context for the confirm dialog, the toasts,
     * the userinfo preferences and the Volley queue, and it is the Activity that starts
     * OutletMapActivity. It must be set before any row is clicked.
     */
    public MerchantLiveStatusHistoryDetails activity;

    /**
     * Keeps the given list by reference, so the caller and the adapter see the same items. A null
     * list would make getItemCount throw on the first layout pass.
     */
    public MerchantLiveStatusHistoryAdapter(List<MerchantLiveStatusHistory> array,MerchantLiveStatusHistoryDetails activity) {
        this.values = array;
        this.activity = activity;
    }

    /**
     * Caches every section container and cell of the row layout once per inflated view, so binding
     * only changes text and visibility. Because it is an inner class, each holder keeps a
     * reference to the adapter that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Onbor_typeall;
        LinearLayout  lay_main,linear_brand,linear_entity,linear_kitchnes,linear_brandInOpr,linear_occupied,linear_onboarding,linear_empty,linear_kitchnesALL,linear_brandInOprAll,linear_occupiedall,linear_onboardingAll,linear_emptyAll;

        TextView txt_b_slno, txt_b_brand, txt_e_slno, txt_e_brand, txt_k_slno, txt_k_company, txt_k_brand, txt_k_counterno, txt_hub,txt_k_size,txt_k_sqft,txt_k_slnoall,txt_k_companyall, txt_k_brandall, txt_k_counternoall, txt_huball,txt_k_sizeall,txt_k_sqftall;
        TextView txt_KNIO_size,txt_KNIO_sqft,txt_bIO_slno, txt_bIO_brand, txt_bIO_slnoall, txt_bIO_brandall,txt_bIO_outletall;
        TextView txt_o_slno, txt_o_counter, txt_o_merchant,txt_o_size,txt_o_type;
        Button btn_o_view;
        TextView txt_o_slnoall, txt_o_counterall, txt_o_merchantall,txt_o_sizeall,txt_o_typeall;
        Button btn_o_viewall;
        TextView txt_o_outletall;
        TextView txt_Onbor_slno,txt_Onbor_brand,txt_Onbor_counter,txt_Onbor_type;
        Button btn_Onbor_view;
        TextView txt_Onbor_sqft,txt_Onbor_status;
        TextView txt_Onbor_slnoall,txt_Onbor_brandall,txt_Onbor_counterall;
        Button btn_Onbor_viewall;
        TextView txt_Onbor_sqftall,txt_Onbor_statusall;
        TextView txt_Onbor_outletall;
        TextView txt_empty_slno,txt_empty_counterno,txt_empty_sqft,txt_empty_type;
        Button btn_empty_block,btn_empty_view;
        TextView txt_empty_slnoall,txt_empty_counternoall,txt_empty_sqftall,txt_empty_typeall;
        Button btn_empty_blockall,btn_empty_viewall;
        TextView  txt_empty_outletall;
        TextView txt_KNIOAll_sN,txt_KNIOAll_brand,txt_KNIOAll_outlet,txt_KNIOAll_counter;
        TextView txt_KNIO_sN,txt_KNIO_brand,txt_KNIO_counter,txt_Onbor_sizeall,txt_Onbor_size;
        LinearLayout linear_kitchesNotInOprAll,linear_kitchesNotInOpr;
        TextView txt_KNIOAll_sizeall, txt_KNIOAll_sqftall;
        TextView txt_datewise_sl, txt_datewise_company, txt_datewise_hub,txt_datewise_brand;
        LinearLayout linear_datewise;
       TextView txt_datewise_counter;

        /**
         * Every lookup runs against the view from onCreateViewHolder. An id missing from
         * row_layout_merchant_livestatus_history leaves its field null, and the first bind that
         * touches that field would throw a NullPointerException.
         */
        public ViewHolder(View v) {
            super(v);
            // These are the section containers; onBindViewHolder makes one of them VISIBLE and
            // sets the others to GONE. Names without All serve single-outlet rows, and the All
            // ones serve rows whose outlet type or status is ALL.
            lay_main = v.findViewById(R.id.lay_main);
            linear_brand = v.findViewById(R.id.linear_brand);
            linear_entity = v.findViewById(R.id.linear_entity);
            linear_kitchnes = v.findViewById(R.id.linear_kitchnes);
            linear_brandInOpr = v.findViewById(R.id.linear_brandInOpr);
            linear_occupied = v.findViewById(R.id.linear_occupied);
            linear_onboarding = v.findViewById(R.id.linear_onboarding);
            linear_empty = v.findViewById(R.id.linear_empty);
            linear_kitchnesALL = v.findViewById(R.id.linear_kitchnesALL);
            linear_brandInOprAll = v.findViewById(R.id.linear_brandInOprAll);
            linear_occupiedall = v.findViewById(R.id.linear_occupiedall);
            linear_onboardingAll = v.findViewById(R.id.linear_onboardingAll);
            linear_emptyAll = v.findViewById(R.id.linear_emptyAll);

            // Cells of the brand, entity and kitchens-in-operation sections, followed by the same
            // kitchen cells for the ALL variant.
            txt_b_slno = v.findViewById(R.id.txt_b_slno);
            txt_b_brand = v.findViewById(R.id.txt_b_brand);
            txt_e_slno = v.findViewById(R.id.txt_e_slno);
            txt_e_brand = v.findViewById(R.id.txt_e_brand);
            txt_k_slno = v.findViewById(R.id.txt_k_slno);
            txt_k_company = v.findViewById(R.id.txt_k_company);
            txt_k_brand = v.findViewById(R.id.txt_k_brand);
            txt_k_counterno = v.findViewById(R.id.txt_k_counterno);
            txt_hub = v.findViewById(R.id.txt_hub);
            txt_k_size = v.findViewById(R.id.txt_k_size);
            txt_k_sqft = v.findViewById(R.id.txt_k_sqft);

            txt_k_slnoall = v.findViewById(R.id.txt_k_slnoall);
            txt_k_companyall = v.findViewById(R.id.txt_k_companyall);
            txt_k_brandall = v.findViewById(R.id.txt_k_brandall);
            txt_k_counternoall = v.findViewById(R.id.txt_k_counternoall);
            txt_huball = v.findViewById(R.id.txt_huball);
            txt_k_sizeall = v.findViewById(R.id.txt_k_sizeall);
            txt_k_sqftall = v.findViewById(R.id.txt_k_sqftall);
            txt_KNIO_size = v.findViewById(R.id.txt_KNIO_size);
            txt_KNIO_sqft = v.findViewById(R.id.txt_KNIO_sqft);



            txt_bIO_slno = v.findViewById(R.id.txt_bIO_slno);
            txt_bIO_brand = v.findViewById(R.id.txt_bIO_brand);

            txt_bIO_slnoall = v.findViewById(R.id.txt_bIO_slnoall);
            txt_bIO_brandall = v.findViewById(R.id.txt_bIO_brandall);
            txt_bIO_outletall = v.findViewById(R.id.txt_bIO_outletall);

            // Occupied-section cells and their view button, followed by the ALL variant, which
            // adds an outlet cell.
            txt_o_slno = v.findViewById(R.id.txt_o_slno);
            txt_o_counter = v.findViewById(R.id.txt_o_counter);
            txt_o_merchant = v.findViewById(R.id.txt_o_merchant);
            txt_o_size = v.findViewById(R.id.txt_o_size);
            txt_o_type = v.findViewById(R.id.txt_o_type);
            btn_o_view = v.findViewById(R.id.btn_o_view);

            txt_o_slnoall = v.findViewById(R.id.txt_o_slnoall);
            txt_o_counterall = v.findViewById(R.id.txt_o_counterall);
            txt_o_merchantall = v.findViewById(R.id.txt_o_merchantall);
            txt_o_sizeall = v.findViewById(R.id.txt_o_sizeall);
            txt_o_typeall = v.findViewById(R.id.txt_o_typeall);
            btn_o_viewall = v.findViewById(R.id.btn_o_viewall);
            txt_o_outletall = v.findViewById(R.id.txt_o_outletall);

            // Onboarding cells. The size cells for both onboarding variants are looked up further
            // down, next to the empty-kitchen fields.
            txt_Onbor_slno = v.findViewById(R.id.txt_Onbor_slno);
            txt_Onbor_brand = v.findViewById(R.id.txt_Onbor_brand);
            txt_Onbor_counter = v.findViewById(R.id.txt_Onbor_counter);
            txt_Onbor_type = v.findViewById(R.id.txt_Onbor_type);
            btn_Onbor_view = v.findViewById(R.id.btn_Onbor_view);
            txt_Onbor_sqft = v.findViewById(R.id.txt_Onbor_sqft);
            txt_Onbor_status = v.findViewById(R.id.txt_Onbor_status);

            txt_Onbor_slnoall = v.findViewById(R.id.txt_Onbor_slnoall);
            txt_Onbor_brandall = v.findViewById(R.id.txt_Onbor_brandall);
            txt_Onbor_counterall = v.findViewById(R.id.txt_Onbor_counterall);
            txt_Onbor_typeall = v.findViewById(R.id.txt_Onbor_typeall);
            btn_Onbor_viewall = v.findViewById(R.id.btn_Onbor_viewall);
            txt_Onbor_sqftall = v.findViewById(R.id.txt_Onbor_sqftall);
            txt_Onbor_statusall = v.findViewById(R.id.txt_Onbor_statusall);
            txt_Onbor_outletall = v.findViewById(R.id.txt_Onbor_outletall);

            // Empty-kitchen cells, with a block button and a view button for each variant. Both
            // block buttons lead to the same confirm dialog.
            txt_empty_slno = v.findViewById(R.id.txt_empty_slno);
            txt_empty_counterno = v.findViewById(R.id.txt_empty_counterno);
            txt_empty_sqft = v.findViewById(R.id.txt_empty_sqft);
            txt_empty_type = v.findViewById(R.id.txt_empty_type);
            btn_empty_block = v.findViewById(R.id.btn_empty_block);
            btn_empty_view = v.findViewById(R.id.btn_empty_view);

            txt_empty_slnoall = v.findViewById(R.id.txt_empty_slnoall);
            txt_empty_counternoall = v.findViewById(R.id.txt_empty_counternoall);
            txt_empty_sqftall = v.findViewById(R.id.txt_empty_sqftall);
            txt_empty_typeall = v.findViewById(R.id.txt_empty_typeall);
            btn_empty_blockall = v.findViewById(R.id.btn_empty_blockall);
            btn_empty_viewall = v.findViewById(R.id.btn_empty_viewall);
            txt_empty_outletall = v.findViewById(R.id.txt_empty_outletall);
            txt_Onbor_sizeall = v.findViewById(R.id.txt_Onbor_sizeall);
            txt_Onbor_size = v.findViewById(R.id.txt_Onbor_size);

            // Kitchens-not-in-operation cells in their ALL and single-outlet forms, then the
            // datewise section fields.
            txt_KNIOAll_sN = v.findViewById(R.id.txt_KNIOAll_sN);
            txt_KNIOAll_brand = v.findViewById(R.id.txt_KNIOAll_brand);
            txt_KNIOAll_outlet = v.findViewById(R.id.txt_KNIOAll_outlet);
            txt_KNIOAll_counter = v.findViewById(R.id.txt_KNIOAll_counter);

            txt_KNIO_sN = v.findViewById(R.id.txt_KNIO_sN);
            txt_KNIO_brand = v.findViewById(R.id.txt_KNIO_brand);
            txt_KNIO_counter = v.findViewById(R.id.txt_KNIO_counter);
            linear_kitchesNotInOprAll = v.findViewById(R.id.linear_kitchesNotInOprAll);
            linear_kitchesNotInOpr = v.findViewById(R.id.linear_kitchesNotInOpr);
            txt_KNIOAll_sizeall = v.findViewById(R.id.txt_KNIOAll_sizeall);
            txt_KNIOAll_sqftall = v.findViewById(R.id.txt_KNIOAll_sqftall);
            txt_datewise_sl = v.findViewById(R.id.txt_datewise_sl);
            txt_datewise_company = v.findViewById(R.id.txt_datewise_company);
            txt_datewise_hub = v.findViewById(R.id.txt_datewise_hub);
            txt_datewise_brand = v.findViewById(R.id.txt_datewise_brand);
            txt_datewise_counter = v.findViewById(R.id.txt_datewise_counter);
            linear_datewise = v.findViewById(R.id.linear_datewise);

        }

    }

    /**
     * Builds a holder for the single row layout. What the row shows is settled later, on each
     * bind.
     */
    @Override
    public MerchantLiveStatusHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, because there is only one layout. attachToRoot is false: the
        // parent supplies the layout params, but RecyclerView attaches the row itself, and a view
        // already attached here would fail when RecyclerView adds it as a child.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_livestatus_history, parent, false);
        MerchantLiveStatusHistoryAdapter.ViewHolder viewHolder = new MerchantLiveStatusHistoryAdapter.ViewHolder(v);

        return viewHolder;
    }

    /**
     * Asks the user to confirm before a counter is blocked. The three arguments pass unchanged to
     * postBlock, which sends them as pm_outlet_id, action and counter_no. The dialog is handed
     * along so that the request can close it when it succeeds.
     */
    public void statusblock(String pm_outletId, String type,String counterNo) {

        // A plain Dialog on the screen's Context. FEATURE_NO_TITLE has to be requested before
        // setContentView, because window features cannot be requested once content has been added.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        TextView txt = dialog.findViewById(R.id.message);
        // The counter number is appended right after "Counter No" with no space, so counter "12"
        // reads "...Block this Counter No12 ??".
        txt.setText("Are you sure you want to Block this Counter No" +counterNo+" ??");

        TextView header_text = dialog.findViewById(R.id.header_text);
        header_text.setText("Confirm");

        // OK does not dismiss the dialog here. The dialog stays open while the request runs and is
        // dismissed by postBlock's success listener, so a failed request leaves it on screen for
        // another try or for Cancel.
        Button okBtn = dialog.findViewById(R.id.filter_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View editView) {
                postBlock(pm_outletId,type,counterNo,dialog);
            }

        });
        // Cancel only closes the dialog; no request is sent.
        Button cancelBtn = dialog.findViewById(R.id.filter_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View editView) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends the block request as a form POST. Volley builds the body from getParams and later
     * calls either onResponse or onErrorResponse. The request runs on the queue from
     * VolleySingleton, so this method returns before the server answers.
     */
    public void postBlock(String pm_outlet, String type,String counter,Dialog dialog){

        // The target is the block_counter endpoint of the merchant_onboard mobile API. Both
        // listeners are anonymous classes that capture the dialog and reach the screen through the
        // adapter's activity field.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/Mobile_Api/block_counter", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body is only logged, not parsed, so any successful HTTP answer counts as
                // done and closes the dialog, whatever it says.
                Log.i("final_response2",response.toString());
                dialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error, such as a timeout, no connection or an error status, only a
                // toast is shown and the dialog remains open.
                Toast.makeText(activity,"Unable to connect to server..",Toast.LENGTH_LONG).show();
            }
        })
        {
            // Volley calls this when it encodes the request body, so the username is read from the
            // userinfo preferences at send time. A missing user_name is sent as an empty string.
            // The other three values come from the enclosing postBlock call.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                SharedPreferences settings_userinfo = activity. getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String username = settings_userinfo.getString("user_name", "");
                params.put("pm_outlet_id", pm_outlet);
                params.put("counter_no", counter);
                params.put("action", type);
                params.put("username",username);
                Log.i("final_response2",params.toString());
                return params;
            }
        };

        // The request is queued as the last step, after the anonymous request and its getParams
        // override are fully built.
        VolleySingleton.getInstance(activity).addToRequestQueue(stringRequest);
    }


    /**
     * Shows one section per row. Each branch sets visibility on the sections it manages and then
     * fills their cells, because holders are recycled and may still show a section from an earlier
     * item. Serial numbers are position + 1, so the first row shows 1. getDatewise, getProcess and
     * the outlet type or status getters must not return null, since equalsIgnoreCase is called on
     * their results.
     */
    @Override
    public void onBindViewHolder(MerchantLiveStatusHistoryAdapter.ViewHolder holder, final int position) {
        // Only an empty datewise value takes this path. "datewise" in any case, or any other
        // non-empty text, goes to the datewise else branch at the end.
        if (values.get(position).getDatewise().equalsIgnoreCase("")){
            // The process checks below are separate ifs rather than an else-if chain. Because they
            // compare against distinct names, at most one of them matches a row. A process
            // matching none of them leaves the holder's sections as they were.
            if (values.get(position).getProcess().equalsIgnoreCase("occupied")){

                // ALL selects the wide variant, which has an extra outlet cell filled from
                // getBrandName. Any other outlet type shows the single-outlet occupied section,
                // which has no outlet cell.
                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.VISIBLE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_o_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_o_counterall.setText(values.get(position).getCounterNo());
                    holder.txt_o_merchantall.setText(values.get(position).getMerchantName());
                    holder.txt_o_sizeall.setText(values.get(position).getSize());
                    holder.txt_o_typeall.setText(values.get(position).getType());
                    holder.txt_o_outletall.setText(values.get(position).getBrandName());
                    Log.i("nkkkk",values.get(position).getDesign()+values.get(position).getSize());

                }else {

                    holder.linear_occupied.setVisibility(View.VISIBLE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_o_slno.setText(String.valueOf(position + 1));
                    holder.txt_o_counter.setText(values.get(position).getCounterNo());
                    holder.txt_o_merchant.setText(values.get(position).getMerchantName());
                    holder.txt_o_size.setText(values.get(position).getSize());
                    holder.txt_o_type.setText(values.get(position).getType());
                    Log.i("nkkkk",values.get(position).getDesign()+values.get(position).getSize());

                }
                // Listeners go on both view buttons whatever the variant, since only the button in
                // the visible section can be tapped. Each handler reads the list at the position
                // this bind received, shows the design in a short toast, and opens
                // OutletMapActivity with the design as the "design" extra.
                holder.btn_o_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        Toast.makeText(activity,values.get(position).getDesign(),Toast.LENGTH_SHORT).show();
                        Log.i("nkkkk",values.get(position).getDesign()+values.get(position).getSize());
                        activity.startActivity(intent);

                    }
                });

                holder.btn_o_viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        Toast.makeText(activity,values.get(position).getDesign(),Toast.LENGTH_SHORT).show();
                        Log.i("nkkkk",values.get(position).getDesign()+values.get(position).getSize());
                        activity.startActivity(intent);
                    }
                });

            }



            // Brand rows hold only a serial number and a name taken from getMerchantName, and they
            // get no click handlers.
            if (values.get(position).getProcess().equalsIgnoreCase("unique_brands")){
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_brand.setVisibility(View.VISIBLE);
                holder.linear_entity.setVisibility(View.GONE);
                holder.linear_kitchnes.setVisibility(View.GONE);
                holder.linear_brandInOpr.setVisibility(View.GONE);
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_onboarding.setVisibility(View.GONE);
                holder.linear_empty.setVisibility(View.GONE);
                holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                holder.txt_b_slno.setText(String.valueOf(position + 1));
                holder.txt_b_brand.setText(values.get(position).getMerchantName());



            }
            // Entity rows have the same shape as brand rows but appear in the entity section; the
            // cell named brand holds getMerchantName.
            if (values.get(position).getProcess().equalsIgnoreCase("unique_entity")){
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_brand.setVisibility(View.GONE);
                holder.linear_entity.setVisibility(View.VISIBLE);
                holder.linear_kitchnes.setVisibility(View.GONE);
                holder.linear_brandInOpr.setVisibility(View.GONE);
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_onboarding.setVisibility(View.GONE);
                holder.linear_empty.setVisibility(View.GONE);
                holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                holder.txt_e_slno.setText(String.valueOf(position + 1));
                holder.txt_e_brand.setText(values.get(position).getMerchantName());

            }


            // Unlike the other processes, this one chooses its variant by getStatus rather than
            // getAlloutletType.
            if (values.get(position).getProcess().equalsIgnoreCase("kitchens_in_operation")){
                // The ALL variant adds a hub cell filled from getBrandName, along with size and
                // sqft cells.
                if (values.get(position).getStatus().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.VISIBLE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_k_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_k_companyall.setText(values.get(position).getCompanyName());
                    holder.txt_k_brandall.setText(values.get(position).getMerchantName());
                    holder.txt_k_counternoall.setText(values.get(position).getCounterNo());
                    holder.txt_huball.setText(values.get(position).getBrandName());
                    holder.txt_k_sizeall.setText(values.get(position).getSize());
                    holder.txt_k_sqftall.setText(values.get(position).getSqft());
                }else {

                    holder.txt_k_slno.setText(String.valueOf(position + 1));
                    holder.txt_k_company.setText(values.get(position).getCompanyName());
                    holder.txt_k_brand.setText(values.get(position).getMerchantName());
                    holder.txt_k_counterno.setText(values.get(position).getCounterNo());
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.VISIBLE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_k_slno.setText(String.valueOf(position + 1));
                    holder.txt_k_company.setText(values.get(position).getCompanyName());
                    holder.txt_k_brand.setText(values.get(position).getMerchantName());
                    holder.txt_k_counterno.setText(values.get(position).getCounterNo());

                    // Size and sqft are written here, and whether they are visible is decided just
                    // below.
                    holder.txt_k_size.setText(values.get(position).getSize());
                    holder.txt_k_sqft.setText(values.get(position).getSqft());

                    // Inside the outer branch getDatewise is empty, so this test is false and the
                    // else path runs, making the size and sqft cells visible again. This matters
                    // because the datewise branch sets these same cells to GONE, and a recycled
                    // holder would otherwise keep that state.
                    if(values.get(position).getDatewise().equalsIgnoreCase("datewise")){
                        holder.txt_k_size.setVisibility(View.GONE);
                        holder.txt_k_sqft.setVisibility(View.GONE);
                        Log.i("nbhbjn","datewise" +"--"+values.get(position).getDatewise()+"--");
                    }else {
                        holder.txt_k_size.setVisibility(View.VISIBLE);
                        holder.txt_k_sqft.setVisibility(View.VISIBLE);
                        Log.i("nbhbjn","normal" +values.get(position).getDatewise()+"--"+values.get(position).getDatewise()+"--");
                    }
                }

            }



            // Brand-in-operation rows name the brand from getMerchantName, and the ALL variant
            // also shows the outlet from getBrandName. No buttons are wired for this process.
            if (values.get(position).getProcess().equalsIgnoreCase("brand_in_operation")){
                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.VISIBLE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_bIO_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brandall.setText(values.get(position).getMerchantName());
                    holder.txt_bIO_outletall.setText(values.get(position).getBrandName());
                }else {
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.VISIBLE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_bIO_slno.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brand.setText(values.get(position).getMerchantName());
                }
            }


            // Onboarding rows show counter, type, sqft, status and size, and the ALL variant adds
            // the outlet from getBrandName. As with occupied rows, both view buttons are wired
            // below and open OutletMapActivity with the design extra, this time without a toast.
            if (values.get(position).getProcess().equalsIgnoreCase("onboarding")){

                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.VISIBLE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_Onbor_sizeall.setText(values.get(position).getSqft());

                    holder.txt_Onbor_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_Onbor_brandall.setText(values.get(position).getMerchantName());
                    holder.txt_Onbor_counterall.setText(values.get(position).getCounterNo());
                    holder.txt_Onbor_typeall.setText(values.get(position).getType());
                    holder.txt_Onbor_sqftall.setText(values.get(position).getSqft());
                    holder.txt_Onbor_statusall.setText(values.get(position).getStatus());
                    holder.txt_Onbor_outletall.setText(values.get(position).getBrandName());
                    holder.txt_Onbor_sizeall.setText(values.get(position).getSize());

                }else {

                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.VISIBLE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_Onbor_slno.setText(String.valueOf(position + 1));
                    holder.txt_Onbor_brand.setText(values.get(position).getMerchantName());
                    holder.txt_Onbor_counter.setText(values.get(position).getCounterNo());
                    holder.txt_Onbor_type.setText(values.get(position).getType());
                    holder.txt_Onbor_sqft.setText(values.get(position).getSqft());
                    holder.txt_Onbor_status.setText(values.get(position).getStatus());
                    holder.txt_Onbor_size.setText(values.get(position).getSize());
                }

                holder.btn_Onbor_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        activity.startActivity(intent);
                    }
                });
                holder.btn_Onbor_viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        activity.startActivity(intent);
                    }
                });
            }



            // Empty-kitchen rows show counter, sqft and type, with the outlet from getBrandName in
            // the ALL variant. Each variant has a block button and a view button, and all four
            // listeners are set on every bind of this process.
            if (values.get(position).getProcess().equalsIgnoreCase("empty_kitchen")){

                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.VISIBLE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_empty_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_empty_counternoall.setText(values.get(position).getCounterNo());
                    holder.txt_empty_sqftall.setText(values.get(position).getSqft());
                    holder.txt_empty_typeall.setText(values.get(position).getType());
                    holder.txt_empty_outletall.setText(values.get(position).getBrandName());
                }else {

                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.VISIBLE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_empty_slno.setText(String.valueOf(position + 1));
                    holder.txt_empty_counterno.setText(values.get(position).getCounterNo());
                    holder.txt_empty_sqft.setText(values.get(position).getSqft());
                    holder.txt_empty_type.setText(values.get(position).getType());

                }

                // Blocking goes through the confirm dialog instead of posting directly. The first
                // argument, which postBlock sends as pm_outlet_id, is the item's getSize value,
                // and the action is the fixed string "Block".
                holder.btn_empty_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusblock(values.get(position).getSize(),"Block",values.get(position).getCounterNo());
                    }
                });
                // Opens the same map screen as the other view buttons, without a toast.
                holder.btn_empty_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        activity.startActivity(intent);
                    }
                });
                holder.btn_empty_blockall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusblock(values.get(position).getSize(),"Block",values.get(position).getCounterNo());
                    }
                });
                holder.btn_empty_viewall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(activity, OutletMapActivity.class);
                        intent.putExtra("design",values.get(position).getDesign());
                        activity.startActivity(intent);
                    }
                });
            }

            // Not-in-operation rows put getDesign in the size cell and getSqft in the sqft cell.
            // The ALL variant adds the outlet from getBrandName.
            if (values.get(position).getProcess().equalsIgnoreCase("kitchens_not_in_operation")){

                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.VISIBLE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_KNIOAll_sN.setText(String.valueOf(position + 1));
                    holder.txt_KNIOAll_brand.setText(values.get(position).getMerchantName());
                    holder.txt_KNIOAll_outlet.setText(values.get(position).getBrandName());
                    holder.txt_KNIOAll_counter.setText(values.get(position).getCounterNo());
                    holder.txt_KNIOAll_sizeall.setText(values.get(position).getDesign());
                    holder.txt_KNIOAll_sqftall.setText(values.get(position).getSqft());
                    if(values.get(position).getDatewise().equalsIgnoreCase("datewise")){
                        holder.txt_k_sizeall.setVisibility(View.GONE);
                        holder.txt_k_sqftall.setVisibility(View.GONE);
                    }else{
                        holder.txt_k_sizeall.setVisibility(View.VISIBLE);
                        holder.txt_k_sqftall.setVisibility(View.VISIBLE);
                    }
                }else {

                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.VISIBLE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);

                    holder.txt_KNIO_sN.setText(String.valueOf(position + 1));
                    holder.txt_KNIO_brand.setText(values.get(position).getMerchantName());
                    holder.txt_KNIO_counter.setText(values.get(position).getCounterNo());
                    holder.txt_KNIO_size.setText(values.get(position).getDesign());
                    holder.txt_KNIO_sqft.setText(values.get(position).getSqft());
                    // With getDatewise empty in this branch, the else path runs and makes visible
                    // again the size and sqft cells that a recycled holder may have hidden.
                    if(values.get(position).getDatewise().equalsIgnoreCase("datewise")){
                        holder.txt_KNIO_size.setVisibility(View.GONE);
                        holder.txt_KNIO_sqft.setVisibility(View.GONE);
                    }else{
                        holder.txt_KNIO_size.setVisibility(View.VISIBLE);
                        holder.txt_KNIO_sqft.setVisibility(View.VISIBLE);
                    }


                }


                }


        }else {
            // Datewise rows go through an else-if chain, so exactly one case applies: brand in
            // operation, then empty kitchen, and for every other process a kitchen row chosen by
            // getStatus. For example, a datewise "occupied" row with status "all" lands in the
            // kitchens ALL section.
            if (values.get(position).getProcess().equalsIgnoreCase("brand_in_operation")){
                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.VISIBLE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_bIO_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brandall.setText(values.get(position).getMerchantName());
                    holder.txt_bIO_outletall.setText(values.get(position).getBrandName());
                }else {
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.VISIBLE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_bIO_slno.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brand.setText(values.get(position).getMerchantName());
                }
            }
            else if (values.get(position).getProcess().equalsIgnoreCase("empty_kitchen")){
                // Datewise empty-kitchen rows reuse the brand-in-operation sections. The cell
                // named brand shows getCounterNo, and the ALL variant's outlet cell shows
                // getBrandName.
                if (values.get(position).getAlloutletType().equalsIgnoreCase("ALL")){
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.GONE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.VISIBLE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                    holder.txt_bIO_slnoall.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brandall.setText(values.get(position).getCounterNo());
                    holder.txt_bIO_outletall.setText(values.get(position).getBrandName());
                }else {
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_brand.setVisibility(View.GONE);
                    holder.linear_entity.setVisibility(View.GONE);
                    holder.linear_kitchnes.setVisibility(View.GONE);
                    holder.linear_brandInOpr.setVisibility(View.VISIBLE);
                    holder.linear_occupied.setVisibility(View.GONE);
                    holder.linear_onboarding.setVisibility(View.GONE);
                    holder.linear_empty.setVisibility(View.GONE);
                    holder.linear_kitchnesALL.setVisibility(View.GONE);
                    holder.linear_brandInOprAll.setVisibility(View.GONE);
                    holder.linear_occupiedall.setVisibility(View.GONE);
                    holder.linear_onboardingAll.setVisibility(View.GONE);
                    holder.linear_emptyAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                    holder.linear_kitchesNotInOpr.setVisibility(View.GONE);

                    holder.txt_bIO_slno.setText(String.valueOf(position + 1));
                    holder.txt_bIO_brand.setText(values.get(position).getCounterNo());
                }
            }

            else if (values.get(position).getStatus().equalsIgnoreCase("ALL")) {
                // Any other process reaches this point. A status of ALL in any case shows the
                // kitchens ALL section with company, brand, counter, and a hub cell from
                // getBrandName.
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_brand.setVisibility(View.GONE);
                holder.linear_entity.setVisibility(View.GONE);
                holder.linear_kitchnes.setVisibility(View.GONE);
                holder.linear_brandInOpr.setVisibility(View.GONE);
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_onboarding.setVisibility(View.GONE);
                holder.linear_empty.setVisibility(View.GONE);
                holder.linear_kitchnesALL.setVisibility(View.VISIBLE);
                holder.linear_brandInOprAll.setVisibility(View.GONE);
                holder.linear_occupiedall.setVisibility(View.GONE);
                holder.linear_onboardingAll.setVisibility(View.GONE);
                holder.linear_emptyAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                // Size and sqft are hidden in datewise kitchen rows. The non-datewise kitchens
                // branch sets them VISIBLE again when it binds a recycled holder.
                holder.txt_k_sizeall.setVisibility(View.GONE);
                holder.txt_k_sqftall.setVisibility(View.GONE);

                holder.txt_k_slnoall.setText(String.valueOf(position + 1));
                holder.txt_k_companyall.setText(values.get(position).getCompanyName());
                holder.txt_k_brandall.setText(values.get(position).getMerchantName());
                holder.txt_k_counternoall.setText(values.get(position).getCounterNo());
                holder.txt_huball.setText(values.get(position).getBrandName());
            } else {
                // Any status other than ALL shows the single-outlet kitchens section, again
                // without size and sqft.
                holder.txt_k_slno.setText(String.valueOf(position + 1));
                holder.txt_k_company.setText(values.get(position).getCompanyName());
                holder.txt_k_brand.setText(values.get(position).getMerchantName());
                holder.txt_k_counterno.setText(values.get(position).getCounterNo());
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_brand.setVisibility(View.GONE);
                holder.linear_entity.setVisibility(View.GONE);
                holder.linear_kitchnes.setVisibility(View.VISIBLE);
                holder.linear_brandInOpr.setVisibility(View.GONE);
                holder.linear_occupied.setVisibility(View.GONE);
                holder.linear_onboarding.setVisibility(View.GONE);
                holder.linear_empty.setVisibility(View.GONE);
                holder.linear_kitchnesALL.setVisibility(View.GONE);
                holder.linear_brandInOprAll.setVisibility(View.GONE);
                holder.linear_occupiedall.setVisibility(View.GONE);
                holder.linear_onboardingAll.setVisibility(View.GONE);
                holder.linear_emptyAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOprAll.setVisibility(View.GONE);
                holder.linear_kitchesNotInOpr.setVisibility(View.GONE);
                holder.txt_k_size.setVisibility(View.GONE);
                holder.txt_k_sqft.setVisibility(View.GONE);


                holder.txt_k_slno.setText(String.valueOf(position + 1));
                holder.txt_k_company.setText(values.get(position).getCompanyName());
                holder.txt_k_brand.setText(values.get(position).getMerchantName());
                holder.txt_k_counterno.setText(values.get(position).getCounterNo());

            }
        }
        // Runs after every bind on both branches and logs the row's datewise value.
        Log.i("nbhbjn","normal" +values.get(position).getDatewise());
    }


    /**
     * Counts the shared list directly, so the count changes as soon as the list does. The list
     * must only be changed on the main thread together with a matching notify call, so that
     * RecyclerView's cached layout stays in step.
     */
    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Turns a long into digits with at most one decimal plus a suffix, truncating rather than
     * rounding. For example, 1234 gives "1.2k", 1999 gives "1.9k", 15000 gives "15k", 999999 gives
     * "999k" and 1000000 gives "1M". Negative numbers recurse on their absolute value with a
     * leading minus.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negation cannot overflow here because Long.MIN_VALUE was handled above. For example,
        // -1500 returns "-" + format(1500), which is "-1.5k".
        if (value < 0) return "-" + format(-value);
        // Values from 0 to 999 print as plain digits with no suffix. Returning here also keeps
        // them away from floorEntry, which would return null for them because the smallest key is
        // 1000.
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest threshold not above the value, so 999999 maps to 1000 with
        // "k" and 1000000 maps to 1000000 with "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit. For 1234 with threshold 1000
        // it divides by 100 and gives 12, which stands for 1.2. Long division truncates, so 1299
        // also gives 12.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the number part is below 10 (truncated under 100) and its
        // tenths digit is nonzero. For 12 it compares 1.2 with 1 and keeps the decimal; for 10 it
        // compares 1.0 with 1 and drops it; 150 fails the first test and prints 15.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // The decimal path concatenates a double, so 12 becomes "1.2", while the integer path
        // prints whole digits. For the largest long, 9223372036854775807, the threshold is 10^18,
        // truncated is 92 and the result is "9.2E"; Long.MIN_VALUE therefore yields "-9.2E".
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
