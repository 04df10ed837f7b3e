/*
 * Shows each Item as a row with its name, a non-vegetarian mark, category, suggested price,
 * abbreviated sales total, quantity, contribution percentage and a description in days, plus an
 * expandable detail panel. Each row has two button pairs: add/remove for publishing and
 * freez/unfreez for freezing. A click calls the host screen given to the constructor (the manager
 * screen when set, otherwise the analyser screen) and stores the id it returns in the published or
 * frozen map, keyed by the Item. The id is also placed on the remove or unfreez button's tag so
 * that the reverse action can pass it back. Binding reads both maps, so a recycled row shows the
 * buttons for its own item.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MenuAnalyserFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MenuManagerFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Item;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ItemAdapter2 extends RecyclerView.Adapter<ItemAdapter2.ViewHolder> {

    private List<Item> values;
    /**
     * Item to the id returned by addItemToPublish; an entry means the item is published. Lookups
     * use Item's equals and hashCode.
     */
    private final Map<Item, Integer> published = new HashMap<>();
    /**
     * Item to the id returned by freezItem; an entry means the item is frozen.
     */
    private final Map<Item, Integer> frozen = new HashMap<>();

    public List<Item> getValues() {
        return values;
    }



    /**
     * Changes the caller's own list, since the constructor keeps that reference rather than a
     * copy, then notifies the view of the single change.
     */
    public void add(int position, Item item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Each constructor sets only one of these two; the click handlers test manager first and fall
     * back to fragment.
     */
    MenuAnalyserFragment fragment;
    MenuManagerFragment manager;
    public ItemAdapter2(List<Item> values, MenuAnalyserFragment fragment) {
        this.values = values;
        this.fragment=fragment;
    }
    public ItemAdapter2(List<Item> values, MenuManagerFragment manager) {
        this.values = values;
        this.manager=manager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outlet, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int  position) {

        holder.tx_name.setText(" "+values.get(position).getName());

        // The vegetarian branch clears the drawable explicitly, because a recycled holder may
        // still carry the mark from the row it showed before.
        if (!values.get(position).isVegg()){
            holder.tx_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_indian_non_vegetarian_mark,0,0,0);
        } else {
            holder.tx_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        holder.tx_catname.setText("("+values.get(position).getCat_name()+")");
        holder.tx_suggested_price.setText(values.get(position).getSugg_price());
        // The sales amount is reduced to a whole long and abbreviated by format, so 1234 shows as
        // "1.2k".
        holder.sale_total.setText(format(values.get(position).getSales_amt().longValue()).toString());
        holder.sales_qty.setText(String.valueOf(values.get(position).getSales_qty()));
        // ROUND_UP rounds away from zero at two decimals, so 12.341 shows as "12.35 %".
        holder.contribution.setText(values.get(position).getContribution().setScale(2, BigDecimal.ROUND_UP)+" %");
        holder.price.setText(values.get(position).getSugg_price());


        holder.descrption.setText(String.valueOf(values.get(position).getDescription()) + " days");


        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.detail.getVisibility() == View.GONE) {
                    holder.detail.setVisibility(View.VISIBLE);
                    holder.toggle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_expand_less_black_24dp,0);
                } else {
                    holder.detail.setVisibility(View.GONE);
                    holder.toggle.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_expand_more_black_24dp,0);
                }
            }
        });



        holder.add.getContext();

        // Button visibility is set on every bind from the maps. The holder may have been showing
        // another item whose state differs.
        Integer pub = published.get(values.get(position));
        holder.remove.setTag(pub);
        holder.remove.setVisibility(pub != null ? View.VISIBLE : View.GONE);
        holder.add.setVisibility(pub != null ? View.GONE : View.VISIBLE);
        Integer frz = frozen.get(values.get(position));
        holder.unfreez.setTag(frz);
        holder.unfreez.setVisibility(frz != null ? View.VISIBLE : View.GONE);
        holder.freez.setVisibility(frz != null ? View.GONE : View.VISIBLE);

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is re-read at click time because the bound position can be stale
                // after inserts or removals. NO_POSITION means the row is being removed or is
                // waiting for layout.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Item it = values.get(position);
                // The price sent is read from the suggested price text view, not from the editable
                // price field.
                int id=manager!=null?manager.addItemToPublish(it.getItemid(),holder.tx_suggested_price.getText().toString()):fragment.addItemToPublish(it.getItemid(),holder.tx_suggested_price.getText().toString());
                published.put(it, id);
                holder.remove.setTag(id);
                holder.remove.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);

            }
        });

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The tag holds the Integer id stored when the item was published. This button is
                // only visible while such an id exists.
                if(manager!=null) manager.removeItemFromPublish(Integer.parseInt(holder.remove.getTag().toString()));
                else fragment.removeItemFromPublish(Integer.parseInt(holder.remove.getTag().toString()));
                // The entry is removed so that a later bind shows the add button again for this
                // item.
                published.remove(values.get(position));
                holder.add.setVisibility(View.VISIBLE);
                holder.remove.setVisibility(View.GONE);
            }
        });

        holder.freez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                Item it = values.get(position);
                // The returned id is kept in the map and on the unfreez tag, and unfreezItem later
                // receives it.
                int id=manager!=null?manager.freezItem(it.getItemid()):fragment.freezItem(it.getItemid());
                frozen.put(it, id);

                holder.unfreez.setTag(id);
                holder.freez.setVisibility(View.GONE);
                holder.unfreez.setVisibility(View.VISIBLE);
            }
        });

        holder.unfreez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                if(manager!=null) manager.unfreezItem(Integer.parseInt(holder.unfreez.getTag().toString()));
                else fragment.unfreezItem(Integer.parseInt(holder.unfreez.getTag().toString()));
                frozen.remove(values.get(position));
                holder.freez.setVisibility(View.VISIBLE);
                holder.unfreez.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tx_name, tx_catname, tx_suggested_price,sales_qty,sale_total,contribution,descrption;

        public Button toggle, add_price, sub_price,add,remove,freez,unfreez;
        public LinearLayout detail;
        public EditText price;

        public ViewHolder(View v) {
            super(v);

            tx_name          = (TextView) v.findViewById(R.id.item_name);
            tx_catname       = (TextView) v.findViewById(R.id.item_category);
            tx_suggested_price  = (TextView) v.findViewById(R.id.suggested_price);
            sale_total         = (TextView) v.findViewById(R.id.total_sales_amt);
            sales_qty          = (TextView) v.findViewById(R.id.total_sales_qty);
            contribution       = (TextView) v.findViewById(R.id.contribution);
            descrption       = (TextView) v.findViewById(R.id.row_desc);

            toggle           = (Button) v.findViewById(R.id.togle_visibility);
            detail           = (LinearLayout) v.findViewById(R.id.detail_view);
            add_price        = (Button) v.findViewById(R.id.add_price);
            sub_price        = (Button) v.findViewById(R.id.sub_price);
            price            = (EditText) v.findViewById(R.id.price);
            add = (Button)v.findViewById(R.id.bux_add);
            remove = (Button)v.findViewById(R.id.bux_remove);
            freez = (Button)v.findViewById(R.id.bux_freez);
            unfreez = (Button)v.findViewById(R.id.bux_unfreez);

        }
    }

    /**
     * Sorted thresholds, so floorEntry returns the largest unit that is not above the value.
     */
    private static final NavigableMap<Long, String> suffixes;
    static
    {
        suffixes = new TreeMap<>();
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Abbreviates a count to at most one decimal with a unit letter. For example, 1234 gives
     * "1.2k", 2000 gives "2k", 15000 gives "15k" and -1500 gives "-1.5k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one extra digit. For 1234 with unit 1000 this is
        // 1234 / 100 = 12, which stands for 1.2.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when the tenths digit is non-zero. So 12
        // gives 1.2, while 20 gives "2" and 150 gives "15".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
