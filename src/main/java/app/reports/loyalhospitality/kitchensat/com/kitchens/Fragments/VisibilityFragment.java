/*
 * Lets the user pick an outlet, a brand and a date range, posts these to a report endpoint and
 * draws the five returned counts as a bar chart. initialiseViews binds the views and starts the
 * outlet request, whose response adds one radio button per outlet. Checking an outlet, setting the
 * to-date, returning from the brand list and pressing back all go through callBfore. callBfore
 * checks that all four choices are made and then calls loadGraphData. That response is kept in
 * graph_resp and parsed by populategraph. The chosen brand id lives in the brand field's tag, and
 * each outlet id lives in its radio button's tag, so callBfore reads ids from tags rather than
 * from visible text.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OCAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderCV;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * One onClick, picked by view id, serves the date buttons, the brand field, the five tooltip
 * labels and the back button.
 */
public class VisibilityFragment extends Fragment implements View.OnClickListener {
    Button back,choosedate,choosetodate;
    RecyclerView recyclerView;
    TextView header_text,day_1,day_2,day_4;EditText brands;
    TextView mo_x,cb_x,op_x,moo,cbo ;
    RadioGroup list_grp_hub;
    BarChart chart;
    RelativeLayout pb;
    LinearLayout header_graph;
    private RecyclerView.LayoutManager layoutManager;
    List<OrderCV> sorted_full_list;
    List< OrderCV > input2;
    private OCAdapter mAdapter;
    /**
     * graph_resp holds the body of the last report response; loadGraphData writes it and
     * populategraph parses it, so the two must run in that order.
     */
    String result_strr,graph_resp = "";
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visibility_fragment,
                container, false);

        // This must come first: it assigns list_grp_hub, which the listener below needs, and it
        // starts the outlet request.
        initialiseViews(view);
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radiogrop,int checked){
                // Runs on every check change; if the dates or brand are still unset, callBfore
                // only shows a toast instead of loading.
                callBfore();

            }
        });

        return view;

    }



    private void initialiseViews(View view) {
        chart = (BarChart)view.findViewById(R.id.barchart);
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        brands = (EditText)view.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);
        input2 = new ArrayList<>();
        sorted_full_list = new ArrayList< OrderCV >();
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup)view.findViewById(R.id.list_grp_hub);
        day_1 = (TextView)view.findViewById(R.id.day_1);
        day_2 = (TextView)view.findViewById(R.id.day_2) ;
        day_4=(TextView)view.findViewById(R.id.day_3);
        header_text = (TextView)view.findViewById(R.id.header_text);
        choosedate = (Button)view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        choosetodate = (Button)view.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (Button)view.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);
        mo_x = (TextView)view.findViewById(R.id.mo_x) ;
        cb_x = (TextView)view.findViewById(R.id.cb_x);
        op_x = (TextView)view.findViewById(R.id.op_x) ;
        moo = (TextView)view.findViewById(R.id.moo);
        cbo = (TextView)view.findViewById(R.id.cbo);

        mo_x.setOnClickListener(this);
        cb_x.setOnClickListener(this);
        op_x.setOnClickListener(this);
        moo.setOnClickListener(this);
        cbo.setOnClickListener(this);
        header_graph = (LinearLayout)view.findViewById(R.id.header_graph);

        // populateOutlets is asynchronous, so the radio group stays empty and nothing is checked
        // until the outlet response arrives.
        populateOutlets();
        initValues();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.choosedate:
                // Setting the from-date only changes the button text (applyfilter false), while
                // the to-date also reloads the report; a new from-date takes effect only once the
                // to-date, outlet or brand triggers callBfore.
                openDatePicker(choosedate,false);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate,true);
                break;
            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.mo_x:
                showTooltip("Menu Opens",mo_x);
                break;
            case R.id.moo:
                showTooltip("Menu opens to order place",moo);
                break;
            case R.id.cb_x:
                showTooltip("Cart Built",cb_x);
                break;
            case R.id.cbo:
                showTooltip("Cart Built to order place",cbo);
                break;
            case R.id.op_x:
                showTooltip("Order Placed",op_x);
                break;
            case R.id.back_show_main:
                // Reloads the report with the current choices, then hides the back button.
                callBfore();
                back.setVisibility(View.GONE);
                break;

        }
    }

    private void showTooltip(String s,View v) {
        // Builds a new tooltip on every tap, anchored above the tapped label, with no animation
        // and a transparent overlay.
        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .anchorView(v)
                .text(s)
                .gravity(Gravity.TOP)

                .animated(false)
                .transparentOverlay(true)
                    .backgroundColor(Color.parseColor("#FF2E73D4"))
                    .textColor(Color.parseColor("#000000"))
                    .arrowColor(Color.parseColor("#FF2E73D4"))
                .build();
        tooltip.show();
    }
    @SuppressLint("SetTextI18n")
    private void openDatePicker(final Button to,final boolean applyfilter)
    {
        Calendar c = Calendar.getInstance();
        Calendar maxdate = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The dialog opens on today's year, month and day taken from c.
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
              // Month is zero-based, so 1 is added and values below 10 get a leading zero; the day
              // is never padded, so month index 2 and day 5 give "<year>-03-5".
              String month2 = String.valueOf(month+1),day2 = String.valueOf(day);
                if((month+1)>9){

                } else {
                    month2 = "0"+String.valueOf(month+1);
                }
                final String dateval = (String.valueOf(year) + "-" + month2 + "-" + day2);
                to.setText(dateval);

                // Only the to-date picker passes true here, so only it triggers a reload.
                if(applyfilter){
                    callBfore();
                }
            }
        }, year, month, day);
        // The latest selectable date is the current moment, so no future day can be picked.
        dpd.getDatePicker().setMaxDate(maxdate.getTimeInMillis());
        dpd.show();
    }

    @Override
    public void onActivityResult(int req,int res,Intent data) {
        // Both the request code and the result code must be 14; 14 is the request code that
        // populateBrands1 uses when it opens the brand list.
        if(req == 14 && res==14) {
            // The brand id goes in the tag and the name in the text; callBfore reads only the tag.
            brands
                    .setTag(data.getStringExtra("result_id").toString());
            brands.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }

    private void callBfore() {
        Log.i("desdtghffrfer",String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // Checks run in order outlet, from-date, to-date, brand; the first one that fails shows
        // its toast and nothing is loaded.
        if(list_grp_hub.getCheckedRadioButtonId() == View.NO_ID){
            Toast.makeText(getActivity().getApplicationContext(),"Select Outlet",Toast.LENGTH_LONG).show();
        }
        else if(choosedate.getText().toString().equals("From")) {
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(choosetodate.getText().toString().equals("To")) {
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else if(brands.getTag().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
        }
        else {

            String brand_id = brands.getTag().toString();
            int selectedId = list_grp_hub.getCheckedRadioButtonId();
            // The checked id is a generated id from addToOutlet2; that button's tag holds the
            // outlet id sent as kitchen_id.
            View radioButton = getView().findViewById(selectedId);
            String kitchen_id = String.valueOf(radioButton.getTag().toString());
            final String fromdate = choosedate.getText().toString();
            final String todate = choosetodate.getText().toString();
            // The report goes to Global.load_visibility_report; the date strings are sent exactly
            // as openDatePicker formatted them.
            loadGraphData(kitchen_id,brand_id,fromdate,todate, Global.load_visibility_report,true);
        }
    }



    private void populateBrands1() {
        // The progress overlay stays visible until the success or error callback hides it.
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stops here if the fragment was detached while the request was in flight,
                        // since launching an activity would need a host.
                        if (getActivity() == null) return;

                        Log.i("final_response2",response.toString());

                        List<ItemData> brands = new ArrayList<>();

                        // Each array element must have "brand_id" and "name"; if parsing fails
                        // partway, the brands read so far are kept and the list still opens.
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objs = jsonArray.getJSONObject(j);
                                brands.add(new ItemData(objs.getString("brand_id"), objs.getString("name")));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);

                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        // The list travels as a Serializable extra, which needs ItemData to be
                        // serializable when the intent is written.
                        intent.putExtra("data_list", (Serializable) brands);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Brand");
                        // Request code 14 routes the chosen brand back to onActivityResult.
                        startActivityForResult(intent, 14);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }

        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The outlet ids come from the "userinfo" preferences under "outlets"; an empty
                // string is sent if the key is absent.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
                String outlets = sp.getString("outlets","");
                Map<String, String> params = new HashMap<>();
                params.put("outletIds",outlets);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens";
        // Unlike the brand request, this URL ends with a trailing slash.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url
                +"/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Same detach guard as the brand response; without a host activity there
                        // is nowhere to add buttons.
                        if (getActivity() == null) return;

                        Log.i("final_response3",response.toString());

                        List<ItemData> outlets = new ArrayList<>();

                        int count=0;

                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject objs = jsonArray.getJSONObject(j);
                                // Each element must have "id" and "name"; the id becomes the radio
                                // button's tag.
                                outlets.add(new ItemData(objs.getString("id"), objs.getString("name")));
                                // After the loop, count equals the number of parsed outlets.
                                count = outlets.size();

                            }

                            // Buttons are added only when at least one outlet was parsed; a parse
                            // error skips the add step, leaving the group empty.
                            if(outlets.size() > 0) {
                                addToOutlet2(outlets,count);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The "kitchens" value from the "userinfo" preferences is sent as is, with an
                // empty string if it is missing.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
                String kitchens = sp.getString("kitchens","");
                Map<String, String> params = new HashMap<>();
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }

        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    private void addToOutlet(String id_a,String name){
        int widthof = list_grp_hub.getWidth();
        int widthof2 = (int)(float) widthof/6;
        int rr = View.generateViewId();
        RadioButton rb = new RadioButton(getActivity());

        rb.setId(rr);
        rb.setText(name);
        rb.setTag(id_a);

        rb.setBackgroundResource(R.drawable.radio2);

        rb.setTextColor(Color.parseColor("#000000"));
        Typeface face = rb.getTypeface();
        rb.setTypeface(face, Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10,5,10,5);
        rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(widthof2,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        rb.setLayoutParams(layoutParams2);
        list_grp_hub.addView(rb);
    }
    private void addToOutlet2(List<ItemData> outlets,int count){
        for (int m = 0; m < outlets.size(); m++) {

            int widthof = list_grp_hub.getWidth();

            // Each button starts at 50sp converted to pixels, and weight 1 shares any leftover
            // width of the group equally among them.
            int widthof2 = Utililitis.spToPx(50,getContext());

            // Ids are unique generated view ids. callBfore finds the checked button through
            // this id, so the id is the only link from the checked state back to the tag.
            int rr = View.generateViewId();

            RadioButton rb = new RadioButton(getActivity());

            rb.setId(rr);
            rb.setText(outlets.get(m).getName());
            // The tag keeps the outlet id so callBfore can recover it from the checked button.
            rb.setTag(outlets.get(m).getId());

            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            Typeface face = rb.getTypeface();
            rb.setTypeface(face, Typeface.NORMAL);
            // Removing the radio circle leaves the radio2 background as the only sign of the
            // checked state.
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);

            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthof2,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            rb.setLayoutParams(layoutParams);
            list_grp_hub.addView(rb);
        }
    }


    private void initValues() {
        Date d=new Date();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH,1);
        int day1 = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_MONTH,1);
        int day2 =c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DAY_OF_MONTH,1);
        int day3= c.get(Calendar.DAY_OF_WEEK);
    }
    /**
     * Posts the outlet, brand and date range to the given URL and hands the raw body to
     * populategraph on success.
     */
    private void loadGraphData(final String branch_id,final String brand_id,final String fromdate,final String todate,String base_urlll,boolean refresh_graph) {
        pb.setVisibility(View.VISIBLE);
        Log.i("yhgbhgbgg","loadGraphData: ");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, base_urlll,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Ignores a response that arrives after the fragment is detached, so
                        // populategraph never runs without a host.
                        if (getActivity() == null) return;
                        Log.i("tedfggswe",s);
                        pb.setVisibility(View.GONE);
                        // Stored before populategraph runs because populategraph reads the field
                        // rather than taking a parameter.
                        graph_resp = s;
                        populategraph();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // On failure the chart keeps whatever it showed before; only the progress
                        // overlay is hidden.
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();

                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String ,String >params = new HashMap<>();
                // The outlet id passed as branch_id is sent under the key "kitchen_id".
                params.put("kitchen_id", branch_id);
                params.put("brand_id", brand_id);
                params.put("fromdate", fromdate);
                params.put("todate", todate);
                Log.i("desdtghffrf",params.toString());
                return params;
            }
        };
        // Socket timeout is 500000 ms (500 seconds) per attempt, with Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    private  void populategraph(){
        // The header row and the chart become visible before parsing, so they stay shown even when
        // parsing fails.
        header_graph.setVisibility(View.VISIBLE);

        chart.setVisibility(View.VISIBLE);

        try {
            final ArrayList<String> xVals = new ArrayList<String>();
            JSONObject obj =new JSONObject(graph_resp);
            // The response must be a JSON object with integer fields breakfast, lunch, snacks,
            // dinner and late_night; a missing or non-integer field throws JSONException.
            int n1 = (obj.getInt("breakfast"));
            int n2= (obj.getInt("lunch"));
            int n3 = (obj.getInt("snacks"));
            int n4 = (obj.getInt("dinner"));
            int n5 = (obj.getInt("late_night"));
            List<BarEntry> entries = new ArrayList<>();
            xVals.add("a");
            xVals.add("b");
            xVals.add("c");
            xVals.add("");
            xVals.add("");
            // Bars sit at x = 0 to 4 in the order breakfast, lunch, snacks, dinner, late_night,
            // with the parsed count as the height.
            entries.add(new BarEntry( 0, n1));
            entries.add(new BarEntry( 1, n2));
            entries.add(new BarEntry( 2, n3));
            entries.add(new BarEntry( 3, n4));
            entries.add(new BarEntry( 4, n5));
            // Clears any highlight from the previous data before the new data set replaces it.
            chart.highlightValue(null);
            BarDataSet dataSet = new BarDataSet(entries, "");
            BarData barData = new BarData(dataSet);
            // With bars one x unit apart, a width of 0.6 leaves a 0.4 gap between neighbours.
            barData.setBarWidth(0.6f);
            Description description = new Description();
            // An empty description hides the chart's default description label.
            description.setText("");
            description.setTextColor(Color.WHITE);
            dataSet.setHighLightColor(Color.BLACK);
            // Every bar gets the same dark grey colour from resources.
            dataSet.setColors(new int[] {ContextCompat.getColor(getActivity().getApplicationContext(),R.color.greyverydark)});
            chart.setDescription(description);
            chart.setData(barData);
            chart.setFitBars(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerTapEnabled(true);
            chart.setDragEnabled(true);
            // Data is in place before the animation, which runs for 1000 ms on each axis.
            chart.animateXY(1000, 1000);
            chart.invalidate();
            // Only the left Y axis is shown.
            YAxis RghtAxis =chart.getAxisRight();
            RghtAxis.setEnabled(false);
            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            Log.i("rfrfrf","graph");
            // On a parse error the chart is emptied and redrawn, so no stale bars stay on screen.
            chart.setData(null);
            chart.invalidate();
            e.printStackTrace();
        }
    }

}
