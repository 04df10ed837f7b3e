/*
 * Binds a list of ShareDetail records into expandable RecyclerView rows and sends the user's
 * accept or reject decision back to the hosting ShareDetails activity. Each bind fills the header
 * texts, rebuilds the row's nested table from the record's JSON details string and collapses that
 * table. It then wires three buttons: one shows or hides the table, and accept and reject each
 * open a confirmation dialog. On OK, that dialog packs the record's id and approval levels, plus
 * the stored user id and name, into a JSONObject and passes it to accept_reject. A static format
 * helper shortens large counts with metric-style suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ShareDetail;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ShareDetails;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDetailAdapter extends RecyclerView.Adapter<ShareDetailAdapter.ViewHolder> {

    /**
     * Backing list held by reference, not copied; add and remove change it and notify the
     * RecyclerView so positions stay in step with the drawn rows.
     */
    private List<ShareDetail> values;
    public List<ShareDetail> getValues(){
        return values;
    }
    /**
     * Inserts at position and shifts later items down; position must be between 0 and size
     * inclusive or List.add throws before any notify.
     */
    public void add(int position, ShareDetail item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item at position; an index outside 0..size-1 throws before notifyItemRemoved
     * runs.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public ShareDetailAdapter(List<ShareDetail> values) {
        this.values = values;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_sharedetail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Header fields are set as strings taken directly from the record at this position.
        holder.company.setText(values.get(position).getCompany());
        holder.slab_amt.setText(values.get(position).getSlab_amt());
        holder.min_rev_target.setText(values.get(position).getMin_rev_target());

        LinearLayout content = holder.content;
        // Cleared first because a recycled holder still carries the table rows of the record it
        // showed before.
        content.removeAllViews();

        try {
            // details is parsed as a JSON array of objects, each with from, to and share_val keys.
            // A malformed string or a missing key throws JSONException, which ends the loop, keeps
            // the rows already added and is only printed.
            JSONArray j_array = new JSONArray(values.get(position).getDetails());
            for (int k = 0; k < j_array.length(); k++) {
                JSONObject r = j_array.getJSONObject(k);
                // Inflated against content with attachToRoot false, so the row gets LinearLayout
                // params but is attached only by the addView call below.
                View tableRow = LayoutInflater.from(holder.content.getContext()).inflate(R.layout.row_layout_share_detail, content, false);
                LinearLayout main_ll = (LinearLayout) tableRow.findViewById(R.id.rfdvf);

                TextView from = (TextView) tableRow.findViewById(R.id.from);
                TextView to = (TextView) tableRow.findViewById(R.id.to);
                TextView shareValue = (TextView) tableRow.findViewById(R.id.share_value);

                Log.i("dfcvff", r.getString("from"));
                from.setText(r.getString("from"));
                to.setText(r.getString("to"));
                shareValue.setText((r.getString("share_val")));

                // Zebra striping: odd rows (k = 1, 3, ...) get light grey and even rows get white,
                // so the first row is always white.
                if((k%2)>0)
                    main_ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                else
                    main_ll.setBackgroundColor(Color.parseColor("#ffffff"));

                content.addView(tableRow);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Every bind starts collapsed; without this a recycled holder could reappear with the
        // previous record's table open.
        holder.content_group.setVisibility(View.GONE);
        // Captured at bind time, so the dialogs below act on this record even if the list shifts
        // before the click.
        final ShareDetail item = values.get(position);
        holder.view_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between VISIBLE and GONE; any state other than VISIBLE, such as INVISIBLE,
                // is treated as hidden and becomes VISIBLE.
                if (holder.content_group.getVisibility() == View.VISIBLE)
                    holder.content_group.setVisibility(View.GONE);
                else
                    holder.content_group.setVisibility(View.VISIBLE);

            }
        });

        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click, and outside touches don't dismiss it, so
                // only OK or Cancel closes it.
                final Dialog dialog = new Dialog(holder.accept.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.poup_confirm_common);
                dialog.setCanceledOnTouchOutside(false);
                TextView header_text = (TextView) dialog.findViewById(R.id.header_text);
                TextView message = (TextView) dialog.findViewById(R.id.message);
                final Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
                Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);

                header_text.setText("Accept");
                // The company name is placed in bold inside HTML without escaping.
                message.setText(Html.fromHtml("Accept <b>" + item.getCompany()+"</b>"));

                filter_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payload goes to ShareDetails.accept_reject through a cast of the
                        // button's context, which works only when this list is hosted in that
                        // activity. A JSONException while filling the object is printed, and the
                        // partly filled object is still sent.
                        JSONObject data = new JSONObject();
                        // User id and name come from the private userinfo preferences and fall
                        // back to empty strings when missing.
                        SharedPreferences sharedPref = filter_ok.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        String id = sharedPref.getString("user_id","");
                        String username = sharedPref.getString("user_name","");
                        try {
                            data.put("id",item.getId());
                            data.put("user_id",id);
                            data.put("user_name",username);
                            data.put("approval_level",item.getAppr_level());
                            data.put("nextlevel",item.getNext_level());
                            // Accept always sends an empty remarks value, unlike reject, which
                            // sends the typed reason.
                            data.put("remarks","");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ((ShareDetails) holder.accept.getContext()).accept_reject(data);
                        dialog.dismiss();
                    }
                });
                filter_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reject uses the layout with a reason field; the dialog's context is taken from
                // the accept button of the same holder.
                final Dialog dialog = new Dialog(holder.accept.getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.poup_confirm_with_reason);
                dialog.setCanceledOnTouchOutside(false);
                final EditText reason = (EditText) dialog.findViewById(R.id.reason_text);
                final Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
                Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);

                filter_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The payload is built before the reason is checked, but it is sent only
                        // when the reason is non-empty.
                        JSONObject data = new JSONObject();
                        SharedPreferences sharedPref = filter_ok.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        String id = sharedPref.getString("user_id","");
                        String username = sharedPref.getString("user_name","");
                        try {
                            data.put("id",item.getId());
                            data.put("user_id",id);
                            data.put("user_name",username);
                            data.put("approval_level",item.getAppr_level());
                            data.put("nextlevel",item.getNext_level());
                            data.put("remarks",reason.getText().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty reason marks the field with an error and leaves the dialog
                        // open. Any other text, even spaces alone, is sent through
                        // ShareDetails.accept_reject and closes the dialog.
                        if(reason.getText().toString().equals(""))
                            reason.setError("Enter reason");
                        else {
                            ((ShareDetails) holder.accept.getContext()).accept_reject(data);
                            dialog.dismiss();
                        }
                    }
                });
                filter_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }
    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Looks up the row's views once per inflated row so each bind reuses them instead of searching
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_main;
        public TextView company;
        public TextView slab_amt;
        public TextView min_rev_target;
        Button view_detail,accept,reject;
        LinearLayout content;
        LinearLayout content_group;

        public ViewHolder(View itemView) {
            super(itemView);
            company = (TextView) itemView.findViewById(R.id.company);
            slab_amt = (TextView) itemView.findViewById(R.id.slab_amt);
            min_rev_target = (TextView) itemView.findViewById(R.id.min_rev_target);
            view_detail = (Button) itemView.findViewById(R.id.view_detail);
            accept  = (Button) itemView.findViewById(R.id.accept);
            reject  = (Button) itemView.findViewById(R.id.reject);
            content = (LinearLayout) itemView.findViewById(R.id.content_view);
            content_group = (LinearLayout) itemView.findViewById(R.id.content_group);

        }
    }

    /**
     * Ascending thresholds for format, one suffix per power of 1000; floorEntry picks the largest
     * one not above the value.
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

    /**
     * Gives at most one decimal: format(1500) finds 1000/k, divides by 100 to get 15, and since
     * 1.5 differs from 1 returns 1.5k. format(2000) gives 20, and 2.0 equals 2, so the result is
     * 2k. format(12345) gives 123, which is not below 100, so the result is 12k with no decimal.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(-Long.MAX_VALUE);
        // A negative value is formatted as its magnitude with a leading minus, so -1500 gives
        // -1.5k.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // The decimal is kept only when the whole part is below 10 and the tenths digit is
        // nonzero; Long.MAX_VALUE reaches here as 92 over E and gives 9.2E.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Builds the same from/to/share_val table as onBindViewHolder, but inside a modal dialog that
     * only its close button dismisses; parse failures are printed the same way.
     */
    private void showDetailsPop(String details, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_detail_popup);
        dialog.setCanceledOnTouchOutside(false);
        Button close = (Button) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayout content = (LinearLayout) dialog.findViewById(R.id.content_view);
        content.removeAllViews();

        try {
            JSONArray j_array = new JSONArray(details);
            for (int k = 0; k < j_array.length(); k++) {
                JSONObject r = j_array.getJSONObject(k);
                View tableRow = LayoutInflater.from(context).inflate(R.layout.row_layout_share_detail, content, false);
                LinearLayout main_ll = (LinearLayout) tableRow.findViewById(R.id.rfdvf);

                TextView from = (TextView) tableRow.findViewById(R.id.from);
                TextView to = (TextView) tableRow.findViewById(R.id.to);
                TextView shareValue = (TextView) tableRow.findViewById(R.id.share_value);

                Log.i("dfcvff", r.getString("from"));
                from.setText(r.getString("from"));
                to.setText(r.getString("to"));
                shareValue.setText((r.getString("share_val")));

                if((k%2)>0)
                    main_ll.setBackgroundColor(Color.parseColor("#f5f5f5"));
                else
                    main_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                content.addView(tableRow);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();

        }
        dialog.show();
    }
}
