/*
 * Shows one leave-approval row per LeaveApproval item, marks weekly-off days as grey and not
 * tappable, and passes taps on other rows to the owning LeaveApprovalFragment through
 * addToSubmitList. The items live in a list that the caller supplies and the adapter changes
 * through add and remove, each followed by a RecyclerView notification. The class also has a
 * static number formatter that writes large values with metric suffixes; no row binding uses it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaveApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.LeaveApprovalFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class LeaveApprovalAdapter extends RecyclerView.Adapter<LeaveApprovalAdapter.ViewHolder> {
	/**
	 * Backing list shared with the caller; getValues returns this same list, so edits through
	 * either side change what is shown.
	 */
	private List<LeaveApproval> values;
	public LeaveApprovalFragment fragment;

	public List<LeaveApproval> getValues(){
		return values;
	}
	/**
	 * Inserts into the backing list and notifies only that slot, so the position must be between 0
	 * and the current size.
	 */
	public void add(int position, LeaveApproval item) { values.add(position, item); notifyItemInserted(position);}

	public void remove(int position) {
		values.remove(position);
		notifyItemRemoved(position);
	}

	public LeaveApprovalAdapter(List<LeaveApproval> values, LeaveApprovalFragment fragment) {
		this.values = values;
		this.fragment  = fragment;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_leave_approval, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Serial number is the position plus one, so the first row shows 1.
		holder.slno.setText( String.valueOf(position+1) );
		holder.date.setText(values.get(position).getDate());
		holder.day_name.setText(values.get(position).getDayname());
		holder.name.setText(values.get(position).getEmp_name());
		// Shows the allocated leave followed by the taken count in brackets, for example "12 (3)".
		holder.leave_available.setText(values.get(position).getLeave_alloated()+" ("+values.get(position).getLeave_taken()+")");

		// Off type "1" means the weekly off day comes from the item's own off_day. Off type "2"
		// means Saturday and Sunday. Any other value has no weekly-off check.
		if(values.get(position).getOff_type().equals("1")) {
            if (values.get(position).getOff_day().equalsIgnoreCase(values.get(position).getDayname())) {
                holder.leave_type.setText("Weekly off");
                // The "notclick" tag is the marker that the click listener checks to ignore taps
                // on weekly-off rows.
                holder.leave_type.setTag("notclick");
                holder.lay_main.setBackgroundColor(Color.parseColor("#DBD9D9"));
            } else {
                    // Background and tag are set again in every branch because recycled holders
                    // still carry the colour and tag from the row they showed before.
                    holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.leave_type.setText(values.get(position).getLeave_type_name());
                holder.leave_type.setTag(values.get(position).getLeave_type_id());

            }
        }else if(values.get(position).getOff_type().equals("2")) {
            // Day names are compared without case, so "sunday" and "SUNDAY" both count as weekly
            // off.
            if (values.get(position).getDayname().equalsIgnoreCase("Sunday") || values.get(position).getDayname().equalsIgnoreCase("Saturday")) {
                holder.leave_type.setText("Weekly off");
                holder.leave_type.setTag("notclick");
                holder.lay_main.setBackgroundColor(Color.parseColor("#DBD9D9"));
            } else {
                holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.leave_type.setText(values.get(position).getLeave_type_name());
                holder.leave_type.setTag(values.get(position).getLeave_type_id());
            }
        }else{
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.leave_type.setText(values.get(position).getLeave_type_name());
            holder.leave_type.setTag(values.get(position).getLeave_type_id());
        }

		holder.leave_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the live adapter position at tap time rather than the bound position, so
				// taps stay correct after inserts or removals. NO_POSITION means the holder is
				// being removed.
				int pos = holder.getAdapterPosition();
				if(pos != RecyclerView.NO_POSITION && !holder.leave_type.getTag().toString().equals("notclick")) {
					fragment.addToSubmitList(values.get(pos).getLeave_master_available(), values.get(pos), pos);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return values.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView slno,name,date,day_name,leave_available;
        EditText leave_type;
		LinearLayout lay_main;

		public ViewHolder(View v) {
			super(v);
			slno = (TextView) v.findViewById(R.id.slno);
			date= (TextView) v.findViewById(R.id.date);
			day_name= (TextView) v.findViewById(R.id.day_name);
			name = (TextView) v.findViewById(R.id.name);
			leave_available = (TextView) v.findViewById(R.id.leave_available);
			leave_type = (EditText) v.findViewById(R.id.leave_type_x);
			lay_main = (LinearLayout)v.findViewById(R.id.lay_main);

		}
	}

	/**
	 * Lower bounds for each suffix; floorEntry picks the largest bound that is not above the
	 * value.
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
	 * Writes a count with one suffix. Example: format(1500) finds 1000/"k", truncated = 1500/100 =
	 * 15, and 1.5 differs from 1, so the result is "1.5k".
	 */
	public static String format(long value) {
		//Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
		if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
		if (value < 0) return "-" + format(-value);
		if (value < 1000) return Long.toString(value); //deal with easy case

		// The value is at least 1000 here, so floorEntry always finds an entry.
		Map.Entry<Long, String> e = suffixes.floorEntry(value);
		Long divideBy = e.getKey();
		String suffix = e.getValue();

		long truncated = value / (divideBy / 10); //the number part of the output times 10
		// A decimal is kept only below 10 units and only when it is non-zero. Example: 123456
		// gives truncated 1234, which is not below 100, so the result is "123k". 1000 gives 10,
		// and 1.0 equals 1, so the result is "1k".
		boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
		return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
	}
}
