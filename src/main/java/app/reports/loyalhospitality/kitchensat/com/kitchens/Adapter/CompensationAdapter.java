/*
 * Lists employees as rows where the number of compensation days and a description can be typed,
 * and writes each edit straight back into the matching Compensation in the list. Every bind adds
 * two new TextWatchers, and each one looks up the holder's current adapter position before
 * writing. Marking the holder non-recyclable keeps those watchers tied to one row. A static format
 * helper, identical to the one in the check-in adapter, abbreviates numbers with metric suffixes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Compensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class CompensationAdapter extends RecyclerView.Adapter<CompensationAdapter.ViewHolder> {

    /**
     * The same list passed to the constructor; edits made through the watchers change its items
     * directly.
     */
    private List<Compensation> values;


    public List<Compensation> getValues() {
        return values;
    }

    /**
     * position must lie between 0 and the current size inclusive; the view is notified only for
     * that single index.
     */
    public void add(int position, Compensation item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }



    public CompensationAdapter(List<Compensation> myDataset) {
        values = myDataset;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public CompensationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_add_compensation, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final CompensationAdapter.ViewHolder holder, final int position) {


        // Serial numbers start at 1, so the first row shows "1".
        holder.slno.setText(String.valueOf(position + 1));
        holder.emp_name.setText(values.get(position).getEmp_name());
        // Zero days is shown as an empty field, so a new entry starts blank; the leave watcher
        // turns a blank field back into 0, so the two stay consistent.
        holder.leave.setText(values.get(position).getNo_days()==0?"":String.valueOf(values.get(position).getNo_days()));
        holder.description.setText(values.get(position).getDescreption());



        // The watcher is attached after the initial setText, so filling the field from the model
        // does not write back into it.
        holder.leave.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text stores 0, matching how zero days is displayed.
                // Non-integer text makes parseInt throw.
                int pos = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an adapter item, so writing
                // would target an undefined row.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!holder.leave.getText().toString().equals("")) {
                    values.get(pos).setNo_days(Integer.parseInt(holder.leave.getText().toString()));
                } else {
                    values.get(pos).setNo_days(0);
                }
            }
        });

        holder.description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only non-empty text is stored; emptying the field leaves the model's last stored
                // description in place.
                if (!holder.description.getText().toString().equals("")) {
                    values.get(pos).setDescreption(holder.description.getText().toString());
                }
            }
        });



        // Non-recyclable holders are not handed to another position. The watchers above look up
        // the holder's current position, so they keep writing to this row's model.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount()
    {
        return values.size();
    }

    /**
     * lay_main is declared here but never assigned in this constructor, so it stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, emp_name;
        EditText leave, description;
        LinearLayout lay_main;


        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            emp_name = (TextView) v.findViewById(R.id.emp_name);
            leave = (EditText) v.findViewById(R.id.leave);
            description = (EditText) v.findViewById(R.id.description);

        }
    }

    /**
     * Powers of 1000 as sorted keys, so floorEntry picks the largest unit not above the value.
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
     * Examples: 2,500,000 matches the 1,000,000 key and gives 2500000 / 100000 = 25, shown as
     * "2.5M"; 12,000,000 gives 120, shown as "12M"; -999 gives "-999".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is kept only below 10 units with a non-zero tenth: 25 gives "2.5M", but 20
        // gives "2M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
