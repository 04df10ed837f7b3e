package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Items pending delivery, reusing PendingBillsModel: getVendor fills the item column and getAmount
 * fills the price column.
 */
public class PoItemDeliveryPendingDetailsAdapter extends RecyclerView.Adapter<PoItemDeliveryPendingDetailsAdapter.ViewHolder> {

    private List<PendingBillsModel> values;

    public List<PendingBillsModel> getValues() {
        return values;
    }
    public void add(int position, PendingBillsModel item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sno;

        public TextView item;

        public TextView price;

        public TextView qty;
        public TextView total;

        public TextView tax;

        public TextView g_price;
        LinearLayout lay_main;
        Drawable defaultBackground;

        public ViewHolder(View v) {
            super(v);


            sno = (TextView)v.findViewById(R.id.sno);
            item = (TextView)v.findViewById(R.id.item);
            price = (TextView)v.findViewById(R.id.price);
            qty = (TextView)v.findViewById(R.id.qty);
            total = (TextView)v.findViewById(R.id.total);
            tax = (TextView)v.findViewById(R.id.tax);
            g_price = (TextView)v.findViewById(R.id.g_price);

            lay_main = (LinearLayout) v.findViewById(R.id.lay_main);
            defaultBackground = lay_main.getBackground();


        }



    }

    // Constructor
    public PoItemDeliveryPendingDetailsAdapter(List<PendingBillsModel> myDataset) {
        // The caller's list is used as is, so add and remove change it directly.
        values = myDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PoItemDeliveryPendingDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());

        View v = inflater.inflate(R.layout.row_layout_item_delivery_pending_view, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        holder.sno.setText(String.valueOf(position+1));
        holder.item.setText(values.get(position).getVendor());
        // The price is shown as stored text, without parsing or rounding.
        holder.price.setText(values.get(position).getAmount());
        // the date field carries the row's background colour here
        if(!values.get(position).getDate().equalsIgnoreCase("null")){
            // "#fff" is mapped to "#ffffff" because Color.parseColor takes six- or eight-digit hex
            // or a colour name, and throws on the three-digit short form.
            if(values.get(position).getDate().equalsIgnoreCase("#fff")){
                holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                // Any other value must be a colour parseColor accepts, or it throws
                // IllegalArgumentException. For the text "null" the layout's own background is restored.
                holder.lay_main.setBackgroundColor(Color.parseColor(values.get(position).getDate()));
            }
        } else {
            holder.lay_main.setBackground(holder.defaultBackground);
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }


}
