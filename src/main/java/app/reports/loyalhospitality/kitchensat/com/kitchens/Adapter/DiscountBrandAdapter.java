package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.View;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.DiscountReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Discount;

import java.util.List;

/**
 * The discount report's brand levels, in the rows of DiscountAdapter. A brand row (not a parent)
 * opens the hubs of that brand; the hub rows of level 2 open nothing further.
 */
public class DiscountBrandAdapter extends DiscountAdapter {
    DiscountReportFragment fragment;

    public DiscountBrandAdapter(List<Discount> myDataset, DiscountReportFragment fragment) {
        super(myDataset, fragment);
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(DiscountAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getValues().get(position).isParent()) {
                    fragment.loadLevel2BrandData(getValues().get(position).getId());
                }
            }
        });
    }
}
