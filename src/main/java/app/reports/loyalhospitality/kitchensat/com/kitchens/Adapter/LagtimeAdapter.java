/*
 * Binds lag-time report rows to a RecyclerView, choosing per row between a summary card and a
 * per-outlet list. When an item's list_type is "1" the card shows five minute values as text, each
 * with a progress bar scaled against one hour, and its detail button opens LagtimeDetailActivity
 * with the row's outlet_id, disp_date and type. Any other list_type is parsed as a JSON array and
 * drawn as one inflated child row per element. In both modes the today button opens a date picker
 * and the this_month button calls the owning fragment's loadData, as does a picked date, so the
 * fragment rather than the adapter reloads the list. A static helper shortens large counts with k
 * to E suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OrdersLagtimetimefragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.LagtimeDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LagViewItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LagtimeAdapter extends RecyclerView.Adapter<LagtimeAdapter.ViewHolder> {

    /**
     * The caller's own list, stored without copying, so changes made to it outside add and remove
     * need a notify call before the RecyclerView shows them.
     */
    private List<LagViewItem> values;
    /**
     * Receives the loadData calls from the date picker and the this_month button, so it must be
     * set before either is clicked.
     */
    OrdersLagtimetimefragment fragment;
    public List<LagViewItem> getValues() {
        return values;
    }

    /**
     * Inserts into the shared list and then notifies; position must lie in 0..size, or List.add
     * throws before any notify happens.
     */
    public void add(int position, LagViewItem item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes before notifying so the count the RecyclerView reads back already matches; position
     * must lie in 0..size-1.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up every view of row_layout_lagtime_analyze once per holder so binding never searches
     * the tree again; both row modes share this holder and differ only in which of lay_totview and
     * main_lay is visible.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar_responsetime,progressBar_preperationtime,progressBar_acgordertime,progressBar_pickuptime,progressBar_acgtotaltime;
        public LinearLayout lay_totview,main_lay;
        public TextView txt_response_time, txt_preperation_time, txt_pickup_time, txt_avg_order_time, txt_avg_total_order,header_desc;
        public Button detail, this_month, today;


        public ViewHolder(View v) {
            super(v);
            progressBar_responsetime = (ProgressBar) v.findViewById(R.id.progressBar_responsetime);
            progressBar_preperationtime = (ProgressBar) v.findViewById(R.id.progressBar_preperationtime);
            progressBar_acgordertime = (ProgressBar) v.findViewById(R.id.progressBar_acgordertime);
            progressBar_pickuptime = (ProgressBar) v.findViewById(R.id.progressBar_pickuptime);
            progressBar_acgtotaltime = (ProgressBar) v.findViewById(R.id.progressBar_acgtotaltime);
            txt_response_time = (TextView) v.findViewById(R.id.txt_response_time);
            txt_preperation_time = (TextView) v.findViewById(R.id.txt_preperation_time);
            txt_pickup_time = (TextView) v.findViewById(R.id.txt_pickup_time);
            txt_avg_order_time = (TextView) v.findViewById(R.id.txt_avg_order_time);
            txt_avg_total_order = (TextView) v.findViewById(R.id.txt_avg_total_order);
            header_desc = (TextView) v.findViewById(R.id.header_desc);
            detail = (Button) v.findViewById(R.id.detail);
            this_month = (Button) v.findViewById(R.id.this_month);
            today = (Button) v.findViewById(R.id.today);
            lay_totview = (LinearLayout) v.findViewById(R.id.lay_totview);
            main_lay = (LinearLayout) v.findViewById(R.id.main_lay);

        }
    }

    public LagtimeAdapter(List<LagViewItem> myDataset, OrdersLagtimetimefragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public LagtimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_lagtime_analyze, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Set before the branch so both row modes show the item's display date on the today
        // button.
        holder.today.setText(values.get(position).getDisp_date());
        // Taken from the row so the drawables and the inflater used below match the hosting
        // screen.
        final Context context = holder.main_lay.getContext();
        // Only the exact string "1" selects the summary card; every other value is treated as JSON
        // text, and a null list_type throws here.
        if(values.get(position).getList_type().equals("1")){

            // Visibility is set both ways in each branch because a recycled holder may arrive from
            // the other mode.
            holder.lay_totview.setVisibility(View.GONE);
            holder.main_lay.setVisibility(View.VISIBLE);
            holder.detail.setVisibility(View.VISIBLE);
            holder.header_desc.setText(values.get(position).getHeader());
            holder.txt_response_time.setText(values.get(position).getResponse_time() + " Mins");
            holder.txt_preperation_time.setText(values.get(position).getPreperation_time() + " Mins");
            holder.txt_pickup_time.setText(values.get(position).getAvg_pickuptime() + " Mins");
            holder.txt_avg_order_time.setText(values.get(position).getAvg_ordertime() + " Mins");
            holder.txt_avg_total_order.setText(values.get(position).getTotal_deliverytime() + " Mins");

            // minutes as a percentage of one hour
            float f1 = Float.parseFloat(values.get(position).getResponse_time()) / 60.0F * 100.0F;
            // The cast truncates toward zero: 12.5 minutes gives 20.83 and is shown as 20. Each
            // time getter must return a numeric string, or parseFloat throws NumberFormatException
            // and the bind fails.
            holder.progressBar_responsetime.setProgress((int) f1);

            f1 = Float.parseFloat(values.get(position).getPreperation_time()) / 60.0F * 100.0F;
            holder.progressBar_preperationtime.setProgress((int) f1);

            f1 = Float.parseFloat(values.get(position).getAvg_pickuptime()) / 60.0F * 100.0F;
            holder.progressBar_pickuptime.setProgress((int) f1);

            f1 = Float.parseFloat(values.get(position).getAvg_ordertime()) / 60.0F * 100.0F;
            holder.progressBar_acgordertime.setProgress((int) f1);

            f1 = Float.parseFloat(values.get(position).getTotal_deliverytime()) / 60.0F * 100.0F;
            holder.progressBar_acgtotaltime.setProgress((int) f1);

            // Listeners are attached again on every bind, replacing the ones left by the holder's
            // previous item.
            holder.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, since add
                    // and remove can shift items afterwards; NO_POSITION means the row is not
                    // currently laid out, so the click is dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Context context = holder.detail.getContext();
                    Intent intent = new Intent(context, LagtimeDetailActivity.class);
                    intent.putExtra("outlet_id",values.get(adapterPosition).getOutlet_id());
                    intent.putExtra("disp_date", values.get(adapterPosition).getDisp_date());
                    intent.putExtra("type", values.get(adapterPosition).getType());
                    // The cast requires the row's context to be an AppCompatActivity; any other
                    // Context type throws ClassCastException.
                    AppCompatActivity activity = (AppCompatActivity) context;
                    activity.startActivity(intent);

                }
            });
            // A picked date comes back through the listener in openDatePicker as loadData("1",
            // date).
            holder.today.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(holder.today.getContext());
                }
            });
            holder.this_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode "2" with an empty date string; what that reloads is up to the fragment.
                    fragment.loadData("2","");
                }
            });
        // type "1" gives today white text on button_red_border_rev and this_month #A85353 text on
        // button_red_border; other types swap the two pairs, so each style sits on exactly one
        // button.
        if(values.get(position).getType().equals("1")){
            holder.today.setTextColor(Color.parseColor("#ffffff"));
            holder.this_month.setTextColor(Color.parseColor("#A85353"));

            // setBackground exists only from API 16, so older devices get the same drawable
            // through setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border));
            } else {
                holder.today.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                holder.this_month.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border));
            }
        }else{
            holder.today.setTextColor(Color.parseColor("#A85353"));
            holder.this_month.setTextColor(Color.parseColor("#ffffff"));
            if (Build.VERSION.SDK_INT < 16) {
                holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
            } else {
                holder.today.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                holder.this_month.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
            }
        }

        }else {
            holder.lay_totview.setVisibility(View.VISIBLE);
            holder.main_lay.setVisibility(View.GONE);
            holder.detail.setVisibility(View.GONE);
            holder.header_desc.setText(values.get(position).getHeader());

            try {

                // In this mode list_type holds the JSON array text itself, each element an object
                // with string fields total_time and outlet.
                JSONArray jsonArray = new JSONArray(values.get(position).getList_type());
                Log.i("hghgh", jsonArray.toString());

                LayoutInflater inflater = LayoutInflater.from(context);

                ViewGroup insertPoint = holder.lay_totview;
                // Cleared first because a recycled holder still carries the children added for its
                // previous item; without it rows would pile up on every rebind.
                insertPoint.removeAllViews();

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject item = jsonArray.getJSONObject(i);
                    // Inflated with insertPoint for layout params but not attached, so the addView
                    // below is the only attach.
                    View v = inflater.inflate(R.layout.row_layout_tot_detail_lag, insertPoint, false);
                  // Same one-hour scale as the summary card: a total_time of "45" gives 75.
                  float f1 = Float.parseFloat(item.getString("total_time")) / 60.0F * 100.0F;
                    TextView time = (TextView) v.findViewById(R.id.row_time_bn);
                    ProgressBar progressBar_acgtotaltime = (ProgressBar) v.findViewById(R.id.row_progresstot);
                    TextView outlet_name = (TextView) v.findViewById(R.id.outlet_name);

                    time.setText(item.getString("total_time"));
                    outlet_name.setText(item.getString("outlet"));
                    progressBar_acgtotaltime.setProgress((int) f1);
                    insertPoint.addView(v);

                }
                // Button wiring and styling sit inside the try, so they run only when the whole
                // array was read without an exception.
                holder.today.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDatePicker(holder.today.getContext());
                    }
                });
                holder.this_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.loadData("2","");
                    }
                });

                if(values.get(position).getType().equals("1")){
                    holder.today.setTextColor(Color.parseColor("#ffffff"));
                    holder.this_month.setTextColor(Color.parseColor("#A85353"));

                    if (Build.VERSION.SDK_INT < 16) {
                        holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                        holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                    } else {
                        holder.today.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                        holder.this_month.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                    }
                }else{
                    holder.today.setTextColor(Color.parseColor("#A85353"));
                    holder.this_month.setTextColor(Color.parseColor("#ffffff"));
                    if (Build.VERSION.SDK_INT < 16) {
                        holder.today.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                        holder.this_month.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                    } else {
                        holder.today.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border));
                        holder.this_month.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_border_rev));
                    }
                }

            } catch (JSONException e) {
                // A malformed array or a missing key lands here: child rows added before the
                // failure stay, and the listeners and button styles above are skipped for this
                // bind.
                e.printStackTrace();
            }
        }
        }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Each key is the lowest value its suffix covers; floorEntry below picks the largest key not
     * above the value.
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

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted by magnitude with a leading minus, so -1500 gives "-1.5k";
        // Long.MIN_VALUE first becomes MIN_VALUE + 1 and ends as "-9.2E".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // value is at least 1000 here, so floorEntry always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1500 the entry is 1000, so truncated is 1500 / 100 = 15; for 123456 it is 1234.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only below ten units and when the tenth is nonzero: 15 gives "1.5k",
        // 20 gives 2.0 == 2 and so "2k", and 1234 is not under 100 so it gives "123k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    private void openDatePicker(Context context){

        // The picker opens on the current year, month and day.
        Calendar c = Calendar.getInstance();
        Calendar mcurrentDate=Calendar.getInstance();
        int mYear=c.get(Calendar.YEAR);
        int mMonth=c.get(Calendar.MONTH);
        int mDay=c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker=new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                // DatePicker months count from zero, so one is added before padding: month 0
                // becomes "01" and month 9 becomes "10".
                selectedmonth=selectedmonth+1;
                String smon="";
                if(selectedmonth>9){
                    smon=String.valueOf(selectedmonth);
                }else{
                    smon="0"+String.valueOf(selectedmonth);
                }
                // Joined as year-month-day with hyphens and sent to the fragment under mode "1",
                // which starts the reload.
                String final_date=String.valueOf(selectedyear)+"-"+smon+"-"+String.valueOf(selectedday);
                fragment.loadData("1", final_date);
            }
        },mYear, mMonth, mDay);

        mDatePicker.show();
    }


}
