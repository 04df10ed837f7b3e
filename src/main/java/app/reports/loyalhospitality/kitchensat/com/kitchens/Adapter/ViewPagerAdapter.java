/*
 * Supplies ViewPager pages, one for each brand's running orders, showing the brand name, order
 * count and total order value rounded to two places. Each page has two tap areas that open
 * ActivityRunningOrderDetalis with the brand's record and a type of "order" or "amount". The
 * inflated page view itself is the key object the pager tracks: it is added in instantiateItem,
 * matched in isViewFromObject and removed in destroyItem.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityRunningOrderDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandwiseRunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class ViewPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater mLayoutInflater;
    int[] images;

    /**
     * Replaced by the constructor's list reference, so the page count follows that list.
     */
    private List<BrandwiseRunningOrder> mSliderItems=new ArrayList<>();


    public ViewPagerAdapter(Context context, List<BrandwiseRunningOrder>  list) {
        this.context = context;
        this.mSliderItems=list;

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, so an identity check is enough. The cast
        // requires the row layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View itemView = mLayoutInflater.inflate(R.layout.row_layout_running_order, container, false);

        TextView brandName = itemView.findViewById(R.id.brandName);
        TextView runningCount = itemView.findViewById(R.id.runningCount);
        TextView orderValue= itemView.findViewById(R.id.orderValue);
        LinearLayout main_lay = itemView.findViewById(R.id.main_lay);

        LinearLayout linaerOrder = itemView.findViewById(R.id.linaerOrder);
        LinearLayout linaerValue = itemView.findViewById(R.id.linaerValue);

        BrandwiseRunningOrder ii=  mSliderItems.get(position);
        brandName.setText(ii.getBrandName());

        runningCount.setText(String.valueOf(ii.getOrderCount()));
        // Rounds the total value to two decimal places through UtilsMath before showing it as
        // text.
        orderValue.setText(String.valueOf(UtilsMath.round(ii.getTotalOrderValue(),2)));

        linaerOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context, ActivityRunningOrderDetalis.class);
                i.putExtra("type","order");
                // The record travels as a Serializable extra, so BrandwiseRunningOrder must
                // implement Serializable or this cast throws. The other tap area differs only in
                // its type extra.
                i.putExtra("orders", (Serializable) mSliderItems.get(position));
                context.startActivity(i);
            }
        });

        linaerValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(context, ActivityRunningOrderDetalis.class);
                i.putExtra("type","amount");
                i.putExtra("orders", (Serializable) mSliderItems.get(position));
                context.startActivity(i);
            }

        });

        // A PagerAdapter must attach the page to the container itself; the same view is returned
        // as the page key.
        Objects.requireNonNull(container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, using the same LinearLayout cast.
        container.removeView((LinearLayout) object);
    }
}
