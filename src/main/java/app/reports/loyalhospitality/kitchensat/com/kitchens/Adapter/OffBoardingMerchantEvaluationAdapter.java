package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardEvaluation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOffboardMerchantEvaluation;

import java.util.List;

/**
 * Evaluation rows show the item name and category, the quantity, and an editable counted quantity
 * that is written back into the model.
 */
public class OffBoardingMerchantEvaluationAdapter extends RecyclerView.Adapter<OffBoardingMerchantEvaluationAdapter.ViewHolder> {

    private List<OffBoardEvaluation> values;
    ActivityOffboardMerchantEvaluation activity;
    public List<OffBoardEvaluation> getValues() {
        return values;
    }

    public void add(int position, OffBoardEvaluation item) {
        values.add(position, item);
        notifyItemInserted(position);
    }


    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public OffBoardingMerchantEvaluationAdapter(List<OffBoardEvaluation> myDataset, ActivityOffboardMerchantEvaluation  activity) {
        values = myDataset;
        this.activity = activity;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public OffBoardingMerchantEvaluationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_offboarding_merchant_evaluation, parent, false);
        OffBoardingMerchantEvaluationAdapter.ViewHolder vh = new OffBoardingMerchantEvaluationAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OffBoardingMerchantEvaluationAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.sl.setText( String.valueOf(position+1));
        // Name and category are joined with a newline so they show on two lines.
        holder.item.setText(values.get(position).getItem_name() +"\n"+values.get(position).getItem_category());
        holder.qty.setText(values.get(position).getQty());
        if (holder.cQtyWatcher != null) {
            holder.cQty.removeTextChangedListener(holder.cQtyWatcher);
        }
        holder.cQty.setText(values.get(position).getcQty());

        // Each edit writes straight into the model at this position, so getValues() returns the
        // typed quantities without a separate save step.
        holder.cQtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // an empty field is stored as "0"
                values.get(position).setcQty(holder.cQty.getText().toString().equalsIgnoreCase("") ? "0" :holder.cQty.getText().toString());
            }
        };
        holder.cQty.addTextChangedListener(holder.cQtyWatcher);




        // Odd rows are light grey and even rows white. Both are set because holders are recycled.
        if(position %2 > 0)
        {
            holder.lay_main .setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        else {

            holder.lay_main.setBackgroundColor(Color.parseColor("#ffffff"));
        }



    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return values.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sl,qty,item;
        /**
         * cQty is the only editable field in the row.
         */
        EditText cQty;
        TextWatcher cQtyWatcher;

        LinearLayout lay_main;
        public ViewHolder(View v) {
            super(v);

            sl = v.findViewById(R.id.sl);
            qty = v.findViewById(R.id.qty);
            item = v.findViewById(R.id.item);
            cQty = v.findViewById(R.id.cQty);
            lay_main= v.findViewById(R.id.lay_main);


        }
    }
}
