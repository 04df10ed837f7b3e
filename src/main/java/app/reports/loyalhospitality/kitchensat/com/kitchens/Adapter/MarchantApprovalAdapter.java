/*
 * Shows MarchantApproval records as RecyclerView rows (serial number, brand, counter and outlet),
 * each with approve, reject and view buttons. The adapter keeps the record list and the host
 * MarchantApprovalActivity. Button handlers read the row's record and do one of three things: call
 * the activity's accept or reject, start CityHeadMerchantApprovalShareDetailsActivity with the
 * record's fields as extras, or open a details dialog. The activity's getApproval_from value
 * decides whether the approve button opens details or approves. A static format helper shortens
 * large numbers with a metric suffix and does not depend on the list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CityHeadMerchantApprovalShareDetailsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MarchantApprovalActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MarchantApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class MarchantApprovalAdapter extends RecyclerView.Adapter<MarchantApprovalAdapter.ViewHolder> {
    /**
     * The caller's list reference, stored as-is, so add and remove change the caller's list too.
     */
    private List<MarchantApproval> values;
    /**
     * The host activity serves as the Context for intents and dialogs and receives the accept and
     * reject calls.
     */
    MarchantApprovalActivity fragment;

    public List<MarchantApproval> getValues() {
        return values;
    }

    /**
     * Inserts and then notifies only that slot, so just the new row is laid out. The position must
     * be within 0..size, or List.add throws.
     */
    public void add(int position, MarchantApproval item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and notifies one slot. The position must be within 0..size-1.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the row's widget lookups once per inflated view, so binding does not search the tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView brand;
        public TextView Slno;
        public TextView counter_no;
        public Button accept;
        public Button reject;
        public Button btn_view;
        public Button new_swap;
        public TextView hub;
        public TextView txtreson;

        LinearLayout lay_main;

        public ViewHolder(View view) {
            super(view);
            brand = (TextView) view.findViewById(R.id.brand);
            Slno = (TextView) view.findViewById(R.id.Slno);
            accept = (Button) view.findViewById(R.id.accept);
            reject = (Button) view.findViewById(R.id.reject);
            btn_view = (Button) view.findViewById(R.id.btn_view);
            lay_main = (LinearLayout) view.findViewById(R.id.lay_main);
            counter_no = (TextView) view.findViewById(R.id.counter_no);
            hub = (TextView) view.findViewById(R.id.hub);
            txtreson = (TextView) view.findViewById(R.id.txtreson);
            new_swap = (Button) view.findViewById(R.id.new_swap);


        }
    }

    /**
     * Keeps the list reference and the activity; no copy is made.
     */
    public MarchantApprovalAdapter(List<MarchantApproval> list, MarchantApprovalActivity fragment) {
        values = list;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_marchant_approval, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Maps the lowest value of each suffix's range to the suffix. floorEntry in format picks the
     * largest key not above the value, for example 2,500,000 to 1,000,000 and "M".
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The serial number is 1-based, so the first row shows 1.
        holder.Slno.setText(String.valueOf(position + 1));
        holder.brand.setText(values.get(position).getMerchant_brand());
        holder.counter_no.setText(values.get(position).getAssign_counter());
        holder.hub.setText(values.get(position).getOutlet());


        // A swap status of "1" marks a kitchen swap and "2" a brand swap; anything else is a new
        // entry. The accept text set here is overwritten by the approval-source check below, so
        // only new_swap's label lasts from this block.
        if(values.get(position).getSwap_kitchen_status().equals("1")){
            holder.accept.setText("Swap ktchn appr");
            holder.new_swap.setText("Swap ktchn");
        }else if(values.get(position).getSwap_kitchen_status().equals("2")){
            holder.accept.setText("Swap Brand appr");
            holder.new_swap.setText("Swap Brand");
        }else{
            holder.accept.setText("approve");
            holder.new_swap.setText("New");
        }

        // Rows rejected from "legal", in any case, hide approve and show the reason text instead.
        // Both branches set both views because recycled holders keep their old visibility.
        if (values.get(position).getRejectFrom().equalsIgnoreCase("legal")) {
            holder.accept.setVisibility(View.GONE);
            holder.txtreson.setVisibility(View.VISIBLE);
        } else {
            holder.accept.setVisibility(View.VISIBLE);
            holder.txtreson.setVisibility(View.GONE);
        }


        // A city-level approver sees "Details" on the approve button; every other source sees
        // "Approve".
        if (fragment.getApproval_from().equalsIgnoreCase("city_approval")) {
            holder.accept.setText("Details");
        } else {
            holder.accept.setText("Approve");
        }

        // The listener uses the position captured at bind time and reads values at click time, so
        // it acts on whatever record then sits at that index.
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment.getApproval_from().equalsIgnoreCase("city_approval")) {
                    // Passes the record's outlet, counter, square footage, server company and
                    // brand, ids and type to the city-head details screen under these exact extra
                    // keys.
                    Intent intent = new Intent(fragment, CityHeadMerchantApprovalShareDetailsActivity.class);
                    intent.putExtra("outletName", values.get(position).getOutlet());
                    intent.putExtra("counter", values.get(position).getAssign_counter());
                    intent.putExtra("assignSQFT", values.get(position).getAssignsqft());
                    intent.putExtra("assginServerCompany", values.get(position).getAssign_server_company());
                    intent.putExtra("assign_server_brand", values.get(position).getAssign_server_brand());
                    intent.putExtra("assign_outlet", values.get(position).getAss_id());
                    intent.putExtra("server_store_id", values.get(position).getServer_store_id());
                    intent.putExtra("assigni_id", values.get(position).getAssignid());
                    intent.putExtra("merchant_brand", values.get(position).getMerchant_brand());
                    // Converts the swap status into a mode string: "1" becomes "swap", "2" becomes
                    // "swap_brand", and anything else stays "onboarding".
                    String swap="onboarding";
                    if(values.get(position).getSwap_kitchen_status().equals("1")){
                         swap="swap";
                    }else if(values.get(position).getSwap_kitchen_status().equals("2")){
                        swap="swap_brand";
                    }
                    intent.putExtra("swap", swap);
                    intent.putExtra("type", values.get(position).getType());
                    fragment.startActivity(intent);
                } else {

                    // Registration records are identified by getId and sent with an empty swap
                    // mode. All other types use getAssignid together with the mode derived below.
                    if (values.get(position).getType().equalsIgnoreCase("registration")) {
                        fragment.accept(values.get(position).getId(), values.get(position).getType(), values.get(position).getMerchant_brand(), "");

                    } else {
                        String swap="onboarding";
                        if(values.get(position).getSwap_kitchen_status().equals("1")){
                            swap="swap";
                        }else if(values.get(position).getSwap_kitchen_status().equals("2")){
                            swap="swap_brand";
                        }
                        fragment.accept(values.get(position).getAssignid(), values.get(position).getType(),
                                values.get(position).getMerchant_brand(), swap);
                    }
                }
            }
        });
        // Reject picks the id the same way as approve (getId for registration, getAssignid
        // otherwise) but sends no swap mode.
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (values.get(position).getType().equalsIgnoreCase("registration")) {
                    fragment.reject(values.get(position).getId(), values.get(position).getType(), values.get(position).getMerchant_brand());

                } else {
                    fragment.reject(values.get(position).getAssignid(), values.get(position).getType(), values.get(position).getMerchant_brand());

                }
            }
        });
        // Opens the read-only details dialog for this row's record.
        holder.btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popup_details(values.get(position));

            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Shortens a count to at most three significant digits with a suffix. 1234 gives truncated 12
     * and then "1.2k"; 15000 gives truncated 150 and then "15k"; 999999 gives "999k", because
     * digits are cut off rather than rounded.
     */
    public static String format(long value) {

        // Negating Long.MIN_VALUE overflows back to itself, so it is formatted as MIN_VALUE+1 to
        // let the sign branch below work.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted by magnitude with a leading minus, so -1500 becomes
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the range base keeps one extra digit: 1234 / 100 = 12, which
        // stands for 1.2.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is one digit and the tenth is nonzero.
        // 2000 gives truncated 20, which shows as "2k", not "2.0k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * The parameter is one record and hides the list field of the same name inside this method.
     */
    private void popup_details(MarchantApproval values) {
        Dialog dialog = new Dialog(fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_merchant_approval);
        // Touches outside do not close the dialog; the close icon below dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        TextView brand = dialog.findViewById(R.id.brand);
        TextView trade = dialog.findViewById(R.id.trade);
        TextView state = dialog.findViewById(R.id.state);
        TextView city = dialog.findViewById(R.id.city);
        TextView established = dialog.findViewById(R.id.establishedFr);
        TextView brandPro = dialog.findViewById(R.id.brandPro);
        TextView contactPerson = dialog.findViewById(R.id.contactPerson);
        TextView contactNo = dialog.findViewById(R.id.contactNo);
        TextView emailId = dialog.findViewById(R.id.emailId);
        TextView branchIn = dialog.findViewById(R.id.branchInInd);
        TextView brandRating = dialog.findViewById(R.id.brandRating);
        TextView turnOver = dialog.findViewById(R.id.TurnOver);
        TextView orderPerOutlet = dialog.findViewById(R.id.orderPerOutlet);
        TextView cuisineType = dialog.findViewById(R.id.cuisineType);
        TextView segmentType = dialog.findViewById(R.id.segmentType);
        TextView operationTime = dialog.findViewById(R.id.operationTime);
        TextView assignOutlet = dialog.findViewById(R.id.outlet);
        TextView assign_sqft = dialog.findViewById(R.id.assign_sqft);
        TextView assign_counter = dialog.findViewById(R.id.assign_counter);
        LinearLayout linearCounter = dialog.findViewById(R.id.linearCounter);
        LinearLayout linaerAssignSQFT = dialog.findViewById(R.id.linaerAssignSQFT);
        LinearLayout linaerOutlet = dialog.findViewById(R.id.linaerOutlet);


        // Only onboarding records show the outlet, square-footage and counter rows. Other types
        // hide all three.
        if(values.getType().equalsIgnoreCase("onboarding")){
            linaerOutlet.setVisibility(View.VISIBLE);
            linaerAssignSQFT.setVisibility(View.VISIBLE);
            linearCounter.setVisibility(View.VISIBLE);
            // Missing values arrive as the literal text "null" (in any case) and are shown as
            // blank.
            assignOutlet.setText(values.getOutlet().equalsIgnoreCase("null")==true?"":values.getOutlet());
            assign_sqft.setText(values.getAssignsqft().equalsIgnoreCase("null")==true?"":values.getAssignsqft());
            assign_counter.setText(values.getAssign_counter().equalsIgnoreCase("null")==true?"":values.getAssign_counter());

        }else{
            linearCounter.setVisibility(View.GONE);
            linaerAssignSQFT.setVisibility(View.GONE);
            linaerOutlet.setVisibility(View.GONE);
        }

        brand.setText(values.getMerchant_brand().equalsIgnoreCase("null") == true ? "" :
                values.getMerchant_brand());

        trade.setText(values.getTradeName().equalsIgnoreCase("null") == true ? "" : values.getTradeName());
        state.setText(values.getState().equalsIgnoreCase("null") == true ? "" : values.getState());
        city.setText(values.getCity().equalsIgnoreCase("null") == true ? "" : values.getCity());
        established.setText(values.getEstablishedFrom().equalsIgnoreCase("null")==true?"":values.getEstablishedFrom());
        brandPro.setText(values.getBrandPronotersname().equalsIgnoreCase("null")==true?"":values.getBrandPronotersname());
        contactPerson.setText(values.getContactPerson().equalsIgnoreCase("null")==true?"":values.getContactPerson());
        contactNo.setText(values.getContactNumber().equalsIgnoreCase("null")==true?"":values.getContactNumber());
        emailId.setText(values.getEmailId().equalsIgnoreCase("null")==true?"":values.getEmailId());
        brandRating.setText(values.getBrandRating().equalsIgnoreCase("null")==true?"":values.getBrandRating());
        turnOver.setText(values.getTurnOver().equalsIgnoreCase("null")==true?"":values.getTurnOver());
        orderPerOutlet.setText(values.getOrdersPerOultet().equalsIgnoreCase("null")==true?"":values.getOrdersPerOultet());
        // Cuisine and segment use "0" rather than "null" as their empty value.
        cuisineType.setText(values.getCuisineType().equalsIgnoreCase("0")==true?"":values.getCuisineType());
        segmentType.setText(values.getSegrmentType().equalsIgnoreCase("0")==true?"":values.getSegrmentType());
        operationTime.setText(values.getOperationTiming().equalsIgnoreCase("null")==true?"":values.getOperationTiming());

        ImageView close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
