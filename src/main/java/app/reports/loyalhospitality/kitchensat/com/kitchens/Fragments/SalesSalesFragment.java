/*
 * Shows a sales report: it fetches per-outlet totals for a date range, draws them as a bar chart
 * with a matching row of outlet buttons, and drills down from an outlet into its brands and from a
 * brand into its items. getSalesData, loadBrandData and loadItemData post form requests through
 * VolleySingleton and keep the raw JSON in graph_resp, brand_resp and item_resp. populategraph,
 * populateBrandList and populateItemList parse those strings under the current s_type and d_type,
 * so changing a filter redraws from the cached text without a new request. Every date path (today
 * or yesterday, a week, a month, a from/to dialog) ends in getSalesData, which stores the range
 * for later brand and item requests. The isLevel1 and isLevel2 flags track whether the brand or
 * the item list is active, and they decide what the spreadsheet export writes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandAdapter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemListAdapter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Brand;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Iteml;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.SalesMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ListSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every BrandAdapter2 built here receives this fragment as its event listener, so row events from
 * the brand list arrive in onEvent.
 */
public class SalesSalesFragment extends Fragment implements BrandAdapter2.EventListener {
    RecyclerView recyclerView, recyclerView2;
    LinearLayout chart_view;
    private RecyclerView.Adapter mAdapter, mAdapter2;
    private RecyclerView.LayoutManager layoutManager, layoutManager2;
    RelativeLayout progress_main;
    TextView progress_text;
    BarChart chart;
    /**
     * s_type selects the channel: "ALL" sums both, "TA" takes the take-away fields, and any other
     * value takes the online_hd fields. d_type is "Amount" for money values, and any other text
     * selects order counts. graph_resp, brand_resp and item_resp hold the last raw JSON answers,
     * so the populate methods can rerun without a network call. sort_order alternates between "up"
     * and "down" on each brand header tap.
     */
    String jsondata = "", s_type = "ALL", d_type = "Amount", outlet_sel = "",
            graph_resp = "", brand_resp = "", item_resp = "", sort_order = "up";
    ArrayList<String> outlet_list;
    JSONArray m_jArry;
    RadioGroup list_bub, sale_type, rad_distype, day_radio;
    View viewx, brand_head_lin, item_line_header;
    EditText filter_list1;
    Button refresh, load_more, export_toexcel, back_show_main;
    TextView aov_tot_footer, count_tot_footer, amout_tot_footer,
            amout_tot_footer_itemwise, gross_Sales;
    /**
     * item_load_brand_id is the brand id that the load_more button passes to loadItemData.
     */
    int offset = 0, limit = 20, item_load_brand_id = 0;
    LinearLayout sales_total_footer_view, sales_total_footer_view_itemwise;
    LinearLayout brand_list_header, item_list_header;
    TextView total_amt, total_cnt, brand_today, brand_yesterday, brand_lastweek,
            item_today, item_yesterday, item_lastweek, brand_aov, export;
    String item_sort_order = "today";
    /**
     * inputitems_sorted holds the rows parsed by populateItemList. The item search and the
     * item-level spreadsheet both read from it.
     */
    List<Iteml> inputitems_sorted, inputitx;
    RadioButton weekly, monthly, daywise;
    String month_filter = "";
    /**
     * input2 is the full parsed brand list. populateBrandList clears and refills it, and the
     * search filter and back button build adapters from it, so filtering never removes rows from
     * it.
     */
    List<Brand> input2 = new ArrayList<>();
    /**
     * Keyed by powers of one thousand, so format() can use floorEntry to pick the largest one not
     * above a value.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * isLevel1 is set when an outlet's brand list becomes active and isLevel2 when the item list
     * does. Every setter in this class leaves at most one of them true, and with both false the
     * spreadsheet button does nothing.
     */
    boolean isLevel1 = false, isLevel2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sales_sales_fragment, container, false);
        // The views must be bound before the listeners below are attached, because those listeners
        // dereference these fields.
        initialiseViews(view);
        // The first load covers today only: the same yyyy-MM-dd string is both the start and the
        // end of the range.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String filter_date = dateformat.format(cal.getTime());
        getSalesData(filter_date, filter_date);


        // Switching between amount and count redraws the chart and the brand list from the cached
        // responses. d_type is the button's label text, so the label must read exactly "Amount" to
        // select money values.
        rad_distype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonID = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
                d_type = radioButton.getText().toString();
                populategraph();
                populateBrandList();
            }
        });
        // The channel label becomes s_type and both views redraw from cache. The labels must match
        // the "ALL" and "TA" strings that the populate methods compare against.
        sale_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonID = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
                s_type = radioButton.getText().toString();

                populategraph();
                populateBrandList();
            }
        });
        // The day buttons are told apart by tag: "yesterday" requests the previous calendar day
        // and "today" the current one, each as a one-day range. A button with any other tag sends
        // no request from here.
        day_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonID = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
                if (radioButton.getTag().toString().equals("yesterday")) {
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -1);
                    String filter_date = dateformat.format(cal.getTime());

                    getSalesData(filter_date, filter_date);

                } else if (radioButton.getTag().toString().equals("today")) {
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar cal = Calendar.getInstance();
                    String filter_date = dateformat.format(cal.getTime());
                    getSalesData(filter_date, filter_date);
                }

            }
        });
        // Checking an outlet button requests that outlet's brands for the range of the last
        // getSalesData call and marks the brand level as active. clearCheck in populategraph also
        // fires this listener with id -1; findViewById then returns null and getTag throws. The
        // catch turns that into a silent no-op, so the flags stay as they were.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    int radioButtonID = group.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
                    loadBrandData(radioButton.getTag().toString(), filtet_from, filter_to);
                    isLevel1 = true;
                    isLevel2 = false;
                } catch (NullPointerException e) {
                }

            }
        });
        // Each tap sorts by the column with the current order and then flips it, so repeated taps
        // alternate between "up" and "down". The order is shared by all brand columns, so moving
        // to another column continues from the last state.
        brand_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("today", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        brand_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("yesterday", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        brand_lastweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("weekly", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        // Returns from the item list to the brand list: it hides the item views and load_more,
        // shows the brand views and restores level 1. The search text is cleared and the adapter
        // is rebuilt from the full input2, so any search applied before drilling down is dropped.
        back_show_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_list_header.setVisibility(View.GONE);
                item_line_header.setVisibility(View.GONE);
                back_show_main.setVisibility(View.GONE);
                sales_total_footer_view_itemwise.setVisibility(View.GONE);
                load_more.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);

                brand_list_header.setVisibility(View.VISIBLE);
                brand_head_lin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                sales_total_footer_view.setVisibility(View.VISIBLE);
                isLevel1 = true;
                isLevel2 = false;
                filter_list1.setText("");
                filter_list1.setHint("Search Brand here...");

                mAdapter = new BrandAdapter2(input2, SalesSalesFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Requests the item list again for item_load_brand_id, starting from offset 0.
        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadItemData(item_load_brand_id, 0, v);
            }
        });
        // Runs on every layout pass and mirrors the spinner's visibility to the host through
        // resetVisibility; the cast means the host activity must be a SalesMainView. The null
        // check skips the call once the fragment is detached.
        progress_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibility = progress_main.getVisibility();
                if ((SalesMainView) getActivity() != null) {
                    if (visibility == View.VISIBLE) {
                        ((SalesMainView) getActivity()).resetVisibility(true);
                    } else {
                        ((SalesMainView) getActivity()).resetVisibility(false);
                    }
                }
            }
        });
        item_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        item_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        item_lastweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        brand_aov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("weekly", sort_order);
                sort_order = sort_order.equals("up") ? "down" : "up";
            }
        });
        // The day-wise option opens the from/to date dialog; a request is sent only when that
        // dialog's OK button is pressed.
        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFtodialouge();
            }
        });

        /*for weekly radio button click listner*/
        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formatting today and parsing it back yields a Date at midnight, which then seeds
                // a Calendar to read the week number. That number follows the default locale's
                // week rules.
                Date date = Calendar.getInstance().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String dateString = dateFormat.format(date);

                Date date2 = null;
                try {
                    date2 = dateFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date2); // convert the Date to a Calendar

                int week_no = calendar.get(Calendar.WEEK_OF_YEAR);
                Log.i("week_no", String.valueOf(week_no));

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_weeks);
                dialog.setCanceledOnTouchOutside(false);
                TextView header = (TextView) dialog.findViewById(R.id.week_header);
                header.setText("Select Week");
                final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
                // Adds one button per week, from the current week down to week 1, newest first.
                // Each button's id and tag are its week number, so the OK handler can read the
                // week back from the tag.
                if (week_no != 0) {
                    for (int j = week_no; j > 0; j--) {
                        RadioButton radioButton = new RadioButton(getActivity());
                        radioButton.setId(j);
                        radioButton.setText("Week " + String.valueOf(j));
                        radioButton.setTag(j);
                        radioGroup.addView(radioButton);
                    }
                }
                Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
                filter_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int radioButtonID = radioGroup.getCheckedRadioButtonId();
                            RadioButton radioButton = dialog.findViewById(radioButtonID);
                            // The range starts on the Monday of the chosen week and ends on the
                            // Sunday of the following week number; the year and other fields come
                            // from the current date. Where weeks start on Sunday, the Sunday of
                            // week N+1 is the day after week N's Saturday, so the range runs from
                            // Monday to the next Sunday.
                            Calendar stwek_cal = Calendar.getInstance();
                            stwek_cal.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(radioButton.getTag().toString()));
                            stwek_cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                            Calendar endweek_cal = Calendar.getInstance();
                            endweek_cal.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(radioButton.getTag().toString()) + 1);
                            endweek_cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

                            String filter_date = dateformat.format(stwek_cal.getTime());
                            String todate = dateformat.format(endweek_cal.getTime());
                            getSalesData(filter_date, todate);

                            // The chosen week number is stored as the weekly button's tag.
                            weekly.setTag(radioButton.getTag().toString());
                            dialog.cancel();
                        } catch (NullPointerException e) {
                            // With no week checked, findViewById(-1) returns null and getTag
                            // throws; the catch asks the user to pick one and leaves the dialog
                            // open.
                            Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();

                        }

                    }
                });
                Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
                filter_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
        /*for monthly radio button click listner*/
        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDateMonth();
            }
        });

        // The intro screen opens only when the stored display_description_status is "1"; a missing
        // preference reads as "" and skips it.
        boolean display_status = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("display_description_status", "").equals("1") ? true : false;
        if (display_status) {
            Intent intent = new Intent(getActivity(), ActivityIntro.class);
            intent.putExtra("header", "Sales");
            intent.putExtra("page", "Sales");
            startActivity(intent);

        }
        return view;
    }

    /**
     * Fills a radio button with a picked date. The picker's month is zero-based, so one is added,
     * and only months below ten get a leading zero. The day is written as it comes, so the fifth
     * day of month index 2 becomes year-03-5.
     */
    private void openDatePicker(final RadioButton to) {
        Calendar calendar = Calendar.getInstance();
        Calendar datecalendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month = month + 1;
                String final_date = "";
                if (month > 9) {
                    final_date = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(dayOfMonth);
                } else {
                    final_date = String.valueOf(year) + "-0" + String.valueOf(month) + "-" + String.valueOf(dayOfMonth);
                }
                to.setText(final_date);
            }
        }, year, month, day);
        // The picker cannot go past today.
        datePickerDialog.getDatePicker().setMaxDate(datecalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Shared by the two month-picker listeners: month_no and year carry the last picked month and
     * year, so a year change reuses the current month and a month change reuses the current year.
     */
    String month, filter_month, filter_date;
    int year, month_no;

    /**
     * Opens a month-and-year picker seeded with the current month. The date-set callback is empty,
     * so nothing is sent on confirm; instead, each month change and each year change computes that
     * full month's range and calls getSalesData at once.
     */
    private void setDateMonth() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month_no = calendar.get(Calendar.MONTH);
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(getActivity(), new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {

            }
        }, year, month_no);

        builder.setActivatedMonth(month_no)
                .setMinYear(2015)
                .setActivatedYear(year)
                .setMaxYear(2050)
                .setTitle("Select month and year")
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                        Log.i("hgbgh", String.valueOf(selectedMonth) + String.valueOf(year));

                        // selectedMonth is zero-based; filter_month stores the one-based number,
                        // so month index 0 gives "1".
                        month = getMonthForInt(selectedMonth);
                        month_no = selectedMonth;
                        filter_date = "";
                        int currentmonth = month_no;
                        filter_month = String.valueOf(currentmonth + 1);


                        // c is the first day of the chosen month and year.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.MONTH, currentmonth);
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        c.set(Calendar.YEAR, year);

                        // m is set to day 1 before the month's length is read, so the current day
                        // of the month cannot roll the date into the next month. getActualMaximum
                        // then gives the last day, e.g. 29 for month index 1 in a leap year and 30
                        // for index 3.
                        Calendar m = Calendar.getInstance();
                        m.set(year, currentmonth, 1);
                        m.set(Calendar.DAY_OF_MONTH, m.getActualMaximum(Calendar.DATE));
                        m.set(Calendar.YEAR, year);
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String filter_Fdate = dateformat.format(c.getTime());
                        String filter_Todate = dateformat.format(m.getTime());
                        // The month range is also kept in filter_from and todate_filter;
                        // getSalesData separately records it in filtet_from and filter_to.
                        filter_from = filter_Fdate;
                        todate_filter = filter_Todate;
                        getSalesData(filter_Fdate, filter_Todate);
                    }
                }).setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
            @Override
            public void onYearChanged(int selectedYear) {
                // A year change keeps the month last chosen (or the current month if none was
                // chosen) and recomputes its first and last day in the new year.
                Log.i("hgbgh", String.valueOf(month_no) + String.valueOf(selectedYear));
                year = selectedYear;
                filter_date = "";
                int currentmonth = month_no;
                filter_month = String.valueOf(currentmonth + 1);

                Calendar c = Calendar.getInstance();
                c.set(Calendar.MONTH, currentmonth);
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.YEAR, selectedYear);

                Calendar m = Calendar.getInstance();
                m.set(selectedYear, currentmonth, 1);
                m.set(Calendar.DAY_OF_MONTH, m.getActualMaximum(Calendar.DATE));
                m.set(Calendar.YEAR, selectedYear);

                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                String filter_Fdate = dateformat.format(c.getTime());
                String filter_Todate = dateformat.format(m.getTime());
                filter_from = filter_Fdate;
                todate_filter = filter_Todate;

                getSalesData(filter_Fdate, filter_Todate);
            }
        }).build().show();
    }

    /**
     * Offers the months of the current year in a radio list, newest first, with each button's id
     * and tag set to the zero-based month. When the current month is January (index 0), the list
     * stays empty.
     */
    private void loadMonthList() {
        final Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_weeks);
        dialog.setCanceledOnTouchOutside(false);

        TextView header = (TextView) dialog.findViewById(R.id.week_header);
        header.setText("Select Month");
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rad_weeks);
        if (month != 0) {
            for (int j = month; j >= 0; j--) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setId(j);
                radioButton.setText(getMonthForInt(j));
                radioButton.setTag(j);
                radioGroup.addView(radioButton);
            }
        }
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int radioButtonID = radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = dialog.findViewById(radioButtonID);
                    // The tag is the zero-based month; month is its one-based text, which is later
                    // stored in month_filter.
                    int mon = Integer.parseInt(radioButton.getTag().toString());
                    String month = String.valueOf(mon + 1);

                    // The range runs from the first to the last day of that month in the current
                    // year; m is set to day 1 before its actual maximum is read, as in
                    // setDateMonth.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MONTH, mon);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);

                    Calendar m = Calendar.getInstance();
                    m.set(m.get(Calendar.YEAR), mon, 1);
                    m.set(Calendar.DAY_OF_MONTH, m.getActualMaximum(Calendar.DATE));

                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

                    String filter_Fdate = dateformat.format(calendar.getTime());
                    String filter_Todate = dateformat.format(m.getTime());

                    getSalesData(filter_Fdate, filter_Todate);

                    month_filter = month;
                    dialog.cancel();
                } catch (NullPointerException e) {
                    // Pressing OK with nothing checked makes findViewById return null and getTag
                    // throw, so this prompt is shown and the dialog stays open.
                    Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();

                }

            }
        });
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Returns the full month name from the default locale's symbols for indexes 0 to 11, and
     * "wrong" for any other value.
     */
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];
        }
        return month;
    }

    /**
     * Binds the views, gives both lists a linear layout manager, and attaches the search watcher
     * and both export buttons. It also keeps the root view in viewx, which loadItemData later
     * searches for the checked outlet button.
     */
    private void initialiseViews(View view) {
        chart = (BarChart) view.findViewById(R.id.barchart);
        recyclerView = (RecyclerView) view.findViewById(R.id.outlet_list);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.item_list);
        aov_tot_footer = (TextView) view.findViewById(R.id.aov_tot_footer);
        count_tot_footer = (TextView) view.findViewById(R.id.count_tot_footer);
        amout_tot_footer = (TextView) view.findViewById(R.id.amout_tot_footer);
        sales_total_footer_view = (LinearLayout) view.findViewById(R.id.sales_total_footer_view);
        sales_total_footer_view_itemwise = (LinearLayout) view.findViewById(R.id.sales_total_footer_view_itemwise);
        amout_tot_footer_itemwise = (TextView) view.findViewById(R.id.amout_tot_footer_itemwise);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);
        progress_text = (TextView) view.findViewById(R.id.progress_text);

        outlet_list = new ArrayList<>();
        list_bub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        sale_type = (RadioGroup) view.findViewById(R.id.sale_type);
        rad_distype = (RadioGroup) view.findViewById(R.id.rad_distype);
        day_radio = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        recyclerView.setNestedScrollingEnabled(false);
        total_amt = (TextView) view.findViewById(R.id.total_amt);
        total_cnt = (TextView) view.findViewById(R.id.total_cout);
        brand_list_header = (LinearLayout) view.findViewById(R.id.list_header);
        brand_head_lin = view.findViewById(R.id.list_brand_header_line);

        item_list_header = (LinearLayout) view.findViewById(R.id.list_items);
        item_line_header = view.findViewById(R.id.list_items_header);
        brand_today = (TextView) view.findViewById(R.id.brand_today);
        brand_yesterday = (TextView) view.findViewById(R.id.brand_yesterday);
        brand_lastweek = (TextView) view.findViewById(R.id.brand_weekly);
        back_show_main = (Button) view.findViewById(R.id.back_show_main);

        inputitems_sorted = new ArrayList<>();

        load_more = (Button) view.findViewById(R.id.load_more);
        item_today = (TextView) view.findViewById(R.id.item_today);
        item_yesterday = (TextView) view.findViewById(R.id.item_yesterday);
        item_lastweek = (TextView) view.findViewById(R.id.item_lastweek);
        inputitx = new ArrayList<>();

        weekly = (RadioButton) view.findViewById(R.id.weekly);
        monthly = (RadioButton) view.findViewById(R.id.monthly);
        daywise = (RadioButton) view.findViewById(R.id.daywise);

        // The weekly column header shows today's weekday, e.g. "Last MON" on a Monday.
        brand_lastweek.setText("Last " + getWeekName());
        chart_view = (LinearLayout) view.findViewById(R.id.chart_view);
        brand_aov = (TextView) view.findViewById(R.id.brand_aov);
        export = (TextView) view.findViewById(R.id.export);
        gross_Sales = (TextView) view.findViewById(R.id.gross_Sales);
        filter_list1 = (EditText) view.findViewById(R.id.filter_list1);
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search targets whichever list is visible: the brand list when recyclerView
                // shows, otherwise the item list. Matching is a case-insensitive substring test,
                // so empty text keeps every row, and input2 and inputitems_sorted themselves are
                // left unchanged.
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    List<Brand> filterdNames = new ArrayList<>();
                    //looping through existing elements
                    for (Brand brand : input2) {
                        //if the existing elements contains the search input
                        if (brand.getName().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                            //adding the element to filtered list
                            filterdNames.add(brand);
                        }
                    }
                    //showing the filtered list in a new adapter
                    mAdapter = new BrandAdapter2(filterdNames, SalesSalesFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<Iteml> filterdNames = new ArrayList<>();
                    //looping through existing elements
                    for (Iteml food : inputitems_sorted) {
                        //if the existing elements contains the search input
                        if (food.getName().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                            //adding the element to filtered list
                            filterdNames.add(food);
                        }
                    }
                    //showing the filtered list in a new adapter
                    mAdapter2 = new ItemListAdapter2(filterdNames);
                    recyclerView2.setAdapter(mAdapter2);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permissions are requested at run time only from API 23 on; older
                // versions grant them at install, so the chart image is exported directly. The
                // image is saved only when both permissions are granted, and a rationale request
                // simply continues without showing an explanation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        Utililitis.exportImage(getActivity(), chart_view);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else {
                    Utililitis.exportImage(getActivity(), chart_view);
                }

            }
        });
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The level flags choose the dataset: the brand list at level 1, the item list at
                // level 2. An empty or null list shows "No list found", and with neither flag set
                // nothing happens. Permissions are handled as in the image export above.
                if (isLevel1) {
                    if (input2 != null && input2.size() > 0) {
                        Log.i("ghghhg", "Level1");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if (isLevel2) {
                    if (inputitems_sorted != null && inputitems_sorted.size() > 0) {
                        Log.i("ghghhg", "Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if (report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        viewx = view;

    }

    /**
     * Names the workbook with a yyyyMMddHHmmss timestamp and puts it in a folder under the
     * external storage root, creating the folder first when it is absent. Cell write errors are
     * only logged, so a partly filled sheet is still saved. An IOException from creating, writing
     * or closing shows a failure toast and returns before the success toast and the hand-off to
     * Utililitis.exportExcel.
     */
    private void exportToExcel() {
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //Saving file in external storage

        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");

        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        //file path
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            //Excel sheet name. 0 represents first sheet
            if (isLevel1) {
                WritableSheet sheet = workbook.createSheet("Sales BrandWise Report", 0);
                try {
                    // column and row
                    sheet.addCell(new Label(0, 0, "Brand"));
                    sheet.addCell(new Label(1, 0, "Amount"));
                    sheet.addCell(new Label(2, 0, "Count"));
                    sheet.addCell(new Label(3, 0, "AOV"));
                    int i = 1;

                    // Rows come from the current adapter's values, so the sheet follows the list
                    // shown on screen. setScale(0, 0) uses rounding mode 0, BigDecimal.ROUND_UP,
                    // which rounds away from zero, so 12.3 becomes 13.
                    for (Brand thisBrand : ((BrandAdapter2) mAdapter).getValues()) {
                        sheet.addCell(new Label(0, i, thisBrand.getName()));
                        sheet.addCell(new Label(1, i, thisBrand.getSales_today().setScale(0, 0).toString()));
                        sheet.addCell(new Label(2, i, thisBrand.getSale_yestrday().setScale(0, 0).toString()));

                        try {
                            // AOV here is integer division of the two long values, e.g. 1050 and 4
                            // give 262. A zero divisor throws ArithmeticException, and the cell
                            // gets "0".
                            long aov = (thisBrand.getSales_today().longValue()) / (thisBrand.getSale_yestrday().longValue());
                            sheet.addCell(new Label(3, i, String.valueOf(aov)));

                        } catch (ArithmeticException e) {
                            sheet.addCell(new Label(3, i, "0"));

                        }
                        i++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // Only one of the two level blocks writes a sheet, because the flags are never both
            // true.
            if (isLevel2) {
                WritableSheet sheet = workbook.createSheet("Sales ItemWise Report", 0);
                try {
                    // column and row
                    sheet.addCell(new Label(0, 0, "Item"));
                    sheet.addCell(new Label(1, 0, "Amount"));
                    sheet.addCell(new Label(2, 0, "Count"));

                    int i = 1;

                    // Item rows go through format(), so the cells hold abbreviated text such as
                    // "1.2k" for 1234 rather than exact numbers.
                    for (Iteml thisItem : inputitems_sorted) {
                        sheet.addCell(new Label(0, i, thisItem.getName()));
                        sheet.addCell(new Label(1, i, format(thisItem.getSales_today().longValue()).toString()));
                        sheet.addCell(new Label(2, i, format(thisItem.getSale_yestrday().longValue()).toString()));

                        i++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }


            // close() runs in finally, so the workbook is closed even when write() throws; that
            // IOException still reaches the outer catch.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // The saved file is handed to Utililitis.exportExcel after the toast.
        Utililitis.exportExcel(getActivity(), file);

    }


    /**
     * Shows a from/to dialog whose fields open date pickers. OK sends both texts to getSalesData
     * as they stand, including empty text for a field that was never set. The hub_pause switch in
     * this layout is hidden.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);

        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        Switch hub_pause = (Switch) dialog.findViewById(R.id.hub_pause);
        hub_pause.setVisibility(View.GONE);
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
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSalesData(from_date.getText().toString(), todate.getText().toString());
                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The dialog width is six sevenths of the screen, e.g. 1080 px gives 925 px after integer
        // division; the height wraps the content.
        int required_width = 6 * screenWidth / 7;
        dialog.getWindow().setLayout(required_width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Uses the same date formatting as the radio-button overload, but this picker sets no maximum
     * date.
     */
    private void openDatePicker(final EditText to) {
        Calendar calendar = Calendar.getInstance();
        Calendar datecalendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month = month + 1;
                String final_date = "";
                if (month > 9) {
                    final_date = String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(dayOfMonth);
                } else {
                    final_date = String.valueOf(year) + "-0" + String.valueOf(month) + "-" + String.valueOf(dayOfMonth);
                }
                to.setText(final_date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * filtet_from and filter_to hold the range of the last getSalesData call and feed the outlet
     * listener and loadItemData; filter_from and todate_filter are written only by the month
     * picker.
     */
    String filtet_from = "", filter_to = "", filter_from = "", todate_filter = "";

    /**
     * Stores the range, shows the spinner and posts the range with the stored ids. A success keeps
     * the body in graph_resp and redraws through populategraph, which hides the spinner. A failure
     * hides the spinner and shows a connection toast. Responses that arrive after the fragment has
     * left its activity are dropped.
     */
    private void getSalesData(final String fdate, final String todate) {
        filtet_from = fdate;
        filter_to = todate;
        progress_main.setVisibility(View.VISIBLE);
        final String url = Global.outlet_graph2 + "_new";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return;
                        Log.i("xxcv", response);
                        graph_resp = response;
                        populategraph();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when the queue sends the request and reads the "userinfo"
                // preferences then. The "kitchens" value goes out as outlet_ids and the "outlets"
                // value as brand_ids; each is "" when missing.
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                Log.i("rrtx", kitchens);
                params.put("outlet_ids", kitchens);
                params.put("brand_ids", outlets);
                params.put("from_date", fdate);
                params.put("to_date", todate);
                Log.i("desdtghffxs", params.toString());
                return params;
            }
        };

        // The first attempt waits up to 500000 ms, Volley's timeout unit, with the default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the shared queue of VolleySingleton, which is created from the
        // activity's base context.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Switches the export to item level, then posts the outlet, the given brand and the stored
     * range. The answer is kept in item_resp and shown by populateItemList, and the spinner is
     * hidden on either outcome.
     */
    public void loadItemData(final int brand_id, int offset, View view) {

        isLevel2 = true;
        isLevel1 = false;
        progress_main.setVisibility(View.VISIBLE);
        final String url = Global.load_items2 + "_new";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp = response;
                        populateItemList();
                        Log.i("ressspvfg", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The outlet id is read from whichever outlet button is checked when the request
                // is sent. With none checked, the lookup returns null and getTag throws.
                RadioButton radioButton = (RadioButton) viewx.findViewById(list_bub.getCheckedRadioButtonId());
                String outlet_id = radioButton.getTag().toString();
                params.put("outlet_ids", outlet_id);
                params.put("brand_ids", String.valueOf(brand_id));
                params.put("from_date", filtet_from);
                params.put("to_date", filter_to);
                Log.i("resssrefffpvfg", params.toString());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses graph_resp into one bar and one outlet button per row, and totals amounts, counts and
     * gross sales for the channel in s_type. An empty or malformed graph_resp (such as "" before
     * the first answer) throws at once into the catch, leaving the chart, buttons and totals as
     * they were.
     */
    private void populategraph() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(graph_resp);
            // The outlet buttons are rebuilt from this answer, so a new range's outlets stand in
            // the order of its bars.
            list_bub.clearCheck();
            list_bub.removeAllViews();
            outlet_list.clear();
            List<BarEntry> Outlet_chart = new ArrayList<>();
            // names keeps the outlet labels in row order for the x axis.
            ArrayList<String> names = new ArrayList<String>();
            double gross_sales = 0.0, gross_amt = 0.0, gross_cnt = 0.0;
            for (int i = 0; i < jsonArray.length(); i++) {
                double outlet_gross = 0.0, amount;
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // d_type decides only the bar height; the totals always add both amounts and
                // counts. With "ALL" and "Amount", a row with online_hd 500, take_away 300 and
                // counts 5 and 3 draws a bar of 800, adds 800 to total_amt and adds 8 to
                // total_cnt.
                if (s_type.equals("ALL")) {
                    if (d_type.equals("Amount")) {
                        amount = jsonObject.getDouble("online_hd") + jsonObject.getDouble("take_away");
                    } else {
                        amount = jsonObject.getDouble("online_hd_count") + jsonObject.getDouble("take_away_count");
                    }
                    gross_amt = gross_amt + jsonObject.getDouble("online_hd") + jsonObject.getDouble("take_away");
                    gross_cnt = gross_cnt + jsonObject.getDouble("online_hd_count") + jsonObject.getDouble("take_away_count");

                    outlet_gross = jsonObject.getDouble("gross_online_hd") + jsonObject.getDouble("gross_take_away");
                    gross_sales = gross_sales + outlet_gross;

                } else if (!s_type.equals("TA")) {
                    if (d_type.equals("Amount")) {
                        amount = jsonObject.getDouble("online_hd");
                    } else {
                        amount = jsonObject.getDouble("online_hd_count");
                    }
                    gross_amt = gross_amt + jsonObject.getDouble("online_hd");
                    gross_cnt = gross_cnt + jsonObject.getDouble("online_hd_count");
                    outlet_gross = jsonObject.getDouble("gross_online_hd");
                    gross_sales = gross_sales + outlet_gross;
                } else {
                    if (d_type.equals("Amount")) {
                        amount = jsonObject.getDouble("take_away");
                    } else {
                        amount = jsonObject.getDouble("take_away_count");
                    }
                    gross_amt = gross_amt + jsonObject.getDouble("take_away");
                    gross_cnt = gross_cnt + jsonObject.getDouble("take_away_count");

                    outlet_gross = jsonObject.getDouble("gross_take_away");
                    gross_sales = gross_sales + outlet_gross;

                }
                // The totals are rewritten on every row, so after the loop the labels hold the
                // sums over all rows. The count is truncated to an int and the amounts are
                // rounded.
                total_amt.setText(String.valueOf(Math.round(gross_amt)));
                total_cnt.setText(String.valueOf((int) gross_cnt));
                gross_Sales.setText(String.valueOf(Math.round(gross_sales)));
                // Bar i and button i line up only while every outlet id in the answer is distinct,
                // because addToOutlet skips ids it has already seen.
                addToOutlet(jsonObject.getString("outlet_name"), jsonObject.getString("outlet_id"));
                Outlet_chart.add(new BarEntry(i, (float) amount));
                names.add(jsonObject.getString("outlet_name"));
                list_bub.clearCheck();
                // Emptying brand_resp makes populateBrandList fail its parse and give the brand
                // list an empty adapter, so a chart redraw drops the previous outlet's brands
                // until an outlet is checked again.
                brand_resp = "";
                populateBrandList();


            }

            BarDataSet barDataSet = new BarDataSet(Outlet_chart, "Outlets");
            BarData theData = new BarData(barDataSet);
            // Bars sit one x unit apart, so a width of 0.9 leaves a small gap between neighbours.
            theData.setBarWidth(0.9f);
            Description desc = new Description();
            desc.setText("");
            desc.setTextColor(Color.WHITE);
            barDataSet.setHighLightColor(Color.BLACK);
            barDataSet.setColors(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark));
            // IndexAxisValueFormatter labels the bar at x = i with names[i], which is why x uses
            // the row index.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(names));
            chart.getXAxis().isCenterAxisLabelsEnabled();
            chart.getXAxis().setGranularity(1f);
            chart.setDescription(desc);
            chart.setData(theData);

            chart.setFitBars(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerTapEnabled(true);
            // The visible span is kept between 8 and 12 x units, so with more than 12 outlets the
            // chart scrolls sideways and zooming in stops at 8 bars.
            chart.setVisibleXRangeMaximum(12);
            chart.setVisibleXRangeMinimum(8);
            chart.getXAxis().setLabelCount(names.size());
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setTextSize(10);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getLegend().setEnabled(false);
            chart.getXAxis().setGranularityEnabled(true);
            chart.setDrawValueAboveBar(false);
            chart.getBarData().setDrawValues(true);
            // The later call wins, so values are drawn above the bars.
            chart.setDrawValueAboveBar(true);
            // Both axes start at zero, so bar heights are proportional to their values.
            chart.getAxisLeft().setAxisMinimum(0);
            chart.getAxisRight().setAxisMinimum(0);
            chart.animateXY(1000, 1000);

            chart.invalidate();
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // The bar's x value is its row index, so it picks the matching outlet button.
                    // Checking that button fires the list_bub listener, which loads that outlet's
                    // brands.
                    int x_p = (int) e.getX();
                    RadioButton radioButton = (RadioButton) list_bub.getChildAt(x_p);
                    radioButton.setChecked(true);


                }

                @Override
                public void onNothingSelected() {

                }
            });

            chart.animateXY(1000, 1000);
            chart.invalidate();
            // Only the left axis stays visible, and its minimum of zero still applies.
            chart.getAxisRight().setEnabled(false);
            // The spinner is hidden here only after a successful parse; the global layout listener
            // then tells the host that it is gone.
            progress_main.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Parses item_resp into Iteml rows with exact BigDecimal arithmetic and switches the screen to
     * the item list. When called from the brand level, clearing the search runs the watcher while
     * the brand list is still visible, so the brand adapter is rebuilt from the full input2.
     */
    private void populateItemList() {
        filter_list1.setText("");
        filter_list1.setHint("Search Item here...");
        BigDecimal aov_dec = new BigDecimal(0);
        BigDecimal amount = new BigDecimal(0);
        BigDecimal aov_today_dec = new BigDecimal(0);
        BigDecimal sales_grand_tot = new BigDecimal(0);

        inputitems_sorted.clear();
        try {
            JSONArray jsonArray = new JSONArray(item_resp);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String item_name = jsonObject.getString("itemname");

                // Each amount is (ta_amt + hd_amt) × itemqty, computed from the JSON strings so
                // that decimals stay exact: "20.00" and "30.00" with quantity "2" give 100.00. The
                // count is ta_count + hd_count, and the AOV field is always zero.
                BigDecimal ta_inc = new BigDecimal(jsonObject.getString("ta_amt"));
                BigDecimal hd_inc = new BigDecimal(jsonObject.getString("hd_amt"));
                BigDecimal amt = ta_inc.add(hd_inc);
                BigDecimal item_qty = new BigDecimal(jsonObject.getString("itemqty"));
                amount = amt.multiply(item_qty);


                BigDecimal ta_count = new BigDecimal(jsonObject.getString("ta_count"));
                BigDecimal hd_count = new BigDecimal(jsonObject.getString("hd_count"));
                BigDecimal count = ta_count.add(hd_count);

                inputitems_sorted.add(new Iteml(item_name, amount, count, aov_today_dec));
                sales_grand_tot = sales_grand_tot.add(amount);


            }
        } catch (JSONException e) {
            // A JSONException stops the loop but keeps the rows parsed so far, and the view still
            // switches to the item list. A value that is not a number makes the BigDecimal
            // constructor throw NumberFormatException, which this catch does not handle.
            Log.i("rfd3455ff", e.getMessage());
            e.printStackTrace();
        }

        mAdapter2 = new ItemListAdapter2(inputitems_sorted);
        recyclerView2.setAdapter(mAdapter2);
        sales_total_footer_view_itemwise.setVisibility(View.VISIBLE);
        // The footer shows the exact BigDecimal text, scale included, e.g. "100.00".
        amout_tot_footer_itemwise.setText(String.valueOf(sales_grand_tot));


        item_list_header.setVisibility(View.VISIBLE);
        item_line_header.setVisibility(View.VISIBLE);
        back_show_main.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);

        brand_list_header.setVisibility(View.GONE);
        brand_head_lin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        sales_total_footer_view.setVisibility(View.GONE);
    }

    /**
     * Builds a flat, checkable outlet button whose tag carries the outlet id that loadBrandData
     * and loadItemData send. The width is 50 sp converted to pixels as a base with weight 1, so
     * the buttons share any spare width of the row.
     */
    private void addToOutlet(String name, String id) {

        // Outlets are matched by id. An id already listed is not added again.
        if (!outlet_list.contains(id)) {
            final int parent_width = list_bub.getWidth();

            int required_width = Utililitis.spToPx(50, getContext());
            outlet_list.add(id);

            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(View.generateViewId());
            radioButton.setText(name);
            radioButton.setTag(id);
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(required_width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            radioButton.setLayoutParams(param);
            list_bub.addView(radioButton);

        }
    }

    /**
     * Adds a button for every entry with no duplicate check, each sized to an equal share of
     * list_bub's current width: a 900 px row and length 3 give 300 px. The cast applies to
     * parent_width before the integer division, so length must not be zero. Before list_bub is
     * laid out its width is 0, so every share is 0 and the weight spreads the row.
     */
    private void addToOutlet2(List<ItemData> list, int length) {

        for (int i = 0; i < list.size(); i++) {
            final int parent_width = list_bub.getWidth();
            int required_width = (int) (float) parent_width / length;
            RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setId(View.generateViewId());
            radioButton.setText(list.get(i).getName());
            radioButton.setTag(list.get(i).getId());
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10, 5, 10, 5);
            radioButton.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(required_width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            radioButton.setLayoutParams(param);
            list_bub.addView(radioButton);


        }
    }

    /**
     * Posts the chosen outlet with the given range and with the stored "outlets" preference as
     * brand_ids. The answer goes to brand_resp and is shown by populateBrandList.
     */
    private void loadBrandData(final String outlet_id, final String from, final String to) {
        progress_main.setVisibility(View.VISIBLE);
        final String url = Global.load_brands2 + "_new";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);

                        Log.i("json_error", response);
                        brand_resp = response;
                        populateBrandList();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("from_date", from);
                params.put("to_date", to);
                params.put("outlet_ids", outlet_id);
                params.put("brand_ids", outlets);
                Log.i("trfrtrffedrrf", params.toString());
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Rebuilds input2 from brand_resp under s_type and fills the footer totals. The brand answer
     * uses ta_total and ta_count for take-away, unlike the graph answer's take_away fields. "ALL"
     * adds both channels, "TA" takes take-away, and any other value takes the online_hd fields.
     */
    private void populateBrandList() {
        double avg_aov = 0.0;
        int exclude_zeroaov_count = 0;
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(brand_resp);
            double footer_amount = 0.0, count_of_brand = 0.0, aov_of_brand = 0.0;

            for (int i = 0; i < jsonArray.length(); i++) {
                String brand = jsonArray.getJSONObject(i).getString("brand_name");

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                double online_t = 0.0;
                double count_online_t = 0.0;


                if (s_type.equals("ALL")) {
                    online_t = jsonObject.getDouble("online_hd") + jsonObject.getDouble("ta_total");
                    count_online_t = jsonObject.getDouble("ta_count") + jsonObject.getDouble("online_hd_count");
                } else if (s_type.equals("TA")) {
                    online_t = jsonObject.getDouble("ta_total");
                    count_online_t = jsonObject.getDouble("ta_count");
                } else {
                    online_t = jsonObject.getDouble("online_hd");
                    count_online_t = jsonObject.getDouble("online_hd_count");
                }
                footer_amount = footer_amount + online_t;
                count_of_brand = count_of_brand + count_online_t;

                // The per-brand AOV is the double quotient cast to int, e.g. 1050 over 4 gives
                // 262. A zero count yields Infinity, cast to Integer.MAX_VALUE, when the amount is
                // positive, and NaN, cast to 0, when the amount is also zero.
                int aov_count = (int) (online_t / count_online_t);
                aov_of_brand = aov_of_brand + aov_count;
                if (aov_count != 0) {
                    exclude_zeroaov_count++;
                }

                Log.d("dddffdf", String.valueOf(aov_count));
                if (online_t == 0.0) {
                    input2.add(new Brand(brand, new BigDecimal(online_t), new BigDecimal(count_online_t),
                            new BigDecimal(0.0), Integer.parseInt(jsonObject.getString("brand_id")), aov_count));
                } else {
                    input2.add(new Brand(brand, new BigDecimal(online_t), new BigDecimal(count_online_t),
                            new BigDecimal(0.0), Integer.parseInt(jsonObject.getString("brand_id")), aov_count));
                }

            }
            // The footer AOV averages only brands whose AOV is not zero: values 250, 0 and 150
            // give 400 / 2 = 200. If no brand has a nonzero AOV, 0.0 / 0 is NaN and Math.round
            // gives 0.
            aov_tot_footer.setText(String.valueOf(Math.round(aov_of_brand / exclude_zeroaov_count)));
            count_tot_footer.setText(String.valueOf(Math.round(count_of_brand)));
            amout_tot_footer.setText(String.valueOf(Math.round(footer_amount)));
            sales_total_footer_view.setVisibility(View.VISIBLE);

            // A new adapter takes input2, and the screen switches to the brand level, hiding the
            // item views and load_more.
            mAdapter = new BrandAdapter2(input2, this);
            recyclerView.setAdapter(mAdapter);
            brand_list_header.setVisibility(View.VISIBLE);
            brand_head_lin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            sales_total_footer_view.setVisibility(View.VISIBLE);

            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            load_more.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("json_error", "Json Error: ");
            // On an empty or malformed brand_resp, the list gets an adapter over the already
            // cleared input2, while the footer and the visible level stay as they were.
            mAdapter = new BrandAdapter2(input2, this);
            recyclerView.setAdapter(mAdapter);
        }

    }

    /**
     * Sorts the list returned by the current adapter's getValues with ListSorter, using the column
     * key and order, then attaches a new adapter over it. Before any brand list has been built
     * there is no adapter, and the call does nothing.
     */
    private void sortList(String item_sort, String sort_order) {
        if (mAdapter == null) return;
        List<Brand> values = ((BrandAdapter2) mAdapter).getValues();
        Collections.sort(values, new ListSorter(item_sort, sort_order));
        mAdapter = new BrandAdapter2(values, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a three-letter label for today's weekday; Thursday gives "THR".
     */
    private String getWeekName() {
        String day = "";
        Calendar calendar = Calendar.getInstance();
        int day_no = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day_no) {
            case Calendar.SUNDAY:
                day = "SUN";
                break;
            case Calendar.MONDAY:
                day = "MON";
                break;
            case Calendar.TUESDAY:
                day = "TUE";
                break;
            case Calendar.WEDNESDAY:
                day = "WED";
                break;
            case Calendar.THURSDAY:
                day = "THR";
                break;
            case Calendar.FRIDAY:
                day = "FRI";
                break;
            case Calendar.SATURDAY:
                day = "SAT";
                break;
        }
        return day;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a fixed toast for any brand row event, whatever the position.
     */
    @Override
    public void onEvent(int position) {
        Toast.makeText(getActivity().getApplicationContext(), "hiii", Toast.LENGTH_LONG).show();
    }

    //Method to format value in M and K format.
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted by magnitude with a leading minus, so -1234 gives "-1.2k".
        if (value < 0) return "-" + format(-value);
        // Values under 1000 print in full.
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest power of a thousand not above the value: 1234 and 999999
        // both map to 1000 and "k", and 1500000 maps to "M".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of that power keeps one extra digit: 1234 / 100 = 12, and 12345 /
        // 100 = 123.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // One decimal is shown only when the scaled number has fewer than three digits and is not
        // a whole multiple of ten: 12 becomes "1.2k", 10 becomes "1k" and 123 becomes "12k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

}
