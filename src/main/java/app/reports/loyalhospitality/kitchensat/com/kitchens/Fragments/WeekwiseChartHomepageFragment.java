/*
 * Shows a bar chart of sales for one outlet, or all of them, and one brand selection over a chosen
 * date range, and can export the chart as an image. On creation it fetches the outlets and builds
 * a radio button for each, plus an "All" button that is checked first. It then fetches the brands
 * and selects all of them. Every change of outlet, range or brand goes through callBfore, which
 * checks the choices and then POSTs them to the sales endpoint. The JSON reply is kept in
 * finalresp so switching between counts and amounts redraws the chart without another request.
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

/**
 * Implements View.OnClickListener only for the brand field; initialiseViews registers this
 * fragment as its click handler, and onClick routes it to the brand picker.
 */
public class WeekwiseChartHomepageFragment extends Fragment implements View.OnClickListener
{
    RelativeLayout progress_main;

    RadioGroup list_grp_hub , display_sort;
    RadioGroup list_grp_radio ;
    RadioButton daywise , datewise ;

    LinearLayout chart_view ;

    EditText brand_sel ;
    /**
     * Comma-joined ids of every outlet returned by the server, built in populateOutlets and stored
     * as the tag of the "All" outlet button.
     */
    String all_outlets = "";
    String all_brands = "";

    /**
     * Filter values sent with every sales request; they stay "0" until the day dialog or the
     * from/to dialog sets them.
     */
    String filter_day = "0" , filter_fdate = "0" , filter_todate = "0" ;
    TextView text_showing , export ;
    BarChart chart ;
    /**
     * Set to 12 for the 30-day range and to 8 when the day-wise option is clicked.
     */
    int noofbars = 12 ;
    /**
     * Chooses which pair of JSON fields setGraphDtatlist sums: the order counts when true, the
     * amounts when false.
     */
    boolean iscount = true ;
    /**
     * Last raw sales reply, cached so the count/amount toggle can redraw without a network call;
     * empty until the first reply arrives.
     */
    String finalresp = "" ;
    /**
     * Stays true until the brand list has loaded, so that callBfore's "Select ..." toasts are held
     * back while the startup requests fill in the selections.
     */
    boolean isloading = true ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.weekwisehomepage_fragment, container, false);
        initialiseViews(view);

        // Any outlet change, including the programmatic check of the "All" button in
        // populateOutlets, triggers a new sales request.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });

        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up in the fragment's view to read its tag; only the
                // "30" tag is handled here, because the day-wise and date-wise buttons open their
                // dialogs from their own click listeners.
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                final RadioButton b = (RadioButton) getView().findViewById(selectedId);
                if(b.getTag().toString().equals("30"))
                {
                    text_showing.setText("Last 30 days");
                    noofbars = 12 ;
                    callBfore();


                }
            }
        });

        // A click listener is used rather than the group's change listener, so the dialog opens
        // again even when this button is already checked.
        datewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showFtodialouge();
            }
        });

        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sets the bar count before showing the dialog, so it changes even if the dialog
                // is then cancelled.
                noofbars = 8 ;
                showDaydialouge();
            }
        });

        display_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                int selectedId = display_sort.getCheckedRadioButtonId();
                final RadioButton b = (RadioButton) view.findViewById(selectedId);

                // The tag "cnt" picks order counts; any other tag picks amounts.
                if(b.getTag().toString().equals("cnt"))
                {
                    iscount= true ;
                }
                else
                {
                    iscount = false ;
                }

                // Redraws from the cached reply only; before the first reply arrives there is
                // nothing to draw, so the toggle only changes the mode.
                if(!(finalresp.equals("")))
                {
                    setGraphDtatlist(finalresp);
                }
            }
        });

        return view ;
    }

    /**
     * Opens a dialog with from and to fields, each filled by openDatePicker. OK stores both dates
     * in the filter fields and requests new data, and Cancel just closes the dialog.
     */
    private void showFtodialouge()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);

        final EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        final EditText todate = (EditText) dialog.findViewById(R.id.to_date);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                openDatePicker(from_date);
            }
        });

        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                openDatePicker(todate);
            }
        });

        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both dates are required; if either is empty the dialog stays open and a toast is
                // shown.
                if(from_date.getText().toString().equals("") || todate.getText().toString().equals(""))
                {
                    Toast.makeText(getActivity().getApplicationContext() , "Select date" , Toast.LENGTH_LONG).show();
                }
                else
                {
                    filter_fdate = from_date.getText().toString() ;
                    filter_todate = todate.getText().toString() ;
                    text_showing.setText("From "+filter_fdate+" To :"+filter_todate);
                    // The filters are stored before callBfore runs, because getParams reads the
                    // fields when the request is sent.
                    callBfore();
                    dialog.dismiss();
                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });


        dialog.show();

        // The window size is set after show(). Width is 6/7 of the screen: a 1080-pixel-wide
        // screen gives 1080*6/7 = 925 pixels (integer division), and the height wraps the content.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        int dialogWidth = screenWidth*6/7 ;
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

    }

    /**
     * Shows the day options; the checked button's tag becomes filter_day and its label becomes the
     * "showing" text.
     */
    private void showDaydialouge()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.day_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final RadioGroup rgx = (RadioGroup) dialog.findViewById(R.id.rgxdd);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    int selectedId = rgx.getCheckedRadioButtonId();
                    // If no option is checked, getCheckedRadioButtonId gives View.NO_ID, the
                    // lookup yields null, and the NullPointerException from getTag is caught
                    // below, so the dialog simply stays open.
                    final RadioButton b = (RadioButton) dialog.findViewById(selectedId);
                    filter_day = b.getTag().toString();
                    text_showing.setText(b.getText().toString());
                    callBfore();
                    dialog.dismiss();
                }catch (NullPointerException exe)
                {

                }
            }
        });
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Opens a date picker set to today and writes the chosen date into the given field as
     * year-month-day.
     */
    private void openDatePicker(final EditText to)
    {

        Calendar mcurrentDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday)
            {
                // DatePicker months start at 0, so one is added. Month index 4 becomes 5 and is
                // padded to "05"; the day is not padded, so day 7 is written as "7".
                int mx = selectedmonth+1;
                String monthtxt = "";
                if(mx > 9)
                {
                    monthtxt = String.valueOf(mx);
                }
                else
                {
                    monthtxt = "0"+String.valueOf(mx);
                }
                String setdate = String.valueOf(selectedyear)+"-"+monthtxt+"-"+String.valueOf(selectedday);
                to.setText(setdate);
            }
        },mYear, mMonth, mDay);
        // The latest date that can be picked is the current moment, so future dates can't be
        // chosen.
        mDatePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Binds the views, wires the export link and starts the startup chain by loading outlets; the
     * chart and radio groups must be bound first because every later callback uses these fields.
     */
    private void initialiseViews(View view)
    {
        chart = (BarChart) view.findViewById(R.id.barchart) ;
        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        brand_sel = (EditText) view.findViewById(R.id.brand_sel);
        brand_sel.setOnClickListener(this);
        list_grp_radio = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        daywise = (RadioButton) view.findViewById(R.id.daywise);
        datewise = (RadioButton) view.findViewById(R.id.datewise);
        display_sort  = (RadioGroup) view.findViewById(R.id.display_sort);
        text_showing = (TextView) view.findViewById(R.id.text_showing);
        chart_view = (LinearLayout) view.findViewById(R.id.chart_view);
        export = (TextView) view.findViewById(R.id.export);
        export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // From API 23 storage permissions are granted at runtime, so the export runs only
                // when both are granted. Below 23 they are granted at install and the export runs
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(getActivity())
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted())
                                    {
                                        Utililitis.exportImage(getActivity(), (ViewGroup) chart_view);
                                    }
                                }
                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                                {
                                    // Continues the request without showing an explanation, so the
                                    // system dialog appears again.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                }
                else
                {
                    Utililitis.exportImage(getActivity(), (ViewGroup) chart_view);
                }

            }
        });

        populateOutlets();
    }

    /**
     * POSTs the stored kitchens value to getKitchens/. From the reply it builds one outlet button
     * per item and an "All" button, checks that button, and then chains into AllBrands1. The
     * progress overlay is hidden only when the request fails; on success it stays visible through
     * the next requests.
     */
    private void populateOutlets()
    {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Volley can deliver the reply after the fragment has detached; returning here
                // avoids touching views with no activity.
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                List<ItemData> outlets = new ArrayList<ItemData>();
                try
                {
                    int counter = 0 ;
                    JSONArray mainarray = new JSONArray(response);
                    all_outlets = "";
                    for(int i =0 ; i<mainarray.length() ; i++)
                    {
                        JSONObject jsn = mainarray.getJSONObject(i);
                        outlets.add(new ItemData(jsn.getString("id"),jsn.getString("name")));
                       // counter ends equal to the number of outlets and is used below as the
                       // divisor for button widths.
                       counter = outlets.size();
                        all_outlets = all_outlets + jsn.getString("id")+",";

                    }
                    // Outlet buttons are added before the "All" button, so "All" ends up as the
                    // last child until it is moved.
                    if(outlets.size() > 0)
                    {
                        addToOutlet2(outlets,counter);
                    }

                    // A trailing comma is present only if at least one outlet was read, so the
                    // "All" button is added only then, and its width divisor counter is then at
                    // least 1.
                    if(all_outlets != null && all_outlets.length() > 0 && all_outlets.charAt(all_outlets.length()-1)==',') {
                        all_outlets = all_outlets.substring(0, all_outlets.length()-1);

                        addToOutletAll(all_outlets ,"All",counter );
                    }
                    if (list_grp_hub.getChildCount() > 0) {
                    // Moves the last child, the "All" button, to the front and checks it; checking
                    // fires list_grp_hub's listener, which calls callBfore while isloading is
                    // still true.
                    RadioButton  rx = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount() - 1);
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount() - 1);
                    list_grp_hub.addView(rx,0);
                    RadioButton r1 = (RadioButton) list_grp_hub.getChildAt(0);
                    r1.setChecked(true);
                    }
                    // Brands are fetched only after a successful outlet parse; if the JSON fails
                    // to parse, the chain stops here.
                    AllBrands1();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity() , "Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo",
                        Context.MODE_PRIVATE);
                String kitchens = pref.getString("kitchens", "");
                // The outlet request sends this act key with the kitchens string saved under
                // "userinfo".
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds a single outlet button sized to one seventh of the group's current width, with weight
     * 1.
     */
    private void addToOutlet(String id ,String name)
    {
        int widthactal = list_grp_hub.getWidth();
        float total =  widthactal;
        int widthtotal  = (int)  total / 7;
        RadioButton rx = new RadioButton(getActivity());
        int rx2 = View.generateViewId();
        rx.setId(rx2);
        rx.setText(name);
        rx.setTag(id);
        rx.setBackgroundResource(R.drawable.radio2);
        rx.setTextColor(Color.parseColor("#000000"));
        rx.setTypeface(rx.getTypeface(), Typeface.NORMAL);
        rx.setButtonDrawable(null);
        rx.setPadding(10,5,10,5);
        rx.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthtotal,ViewGroup.LayoutParams.WRAP_CONTENT,1);
        rx.setLayoutParams(lp);
        list_grp_hub.addView(rx);
    }

    /**
     * Builds the "All" button whose tag holds every outlet id. Its base width is the group width
     * divided by the outlet count plus one pixel: a 700-pixel group with 7 outlets gives 100 + 1 =
     * 101.
     */
    private void addToOutletAll(String id ,String name , int countx)
    {
        int widthactal = list_grp_hub.getWidth();
        float total =  widthactal;
        // The cast applies to total before the division, so this is integer division, and countx
        // must not be zero; populateOutlets calls this only with a positive count.
        int widthtotal  = (int)  total / countx;
        int sx = widthtotal+1;
        RadioButton rx = new RadioButton(getActivity());
        int rx2 = View.generateViewId();
        rx.setId(rx2);
        rx.setText(name);
        rx.setTag(id);
        rx.setBackgroundResource(R.drawable.radio2);
        rx.setTextColor(Color.parseColor("#000000"));
        rx.setTypeface(rx.getTypeface(), Typeface.NORMAL);
        rx.setButtonDrawable(null);
        rx.setPadding(10,5,10,5);
        rx.setGravity(Gravity.CENTER);
        // Weight 1 lets the RadioGroup, a LinearLayout, share any space left over among the
        // buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sx,ViewGroup.LayoutParams.WRAP_CONTENT,1);
        rx.setLayoutParams(lp);
        list_grp_hub.addView(rx);
    }

    /**
     * Adds one styled button per outlet, in reply order, tagging each with its id so callBfore can
     * send that id.
     */
    private void addToOutlet2(List<ItemData> outlets , int count )
    {
        for(int i =0 ; i<outlets.size(); i++)
        {
            int widthactal = list_grp_hub.getWidth();
            float total =  widthactal;
            // count is the number of outlets, so each button starts at an equal share of the
            // group's width.
            int widthtotal  = (int)  total / count;
            RadioButton rx = new RadioButton(getActivity());
            int rx2 = View.generateViewId();
            rx.setId(rx2);
            rx.setText(outlets.get(i).getName());
            rx.setTag(outlets.get(i).getId());
            rx.setBackgroundResource(R.drawable.radio2);
            rx.setTextColor(Color.parseColor("#000000"));
            rx.setTypeface(rx.getTypeface(), Typeface.NORMAL);
            rx.setButtonDrawable(null);
            rx.setPadding(10,5,10,5);
            rx.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthtotal,ViewGroup.LayoutParams.WRAP_CONTENT,1);
            rx.setLayoutParams(lp);
            list_grp_hub.addView(rx);
        }

    }

    /**
     * Fetches the brands for the stored outlets and selects all of them: the brand field shows
     * "All" and its tag holds the comma-joined brand ids. It then clears isloading and calls
     * callBfore to request the first sales data.
     */
    private void AllBrands1()
    {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response2", response.toString());
                List<ItemData> brands = new ArrayList<ItemData>();
                String allx = "";
                try
                {
                    JSONArray mainarray = new JSONArray(response);
                    for(int i =0 ; i<mainarray.length() ; i++)
                    {
                        JSONObject jsn = mainarray.getJSONObject(i);
                        brands.add(new ItemData(jsn.getString("brand_id"),jsn.getString("name")));
                        allx = allx + jsn.getString("brand_id")+",";
                    }
                    // If the reply is an empty array, the field's text and tag are left unchanged,
                    // but isloading still turns false.
                    if(allx != null && allx.length() > 0 && allx.charAt(allx.length()-1)==',')
                    {
                        allx = allx.substring(0, allx.length()-1);
                        all_brands = allx ;
                        brand_sel.setText("All");
                        brand_sel.setTag(allx);
                    }
                    // Clears isloading before calling callBfore, so any missing selection now
                    // produces a toast.
                    isloading = false ;
                    callBfore();

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity() , "Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo",
                        Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Runs when the brand field is tapped. It fetches the brands again and opens
     * CustomSearchSpinner with an "All" entry at the top, using request code 14. The result comes
     * back in onActivityResult.
     */
    private void populateBrands1()
    {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response2", response.toString());
                List<ItemData> brands = new ArrayList<ItemData>();
                String allx = "";
                try
                {
                    JSONArray mainarray = new JSONArray(response);
                    for(int i =0 ; i<mainarray.length() ; i++)
                    {
                        JSONObject jsn = mainarray.getJSONObject(i);
                        brands.add(new ItemData(jsn.getString("brand_id"),jsn.getString("name")));
                        allx = allx + jsn.getString("brand_id")+",";
                    }
                    if(allx != null && allx.length() > 0 && allx.charAt(allx.length()-1)==',') {
                        allx = allx.substring(0, allx.length()-1);
                    }
                    // The "All" entry carries every brand id joined by commas, so picking it sends
                    // all brands at once. It is added even when the reply fails to parse, and then
                    // its id is the empty string.
                    brands.add(0,new ItemData(allx,"All"));

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                progress_main.setVisibility(View.GONE);
                Intent in = new Intent(getActivity(), CustomSearchSpinner.class);
                // The list is passed as a Serializable extra, so ItemData must be serializable for
                // the spinner activity to receive it.
                in.putExtra("data_list" , (Serializable) brands);
                in.putExtra("req_code" , 14);
                in.putExtra("desc_text" , "Brand");
                startActivityForResult(in , 14);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity() , "Unable to connect to server..",Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences pref = getActivity().getSharedPreferences("userinfo",
                        Context.MODE_PRIVATE);
                String outlets = pref.getString("outlets", "");
                params.put("outletIds", outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both the request code and the result code must be 14. The id goes into the tag, which
        // callBfore sends as brand_id, and the name is shown in the field.
        if(requestCode==14 && resultCode == 14)
        {
            brand_sel.setTag(data.getStringExtra("result_id").toString());
            brand_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }

    /**
     * POSTs the outlet id or ids, the brand id or ids, the range type and the three filter values
     * to the week-wise sales endpoint. A successful reply is drawn and cached.
     */
    private void getSalesData(final String out , final String brand , final String type)
    {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.android_sales_weekwise;
        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url , new Response.Listener<String>()
        {
            @Override
            public void onResponse(String finalresp)
            {
                Log.i("xxcv",finalresp);
                // The parameter shadows the field, so the reply is drawn first and then stored in
                // the field through the qualified this.
                setGraphDtatlist(finalresp);
                WeekwiseChartHomepageFragment.this.finalresp = finalresp ;
                progress_main.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext() , "Unable to connect to internet" , Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("outlet_id", out);
                params.put("brand_id", brand);
                // All three filters are always sent, whatever the type, so values from an earlier
                // range choice travel along with the current one.
                params.put("day", filter_day);
                params.put("fdate", filter_fdate);
                params.put("todate", filter_todate);
                Log.i("send_datas",params.toString());
                return params;
            }
        };
        // The initial timeout is 500000 ms, that is 500 seconds, with Volley's default retry count
        // and backoff multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Checks, in this order, that an outlet, a date range and a brand are selected, and shows a
     * toast naming the first one missing unless startup is still loading. When all three are
     * present it maps the range to a type code and requests the sales data.
     */
    private void callBfore()
    {
        if(list_grp_hub.getCheckedRadioButtonId()== View.NO_ID)
        {
            if(!isloading)
            {
                Toast.makeText(getActivity().getApplicationContext() , "Select Outlet" ,Toast.LENGTH_LONG).show();
            }
        }
        else if(list_grp_radio.getCheckedRadioButtonId()== View.NO_ID)
        {
            if(!isloading)
            {
                Toast.makeText(getActivity().getApplicationContext() , "Select one of the  Date fields" , Toast.LENGTH_LONG).show();
            }
        }
        else if(brand_sel.getTag().toString().equals(""))
        {
            if(!isloading)
            {
                Toast.makeText(getActivity().getApplicationContext() , "Select Brand" , Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // Buttons are found again by their checked id. The outlet buttons carry generated ids
            // from View.generateViewId(), set in the addToOutlet methods.
            final RadioButton b = (RadioButton) getView().findViewById(selectedId);

            int selectedId2 = list_grp_radio.getCheckedRadioButtonId();
            final RadioButton b2 = (RadioButton) getView().findViewById(selectedId2);

            String type = "" ;
            // Range tags map to type codes: "30" gives "1", "day" gives "2", and any other tag,
            // such as the date-wise button, gives "3".
            if(b2.getTag().toString().equals("30"))
            {
                type = "1" ;
            }
            else if(b2.getTag().toString().equals("day"))
            {
                type = "2" ;
            }
            else
            {
                type = "3" ;
            }

            getSalesData(b.getTag().toString(),brand_sel.getTag().toString() , type);
        }

    }

    /**
     * Turns the reply, a JSON array with one object per period, into one bar per object. The bar's
     * x is its array index and its height is the rounded sum of the take-away and online values.
     */
    private void setGraphDtatlist(String finalresp)
    {
        List<BarEntry> entries = new ArrayList<BarEntry>();
        ArrayList<String>  labels = new ArrayList<>();

        try {
            JSONArray jsarray = new JSONArray(finalresp);
            for(int i =0 ; i< jsarray.length() ; i++)
            {
                JSONObject jsn = jsarray.getJSONObject(i);

                // Only one of count and amount is filled in each pass, so count+amount is the
                // chosen measure. For example, counts 12 and 7 give a bar of 19, and amounts
                // 1520.4 and 300.3 give 1820.7, which rounds to 1821.
                double count = 0 , amount = 0  ;
                if(iscount)
                {
                    double ta_cunt = Double.parseDouble(jsn.getString("take_away_count"));
                    double onl_cunt = Double.parseDouble(jsn.getString("online_hd_count"));
                      count = ta_cunt + onl_cunt  ;
                }
                else
                {
                    double ta_cunt = Double.parseDouble(jsn.getString("take_away"));
                    double onl_cunt = Double.parseDouble(jsn.getString("online_hd"));
                    amount = ta_cunt + onl_cunt ;
                }
                entries.add(new BarEntry(i, Math.round(count+amount)));
                // Labels are added in the same order as entries, so bar x index i matches label
                // labels[i] through IndexAxisValueFormatter.
                labels.add(jsn.getString("order_date"));
            }

        } catch (JSONException e) {
            // On a JSON error the bars parsed before the bad object are still drawn; an unparsable
            // reply draws an empty chart.
            e.printStackTrace();
        }
        loadGraph(entries,labels);
        Log.i("lolkolk",String.valueOf(labels.size()));
        Log.i("lolkolk",String.valueOf(entries.size()));
    }


    /**
     * Builds a single-colour data set and configures the chart so that 8 to 12 bars are visible at
     * once, with the remaining bars reached by scrolling. Labels are rotated dates under the bars,
     * and values are drawn inside the bars by the custom renderer.
     */
    private void loadGraph(List<BarEntry> entries, ArrayList<String> labels)
    {
        BarDataSet dataSet = new BarDataSet(entries,"");
        BarData data = new BarData(dataSet);
        Description disp = new Description();
        disp.setText("");
        disp.setTextColor(Color.WHITE);
        dataSet.setHighLightColor(Color.BLACK);
        // A new renderer is installed on every redraw so that the values are drawn rotated by
        // BarChartCustomRenderer.drawValue.
        chart.setRenderer(new BarChartCustomRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        dataSet.setColors(new int[]{ContextCompat.getColor(chart.getContext(), R.color.greyverydark)});
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(disp);
        chart.setData(data);
        chart.setFitBars(false);

        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // With more bars than 12 the chart scrolls; with fewer than 8 the axis still spans 8
        // units.
        chart.setVisibleXRangeMaximum(12);
        chart.setVisibleXRangeMinimum(8);
        // One label per bar, with granularity enabled below, so labels don't repeat or fall
        // between bars.
        chart.getXAxis().setLabelCount(labels.size());
        chart.getXAxis().setLabelRotationAngle(-80);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(8f);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        // Values are drawn inside the bar tops instead of above them.
        chart.setDrawValueAboveBar(false);
        chart.getBarData().setDrawValues(true);
        // animateXY starts the redraw animation; invalidate then forces a draw with the new data.
        chart.animateXY(1000, 1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case  R.id.brand_sel :
                populateBrands1();
                break;
        }
    }


        //suffix numbers

    private static final  NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }


    /**
     * Shortens a number to at most three significant digits plus a suffix. For 1234 the threshold
     * is 1000 ("k"), truncated = 1234/100 = 12, and 12/10d is 1.2, which differs from 12/10 = 1,
     * so the result is "1.2k". For 999999, truncated is 9999, which is not below 100, so the
     * result is "999k".
     */
    public static String format(long value)
    {
        // Negating Long.MIN_VALUE would overflow back to itself, so the value is moved up by one
        // before the sign is handled.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal is shown only when the integer part has one digit and the tenths digit is not
        // zero. For 1000000, truncated is 10 and 10/10d equals 10/10, so the result is "1M" rather
        // than "1.0M".
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    /**
     * Formats axis values with comma grouping of three digits and one decimal, so 1234567.8
     * becomes "1,234,567.8".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter
    {

        private DecimalFormat mFormat;

        public MyYAxisValueFormatter()
        {
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return mFormat.format(value);
        }
    }

    /**
     * Bar renderer that draws each value label turned a quarter turn counter-clockwise about its
     * anchor point, so long numbers fit along narrow bars.
     */
    public class BarChartCustomRenderer extends BarChartRenderer
    {
        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler)
        {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
            mValuePaint.setColor(color);
            // save and restore keep the rotation from affecting any drawing that follows on the
            // same canvas.
            c.save();
            c.rotate(-90, x, y);
            Log.d("here",formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }

}
