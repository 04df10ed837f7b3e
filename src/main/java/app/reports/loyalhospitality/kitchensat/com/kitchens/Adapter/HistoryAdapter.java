/*
 * Shows History entries as numbered RecyclerView rows with time, percentage, author and comment.
 * The adapter keeps the caller's list, and add and remove change it and notify only the affected
 * slot.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.History;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class HistoryAdapter  extends RecyclerView.Adapter<HistoryAdapter.ViewHolder>{

    private List<History> values;

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView slno,datetime,persentage,entry,comment;
        LinearLayout lay_main;
        public ViewHolder(View view) {
            super(view);
            slno=view.findViewById(R.id.slno);
            datetime=view.findViewById(R.id.datetime);
            persentage=view.findViewById(R.id.persentage);
            entry=view.findViewById(R.id.entry);
            comment=view.findViewById(R.id.comment);
            lay_main =  view.findViewById(R.id.lay_main);
        }
    }

    public List<History> getValues() {
        return values;
    }

    public void add(int position, History item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    public HistoryAdapter(List<History> values) {
        this.values = values;

    }


    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_history, parent, false);
        return new HistoryAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Serial numbers start at 1 and follow the row's place in the list.
        holder.slno.setText(String.valueOf(position+1));
        holder.datetime.setText(values.get(position).getHistory_datetime());
        // A percentage equal to the text "null" shows blank.
        holder.persentage.setText(values.get(position).getHistory_percentage().equalsIgnoreCase("null")?"":values.get(position).getHistory_percentage());
        // Only the part before the first "@" is shown, so "ops@example" gives "ops"; a value
        // without "@" is shown whole.
        holder.entry.setText(values.get(position).getHistory_by().split("@")[0]);
        holder.comment.setText(values.get(position).getHistory_comment());

    }

    @Override
    public int getItemCount() {
        return values.size();
    }



    /**
     * Maps the lower bound of each magnitude to its suffix, for the floorEntry lookup in format.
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
     * Abbreviates a count. 999 gives "999". 1250000 matches "M" with divisor 100000 and truncated
     * 12, so "1.2M". 30000 gives truncated 300, not under 100, so "30k". -1500 gives "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the bound keeps one extra digit, which holds the decimal.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the leading part is one digit and the extra digit is not
        // zero.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
