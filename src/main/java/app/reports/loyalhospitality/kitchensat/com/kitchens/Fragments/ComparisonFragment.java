/*
 * Shows a two-period sales comparison for kitchen outlets: an outlet bar chart, a per-brand list
 * and a drill-down per-item list, each setting a first date range against a second. On creation it
 * fetches the outlets, adds one radio button per outlet, checks the first and requests today
 * against yesterday. callBefore stores the two ranges in fields and loadBrandData posts them,
 * caching the reply in brand_resp for populateBrandList to render. The single-day, week and month
 * dialogs all end in callBefore, and picking another outlet re-sends the stored ranges. The
 * sale-type and display-type radio groups only re-render cached responses. isLevel1 and isLevel2
 * record whether the brand or the item list is showing, and the search box and Excel export both
 * follow them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BrandAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemListAdapter;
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

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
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

import static android.content.Context.MODE_PRIVATE;

/**
 * Implements BrandAdapter.EventListener so a BrandAdapter built with this fragment can call back
 * into onEvent.
 */
public class ComparisonFragment extends Fragment implements BrandAdapter.EventListener {

    RecyclerView recyclerView,recyclerView2;
    private RecyclerView.LayoutManager layoutManager, layoutManager2;
    private RecyclerView.Adapter mAdapter,mAdapter2;
    BarChart chart;
    ArrayList<String> outlet_list;
    RelativeLayout progress_main;
    TextView progress_text;
    RadioGroup list_bub;
    RadioGroup sale_type;
    RadioButton daywise;
    RadioGroup rad_distype;
    RadioGroup day_radio;
    TextView total_amt;
    TextView total_cnt;
    LinearLayout brand_list_header,item_list_header;
    View brand_head_lin,item_line_header;
    TextView export;
    EditText filter_list1;
    Button back_show_main;
    TextView brand_today,brand_yesterday,brand_lastweek;
    RadioButton weekly,monthly;
    LinearLayout chart_view;
    Button export_toexcel;
    Button refresh, load_more;

    /**
     * s_type and d_type start as "ALL" and "Amount", which the parsers read as "both sale
     * channels, money values" until the user picks otherwise in the radio groups.
     */
    String jsondata = "",s_type="ALL",d_type="Amount",outlet_sel="";
    /**
     * Raw JSON replies kept between requests, so a change of sale type or display type can
     * re-render the chart and lists without calling the server again.
     */
    String graph_resp = "",brand_resp = "",item_resp = "";
    /**
     * One direction flag shared by all three brand column headers, so each header click sorts with
     * the current value and then flips it for the next click, whichever header that is.
     */
    String sort_order = "up";
    int offset = 0, limit=20, item_load_brand_id = 0;
    String item_sort_order = "today";
    TextView item_today, item_yesterday, item_lastweek;

    /**
     * isLevel1 means the brand list is showing and isLevel2 means the item list is showing.
     * callBefore, loadItemData and the back button set them as a pair, and the export button reads
     * them to pick the list and sheet.
     */
    boolean isLevel1 = false, isLevel2 = false;
    /**
     * Brand rows from the last brand reply. The search filter and the back button rebuild the
     * brand adapter from this list.
     */
    List<Brand> input2 = new ArrayList<>();
    /**
     * Item rows from the last item reply. The Level2 export and the item search both read this
     * list.
     */
    List<Iteml> inputitems_sorted;
    List<Iteml> inputitx;

    /**
     * The two date ranges from the last callBefore. The outlet radio listener re-sends them, and
     * loadItemData posts them with its item request.
     */
    String filtet_from1="",filter_to1="",filtet_from2="",filter_to2="";

    /**
     * Root view kept so loadItemData's getParams can find the checked outlet radio button.
     */
    View viewx;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // initialiseViews has to run before populateOutlets and the listeners below, because they
        // use progress_main, list_bub and the other views it looks up.
        View view = inflater.inflate(R.layout.comparison_fragment, container, false);
        initialiseViews(view);
        populateOutlets();


        // Switching between amount and count stores the button's label in d_type and re-renders
        // the chart and brand list from the cached replies. No request is sent.
        rad_distype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                // The checked id comes from the group, but the button is looked up from the whole
                // fragment layout captured in view.
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                d_type = radioButton.getText().toString();
                populategraph();
                populateBrandList();
            }
        });

        // Changing the sale type only re-renders the brand list from brand_resp. The chart keeps
        // the breakdown it was drawn with until populategraph runs again.
        sale_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) view.findViewById(selectedId);
                s_type = radioButton.getText().toString();
                populateBrandList();
            }
        });

        // Only a button tagged "today" acts here. It compares today with the day before. The week,
        // month and day-wise buttons open their own dialogs through the click listeners set
        // further down.
        day_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton)view.findViewById(selectedId);
                if(selectedRadioButton.getTag().toString().equals("today")){
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar c = Calendar.getInstance();

                    String todaydate= df.format(c.getTime());
                    // Calendar.add rolls across month and year boundaries, so the first of a month
                    // yields the last day of the month before.
                    c.add(Calendar.DATE, -1);
                    String yestdate= df.format(c.getTime());
                    callBefore(todaydate,todaydate,yestdate,yestdate);


                }
            }
        });

        // Any outlet change re-runs the last comparison for the new outlet, using the ranges
        // callBefore stored.
        list_bub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBefore(filtet_from1,filter_to1,filtet_from2,filter_to2);
            }
        });

        // The key passed to ListSorter names the column. sort_order is read before it is toggled,
        // so the first click sorts "up".
        brand_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("today",sort_order);
                if(sort_order.equals("up")) {
                    sort_order = "down";
                } else {
                    sort_order = "up";
                }
            }
        });
        brand_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("yesterday",sort_order);
                if(sort_order.equals("up")) {
                    sort_order = "down";
                } else {
                    sort_order = "up";
                }
            }
        });

        brand_lastweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("weekly",sort_order);
                if(sort_order.equals("up")) {
                    sort_order = "down";
                } else {
                    sort_order = "up";
                }
            }
        });

        // Returns from the item drill-down to the brand level. It hides the item views, shows the
        // brand views and sets the flags back so export and search act on brands again.
        back_show_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_list_header.setVisibility(View.GONE);
                item_line_header.setVisibility(View.GONE);
                back_show_main.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);

                brand_list_header.setVisibility(View.VISIBLE);
                brand_head_lin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);

                isLevel2 = false;
                isLevel1 = true;

                // Clearing the text runs the TextWatcher, which rebuilds the brand adapter from
                // input2 while the brand list is visible. The explicit adapter below then replaces
                // that one.
                filter_list1.setText("");
                filter_list1.setHint("Search Brand here...");

                mAdapter = new BrandAdapter(input2,ComparisonFragment.this);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });



        load_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // Called on every layout pass, this mirrors the progress overlay's visibility to the host
        // activity through resetVisibility. It assumes the host is a SalesMainView.
        progress_main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibility = progress_main.getVisibility();
                SalesMainView activity = (SalesMainView) getActivity();
                // getActivity() is null once the fragment is detached, and layout callbacks can
                // still arrive then.
                if (activity == null)
                    return;
                if (visibility == View.VISIBLE)
                {
                    ((SalesMainView) getActivity()).resetVisibility(true);
                }
                else
                {
                    ((SalesMainView) getActivity()).resetVisibility(false);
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

        // Opens the two-week picker on each click, including a click on the button that is already
        // checked.
        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiWeekPicker();
            }
        });

        // The export button is looked up here instead of in initialiseViews, so it has to stay
        // after that call.
        export_toexcel = view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand-level export. On API 23 and up the storage permissions go through Dexter
                // first, and exportToExcel runs only when both are granted. Below API 23 it
                // exports directly.
                if(isLevel1) {
                    if((input2!=null)&&(input2.size()>0)) {
                        Log.i("ghghhg", "Level1");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if(report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            // Continues the request without showing a rationale,
                                            // so the system dialog appears straight away.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();



                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }

                // Item-level export, the same permission flow as above but guarded on the item
                // list. The flags are exclusive, so at most one of the two blocks runs per click.
                if(isLevel2) {
                    if((inputitems_sorted!=null)&&(inputitems_sorted.size()>0)) {
                        Log.i("ghghhg", "Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .withListener(new MultiplePermissionsListener() {
                                        @Override
                                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                                            if(report.areAllPermissionsGranted()) {
                                                exportToExcel();
                                            }
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                            token.continuePermissionRequest();
                                        }
                                    }).check();



                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                    }
                }


            }
        });


        // When the stored "display_description_status" preference is "1", the intro activity is
        // launched on top with header and page extras.
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
        final String display_status = sp.getString("display_description_status", "");
        if (display_status.equals("1")) {
            Intent intent = new Intent(getActivity(), ActivityIntro.class);
            intent.putExtra("header","Comparison");
            intent.putExtra("page","Comparision");
            startActivity(intent);
        }


        // Each click opens the two-day dialog. Its OK button relabels the brand column headers
        // with the chosen days.
        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFtodialouge();
            }
        });

        // Each click opens the two-month dialog, whose fields fill in from loadMonthList.
        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiMonthPicker();
            }
        });



        return view;
    }


    //Month Picker show




    private void loadMonthList(final EditText to)
    {
       // Lists the months from the current one back to January, then all twelve of the previous
       // year. Each button is tagged "index-year" with a zero-based month index, for example
       // "3-<year>" for April.
       final  Calendar c = Calendar.getInstance();
        int monthno  = c.get(Calendar.MONTH);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_weeks);
        dialog.setCanceledOnTouchOutside(false);

        TextView header = dialog.findViewById(R.id.week_header);
        header.setText("Select Month");

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rad_weeks);



        // The current year's months run from now back to January, followed by all twelve of the
        // previous year, newest first.
        if(monthno>=0 )
        {
            // monthno is Calendar.MONTH, 0 for January, so the current year always gets at least
            // one entry.
            for(int i=monthno;i>=0;i--)
            {
                RadioButton rb = new RadioButton(getActivity());
                rb.setId(View.generateViewId());
                rb.setText(getMonthForInt(i)+"-"+ String.valueOf(c.get(Calendar.YEAR)));
                rb.setTag(i+"-"+c.get(Calendar.YEAR));
                radioGroup.addView(rb);
            }

            // The previous year's months are shown in full, December first.
            for(int i=11;i>=0;i--)
            {
                RadioButton rb = new RadioButton(getActivity());
                rb.setId(View.generateViewId());
                rb.setText(getMonthForInt(i)+"-"+ String.valueOf(c.get(Calendar.YEAR)-1));
                rb.setTag(i+"-"+ String.valueOf(c.get(Calendar.YEAR)-1));
                radioGroup.addView(rb);
            }

        }


        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no button checked the id is -1, findViewById returns null, and the
                    // getTag call below throws the NullPointerException caught at the end, which
                    // shows "Select Date".
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton selectedRadioButton = (RadioButton)dialog.findViewById(selectedId);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-yyyy");
                    Calendar c = Calendar.getInstance();
                    // The zero-based tag is parsed with a one-based "MM" pattern, so the month
                    // comes back one too early. Index 3 parses as March, MONTH 2, and the +1 below
                    // restores April. Index 0 parses leniently as December of the year before, and
                    // +1 then gives MONTH 12 of that year, which the lenient calendar rolls into
                    // January of the tagged year.
                    c.setTime(dateFormat.parse(selectedRadioButton.getTag().toString()));

                  Log.i("ytrfgg12323",selectedRadioButton.getTag().toString());

                    int monthno = c.get(Calendar.MONTH)+1;
                    int yearno = c.get(Calendar.YEAR);
                    String pdfremonth;

                    int newmonno =   monthno+1;
                    pdfremonth = String.valueOf(newmonno);

                    // The range starts on day 1 of the selected month. All three fields are set
                    // before the calendar recomputes, so day 1 applies whatever today's day number
                    // is.
                    Calendar calstart = Calendar.getInstance();
                    calstart.set(Calendar.MONTH, monthno);
                    calstart.set(Calendar.DAY_OF_MONTH, 1);
                    calstart.set(Calendar.YEAR, yearno);

                  // getActualMaximum forces the month to resolve first, so the end date is that
                  // month's real last day. For April this gives day 30, and February gets 28 or
                  // 29.
                  Calendar   calend = Calendar.getInstance();
                    calend.set(Calendar.DAY_OF_MONTH, 1);
                    calend.set(Calendar.MONTH, monthno);
                    calend.set(Calendar.YEAR, yearno);
                    calend.set(Calendar.DATE, calend.getActualMaximum(Calendar.DATE));



                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");


                    String fromd= df.format(calstart.getTime());
                    String tod= df.format(calend.getTime());

                    // The range travels as a JSON string on the field's tag, {"from":...,
                    // "to":...}, which multiMonthPicker's OK button parses back.
                    JSONObject jsonObj_ = new JSONObject();

                    try {
                        jsonObj_.put("from", fromd);
                        jsonObj_.put("to", tod);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.i("yt566tttt",jsonObj_.toString());

                        to.setTag(jsonObj_.toString());
                        to.setText(selectedRadioButton.getText().toString());

                        dialog.cancel();
                }catch (NullPointerException n)
                {
                    // Reached when no month is checked, as traced above.
                    Toast.makeText(getActivity().getApplicationContext(),"Select Date",Toast.LENGTH_LONG).show();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        });

        // Cancel only dismisses the dialog, leaving the field's earlier tag and text as they were.
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Maps a zero-based month index to its full name in the default locale. Any index outside 0 to
     * 11 returns the literal "wrong".
     */
    private String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11 ) {
            month = months[num];
        }
        return month;
    }


    //Month picker end

    //Week picker

    private void openWeekPicker(final EditText to){

        // Formatting the current time as yyyyMMdd and parsing it back gives midnight today. If
        // parsing failed, date2 would stay null and setTime would throw.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        String strDate1 = sdf2.format(currentTime);
        Date date2 = null;
        try {
            date2 = sdf2.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date2);
        // The week number follows the default locale's rules for the first day of the week and the
        // first week of the year.
        int weekno = c.get(Calendar.WEEK_OF_YEAR);
        Log.i("week_no",String.valueOf(weekno));

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_poup_weeks);
        dialog.setCanceledOnTouchOutside(false);

        TextView header = dialog.findViewById(R.id.week_header);
        header.setText("Select Week");

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rad_weeks);

        if(weekno!=0)
        {
            // The current year's weeks are listed from the current week down to week 1. Each
            // button is tagged "week-year".
            for(int i=weekno;i>0;i--)
            {
                RadioButton rb = new RadioButton(getActivity());
                rb.setId(View.generateViewId());
                rb.setText("Week "+ String.valueOf(i)+"-"+ String.valueOf(c.get(Calendar.YEAR)));
                rb.setTag(i+"-"+c.get(Calendar.YEAR));
                radioGroup.addView(rb);
            }


            // For the previous year the calendar is placed on its last day and then moved to week
            // 52. The count read back from it becomes the highest week offered for that year.
            Calendar calendar = Calendar.getInstance();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date  date = sdf.parse((c.get(Calendar.YEAR)-1)+"-12-31");
                calendar.setTime(date);
                calendar.set(Calendar.WEEK_OF_YEAR, 52);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Log.i("yt333ggg",calendar.getTime().toString());

            int week3 = calendar.get(Calendar.WEEK_OF_YEAR);
            Log.i("yt333ggg",String.valueOf(week3));

            for(int i=week3;i>0;i--)
            {
                RadioButton rb = new RadioButton(getActivity());
                rb.setId(View.generateViewId());
                rb.setText("Week "+ String.valueOf(i)+"-"+ String.valueOf(calendar.get(Calendar.YEAR)));
                rb.setTag(i+"-"+calendar.get(Calendar.YEAR));
                radioGroup.addView(rb);
            }


        }


        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton)dialog.findViewById(selectedId);

                // The tag is parsed with the pattern "W-yyyy", and the start and end below are
                // built from the WEEK_OF_YEAR and YEAR that this parse leaves.
                SimpleDateFormat dateFormat = new SimpleDateFormat("W-yyyy");
                Calendar c = Calendar.getInstance();
                c.setTime(dateFormat.parse(selectedRadioButton.getTag().toString()));



                // The start is the Monday of the resolved week.
                Calendar calstart = Calendar.getInstance();
                calstart.set(Calendar.WEEK_OF_YEAR, c.get(Calendar.WEEK_OF_YEAR));
                calstart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                calstart.set(Calendar.YEAR, c.get(Calendar.YEAR));

                // The end is the Sunday of the next week number. In a Sunday-first locale that is
                // the day after the week's Saturday, so the range runs Monday to Sunday.
                Calendar   calend = Calendar.getInstance();
                calend.set(Calendar.WEEK_OF_YEAR, c.get(Calendar.WEEK_OF_YEAR)+1);
                calend.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                calend.set(Calendar.YEAR, c.get(Calendar.YEAR));

              DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

              String fromd= df.format(calstart.getTime());
              String tod= df.format(calend.getTime());

                JSONObject jsonObj_ = new JSONObject();

                try {
                    jsonObj_.put("from", fromd);
                    jsonObj_.put("to", tod);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The range is stored as JSON on the tag, as in loadMonthList, and the label text
                // is what multiWeekPicker later copies into the column header.
                to.setTag(jsonObj_.toString());
                to.setText(selectedRadioButton.getText().toString());
                Log.i("refdvvv",jsonObj_.toString());
                // The weekly radio button also keeps the last chosen week tag.
                weekly.setTag(selectedRadioButton.getTag().toString());
                dialog.cancel();
                }catch (NullPointerException | ParseException n)
                {
                    // Covers both no selection (a null button) and a tag the pattern cannot parse.
                    Toast.makeText(getActivity().getApplicationContext(),"Select Date",Toast.LENGTH_LONG).show();
                }


            }
        });

        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //End of week picker


    private void showFtodialouge()
    {
        // Picks two single days to compare. The fields start with the literal text "Day 1" and
        // "Day 2", and openDatePicker replaces it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        from_date.setText("Day 1");
        todate.setText("Day 2");

        // The shared dialog layout includes a switch that this comparison does not use, so it is
        // hidden.
        Switch aSwitch = (Switch)   dialog.findViewById(R.id.hub_pause);
        aSwitch.setVisibility(View.GONE);


        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(from_date);
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(todate);
            }
        });


        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_today.setText(from_date.getText().toString());
                brand_yesterday.setText(todate.getText().toString());
                // Each chosen day is passed as both the start and end of its range, so each side
                // of the comparison covers exactly one day.
                callBefore(from_date.getText().toString(),from_date.getText().toString(),todate.getText().toString(),todate.getText().toString());
                dialog.dismiss();
            }
        });


        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The dialog is set to six sevenths of the screen width after show(), since the window's
        // size is applied once it is showing.
        dialog.getWindow().setLayout((6 * width) / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Two-week comparison dialog. Each field opens openWeekPicker, which writes its range to the
     * field's tag.
     */
    private void multiWeekPicker()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        from_date.setHint("Week 1");
        todate.setHint("Week 2");

        TextView header = dialog.findViewById(R.id.header_text);
        header.setText("Select week");

        Switch aSwitch = (Switch)   dialog.findViewById(R.id.hub_pause);
        aSwitch.setVisibility(View.GONE);



        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeekPicker(from_date);
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeekPicker(todate);
            }
        });




        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A field that was never picked has a null tag, so toString() throws, the
                    // catch swallows it and the dialog closes without a request.
                    JSONObject json1= new JSONObject(from_date.getTag().toString());
                   JSONObject json2= new JSONObject(todate.getTag().toString());

                   brand_today.setText(from_date.getText().toString());
                   brand_yesterday.setText(todate.getText().toString());

                    // The first week's range becomes period one and the second week's becomes
                    // period two.
                    callBefore(json1.getString("from"),json1.getString("to"),json2.getString("from"),json2.getString("to"));
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });


        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        dialog.getWindow().setLayout((6 * width) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Two-month comparison dialog, built like the week version but filled by loadMonthList.
     */
    private void multiMonthPicker()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        from_date.setHint("Month 1");
        todate.setHint("Month 2");
        TextView header = dialog.findViewById(R.id.header_text);
        header.setText("Select Month");

        Switch aSwitch = (Switch)   dialog.findViewById(R.id.hub_pause);
        aSwitch.setVisibility(View.GONE);



        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMonthList(from_date);
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMonthList(todate);
            }
        });




        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // As with weeks, both fields need a picked month. Otherwise the
                    // NullPointerException is swallowed and nothing loads.
                    JSONObject json1= new JSONObject(from_date.getTag().toString());
                    JSONObject json2= new JSONObject(todate.getTag().toString());

                    brand_today.setText(from_date.getText().toString());
                    brand_yesterday.setText(todate.getText().toString());
                    // Month ranges run from day 1 to the month's last day, as loadMonthList
                    // computes them.
                    callBefore(json1.getString("from"),json1.getString("to"),json2.getString("from"),json2.getString("to"));

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        dialog.getWindow().setLayout((6 * width) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens a system date picker that starts on today and writes the chosen day into the field as
     * year-month-day text.
     */
    private void openDatePicker(final EditText to)
    {
        Calendar calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                String mnth = "";
                // The picker's month is zero-based and the +1 makes it one-based, zero-padded to
                // two digits. Index 2 becomes "03" and index 10 becomes "11".
                if((month+1)>9) {
                    mnth = String.valueOf(month + 1);
                } else {
                    mnth = "0"+ String.valueOf(month + 1);
                }

                // Only the month is padded, so day 5 is written as "5", not "05".
                String day = String.valueOf(year) + "-" + mnth + "-" + String.valueOf(dayOfMonth);
                to.setText(day);
            }
        }, year, month, day);
        pickerDialog.show();
    }


    /**
     * Single entry point for every comparison. The four dates are stored first so the outlet
     * listener and loadItemData can reuse them, then the brand data for the checked outlet is
     * requested.
     */
    private void callBefore(String d1_from,String d1_to,String d2_from,String d2_to){

        filtet_from1 = d1_from;
        filter_to1 = d1_to;
        filtet_from2 = d2_from;
        filter_to2 = d2_to;

        try
        {
            // With no outlet checked, the id is -1 and the lookup returns null. getTag then
            // throws, the empty catch swallows it, no request is sent and the level flags stay
            // unchanged.
            int selectedId = list_bub.getCheckedRadioButtonId();
            RadioButton selectedRadioButton = (RadioButton) getView().findViewById(selectedId);
            loadBrandData(selectedRadioButton.getTag().toString(),d1_from,d1_to,d2_from,d2_to);
            // The flags are set only after loadBrandData is queued, so a failed lookup leaves the
            // current level as it was.
            isLevel1 = true;
            isLevel2 = false;
        } catch (NullPointerException n) {}
    }

    /**
     * Fetches the outlet list, adds one radio button per outlet, then selects the first and starts
     * the default today-against-yesterday comparison.
     */
    private void populateOutlets() {

        progress_main.setVisibility(View.VISIBLE);
        final String curr_url = Global.base_url+"getKitchens/";

        StringRequest postRequest = new StringRequest(Request.Method.POST, curr_url,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        int len=0;
                        ArrayList<ItemData> input2 = new ArrayList<>();
                        try {
                            // The reply is expected to be a JSON array of objects with "id" and
                            // "name". A parse error stops the loop, but the code after the catch
                            // still runs.
                            final JSONArray jArry = new JSONArray(response);

                            for (int i = 0; i < jArry.length(); i++)
                            {

                                JSONObject jsonObj = jArry.getJSONObject(i);
                                // This local input2 hides the fragment's brand list of the same
                                // name. It only holds outlet id and name pairs for addToOutlet2.
                                input2.add(new ItemData(jsonObj.getString("id"),jsonObj.getString("name")));
                                len = input2.size();
                            }

                            // Buttons are added only when at least one outlet came back, so an
                            // empty array leaves list_bub with no children.
                            if(input2.size()>0){
                                addToOutlet2(input2,len);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progress_main.setVisibility(View.GONE);
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c = Calendar.getInstance();
                        String todaydate= df.format(c.getTime());
                        c.add(Calendar.DATE, -1);
                        String yestdate= df.format(c.getTime());
                        // Checking the first outlet triggers the list_bub listener with whatever
                        // ranges were stored before. The explicit callBefore below then sends
                        // today against yesterday.
                        RadioButton radioButton = (RadioButton) list_bub.getChildAt(0);
                        // getChildAt returns null when no outlets were added, hence the guard.
                        if (radioButton != null) radioButton.setChecked(true);
                        callBefore(todaydate,todaydate,yestdate,yestdate);

                        // The brand column headers are relabeled with the two compared dates.
                        brand_today.setText(todaydate);
                        brand_yesterday.setText(yestdate);
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // The toast is skipped when the fragment is no longer attached, but the
                        // overlay is hidden either way.
                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, so it reads the stored
                // "kitchens" value at that moment, not at construction time.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = sp.getString("kitchens", "");



                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);

                return params;
            }
        };
        // The request runs through the app's shared Volley queue, and the listeners above receive
        // its result on the main thread.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }


    private void exportToExcel() {
        final String event_d      = "K@";

        Date c = Calendar.getInstance().getTime();

        // The timestamp pattern has 14 digits, down to the second, so two exports within the same
        // second share a file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String formattedDate = df.format(c);


        String fileName = formattedDate + ".xls";
        // Files go into a folder named from event_d plus "exports" under the external storage
        // root. mkdirs creates any missing parent folders.
        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + event_d + "exports";
        File file    = new File(directory_path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        // Create a ExcelSheet file
        File path;

        file    = new File(directory_path);
        path = new File(file, fileName);


        WorkbookSettings wbSettings = new WorkbookSettings();
        // The workbook locale is fixed instead of following the device.
        wbSettings.setLocale(new Locale("en", "EN"));

        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(path, wbSettings);

            if(isLevel1) {
                // Brand rows are taken from the adapter currently attached, so the sheet follows
                // any search filter or column sort on screen.
                WritableSheet sheet = workbook.createSheet("Comparison BrandWise Report", 0);
                try {

                    //Column Headers
                    sheet.addCell(new Label(0, 0, "Brand"));
                    sheet.addCell(new Label(1, 0, "Today"));
                    sheet.addCell(new Label(2, 0, "YesterDay"));
                    sheet.addCell(new Label(3, 0, "Last Mon"));

                    //rows

                    int i=1;
                    for (Brand item : ((BrandAdapter) mAdapter).getValues()) {
                        sheet.addCell(new Label(0, i, item.getName()));
                        // BigDecimal values are truncated by longValue and then shortened by
                        // format, so 1234.56 becomes 1234 and is written as "1.2k" text, not as a
                        // number.
                        sheet.addCell(new Label(1, i, format(item.getSales_today().longValue()).toString()));
                        sheet.addCell(new Label(2, i, format(item.getSale_yestrday().longValue()).toString()));
                        sheet.addCell(new Label(3, i, format(item.getSale_week().longValue()).toString()));
                        i++;
                    }

                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }

            }


            if(isLevel2) {

                // Item rows come from inputitems_sorted, the full item reply, so an active search
                // filter does not narrow this sheet.
                WritableSheet sheet = workbook.createSheet("Comparison ItemWise Report", 0);
                try {

                    //Column Headers
                    sheet.addCell(new Label(0, 0, "Item"));
                    sheet.addCell(new Label(1, 0, "Today"));
                    sheet.addCell(new Label(2, 0, "Yesterday"));
                    sheet.addCell(new Label(3, 0, "Last Week"));

                    //rows

                    int i=1;
                    for (Iteml item : inputitems_sorted) {
                            sheet.addCell(new Label(0, i, item.getName()));
                            sheet.addCell(new Label(1, i, format(item.getSales_today().longValue()).toString()));
                            sheet.addCell(new Label(2, i, format(item.getSale_yestrday().longValue()).toString()));
                            sheet.addCell(new Label(3, i, format(item.getSale_week().longValue()).toString()));
                        i++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

            // write() must come before close(). The finally block closes the workbook even when
            // writing throws, and that IOException then reaches the outer catch.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e1) {
            // On an I/O failure the user gets a toast and the method returns before the success
            // message and the hand-off below.
            e1.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        // The path in the message is lower case and does not repeat the full directory built
        // above.
        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),path);
    }


    /**
     * Thresholds for compact number suffixes, kept sorted so floorEntry finds the largest
     * threshold not above a value.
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
     * Shortens a whole number to at most one decimal and a suffix. 1234 finds the 1000 "k" entry
     * and 1234/100 gives 12, which is under 100 with a fraction, so the result is "1.2k". 123456
     * gives 1234, 100 or more, so the result is "123k". 2000000 gives 20, a whole 2.0, so the
     * result is "2M".
     */
    public static String format(long value) {

        // Negating Long.MIN_VALUE overflows back to itself, so it is nudged up by one first. The
        // one-unit difference disappears in the shortened text.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted as their magnitude with a leading minus sign.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit. The truncated value is the
        // displayed number times ten, with no rounding.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal appears only below 10 of a unit and only when it is not zero. 15 shows as
        // "1.5" and 10 shows as "1".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }



    /**
     * Looks up every view the fragment uses, sets up the two lists, and wires the search box and
     * the chart image export.
     */
    private void initialiseViews(View view)
    {
        chart = (BarChart) view.findViewById(R.id.barchart);
        recyclerView = (RecyclerView) view.findViewById(R.id.outlet_list);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.item_list);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);
        progress_text = (TextView) view.findViewById(R.id.progress_text);
        outlet_list = new ArrayList<>();
        list_bub = view.findViewById(R.id.list_grp_hub);
        sale_type = view.findViewById(R.id.sale_type);
        rad_distype = view.findViewById(R.id.rad_distype);
        day_radio = view.findViewById(R.id.list_grp_radio);
        daywise = view.findViewById(R.id.daywise);
        // The brand list scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        total_amt = view.findViewById(R.id.total_amt);
        total_cnt = view.findViewById(R.id.total_cout);
        brand_list_header = view.findViewById(R.id.list_header);
        brand_head_lin = view.findViewById(R.id.list_brand_header_line);
        item_list_header = view.findViewById(R.id.list_items);
        item_line_header = view.findViewById(R.id.list_items_header);
        brand_today = view.findViewById(R.id.brand_today);
        brand_yesterday = view.findViewById(R.id.brand_yesterday);
        brand_lastweek = view.findViewById(R.id.brand_weekly);
        back_show_main = view.findViewById(R.id.back_show_main);
        // The item lists start empty and non-null, so the item search and export checks never see
        // null before the first item reply.
        inputitems_sorted = new ArrayList<>();

        load_more = view.findViewById(R.id.load_more);
        item_today = view.findViewById(R.id.item_today);
        item_yesterday = view.findViewById(R.id.item_yesterday);
        item_lastweek = view.findViewById(R.id.item_lastweek);
        inputitx = new ArrayList<>();
        weekly = view.findViewById(R.id.weekly);
        chart_view = view.findViewById(R.id.chart_view);
        export = view.findViewById(R.id.export);
        filter_list1 = (EditText) view.findViewById(R.id.filter_list1);
        monthly = view.findViewById(R.id.monthly);


        // Only afterTextChanged does work. It rebuilds whichever list is showing from its full
        // source, keeping entries whose name contains the typed text, ignoring case. Empty text
        // matches every entry.
        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The brand list's visibility decides which level is being searched, so this stays
                // in step with populateItemList and the back button, which toggle it.
                if(recyclerView.getVisibility()==View.VISIBLE)
                {
                    List<Brand> filterdSales = new ArrayList<>();
                    for (Brand ds : input2) {

                        if (ds.getName().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                            filterdSales.add(ds);
                        }
                    }
                    mAdapter = new BrandAdapter(filterdSales,ComparisonFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                else
                {
                    // Item search filters inputitems_sorted and attaches the result through an
                    // ItemListAdapter2.
                    List<Iteml> filterdSales = new ArrayList<>();
                    for (Iteml ds : inputitems_sorted) {

                        if (ds.getName().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())) {
                            filterdSales.add(ds);
                        }
                    }
                    mAdapter2 = new ItemListAdapter2(filterdSales);
                    recyclerView2.setAdapter(mAdapter2);
                    mAdapter.notifyDataSetChanged();
                }

            }
        });


        // Saves the chart container as an image. It uses the same permission flow as the Excel
        // export, and on API 23 and up it exports only when both storage permissions are granted.
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if(report.areAllPermissionsGranted()) {
                                Utililitis.exportImage(getActivity(),chart_view);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();



                } else {
                    Utililitis.exportImage(getActivity(), chart_view);
                }

            }
        });


        // Kept for loadItemData, which looks up the checked outlet in this view.
        this.viewx = view;

    }

    /**
     * Posts one date range to the graph endpoint and stores the reply in graph_resp, which
     * populategraph then draws.
     */
    private void getSalesData(final String from_date, final String to_date)
    {
        progress_main.setVisibility(View.VISIBLE);
        final String requestURL = Global.outlet_graph2+"_new";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("xxcv",response);
                        // The reply is cached first, so later display-type changes can redraw it
                        // through populategraph.
                        ComparisonFragment.this.graph_resp = response;
                        populategraph();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchen_id = sp.getString("kitchens", "");

                SharedPreferences sp2 = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String outlet_id = sp2.getString("outlets", "");

                Log.i("rrtx",kitchen_id);

                Map<String, String>  params = new HashMap<String, String>();
                // The stored "kitchens" value is sent as outlet_ids and the stored "outlets" value
                // as brand_ids.
                params.put("outlet_ids", kitchen_id);
                params.put("brand_ids", outlet_id);
                params.put("from_date", from_date);
                params.put("to_date", to_date);

                Log.i("desdtghffxs",params.toString());
                return params;
            }
        };


        // The initial timeout is 500000 ms, over eight minutes, with the library's default retry
        // count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Drills into one brand's items. The flags switch to item level before the request goes out,
     * using the checked outlet and the two ranges callBefore last stored.
     */
    public void loadItemData(int brand_id) {
        isLevel1 = false;
        isLevel2 = true;
        progress_main.setVisibility(View.VISIBLE);
        final String url = Global.load_items+"_new";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        item_resp = response;
                        populateItemList();
                        Log.i("resssp",response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {



                int selectedId = list_bub.getCheckedRadioButtonId();
                // The outlet is read when Volley builds the body. If no outlet is checked then,
                // the null button makes getTag throw.
                RadioButton selectedRadioButton = (RadioButton) viewx.findViewById(selectedId);




                Map<String, String>  params = new HashMap<String, String>();
                params.put("outlet_ids", selectedRadioButton.getTag().toString());
                params.put("brand_ids", String.valueOf(brand_id));
                // These are the ranges of the brand comparison on screen, so the item figures
                // cover the same two periods.
                params.put("from_date1", filtet_from1);
                params.put("to_date1", filter_to1);
                params.put("from_date2", filtet_from2);
                params.put("to_date2", filter_to2);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Draws one bar per outlet from graph_resp and fills the total labels. With an empty or
     * non-array graph_resp, the JSONException is caught and the chart, totals and overlay are left
     * as they were.
     */
    private void populategraph() {
        try {
            JSONArray jArry =  new JSONArray(graph_resp);



            List<BarEntry> entries = new ArrayList<>();
            final ArrayList<String> brandnames = new ArrayList<>();

            double totalamt = 0;
            double totcount = 0;

            for(int i=0;i<jArry.length();i++)
            {
                JSONObject jobj = jArry.getJSONObject(i);

                double amt = 0.0;
                // s_type picks the channels: "ALL" adds "online_hd" and "take_away", "TA" uses
                // take-away only, and any other value uses online only. d_type "Amount" picks the
                // money fields, and any other value picks the "_count" fields.
                if(s_type.equals("ALL")) {
                    if(d_type.equals("Amount")) {
                        amt = jobj.getDouble("online_hd") + jobj.getDouble("take_away");
                    } else {
                        amt = jobj.getDouble("online_hd_count") + jobj.getDouble("take_away_count");
                    }
                    // The totals always add both money and count for the chosen channels, whatever
                    // d_type is, so both labels stay filled.
                    totalamt += jobj.getDouble("online_hd") + jobj.getDouble("take_away");
                    totcount += jobj.getDouble("online_hd_count") + jobj.getDouble("take_away_count");
                }else if(s_type.equals("TA")) {
                    if(d_type.equals("Amount")) {
                        amt = jobj.getDouble("take_away");
                    } else {
                        amt = jobj.getDouble("take_away_count");
                    }
                    totalamt += jobj.getDouble("take_away");
                    totcount += jobj.getDouble("take_away_count");
                } else {
                    if(d_type.equals("Amount")) {
                        amt = jobj.getDouble("online_hd");
                    } else {
                        amt = jobj.getDouble("online_hd_count");
                    }
                    totalamt += jobj.getDouble("online_hd");
                    totcount += jobj.getDouble("online_hd_count");
                }

                // The labels are rewritten on every pass, so they end up showing the full totals.
                // The amount is rounded to a whole number and the count is cut to an int.
                total_amt.setText(String.valueOf(Math.round(totalamt)));
                total_cnt.setText(String.valueOf((int)totcount));

                // The bar x value is the array index, and the tap handler below relies on it.
                entries.add(new BarEntry(i, (float) amt));
                brandnames.add(jobj.getString("outlet_name"));
                // For each outlet row the outlet selection is cleared and brand_resp is emptied,
                // so the following populateBrandList finds nothing to parse and its catch leaves
                // an empty brand list.
                list_bub.clearCheck();
                brand_resp = "";
                populateBrandList();
            }


            BarDataSet bardataset = new BarDataSet(entries, "Outlets");
            BarData data = new BarData(bardataset);
            data.setBarWidth(0.9f); // set custom bar width

            Description desc = new Description();
            desc.setText("");
            desc.setTextColor(Color.WHITE);
            bardataset.setHighLightColor(Color.BLACK);

            bardataset.setColors(
                    new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark)}
            );



            // The labels are outlet names in array order, one per index, and granularity 1 keeps
            // one label per bar.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(brandnames));
            chart.getXAxis().isCenterAxisLabelsEnabled();
            chart.getXAxis().setGranularity(1f);
            chart.setDescription(desc);
            chart.setData(data);
            chart.setFitBars(false);
            chart.setDoubleTapToZoomEnabled(false);

            chart.setHighlightPerTapEnabled(true);

            // Between 8 and 12 bars are visible at a time, and the chart scrolls for more.
            chart.setVisibleXRangeMaximum(12);
            chart.setVisibleXRangeMinimum(8);

            chart.getXAxis().setLabelCount(brandnames.size());

            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setTextSize(10f);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getLegend().setEnabled(false);

            chart.getXAxis().setGranularityEnabled(true);

            chart.setDrawValueAboveBar(false);

            chart.getBarData().setDrawValues(true);
            chart.setDrawValueAboveBar(true);
            chart.getAxisLeft().setAxisMinimum(0);
            chart.getAxisRight().setAxisMinimum(0);
            chart.animateXY(1000, 1000);
            chart.invalidate();

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Tapping a bar checks the outlet radio button at the same index, which
                    // assumes the graph rows come in the same order as the outlet buttons. Bars
                    // beyond the last button give a null button here.
                    int posi = (int) e.getX();
                    RadioButton radioButton = (RadioButton) list_bub.getChildAt(posi);
                    radioButton.setChecked(true);
                }

                @Override
                public void onNothingSelected() {

                }
            });

            chart.animateXY(1000, 1000);
            chart.invalidate();
            chart.getAxisRight().setEnabled(false);
            progress_main.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Turns item_resp into item rows for the chosen channel and measure and switches the screen to
     * the item list.
     */
    private void populateItemList() {

        // Clearing the search text runs the TextWatcher while the brand list is still visible, so
        // it rebuilds the brand adapter before this method swaps the views.
        filter_list1.setText("");
        filter_list1.setHint("Search Item here...");

        BigDecimal target = new BigDecimal(0);
        BigDecimal to_fixed = new BigDecimal(0);
        BigDecimal totamt = new BigDecimal(0);

        // The list is cleared in place because the search and export read this same instance.
        inputitems_sorted.clear();
        try {
            JSONArray jArry = new JSONArray(item_resp);
            for(int i=0;i<jArry.length();i++)
            {
                JSONObject jobj = jArry.getJSONObject(i);
                String brand_name = jobj.getString("name");

                BigDecimal first_amt = new BigDecimal(0);
                BigDecimal second_amt = new BigDecimal(0);

                // The same channel and measure choice as populategraph, on the item keys. "ALL"
                // adds the "_ta_" and "_hd_" fields for each period, "TA" uses "_ta_" only, and
                // any other value uses "_hd_" only.
                if(s_type.equals("ALL")){
                    if(d_type.equals("Amount")) {
                         first_amt = (new BigDecimal(jobj.getString("first_ta_amt")).add(new BigDecimal(jobj.getString("first_hd_amt"))));
                        second_amt = (new BigDecimal(jobj.getString("second_ta_amt")).add(new BigDecimal(jobj.getString("second_hd_amt"))));
                    }
                    else
                    {
                         first_amt = (new BigDecimal(jobj.getString("first_ta_count")).add(new BigDecimal(jobj.getString("first_hd_count"))));
                         second_amt = (new BigDecimal(jobj.getString("second_ta_count")).add(new BigDecimal(jobj.getString("second_hd_count"))));
                    }
                }
                else if(s_type.equals("TA")){
                    if(d_type.equals("Amount"))
                    {
                         first_amt = new BigDecimal(jobj.getString("first_ta_amt"));
                        second_amt = new BigDecimal(jobj.getString("second_ta_amt"));
                    }
                    else
                    {
                         first_amt = new BigDecimal(jobj.getString("first_ta_count"));
                         second_amt =  new BigDecimal(jobj.getString("second_ta_count"));
                    }

                } else {
                    if(d_type.equals("Amount"))
                    {
                        first_amt = new BigDecimal(jobj.getString("first_hd_amt"));
                        second_amt = new BigDecimal(jobj.getString("second_hd_amt"));
                    }
                    else
                    {
                        first_amt = new BigDecimal(jobj.getString("first_hd_count"));
                        second_amt = new BigDecimal(jobj.getString("second_hd_count"));
                    }

                }

                // The third value passed is always zero here.
                inputitems_sorted.add(new Iteml(brand_name,first_amt,second_amt,target));

                Log.i("ressspx",jobj.getString("name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hjnhh6788",e.getMessage());
        }

        // The adapter is attached even after a parse error, showing whatever rows were added
        // before it.
        mAdapter2 = new ItemListAdapter(inputitems_sorted);
        recyclerView2.setAdapter(mAdapter2);

        // Item views are shown and brand views hidden. The back button reverses this, and the
        // search box reads the brand list's visibility to know the level.
        item_list_header.setVisibility(View.VISIBLE);
        item_line_header.setVisibility(View.VISIBLE);
        back_show_main.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.VISIBLE);

        brand_list_header.setVisibility(View.GONE);
        brand_head_lin.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Adds one styled radio button per outlet to list_bub, in the order given.
     */
    private void addToOutlet2(List<ItemData> outlet_list, int len) {
        int width = list_bub.getWidth();
        int width_new = Utililitis.spToPx(50,getContext());
        for(int i=0;i<outlet_list.size();i++)
        {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(View.generateViewId());
            rb.setText(outlet_list.get(i).getName());
            // The tag holds the outlet id, which callBefore and loadItemData send as outlet_ids.
            rb.setTag(outlet_list.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));


            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // Without a button drawable, only the radio2 background shows whether the outlet is
            // checked.
            rb.setButtonDrawable(null);

            rb.setPadding(10,5,10,5);
            rb.setGravity(Gravity.CENTER);

            // Each button gets a 50sp minimum width converted to pixels and an equal weight, so
            // the buttons share the row's spare space.
            rb.setLayoutParams(new LinearLayout.LayoutParams(width_new,LinearLayout.LayoutParams.WRAP_CONTENT,1));
            list_bub.addView(rb);

        }

    }

    /**
     * Posts the chosen outlet and both date ranges to the comparison endpoint, then stores the
     * reply in brand_resp and renders it.
     */
    private void loadBrandData(final String outlet_id, final String from_date, final String to_date,final String from_date2, final String to_date2){



        progress_main.setVisibility(View.VISIBLE);
        final String url = "https://reports-host.example/reports/Api/android_report_sync_multiple_dates";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress_main.setVisibility(View.GONE);
                        Log.i("jso34defdn_error",response);
                        // brand_resp is replaced only on success, so a failed request leaves the
                        // last list in place.
                        brand_resp = response;
                        populateBrandList();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchen_id = sp.getString("kitchens", "");

                SharedPreferences sp2 = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String outlet_ids = sp2.getString("outlets", "");


                Map<String, String>  params = new HashMap<String, String>();
                // The outlet comes from the radio tag and the brand ids from the stored "outlets"
                // value.
                params.put("outlet_ids", outlet_id);
                params.put("brand_ids", outlet_ids);
                params.put("from_date1", from_date);
                params.put("to_date1", to_date);
                params.put("from_date2", from_date2);
                params.put("to_date2", to_date2);


                Log.i("yt54rrrfdcvv",params.toString());
                return params;
            }
        };


        // The same long timeout as the other report requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the string request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Rebuilds input2 from brand_resp, one Brand per array entry, with the first period's value,
     * the second period's value and their whole-number ratio.
     */
    private void populateBrandList() {

        // input2 is cleared in place because the back button, the search and the export use this
        // same list.
        input2.clear();



        try
        {
            JSONArray jArry = new JSONArray(brand_resp);
            for(int i=0;i<jArry.length();i++)
            {
                JSONObject jobj = jArry.getJSONObject(i);
                String brand_name = jobj.getString("brand_name");

                // The measure here comes from the checked button's tag, compared with lowercase
                // "amount", while populategraph reads d_type, which holds the button's label.
                int selectedId = rad_distype.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = (RadioButton) getView().findViewById(selectedId);
               String distype = selectedRadioButton.getTag().toString();

               JSONObject jobj5 = jArry.getJSONObject(i);

                double futureTarget = 0;
                double targetAchieved = 0;

                // "ALL" adds the take-away and online fields for each period, "TA" uses "_ta_"
                // only, and any other value uses "online_hd" only. Amounts use "_total" for
                // take-away and the plain online key, and counts use "_count" keys.
                if(s_type.equals("ALL")){
                    if(distype.equals("amount")) {

                        futureTarget =jobj5.getDouble("first_online_hd")+jobj5.getDouble("first_ta_total");
                        targetAchieved = jobj5.getDouble("second_ta_total")+jobj5.getDouble("second_online_hd");
                    }
                    else
                    {
                        futureTarget =jobj5.getDouble("first_online_hd_count")+jobj5.getDouble("first_ta_count");
                        targetAchieved = jobj5.getDouble("second_ta_count")+jobj5.getDouble("second_online_hd_count");
                    }
                }
                else if(s_type.equals("TA")){
                    if(distype.equals("amount")) {

                        futureTarget =jobj5.getDouble("first_ta_total");
                        targetAchieved = jobj5.getDouble("second_ta_total");
                    }
                    else
                    {
                        futureTarget =jobj5.getDouble("first_ta_count");
                        targetAchieved = jobj5.getDouble("second_ta_count");
                    }

                } else {


                    if(distype.equals("amount")) {
                        futureTarget = jobj5.getDouble("first_online_hd");
                        targetAchieved = jobj5.getDouble("second_online_hd");
                    }
                    else
                    {
                        futureTarget =jobj5.getDouble("first_online_hd_count");
                        targetAchieved = jobj5.getDouble("second_online_hd_count");
                    }

                }



                // The ratio of period one to period two is truncated toward zero, so 300 against
                // 200 gives 1. A zero second value makes the double division Infinity, or NaN for
                // 0 over 0, which the int cast turns into Integer.MAX_VALUE or 0.
                int target = (int) (futureTarget/targetAchieved);

                // The third amount column is always zero here. The brand id is read from
                // "brand_id".
                input2.add(new Brand(brand_name,new BigDecimal(futureTarget),new BigDecimal(targetAchieved),new BigDecimal(0),jobj.getInt("brand_id"),target));
            }

            // A new adapter is built on input2 itself, so later in-place changes to input2 also
            // change what this adapter holds.
            mAdapter = new BrandAdapter(input2,this);
            recyclerView.setAdapter(mAdapter);

            brand_list_header.setVisibility(View.VISIBLE);
            brand_head_lin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
        } catch (JSONException e) {
            // Any parse failure, including an empty brand_resp, leaves an empty brand list
            // attached.
            e.printStackTrace();
            Log.i("rdff3434dd","Json Error: ");
            input2.clear();
            mAdapter = new BrandAdapter(input2,this);
            recyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * Sorts the rows of the attached brand adapter by the named column and direction, then
     * attaches a new adapter on the sorted list.
     */
    private void sortList(String sort_order,String up_down) {
        // No adapter exists before the first brand reply, so header clicks do nothing until then.
        if (mAdapter == null) return;
        List<Brand> salesList = ((BrandAdapter) mAdapter).getValues();
        // Collections.sort reorders the list that getValues returns, in place.
        Collections.sort(salesList, new ListSorter(sort_order,up_down));
        mAdapter = new BrandAdapter(salesList,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Three-letter code for today's day of the week, with Thursday written as "THR".
     */
    private String getWeekName() {
        String theDay = "";
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                theDay = "SUN";
                break;
            case Calendar.MONDAY:
                theDay = "MON";
                break;
            case Calendar.TUESDAY:
                theDay = "TUE";
                break;
            case Calendar.WEDNESDAY:
                theDay = "WED";
                break;
            case Calendar.THURSDAY:
                theDay = "THR";
                break;
            case Calendar.FRIDAY:
                theDay = "FRI";
                break;
            case Calendar.SATURDAY:
                theDay = "SAT";

        }
        return theDay;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The callback BrandAdapter calls with a row position. Here it only shows a toast.
     */
    @Override
    public void onEvent(int pos) {
        Toast.makeText(getActivity().getApplicationContext(),"hiii",Toast.LENGTH_LONG).show();
    }


}
