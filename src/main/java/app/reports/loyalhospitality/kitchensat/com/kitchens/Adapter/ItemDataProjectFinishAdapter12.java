/*
 * Shows one row per Outlet and rebuilds its contents on every bind. detail_main is cleared, an
 * outlet header is inflated with the outlet name and its count as a whole percentage, then one
 * task row per Category is inflated into the header's collapsible content panel. A task row shows
 * the contractor, the subcontractor (hidden when it is the text "null"), the work name, start and
 * end dates, and a completion percentage on a seek bar that does not accept touch. Tapping the
 * header toggles its category panel, and tapping detail_main or liVendor toggles detail_main. The
 * class also has a number abbreviator and an hours-and-minutes difference helper.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityProjectWorkTask1;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Category;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Outlet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class ItemDataProjectFinishAdapter12 extends RecyclerView.Adapter<ItemDataProjectFinishAdapter12.ViewHolder> {

    private List<Outlet> values;

    public List<Outlet> getValues() {
        return values;
    }



    /**
     * Changes the caller's list directly and notifies only that position.
     */
    public void add(int position, Outlet item) {
        values.add(position, item);
        notifyItemInserted(position);
    }
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Also used as the Context for inflating category rows, so it must be a Context.
     */
    ActivityProjectWorkTask1 fragment;
    public ItemDataProjectFinishAdapter12(List<Outlet> values, ActivityProjectWorkTask1 fragment) {
        this.values = values;
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_vendor_wise, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int  position) {


        holder.txt_desc.getContext();

        final LinearLayout mLinearLayout = holder.detail_main;
        // The holder may be recycled, so views from its previous outlet are removed first. Without
        // this, headers would pile up on each bind.
        mLinearLayout.removeAllViews();


        LayoutInflater inflater = LayoutInflater.from(holder.detail_main.getContext());
        View itemView = inflater.inflate(R.layout.outlet_row_item, mLinearLayout, false);

        TextView txt_desc=(TextView) itemView.findViewById(R.id.label_dataname);
        TextView count_vender=(TextView) itemView.findViewById(R.id.count_outlet);
        LinearLayout liOutlet=(LinearLayout)itemView.findViewById(R.id.liOutlet);
        txt_desc.setText(values.get(position).getOutlet_name());
        // getOutlet_count must be a numeric string. DecimalFormat "##" rounds to a whole number,
        // so "72.4" shows as "72%".
        count_vender.setText(new DecimalFormat("##").format(Double.parseDouble(values.get(position).getOutlet_count())) + "%");


        final LinearLayout content = (LinearLayout) itemView.findViewById(R.id.content);
        // The listener captures this header's own content panel, so each tap toggles only its
        // categories.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getVisibility() == View.VISIBLE) {
                    content.setVisibility(View.GONE);
                }else {
                    content.setVisibility(View.VISIBLE);
                }
            }
        });

        for (Category category:values.get(position).getCategories()){
            LayoutInflater inflater1 = LayoutInflater.from(fragment);
            View itemView1 = inflater1.inflate(R.layout.row_layout_projectwork_task, content, false);

            TextView completed_perc=(TextView) itemView1.findViewById(R.id.completed_perc);
            LinearLayout lay_main=(LinearLayout) itemView1.findViewById(R.id.lay_main);
            TextView txt_workName=(TextView) itemView1.findViewById(R.id.txt_workName);
            TextView startDate=(TextView) itemView1.findViewById(R.id.startDate);
            TextView endDate=(TextView) itemView1.findViewById(R.id.endDate);
            SeekBar seek_bar_perc=(SeekBar) itemView1.findViewById(R.id.seek_bar_perc);
            TextView txt_contactor=(TextView) itemView1.findViewById(R.id.txt_contactor);
            TextView txt_subcontactor=(TextView) itemView1.findViewById(R.id.txt_subcontactor);

            txt_contactor.setText(category.getContactor());
            // getSubcontactor must be non-null. The literal text "null" in any case hides the
            // field.
            if(category.getSubcontactor().equalsIgnoreCase("null")){
                txt_subcontactor.setVisibility(View.GONE);
            }else {
                txt_subcontactor.setVisibility(View.VISIBLE);
                txt_subcontactor.setText(category.getSubcontactor());
            }

            txt_workName.setText(category.getCategory_name());

            endDate.setText(category.getWork_endTime());
            startDate.setText(category.getWork_startTime());


            // Only the touch listener below actually blocks dragging; setClickable alone does not
            // stop a SeekBar from moving.
            seek_bar_perc.setClickable(false);

            // A null or empty value leaves the freshly inflated seek bar and label at their layout
            // defaults. The text "null" counts as 0.
            if (category.getWord_count()!=null && !category.getWord_count().isEmpty()){
                String word_count;
                if (category.getWord_count().equalsIgnoreCase("null")){
                    word_count="0";
                }else {
                    word_count = category.getWord_count();
                }

                // The value is parsed as a float and truncated, so "67.8" sets progress 67 and
                // shows "67%".
                seek_bar_perc.setProgress((int) Float.parseFloat(word_count));

                completed_perc.setText(String.valueOf((int)Float.parseFloat(word_count)+"%"));

            }

            // Both dates must match yyyy-MM-dd. Any failure is caught and printed, so a malformed
            // date does not stop the row from being built.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US );
                Date mStartDate = null;
                mStartDate = simpleDateFormat.parse(category.getWork_startTime());
                Date mEndDate = null;
                mEndDate = simpleDateFormat.parse(category.getWork_endTime());

            } catch (Exception e) {
                e.printStackTrace();
            }


            // the progress bar is display-only, so touches are consumed
            seek_bar_perc.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            content.addView(itemView1);

        }

        // The header is attached after all its category rows have been added to its content panel.
        mLinearLayout.addView(itemView);
        // Forced visible on each bind, so a row collapsed by a tap opens again when the holder is
        // rebound.
        holder.detail_main.setVisibility(View.VISIBLE);

        holder.detail_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.detail_main.getVisibility() == View.VISIBLE) {
                    holder.detail_main.setVisibility(View.GONE);
                }else {
                    holder.detail_main.setVisibility(View.VISIBLE);
                }
            }
        });

        // liVendor toggles the same container that detail_main's own listener toggles.
        holder.liVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinearLayout.getVisibility() == View.VISIBLE) {
                    mLinearLayout.setVisibility(View.GONE);
                }else {
                    mLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Returns the part of the difference below a whole day as "hours:minutes", without zero
     * padding. A gap of 26h 30m is 95,400,000 ms; removing one day leaves 9,000,000 ms, which
     * gives "2:30". An unparsable date gives "".
     */
    private String getDaydiffrence(String dateStart, String dateStop) {
        String diffrencedHOurs="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;

        try {
            d1 = format.parse(dateStart);

            //in milliseconds
            long diff = format.parse(dateStop).getTime() - d1.getTime();

            // Subtracting the whole days leaves only the time-of-day remainder.
            long diffmill = diff - (int) (diff / 86_400_000L) * 86_400_000L;
            long hour = (int) (diffmill / 3_600_000L);
            // The minutes come from what is left after the whole hours, so 9,000,000 ms minus
            // 7,200,000 leaves 1,800,000, which is 30 minutes.
            long minute = (int) (diffmill - 3_600_000L * hour) / 60_000;

            diffrencedHOurs=String.valueOf(hour)+":"+String.valueOf(minute);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffrencedHOurs;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_desc, count_vender;
        RelativeLayout main;

        LinearLayout detail_main, liVendor;
        LinearLayout expand_content1,expand_content2;

        public ViewHolder(View v) {
            super(v);
            txt_desc          = (TextView) v.findViewById(R.id.label_dataname);
            main           = (RelativeLayout) v.findViewById(R.id.main);
            detail_main           = (LinearLayout) v.findViewById(R.id.ijn);
            count_vender          = (TextView) v.findViewById(R.id.count_vender);
            liVendor          = (LinearLayout) v.findViewById(R.id.liVendor);
        }
    }


    /**
     * Units from thousand to 10^18, searched with floorEntry by format below.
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
     * Behaves like ItemAdapter2.format. For 2,500,000 the unit is 1,000,000 and the value becomes
     * 2,500,000 / 100,000 = 25, giving "2.5M". Long.MIN_VALUE is handled by formatting the next
     * value up, because negating it overflows.
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
