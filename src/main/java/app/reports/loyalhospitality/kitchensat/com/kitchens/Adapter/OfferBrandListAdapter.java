/*
 * Shows BrandList offers in a RecyclerView, one row per offer with brand and area, the offer text
 * and a reformatted validity range. Each row has three actions. Tapping the row opens
 * ActivityOfferDetails, the edit button opens AddOfferActivity, and the disable button opens a
 * confirmation dialog whose OK button calls back into the owning OfferActivity. The OfferActivity
 * from the constructor is the context for the intents and the dialog and the receiver of
 * submitOffer. The list is kept by reference, so add and remove change the caller's list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOfferDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.AddOfferActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandList;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OfferActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfferBrandListAdapter extends RecyclerView.Adapter<OfferBrandListAdapter.ViewHolder> {
    private List<BrandList> values;
    /**
     * Owning screen: starts the detail and edit activities, hosts the confirmation dialog and
     * receives submitOffer.
     */
    OfferActivity activity;


    public List<BrandList> getValues() {
        return values;
    }

    /**
     * position must be from 0 to size; only the inserted row is reported to the RecyclerView.
     */
    public void add(int position, BrandList item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index; later rows shift up and only the removed row is
     * reported.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        TextView text1;
        TextView txt2;
        TextView txt3;
        LinearLayout lay_main;
        Button live;
        Button discount;
        Button edit;
        Button disableOffer;


        public ViewHolder(View v) {
            super(v);

            text = (TextView) v.findViewById(R.id.text);
            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            text1 = (TextView) v.findViewById(R.id.text1);
            txt2 = (TextView) v.findViewById(R.id.txt2);
            txt3 = (TextView) v.findViewById(R.id.txt3);
            live = (Button) v.findViewById(R.id.live);
            discount = (Button) v.findViewById(R.id.discount);
            edit = (Button) v.findViewById(R.id.edit);
            disableOffer = (Button) v.findViewById(R.id.disableOffer);
        }
    }

    public OfferBrandListAdapter(List<BrandList> data, OfferActivity activity) {

        this.values = data;
        this.activity = activity;

    }

    @Override
    public OfferBrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offer_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The title is the brand name and area joined by a comma with no space.
        holder.text.setText(values.get(position).getBrand_name() + "," + values.get(position).getArea());
        holder.text1.setText(values.get(position).getOfferText());
        // Both formatters are built on each bind and use the device's default locale; each stored
        // from and to string must match the source pattern or parse throws ParseException, and the
        // target adds a weekday, a month abbreviation and a 12-hour clock with an AM/PM marker.
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat target = new SimpleDateFormat("EEE, dd MMM yyyy hh.mm:ss aa");


        // If either date fails to parse, txt2 is cleared.
        try {
            // Both dates are parsed before txt2 is written, so a bad to-date never leaves half a
            // range shown; on success the two are joined by a spaced hyphen.
            Date date = sdfSource.parse(values.get(position).getFromDate());
            Date date2 = sdfSource.parse(values.get(position).getToDate());
            Log.i("nfhggf", target.format(date));
            holder.txt2.setText(target.format(date) + " - " + target.format(date2));
        } catch (ParseException e) {
            holder.txt2.setText("");
            System.out.println(e.toString());
        }

        // Listeners are replaced on every bind and read the holder's current position when tapped.
        holder.disableOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the row has been removed or the layout has not caught up with
                // an adapter change, so the tap is ignored instead of indexing the list with -1.
                if (position == RecyclerView.NO_POSITION) return;
                // Only the entry date and offer id go to the dialog; the disable itself happens in
                // OfferActivity.submitOffer after the user confirms.
                confirmSubmit(values.get(position).getEntry_date(), values.get(position).getOfferId());
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Extra keys must match what AddOfferActivity reads. This set adds time_type, offerId
                // and perc_or_amount, which the details intent below does not send.
                Intent brandDetails = new Intent(activity, AddOfferActivity.class);
                brandDetails.putExtra("brand_name", values.get(position).getBrand_name());
                brandDetails.putExtra("outlet_name", values.get(position).getOutletName());
                brandDetails.putExtra("offer_text", values.get(position).getOfferText());
                brandDetails.putExtra("from_date", values.get(position).getFromDate());
                brandDetails.putExtra("to_date", values.get(position).getToDate());
                brandDetails.putExtra("take_away", values.get(position).getTake_away());
                brandDetails.putExtra("minimum_order_value", values.get(position).getMinimum_order_value());
                brandDetails.putExtra("maximum_discount", values.get(position).getMaximum_discount());
                brandDetails.putExtra("applicable_first_order", values.get(position).getApplicable_first_order());
                brandDetails.putExtra("time_type", values.get(position).getTimeType());
                brandDetails.putExtra("offerId", values.get(position).getOfferId());
                brandDetails.putExtra("perc_or_amount", values.get(position).getPerc_or_amount());

                activity.startActivity(brandDetails);
            }
        });

        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Same keys as the edit intent, without time_type, offerId and perc_or_amount.
                Intent brandDetails = new Intent(activity, ActivityOfferDetails.class);
                brandDetails.putExtra("brand_name", values.get(position).getBrand_name());
                brandDetails.putExtra("outlet_name", values.get(position).getOutletName());
                brandDetails.putExtra("offer_text", values.get(position).getOfferText());
                brandDetails.putExtra("from_date", values.get(position).getFromDate());
                brandDetails.putExtra("to_date", values.get(position).getToDate());
                brandDetails.putExtra("take_away", values.get(position).getTake_away());
                brandDetails.putExtra("minimum_order_value", values.get(position).getMinimum_order_value());
                brandDetails.putExtra("maximum_discount", values.get(position).getMaximum_discount());
                brandDetails.putExtra("applicable_first_order", values.get(position).getApplicable_first_order());
                activity.startActivity(brandDetails);

            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Shows a confirmation dialog built from a shared popup layout;
     * setCanceledOnTouchOutside(false) stops a tap outside from closing it, so the user must press
     * one of its buttons or cancel it another way, such as with back.
     */
    private void confirmSubmit(final String entry_date, final String offerId) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) dialog
                .findViewById(R.id.message);

        // This is the header text view of the popup, which gets the title Disable Offer below.
        TextView ok = (TextView) dialog
                .findViewById(R.id.header_text);
        message.setText("Do you want to Disable Offer");
        ok.setText("Disable Offer");
        // The layout's filter_ok and filter_cancel buttons act as confirm and cancel here.
        Button offer_ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button offer_cancel = (Button) dialog
                .findViewById(R.id.filter_cancel);
        offer_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submitOffer runs inside the click handler before dismiss, with the entry date
                // and offer id captured when the dialog was built.
                activity.submitOffer(entry_date, offerId);
                dialog.dismiss();
            }
        });

        offer_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // show returns at once; the user's choice is handled later in the button listeners, so
        // confirmSubmit reports no result to its caller.
        dialog.show();
    }

}
