/*
 * Shows KitchneWiseStatus entries as rows of five text fields and three coloured marker buttons.
 * The text fields are copied from the model as given, including the row label, which comes from
 * getText rather than from the position. Each button is hidden when its model value is empty;
 * otherwise it is shown with that value parsed as its background colour. add and remove edit the
 * caller's list in place and notify RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KitchneWiseStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class NotInOperationStatusReportdateAdapter extends RecyclerView.Adapter<NotInOperationStatusReportdateAdapter.ViewHolder>{


    private List<KitchneWiseStatus> values;

    public List<KitchneWiseStatus>getValues()
    {
        return values;
    }

    public void add(int position, KitchneWiseStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public NotInOperationStatusReportdateAdapter(List<KitchneWiseStatus> myDataSet) {
        values = myDataSet;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slno,brand,sqft,kam,status;
        /**
         * The three buttons act only as colour markers; no click listener is set on them here.
         */
        Button zomoto,dunzo,swiggy;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);
            slno=v.findViewById(R.id.slno);
            brand=v.findViewById(R.id.brand);
            sqft=v.findViewById(R.id.sqft);
            kam=v.findViewById(R.id.kam);
            status=v.findViewById(R.id.status);
            zomoto=v.findViewById(R.id.zomoto);
            dunzo=v.findViewById(R.id.dunzo);
            swiggy=v.findViewById(R.id.swiggy);
            lay_main=v.findViewById(R.id.lay_main);


        }
    }
    @Override
    public NotInOperationStatusReportdateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_notin_operationwise, parent, false);
        NotInOperationStatusReportdateAdapter.ViewHolder vh = new NotInOperationStatusReportdateAdapter.ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final NotInOperationStatusReportdateAdapter.ViewHolder holder, final int position) {
        holder.slno.setText(values.get(position).getText());
        holder.brand.setText(values.get(position).getBrand());
        holder.sqft.setText(values.get(position).getSqft());
        holder.kam.setText(values.get(position).getKam());
        holder.status.setText(values.get(position).getStatus());

       // INVISIBLE, unlike GONE, keeps the button's space, so the other buttons stay in their
       // columns. Any non-empty value must be a colour string that Color.parseColor accepts, such
       // as "#RRGGBB", or binding throws IllegalArgumentException; a value made only of spaces
       // counts as non-empty.
       if (values.get(position).getZomoto().equalsIgnoreCase(""))
        {
            holder.zomoto.setVisibility(View.INVISIBLE);
        }
        else
       {
           // Visibility is set again in this branch because a recycled holder may have been hidden
           // by an earlier item.
           holder.zomoto.setVisibility(View.VISIBLE);
           holder.zomoto.setBackgroundColor(Color.parseColor(values.get(position).getZomoto()));

       }

        // The same rule as for the first button applies to the second.
        if (values.get(position).getDunzo().equalsIgnoreCase(""))
        {
            holder.dunzo.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.dunzo.setVisibility(View.VISIBLE);
            holder.dunzo.setBackgroundColor(Color.parseColor(values.get(position).getDunzo()));

        }

        // The same rule applies to the third button.
        if (values.get(position).getSwiggy().equalsIgnoreCase(""))
        {
            holder.swiggy.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.swiggy.setVisibility(View.VISIBLE);
            holder.swiggy.setBackgroundColor(Color.parseColor(values.get(position).getSwiggy()));

        }

    }


    public interface EventListener {
        void onEvent(int position);
    }
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }
}
