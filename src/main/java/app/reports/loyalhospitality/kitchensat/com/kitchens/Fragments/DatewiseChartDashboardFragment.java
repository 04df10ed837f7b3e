/*
 * Draws a bar chart of sales totals, one bar per row from the sales endpoint, filtered by outlet,
 * brand and date range. On creation it chains requests: the kitchens list builds one radio button
 * per outlet plus an "All" button, and its success starts the brands request, which stores every
 * brand id and then calls callBfore for the first chart. callBfore checks that an outlet, a date
 * mode and a brand are chosen, maps the date mode to a chart type and calls getSalesData.
 * setGraphDtatlist parses that response and loadGraph draws it. The filter fields are shared
 * state, written by the dialogs and radio listeners and read when each request is sent, and the
 * last response is kept so switching between counts and amounts redraws without a new request.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.FrameLayout;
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
import com.android.volley.Request;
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
import com.google.android.material.textfield.TextInputLayout;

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

public class DatewiseChartDashboardFragment extends Fragment implements View.OnClickListener {
    EditText brand_sel;
    RadioGroup list_grp_hub,list_grp_radio,display_sort;
    RadioButton daywise,datewise;
    Button filter_popup;

    RelativeLayout progress_main;
    /**
     * Comma-joined ids of every outlet from the kitchens response, for example "3,7". It becomes
     * the tag of the "All" button, so selecting "All" sends every id as outlet_id.
     */
    String all_outlets="";
    String all_brands="";
    /**
     * Date filters sent with every sales request whatever the chart type. They hold "0" until a
     * dialog sets them, and a value set in one mode stays and is still sent after switching to
     * another mode.
     */
    String filter_day = "0";
    String filter_fdate = "0";
    String filter_todate = "0";
    TextView text_showing;
    BarChart chart;
    TextInputLayout text_inp_br;
    LinearLayout sort_buttons;
    FrameLayout display_charts;
    TextView load_timewise;
    int noofbars=12;
    /**
     * When true, bars sum the *_count fields of each row; when false, the amount fields. Set from
     * the display_sort group.
     */
    boolean iscount=true;
    /**
     * Raw body of the last sales response, reused to redraw when display_sort changes; it stays
     * empty until the first sales request succeeds, and then no redraw happens.
     */
    String finalresp="";
    /**
     * Stays true until the brands request succeeds, so callBfore's "Select ..." toasts stay quiet
     * while the startup chain is still choosing defaults.
     */
    boolean isloading=true;
    /**
     * Tracks whether the extra filter views are shown, so each filter_popup click flips between
     * showing them with "Less.." and hiding them with "More..".
     */
    boolean _showfilter=false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.datewisechart_fragment, container, false);
        initialiseViews(rootview);
        // Any outlet change reloads the chart with the current date mode and brand.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {callBfore();}
        });
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the button tagged "30" reloads from here. The daywise and datewise buttons
                // reload from their dialogs' OK handlers instead, once the user has picked values.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton checkedButton = (RadioButton) getView().findViewById(selectedId);
                String tag=checkedButton.getTag().toString();
                if (tag.equals("30")){
                    text_showing.setText("Last 30 days");
                    noofbars=12;
                    callBfore();
                }
            }
        });
        datewise.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {showFtodialouge();}});

        daywise.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                noofbars=8;
                showDaydialouge();
            }
        });
        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = display_sort.getCheckedRadioButtonId();
                RadioButton checkedButton = (RadioButton) rootview.findViewById(selectedId);
                String tag=checkedButton.getTag().toString();
                // Tag "cnt" selects counts and any other tag selects amounts. The redraw reuses
                // finalresp, so nothing is fetched and the filters are not sent again.
                if (tag.equals("cnt")){iscount=true;}else{iscount=false;}
                if (!finalresp.equals("")){setGraphDtatlist(finalresp);}


            }
        });
        filter_popup.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            // All three extra views are shown or hidden together, and the button text always names
            // the next action.
            if (!_showfilter){
            display_sort.setVisibility(View.VISIBLE);
            sort_buttons.setVisibility(View.VISIBLE);
            text_inp_br.setVisibility(View.VISIBLE);
            filter_popup.setText("Less..");_showfilter=true;
            }else{
            display_sort.setVisibility(View.GONE);
            sort_buttons.setVisibility(View.GONE);
            text_inp_br.setVisibility(View.GONE);
            filter_popup.setText("More..");_showfilter=false;
            }
            }});


        load_timewise.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((MainActivity)getActivity()).loadFragment(new TimewiseHomePageGraphFragment());}});

        return rootview;
    }

    /**
     * Collects a from and to date. OK requires both fields to be filled; it then stores them in
     * filter_fdate and filter_todate, updates the caption and reloads before closing. Cancel
     * leaves the earlier filter values as they were.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date       = (EditText)    dialog.findViewById(R.id.from_date);
        final EditText todate          = (EditText)    dialog.findViewById(R.id.to_date);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {openDatePicker(from_date);}});
        todate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {openDatePicker(todate);}});


        Button ok_button       = (Button)     dialog.findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty field keeps the dialog open with a toast, so the sales request never
                // runs with only one date set here.
                if (from_date.getText().toString().equals("") || todate.getText().toString().equals("")) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select date", Toast.LENGTH_LONG).show();
                } else {
                    filter_fdate =from_date.getText().toString();
                    filter_todate=todate.getText().toString();
                    text_showing.setText("From "+filter_fdate+" To :"+filter_todate);
                    callBfore();
                    dialog.dismiss();
                }
        }});

        Button cancel=(Button)dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override  public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The window is sized after show(). Its width is six sevenths of the screen in integer
        // math, for example 1080 px gives 6480 / 7 = 925 px, and its height wraps the content.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics(); int width  = displaymetrics.widthPixels; int height = displaymetrics.heightPixels; int dialogWindowWidth  = (width * 6 / 7); int dialogWindowHeight = ViewGroup.LayoutParams.WRAP_CONTENT; dialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
    }
    /**
     * Lets the user choose a day option. The checked button's tag becomes filter_day, which is
     * sent with the request, and its text becomes the caption.
     */
    private void showDaydialouge() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.day_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup rgx = (RadioGroup) dialog.findViewById(R.id.rgxdd);

        Button ok_button = (Button) dialog.findViewById(R.id.ok);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // With no button checked the id is -1, the lookup returns null and the catch
                    // swallows the NullPointerException, so OK does nothing and the dialog stays
                    // open.
                    int selectedId = rgx.getCheckedRadioButtonId();
                    RadioButton independentRadioButton = dialog.findViewById(selectedId);
                    filter_day = independentRadioButton.getTag().toString();
                    text_showing.setText(independentRadioButton.getText().toString());
                    callBfore();
                    dialog.dismiss();
                } catch (NullPointerException npe) { }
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

    }

    /**
     * Writes the picked date into target as year-month-day text, which is later sent unchanged as
     * fdate or todate.
     */
    private void openDatePicker(final EditText target) {
        Calendar calendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int byear, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so index 2 becomes 3 and is padded to "03".
                // The day is not padded, so day 5 is written as "5".
                month++;String mnth = "";if (month > 9) {mnth = String.valueOf(month);} else {mnth = "0" + String.valueOf(month);}
                String pickedDate = String.valueOf(byear)+"-"+mnth+"-"+ String.valueOf(dayOfMonth);
                target.setText(pickedDate);
            }
        }, year, month, day);
        // The latest selectable day is the current moment, so future days cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Binds the views and then starts the outlet request, which begins the startup chain that ends
     * in the first chart load.
     */
    private void initialiseViews(View view) {
        chart = (BarChart) view.findViewById(R.id.barchart);
        progress_main=(RelativeLayout)view.findViewById(R.id.progress_main);
        list_grp_hub=(RadioGroup)view.findViewById(R.id.list_grp_hub);
        brand_sel=(EditText) view.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        list_grp_radio=(RadioGroup)view.findViewById(R.id.list_grp_radio);
        daywise=(RadioButton) view.findViewById(R.id.daywise);
        datewise=(RadioButton) view.findViewById(R.id.datewise);
        display_sort=(RadioGroup)view.findViewById(R.id.display_sort);
        text_showing=(TextView)view.findViewById(R.id.text_showing);
        filter_popup=(Button)view.findViewById(R.id.filter_popup);
        sort_buttons=(LinearLayout)view.findViewById(R.id.sort_buttons);
        text_inp_br=(TextInputLayout)view.findViewById(R.id.text_inp_br);
        display_charts=(FrameLayout)view.findViewById(R.id.display_charts);
        load_timewise=(TextView)view.findViewById(R.id.load_timewise);
        populateOutlets();
    }

    /**
     * Fetches the outlets the stored kitchens value allows, shows one radio button per outlet and
     * an "All" button first, and then moves on to the brand request. The progress overlay stays
     * visible until the brand step hides it; on error it is hidden here.
     */
    private void populateOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String urln = Global.base_url+"getKitchens/";
        StringRequest sr = new StringRequest(Request.Method.POST, urln, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> datas1 = new ArrayList<ItemData>();
                int itmcnt=0;
                all_outlets="";
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject =null;
                        jsonObject =  jsonArray.getJSONObject(i);
                        datas1.add(new ItemData(jsonObject.getString("id"),jsonObject.getString("name")));
                        itmcnt=datas1.size();
                        // Every id is followed by a comma; the trailing one is removed below.
                        all_outlets=all_outlets+jsonObject.getString("id")+",";
                    }
                    if (datas1 != null && datas1.size() > 0) {
                        addToOutlet2(datas1,itmcnt);
                    }
                    // Strips the trailing comma, so "3,7," becomes "3,7", and only then adds the
                    // "All" button. With an empty array the string stays empty, no buttons are
                    // added and the move below is skipped.
                    if (all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length() - 1) == ',') {
                        all_outlets = all_outlets.substring(0, all_outlets.length() - 1);
                        addToOutletAll(all_outlets,"All",itmcnt);
                    }
                    // Move the "All" button (added last) to the front and select it
                    if (itmcnt > 0) {
                    // Checking the front button fires the list_grp_hub listener and so calls
                    // callBfore. isloading is still true at this point, so an unset choice shows
                    // no toast.
                    RadioButton alb=(RadioButton)list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.addView(alb,0);
                    ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);
                    }
                    // Brands are requested only after the outlets parse, so when the brand
                    // response calls callBfore, an outlet is already checked.
                    AllBrands1();
                } catch (JSONException e) { e.printStackTrace();}
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The kitchens value from the "userinfo" preferences is sent, or an empty string
                // if none is stored.
                SharedPreferences _preference = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens = _preference.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(sr);
    }

    private void addToOutlet(String outletId, String outletName) {
        // The width is one seventh of the group's current width. With weight 1.0, the LinearLayout
        // shares any extra space among the buttons.
        int width=(int)(float)list_grp_hub.getWidth()/7;
        RadioButton rdbtn = new RadioButton(getActivity());
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(outletName); rdbtn.setTag(outletId);
        rdbtn.setBackgroundResource(R.drawable.radio2);
        rdbtn.setTextColor(Color.parseColor("#000000")); rdbtn.setTypeface(rdbtn.getTypeface(),Typeface.NORMAL);
        rdbtn.setButtonDrawable(null); rdbtn.setPadding(10,5,10,5); rdbtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        rdbtn.setLayoutParams(layoutParams) ; list_grp_hub.addView(rdbtn);
    }
    /**
     * Builds the "All" button. Its tag is the joined outlet id list, its width comes from
     * Utililitis.spToPx(50, ...) and its height is 20 dp, with weight 1.0 like the per-outlet
     * buttons.
     */
    private void addToOutletAll(String outletId, String outletName,int cnt) {
        int groupWidth=list_grp_hub.getWidth();int width=  Utililitis.spToPx(50,getContext());
        RadioButton rdbtn = new RadioButton(getActivity());
        rdbtn.setId(View.generateViewId());
        rdbtn.setText(outletName); rdbtn.setTag(outletId);rdbtn.setTextSize(12);
        rdbtn.setBackgroundResource(R.drawable.radio2);
        rdbtn.setTextColor(Color.parseColor("#000000")); rdbtn.setTypeface(rdbtn.getTypeface(),Typeface.NORMAL);
        // The radio circle is removed, so only the radio2 background shows which button is
        // checked.
        rdbtn.setButtonDrawable(null); rdbtn.setPadding(10,5,10,5); rdbtn.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width,
                dpToPx(20),
                1.0f
        );
        rdbtn.setLayoutParams(layoutParams);
        list_grp_hub.addView(rdbtn);
    }
    /**
     * Adds one button per outlet, in the order the server returned them, with the id as tag and
     * the name as text. The size and look match the "All" button, so the two are laid out alike.
     */
    private void addToOutlet2(List<ItemData> outlets,int cnt) {

        for (int i = 0; i < outlets.size(); i++) {
            int groupWidth=list_grp_hub.getWidth();
            int width=  Utililitis.spToPx(50,getActivity());
            RadioButton rdbtno = new RadioButton(getActivity());rdbtno.setId(View.generateViewId());
            rdbtno.setText(outlets.get(i).getName());rdbtno.setTag(outlets.get(i).getId());
            rdbtno.setBackgroundResource(R.drawable.radio2);rdbtno.setTextSize(12);
            rdbtno.setTextColor(Color.parseColor("#000000"));rdbtno.setTypeface(rdbtno.getTypeface(),Typeface.NORMAL);
            rdbtno.setButtonDrawable(null); rdbtno.setPadding(10,5,10,5); rdbtno.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,dpToPx(20),1.0f);
            rdbtno.setLayoutParams(layoutParams);
            list_grp_hub.addView(rdbtno);
        }

    }
    /**
     * Scales dp by the screen density and rounds to the nearest pixel, for example density 2.75
     * turns 20 dp into 55 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }

    /**
     * Startup brand request. On success it selects every brand by default, clears isloading and
     * triggers the first chart load; on error the chain stops with a toast and no chart is
     * requested.
     */
    private void AllBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String urlo = Global.base_url+"getBrands";
        StringRequest srb = new StringRequest(Request.Method.POST, urlo, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData> datas1 = new ArrayList<ItemData>();
                String allbrands = "";
                try {
                    // Each element must have brand_id and name; a missing key throws and skips the
                    // rest, including the first chart load.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject =null;
                        jsonObject =  jsonArray.getJSONObject(i);
                        datas1.add(new ItemData(jsonObject.getString("brand_id"),jsonObject.getString("name")));
                        allbrands=allbrands+jsonObject.getString("brand_id")+",";
                    }
                    // Only when at least one brand came back does brand_sel show "All" with every
                    // brand id as its tag. Otherwise brand_sel keeps its earlier tag, and
                    // callBfore may stop at the brand check.
                    if (allbrands != null && allbrands.length() > 0 && allbrands.charAt(allbrands.length() - 1) == ',') {
                        allbrands = allbrands.substring(0, allbrands.length() - 1);
                        all_brands=allbrands;
                        brand_sel.setText("All");
                        brand_sel.setTag(allbrands);
                    }
                    // isloading is cleared before callBfore, so from here on a missing choice
                    // produces a toast.
                    progress_main.setVisibility(View.GONE);
                    isloading=false;
                    callBfore();
                } catch (JSONException e) { e.printStackTrace();}
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences _preference = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Brands are filtered by the outlets value stored in the "userinfo" preferences,
                // not by the outlet currently checked.
                String outlets = _preference.getString("outlets", "");
                params.put("outletIds",outlets);
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(srb);
    }

    /**
     * Fetches the brand list when brand_sel is tapped and opens the search picker with it; the
     * choice comes back in onActivityResult.
     */
    private void populateBrands1() {
        progress_main.setVisibility(View.VISIBLE);
        String urlo = Global.base_url+"getBrands";
        StringRequest srb = new StringRequest(Request.Method.POST, urlo, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData> datas1 = new ArrayList<ItemData>();
                String allbrands = "";
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject =null;
                        jsonObject =  jsonArray.getJSONObject(i);
                        datas1.add(new ItemData(jsonObject.getString("brand_id"),jsonObject.getString("name")));
                        allbrands=allbrands+jsonObject.getString("brand_id")+",";
                    }
                    if (allbrands != null && allbrands.length() > 0 && allbrands.charAt(allbrands.length() - 1) == ',') {
                        allbrands = allbrands.substring(0, allbrands.length() - 1);
                    }
                    // The "All" entry is placed first and carries every brand id, so picking it
                    // sends all brands as brand_id.
                    datas1.add(0, new ItemData(allbrands, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                progress_main.setVisibility(View.GONE);
                // The picker still opens if parsing failed partway, showing the entries read so
                // far plus "All".
                Intent mIntent = new Intent(getActivity(), CustomSearchSpinner.class);
                mIntent.putExtra("data_list", (Serializable) datas1);
                mIntent.putExtra("req_code",14);
                mIntent.putExtra("desc_text","Brand");
                startActivityForResult(mIntent, 14);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences _preference = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outlets = _preference.getString("outlets", "");
                params.put("outletIds",outlets);
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(srb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the picker's result code must be 14; other results are
        // ignored. The id goes into the tag, which callBfore sends as brand_id, and the name into
        // the visible text.
        if (requestCode == 14 && resultCode==14) {
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }

    /**
     * Posts one sales query, then draws the response and keeps it for later redraws. _stype is the
     * chart type chosen in callBfore, and the date filters come from the fields.
     */
    private void getSalesData(final String ssel_outlet, final String ssel_brand, final String _stype) {
        progress_main.setVisibility(View.VISIBLE);
        String ritems_url = Global.android_sales_weekwise;
        StringRequest srt = new StringRequest(Request.Method.POST, ritems_url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("xxcv",response);
                setGraphDtatlist(response);
                // The response is cached only after it has been drawn, so display_sort redraws
                // always use the last successful response.
                finalresp=response;
                progress_main.setVisibility(View.GONE);
            }
        }, new com.android.volley.Response.ErrorListener() {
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
                params.put("type", _stype);
                params.put("outlet_id", ssel_outlet);
                // getParams runs when Volley builds the body, so the filter values sent are the
                // ones current at send time.
                params.put("brand_id", ssel_brand);params.put("day", filter_day);params.put("fdate", filter_fdate);params.put("todate", filter_todate);
                Log.i("send_datas", params.toString());
                return params;
            }
        };

        // The initial timeout is 500,000 ms, with Volley's default retry count and backoff
        // multiplier.
        srt.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(srt);
    }
    /**
     * The checks run in a fixed order (outlet, then date mode, then brand), and only the first
     * failing one shows a toast, and only after startup has finished. When all pass, the checked
     * buttons' tags are turned into request values.
     */
    private void callBfore() {
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            if(!isloading) {
                Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
            }
        } else if (list_grp_radio.getCheckedRadioButtonId() == View.NO_ID) {
            if(!isloading) {
                Toast.makeText(getActivity().getApplicationContext(), "Select one of the  Date fields", Toast.LENGTH_LONG).show();
            }
        } else if (brand_sel.getTag().toString().equals("")) {
            if(!isloading) {
                Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
            }
        } else {
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            RadioButton independentRadioButton = (RadioButton) getView().findViewById(selectedId);
            int d_selectedId = list_grp_radio.getCheckedRadioButtonId();

            RadioButton checkedButton = (RadioButton) getView().findViewById(d_selectedId);
            String tag=checkedButton.getTag().toString();
            String typeofchart="3";
            // Tag "30" maps to type "1", "day" to "2", and anything else, such as the date range
            // button, to "3".
            if (tag.equals("30")){typeofchart="1";}else if (tag.equals("day")){typeofchart="2";}else{typeofchart="3";}
            // The outlet tag is either one id or the joined list from "All". The brand tag is
            // either one id or all brand ids.
            getSalesData(independentRadioButton.getTag().toString(), brand_sel.getTag().toString(), typeofchart);

        }
    }
    /**
     * Turns a sales response into one bar and one x label per row, in response order. Each bar is
     * the sum of the takeaway and online values, either counts or amounts depending on iscount.
     */
    private void setGraphDtatlist(String response) {
        List<BarEntry> entry = new ArrayList<BarEntry>();
        ArrayList<String> listx = new ArrayList<String>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                double _takeaway=0.0,_online=0.0;
                if (iscount){
                    // The values come as strings; an unparsable value throws
                    // NumberFormatException, which this catch does not handle.
                    _takeaway=Double.parseDouble(jsonObject.getString("take_away_count"));
                    _online=Double.parseDouble(jsonObject.getString("online_hd_count"));
                }else {
                    _takeaway=Double.parseDouble(jsonObject.getString("take_away"));
                    _online=Double.parseDouble(jsonObject.getString("online_hd"));
                }
                // Each bar sits at x = i. For example, take_away_count "4" and online_hd_count
                // "3.6" give 7.6, which rounds to a bar of 8.
                entry.add(new BarEntry(i, (float)Math.round((_takeaway+_online))));
                listx.add(jsonObject.getString("order_date"));
            }
        } catch (JSONException e) {e.printStackTrace();}
        // A JSONException stops the loop, but the rows already read are still drawn.
        loadGraph(entry,listx);
        Log.i("lolkolk",String.valueOf(listx.size()));
        Log.i("lolkolk",String.valueOf(entry.size()));
    }

    private void loadGraph(List<BarEntry> entry, ArrayList<String> labels) {
        // One data set with an empty label; the legend is turned off below, so the label is never
        // shown.
        BarDataSet barDataSet = new BarDataSet(entry, "");
        BarData barData = new BarData(barDataSet);
        Description name = new Description(); name.setText(""); name.setTextColor(Color.WHITE);
        barDataSet.setHighLightColor(Color.BLACK);

        // A new renderer is set on every draw, so the rotated value text applies to each reload.
        BarChartCustomRenderer barChartRenderer = new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler());
        chart.setRenderer(barChartRenderer);


        barDataSet.setColors(new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark)});

        // IndexAxisValueFormatter labels bar x by position in labels. This works only while entry i
        // and label i come from the same row.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(name);
        chart.setData(barData);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // Between 8 and 12 bars are visible at once; more rows scroll sideways.
        chart.setVisibleXRangeMaximum(12);
        chart.setVisibleXRangeMinimum(8);
        // The label count equals the row count, and granularity is enabled, so each bar gets its
        // own date label, rotated steeply to fit.
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        // Values are drawn inside the bars and turned by BarChartCustomRenderer.
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        chart.animateXY(1000,1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only brand_sel is registered with this listener; each tap fetches the brands again
        // before the picker opens.
        if (v.getId()==R.id.brand_sel){populateBrands1();}
    }

    /**
     * Formats axis values with grouping and one decimal, for example 1234.5 becomes "1,234.5" and
     * 7 becomes "7.0".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter{
        private DecimalFormat mFormat;
        public MyYAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0");}
        @Override public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value) ;
        }
    }
    /**
     * Replaces the library's value drawing so each bar value is turned -90 degrees around its
     * anchor point.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {
        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {super(chart, animator, viewPortHandler);}
        // Draws bar values rotated vertically
        @Override public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            mValuePaint.setColor(color);
            // save and restore keep the rotation limited to this one label; without the restore,
            // every later label and bar would be drawn on the rotated canvas.
            c.save();
            c.rotate(-90, x, y);
            Log.d("here", formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }

    /**
     * Suffix thresholds in powers of 1000. floorEntry picks the largest key not above the value,
     * which gives both the divisor and the suffix.
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<> ();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    /**
     * Shortens a count to at most three significant digits with a suffix: 999 gives "999", 1234
     * gives "1.2k", 12345 gives "12k", 1000 gives "1k", and -1234 gives "-1.2k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values reuse the positive path with a leading minus sign.
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit. For example, 1234 / (1000 /
        // 10) = 12, which means 1.2 units of k.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only below ten units and only when it is not zero, so 12 gives "1.2"
        // but 10 gives "1" and 123 gives "12".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
