/*
 * Shows one row per employee and date, with the allotted and taken leave, and uses the row's
 * off_type to decide whether the date is a weekly off. Weekly-off rows are greyed and tagged
 * "notclick", while other rows carry their leave type id in the tag. A tap on the leave-type field
 * passes the row's available leave masters, the row and its position to
 * CokLeaveApprovalFragment.addToSubmitList.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaveApproval;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokLeaveApprovalFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The COK copy of Adapter.LeaveApprovalAdapter, answering to CokLeaveApprovalFragment.
 * Binds leave-approval rows. A tap on the leave-type field is passed to the fragment unless the
 * row is marked as a weekly off.
 */
public class CokLeaveApprovalAdapter extends RecyclerView.Adapter<CokLeaveApprovalAdapter.ViewHolder> {
	private List<LeaveApproval> values;
	public CokLeaveApprovalFragment fragment;

	public List<LeaveApproval> getValues(){
		return values;
	}
	/**
	 * Inserts at position and notifies RecyclerView of the single insertion; position must lie in
	 * 0..size.
	 */
	public void add(int position, LeaveApproval item) { values.add(position, item); notifyItemInserted(position);}

	public void remove(int position) {
		values.remove(position);
		notifyItemRemoved(position);
	}

	public CokLeaveApprovalAdapter(List<LeaveApproval> values, CokLeaveApprovalFragment fragment) {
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
		holder.slno.setText( String.valueOf(position+1) );
		holder.date.setText(values.get(position).getDate());
		holder.day_name.setText(values.get(position).getDayname());
		holder.name.setText(values.get(position).getEmp_name());
		// Shown as the allotted leave followed by the taken leave in brackets, for example 12 (3).
		holder.leave_available.setText(values.get(position).getLeave_alloated()+" ("+values.get(position).getLeave_taken()+")");

		// off_type 1 means one named weekly off day, matched against the row's day name ignoring
		// case; off_type 2 means Saturday and Sunday; any other value means the row has no weekly
		// off.
		if(values.get(position).getOff_type().equals("1")) {
            if (values.get(position).getOff_day().equalsIgnoreCase(values.get(position).getDayname())) {
                holder.leave_type.setText("Weekly off");
                holder.leave_type.setTag("notclick");
                // Every branch sets the background, text and tag because holders are reused; a
                // branch that skipped one would keep the grey or the tag of the row last shown in
                // this holder.
                holder.lay_main.setBackgroundColor(Color.parseColor("#DBD9D9"));
            } else {
                    holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.leave_type.setText(values.get(position).getLeave_type_name());
                holder.leave_type.setTag(values.get(position).getLeave_type_id());

            }
        }else if(values.get(position).getOff_type().equals("2")) {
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
				// The tag set during binding decides whether the tap counts; the row and position
				// passed on are the ones captured when this holder was last bound.
				if(!holder.leave_type.getTag().toString().equals("notclick")) {
					fragment.addToSubmitList(values.get(position).getLeave_master_available(), values.get(position), position);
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
        /**
         * Used as a tappable field whose tag holds either the leave type id or the marker
         * "notclick".
         */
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

}
