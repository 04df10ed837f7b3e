package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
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
 * Rows of vendor and amount from PendingBillsModel, tinted by a colour carried in the date field.
 */
public class AllotedUpdateBarCodeAdapter extends RecyclerView.Adapter<AllotedUpdateBarCodeAdapter.ViewHolder> {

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


    public AllotedUpdateBarCodeAdapter(final List<PendingBillsModel> values) {
        this.values = values;
    }

    @Override
    public AllotedUpdateBarCodeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_alloted_update_barcode_view, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AllotedUpdateBarCodeAdapter.ViewHolder holder, final int position) {
        // 1-based serial taken from the adapter position.
        holder.sno.setText(String.valueOf(position + 1));
        holder.item.setText(values.get(position).getVendor());
        holder.price.setText(values.get(position).getAmount());


        // The date field carries the row's background colour
        if (!values.get(position).getDate().equalsIgnoreCase("null")) {
            // The literal text "null" means no colour and restores the layout's own background. "#fff"
            // is widened to "#ffffff" because Color.parseColor accepts only six- or eight-digit
            // hex. The match ignores case, so "#FFF" is handled too. Any other value goes straight
            // to parseColor and must be in that form, or it throws IllegalArgumentException.
            if(values.get(position).getDate().equalsIgnoreCase("#fff")){
                holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            } else
                holder.lay_main.setBackgroundColor(Color.parseColor(values.get(position).getDate()));

        } else {
            holder.lay_main.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView item, price, qty, total, tax, g_price, sno;
        LinearLayout lay_main;
        Drawable defaultBackground;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);
            sno = (TextView) itemView.findViewById(R.id.sno);
            item = (TextView) itemView.findViewById(R.id.item);
            price = (TextView) itemView.findViewById(R.id.price);
            qty = (TextView) itemView.findViewById(R.id.qty);
            total = (TextView) itemView.findViewById(R.id.total);
            tax = (TextView) itemView.findViewById(R.id.tax);
            g_price = (TextView) itemView.findViewById(R.id.g_price);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            defaultBackground = lay_main.getBackground();
        }


    }


}
