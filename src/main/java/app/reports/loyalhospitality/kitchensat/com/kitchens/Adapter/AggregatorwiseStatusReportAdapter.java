package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorwiseStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * One row per counter and brand, with a button for each aggregator. Each button's text and
 * background colour come from the item.
 */
public class AggregatorwiseStatusReportAdapter extends RecyclerView.Adapter<AggregatorwiseStatusReportAdapter.ViewHolder> {

    private List<AggregatorwiseStatus> values;


    public List<AggregatorwiseStatus> getValues() {
        return values;
    }

    public void add(int position, AggregatorwiseStatus item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Keeps the caller's list object, so add and remove change the caller's list too.
     */
    public AggregatorwiseStatusReportAdapter(List<AggregatorwiseStatus> values) {
        this.values = values;
    }

    @Override
    public AggregatorwiseStatusReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.row_layout_aggregator_wise_report_2, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AggregatorwiseStatusReportAdapter.ViewHolder holder, final int position) {
        // Counter number and hub on two lines, for example "12/" followed by the hub name.
        holder.cno.setText(values.get(position).getcNo() + "/\n" + values.get(position).getHub());
        holder.brand.setText(values.get(position).getBrand());
        holder.kam.setText(values.get(position).getKam());
        holder.zomoto.setText(values.get(position).getZomoto());
        holder.swiggy.setText(values.get(position).getSwiggy());
        holder.dunzo.setText(values.get(position).getDunzo());
        holder.amazon.setText(values.get(position).getAmazon());
        holder.dotpe.setText(values.get(position).getDotpe());
        holder.yumzy.setText(values.get(position).getYumzy());
        // An empty colour string restores the button's background from the layout. A non-empty one must be
        // a form Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or it throws
        // IllegalArgumentException and the bind fails.
        if (!values.get(position).getZomatoColor().equalsIgnoreCase("")) {
            holder.zomoto.setBackgroundColor(Color.parseColor(values.get(position).getZomatoColor()));
        } else {
            resetBackground(holder.zomoto, holder.zomotoBg);
        }
        if (!values.get(position).getZomatoColor().equalsIgnoreCase("")) {
            holder.zomoto.setBackgroundColor(Color.parseColor(values.get(position).getZomatoColor()));
        }
        if (!values.get(position).getSwiggyColor().equalsIgnoreCase("")) {
            holder.swiggy.setBackgroundColor(Color.parseColor(values.get(position).getSwiggyColor()));
        } else {
            resetBackground(holder.swiggy, holder.swiggyBg);
        }
        if (!values.get(position).getDunzoColor().equalsIgnoreCase("")) {
            holder.dunzo.setBackgroundColor(Color.parseColor(values.get(position).getDunzoColor()));
        } else {
            resetBackground(holder.dunzo, holder.dunzoBg);
        }
        if (!values.get(position).getAmazonColor().equalsIgnoreCase("")) {
            holder.amazon.setBackgroundColor(Color.parseColor(values.get(position).getAmazonColor()));
        } else {
            resetBackground(holder.amazon, holder.amazonBg);
        }
        if (!values.get(position).getDotpeColor().equalsIgnoreCase("")) {
            holder.dotpe.setBackgroundColor(Color.parseColor(values.get(position).getDotpeColor()));
        } else {
            resetBackground(holder.dotpe, holder.dotpeBg);
        }
        if (!values.get(position).getYumzyColor().equalsIgnoreCase("")) {
            holder.yumzy.setBackgroundColor(Color.parseColor(values.get(position).getYumzyColor()));
        } else {
            resetBackground(holder.yumzy, holder.yumzyBg);
        }


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    private static void resetBackground(Button button, Drawable.ConstantState state) {
        button.setBackground(state == null ? null : state.newDrawable(button.getResources(), button.getContext().getTheme()));
    }

    private static Drawable.ConstantState backgroundState(Button button) {
        Drawable background = button.getBackground();
        return background == null ? null : background.getConstantState();
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        TextView slno, brand, kam, cno;
        LinearLayout lay_main;
        LinearLayout content;
        Button zomoto, dunzo, swiggy, amazon, dotpe, yumzy;
        Drawable.ConstantState zomotoBg, dunzoBg, swiggyBg, amazonBg, dotpeBg, yumzyBg;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            cno = (TextView) itemView.findViewById(R.id.cno);
            brand = (TextView) itemView.findViewById(R.id.brand);
            kam = (TextView) itemView.findViewById(R.id.kam);
            zomoto = (Button) itemView.findViewById(R.id.zomoto);
            dunzo = (Button) itemView.findViewById(R.id.dunzo);
            swiggy = (Button) itemView.findViewById(R.id.swiggy);
            amazon = (Button) itemView.findViewById(R.id.amazon);
            dotpe = (Button) itemView.findViewById(R.id.dotpe);
            yumzy = (Button) itemView.findViewById(R.id.yumzy);
            zomotoBg = backgroundState(zomoto);
            dunzoBg = backgroundState(dunzo);
            swiggyBg = backgroundState(swiggy);
            amazonBg = backgroundState(amazon);
            dotpeBg = backgroundState(dotpe);
            yumzyBg = backgroundState(yumzy);


        }
    }

    public interface EventListener {
        public void onEvent(int i);
    }
}
