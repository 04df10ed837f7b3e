/*
 * Renders a list of outlets as expandable cards that open into counters, then categories, then
 * single works with progress controls. onBindViewHolder fills one outlet card with its dates,
 * percentage and day counts. Tapping the outlet header builds counter rows through
 * loadCountersList; a counter's expand button builds category rows through loadCategory, and a
 * category's button builds work rows through loadWorkList. Work sliders and switches write
 * straight into the shared Works objects and then recompute the category and counter labels. The
 * date-edit check reads preferences through the host fragment's activity, so the fragment must be
 * attached while rows bind.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CounterwiseOngoingworkFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Category;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Counter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Outlet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Works;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OngoingworkCounterwiseAdapter extends RecyclerView.Adapter<OngoingworkCounterwiseAdapter.ViewHolder> {
    private List<Outlet> values;
    public List<Outlet> getValues() {
        return values;
    }
    /**
     * Inserts the outlet and notifies only that slot; position must lie between 0 and the current
     * size, or List.add throws IndexOutOfBoundsException before any notify happens.
     */
    public void add(int position, Outlet item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the outlet and notifies only that slot; position must lie in 0..size-1, or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The host fragment, read only by hasPermission to reach the activity's SharedPreferences.
     */
    CounterwiseOngoingworkFragment fragment;
    /**
     * detail_main is the container that receives a freshly inflated outlet card on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_desc;
        RelativeLayout main;
        LinearLayout detail_main;

        TextView count_vender;
        LinearLayout liVendor;


        public ViewHolder(View itemView) {
            super(itemView);
            this.txt_desc = (TextView) itemView.findViewById(R.id.label_dataname);
            this.main = (RelativeLayout) itemView.findViewById(R.id.main);
            this.detail_main = (LinearLayout) itemView.findViewById(R.id.ijn);
            this.count_vender = (TextView) itemView.findViewById(R.id.count_vender);
            this.liVendor = (LinearLayout) itemView.findViewById(R.id.liVendor);
        }
    }
    /**
     * The caller's list is stored as is, so the caller and the adapter share one list, and changes
     * made through add and remove are seen by both.
     */
    public OngoingworkCounterwiseAdapter(List<Outlet> myDataset,CounterwiseOngoingworkFragment frag) {
        values = myDataset;
        this.fragment = frag;
    }

    @Override
    public OngoingworkCounterwiseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(
                parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v =
                inflater.inflate(R.layout.row_project_vendor_wise, parent, false);
        OngoingworkCounterwiseAdapter.ViewHolder vh = new OngoingworkCounterwiseAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OngoingworkCounterwiseAdapter.ViewHolder holder, final int position) {
        Context context = holder.txt_desc.getContext();

        // A recycled holder still carries the previous outlet's card, so the container is cleared
        // first; without this, cards would pile up inside one row.
        holder.detail_main.removeAllViews();

        LayoutInflater li = LayoutInflater.from(holder.detail_main.getContext());
        View vi = li.inflate(R.layout.outlet_row_item, holder.detail_main, false);
        TextView labelname = vi.findViewById(R.id.label_dataname);
        TextView count_outlet = vi.findViewById(R.id.count_outlet);
        LinearLayout liOutlet = vi.findViewById(R.id.liOutlet);
        TextView edit_outlet = vi.findViewById(R.id.edit_outlet);
        TextView txtFromdate = vi.findViewById(R.id.txtFromdate);
        TextView txtTodate = vi.findViewById(R.id.txtTodate);
        LinearLayout main_content = vi.findViewById(R.id.content);
        LinearLayout liEdit = vi.findViewById(R.id.liEdit);
        TextView completed_days = vi.findViewById(R.id.completed_days);
        TextView completed_perc_hubwise = vi.findViewById(R.id.completed_perc_hubwise);
        TextView last_updated = vi.findViewById(R.id.last_updated_time);

        TextView begin_text = vi.findViewById(R.id.begin_text);
        TextView end_text = vi.findViewById(R.id.end_text);


        try {
            // The full timestamp is parsed as "yyyy-MM-dd HH:mm:ss"; if parsing fails, setText is
            // skipped and the label keeps its layout text.
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(values.get(position).getLast_updated());
            Calendar cal = Calendar.getInstance();
            long diff = cal.getTime().getTime() - d.getTime();
            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
            last_updated.setText(Html.fromHtml("Last updated <b>"+values.get(position).getLast_updated()+"</b>"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        labelname.setText(values.get(position).getOutlet_name());
        completed_perc_hubwise.setText(Html.fromHtml("<b>"+values.get(position).getOutlet_count() +" %</b>"));
        // A start or end date whose text is "null", in any letter case, is shown as an empty
        // label.
        txtFromdate.setText(values.get(position).getOutlet_startDate().equalsIgnoreCase("null") ? "" : values.get(position).getOutlet_startDate());
        txtTodate.setText(values.get(position).getOutlet_endDate().equalsIgnoreCase("null") ? "" : values.get(position).getOutlet_endDate());
       // The date-edit area is shown only when the stored permissions contain "hub_date_edit".
       if(hasPermission("hub_date_edit")){
           liEdit.setVisibility(View.VISIBLE);
       }else {
           liEdit.setVisibility(View.GONE);
       }


        edit_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        try {
            // Only when both dates are "null" is "Date not assigned" shown; if just one is "null",
            // parsing it throws ParseException and the remaining labels keep their layout text.
            if(values.get(position).getOutlet_startDate().equalsIgnoreCase("null") && values.get(position).getOutlet_endDate().equalsIgnoreCase("null")){
                count_outlet.setText("Date not assigned");
            }else {
                SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date startdate = dt.parse(values.get(position).getOutlet_startDate());
                Date enddate = dt.parse(values.get(position).getOutlet_endDate());
                // Today is formatted and parsed back to drop the time of day, so the difference
                // runs from midnight to midnight; an end date three days ahead gives 3 × 86400000
                // ms.
                long diff2  = enddate.getTime()  - dt.parse(dt.format(new Date())).getTime();
                // Only the date part of last_updated is read, because DateFormat.parse(String)
                // stops once the pattern is matched and ignores the trailing time.
                Date last_updated12 = dt.parse(values.get(position).getLast_updated());

                long last_updated_diff  = enddate.getTime() - last_updated12.getTime();
                // 86400000 is milliseconds per day, and integer division truncates toward zero; an
                // end date one day before today gives -1 and "1 Days Exceeded", while an end date
                // of today gives 0 and "0 Days Left".
                if (diff2 / 86400000 < 0) {
                    count_outlet.setText(String.valueOf((Math.abs(diff2 / 86400000))) + " Days Exceeded");
                    // outlet_count must be integer text; a NumberFormatException from parseInt is
                    // not caught by this try. For outlets at 100 or more, or paused, the over-run
                    // label ends up empty.
                    if (Integer.parseInt(values.get(position).getOutlet_count()) >= 100 || values.get(position).isHub_pause()) {
                        count_outlet.setText(String.valueOf((Math.abs(last_updated_diff / 86400000))) + " Days Exceeded");
                        count_outlet.setText("");
                    }
                } else {
                    // The green colour is set only here; because the card is inflated fresh on
                    // each bind, the exceeded branch shows the layout's default colour.
                    count_outlet.setText(String.valueOf((diff2 / 86400000)) + " Days Left");
                    count_outlet.setTextColor(Color.parseColor("#1A8A02"));
                }

                // A start date after today gives a negative whole-day difference and the "Not
                // Started" label.
                if ((dt.parse(dt.format(new Date())).getTime() - startdate.getTime()) / 86400000 < 0) {
                    completed_days.setText("Not Started");
                }
                else
                {

                    long diff33  = (dt.parse(dt.format(new Date())).getTime() - startdate.getTime());
                    String text = "Started <font size='10' color='#1A8A02'><b>"+diff33/86400000+"</b></font> days ago";
                    // Only the day count is written; begin_text and end_text from the layout
                    // supply the words around it.
                    completed_days.setText(String.valueOf((diff33)/86400000));
                    // For finished or paused outlets the count runs from the start date to the
                    // last update instead of to today, and the words change to "Completed in …
                    // days"; a last update five days after the start shows "Completed in 5 days".
                    if (Integer.parseInt(values.get(position).getOutlet_count()) >= 100 || values.get(position).isHub_pause()) {
                        completed_days.setText(String.valueOf((last_updated12.getTime() - startdate.getTime()) / 86400000));
                        long diff3  = last_updated12.getTime() - startdate.getTime();
                        Log.i("hgbvfghgggg23232", String.valueOf(diff3));
                        begin_text.setText("Completed in ");
                        end_text.setText(" days");
                    }
                }
            }
        }catch(ParseException e){
            e.printStackTrace();
        }


        // Collapsing only hides the counter container; expanding rebuilds all counter rows from
        // scratch, so categories opened earlier inside it come back collapsed.
        liOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (main_content.getVisibility() == View.VISIBLE) {
                    main_content.setVisibility(View.GONE);
                } else {
                    main_content.setVisibility(View.VISIBLE);


                    // The position is read at click time, since items may have moved after
                    // binding; NO_POSITION means the holder no longer maps to an item, and the
                    // click then ends with the container already made visible but not filled.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    loadCountersList(main_content,values.get(pos).getCounter_list());




                }

            }
        });


        // The card is attached to the holder only after all labels and listeners are set.
        holder.detail_main.addView(vi);
        holder.detail_main.setVisibility(View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return values.size();
    }


    /**
     * Builds one row per Counter, clearing the layout first so repeated expansions do not
     * duplicate rows. Counter id "0" is titled "Common" and other ids "Counter <id>". Each
     * counter's perc_text is passed down through loadCategory so edits to works deeper in the tree
     * can rewrite this counter's percentage.
     */
    private void loadCountersList(LinearLayout layout,  List<Counter> list) {

        layout.removeAllViews();

        Log.i("kjnjmjnjmkjn",list.toString());

        for (final Counter counter : list) {
            LayoutInflater li = LayoutInflater.from(layout.getContext());
            View vi = li.inflate(R.layout.row_counter_detail_new, layout, false);



            TextView tvTitle = (TextView) vi.findViewById(R.id.subcat_name);
            tvTitle.setText(counter.getId().equals("0") ? "Common" : "Counter " + counter.getId());


           final SeekBar seekbar_perc = (SeekBar) vi.findViewById(R.id.seek_bar_perc_subcat);
            Switch toggle_start = (Switch) vi.findViewById(R.id.started);
            Switch toggle_req = (Switch) vi.findViewById(R.id.required);
            final LinearLayout list_category = (LinearLayout) vi.findViewById(R.id.list_category);
            final TextView perc_text = (TextView) vi.findViewById(R.id.perc_text);
            Button change_date = (Button) vi.findViewById(R.id.change_date);
            change_date.setText(counter.getCounter_date());
            final Button expand_view = (Button) vi.findViewById(R.id.expand_view);
            final ProgressBar simpleProgressBar = vi.findViewById(R.id.simpleProgressBar);

            // The seekbar and progress bar start from the same completed percentage; dragging the
            // seekbar copies progress only into the progress bar, and neither the Counter object
            // nor perc_text is changed by it.
            seekbar_perc.setProgress(counter.getCompleted_perc());
            simpleProgressBar.setProgress(counter.getCompleted_perc());

            perc_text.setText(String.valueOf(counter.getCompleted_perc())+"%");
            toggle_req.setChecked(counter.isRequired());
            toggle_start.setChecked(counter.isStarted());

            seekbar_perc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    simpleProgressBar.setProgress(progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            expand_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                        if (list_category.getVisibility() == View.VISIBLE) {
                            list_category.setVisibility(View.GONE);
                            expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_20dp, 0, 0, 0);
                        } else {
                            list_category.setVisibility(View.VISIBLE);
                            // Category rows are rebuilt on each expansion, so any works opened
                            // earlier are collapsed again.
                            loadCategory(list_category,counter.getCatagory_list(),perc_text);
                            expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_20dp, 0, 0, 0);
                        }


                }
            });




            layout.addView(vi);



        }
    }

    /**
     * Builds one row per Category; each row's own perc_text shows category_count, while cat_perc
     * is the parent counter's label. Both labels and the full category list go to loadWorkList
     * when a row expands.
     */
    private void loadCategory(LinearLayout layout, final List<Category> list, final TextView cat_perc) {
        layout.removeAllViews();

        for (final Category category : list) {
            LayoutInflater li = LayoutInflater.from(layout.getContext());
            View vi = li.inflate(R.layout.row_cat_detail_new, layout, false);

            TextView tvTitle = (TextView) vi.findViewById(R.id.subcat_name);
            tvTitle.setText(category.getCategory_name());
            final TextView perc_text = (TextView) vi.findViewById(R.id.perc_text);
            final Button expand_view = (Button) vi.findViewById(R.id.expand_view);
            final LinearLayout list_works = (LinearLayout) vi.findViewById(R.id.list_category);

            perc_text.setText(category.getCategory_count()+"%");

            expand_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    if (list_works.getVisibility() == View.VISIBLE) {
                        list_works.setVisibility(View.GONE);
                        expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_20dp, 0, 0, 0);
                    } else {
                        list_works.setVisibility(View.VISIBLE);
                        // The whole category list is passed so a change to one work can recompute
                        // the counter's total across every category, not just this one.
                        loadWorkList(list_works,category.getWorks(),list,perc_text,cat_perc);
                        expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_20dp, 0, 0, 0);
                    }


                }
            });

            layout.addView(vi);



        }
    }

    /**
     * Builds one row per work item; cat_perc is the category's label and main_cat the counter's
     * label. work_percentage is held as text and must parse as an integer, or setting the seekbar
     * throws NumberFormatException.
     */
    private void loadWorkList(LinearLayout layout, final List<Works> list, final List<Category> catlist, final TextView cat_perc, final TextView main_cat) {
        layout.removeAllViews();

        for (final Works works : list) {
            LayoutInflater li = LayoutInflater.from(layout.getContext());
            View vi = li.inflate(R.layout.row_work_detail_new, layout, false);

            TextView tvTitle = (TextView) vi.findViewById(R.id.subcat_name);
            final TextView perc_text = (TextView) vi.findViewById(R.id.perc_text);
            final SeekBar seekbar_perc = (SeekBar) vi.findViewById(R.id.seekbar_perc);
            Switch toggle_start = (Switch) vi.findViewById(R.id.started);
            Switch toggle_req = (Switch) vi.findViewById(R.id.required);
            LinearLayout lay_main = (LinearLayout) vi.findViewById(R.id.lay_main);




            // Switch and seekbar states are set before their listeners are attached, so these
            // initial values do not trigger a recalculation.
            toggle_start.setChecked(works.isStarted());
            toggle_req.setChecked(works.isIsrequired());
            tvTitle.setText(works.getSub_category_name());
            perc_text.setText(works.getWork_percentage()+"%");
            seekbar_perc.setProgress(Integer.parseInt(works.getWork_percentage()));

            // Works that are not required get the red background and required ones the gray one;
            // the required switch's listener reapplies the same rule.
            if(!works.isIsrequired()){
                lay_main.setBackgroundResource(R.drawable.layout_round_shape_red_bg_white_tx);
            }else{
                lay_main.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg);
            }


            seekbar_perc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    perc_text.setText(String.valueOf(progress)+"%");
                    // The Works object is updated on every progress change, then the category and
                    // counter percentages are recomputed; the new value lives only in these
                    // in-memory objects.
                    works.setWork_percentage(String.valueOf(progress));
                    resetPersentage_main_cat(catlist,cat_perc,list,main_cat);

                }

                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            toggle_start.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    works.setStarted(isChecked);
                    resetPersentage_main_cat(catlist,cat_perc,list,main_cat);

                }
            });

            toggle_req.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    works.setIsrequired(isChecked);
                    resetPersentage_main_cat(catlist,cat_perc,list,main_cat);
                    if(!works.isIsrequired()){
                        lay_main.setBackgroundResource(R.drawable.layout_round_shape_red_bg_white_tx);
                    }else {
                        lay_main.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg);
                    }
                }
            });


            // For a paused hub, the touch listener consumes every touch on the seekbar and shows a
            // message, so the slider cannot be dragged; the two switches still respond.
            if(works.isHub_pause()){
                seekbar_perc.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(seekbar_perc.getContext(), "Hub is freezed please contact admin..", Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
            }


            layout.addView(vi);



        }
    }

    /**
     * Averages work_percentage over the works in one category that are both required and started,
     * using integer division: 40 and 75 give 115 / 2 = 57, shown as "57%". When none qualify, the
     * label keeps its previous text instead of showing 0. It then recomputes the counter label.
     */
    private void resetPersentage_main_cat(List<Category> list, TextView cat_perc,List<Works> worklist,TextView main_cat) {
        int works_selected = 0;
        int works_percentage = 0;
        for (final Works works : worklist) {

            if(works.isIsrequired() && works.isStarted()) {
                works_selected++;
                works_percentage += Integer.parseInt(works.getWork_percentage());
            }

        }
        if(works_selected > 0){
            cat_perc.setText(String.valueOf(works_percentage/(works_selected))+"%");
        }

        resetPersentage_main(list,main_cat);



    }

    /**
     * Pools every required and started work across all categories before dividing, so each work
     * counts equally whatever its category's size: one category with 100 and 0 and another with 50
     * give 150 / 3 = 50%. When none qualify, the label is left unchanged.
     */
    private void resetPersentage_main(List<Category> list,TextView main_cat) {
        int works_selected = 0;
        int works_percentage = 0;

        for (final Category category : list) {

            List<Works> worklist = category.getWorks();

            for (final Works works : worklist) {

                if(works.isIsrequired() && works.isStarted()) {
                    works_selected++;
                    works_percentage += Integer.parseInt(works.getWork_percentage());
                }

            }

        }
        if(works_selected > 0){
            main_cat.setText(String.valueOf(works_percentage/(works_selected))+"%");
        }



    }
    /**
     * Reads app_permissions from the "userinfo" preferences as a JSON object and returns true when
     * any value, trimmed, equals the trimmed permission. Text that is not a JSON object raises a
     * JSONException, which is caught, and false is returned.
     */
    private boolean hasPermission(String permission){
        SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String userPermissions = sharedPref.getString("app_permissions","");
        boolean status =false;
        JSONObject obj = null;
        try {
            obj = new JSONObject(userPermissions);

            // the permissions are the values of the stored JSON object
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                // Keys are ignored and only values are compared; a value that is not a String
                // makes the cast throw ClassCastException, which this catch does not handle.
                if (((String) obj.get(keys.next())).trim().equals(permission.trim())) {
                    status=true;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

}
