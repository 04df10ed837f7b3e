/*
 * Binds a list of Brand objects to rows of a RecyclerView on the comparison screen. The list is
 * shared by reference with the caller. Each row shows the brand name and today's and yesterday's
 * sales as whole numbers. Its weekly column ends up holding the size of the change between those
 * two days, with a red down arrow or a green up arrow. Odd rows get a grey background. Tapping a
 * name asks the owning ComparisonFragment to load that brand's data, and add and remove change the
 * shared list and notify the view of the one changed slot.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Brand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    /**
     * Maps each threshold to the unit letter used by format. It is a TreeMap so that floorEntry
     * can find the largest threshold not above a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    public ComparisonFragment fragment;
    EventListener listener;
    private List<Brand> values;

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Returns the backing list itself, so code that edits it must also notify this adapter.
     */
    public List<Brand> getValues() {
        return this.values;
    }

    /**
     * position must lie between 0 and the list size. The list changes before the notify call so
     * the view reads the new count.
     */
    public void add(int position, Brand item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the caller's list as is, without copying it.
     */
    public BrandAdapter(List<Brand> myDataset, ComparisonFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public BrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_brands, parent, false);
        BrandAdapter.ViewHolder vh = new BrandAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BrandAdapter.ViewHolder holder, final int position) {

        holder.tx_name.setText(values.get(position).getName());
        // longValue drops any fraction, so 99.9 shows as 99.
        holder.tx_sale_today.setText(String.valueOf(values.get(position).getSales_today().longValue()));
        holder.tx_sale_yesterday.setText(String.valueOf(values.get(position).getSale_yestrday().longValue()));
        holder.sale_week.setText(String.valueOf(values.get(position).getSale_week().longValue()));

        // diff is yesterday minus today, so a positive value means sales fell. For example,
        // yesterday 500 and today 320 give 180, shown as 180 with the red down arrow. Today 600
        // gives -100, shown as 100 with the green up arrow.
        long diff = values.get(position).getSale_yestrday().longValue() - values.get(position).getSales_today().longValue();
        // This replaces the weekly total written three lines above, so the weekly column shows
        // only the absolute change.
        holder.sale_week.setText(String.valueOf(Math.abs(diff)));

        if (diff > 0) {
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_red_24dp, 0, 0, 0);
        } else if (diff == 0) {
            // Passing 0 clears any arrow left by the row this reused holder showed before.
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            holder.sale_week.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_green_24dp, 0, 0, 0);
        }

        // Both branches set a colour because holders are reused, so a grey row must be turned back
        // to transparent.
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#FFE9E7E7"));
        } else {
            holder.main_block.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.tx_sale_today.getContext();

        holder.tx_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's current position is read at tap time.
                int current = holder.getAdapterPosition();
                // NO_POSITION means the row was removed or is not laid out yet. Indexing the list
                // with it would throw.
                if (current == RecyclerView.NO_POSITION) return;
                fragment.loadItemData(values.get(current).getBrand_id());

            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public interface EventListener {
        void onEvent(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name, tx_sale_today, tx_sale_yesterday,sale_week;
        LinearLayout main_block;


        public ViewHolder(View view) {
            super(view);
            tx_name = (TextView) view.findViewById(R.id.outlet_name);
            tx_sale_today = (TextView) view.findViewById(R.id.today);
            tx_sale_yesterday = (TextView) view.findViewById(R.id.yesterday);
            sale_week = (TextView) view.findViewById(R.id.weekly);
            main_block = (LinearLayout) view.findViewById(R.id.main_block);

        }
    }

    /**
     * Shortens a count to at most three significant digits plus a unit letter. Values below 1000
     * come back unchanged, and negatives get a leading minus.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest threshold not above value. For 1500 that is 1000 with "k".
        // A value of at least 1000 always finds an entry.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1500, 1500 / 100 gives 15. For 12345 it gives 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when truncated is below 100 and not a multiple of 10. 15 gives
        // "1.5k", 20 gives "2k", and 123 gives "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
