/*
 * Shows a bar chart of one day's figures, one bar per "hour" label the server returns, for a
 * chosen outlet (or all outlets), brand (or all brands) and date. At view creation populateOutlets
 * fetches the outlets and builds a radio button for each. It then calls getAllbrands, which sets
 * the default brand and today's date, clears isloading and runs callBfore. callBfore checks the
 * selections and calls getSalesData, whose response goes through setGraphDtatlist into loadGraph.
 * The last response is kept in finalresp, so switching between count and gross total redraws
 * without a new request. The export button shares an image of main_screeshot once storage
 * permissions are granted.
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
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.MainActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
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

/**
 * Listens for clicks on brand_sel and export itself, since initialiseViews registers this fragment
 * as their click listener; every other control gets its own anonymous listener in onCreateView.
 */
public class TimewiseHomePageGraphFragment extends Fragment implements View.OnClickListener {

    /**
     * Redrawn in full by loadGraph each time data arrives or the count/gross toggle changes.
     */
    BarChart chart;
    RelativeLayout progress_main, main_screeshot;
    RadioGroup list_grp_hub, list_grp_radio,display_sort;
    RadioButton daywise,datewise;
    TextInputLayout text_inp_br;
    EditText brand_sel;
    Button date_select,filter_popup;
    TextView export,text_showing,load_datewise;

    /**
     * all_outlets and all_brands hold comma-joined ids, for example "3,7" for outlets 3 and 7,
     * built by trimming the trailing comma from the accumulated list.
     */
    String all_outlets = "",all_brands="";
    /**
     * filter_day receives the tag of the button picked in the day dialog; the other two keep their
     * "0" defaults in this class.
     */
    String filter_day="0",filter_fdate="0",filter_todate="0";
    /**
     * Set to 12 by the "30" range option and to 8 when the day-wise button is tapped.
     */
    int noofbars=12;
    /**
     * Chooses which JSON field setGraphDtatlist plots: true reads "total_count", false reads
     * "gross_total".
     */
    boolean iscount=true;
    /**
     * Empty until the first sales response arrives; the display_sort listener relies on that empty
     * value to skip redrawing when nothing has been loaded.
     */
    String finalresp ="";
    /**
     * Stays true until getAllbrands has parsed its response, so the early callBfore calls made
     * while the outlet buttons are being built and checked show no "Select ..." toasts.
     */
    boolean isloading=true;
    /**
     * Tracks whether the extra filters (sort, brand, date) are showing, so filter_popup can flip
     * between "More.." and "Less..".
     */
    boolean _showfilter=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.timewisechart_fragment_home, container, false);

        initialiseViews(view);

        // Any change of outlet, including the programmatic check of the "All" button after
        // loading, triggers a fresh data request through callBfore.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the option tagged "30" does anything here: it relabels the range, resets
                // noofbars to 12 and reloads; every other option is left to its own click
                // listener.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton checkedradiobutton = (RadioButton) getView().findViewById(selectedId);

                if(checkedradiobutton.getTag().toString().equals("30")){
                    text_showing.setText("Last 30 days");
                    noofbars=12;
                    callBfore();
                }else{

                }

            }
        });

        datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day-wise choice does not reload directly; the reload happens only when the
                // user confirms a choice in the dialog.
                noofbars=8;
                showDaydialouge();
            }
        });
        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The button is looked up in the fragment's root view captured at creation,
                // because the group's checked id refers to a child of that view.
                int selectedId = display_sort.getCheckedRadioButtonId();
                RadioButton selradiobutotn = (RadioButton) view.findViewById(selectedId);
                // Buttons tagged "cnt" plot order counts; every other tag plots gross totals.
                if(selradiobutotn.getTag().toString().equals("cnt")){
                    iscount=true;
                }else{
                    iscount=false;
                }
                // Redraws from the cached response with no network call, so the toggle is instant
                // but has no effect before the first load.
                if (!finalresp.equals("")) {
                    setGraphDtatlist(finalresp);
                }
            }
        });


        date_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(date_select);
            }
        });

        filter_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the three optional filter controls together and swaps the button text so
                // it always names the next action.
                if(!_showfilter){
                    display_sort.setVisibility(View.VISIBLE);
                    text_inp_br.setVisibility(View.VISIBLE);
                    date_select.setVisibility(View.VISIBLE);
                    filter_popup.setText("Less..");
                    _showfilter=true;
                }else{
                    display_sort.setVisibility(View.GONE);
                    text_inp_br.setVisibility(View.GONE);
                    date_select.setVisibility(View.GONE);
                    filter_popup.setText("More..");
                    _showfilter=false;
                }
            }
        });
        // Casts the host activity to MainActivity, so this fragment can only be hosted there, and
        // replaces the screen with the date-wise chart.
        load_datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).loadFragment(new DatewiseChartDashboardFragment());
            }
        });


        return view;
    }

    private void showDaydialouge() {
        // A title-less modal dialog built from day_pick_layout; tapping outside does not close it,
        // so OK or Cancel must be used.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.day_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup rgx = (RadioGroup) dialog.findViewById(R.id.rgxdd);

        Button yesBtn = (Button) dialog.findViewById(R.id.ok);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // With nothing checked the id is View.NO_ID, the lookup returns null and
                    // getTag throws; the catch swallows it before dismiss, so the dialog stays
                    // open until a day is picked.
                    int selectedId = rgx.getCheckedRadioButtonId();
                    RadioButton checkedradiobutton = (RadioButton) dialog.findViewById(selectedId);
                    // The tag of the picked button becomes filter_day, and its visible text
                    // becomes the range caption.
                    filter_day = checkedradiobutton.getTag().toString();
                    text_showing.setText(checkedradiobutton.getText().toString());
                    // Reload runs before the dialog closes, and only on a successful pick.
                    callBfore();
                    dialog.dismiss();
                } catch (NullPointerException e) {

                }

            }
        });
        Button noBtn = (Button) dialog.findViewById(R.id.cancel);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openDatePicker(final Button to) {
        // cal supplies the picker's starting date (today); cal2 supplies the upper limit set
        // below.
        Calendar cal = Calendar.getInstance();
        final Calendar cal2 = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added to get calendar months 1 to
                // 12.
                month = month + 1;
                String month1 = "";
                // neither the month nor the day is zero-padded, so the fifth of March ends in
                // "-3-5", the same form makedate builds.
                if (month > 9) {
                    month1 = "" + String.valueOf(month);
                } else {
                    month1 = "" + String.valueOf(month);
                }

                String date = year + "-" + month1 + "-" + dayOfMonth;
                to.setText(date);

                // Every confirmed date triggers a reload with the new date, which makedate reads
                // back from this button's text.
                callBfore();

            }

        }, year, month, day);
        // Capping the picker at the current instant makes future dates unselectable.
        dialog.getDatePicker().setMaxDate(cal2.getTimeInMillis());
        dialog.show();
    }

    private void initialiseViews(View view) {
        chart = (BarChart) view.findViewById(R.id.barchart);
        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        brand_sel = (EditText) view.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        list_grp_radio = (RadioGroup)  view.findViewById(R.id.list_grp_radio);
        daywise = (RadioButton)  view.findViewById(R.id.daywise);
        datewise = (RadioButton)  view.findViewById(R.id.datewise);
        display_sort = (RadioGroup)  view.findViewById(R.id.display_sort);
        text_showing = (TextView) view.findViewById(R.id.text_showing);
        date_select = (Button) view.findViewById(R.id.date_select);
        filter_popup = (Button) view.findViewById(R.id.filter_popup);
        text_inp_br = (TextInputLayout) view.findViewById(R.id.text_inp_br);
        load_datewise = (TextView) view.findViewById(R.id.load_datewise);
        export = (TextView) view.findViewById(R.id.export);
        export.setOnClickListener(this);
        // The outlet request starts here, before main_screeshot is bound; Volley delivers its
        // response on the main thread after onCreateView returns, so every view is bound by the
        // time the response is handled.
        populateOutlets();
        main_screeshot = (RelativeLayout) view.findViewById(R.id.main_screeshot);

    }


    /**
     * POSTs to getKitchens with the kitchens stored in the "userinfo" preferences, then builds one
     * radio button per returned outlet plus an "All" button, checks "All" and chains into
     * getAllbrands.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String URL = Global.base_url + "getKitchens/";
        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> outletlist = new ArrayList<>();
                        try {
                            // Expects a JSON array of objects with "id" and "name"; a parse
                            // failure is only logged, so no buttons are built and getAllbrands is
                            // never reached.
                            JSONArray jsonArray = new JSONArray(response);
                            int len = 0;
                            all_outlets = "";
                            for (int e = 0; e < jsonArray.length(); e++) {
                                JSONObject jo = jsonArray.getJSONObject(e);
                                outletlist.add(new ItemData(jo.getString("id"), jo.getString("name")));
                                len = outletlist.size();
                                // Every id is followed by a comma here; the trailing one is
                                // stripped below before the joined string is used.
                                all_outlets=all_outlets+jo.getString("id")+",";

                            }
                            if(outletlist.size()>0){
                                addToOutlet2(outletlist,len);
                            }

                            // This branch runs only when at least one outlet was returned, because
                            // only then does the string end in a comma.
                            if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                                all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                                // The "All" button's tag is the joined id list, so selecting it
                                // sends every outlet id as outlet_ids in getSalesData.
                                addToOutletAll(all_outlets, "All", len);
                            }


                            // move the "All" button to the front and select it
                            RadioButton rrm = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount() - 1);
                            // This relies on "All" being the last child, which holds only when at
                            // least one outlet was returned and the "All" button was just
                            // appended.
                            list_grp_hub.removeViewAt(list_grp_hub.getChildCount() - 1);
                            list_grp_hub.addView(rrm, 0);
                            ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);
                            // Brand loading starts only after the outlet buttons exist, and that
                            // request is what ends the loading phase.
                            getAllbrands();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // If the fragment is detached, getActivity returns null, the catch swallows
                    // the exception and the request goes out with whatever params were added
                    // before the failure.
                    SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    String outlets = pref.getString("kitchens", "");
                    params.put("actKey", "YOUR_ACT_KEY");
                    params.put("kitchens", outlets);

                } catch (NullPointerException ee) {

                }
                return params;
            }
        };
        // The request is queued on the shared Volley queue, so the response arrives asynchronously
        // on the main thread.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds one selectable outlet button with a 60sp minimum width and weight 1, so the buttons
     * share the group's width; ischecked sets its initial state.
     */
    private void addToOutlet(String id, String name, boolean ischecked) {

        int totalWidth = list_grp_hub.getWidth();
        int widthOfEachChild = Utililitis.spToPx(60,getActivity());
        RadioButton rdbtn = new RadioButton(getActivity());
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(name);
        rdbtn.setTag(id);
        rdbtn.setBackgroundResource(R.drawable.radio2);
        rdbtn.setTextColor(Color.parseColor("#000000"));
        rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
        // Removing the button drawable leaves the radio2 background as the only sign of the
        // checked state.
        rdbtn.setButtonDrawable(null);
        rdbtn.setPadding(10, 5, 10, 5);
        rdbtn.setGravity(Gravity.CENTER);
        rdbtn.setChecked(ischecked);
        // Width 60sp converted to pixels, height wrap-content, weight 1: buttons start from that
        // width and share any spare space equally.
        LinearLayout.LayoutParams rprms2 = new LinearLayout.LayoutParams(widthOfEachChild, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        rdbtn.setLayoutParams(rprms2);
        list_grp_hub.addView(rdbtn);

    }
    /**
     * Adds the outlet buttons in server order with the same styling as addToOutlet; a
     * NullPointerException, for example when the fragment is no longer attached, stops adding
     * buttons and is ignored.
     */
    private void addToOutlet2(List<ItemData> outletlist,int len) {
        try{
            for (int e = 0; e < outletlist.size(); e++) {
                int totalWidth = list_grp_hub.getWidth();
                int widthOfEachChild = Utililitis.spToPx(60,getActivity());
                RadioButton rdbtn = new RadioButton(getActivity());
                rdbtn.setId(View.generateViewId());
                rdbtn.setText(outletlist.get(e).getName());
                rdbtn.setTag(outletlist.get(e).getId());
                rdbtn.setBackgroundResource(R.drawable.radio2);
                rdbtn.setTextColor(Color.parseColor("#000000"));
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
                rdbtn.setButtonDrawable(null);
                rdbtn.setPadding(10, 5, 10, 5);
                rdbtn.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams rprms2 = new LinearLayout.LayoutParams(widthOfEachChild, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
                rdbtn.setLayoutParams(rprms2);
                list_grp_hub.addView(rdbtn);
            }
        }catch (NullPointerException e){

        }


    }

    /**
     * Same styling as the outlet buttons but with a 50sp base width; the caller passes the joined
     * id list as the tag.
     */
    private void addToOutletAll(String id, String name, int len) {
        try{
            int totalWidth = list_grp_hub.getWidth();
            int widthOfEachChild = Utililitis.spToPx(50,getActivity());
            final RadioButton rdbtn = new RadioButton(getActivity());
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(name);
            rdbtn.setTag(id);
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));
            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);
            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams rprms2 = new LinearLayout.LayoutParams(widthOfEachChild, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
            rdbtn.setLayoutParams(rprms2);
            list_grp_hub.addView(rdbtn);
        }catch (NullPointerException e){

        }


    }

    /**
     * Fetches brands and opens CustomSearchSpinner for a pick, with request code 14 matched in
     * onActivityResult.
     */
    private void populateBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String URL = Global.base_url + "getBrands";
        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> brandList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String brands = "";
                            for (int e = 0; e < jsonArray.length(); e++) {
                                JSONObject jo = jsonArray.getJSONObject(e);
                                // Each entry keeps brand_id as its id and name as its label, so
                                // the spinner can return both.
                                brandList.add(new ItemData(jo.getString("brand_id"), jo.getString("name")));

                                brands=brands+jo.getString("brand_id")+",";
                            }
                            if (brands != null && brands.length() > 0 && brands.charAt(brands.length() - 1) == ',') {
                                brands = brands.substring(0, brands.length() - 1);

                            }

                            // The "All" entry goes first and its id is every brand id joined with
                            // commas; on a parse error this line is skipped and the spinner opens
                            // with whatever entries were parsed.
                            brandList.add(0,new ItemData(brands, "All"));

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        progress_main.setVisibility(View.GONE);

                        // The spinner opens even after a JSON error, because only the parsing sits
                        // inside the try block.
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", (Serializable) brandList);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        startActivityForResult(intent, 14);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the "outlets" preference as outletIds, unlike populateOutlets, which reads
                // the "kitchens" key.
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Loads the same brand list only to build the default "All" selection, then sets today's date
     * and performs the first data request.
     */
    private void getAllbrands() {
        progress_main.setVisibility(View.VISIBLE);
        String URL = Global.base_url + "getBrands";
        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> brandList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            String brands = "";
                            for (int e = 0; e < jsonArray.length(); e++) {
                                JSONObject jo = jsonArray.getJSONObject(e);
                                // Only the ids are kept here; no picker list is needed for the
                                // default selection.
                                brands=brands+jo.getString("brand_id")+",";
                            }
                            // With no brands returned, brand_sel keeps its previous tag and text,
                            // and callBfore's brand check then decides whether a request is sent.
                            if (brands != null && brands.length() > 0 && brands.charAt(brands.length() - 1) == ',') {
                                brands = brands.substring(0, brands.length() - 1);
                                all_brands = brands;
                                brand_sel.setText("All");
                                brand_sel.setTag(brands);
                            }

                            // Today's date in year-month-day form without padding, matching what
                            // makedate compares against.
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH);
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            Log.i("lolol",String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day));
                            date_select.setText(String.valueOf(year)+"-"+String.valueOf((month+1))+"-"+String.valueOf(day));

                            // Clearing isloading before callBfore means any missing selection from
                            // here on produces a visible toast.
                            isloading=false;
                            callBfore();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CustomSearchSpinner is expected to answer with result code 14; other result codes, such
        // as a cancel, leave the brand unchanged.
        if (requestCode == 14) {
            if (resultCode == 14) {
                // The tag carries the id sent to the server (for "All", the joined brand ids) and
                // the text carries the label shown.
                brand_sel.setTag(data.getStringExtra("result_id").toString());
                brand_sel.setText(data.getStringExtra("result_value").toString());
                callBfore();
            }
        }
    }

    /**
     * out is the tag of the checked outlet button and brand is brand_sel's tag; either can be a
     * comma-joined id list.
     */
    private void getSalesData(final String out,final String brand) {
        progress_main.setVisibility(View.VISIBLE);
        // The endpoint is the configured timewise chart URL with "_new" appended.
        String URL =  Global.timewise_chart+"_new";
        StringRequest postRequest = new StringRequest(StringRequest.Method.POST, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("xxcvtht", response);
                        // Drawing happens before the cache is updated; setGraphDtatlist catches
                        // JSON errors itself, so the assignment below still runs.
                        setGraphDtatlist(response);
                        finalresp = response;
                        progress_main.setVisibility(View.GONE);

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        progress_main.setVisibility(View.GONE);
                        Toast.makeText(progress_main.getContext().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_ids", out);
                params.put("brand_ids", brand);
                // makedate runs when Volley builds the request body, so the before-6 AM rule uses
                // the clock at send time.
                params.put("date", makedate());
                Log.i("send_datas", params.toString());
                return params;
            }
        };
        // A 500000 ms (500 s) initial timeout with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    // before 6 AM, today's selection is reported as the previous day
    private String makedate() {
        String today="";
        String filterdate="";
        Calendar cal0 = Calendar.getInstance();
        int year2 = cal0.get(Calendar.YEAR);
        int month2 = cal0.get(Calendar.MONTH);
        int day2 = cal0.get(Calendar.DAY_OF_MONTH);
        today = String.valueOf(year2)+"-"+String.valueOf(month2+1)+"-"+String.valueOf(day2);
        // the match is on exact text. getAllbrands writes today's date with month and day
        // unpadded, the same form built here, and openDatePicker writes that same form too.
        if(date_select.getText().toString().equals(today)){
            // Between midnight and 5:59, choosing today sends yesterday's date; from 6:00 on,
            // today's date is sent unchanged.
            if(cal0.get(Calendar.HOUR_OF_DAY) >=0 && cal0.get(Calendar.HOUR_OF_DAY) <6 ){
                Calendar prev = Calendar.getInstance();
                prev.add(Calendar.DAY_OF_MONTH, -1);
                filterdate = String.valueOf(prev.get(Calendar.YEAR))+"-"+String.valueOf(prev.get(Calendar.MONTH)+1)+"-"+String.valueOf(prev.get(Calendar.DAY_OF_MONTH));
            }else{
                filterdate = today;
            }
        }else {
            filterdate =date_select.getText().toString();
        }
        return filterdate;
    }

    /**
     * Checks outlet, then brand, then date, stopping at the first missing one; toasts appear only
     * after loading ends, and the request is sent only when all three are set.
     */
    private void callBfore() {


        // View.NO_ID means no outlet button is checked yet, which is the state before
        // populateOutlets finishes.
        if (list_grp_hub.getCheckedRadioButtonId()==View.NO_ID)
        {
                if(!isloading) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
                }
        }else if(brand_sel.getTag().toString().equals("")){
            if(!isloading) {
                Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
            }
        }else if(date_select.getText().toString().equals("Date")){
            if(!isloading) {
                Toast.makeText(getActivity().getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
            }
        }
        else{
        // Looks up the checked outlet button so its tag, a single id or the joined "All" list, can
        // be sent.
        int selectedIdhub = list_grp_hub.getCheckedRadioButtonId();
        RadioButton checkedradiobuttonhub = (RadioButton) getView().findViewById(selectedIdhub);

        int selectedId = list_grp_radio.getCheckedRadioButtonId();
        RadioButton checkedradiobutton = (RadioButton) getView().findViewById(selectedId);


            try {
                // A NullPointerException from a missing button or tag is swallowed, so no request
                // is sent and no message is shown.
                getSalesData(checkedradiobuttonhub.getTag().toString(),brand_sel.getTag().toString());

            } catch (NullPointerException v) {

            }

        }
    }

    /**
     * Turns the JSON array into one bar per element, with x equal to the element's position and
     * the "hour" field as its label.
     */
    private void setGraphDtatlist(String response) {
        List< BarEntry > entries = new ArrayList< BarEntry >();
        ArrayList<String> labels = new ArrayList<String>();


        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                jsonObject = jsonArray.getJSONObject(i);
                double count = 0;
                if (iscount) {
                    // Values arrive as strings and are parsed as doubles; for example a
                    // gross_total of "1234.56" is rounded to a bar of 1235.
                    count = Double.parseDouble(jsonObject.getString("total_count"));
                } else {
                    count = Double.parseDouble(jsonObject.getString("gross_total"));
                }

                entries.add(new BarEntry(i, Math.round(count)));
                // Labels are indexed the same way as entries, so IndexAxisValueFormatter in
                // loadGraph maps bar i to labels.get(i).
                labels.add(jsonObject.getString("hour"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Runs even after a JSON error, drawing the elements parsed before the failure; an empty
        // response gives an empty chart.
        loadGraph(entries,labels);

        Log.i("lolkolk",String.valueOf(labels.size()));
        Log.i("lolkolk",String.valueOf(entries.size()));

    }

    /**
     * Rebuilds the chart's data, renderer and axis settings on every call; nothing is kept from
     * the previous drawing except the chart object.
     */
    private void loadGraph(List<BarEntry> entries,ArrayList<String> labels) {

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        // An empty label and a disabled legend below keep the chart free of dataset captions.
        BarDataSet Bardataset = new BarDataSet(entries, "");
        BarData BARDATA = new BarData(Bardataset);
        Description description1 = new Description();
        description1.setText("");

             description1.setTextColor(Color.WHITE);
        Bardataset.setHighLightColor(Color.BLACK);
        // The custom renderer draws each value label turned on its side, so tall numbers fit above
        // narrow bars.
        chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        Bardataset.setColors(new int[]{ContextCompat.getColor(chart.getContext(), R.color.greyverydark),
                });
        XAxis xAxis = chart.getXAxis();
        // Replaces the numeric x positions with the "hour" strings from the response.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(description1);
        chart.setData(BARDATA);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // Showing between 8 and 12 bars at a time makes the chart scroll horizontally when there
        // are more bars.
        chart.setVisibleXRangeMaximum(12f);
        chart.setVisibleXRangeMinimum(8f);

        // One label per bar, rotated -80 degrees so long hour labels do not overlap.
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(10);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        chart.setDrawValueAboveBar(true);
        // Both y axes start at zero, so bar heights are comparable.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        chart.animateXY(1000,1000);
        // Moves the left edge of the viewport to x equal to the current hour of day (0 to 23),
        // measured in bar positions.
        chart.moveViewToX(hour);
        chart.invalidate();


        YAxis right = chart.getAxisRight();
        right.setEnabled(false);
    }





    /**
     * Formats axis values with grouping and one decimal place, so 1234.5 becomes "1,234.5" and 5
     * becomes "5.0".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter  {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }


    @Override
    public void onClick(View v) {
        // Only brand_sel and export are registered with this listener, in initialiseViews.
        switch (v.getId()) {

            case R.id.brand_sel:
                 populateBrands1();
                break;

            case R.id.export:
                // Runtime permissions exist from API 23 (M); on older versions they are granted at
                // install, so export goes straight ahead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            ).withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Export runs only when both storage permissions are granted; a
                            // partial grant does nothing.
                            if (report.areAllPermissionsGranted()) {
                                exportImage();
                            }
                        }
                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing the request without showing an explanation lets the
                            // system dialog appear again.
                            token.continuePermissionRequest();
                        }
                    }).check();

                } else {
                    exportImage();
                }

                break;
        }

    }
    private void exportImage(){

        // Casts the activity to MainActivity and uses the File its saveBitMap returns for the
        // main_screeshot view.
        File tempFile = ((MainActivity) getActivity()).saveBitMap(getActivity(), main_screeshot);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(tempFile);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
    /**
     * Sorted by threshold, so floorEntry in format finds the largest power of 1000 not above the
     * value.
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
        // Negating Long.MIN_VALUE overflows, so it is shifted by one before taking the negative
        // branch.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // For 1234 the floor entry is 1000 with "k"; values of 1000 and above always find an entry
        // because 1000 is the smallest key.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit: 1234 / 100 = 12, and 15000 /
        // 100 = 150.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only for single-digit results with a nonzero tenth: 12 gives "1.2k",
        // 10 gives "1k", and 150 (not under 100) gives "15k".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Swapped in by loadGraph to change only how value labels are drawn; bars are drawn by the
     * standard renderer.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {

        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        // draws each value label rotated vertically
        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {

            // Uses the colour chosen by the base renderer for this value.
            mValuePaint.setColor(color);
            c.save();
            // Rotating -90 degrees around the label's anchor point makes the text read upward from
            // that point.
            c.rotate(-90, x, y);
            Log.d("here", formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            // Restoring the saved canvas state confines the rotation to this one label, so later
            // bars and labels draw upright.
            c.restore();
        }
    }



}
