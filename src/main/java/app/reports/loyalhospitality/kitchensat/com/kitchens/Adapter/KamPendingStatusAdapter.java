/*
 * Binds KAM pending-status entries into rows of a name button and a count, styles them by entry
 * type, and routes taps to a report screen. Each bind first restores the text colour and the
 * backgrounds that the holder captured from the freshly inflated layout, then applies overrides:
 * document-pending entries get a count badge shape chosen by their required flag, and a non-empty
 * color field recolours the name button. Taps look up the row's current adapter position and
 * choose a destination from the type, name and required fields, passing identifiers through Intent
 * extras. The hosting OnboardDashboardActivity is the Context for loading drawables and for
 * starting activities.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.DepartmentwisePendingActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.DocumentwisePendingActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.FinanceReportActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.FullLiveReportActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MDReportActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamPendingStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.OnboardDashboardActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

public class KamPendingStatusAdapter extends RecyclerView.Adapter<KamPendingStatusAdapter.ViewHolder> {
    private List<KamPendingStatus> values;
    /**
     * Used both as the Context for ContextCompat.getDrawable and as the activity that starts every
     * destination screen.
     */
    OnboardDashboardActivity fragment;

    public List<KamPendingStatus> getValues() {
        return values;
    }

    public void add(int position, KamPendingStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {

        values.remove(position);
        notifyItemRemoved(position);
    }

    public KamPendingStatusAdapter(List<KamPendingStatus> values, OnboardDashboardActivity fragment) {
        this.values = values;
        this.fragment = fragment;
    }


    @Override
    public KamPendingStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_kamstatus, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(values.get(position).getName());
        holder.hint_count.setText(values.get(position).getCount());
        // Defaults are restored before the overrides because holders are recycled; a row that once
        // had red text or a coloured background would otherwise keep it.
        holder.name.setTextColor(holder.defaultNameColors);
        ViewCompat.setBackground(holder.name, holder.defaultNameBackground);
        ViewCompat.setBackground(holder.hint_count, holder.defaultCountBackground);

        // Type, required and color must be non-null, since equalsIgnoreCase is called on each of
        // them. For document-pending rows, required "1" turns the name red and uses shape68 for
        // the count; any other value uses shape65. Other types keep the default count background.
        if(values.get(position).getType().equalsIgnoreCase("documentPending")){
            if (values.get(position).getRequired().equalsIgnoreCase("1")){
                holder.name.setTextColor(Color.parseColor("#FF0000"));
                // setBackground exists only from API 16, so older devices go through the
                // deprecated setBackgroundDrawable; both branches set the same drawable.
                if (Build.VERSION.SDK_INT < 16) {
                    holder.hint_count.setBackgroundDrawable(ContextCompat.getDrawable(fragment, R.drawable.button_round_shape68));
                } else {
                    holder.hint_count.setBackground(ContextCompat.getDrawable(fragment, R.drawable.button_round_shape68));
                }
            }else {
                if (Build.VERSION.SDK_INT < 16) {
                    holder.hint_count.setBackgroundDrawable(ContextCompat.getDrawable(fragment, R.drawable.button_round_shape65));
                } else {
                    holder.hint_count.setBackground(ContextCompat.getDrawable(fragment, R.drawable.button_round_shape65));
                }

            }
        }

// A non-empty color overrides any earlier text colour with black. For example, a documentPending
// row with required "1" and color "#FFFF00" ends with black text on yellow, while its count keeps
// shape68. The value must be a string that Color.parseColor accepts, or it throws.
if (!values.get(position).getColor().equalsIgnoreCase("")){
    holder.name.setBackgroundColor(Color.parseColor(values.get(position).getColor()));
    holder.name.setTextColor(Color.parseColor("#000000"));
}

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so taps use the
                // entry that is currently at this row after inserts or removals. Taps are ignored
                // while the holder has no position, such as during its removal.
                final int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The four department checks can never both match, so at most one screen starts. A
                // name of "MD" with an empty required field opens the department-wise screen,
                // while "MD" with "MD" opens the MD report. A combination that matches none of the
                // checks starts nothing.
                if (values.get(position).getType().equalsIgnoreCase("department")) {
                    if (!values.get(position).getName().equalsIgnoreCase("Full Live") &&
                            values.get(position).getRequired().equalsIgnoreCase("")) {
                        Intent i = new Intent(fragment, DepartmentwisePendingActivity.class);
                        // Here the entry's id is sent under the key "userId", along with the name
                        // as "departmentName".
                        i.putExtra("userId", values.get(position).getId());
                        i.putExtra("departmentName", values.get(position).getName());
                        fragment.startActivity(i);
                    }
                    if (values.get(position).getName().equalsIgnoreCase("Full Live") &&
                            values.get(position).getRequired().equalsIgnoreCase("")) {

                        Intent i = new Intent(fragment, FullLiveReportActivity.class);
                        i.putExtra("departmentName", values.get(position).getName());
                        fragment.startActivity(i);


                    }

                    if (values.get(position).getName().equalsIgnoreCase("MD") &&
                            values.get(position).getRequired().equalsIgnoreCase("MD")) {

                        Intent i = new Intent(fragment, MDReportActivity.class);
                        i.putExtra("departmentName", values.get(position).getName());
                        fragment.startActivity(i);

                    }
                    if (values.get(position).getName().equalsIgnoreCase("Finance") &&
                            values.get(position).getRequired().equalsIgnoreCase("Finance")) {

                        Intent i = new Intent(fragment, FinanceReportActivity.class);
                        i.putExtra("departmentName", values.get(position).getName());
                        fragment.startActivity(i);

                    }
                } else {
                    // For document-pending entries the id travels under the key "url"; types other
                    // than department and documentPending do nothing on tap.
                    if (values.get(position).getType().equalsIgnoreCase("documentPending")) {
                        Intent i = new Intent(fragment, DocumentwisePendingActivity.class);
                        i.putExtra("url", values.get(position).getId());
                        i.putExtra("name", values.get(position).getName());
                        fragment.startActivity(i);
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button name,name_agg;
        TextView hint_count_agg,hint_count;
        LinearLayout lay_main,lay_main_agg;
        ColorStateList defaultNameColors;
        Drawable defaultNameBackground, defaultCountBackground;

        /**
         * Captures the name's text colours and both backgrounds right after inflation, before any
         * bind changes them, so onBindViewHolder can return recycled rows to the layout's original
         * look.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            lay_main=(LinearLayout)itemView.findViewById(R.id.lay_main);
            name = (Button) itemView.findViewById(R.id.name);
            hint_count =(TextView) itemView.findViewById(R.id.hint_count);
            defaultNameColors = name.getTextColors();
            defaultNameBackground = name.getBackground();
            defaultCountBackground = hint_count.getBackground();

        }
    }


}
