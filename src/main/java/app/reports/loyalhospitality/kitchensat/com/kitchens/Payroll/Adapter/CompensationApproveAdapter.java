package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ApproveCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.ApproveCompensation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Lists compensation requests. The list passed in is kept as the same object, so add and remove
 * here also change the caller's list.
 */
public class CompensationApproveAdapter extends RecyclerView.Adapter<CompensationApproveAdapter.ViewHolder> {

    private List<ApproveCompensation> values;
    private ApproveCompensationFragment fragment;


    public List<ApproveCompensation> getValues() {
        return values;
    }

    // method to add a card in our recycler view.
    public void add(int position, ApproveCompensation item) {
        // Only the inserted row is notified. Later rows keep their old serial numbers until they
        // are bound again.
        values.add(position, item);
        notifyItemInserted(position);
    }

    // method to remove a card from our recycler view.
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    public CompensationApproveAdapter(List<ApproveCompensation> myDataset, ApproveCompensationFragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public CompensationApproveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_approve_compensation, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The serial number is the 1-based adapter position, not a stored value.
        holder.slno.setText(String.valueOf(position + 1));
        holder.emp_name.setText(values.get(position).getEmp_name());
        holder.days.setText(values.get(position).getLeave_days());
        // The row id rides on the button tag, so the click reads the id of whatever row this
        // recycled holder shows now.
        holder.approve.setTag(values.get(position).getId());
        holder.reject.setTag(values.get(position).getId());

        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Approve sends action "1"; the reject handler below sends "2".
                fragment.app_rej(holder.approve.getTag().toString(), "1");
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragment.app_rej(holder.approve.getTag().toString(), "2");
            }
        });

    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, emp_name, days;
        public Button approve, reject;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            emp_name = (TextView) v.findViewById(R.id.emp_name);
            days = (TextView) v.findViewById(R.id.days);
            approve = (Button) v.findViewById(R.id.approve);
            reject = (Button) v.findViewById(R.id.reject);
        }
    }

    /**
     * Keys are powers of 1000. floorEntry picks the largest one not above the value.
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
     * Examples: 1234 gives "1.2k", 12345 gives "12k", 1000 gives "1k", -1500 gives "-1.5k", 999
     * gives "999".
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
        // A decimal shows only when fewer than ten whole units remain and the tenths digit is
        // non-zero. So 1050 gives "1k" and 1100 gives "1.1k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


}
