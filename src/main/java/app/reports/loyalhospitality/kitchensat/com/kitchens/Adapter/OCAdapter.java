package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OrderConversionFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCV;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Adapter for order conversion rows. The list passed in is held by reference, so changes made to
 * it elsewhere only show after a notify call on this adapter.
 */
public class OCAdapter extends RecyclerView.Adapter<OCAdapter.ViewHolder> {

    private List<OrderCV> values;
    OrderConversionFragment fragment;
    public List<OrderCV> getValues() {
        return values;
    }

    /**
     * position must be within 0..size, or List.add throws IndexOutOfBoundsException. The notify
     * call follows the list change so the RecyclerView sees the new size.
     */
    public void add(int position, OrderCV item) {
        values.add(position, item);
        notifyItemInserted(position);
    }


    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public OCAdapter(List<OrderCV> myDataset, OrderConversionFragment fragment) {
        values = myDataset;
        this.fragment = fragment;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public OCAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_orderconversion, parent, false);
        OCAdapter.ViewHolder vh = new OCAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final OCAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.slno.setText(String.valueOf(position+1));
        holder.brand.setText(values.get(position).getBrand());
        holder.mo.setText(values.get(position).getMo());
        holder.cb.setText(values.get(position).getCb());
        holder.op.setText(values.get(position).getOp());
        holder.moo.setText(values.get(position).getMoo());
        holder.cbo.setText(values.get(position).getCbo());



        // Odd positions get light grey and even positions white. Both branches set a colour
        // because a recycled holder keeps the previous row's background.
        if(position %2 > 0)
        {
            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));

        }
        else {

            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        // A tap passes this row's br_id to the fragment, which loads its detail.
        holder.lay_main .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    fragment.loadDetail(values.get(pos).getBr_id());
                }

            }
        });



    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView brand,mo,cb,op,moo,cbo,slno;
        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);


            brand = v.findViewById(R.id.brand);
            mo = v.findViewById(R.id.mo);
            cb = v.findViewById(R.id.cb);
            op = v.findViewById(R.id.op);
            moo = v.findViewById(R.id.moo);
            cbo = v.findViewById(R.id.cbo);
            slno = v.findViewById(R.id.slno);
            lay_main= v.findViewById(R.id.lay_main);


        }
    }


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
     * Compact number text, e.g. 1_234_567 gives "1.2M", 123_456 gives "123k", 1000 gives "1k" and
     * -1500 gives "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry returns the largest threshold not above value. value is at least 1000 here,
        // so an entry always exists.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // One decimal is shown only below ten units and only when it is nonzero: 12 gives 1.2, but
        // 10 gives 1.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
