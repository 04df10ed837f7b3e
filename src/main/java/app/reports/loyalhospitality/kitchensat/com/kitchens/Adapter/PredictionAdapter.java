package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.Predict;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.PredictiveAnalysisFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The predicted counts of the next three days, one row per item (or one for the brand).
 */
public class PredictionAdapter extends RecyclerView.Adapter<PredictionAdapter.ViewHolder> {
    private List<Predict> values;
    Fragment fragment;

    public List<Predict> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView slno, name, count_1, count_2, count_3;
        LinearLayout main_block;

        public ViewHolder(View v) {
            super(v);
            slno = (TextView) v.findViewById(R.id.slno);
            name = (TextView) v.findViewById(R.id.name);
            count_1 = (TextView) v.findViewById(R.id.count_1);
            count_2 = (TextView) v.findViewById(R.id.count_2);
            count_3 = (TextView) v.findViewById(R.id.count_3);
            main_block = (LinearLayout) v.findViewById(R.id.main_block);
        }
    }

    public PredictionAdapter(List<Predict> myDataset, PredictiveAnalysisFragment fragment) {
        this(myDataset, (Fragment) fragment);
    }

    protected PredictionAdapter(List<Predict> myDataset, Fragment fragment) {
        values = myDataset;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_prediction, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.slno.setText(String.valueOf(position + 1));
        holder.name.setText(values.get(position).getName());
        holder.count_1.setText(values.get(position).getCount_1());
        holder.count_2.setText(values.get(position).getCount_2());
        holder.count_3.setText(values.get(position).getCount_3());
        if (position % 2 > 0) {
            holder.main_block.setBackgroundColor(Color.parseColor("#f5f5f5"));
        } else {
            holder.main_block.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
