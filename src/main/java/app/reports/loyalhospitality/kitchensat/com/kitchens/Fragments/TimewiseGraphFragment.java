/*
 * Shows a bar chart of per-row values from a sales endpoint for one outlet choice, one brand set
 * and one date, where each row gives an "hour" label and either a count or a gross total. Loading
 * is chained: initialiseViews calls populateOutlets, which builds outlet radio buttons and checks
 * "All", then getAllbrands fills the brand tag with every brand id, sets today's date, clears
 * isloading and calls callBfore. callBfore checks that outlet, brand and date are set, then
 * getSalesData posts them and hands the reply to setGraphDtatlist and loadGraph. The last reply is
 * kept in finalresp, so switching between count and amount redraws without a new request. Brand
 * picking runs through CustomSearchSpinner with request code 14.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only to handle taps on brand_sel, which initialiseViews
 * registers with this fragment.
 */
public class TimewiseGraphFragment extends Fragment implements View.OnClickListener {

    EditText brand_sel;
    Button date_select;
    BarChart chart;
    RadioGroup list_grp_hub,list_grp_radio, display_sort;
    RadioButton daywise,datewise;
    TextView text_showing,export;
    LinearLayout chart_view;
    RelativeLayout progress_main;
    /**
     * Comma-joined ids of every outlet from the last getKitchens reply, such as "3,7"; it is
     * rebuilt from empty on each reply.
     */
    String all_outlets = "";
    /**
     * Comma-joined brand ids from getAllbrands, the same value it writes to brand_sel's tag.
     */
    String all_brands = "";
    /**
     * filter_day takes the tag of the button picked in the day dialog.
     */
    String filter_day="0",filter_fdate="0",filter_todate="0";
    int noofbars=12;
    /**
     * True plots each row's total_count and false plots gross_total; display_sort switches it.
     */
    boolean iscount=true;
    /**
     * Raw JSON of the last sales reply, or empty before the first one, which is why display_sort
     * only redraws when it is non-empty.
     */
    String finalresp="";
    /**
     * While true, callBfore stays silent on missing selections, because the automatic calls during
     * the first load would otherwise show "Select ..." toasts. getAllbrands sets it false just
     * before its own callBfore.
     */
    boolean isloading=true;

    /**
     * Number format
     */
    private final static NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        // format uses floorEntry on this sorted map to pick the largest threshold not above the
        // value, so 1,234,567 takes 1_000_000 and "M".
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Listeners are attached after initialiseViews has found every view. The outlet request it
     * starts is asynchronous, so these listeners are in place before its reply checks the "All"
     * button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*create fragmet view*/
        View v = inflater.inflate(R.layout.timewisechart_fragment, container, false);
        /*initialise views*/
        initialiseViews(v);
        // Any change of outlet reloads the chart for the new selection.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the button tagged "30" acts. It resets the label and bar count and reloads;
                // other buttons in this group do nothing here.
                int selid = list_grp_radio.getCheckedRadioButtonId();
                View radioButton = getView().findViewById(selid);
                if (((RadioButton) radioButton).getTag().toString().equals("30")) {
                    text_showing.setText("Last 30 days");
                    noofbars=12;
                    callBfore();
                }
            }
        });
        datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // daywise sets the bar count to 8 and opens the day dialog, which reloads only when OK is
        // pressed.
        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noofbars=8;
                showDaydialouge();
            }
        });
        /*radio switch action*/
        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // rb is looked up in the fragment view v captured from onCreateView, and its tag
                // "cnt" selects counts. Any other tag selects gross totals.
                int selid = display_sort.getCheckedRadioButtonId();
                RadioButton rb = v.findViewById(selid);
                if (rb.getTag().toString().equals("cnt")) {
                iscount=true;
                }else{
                    iscount=false;
                }

                // Redraws from the stored reply only. Before the first sales reply arrives, the
                // toggle just changes iscount for the next load.
                if(!finalresp.equals("")){
                    setGraphDtatlist(finalresp);
                }
            }
        });

        // The picker writes the chosen date into this button's text, and getSalesData later sends
        // that text as the date parameter.
        date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(date_select);
            }
        });

        return v;
    }


    /**
     * Show day filter dialog
     */
    private void showDaydialouge() {
        // The dialog has no title and ignores outside taps, so it closes only through OK or
        // Cancel.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.day_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup rgx = dialog.findViewById(R.id.rgxdd);

        Button ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // With nothing checked, findViewById gets NO_ID and returns null, so getTag
                    // throws. The catch skips the reload and dismiss, and the dialog stays open.
                    int selid = rgx.getCheckedRadioButtonId();
                    RadioButton radioButton = dialog.findViewById(selid);
                    filter_day = radioButton.getTag().toString();
                    text_showing.setText(radioButton.getText().toString());
                    callBfore();
                    dialog.dismiss();


                } catch (NullPointerException e) {
                }
            }
        });
        Button cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Date picker
     */
    private void openDatePicker(final Button dateButton) {
        // Two Calendar instances are taken at the same moment: one seeds the picker with today,
        // the other caps the selectable date.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {

                // The initial value is always replaced by one of the two branches below.
                String month_str=">";
                // DatePicker months are zero-based, so index 8 becomes 9 and is padded to "09",
                // while index 9 becomes "10" unchanged.
                int mtnth=i1+1;
                if(mtnth>9)
                {

                    month_str=String.valueOf(mtnth);
                }else{
                    month_str="0"+String.valueOf(mtnth);
                }
                // The result is year-month-day. Only the month is zero-padded, so the 5th day
                // gives "-5".
                String date_s = String.valueOf(i) +
                        "-" + month_str +
                        "-" + String.valueOf(i2);

                dateButton.setText(date_s);
                /*reload chart data*/
                callBfore();

            }
        }, year, month, day);
        // Limits the picker to today or earlier.
        datePickerDialog.getDatePicker().setMaxDate(calendar1.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * initialise views
     *
     * @param view
     */
    private void initialiseViews(View view) {
        // Finds every view before populateOutlets runs at the end, since its reply handler uses
        // list_grp_hub, brand_sel and date_select.
        chart = (BarChart) view.findViewById(R.id.barchart);
        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        brand_sel = (EditText) view.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        list_grp_radio = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        daywise = (RadioButton) view.findViewById(R.id.daywise);
        datewise = (RadioButton) view.findViewById(R.id.datewise);
        display_sort = (RadioGroup) view.findViewById(R.id.display_sort);
        text_showing = (TextView) view.findViewById(R.id.text_showing);
        date_select=view.findViewById(R.id.date_select);
        chart_view=view.findViewById(R.id.chart_view);
        export=view.findViewById(R.id.export);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 on, storage permissions are requested at runtime through Dexter, and
                // the export runs only if both are granted. On older versions they are granted at
                // install, so the export runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // If either permission is refused, nothing happens and no
                                    // message is shown.
                                    if (report.areAllPermissionsGranted()) {
                                        Utililitis.exportImage(getActivity(),chart_view);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continues straight to the system permission prompt without
                                    // showing any rationale.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }else{
                    Utililitis.exportImage(getActivity(),chart_view);

                }

            }
        });
        /*populate outlets*/
        populateOutlets();
    }

    /**
     * populate Outlets
     */
    private void populateOutlets() {
        // The spinner stays visible through getAllbrands and is hidden by getSalesData, or by a
        // failure at any step.
        progress_main.setVisibility(View.VISIBLE);
        // Posts the stored "kitchens" preference and expects a JSON array of objects that each
        // have "id" and "name".
        String url = app.reports.loyalhospitality.kitchensat.com.kitchens.Global.base_url + "getKitchens/";
        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        // Reset so that a repeated reply does not append ids to the previous list.
                        all_outlets = "";
                        List<ItemData> list = new ArrayList<>();
                        int listsize = 0;
                        try {
                            // If any element lacks "id" or "name", the JSONException aborts the
                            // rest: buttons added so far stay, but "All" is not added and brands
                            // are not fetched.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                ItemData yourData = new ItemData(jsonobject.getString("id"), jsonobject.getString("name"));
                                list.add(yourData);
                                listsize = list.size();
                                // Each id gets a trailing comma, for example "3,7,", and the check
                                // below strips the last one.
                                all_outlets = all_outlets + jsonobject.getString("id") + ",";

                            }
                            // One plain radio button is added per outlet, in reply order and
                            // unchecked.
                            if (list.size() > 0) {
                                addToOutlet2(list, listsize);
                            }

                            // The check only passes when at least one id was appended. "3,7,"
                            // becomes "3,7", which becomes the tag of the "All" button, so
                            // choosing All sends every outlet id at once.
                            if (all_outlets != null && all_outlets.length() > 0
                                    && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                                addToOutletAll(all_outlets, "All", listsize);
                            }
                            // The All button is added last by addToOutletAll. Moving the last
                            // child to index 0 puts All first, and checking it fires
                            // list_grp_hub's listener, which runs callBfore while isloading is
                            // still true. This is skipped when no button was added, which
                            // happens when no outlet id came back.
                            if (list_grp_hub.getChildCount() > 0) {
                                RadioButton rb = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount() - 1);
                                list_grp_hub.removeViewAt(list_grp_hub.getChildCount() - 1);
                                list_grp_hub.addView(rb, 0);
                                RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
                                radioButton.setChecked(true);
                            }
                            /*fetch all brands*/
                            getAllbrands();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the spinner is hidden and the chain stops here, so
                            // isloading stays true and later callBfore calls stay silent.
                            progress_main.setVisibility(View.GONE);
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Skips the toast when the fragment is detached, though the spinner is still
                // hidden.
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley builds the request body, so it reads the preference
                // at send time. It needs the fragment still attached to an activity.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String out = sp.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", out);
                return params;
            }
        };
        // Uses the base context of the activity to get the shared Volley queue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);

    }

    /*add radio*/
    private void addToOutlet(String id, String name, boolean ischeck) {

        // Each button is one seventh of the group's current width, which is 0 before layout, and
        // it also has weight 1 to share leftover space.
        int width2 = list_grp_hub.getWidth() / 7;
        final RadioButton rdb = new RadioButton(getActivity());
        // Ids are unique generated view ids so that getCheckedRadioButtonId can be resolved
        // back to the button with findViewById.
        rdb.setId(View.generateViewId());
        // The text shows the name and the tag holds the id, which callBfore sends as outlet_ids.
        rdb.setText(name);
        rdb.setTag(id);
        rdb.setBackgroundResource(R.drawable.radio2);
        rdb.setTextColor(Color.parseColor("#000000"));
        rdb.setTypeface(rdb.getTypeface(), Typeface.NORMAL);
        rdb.setButtonDrawable(null);
        rdb.setPadding(10, 5, 10, 5);
        rdb.setGravity(Gravity.CENTER);
        rdb.setChecked(ischeck);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width2, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rdb.setLayoutParams(params);
        list_grp_hub.addView(rdb);

    }

    /*add radio*/
    private void addToOutlet2(List<ItemData> list, int size) {
        for (int i = 0; i < list.size(); i++) {

            int width = list_grp_hub.getWidth();
            float f2 = 50.0f;
            // Every outlet button gets a fixed width of 50sp converted to pixels, plus weight 1.
            int width2 = Utililitis.spToPx(f2, getContext());
            final RadioButton rdb = new RadioButton(getActivity());
            rdb.setId(View.generateViewId());
            rdb.setText(list.get(i).getName());
            rdb.setTag(list.get(i).getId());
            rdb.setBackgroundResource(R.drawable.radio2);
            rdb.setTextColor(Color.parseColor("#000000"));
            rdb.setTypeface(rdb.getTypeface(), Typeface.NORMAL);
            rdb.setButtonDrawable(null);
            rdb.setPadding(10, 5, 10, 5);
            rdb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width2, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rdb.setLayoutParams(params);
            list_grp_hub.addView(rdb);
        }

    }

    /**
     * Styled like the outlet buttons, but its tag is the whole comma-joined id list instead of a
     * single id.
     */
    private void addToOutletAll(String id, String name, int size) {

        int width = list_grp_hub.getWidth();
        float f2 = 50.0f;
        int width2 = Utililitis.spToPx(f2, getContext());

        final RadioButton rdb = new RadioButton(getActivity());
        rdb.setId(View.generateViewId());
        rdb.setText(name);
        rdb.setTag(id);
        rdb.setBackgroundResource(R.drawable.radio2);
        rdb.setTextColor(Color.parseColor("#000000"));
        rdb.setTypeface(rdb.getTypeface(), Typeface.NORMAL);
        rdb.setButtonDrawable(null);
        rdb.setPadding(10, 5, 10, 5);
        rdb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width2, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rdb.setLayoutParams(params);
        list_grp_hub.addView(rdb);
    }

    /**
     * Fetches brands on demand for the picker and opens it when the reply arrives. This runs on
     * each tap of brand_sel.
     */
    private void populateBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String url = app.reports.loyalhospitality.kitchensat.com.kitchens.Global.base_url + "getBrands";
        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        ArrayList<ItemData> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String brand_ids = "";

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                ItemData yourData = new ItemData(jsonobject.getString("brand_id"), jsonobject.getString("name"));
                                list.add(yourData);
                                // Builds the same comma-joined list as getAllbrands, for the "All"
                                // entry.
                                brand_ids = brand_ids + jsonobject.getString("brand_id") + ",";

                            }
                            if (brand_ids != null && brand_ids.length() > 0
                                    && brand_ids.charAt(brand_ids.length() - 1) == ',') {
                                brand_ids = brand_ids.substring(0, brand_ids.length() - 1);
                            }

                            /*add all*/
                            ItemData itemData = new ItemData(brand_ids, "All");
                            // "All" goes to index 0 so it is the first choice in the picker. If
                            // parsing throws, this is skipped and the picker opens with only the
                            // entries parsed so far.
                            list.add(0, itemData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The picker opens even after a parse error, and also when the list is
                        // empty.
                        progress_main.setVisibility(View.GONE);

                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", list);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        // Request code 14 is matched in onActivityResult.
                        startActivityForResult(intent, 14);
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String out = sp.getString("outlets", "");
                params.put("outletIds", out);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }


    /**
     * The second step of the first load. It sets the default brand and date, then makes the first
     * real sales request.
     */
    private void getAllbrands() {

        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";
        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> list = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String brand_ids = "";

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobject = jsonArray.getJSONObject(i);
                                // Only brand ids are read here; names are not needed because the
                                // field shows "All".
                                brand_ids = brand_ids + jsonobject.getString("brand_id") + ",";

                            }
                            // With no brands the tag and text are left unchanged, though the date
                            // is still set and callBfore still runs.
                            if (brand_ids != null && brand_ids.length() > 0
                                    && brand_ids.charAt(brand_ids.length() - 1) == ',') {
                                String trimmed = brand_ids.substring(0, brand_ids.length() - 1);
                                all_brands = trimmed;
                                brand_sel.setText("All");
                                brand_sel.setTag(trimmed);
                            }

                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            Log.i("lolol", String.valueOf(year) + "-" + String.valueOf(month + 1) +
                                    "-" + String.valueOf(day));

                            // The month is not zero-padded here, so the default date text can
                            // differ in form from a date chosen in the picker.
                            date_select.setText(String.valueOf(year) + "-" + String.valueOf(month + 1) +
                                    "-" + String.valueOf(day));
                            // This must come before callBfore so that its validation toasts are no
                            // longer suppressed.
                            isloading = false;
                            callBfore();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String out = sp.getString("outlets", "");
                params.put("outletIds", out);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);
    }

    /*get spinner values*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result is used only when the picker returns resultCode 14 too. It carries the chosen
        // id list as result_id and the label as result_value.
        if (requestCode == 14) {
            if (resultCode == 14) {
                // Storing the ids in the tag is what callBfore reads; the text is only for
                // display.
                brand_sel.setTag(data.getStringExtra("result_id").toString());
                brand_sel.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }


        }

    }

    /*populate From out and brand values*/
    private void getSalesData(String outlet_ids, String brand_ids) {
        // The spinner is hidden on success, or on failure when the fragment is still attached.
        progress_main.setVisibility(View.VISIBLE);
        // The endpoint is the timewise_chart URL with "_new" appended.
        String url = Global.timewise_chart+"_new";
        StringRequest req = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("xxcvtht", response);
                        // Returns early if the fragment was detached while the request ran,
                        // leaving finalresp unchanged.
                        if (getActivity() == null) return;
                        setGraphDtatlist(response);
                        // Stored after drawing, so the display_sort toggle can redraw this reply
                        // without a new request.
                        finalresp=response;
                        progress_main.setVisibility(View.GONE);
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() == null) return;
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_ids", outlet_ids);
                params.put("brand_ids", brand_ids);
                // The date is read from the button text when the body is built, not when
                // getSalesData is called.
                params.put("date", date_select.getText().toString());
                Log.i("send_datas", params.toString());
                return params;
            }
        };
        // A timeout of 500,000 ms is about 8.3 minutes per attempt, with Volley's default retry
        // count and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(req);

    }

    /**
     * Checks outlet, then brand tag, then date text in that order, and stops at the first missing
     * one. "Date" is taken to mean no date has been chosen yet.
     */
    private void callBfore()
    {
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            if(!isloading){
                Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            }
        }else if(brand_sel.getTag().toString().equals("")){
            if(!isloading){
                Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
            }
        }else if (date_select.getText().toString().equals("Date")) {
            if(!isloading){
                Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
            }
        }else{
            // The checked button is looked up in the fragment view to read its tag, which is one
            // outlet id or the All list.
            int selid = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioButton = getView().findViewById(selid);

            int selid2 = list_grp_radio.getCheckedRadioButtonId();
            RadioButton radioButton2 = getView().findViewById(selid2);
            // A NullPointerException from a missing view or tag is caught here, and then no
            // request is sent.
            try {
                getSalesData(radioButton.getTag().toString(), brand_sel.getTag().toString());
            }catch (NullPointerException e){

            }


        }
    }



    /**
     * Graph Method
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {
        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            // Formats with grouping and one decimal, so 1234.56 becomes "1,234.6".
            mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            return mFormat.format(value);
        }
    }

    /**
     * Each array element becomes one bar at x index i, labelled with its "hour" string, in reply
     * order.
     */
    private void setGraphDtatlist(String response) {
        List<BarEntry> barEntries = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);

                /*evaluate values*/
                double bar_values=0;
                // Both fields are read as strings and parsed as doubles. A non-numeric value
                // throws NumberFormatException, which the catch below does not handle.
                if(iscount){
                    bar_values=Double.parseDouble(jsonobject.getString("total_count"));
                }else{
                    bar_values=Double.parseDouble(jsonobject.getString("gross_total"));
                }
                 // The value is rounded to a whole number, so 12.6 becomes 13 and 12.4 becomes 12.
                 barEntries.add(new BarEntry(i, Math.round(bar_values)));
                 labels.add(jsonobject.getString("hour"));

            }
        } catch (JSONException e) {
            // After a JSON error, the bars parsed before it are still drawn.
            e.printStackTrace();
        }

        /*load bar graph*/
        loadGraph(barEntries, labels);

        Log.i("lolkolk", String.valueOf(labels.size()));
        Log.i("lolkolk", String.valueOf(barEntries.size()));


    }

    /*load grapp*/
    private void loadGraph(List<BarEntry> barEntries, ArrayList<String> labels) {
        // There is one unlabelled data set and the legend is hidden below, so the empty label
        // never shows.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        BarData barData = new BarData(barDataSet);
        Description desc = new Description();
        desc.setText("");
        desc.setTextColor(Color.WHITE);
        barDataSet.setHighLightColor(Color.BLACK);
        // A new renderer is set on every draw so that value labels are drawn rotated.
        chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        barDataSet.setColors(new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark),
        });
        // The x value of each bar is its list index, so the formatter shows labels.get(i) under
        // bar i.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(desc);
        chart.setData(barData);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setHighlightPerTapEnabled(false);
        // At most 12 bars fit in view, and the chart scrolls when there are more. At least 8 slots
        // are kept, so few bars are not stretched across the width.
        chart.setVisibleXRangeMaximum(12f);
        chart.setVisibleXRangeMinimum(8f);

        // Asks for one label per bar. Together with granularity this keeps labels on whole
        // indices.
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80f);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(10f);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);

        chart.getXAxis().setGranularityEnabled(true);

        // The second setDrawValueAboveBar call wins, so values sit above their bars.
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        chart.setDrawValueAboveBar(true);
        // Both y axes start at 0, so bars grow from zero even when all values are large.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        // The chart animates along both axes over 1000 ms each.
        chart.animateXY(1000, 1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);

    }

    /**
     * Overrides only how each value label is drawn, and keeps the library's bar drawing.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {
        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            // The library passes the text color for this value, and it is applied to the shared
            // value paint before drawing.
            mValuePaint.setColor(color);
            c.save();
            // Rotates the canvas -90 degrees around the label anchor, so the text runs upward from
            // the top of the bar.
            c.rotate(-90, x, y);
            Log.d("here", formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            // Restoring undoes the rotation, so later values and bars are drawn unrotated.
            c.restore();
        }
    }


    @Override
    public void onClick(View v) {
        // Only brand_sel is registered with this listener; a tap fetches brands and opens the
        // picker.
        if(v.getId()==R.id.brand_sel){
            populateBrands1();
        }
    }






    /*format number*/
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted by their absolute value with a leading minus, so -1500 becomes
        // "-1.5k". Long.MIN_VALUE is nudged up first because it has no positive counterpart.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // Values of 1000 and above always find an entry, because 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Keeps one extra digit: 1234 with divisor 1000 gives 1234 / 100 = 12, which is 1.2 times
        // ten.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 10 units and only when non-zero. 12 gives 1.2, but 10
        // gives 1.0, which equals 1, so no decimal is shown.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        // For example 1234 gives "1.2k", 1000 gives "1k", 15000 gives 150 and so "15k", and 999999
        // gives 9999 and so "999k".
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }


}
