/*
 * Shows one row per outlet in a RecyclerView. Each row is a header with the outlet's dates, a
 * days-left or days-exceeded count, how long the work has run and a completion percentage. Tapping
 * the header builds one row per work category. Each category row has a locked seekbar, a progress
 * bar, history, edit and comment buttons, and a day counter; which controls show depends on
 * permission names stored in SharedPreferences. Expanding a category builds its sub categories,
 * and those can build counter rows. Moving a counter's slider or switch recomputes averages that
 * push progress up to the parent seekbars. Outlet, category and counter values go to the host
 * activity through its methods or through intents that start other screens.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityProjectWorkTask1;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActvityEditDateProjectWorkTask;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Category;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Counter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Outlet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.SubCategory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.UpdateProjectWorkActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDataProjectpendingAdapter12 extends RecyclerView.Adapter<ItemDataProjectpendingAdapter12.ViewHolder> {

    /**
     * The host activity. It is used as the Context for intents, dialogs, toasts and
     * SharedPreferences, and its pb progress bar and its getHistory, finish_task and
     * updateOutletDate methods are called from row listeners.
     */
    ActivityProjectWorkTask1 fragment;
    boolean isExpanded = false;
    public List<Outlet> toplist = new ArrayList<>();
    /**
     * The list passed to the constructor is stored by reference, not copied. add and remove change
     * the caller's list, and getValues hands the same instance back.
     */
    private List<Outlet> values;
    /**
     * Written by every inspector button tap in any row: false after a row is switched on, true
     * after it is switched off. Each row's real toggle state lives in that row's own rowClick
     * array.
     */
    boolean isclick = true;
    String finalDiffDay = "";
    int _counter = 0;
    int _extraDaysAdded = 0;
    String _totalexraDays = "0";
    int finalDiffextra = 0;
    /**
     * Compared case-insensitively with each outlet id during binding; the matching outlet opens
     * already expanded.
     */
    String outletIds;
    /**
     * Overwritten with each category's added-days value while category rows are built, so after a
     * header tap it holds the value of the last category in that outlet.
     */
    int sent_value = 0;

    public ItemDataProjectpendingAdapter12(List<Outlet> myDataset, ActivityProjectWorkTask1 fragment, String outletids) {
        values = myDataset;
        this.fragment = fragment;
        this.outletIds = outletids;
    }

    public List<Outlet> getValues() {
        return values;
    }

    /**
     * Inserts into the shared list and notifies only that position, so the RecyclerView animates
     * one new row instead of redrawing all rows. The position must be between 0 and the current
     * size, or the List throws IndexOutOfBoundsException before any notification is sent.
     */
    public void add(int position, Outlet item) {
        values.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and then notifies that position. The order matters: the adapter's count must already
     * have shrunk when the RecyclerView is told, or it can read a stale item count.
     */
    public void remove(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ItemDataProjectpendingAdapter12.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the row shell is inflated here. All visible content is inflated again in
        // onBindViewHolder, inside detail_main, on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project_vendor_wise, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemDataProjectpendingAdapter12.ViewHolder holder, final int position) {
        final Context context = holder.txt_desc.getContext();

        final ViewGroup detail_main = holder.detail_main;
        // Recycled holders still hold the content of the outlet they showed before. Clearing first
        // keeps two header rows from stacking in one list row.
        detail_main.removeAllViews();

        // Inflated with attachToRoot false so that it is added only at the end of binding, after
        // the expand state and all listeners are set up.
        View child = LayoutInflater.from(holder.detail_main.getContext()).inflate(R.layout.outlet_row_item, detail_main, false);
        final TextView label_dataname = (TextView) child.findViewById(R.id.label_dataname);
        final TextView count_vender = (TextView) child.findViewById(R.id.count_outlet);
        LinearLayout liOutlet = (LinearLayout) child.findViewById(R.id.liOutlet);
        TextView edit_outlet = (TextView) child.findViewById(R.id.edit_outlet);
        TextView txtFromdate = child.findViewById(R.id.txtFromdate);
        TextView txtTodate = child.findViewById(R.id.txtTodate);
        final LinearLayout area_group = child.findViewById(R.id.content);
        LinearLayout liEdit = child.findViewById(R.id.liEdit);
        TextView completed_days = child.findViewById(R.id.completed_days);
        TextView completed_perc_hubwise = child.findViewById(R.id.completed_perc_hubwise);
        TextView last_updated_time = child.findViewById(R.id.last_updated_time);
        TextView begin_text = child.findViewById(R.id.begin_text);
        TextView end_days = child.findViewById(R.id.end_text);

        try {
            // last_updated must match yyyy-MM-dd HH:mm:ss. If it does not, the ParseException is
            // printed and the last-updated label keeps its layout text; the rest of the binding
            // still runs.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date lastUpdated = sdf.parse(values.get(position).getLast_updated());

            Calendar cal = Calendar.getInstance();
            long current_time = cal.getTime().getTime();
            long updated_time = lastUpdated.getTime();
            long diff = current_time - updated_time;

            long diffHours = TimeUnit.MILLISECONDS.toHours(diff);

            last_updated_time.setText(Html.fromHtml("Last updated" + " <b>" + values.get(position).getLast_updated() + "</b>"));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        label_dataname.setText(values.get(position).getOutlet_name());
        DecimalFormat df2 = new DecimalFormat("##");
        // outlet_count is shown as-is with a percent sign; this line does not parse it. It is
        // parsed as an int further down only when the outlet has dates.
        completed_perc_hubwise.setText(Html.fromHtml("<b>" + values.get(position).getOutlet_count() + " %</b>"));
        // The literal text "null" in any letter case stands for an unset date and is shown as an
        // empty field. The same convention is used for the history count, the subcontractor and
        // the dialog fields.
        txtFromdate.setText(values.get(position).getOutlet_startDate().equalsIgnoreCase("null") ? "" : values.get(position).getOutlet_startDate());
        txtTodate.setText(values.get(position).getOutlet_endDate().equalsIgnoreCase("null") ? "" : values.get(position).getOutlet_endDate());

        // Only the outlet whose id matches outletIds starts expanded. The header tap builds
        // category rows only while area_group is GONE, so that row is reset to GONE and tapped
        // once after the listener is set.
        if (outletIds.equalsIgnoreCase(values.get(position).getOutlet_id())) {
            area_group.setVisibility(View.VISIBLE);
        }
        // Permissions are read from SharedPreferences again on every bind, so a changed permission
        // set shows the next time a row is bound.
        if (hasPermission("hub_date_edit")) {
            liEdit.setVisibility(View.VISIBLE);
        } else {
            liEdit.setVisibility(View.GONE);
        }
        edit_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound. The dialog gets the id,
                // dates and pause flag of whichever outlet sits at that index when the tap
                // happens.
                showFtodialouge(values.get(position).getOutlet_id(), values.get(position).getOutlet_startDate(), values.get(position).getOutlet_endDate(), values.get(position).isHub_pause());
            }
        });


        try {
            // Both dates must be "null" for the "Date not assigned" text. If only one is "null",
            // parsing it throws ParseException, the catch below prints it, and the count and
            // completed-days labels keep whatever they held from the layout.
            if (values.get(position).getOutlet_startDate().equalsIgnoreCase("null") && values.get(position).getOutlet_endDate().equalsIgnoreCase("null")) {

                count_vender.setText("Date not assigned");
            } else {

                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date fromDate = myFormat.parse(values.get(position).getOutlet_startDate());
                Date toDate = myFormat.parse(values.get(position).getOutlet_endDate());
                final long fromtime = fromDate.getTime();
                final long totime = toDate.getTime();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                // This parse sits in the same try, so an unparseable last_updated skips all of the
                // day counts below, not just the completed-day branch.
                Date lastUpdated = sdf.parse(values.get(position).getLast_updated());


                // Formatting today as yyyy-MM-dd and parsing it back gives midnight of the current
                // day. The difference to the end date, which is also midnight, is then a whole
                // number of days. Example: an end date 3 days ahead gives 3 × 86,400,000 ms, so
                // diffDays is 3.
                Date CurrentDate = myFormat.parse(myFormat.format(new Date()));
                long new_todate_time = CurrentDate.getTime();

                long diff = totime - new_todate_time;
                // 24 × 60 × 60 × 1000 = 86,400,000 ms per day. This fits in int before the long
                // division.
                long diffDays = diff / (24 * 60 * 60 * 1000);

                long diffDays_completed = 0;
                // For an end date 4 days in the past, diffDays is -4 and the label reads "4 Days
                // Exceeded". outlet_count must be an integer string here: parseInt throws
                // NumberFormatException, which this ParseException catch does not handle.
                if (diffDays < 0) {
                    count_vender.setText(String.valueOf(Math.abs(diffDays)) + " Days Exceeded");
                    // Once the outlet is at 100% or more, or is paused, the overrun is measured
                    // from the end date to the last update instead of to today. Example: last
                    // updated 2 days after the end date gives diff of about -2 days, shown as "2
                    // Days Exceeded". That number does not grow while nothing is updated.
                    if (Integer.parseInt(values.get(position).getOutlet_count()) >= 100 || values.get(position).isHub_pause()) {
                        long updated_time = lastUpdated.getTime();
                        diff = totime - updated_time;
                        diffDays_completed = diff / (24 * 60 * 60 * 1000);
                        count_vender.setText(String.valueOf(Math.abs(diffDays_completed)) + " Days Exceeded");
                    }
                } else {
                    // A zero difference means the end date is today and shows "0 Days Left" in
                    // green. The exceeded branch sets no color, so it keeps the layout's color.
                    count_vender.setText(String.valueOf(diffDays) + " Days Left");
                    count_vender.setTextColor(Color.parseColor("#1A8A02"));
                }


                long fromtime_new = fromDate.getTime();
                long diff_perc = new_todate_time - fromtime_new;
                // Whole days from the start date to today's midnight. A start date in the future
                // gives a negative value and "Not Started". A start date of today gives 0, which
                // counts as started.
                long diffDays_perc = diff_perc / (24 * 60 * 60 * 1000);
                if (diffDays_perc < 0) {
                    completed_days.setText("Not Started");
                } else {
                    String text_check = "Started <font size='10' color='#1A8A02'><b>" + diffDays_perc + "</b></font> days ago" + "";
                    completed_days.setText(String.valueOf(diffDays_perc));


                    // For a finished or paused outlet, the elapsed count runs from the start date
                    // to the last update, and the surrounding labels change to "Completed in N
                    // days". Example: start, then last update 10 days and some hours later, gives
                    // 10.
                    if (Integer.parseInt(values.get(position).getOutlet_count()) >= 100 || values.get(position).isHub_pause()) {

                        long updated_time = lastUpdated.getTime();
                        long diff_perc1 = updated_time - fromtime_new;
                        long diffDays_perc1 = diff_perc1 / (24 * 60 * 60 * 1000);
                        Log.i("hgbvfghgggg23232", String.valueOf(diff_perc1));
                        completed_days.setText(String.valueOf(diffDays_perc1));
                        begin_text.setText("Completed in ");
                        end_days.setText(" days");
                    }
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        liOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening always rebuilds the category rows from the model, after clearing the old
                // ones, so edits made in other screens show once the model is refreshed and the
                // header is tapped again. Closing only hides the rows.
                if (area_group.getVisibility() == View.GONE) {
                    area_group.removeAllViews();
                    // The host's progress bar is shown before the loop and hidden after it. The
                    // loop runs on the UI thread in this same call.
                    fragment.pb.setVisibility(View.VISIBLE);
                    // Serial numbers start at 1 and follow list order, not any id.
                    int i = 1;
                    for (final Category categories : values.get(position).getCategories()) {

                        View child1 = LayoutInflater.from(holder.detail_main.getContext()).inflate(R.layout.row_layout_projectwork_task, area_group, false);

                        final TextView completed_perc = child1.findViewById(R.id.completed_perc);
                        LinearLayout lay_main = child1.findViewById(R.id.lay_main);
                        TextView txt_workName = child1.findViewById(R.id.txt_workName);
                        TextView txt_startDate = child1.findViewById(R.id.startDate);
                        TextView txt_endDate = child1.findViewById(R.id.endDate);
                        final SeekBar seek_bar_perc = child1.findViewById(R.id.seek_bar_perc);
                        TextView txt_contactor = child1.findViewById(R.id.txt_contactor);
                        TextView txt_subcontactor = child1.findViewById(R.id.txt_subcontactor);
                        TextView txt_comment = child1.findViewById(R.id.txt_comment);
                        Button add_comment = child1.findViewById(R.id.add_cooment);
                        Button btnView = child1.findViewById(R.id.view);
                        Button btnEdit = child1.findViewById(R.id.edit);
                        Button inspector = child1.findViewById(R.id.inspector);
                        LinearLayout linearPrecentage = child1.findViewById(R.id.linearPrecentage);
                        LinearLayout linaerComment = child1.findViewById(R.id.linaerComment);
                        EditText change_date = child1.findViewById(R.id.change_date);
                        final TextView hint_count = child1.findViewById(R.id.hint_count);
                        final TextView txt_extradays = child1.findViewById(R.id.txt_extradays);
                        TextView sl_no = child1.findViewById(R.id.sl_no);
                        sl_no.setText(String.valueOf(i));
                        i++;
                        txt_workName.setText(categories.getCategory_name());
                        txt_endDate.setText(categories.getWork_endTime());
                        txt_startDate.setText(categories.getWork_startTime());
                        txt_contactor.setText(categories.getContactor());
                        // The category's word count is parsed as an int for both the seekbar and
                        // the progress bar. A non-integer value throws NumberFormatException
                        // outside any try, which ends the build in the middle of the loop.
                        seek_bar_perc.setProgress(Integer.parseInt(categories.getWord_count()));
                        completed_perc.setText(categories.getWord_count() + "%");

                        final ProgressBar progressBar = (ProgressBar) child1.findViewById(R.id.simpleProgressBar);
                        progressBar.setProgress(Integer.parseInt(categories.getWord_count()));

                        Button view_click_to_expand = (Button) child1.findViewById(R.id.expand_view);
                        // Hides the progress bar and the percentage only when the category has at
                        // least one counter and every counter is marked not required. A category
                        // with no counters keeps them visible.
                        if (getIsCompleteleyNotRequired(categories)) {
                            progressBar.setVisibility(View.GONE);
                            completed_perc.setVisibility(View.GONE);
                        }
                        final LinearLayout layout_subcategory = child1.findViewById(R.id.list_sub_category);


                        if (categories.getHistory_count().equalsIgnoreCase("null")) {
                            hint_count.setVisibility(View.GONE);
                        } else {
                            hint_count.setText(String.valueOf(categories.getHistory_count()));
                        }


                        if (categories.getSubcontactor().equalsIgnoreCase("null")) {
                            txt_subcontactor.setVisibility(View.GONE);
                        } else {
                            txt_subcontactor.setVisibility(View.VISIBLE);
                            txt_subcontactor.setText(categories.getSubcontactor());
                        }

                        // The added-days value is shown with a plus sign and kept in the view's
                        // tag. It must be an integer string for the parseInt into sent_value.
                        txt_extradays.setText("+" + categories.getAdddedDate());
                        txt_extradays.setTag(categories.getAdddedDate());
                        sent_value = Integer.parseInt(categories.getAdddedDate());

                        // Every failure from here to the catch, including date parse errors, is
                        // only printed. The change_date click listener near the end of this block
                        // is then not attached, so that row's day box does nothing when tapped.
                        try {


                            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            Date fromDate = myFormat.parse(categories.getWork_startTime());
                            Date toDate = myFormat.parse(categories.getWork_endTime());
                            Calendar cal = Calendar.getInstance();
                            long fromtime = fromDate.getTime();
                            long totime = toDate.getTime();
                            cal.setTime(toDate);
                            long endDate = cal.getTimeInMillis();
                            long diff = endDate - fromtime;

                            // The planned length of the category in whole days, from start to end,
                            // used only for logging. Example: an end date 14 days after the start
                            // gives 14.
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            String TotalDays = "TotalDay" + categories.getCategory_name() + String.valueOf(diffDays);

                            Log.i("dddddd", TotalDays);

                            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                            // Today is truncated to midnight by a format without a locale and a
                            // parse with the US-locale format; both use the same yyyy-MM-dd
                            // pattern.
                            Date CurrentDate = myFormat.parse(sdfDate.format(new Date()));
                            long new_todate_time = CurrentDate.getTime();

                            long diff_perc = new_todate_time - fromtime;
                            long diffDays_perc = diff_perc / (24 * 60 * 60 * 1000);

                            long diffcompleted = endDate - new_todate_time;
                            // Days from today to the category's end date. A positive count gets
                            // the green background; zero, meaning the end date is today, and
                            // negative counts get red.
                            long completed_perc_days = diffcompleted / (24 * 60 * 60 * 1000);
                            TotalDays = "TotalDay" + categories.getCategory_name() + String.valueOf(completed_perc_days);

                            Log.i("dddddd1", TotalDays);

                            if (completed_perc_days > 0) {
                                change_date.setBackgroundResource(R.drawable.layout_round_shape_green_bg_white_tx);
                            } else {
                                change_date.setBackgroundResource(R.drawable.layout_round_shape_red_bg_white_tx);
                            }
                            change_date.setText(String.valueOf(completed_perc_days));
                            change_date.setTag(String.valueOf(completed_perc_days));

                            // The text and tag start as the signed day count. Work at 100% or more
                            // that is past its end shows "0" in green, with the tag also "0".
                            // Unfinished work past its end becomes "+N" in the next block, but its
                            // tag stays negative. Example: 2 days late at 60% shows "+2" with the
                            // tag "-2".
                            if (completed_perc_days < 0 && Integer.parseInt(categories.getWord_count()) >= 100) {
                                change_date.setText(String.valueOf("0"));
                                change_date.setTag(String.valueOf("0"));
                                change_date.setBackgroundResource(R.drawable.layout_round_shape_green_bg_white_tx);
                            }

                            // Overdue, unfinished work shows its days as a positive count
                            if (completed_perc_days < 0 && Integer.parseInt(categories.getWord_count()) < 100) {
                                change_date.setText("+" + String.valueOf(Math.abs(completed_perc_days)));
                            }

                            Log.i("jnffff", categories.getCategory_name() + String.valueOf(diffDays_perc));
                            Log.i("jnffff", categories.getCategory_name() + String.valueOf(diffDays));

                            Log.i("dddddd", "Completed" + categories.getCategory_name() + String.valueOf(diffDays_perc));
                            // (end − start) − (today − start) equals end − today, so this is the
                            // same day count as completed_perc_days, computed another way.
                            // Example: a 10-day task started 4 days ago gives 6.
                            long Incompleted = diff - diff_perc;
                            long Incompletedperdays = Incompleted / (24 * 60 * 60 * 1000);
                            Log.i("dddddd", "Incompleted" + categories.getCategory_name() + String.valueOf(Incompletedperdays));

                            if (!values.get(position).getOutlet_endDate().equalsIgnoreCase("null")) {
                                // The outlet end date is parsed here inside the same try. If it is
                                // not a yyyy-MM-dd date, the exception skips the background check
                                // and the click listener below.
                                cal.getTime().before(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(values.get(position).getOutlet_endDate()));
                            }
                            // toDate is midnight of the end date and is compared with the current
                            // instant. A category whose end date is today therefore already counts
                            // as past and gets the orange background, while its day box shows 0 on
                            // red.
                            if (toDate.before(Calendar.getInstance().getTime())) {
                                Log.i("fgbbgg", "Date1 is after Date2");
                                lay_main.setBackgroundResource(R.drawable.layout_round_shape_orange_bg);
                                if (categories.getAdddedDate().equalsIgnoreCase("0")) {
                                    long Incompleted1 = totime - fromtime;
                                    long Incompletedperdays1 = Incompleted1 / (24 * 60 * 60 * 1000);
                                }
                            }

                            change_date.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag is read when the tap happens and goes into both the
                                    // endDate and totaldays extras. It holds the signed day count
                                    // set above, for example "-2" for an overdue row shown as
                                    // "+2".
                                    Intent intent = new Intent(fragment, ActvityEditDateProjectWorkTask.class);
                                    intent.putExtra("id", categories.getCategory_count());
                                    intent.putExtra("endDate", v.getTag().toString());
                                    intent.putExtra("totaldays", v.getTag().toString());
                                    fragment.startActivity(intent);
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        btnView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The category count value is passed as the history id. The same
                                // value is the "id" extra for the edit and date screens.
                                fragment.getHistory(categories.getCategory_count());
                            }
                        });

                        btnEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(fragment, UpdateProjectWorkActivity.class);
                                // Outlet values are read through the position captured at bind
                                // time. Category values come from the loop's own captured
                                // categories object.
                                intent.putExtra("outlet_id", values.get(position).getOutlet_id());
                                intent.putExtra("outlet_name", values.get(position).getOutlet_name());
                                intent.putExtra("category_id", categories.getCategory_id());
                                intent.putExtra("category_name", categories.getCategory_name());
                                intent.putExtra("work_startdate", categories.getWork_startTime());
                                intent.putExtra("work_finishdate", categories.getWork_endTime());
                                intent.putExtra("contactor_id", categories.getContactor_id());
                                intent.putExtra("contactor_name", categories.getContactor());
                                intent.putExtra("subcontactor_id", categories.getSubcontactor_id());
                                intent.putExtra("subcontactor_name", categories.getSubcontactor());
                                intent.putExtra("outlet_endhdate", values.get(position).getOutlet_endDate());
                                intent.putExtra("outlet_starthdate", values.get(position).getOutlet_startDate());
                                intent.putExtra("id", categories.getCategory_count());
                                fragment.startActivity(intent);
                            }
                        });

                        if (hasPermission("work_category_edit")) {
                            btnEdit.setVisibility(View.VISIBLE);
                        } else {
                            btnEdit.setVisibility(View.GONE);
                        }

                        // Returning true consumes every touch, so the user cannot drag the
                        // seekbar. Its progress changes only through setProgress calls, such as
                        // the average recomputed from sub categories.
                        seek_bar_perc.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });


                        if (hasPermission("inspector")) {
                            inspector.setVisibility(View.VISIBLE);
                            change_date.setEnabled(true);
                            // An array of one element lets the anonymous listener flip a captured
                            // local, because Java lambdas and anonymous classes can only capture
                            // effectively final variables.
                            final boolean[] rowClick = {true};

                            inspector.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each row keeps its own toggle state in rowClick. The
                                    // adapter field isclick only mirrors the last tap.
                                    if (rowClick[0]) {
                                        // The first tap highlights the button. The second tap
                                        // clears the comment, restores the grey style and installs
                                        // another touch blocker on the seekbar.
                                        inspector.setBackgroundResource(R.drawable.button_round_shape_blue_bg);
                                        inspector.setTextColor(Color.WHITE);
                                        isclick = false;
                                        rowClick[0] = false;
                                    } else {
                                        inspector.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg);
                                        inspector.setTextColor(Color.BLACK);
                                        txt_comment.setText("");
                                        isclick = true;
                                        rowClick[0] = true;
                                        seek_bar_perc.setOnTouchListener(new View.OnTouchListener() {
                                            public boolean onTouch(View v, MotionEvent event) {
                                                return true;
                                            }
                                        });
                                    }

                                }
                            });


                            // fromUser is ignored, so programmatic progress changes, such as the
                            // sub-category average pushed by resetPersentage_main_cat, also update
                            // the percentage text and tag.
                            seek_bar_perc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    completed_perc.setText(String.valueOf(progress) + "%");
                                    completed_perc.setTag(String.valueOf(progress));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });

                            // In this branch the comment button has an empty listener. A real one
                            // is attached only if the update_work_percentage check below passes.
                            add_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                        } else {


                            seek_bar_perc.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });


                            // Without the inspector permission, the inspector button is hidden and
                            // the seekbar stays locked; the day box is still enabled.
                            inspector.setVisibility(View.GONE);
                            change_date.setEnabled(true);
                        }

                        // This check runs after the inspector branch, so its settings win. A user
                        // who has both permissions sees no inspector button and gets the
                        // submitting comment listener.
                        if (hasPermission("update_work_percentage")) {

                            inspector.setVisibility(View.GONE);
                            change_date.setEnabled(true);
                            inspector.setEnabled(false);
                            add_comment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A blank comment only shows a toast. Otherwise the current
                                    // seekbar progress is sent as text, for example "75", together
                                    // with the comment. The comment view is passed along so the
                                    // host can act on it.
                                    if (!txt_comment.getText().toString().equalsIgnoreCase("")) {
                                        fragment.finish_task(categories.getCategory_count(), String.valueOf(seek_bar_perc.getProgress()), txt_comment.getText().toString(), txt_comment);
                                    } else {
                                        Toast.makeText(fragment, "Enter Comment", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                            seek_bar_perc.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    completed_perc.setText(String.valueOf(progress) + "%");
                                    completed_perc.setTag(String.valueOf(progress));
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });


                        }


                        view_click_to_expand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Each open rebuilds the sub-category rows from the model. Switch
                                // and slider values set in earlier opens survive because they are
                                // written into the SubCategory and Counter objects.
                                if (layout_subcategory.getVisibility() == View.VISIBLE) {
                                    layout_subcategory.setVisibility(View.GONE);
                                    view_click_to_expand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_20dp, 0, 0, 0);
                                } else {
                                    loadSubCategoryList(layout_subcategory, categories.getSubcat_list(), seek_bar_perc, categories);
                                    layout_subcategory.setVisibility(View.VISIBLE);
                                    view_click_to_expand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_20dp, 0, 0, 0);
                                }
                            }
                        });
                        area_group.addView(child1);
                    }
                    fragment.pb.setVisibility(View.GONE);
                    // The rows are made visible only after all category rows are added.
                    area_group.setVisibility(View.VISIBLE);
                } else if (area_group.getVisibility() == View.VISIBLE) {
                    area_group.setVisibility(View.GONE);
                }
            }
        });

        if (outletIds.equalsIgnoreCase(values.get(position).getOutlet_id())) {
            area_group.setVisibility(View.GONE);
            liOutlet.callOnClick();
        }

        // Added after the optional expand call, so a preselected outlet's header row goes into the
        // list already holding its category rows.
        detail_main.addView(child);
        holder.detail_main.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * Caches the views of the row shell. onBindViewHolder uses only txt_desc, as the source of the
     * Context, and detail_main, as the container it refills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_desc;
        RelativeLayout main;
        LinearLayout detail_main;
        TextView count_vender;
        LinearLayout liVendor;

        public ViewHolder(View v) {
            super(v);
            txt_desc = (TextView) v.findViewById(R.id.label_dataname);
            main = (RelativeLayout) v.findViewById(R.id.main);
            detail_main = (LinearLayout) v.findViewById(R.id.ijn);
            count_vender = v.findViewById(R.id.count_vender);
            liVendor = v.findViewById(R.id.liVendor);
        }
    }

    /**
     * Reads the app_permissions string from the userinfo preferences as a JSON object and matches
     * the permission name against its values, not its keys, after trimming both. Example: {"p1":"
     * inspector "} grants "inspector". A missing preference gives an empty string, which makes new
     * JSONObject throw JSONException, so the result is false. A value that is not a string fails
     * the cast with ClassCastException, which is not caught.
     */
    private boolean hasPermission(String permission_name) {
        SharedPreferences pref = fragment.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String jsonArryStrPermission = pref.getString("app_permissions", "");

        try {
            JSONObject jsonObject = new JSONObject(jsonArryStrPermission);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = (String) jsonObject.get(key);
                if (value.trim().equals(permission_name.trim())) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens a dialog with the outlet's dates, where "null" shows as blank, and its pause switch.
     * OK needs both fields filled. It then passes the outlet id, both dates, the dialog itself and
     * the pause state as "1" or "0" to the host. The dialog is not dismissed here; only Cancel
     * dismisses it directly.
     */
    public void showFtodialouge(final String outlet_id, String outlet_startDate, String outlet_endDate, boolean isHub_pause) {

        final Dialog dialog = new Dialog(fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);

        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        from_date.setText(outlet_startDate.equalsIgnoreCase("null") ? "" : outlet_startDate);
        todate.setText(outlet_endDate.equalsIgnoreCase("null") ? "" : outlet_endDate);

        final Switch hub_pause = dialog.findViewById(R.id.hub_pause);
        hub_pause.setChecked(isHub_pause);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(from_date);
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(todate);
            }
        });

        Button ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from_date.getText().toString().equals("") || todate.getText().toString().equals("")) {
                    Toast.makeText(fragment, "Select date", Toast.LENGTH_LONG).show();
                } else {
                    fragment.updateOutletDate(outlet_id, from_date.getText().toString(), todate.getText().toString(), dialog, hub_pause.isChecked() ? "1" : "0");
                }
            }
        });


        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

        DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The window size is set after show() so it applies to the created window. The width is
        // six sevenths of the screen with integer math: 1080 px gives 6480 / 7 = 925 px.
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * The picker opens on today's date and writes the choice into the given field as
     * year-month-day.
     */
    private void openDatePicker(final EditText to) {
        final Calendar c = Calendar.getInstance();
        final Calendar endCalendar = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                String month_show = "";
                // DatePicker months are 0-based, so 1 is added. Only the month is zero-padded:
                // monthOfYear 2 with day 5 gives "-03-5", because the day is written without
                // padding.
                if (monthOfYear + 1 > 9) {
                    month_show = String.valueOf(monthOfYear + 1);
                } else {
                    month_show = "0" + String.valueOf(monthOfYear + 1);
                }
                String date = String.valueOf(year) + "-" + month_show + "-" + String.valueOf(dayOfMonth);
                to.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }


    /**
     * Clears the container and builds one row per sub category. The started and required switches
     * are hidden on every row. A sub category with id "0" loses its frame and its own header and
     * slider rows, and shows its counters inline at once. Other sub categories keep their frame
     * and open their counters on demand.
     */
    private void loadSubCategoryList(LinearLayout layout_subcategory, List<SubCategory> subcat_list, SeekBar seek_bar_perc, Category categories) {
        layout_subcategory.removeAllViews();

        Log.i("kjnjmjnjmkjn", subcat_list.toString());
        for (final SubCategory subcategory : subcat_list) {
            View child1 = LayoutInflater.from(layout_subcategory.getContext()).inflate(R.layout.row_subcat_detail_sub, layout_subcategory, false);
            final TextView subcat_name = (TextView) child1.findViewById(R.id.subcat_name);
            subcat_name.setText(subcategory.getName());
            final SeekBar seek_bar = (SeekBar) child1.findViewById(R.id.seek_bar_perc_subcat);
            Switch started = (Switch) child1.findViewById(R.id.started);
            Switch required = (Switch) child1.findViewById(R.id.required);
            LinearLayout list_counter = (LinearLayout) child1.findViewById(R.id.list_counter);
            final TextView perc_text = (TextView) child1.findViewById(R.id.perc_text);
            TextView common_counter = child1.findViewById(R.id.common_counter);
            // More than one counter gives the label "Common,Counter"; zero or one counter gives
            // "Common".
            if (subcategory.getCounters_list().size() > 1) {
                common_counter.setText("Common,Counter");
            } else {
                common_counter.setText("Common");
            }

            LinearLayout lay_main = (LinearLayout) child1.findViewById(R.id.lay_main);
            LinearLayout lay_main_1 = (LinearLayout) child1.findViewById(R.id.lay_main_1);
            LinearLayout lay_main_2 = (LinearLayout) child1.findViewById(R.id.lay_main_2);
            final Button expand_view = (Button) child1.findViewById(R.id.expand_view);


            started.setVisibility(View.GONE);
            required.setVisibility(View.GONE);
            if (subcategory.getId().equals("0")) {
                lay_main.setBackgroundResource(0);
                lay_main_1.setVisibility(View.GONE);
                lay_main_2.setVisibility(View.GONE);
                list_counter.setVisibility(View.VISIBLE);
                // Inline counters get this row's seekbar as their parent. Their averages move that
                // bar, not the category bar directly.
                loadCountersList(list_counter, subcategory.getCounters_list(), seek_bar);
            } else {
                lay_main.setBackgroundResource(R.drawable.layout_round_shape_light_grey_bg);
                lay_main_1.setVisibility(View.VISIBLE);
                lay_main_2.setVisibility(View.VISIBLE);
            }

            if (subcategory.getCounters_list().size() > 0) {
                // A sub category with counters hides its own slider with INVISIBLE, which keeps
                // the space it takes, and offers the expand button. Without counters the slider is
                // shown and can be dragged.
                seek_bar.setVisibility(View.INVISIBLE);
                expand_view.setVisibility(View.VISIBLE);

            } else {
                seek_bar.setVisibility(View.VISIBLE);
                expand_view.setVisibility(View.GONE);
            }
            // The initial progress is set before the change listener is attached below, so loading
            // does not write back into the model or trigger a recalculation.
            seek_bar.setProgress(subcategory.getCompleted_perc());
            perc_text.setText(String.valueOf(subcategory.getCompleted_perc()));

            required.setChecked(subcategory.isRequired());
            started.setChecked(subcategory.isStarted());


            // The switches are hidden, but their listeners still write to the model and recompute
            // the category bar if the checked state changes.
            required.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    subcategory.setRequired(b);
                    resetPersentage_main_cat(subcat_list, seek_bar_perc);
                }
            });
            started.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    subcategory.setStarted(b);
                    resetPersentage_main_cat(subcat_list, seek_bar_perc);
                }
            });


            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The model is updated before the average is recomputed, so the new value
                    // counts. Moving this slider also changes the category seekbar, whose own
                    // listener then refreshes the category percentage text.
                    subcategory.setCompleted_perc(progress);
                    perc_text.setText(String.valueOf(progress) + "%");
                    resetPersentage_main_cat(subcat_list, seek_bar_perc);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            //setting initial value to primary task

            resetPersentage_main_cat(subcat_list, seek_bar_perc);


            expand_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing only hides the counters. Opening rebuilds them from the model, which
                    // keeps the values set earlier.
                    if (list_counter.getVisibility() == View.VISIBLE) {
                        list_counter.setVisibility(View.GONE);
                        expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down_black_20dp, 0, 0, 0);
                    } else {
                        list_counter.setVisibility(View.VISIBLE);
                        loadCountersList(list_counter, subcategory.getCounters_list(), seek_bar);
                        expand_view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_20dp, 0, 0, 0);
                    }
                }
            });

            subcat_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds one entry per counter with its percentage, work id, started and
                    // required flags as 1 or 0, date and sub-category id. The array is only
                    // logged. An empty counter list gives an empty array.
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (Counter counter : subcategory.getCounters_list()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("work_perc", counter.getCompleted_perc());
                            jsonObject.put("work_id", counter.getWork_id());
                            jsonObject.put("is_started", counter.isStarted() ? 1 : 0);
                            jsonObject.put("is_required", counter.isRequired() ? 1 : 0);
                            jsonObject.put("counter_date", counter.getCounter_date());
                            jsonObject.put("subcat_id", subcategory.getId());
                            jsonArray.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("gvgbgvfggfgffggg", jsonArray.toString());
                }
            });

            layout_subcategory.addView(child1);
        }
    }

    /**
     * Builds one row per counter into the given container. counter_seek is the parent sub
     * category's slider, which receives the average of this list.
     */
    private void loadCountersList(LinearLayout layout_subcategory, List<Counter> subcat_list, SeekBar counter_seek) {
        layout_subcategory.removeAllViews();

        Log.i("kjnjmjnjmkjn", subcat_list.toString());
        for (final Counter counter : subcat_list) {
            View child1 = LayoutInflater.from(layout_subcategory.getContext()).inflate(R.layout.row_subcat_detail, layout_subcategory, false);
            TextView subcat_name = (TextView) child1.findViewById(R.id.subcat_name);
            // A counter with id "0" is labelled "Common"; any other id is labelled "Counter"
            // followed by its name.
            subcat_name.setText(counter.getId().equals("0") ? "Common" : "Counter " + counter.getName());
            final SeekBar seek_bar = (SeekBar) child1.findViewById(R.id.seek_bar_perc_subcat);
            Switch started = (Switch) child1.findViewById(R.id.started);
            Switch required = (Switch) child1.findViewById(R.id.required);
            final LinearLayout lay_main = (LinearLayout) child1.findViewById(R.id.lay_main);
            final TextView perc_text = (TextView) child1.findViewById(R.id.perc_text);
            Button change_date = (Button) child1.findViewById(R.id.change_date);

            change_date.setText(counter.getCounter_date());
            TextView started_days_ago = (TextView) child1.findViewById(R.id.started_days_ago);
            started_days_ago.setText("Started " + counter.getStarted_ago() + " days ago");

            seek_bar.setProgress(counter.getCompleted_perc());
            perc_text.setText(String.valueOf(counter.getCompleted_perc()) + "%");

            required.setChecked(counter.isRequired());
            started.setChecked(counter.isStarted());
            // Required counters get a grey background and a draggable slider. Counters that are
            // not required get a red background and a slider that ignores touches. The same rule
            // runs again when the switch is toggled.
            if (counter.isRequired()) {
                lay_main.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg);
                seekbarEnableDisable(seek_bar, true);
            } else {
                lay_main.setBackgroundResource(R.drawable.layout_round_shape_red11_bg);
                seekbarEnableDisable(seek_bar, false);
            }

            change_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDatePicker(change_date, change_date.getContext(), counter);
                }
            });

            required.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    counter.setRequired(b);
                    // The model is changed first, so the recomputed parent average already
                    // includes or leaves out this counter.
                    resetPersentage_counter(subcat_list, counter_seek);
                    if (b) {
                        lay_main.setBackgroundResource(R.drawable.layout_round_shape_gray11_bg);
                        seekbarEnableDisable(seek_bar, true);
                    } else {
                        lay_main.setBackgroundResource(R.drawable.layout_round_shape_red11_bg);
                        seekbarEnableDisable(seek_bar, false);
                    }
                }
            });
            started.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    counter.setStarted(b);
                    resetPersentage_counter(subcat_list, counter_seek);
                }
            });


            seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    counter.setCompleted_perc(progress);
                    perc_text.setText(String.valueOf(progress) + "%");
                    resetPersentage_counter(subcat_list, counter_seek);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            //setting initial value to primary task
            resetPersentage_counter(subcat_list, counter_seek);

            // Installed after seekbarEnableDisable, so this listener replaces it. For a paused hub
            // every touch is consumed, whatever the required state, and each touch event shows the
            // toast.
            if (counter.isHub_pause()) {
                seek_bar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(seek_bar.getContext(), "Hub is freezed please contact admin..", Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
            }

            layout_subcategory.addView(child1);
        }
    }

    // Sets the category seekbar to the average of the required and started counters of all required and started sub categories
    private void resetPersentage_main_cat(List<SubCategory> subcat_list, SeekBar seek_bar_perc) {
        int total_counter_perc = 0;
        int effective_counter_hit = 0;
        for (SubCategory subcategory : subcat_list) {

            if (subcategory.isRequired() && subcategory.isStarted()) {
                for (Counter counters : subcategory.getCounters_list()) {
                    if (counters.isRequired() && counters.isStarted()) {
                        effective_counter_hit++;
                        total_counter_perc += counters.getCompleted_perc();
                    }
                }
            }
        }

        // Integer average over the hits. Example: counters at 100 and 50 in a required, started
        // sub category, plus one in a sub category that is not started, give 150 / 2 = 75. With
        // zero hits the division is skipped and the bar keeps its value.
        if (effective_counter_hit > 0) {
            int final_perc = total_counter_perc / effective_counter_hit;
            seek_bar_perc.setProgress(final_perc);
        }
    }

    // Sets the given seekbar to the average of the required and started counters
    private void resetPersentage_counter(List<Counter> secondary_list, SeekBar seek_bar_perc) {
        // Example: required, started counters at 50 and 75, plus a third that is not required at
        // 100, give 125 / 2 = 62, with the fraction dropped. When no counter qualifies, the
        // seekbar is left unchanged instead of being divided by zero.
        int total_counter_perc = 0;
        int effective_counter_hit = 0;
        for (Counter counters : secondary_list) {
            if (counters.isRequired() && counters.isStarted()) {
                effective_counter_hit++;
                total_counter_perc += counters.getCompleted_perc();
            }
        }

        if (effective_counter_hit > 0) {
            int final_perc = total_counter_perc / effective_counter_hit;
            seek_bar_perc.setProgress(final_perc);
        }
    }

    /**
     * Counts every counter in every sub category. The result is true only when there is at least
     * one counter and all of them are not required. Three counters, all not required, give true;
     * no counters give false.
     */
    private boolean getIsCompleteleyNotRequired(Category category) {
        int total = 0, count = 0;
        for (SubCategory subcat_list : category.getSubcat_list()) {
            for (Counter counters : subcat_list.getCounters_list()) {
                if (!counters.isRequired()) {
                    count++;
                }
                total++;
            }
        }
        if (total > 0 && total == count) {
            return true;
        }
        return false;
    }

    /**
     * Each call replaces the seekbar's touch listener. Returning false lets the SeekBar handle the
     * drag itself, and returning true consumes the touch so the slider cannot move.
     */
    private void seekbarEnableDisable(SeekBar seek_bar, final boolean enabled) {
        seek_bar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (enabled) return false;
                return true;
            }
        });
    }


    /**
     * The counter version of the picker uses the given Context, starts on today and writes the
     * chosen date to the button's text, its tag and the Counter model.
     */
    private void openDatePicker(final Button change_date, Context context, final Counter counter) {
        final Calendar c = Calendar.getInstance();
        final Calendar endCalendar = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR); // current year
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        try {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    String month_show = "";
                    // The month is 0-based and is padded to two digits; the day is written without
                    // padding, as in the outlet picker.
                    if (monthOfYear + 1 > 9) {
                        month_show = String.valueOf(monthOfYear + 1);
                    } else {
                        month_show = "0" + String.valueOf(monthOfYear + 1);
                    }
                    String date = String.valueOf(year) + "-" + month_show + "-" + String.valueOf(dayOfMonth);
                    change_date.setText(date);
                    change_date.setTag(date);
                    // Only the in-memory counter changes here. The new date is included as
                    // counter_date the next time the sub-category name's JSON list is built.
                    counter.setCounter_date(date);
                }
            }, mYear, mMonth, mDay);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // The picker is shown first, then the counter's current date is checked as
            // yyyy-MM-dd. A null or unparseable date is only logged.
            datePickerDialog.show();
            Date startDate = sdf.parse(counter.getCounter_date());
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException ex) {
            Log.i("fgfvgfcfcfcfcfcfc", ex.getMessage());
            ex.printStackTrace();
        }

    }


}
