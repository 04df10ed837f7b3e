/*
 * Lists menu items for the menu manager. Each row shows the name, category, suggested price, sales
 * total, quantity and contribution, plus a detail section that expands and collapses. The
 * add/remove and freeze/unfreeze buttons call ActivityMenumanager, reached by casting the row
 * view's Context. The number each call returns is stored in the published and frozen maps, keyed
 * by Item. Binding reads those maps to decide which button of each pair is visible, and the stored
 * number goes into the button's tag so that remove and unfreeze can pass it back. format shortens
 * the sales total.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityMenumanager;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MenuManagerFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Item;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder>
{
    /**
     * Maps the lower bound of each magnitude to its suffix, filled once by the static block and
     * read by format.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    private List<Item> values;
    MenuManagerFragment fragment;
    /**
     * Maps each Item to the number addItemToPublish returned for it; a present key means the row
     * shows remove instead of add. Lookups depend on Item's equals and hashCode. Entries live only
     * as long as this adapter instance.
     */
    private final Map<Item, Integer> published = new HashMap<>();
    /**
     * Maps each Item to the number freezItem returned for it; a present key means the row shows
     * unfreeze instead of freeze. The same HashMap rules apply as for published.
     */
    private final Map<Item, Integer> frozen = new HashMap<>();

    public List<Item> getValues() {
        return values;
    }

    public void add(int position, Item item)
    {
        values.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position)
    {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps the caller's list without copying it, so add and remove change that same list.
     */
    public ItemAdapter(List<Item> list)
    {
        values=list;
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tx_name;
        public TextView tx_catname;
        public TextView tx_suggested_price;
        public TextView sale_total;
        public TextView sales_qty;
        public TextView contribution;
        public TextView descrption;
        public Button toggle;
        public LinearLayout detail;
        public Button add_price;
        public Button sub_price;
        public EditText price;
        public Button add;
        public Button remove;
        public Button freez;
        public Button unfreez;

        /**
         * Looks up every row view once. The click handlers set in onBindViewHolder reach these
         * fields through the holder.
         */
        public ViewHolder(View view)
        {
            super(view);
            tx_name = (TextView) view.findViewById(R.id.item_name);
            tx_catname = (TextView) view.findViewById(R.id.item_category);
            tx_suggested_price = (TextView)view.findViewById(R.id.suggested_price);
            sale_total = (TextView)view.findViewById(R.id.total_sales_amt);
            sales_qty = (TextView)view.findViewById(R.id.total_sales_qty);
            contribution = (TextView) view.findViewById(R.id.contribution);
            descrption = (TextView) view.findViewById(R.id.row_desc);
            toggle = (Button) view.findViewById(R.id.togle_visibility);
            detail = (LinearLayout) view.findViewById(R.id.detail_view);
            add_price = (Button) view.findViewById(R.id.add_price);
            sub_price = (Button) view.findViewById(R.id.sub_price);
            price = (EditText)view.findViewById(R.id.price);
            add = (Button) view.findViewById(R.id.bux_add);
            remove = (Button) view.findViewById(R.id.bux_remove);
            freez = (Button) view.findViewById(R.id.bux_freez);
            unfreez = (Button) view.findViewById(R.id.bux_unfreez);


        }
    }

    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // create a new view
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_outlet, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ItemAdapter.ViewHolder holder, final int position)
    {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final Item i= values.get(position);

        // The leading space separates the name from the start-side drawable set just below.
        holder.tx_name.setText(" "+  i.getName() );

        // Non-vegetarian items get the mark at the start of the name. Vegetarian rows clear it
        // explicitly, because a recycled holder may still carry the mark from another row.
        if (!i.isVegg()){
            holder.tx_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_indian_non_vegetarian_mark, 0, 0, 0);
        } else {
            holder.tx_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        holder.tx_catname.setText("(" + i.getCat_name() +")" );
        holder.tx_suggested_price.setText(i.getSugg_price());
        // The sales amount loses its fraction before shortening, so 1234.9 becomes 1234 and then
        // 1.2k.
        holder.sale_total.setText(format(i.getSales_amt().longValue()));
        holder.sales_qty.setText(String.valueOf(i.getSales_qty()));
        // ROUND_UP rounds away from zero, so a contribution of 12.341 shows as 12.35 %.
        holder.contribution.setText(i.getContribution().setScale(2, BigDecimal.ROUND_UP)+" %");
        // The editable price starts at the suggested price. The add handler reads the suggested
        // price label, not this field, when it publishes.
        holder.price.setText(i.getSugg_price());
        holder.descrption.setText(i.getDescription() + " days");


        holder.toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle state lives only in the detail view's visibility. The arrow icon
                // follows it, showing "less" when the section is open and "more" when it is
                // closed.
                if (holder.detail.getVisibility() == View.GONE){
                    holder.detail.setVisibility(View.VISIBLE);
                    holder.toggle.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_expand_less_black_24dp,0);


                }else {
                    holder.detail.setVisibility(View.GONE);
                    holder.toggle.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_expand_more_black_24dp,0);
                }
            }
        });

        // Every click handler casts this Context to ActivityMenumanager, so the list must be
        // hosted inside that activity.
        final Context ctx = holder.add.getContext();

        // A stored number means the item is published: remove is shown and carries that number in
        // its tag. Otherwise add is shown and the tag is null.
        Integer pub = published.get(i);
        holder.remove.setTag(pub);
        holder.remove.setVisibility(pub != null ? View.VISIBLE : View.GONE);
        holder.add.setVisibility(pub != null ? View.GONE : View.VISIBLE);
        // Freeze state is restored the same way, with unfreeze carrying the stored number in its
        // tag.
        Integer frz = frozen.get(i);
        holder.unfreez.setTag(frz);
        holder.unfreez.setVisibility(frz != null ? View.VISIBLE : View.GONE);
        holder.freez.setVisibility(frz != null ? View.GONE : View.VISIBLE);

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time because the position captured at bind can be
                // stale after inserts or removals.
                Item it = values.get(holder.getAdapterPosition());
                // The returned number is kept in two places: in the map, so later binds show the
                // right button, and in the tag, for the remove click.
                int n = ((ActivityMenumanager)ctx).addItemToPublish(it.getItemid(), holder.tx_suggested_price.getText().toString());
                published.put(it, n);

                holder.remove.setTag(n);
                holder.remove.setVisibility(View.VISIBLE);
                holder.add.setVisibility(View.GONE);

            }
        });

        // Passes the tag number back to removeItemFromPublish, then drops the map entry so the
        // next bind shows add again. The tag is set either at bind or by add, and remove is shown
        // only when such a number exists.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityMenumanager)ctx).removeItemFromPublish(Integer.parseInt(holder.remove.getTag().toString()));
                published.remove(values.get(holder.getAdapterPosition()));
                holder.add.setVisibility(View.VISIBLE);
                holder.remove.setVisibility(View.GONE);

            }
        });

        // Works like add: the number freezItem returns goes into both the frozen map and the
        // unfreeze tag.
        holder.freez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Item it = values.get(holder.getAdapterPosition());
                int n = ((ActivityMenumanager)ctx).freezItem(it.getItemid());
                frozen.put(it, n);

                holder.unfreez.setTag(n);
                holder.freez.setVisibility(View.GONE);
                holder.unfreez.setVisibility(View.VISIBLE);

            }
        });

        // Mirrors remove: the tag number goes to unfreezItem, and the frozen entry is dropped so
        // the next bind shows freeze.
        holder.unfreez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((ActivityMenumanager)ctx).unfreezItem( Integer.parseInt(holder.unfreez.getTag().toString()) );
                frozen.remove(values.get(holder.getAdapterPosition()));

                holder.freez.setVisibility(View.VISIBLE);
                holder.unfreez.setVisibility(View.GONE);

            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return values.size();
    }


    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Uses the same magnitude shortening as the hourly report adapter: 2500000 gives 2.5M and
     * 25000000 gives 25M.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Never null here, because values below 1000 have already returned.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one digit past the unit: 2500000 / 100000 = 25, which prints as 2.5 because 25 is
        // below 100.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
