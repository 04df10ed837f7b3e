/*
 * Shows a scrollable bar chart of per-date order figures for a chosen kitchen outlet, brand and
 * date filter, and can export that chart as an image. Setup is a chain of requests:
 * initialiseViews calls populateOutlets, whose response builds the outlet buttons, puts "All"
 * first and checks it, then calls AllBrands1. AllBrands1 gives brand_sel its default "All" tag,
 * clears isloading and calls callBfore. callBfore checks the three selections and calls
 * getSalesData. Its response is kept in finalresp and drawn by setGraphDtatlist through loadGraph.
 * The dialogs write filter_day, filter_fdate and filter_todate, and display_sort flips iscount and
 * redraws from finalresp without a new request.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import java.io.Serializable;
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

public class ScrollgraphFragment extends Fragment implements View.OnClickListener{

    BarChart chart ;
    RelativeLayout progress_main;
    /**
     * Filter values start as "0" and are sent as they stand until a dialog overwrites them;
     * neither dialog resets the other's values.
     */
    String all_outlets="",all_brands="",filter_day="0",filter_fdate="0",filter_todate="0";
    RadioGroup list_grp_hub,display_sort,list_grp_radio;
    RadioButton daywise,datewise;
    EditText brand_sel;
    TextView text_showing,export;
    int noofbars=12;
    LinearLayout chart_view;
    /**
     * True makes setGraphDtatlist read the "_count" fields, false makes it read the amount fields;
     * display_sort toggles it.
     */
    boolean iscount=true;
    /**
     * Raw JSON of the last sales response; it stays empty until the first load succeeds, which
     * keeps display_sort from redrawing before any data exists.
     */
    String finalresp="";
    /**
     * True until the brands response arrives, so callBfore calls made during setup (for example by
     * the outlet button being checked) skip their validation toasts.
     */
    boolean isloading=true;

    public ScrollgraphFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the listeners below, because each listener reads the fields
        // that initialiseViews assigns.
        View rootView = inflater.inflate(R.layout.scrollgraph_fragment, container, false);
        initialiseViews(rootView);
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                 // Any outlet change, including the programmatic check of "All" in
                 // populateOutlets, triggers a new sales request through callBfore's validation.
                 callBfore();

            }
        });
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // The checked id is mapped back to its button to read the tag, and the tag, not the
               // label, tells the options apart.
               int  checkedRadioId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton checkedRadioButton = (RadioButton)getView().findViewById(checkedRadioId);
               String tag=checkedRadioButton.getTag().toString();

                // Only the "30" option reloads here; the day and date-range options reload after
                // their dialogs confirm through their own click listeners.
                if(tag.equals("30")){
                    text_showing.setText("Last 30 days");
                    noofbars=12;
                    callBfore();
                }

            }
        });
        datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener is used as well as the group listener, so the dialog opens
                // again even when this option is already checked.
                showFtodialouge();
            }
        });
        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so it stays 8 even if the dialog is cancelled.
                noofbars=8;
                showDaydialouge();
            }
        });
        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int  checkedRadioId = display_sort.getCheckedRadioButtonId();
                RadioButton checkedRadioButton = (RadioButton)rootView.findViewById(checkedRadioId);
                String tag=checkedRadioButton.getTag().toString();

                // Tag "cnt" selects counts; any other tag selects amounts.
                if(tag.equals("cnt")){
                    iscount=true;
                }else {
                    iscount=false;
                }
                // Redraws from the cached response, so switching between count and amount costs no
                // network call.
                if(!finalresp.equals("")){
                    setGraphDtatlist(finalresp);
                }
            }
        });
        return rootView;
    }
    /**
     * Collects a from/to date pair in a custom dialog; confirming stores both in
     * filter_fdate/filter_todate and requests new data, while cancelling changes nothing.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date = (EditText)dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText)dialog.findViewById(R.id.to_date);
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
                // Both fields must be filled; the dialog stays open with a toast otherwise.
                if (from_date.getText().toString().equals("") || todate.getText().toString().equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(),"Select date",Toast.LENGTH_LONG).show();
                } else {
                    // The stored strings have the form built by openDatePicker, year-month-day
                    // with a zero-padded month, and are sent as fdate/todate unchanged.
                    filter_fdate=from_date.getText().toString();
                    filter_todate=todate.getText().toString();
                    text_showing.setText("From "+filter_fdate+" To :"+filter_todate);
                    callBfore();
                    dialog.dismiss();
                }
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
        // The window size is set after show(), when the dialog window has been created.
        DisplayMetrics displayMetrics = this.getResources()
                .getDisplayMetrics();
        int dialogWidth = displayMetrics.widthPixels;
        int dialogHeight = displayMetrics.heightPixels;
        // Width is six sevenths of the screen: on a 1080 px wide screen, 1080 * 6 / 7 = 925 px
        // with integer division.
        dialog.getWindow()
                .setLayout(dialogWidth * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Lets the user pick one day option; its tag becomes filter_day, which getSalesData sends as
     * "day", and its label becomes the caption.
     */
    private void showDaydialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.day_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup  rgx = (RadioGroup)dialog. findViewById(R.id.rgxdd);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing checked, getCheckedRadioButtonId returns -1, findViewById returns
                // null and getTag throws; the catch swallows that, so OK then does nothing and the
                // dialog stays open.
                try {
                    int checkedRadioButtonxid = rgx.getCheckedRadioButtonId();
                    RadioButton checkedRadioButtonx = (RadioButton)dialog.findViewById(checkedRadioButtonxid);
                    filter_day=checkedRadioButtonx.getTag().toString();
                    text_showing.setText(checkedRadioButtonx.getText().toString());
                    callBfore();
                    dialog.dismiss();

                } catch (NullPointerException e) {

                }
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
    }
    /**
     * Opens a date picker seeded with today and writes the chosen date into the given field.
     */
    private void openDatePicker(final EditText to) {
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int date = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 becomes 3 and is padded to
                // "03"; the day is not padded, so day 5 is written as "5".
                month = month + 1;
                String month_string=month>9?String.valueOf(month):"0"+String.valueOf(month);
                String f_date = String.valueOf(year) + "-" + month_string + "-" + String.valueOf(dayOfMonth);
                to.setText(f_date);
            }
        }, year, month, (date));
        // Capped at the current moment, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
        dialog.show();
    }

    /**
     * Binds the views, wires the export action and starts the first outlet request; brand_sel
     * clicks go through the fragment's own onClick.
     */
    private void initialiseViews(View rootView) {
        chart = rootView.findViewById(R.id.barchart);
        progress_main = (RelativeLayout)rootView.findViewById(R.id.progress_main);
        list_grp_hub = (RadioGroup) rootView.findViewById(R.id.list_grp_hub);
        brand_sel = (EditText)rootView.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        list_grp_radio = (RadioGroup) rootView.findViewById(R.id.list_grp_radio);
        daywise = (RadioButton)rootView.findViewById(R.id.daywise);
        datewise = (RadioButton)rootView.findViewById(R.id.datewise);
        display_sort = (RadioGroup) rootView.findViewById(R.id.display_sort);
        text_showing = (TextView) rootView.findViewById(R.id.text_showing);
        chart_view = (LinearLayout)rootView.findViewById(R.id.chart_view);
        export = (TextView)rootView.findViewById(R.id.export);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From API 23 storage access must be granted at runtime, so export waits for
                // Dexter's report and runs only when both permissions are granted; a denial ends
                // silently.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    // check if all permissions are granted
                                    if (report.areAllPermissionsGranted()) {
                                        Utililitis.exportImage(getActivity(), chart_view);

                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Continuing the token lets the system permission prompt
                                    // appear instead of stopping the request.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }else {
                    // Below API 23 permissions are granted at install, so export runs at once.
                    Utililitis.exportImage(getActivity(),chart_view);

                }
            }
        });



        // Everything else on screen depends on this first request succeeding.
        populateOutlets();

    }
    /**
     * POSTs the stored "kitchens" preference to getKitchens and turns the returned id/name rows
     * into outlet radio buttons, then starts the brand request.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String send_url = Global.base_url+"getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST, send_url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                List<ItemData> object_items1 = new ArrayList<>();
                int lst_size = 0;
                // Reset so that a repeated response never appends to an old list.
                all_outlets="";
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        object_items1.add(new ItemData(jsonobject.getString("id"), jsonobject.getString("name")));
                        lst_size = object_items1.size();
                        // Ids 3 and 7 build "3,7," here; the trailing comma is trimmed below to
                        // "3,7".
                        all_outlets=all_outlets+jsonobject.getString("id")+",";
                    }
                    if(object_items1.size()>0){
                        addToOutlet2(object_items1,lst_size);
                    }
                    // Runs only when at least one outlet id was added; the "All" button's tag is
                    // the full joined list, so choosing it sends every id as outlet_id.
                    if(all_outlets!=null && all_outlets.length()>0 && all_outlets.charAt(all_outlets.length()-1)==','){

                        all_outlets = all_outlets.substring(0, all_outlets.length()-1);
                        addToOutletAll(all_outlets,"All",lst_size);
                    }

                    // move the "All" button to the front and select it
                    if(object_items1.size()>0){
                        // addToOutletAll appended "All" last; it is taken out and put back at
                        // index 0 so it shows first.
                        RadioButton checkedRadioButton = (RadioButton)list_grp_hub.getChildAt(list_grp_hub.getChildCount() -1);
                        list_grp_hub.removeViewAt(list_grp_hub.getChildCount() -1);
                        list_grp_hub.addView(checkedRadioButton,0);
                        RadioButton radioButton = (RadioButton)list_grp_hub.getChildAt(0);
                        // Checking it fires the list_grp_hub listener, so callBfore runs here
                        // while isloading is still true.
                        radioButton.setChecked(true);
                    }
                    // Brands are requested only after outlets parsed; on a JSON error the chain
                    // stops with a toast and no brand or sales request.
                    AllBrands1();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load outlets..", Toast.LENGTH_LONG).show();
                    progress_main.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The activity check keeps the toast from using a detached fragment's null
                // activity.
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> sending_params = new HashMap<>();
                // Preferences come from the private "userinfo" file; a missing "kitchens" entry is
                // sent as an empty string.
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
                String outlets= prefs.getString("kitchens", "");
                sending_params.put("actKey","YOUR_ACT_KEY");
                sending_params.put("kitchens",outlets);
                return sending_params;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }
    private void addToOutlet(String id, String name){
        // The cast applies to getWidth before the division, so this is integer division: a 700 px
        // group gives 100 px, and the weight of 1 shares out any remaining space.
        int width = (int) (float) list_grp_hub.getWidth()/7;
        RadioButton template_radio = new RadioButton(getActivity());
        // Ids are unique generated view ids. The checked id of the group is resolved back to its button
        // through findViewById.
        template_radio.setId(View.generateViewId());
        template_radio.setText(name);
        template_radio.setTag(id);
        template_radio.setBackgroundResource(R.drawable.radio2);
        template_radio.setTextColor(Color.parseColor("#000000"));
        template_radio.setTypeface(template_radio.getTypeface(), Typeface.NORMAL);
        template_radio.setButtonDrawable(null);
        template_radio.setPadding(10, 5, 10, 5);
        template_radio.setGravity(Gravity.CENTER);
        template_radio.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT,1));
        list_grp_hub.addView(template_radio);
    }
    private void addToOutletAll(String id, String name,int objsize){
        // Precedence makes this (width / objsize) + 1: a 700 px group with 5 outlets gives 141 px;
        // objsize is never zero here because the only call follows at least one parsed outlet.
        int width = (int) (float) list_grp_hub.getWidth()/objsize+1;
        RadioButton template_radio = new RadioButton(getActivity());
        template_radio.setId(View.generateViewId());
        template_radio.setText(name);
        template_radio.setTag(id);
        template_radio.setBackgroundResource(R.drawable.radio2);
        template_radio.setTextColor(Color.parseColor("#000000"));
        template_radio.setTypeface(template_radio.getTypeface(), Typeface.NORMAL);
        template_radio.setButtonDrawable(null);
        template_radio.setPadding(10, 5, 10, 5);
        template_radio.setGravity(Gravity.CENTER);
        template_radio.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT,1));
        list_grp_hub.addView(template_radio);
    }
    /**
     * Adds one button per outlet in list order, each 50sp wide converted to pixels, with the
     * outlet id as tag; callBfore later sends that tag as outlet_id.
     */
    private void addToOutlet2(List<ItemData> object_items1,int objsize){
        for(int j=0; j<object_items1.size(); j++){
            int width=Utililitis.spToPx(50f,getContext());

            RadioButton template_radio = new RadioButton(getActivity());
            template_radio.setId(View.generateViewId());
            template_radio.setText(object_items1.get(j).getName());
            template_radio.setTag(object_items1.get(j).getId());
            template_radio.setBackgroundResource(R.drawable.radio2);
            template_radio.setTextColor(Color.parseColor("#000000"));
            template_radio.setTypeface(template_radio.getTypeface(), Typeface.NORMAL);
            template_radio.setButtonDrawable(null);
            template_radio.setPadding(10, 5, 10, 5);
            template_radio.setGravity(Gravity.CENTER);
            template_radio.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT,1));
            list_grp_hub.addView(template_radio);
        }

    }
    /**
     * Loads brands for the stored "outlets" preference at startup without showing a picker; its
     * job is to give brand_sel the default "All" tag and trigger the first sales request.
     */
    private void AllBrands1(){
        progress_main.setVisibility(View.VISIBLE);
        String send_url = Global.base_url+"getBrands";
        StringRequest sr = new StringRequest(Request.Method.POST, send_url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                List<ItemData> object_items1 = new ArrayList<>();
                String str="";
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        object_items1.add(new ItemData(jsonobject.getString("brand_id"), jsonobject.getString("name")));
                        str=str + jsonobject.getString("brand_id")+",";



                    }
                    // With no brands the tag is left as it was and the text keeps its earlier
                    // value.
                    if(str!=null && str.length()>0 && str.charAt(str.length()-1)==','){
                        String st = str.substring(0, str.length()-1);
                        all_brands=st;
                        brand_sel.setText("All");
                        brand_sel.setTag(st);
                    }
                    // Cleared before callBfore so that, from here on, missing selections produce
                    // toasts.
                    isloading=false;
                    callBfore();
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> sending_params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
                // Uses the "outlets" key, not the "kitchens" key that getKitchens sends.
                String outlets= prefs.getString("outlets", "");

                sending_params.put("outletIds", outlets);
                sending_params.put("actKey", "YOUR_ACT_KEY");
                return sending_params;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    /**
     * Fetches brands again on every tap of brand_sel and opens CustomSearchSpinner with them,
     * "All" first; the choice comes back through onActivityResult with request code 14.
     */
    private void populateBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String send_url = Global.base_url+"getBrands";
        StringRequest sr = new StringRequest(Request.Method.POST, send_url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                List<ItemData> object_items1 = new ArrayList<>();
                String str="";
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        object_items1.add(new ItemData(jsonobject.getString("brand_id"), jsonobject.getString("name")));
                        str=str + jsonobject.getString("brand_id")+",";



                    }
                    String st = str;
                    if(str!=null && str.length()>0 && str.charAt(str.length()-1)==','){
                        st = str.substring(0, str.length()-1);
                    }
                    // The "All" entry's id is the joined brand list, or an empty string when no
                    // brands came back, which callBfore then rejects with "Select Brand".
                    object_items1.add(0, new ItemData(st, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // Runs after the try, so the picker opens even when parsing fails, with only the
                // items read before the error.
                progress_main.setVisibility(View.GONE);
                Intent i = new Intent(getActivity(), CustomSearchSpinner.class);
                i.putExtra("data_list", (Serializable)object_items1);
                i.putExtra("req_code", 14);
                i.putExtra("desc_text", "Brand");
                startActivityForResult(i, 14);


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> sending_params = new HashMap<>();
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", getActivity().MODE_PRIVATE);
                String outlets= prefs.getString("outlets", "");

                sending_params.put("outletIds", outlets);
                sending_params.put("actKey", "YOUR_ACT_KEY");
                return sending_params;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 14; any other result, such as a
        // cancel, leaves the brand unchanged.
        if(requestCode==14 && resultCode==14){
            // The id goes into the tag, which callBfore sends as brand_id; the text is display
            // only.
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }

    }
    /**
     * POSTs the selection and all three filter fields to the sales endpoint; the response is drawn
     * first and then cached in finalresp for display_sort.
     */
    private void getSalesData(final String out, final String brand, final String type) {
        progress_main.setVisibility(View.VISIBLE);
        String send_url = Global.android_sales_weekwise;
        StringRequest sr = new StringRequest(Request.Method.POST, send_url, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.i("xxcv",response);
                setGraphDtatlist(response);
                finalresp=response;
                progress_main.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText( getActivity().getApplicationContext(),"Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> sending_params = new HashMap<>();
                sending_params.put("type", type);
                sending_params.put("outlet_id", out);
                sending_params.put("brand_id", brand);
                // All three filter fields go with every request, holding whatever the dialogs last
                // stored or "0".
                sending_params.put("day",filter_day);
                sending_params.put("fdate",filter_fdate);
                sending_params.put("todate",filter_todate);
                Log.i("send_datas",sending_params.toString());

                return sending_params;
            }
        };
        // The first attempt may wait 500000 ms (500 s) and one retry is allowed, with a backoff
        // multiplier of 1.0.
        RetryPolicy   mRetryPolicy = new DefaultRetryPolicy(500000, 1,1.0f);
        sr.setRetryPolicy(mRetryPolicy);
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);

    }

    /**
     * Checks the outlet, then the date option, then the brand, and stops at the first one missing
     * with a toast, or silently while isloading; only when all three are set does it request data.
     */
    private void callBfore(){
        if(list_grp_hub.getCheckedRadioButtonId()==View.NO_ID)
        {
            if(!isloading)
                Toast.makeText(getActivity().getApplicationContext(),"Select Outlet", Toast.LENGTH_LONG).show();
        } else if(list_grp_radio.getCheckedRadioButtonId()==View.NO_ID){
            if(!isloading)
                Toast.makeText(getActivity().getApplicationContext(),"Select one of the  Date fields", Toast.LENGTH_LONG).show();

        }else if(brand_sel.getTag().toString().equals("")){
            if(!isloading)
                Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
        }else {
            int checkedRadioId = list_grp_hub.getCheckedRadioButtonId();
            // Lookups go through getView(), so this needs the fragment's view to exist.
            RadioButton checkedRadioButton = (RadioButton)getView().findViewById(checkedRadioId);

            int checkedRadioId2 = list_grp_radio.getCheckedRadioButtonId();
            RadioButton checkedRadioButton2 = (RadioButton)getView().findViewById(checkedRadioId2);
            // The date option's tag maps to the request type: "30" gives 1, "day" gives 2, and any
            // other tag (the date range) gives 3.
            String select_type="1";
            if(checkedRadioButton2.getTag().toString().equals("30")){
                select_type="1";
            }else if(checkedRadioButton2.getTag().toString().equals("day")){
                select_type="2";
            }else {
                select_type="3";
            }
            getSalesData(checkedRadioButton.getTag().toString(),brand_sel.getTag().toString(),select_type);

        }

    }

    /**
     * Turns the sales JSON array into one bar per row, at x equal to the row index, labelled with
     * that row's order_date.
     */
    private void setGraphDtatlist(String result) {
        List<BarEntry> barEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();
        try {
            double takeAway = 0,online=0;
            String datess="";
            JSONArray jsonarray = new JSONArray(result);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                if(iscount){
                     takeAway=Double.parseDouble(jsonobject.getString("take_away_count"));
                     online=Double.parseDouble(jsonobject.getString("online_hd_count"));
                }else {
                     takeAway=Double.parseDouble(jsonobject.getString("take_away"));
                     online=Double.parseDouble(jsonobject.getString("online_hd"));

                }
                // Bar height is the rounded sum of both channels: 12.4 take-away plus 7.3 online
                // gives 19.7, which rounds to 20.
                barEntries.add(new BarEntry(i, (float)Math.round(takeAway+online)));
                datess=jsonobject.getString("order_date");
                labels.add(datess);
            }
        } catch (JSONException e) {
            // Rows parsed before a JSON error are kept, so the chart still draws that partial
            // series.
            e.printStackTrace();


        }

        loadGraph(barEntries, labels);
        Log.i("lolkolk", String.valueOf(labels.size()));
        Log.i("lolkolk", String.valueOf(barEntries.size()));

    }

    /**
     * Replaces the chart data and styling on each call; labels must stay index-aligned with the
     * entries because the x-axis formatter looks up label i for bar x = i.
     */
    private void loadGraph(List<BarEntry> barEntry, final ArrayList<String> labels) {
        BarDataSet barDataSet = new BarDataSet(barEntry, "");
        BarData theData = new BarData(barDataSet);
        Description desc = new Description();
        desc.setText("");
        desc.setTextColor(Color.WHITE);

        barDataSet.setHighLightColor(Color.BLACK);
        // Installs the renderer below so that value labels are drawn rotated.
        chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));

        barDataSet.setColors(new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark)});
        XAxis xAxis = chart.getXAxis();

        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        chart.setDescription(desc);

        chart.setData(theData);

        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // Between 8 and 12 bars are visible at once, so longer series scroll sideways instead of
        // squeezing.
        chart.setVisibleXRangeMaximum(12);
        chart.setVisibleXRangeMinimum(8);
        // One label per bar, tilted -80 degrees so that long date strings fit.
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);


        // Values are drawn inside the bars, which with the rotating renderer places them
        // vertically along each bar.
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        chart.animateXY(1000, 1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);

    }

    /**
     * Only brand_sel is registered with this listener, so its case is the only one handled.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.brand_sel:
                populateBrands1();
                break;
            default:
                break;
        }
    }
    public class MyYAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            // Groups thousands and keeps one decimal: 1234567 formats as "1,234,567.0" and 0.25 as
            // "0.2" under the default half-even rounding.
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }
    /**
     * Keys are the lower bounds of each suffix; floorEntry picks the largest bound that is not
     * above the value.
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

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negatives are formatted as their absolute value with a leading minus, so -1500 gives
        // "-1.5k".
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // For 123456 the floor entry is 1000 with suffix "k".
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // 123456 / (1000 / 10) gives 1234 here.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below 100 and only when it is non-zero: 1500 gives 15 and
        // "1.5k", 2000 gives 20 and "2k", and 1234 gives "123k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    /**
     * Renders bars as the library does but overrides value drawing, turning each value label
     * vertical.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {
        public BarChartCustomRenderer(BarDataProvider chart,
                                      ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }
        // draws each value label rotated vertically
        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            // The paint is shared across labels, so the colour is set on every call.
            mValuePaint.setColor(color);
            // Saving and restoring the canvas confines the rotation to this one label.
            c.save();
            // Turns the canvas -90 degrees about the label's anchor point, so the text runs bottom
            // to top starting from that point.
            c.rotate(-90,x,y);
            Log.d("here",formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }
}
