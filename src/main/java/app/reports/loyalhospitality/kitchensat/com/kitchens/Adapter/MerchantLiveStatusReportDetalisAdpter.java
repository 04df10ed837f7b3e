/*
 * Shows a numbered table of merchants from a MerchantLiveStatusModel list, one
 * row_layout_merchat_live_status row per record, with alternating row shading. The constructor
 * keeps the caller's list by reference; add and remove edit that list and notify the one affected
 * index, and getItemCount follows its size.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatusModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantLiveStatusDetalisReport;

import java.util.List;

public class MerchantLiveStatusReportDetalisAdpter extends RecyclerView.Adapter<MerchantLiveStatusReportDetalisAdpter.ViewHolder>
{
    ActivityMerchantLiveStatusDetalisReport activity;
    List<MerchantLiveStatusModel> value;

    public MerchantLiveStatusReportDetalisAdpter(List<MerchantLiveStatusModel> value, ActivityMerchantLiveStatusDetalisReport activity) {
        this.value=value;
        this.activity=activity;
    }

    public List<MerchantLiveStatusModel> getValue() {
        return value;
    }

    /**
     * The position must lie between 0 and size inclusive for add, and between 0 and size minus 1
     * for remove, or the List throws IndexOutOfBoundsException.
     */
    public void add(int position, MerchantLiveStatusModel item) {
        value.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        value.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return value.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_merchat_live_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The serial number is the zero-based position plus one, so the first row shows 1 and the
        // tenth shows 10.
        holder.sl.setText(String.valueOf(position+1));
        holder.Cn.setText(value.get(position).getCn());
        holder.merchant.setText(value.get(position).getMerchant());
        holder.type.setText(value.get(position).getType());
        holder.category.setText(value.get(position).getCategory());
        // Odd indexes get light grey and even ones white: position 3 gives 3 % 2 = 1, so grey, and
        // position 0 gives white. Both branches set a colour because a recycled holder keeps the
        // background of its previous row.
        if(position%2>0){

            holder.lay_main.setBackgroundColor(Color.parseColor("#f5f5f5"));

        }
        else {
            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Each view is looked up once per inflated row; binding reads these cached fields instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView
                Cn,sl,outlet,merchant,type,category;
        LinearLayout lay_main;
        Button btn_assigned,btn_alloted;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Cn=(TextView)itemView.findViewById(R.id.Cn);
            sl=(TextView)itemView.findViewById(R.id.sl);
            outlet=(TextView)itemView.findViewById(R.id.outlet);
            merchant=(TextView)itemView.findViewById(R.id.merchant);
            type=(TextView)itemView.findViewById(R.id.type);
            category=(TextView)itemView.findViewById(R.id.category);

            lay_main=(LinearLayout)itemView.findViewById(R.id.lay_main);
            btn_assigned=(Button)itemView.findViewById(R.id.btn_assigned);
            btn_alloted=(Button)itemView.findViewById(R.id.btn_alloted);

        }
    }
}
