/*
 * Shows one row per MerchantAllotedReport outlet and, inside it, one tappable child view for each
 * LeaseManagment entry in that outlet's list. Binding clears the row's content container and
 * inflates a fresh child for each entry, so the children always match the current item. Tapping a
 * child opens the allotted-details screen from the stored activity, passing that entry's id and
 * counter. add and remove change the caller's list in place and notify RecyclerView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.LeaseManagment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantAllotedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantwiseAlotedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantwiseAlottedDetalisReport;

import java.util.List;

public class MerchantwiseAlotedReportAdpter extends RecyclerView.Adapter<MerchantwiseAlotedReportAdpter.ViewHolder> {
    List<MerchantAllotedReport> value;
    ActivityMerchantwiseAlotedReport activity;

    public MerchantwiseAlotedReportAdpter(List<MerchantAllotedReport> value, ActivityMerchantwiseAlotedReport activity) {
        this.value = value;
        this.activity = activity;
    }

    public List<MerchantAllotedReport> getValue() {
        return value;
    }

    public void add(int position, MerchantAllotedReport item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved((position));
    }
    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_aloted_report,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.outlet.setText(value.get(position).getOutletName());
        // A recycled holder still holds the previous outlet's children; without clearing them,
        // entries from both outlets would pile up in one row.
        holder.content.removeAllViews();
        for(final   LeaseManagment info:value.get(position).getList())
        {
            // The child is inflated against content with attachToRoot false, so it gets that
            // container's layout params, and is then attached by the addView below.
            View view= LayoutInflater.from(holder.lay_main.getContext()).inflate(R.layout.row_layout_lease_managment,holder.content,false);
            TextView name = (TextView) view.findViewById(R.id.name);
            // A count of the text "null" shows as "0", and a name of "null" shows as blank. For
            // example, name "Stall A" with count "null" gives "Stall A", a new line, then "(
            // Counter No-0)".
            String count=info.getCount().equalsIgnoreCase("null")?"0":info.getCount();

            name.setText((info.getName().equalsIgnoreCase("null")?"":info.getName())+"\n( Counter No-"+count+")");
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent to=new Intent(activity, ActivityMerchantwiseAlottedDetalisReport.class);
                    to.putExtra("id",info.getId());
                    // The counter extra is getCount exactly as returned, so it can be the text
                    // "null" where the row shows "0".
                    to.putExtra("counter",info.getCount());
                    activity.startActivity(to);
                }
            });

            holder.content.addView(view);

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView outlet,name;
       LinearLayout lay_main;
        LinearLayout content;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            outlet=(TextView)itemView.findViewById(R.id.outlet);
            name=(TextView)itemView.findViewById(R.id.name);
            lay_main=(LinearLayout)itemView.findViewById(R.id.lay_main);
            content=(LinearLayout)itemView.findViewById(R.id.content);
        }
    }
}
