/*
 * Shows a bar chart of per-user log durations for one company over a chosen date range, fetched
 * from the server with Volley. On view creation, initialiseViews binds the widgets, records
 * today's and yesterday's dates and requests yesterday's data for company "all". Checking a range
 * button, or picking a company through the CustomSearchSpinner activity (request and result code
 * 14), recomputes the start date and calls getGraphData. getGraphData parses the response into bar
 * entries and x-axis labels and hands them to loadGraph. The company id in company_sel's tag,
 * currentDate and backDays are shared state that these callbacks read and write.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogFragment extends Fragment {

    /**
     * days takes the tag of the checked range button; backDays holds the start date, as
     * yyyy-MM-dd, of the range last requested.
     */
    String all_outlets = "",days="7",backDays="";
    Button back;
    RadioButton seven_days, thirty_days,yesterdays;
    EditText brand_sel,company_sel;
    RadioButton daywise, datewise;
    RadioGroup list_grp_hub,list_grp_radio,display_sort;
    /**
     * Dates are formatted as yyyy-MM-dd; currentDate is set once in initialiseViews and is the end
     * date of the 7- and 30-day ranges.
     */
    String lastSevenDay,lastThirtyDay,currentDate,yesterday;
    BarChart chart ;
    TextView text_showing;
    RelativeLayout progress_main;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Widgets are bound and yesterday's data is requested before any listener is attached, so
        // the first chart load needs no user input.
        View view = inflater.inflate(R.layout.activity_logevent, container, false);
        initialiseViews(view);

        company_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateCompany();
            }
        });
        // Only the admin, jk and super_admin user types see the company picker; for other users it
        // is hidden, so their requests keep the company id "all".
        SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String usertype = prefs.getString("usertype", "");

        if(usertype.equals("admin") || usertype.equals("jk") || usertype.equals("super_admin")){
            company_sel.setVisibility(View.VISIBLE);
        }else{
            company_sel.setVisibility(View.GONE);
        }
        // getGraphData sends the tag, not the text, as company_id; the text is only the visible
        // name.
        company_sel.setTag("all");
        company_sel.setText("All");
        // Each range change recomputes the start date from the device clock and reloads the chart;
        // the three branches differ only in the day offset and the end date.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton2;
                // The checked id is read again from the group rather than taken from checkedId;
                // here both name the same button.
                int radioId = LogFragment.this.list_grp_hub.getCheckedRadioButtonId();


                radioButton2 = view.findViewById(radioId);
                days = radioButton2.getTag().toString();

                if (checkedId == R.id.seven_days) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    // Calendar.add rolls across month and year boundaries, so going seven days
                    // back from the 3rd, after a 31-day month, gives the 27th of that month.
                    cal.add(Calendar.DATE, -7);
                    Date dateBefore7Days = cal.getTime();
                    lastSevenDay = sdf.format(dateBefore7Days);
                    Log.d("DateLast", lastSevenDay);
                    backDays = lastSevenDay;
                        // The end date is currentDate as captured when the view was created, not a
                        // fresh reading of the clock.
                        getGraphData(lastSevenDay,currentDate);
                }
                else if (checkedId == R.id.yesterdays) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -1);
                    Date dateBefore1Day = cal.getTime();
                    yesterday = sdf.format(dateBefore1Day);
                    Log.d("DateLast", yesterday);

                    backDays = yesterday;

                    // Start and end are the same day, so the request covers a single day's logs.
                    getGraphData(yesterday,yesterday);


                }
                else if (checkedId == R.id.thirty_days) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -30);
                    Date dateBefore30Days = cal.getTime();
                    lastThirtyDay = sdf.format(dateBefore30Days);
                    Log.d("DateLast", lastThirtyDay);

                    backDays = lastThirtyDay;

                    getGraphData(lastThirtyDay,currentDate);

                }
            }
        });
        return view;
    }


    /**
     * Fetches the company list and opens a searchable picker with it; the choice comes back
     * through onActivityResult with code 14. The progress overlay stays visible until one of the
     * two listeners runs.
     */
    private void populateCompany() {
        progress_main.setVisibility(View.VISIBLE);
        String url =Global.base_url+"getCompany" ;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener <String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        final ArrayList<ItemData> companies = new ArrayList<ItemData>();
                        SharedPreferences pref = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                        String company = pref.getString("company", "");

                        // "All" with id "all" is added first, so the picker offers an unfiltered
                        // choice even when the server returns nothing or malformed JSON.
                        companies.add(new ItemData("all","All"));
                        // On a JSON error, the companies parsed before it are kept and the picker
                        // still opens.
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                companies.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        progress_main.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                        intent.putExtra("data_list", companies);
                        intent.putExtra("req_code", 14);
                        intent.putExtra("desc_text", "Company");
                        // Request code 14 here must match the check in onActivityResult.
                        startActivityForResult(intent, 14);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getActivity() is checked because the error can arrive after the fragment
                        // is detached; the overlay is hidden either way.
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            // These go out as form parameters: outletIds carries the stored user_id, and actKey
            // carries an access key.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap();
                params.put("outletIds", getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_id",""));
                params.put("actKey","YOUR_ACT_KEY" );
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap();

                params.put("Content-Type", "application/json");
                params.put("x-LHMA-api-key", "YOUR_API_KEY");

                return params;
            }
        };
        // getActivity() is non-null here, since populateCompany is only reached from a click on
        // the picker while the view exists.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Acts only when both the request code and the result code are 14, so a cancelled picker
     * leaves the company unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 14 ){
            if(resultCode == 14){
                // result_id becomes the tag that is sent to the server, and result_value becomes
                // the shown name.
                company_sel.setTag(data.getStringExtra("result_id").toString());
                company_sel.setText(data.getStringExtra("result_value").toString());

                RadioButton radioButton2;
                // The currently checked range is reused, so picking a company reloads the same
                // period for the new company.
                int radioId = list_grp_hub.getCheckedRadioButtonId();


                radioButton2 = getView().findViewById(radioId);
                days = radioButton2.getTag().toString();

                // The date logic is the same as in the range listener in onCreateView, keyed on
                // radioId instead of checkedId.
                if (radioId == R.id.seven_days) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -7);
                    Date dateBefore7Days = cal.getTime();
                    lastSevenDay = sdf.format(dateBefore7Days);
                    Log.d("DateLast", lastSevenDay);
                    backDays = lastSevenDay;
                    getGraphData(lastSevenDay,currentDate);
                }
                else if (radioId == R.id.yesterdays) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -1);
                    Date dateBefore1Day = cal.getTime();
                    yesterday = sdf.format(dateBefore1Day);
                    Log.d("DateLast", yesterday);

                    backDays = yesterday;

                    getGraphData(yesterday,yesterday);


                }
                else if (radioId == R.id.thirty_days) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String today = sdf.format(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -30);
                    Date dateBefore30Days = cal.getTime();
                    lastThirtyDay = sdf.format(dateBefore30Days);
                    Log.d("DateLast", lastThirtyDay);

                    backDays = lastThirtyDay;

                    getGraphData(lastThirtyDay,currentDate);

                }
            }
        }
    }


    /**
     * A value renderer that draws each bar's value text turned 90 degrees counter-clockwise about
     * its anchor point, so the text reads bottom to top.
     */
    public class BarChartCustomRenderer extends BarChartRenderer {
        public BarChartCustomRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                              float x, float y, int color) {
            mValuePaint.setColor(color);
            // save and restore bracket the rotation, so bars and later text are drawn unrotated.
            c.save();
            c.rotate(-90f, x, y);
            // Logs the formatted value under the tag "here", once for each value drawn.
            Log.d("here",formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }

    /**
     * Replaces the chart's data with one bar per user and applies the display settings; the chart
     * is looked up from the current view on each call.
     */
    private void loadGraph(ArrayList<BarEntry> barEntries, ArrayList<String> labels) {
        // The response can arrive after the fragment's view is destroyed; returning here avoids
        // touching a chart that no longer exists.
        if (getView() == null) return;
        BarChart chart = (BarChart) getView().findViewById(R.id.barchart);

        // A single data set with an empty label; the legend is disabled below, so the label is not
        // shown.
        BarDataSet dataset = new BarDataSet(barEntries, "");
        dataset.setHighLightColor(Color.BLACK);
        dataset.setColors(new int[]{ContextCompat.getColor(getActivity().getApplicationContext(), R.color.greyverydark)});
        //rotate bar labels
        chart.setRenderer(new BarChartCustomRenderer1(chart, chart.getAnimator(), chart.getViewPortHandler()));
        BarData data = new BarData(dataset);

        Description description = new Description();
        description.setText("");
        description.setTextColor(Color.WHITE);
        // Bar x values are array indices, so IndexAxisValueFormatter maps x = i to labels[i]; the
        // order must match the loop in getGraphData.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.setDescription(description);




        chart.setData(data);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // Between 8 and 12 x units are visible at once, so with 30 users about 12 bars show and
        // the chart scrolls horizontally to the rest.
        chart.setVisibleXRangeMaximum( (float) 12.0 );
        chart.setVisibleXRangeMinimum( (float) 8.0 );

        // One label per user; with granularity on, the axis steps by whole indices, so labels are
        // not repeated between bars.
        chart.getXAxis().setLabelCount(labels.size());
        ///////// CHART PROPERTIES/////
        chart.getXAxis().setLabelRotationAngle(-80f);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextSize(8);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.getXAxis().setGranularityEnabled(true);
        chart.setDrawValueAboveBar(true);
        chart.getBarData().setDrawValues(true);
        // Both y axes start at zero, so a bar of 0 minutes sits on the baseline.
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisRight().setAxisMinimum(0);

        // Animates both axes over one second; invalidate forces a redraw with the new data.
        chart.animateXY(1000, 1000);
        chart.invalidate();
        chart.getAxisRight().setEnabled(false);


    }

    /**
     * The renderer installed by loadGraph; its drawValue draws the rotated text the same way as
     * BarChartCustomRenderer.
     */
    public class BarChartCustomRenderer1 extends BarChartRenderer {
        public BarChartCustomRenderer1(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
        }

        @Override
        public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                              float x, float y, int color) {
            mValuePaint.setColor(color);
            c.save();
            c.rotate(-90f, x, y);
            Log.d("here",formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler));
            c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
            c.restore();
        }
    }

    /**
     * Binds the widgets, records today's and yesterday's dates and starts the first load, which
     * covers yesterday only.
     */
    private void initialiseViews(View view) {

        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);

        // list_grp_hub and list_grp_radio are both bound to the list_grp_radio group, so the range
        // listener in onCreateView is attached to that group.
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        brand_sel = (EditText) view.findViewById(R.id.brand_sel);
        list_grp_radio = (RadioGroup) view.findViewById(R.id.list_grp_radio);
        daywise = (RadioButton) view.findViewById(R.id.daywise);
        datewise = (RadioButton) view.findViewById(R.id.datewise);
        display_sort = (RadioGroup) view.findViewById(R.id.display_sort);
        seven_days = (RadioButton) view.findViewById(R.id.seven_days);
        thirty_days = (RadioButton) view.findViewById(R.id.thirty_days);
        yesterdays = (RadioButton) view.findViewById(R.id.yesterdays);
        text_showing = (TextView) view.findViewById(R.id.text_showing);
        company_sel = (EditText) view.findViewById(R.id.company_sel);
        // The tag is set before getGraphData below, because the request body reads it as
        // company_id.
        company_sel.setTag("all");
        back = (Button) view.findViewById(R.id.back);

        Calendar calforDate = Calendar.getInstance();
        SimpleDateFormat currentDateFormatForDate = new SimpleDateFormat("yyyy-MM-dd");
        // currentDate is fixed here for the life of the view, and later 7- and 30-day requests end
        // on this date.
        currentDate = currentDateFormatForDate.format(calforDate.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        Date dateBefore1Day = cal.getTime();
        yesterday = sdf.format(dateBefore1Day);

        getGraphData(yesterday,yesterday);

    }

    /**
     * Posts the company id and date range as JSON to getCompanyUserLogs and charts the reply. The
     * dates are captured at call time, but company_sel's tag is read only when Volley builds the
     * body.
     */
    private void getGraphData(String StartDay,String LastDay) {
        String url = Global.base_url+"getCompanyUserLogs" ;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener <String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2llll", response);
                        ArrayList<BarEntry> entries = new ArrayList<>();
                        ArrayList<String> labels = new ArrayList<String>();
                        try {
                            // Each array element is expected to hold an integer duration and a
                            // username; one bar is made per element, in array order.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // duration is converted to minutes; label keeps the part of the user name before '@'
                                entries.add(new BarEntry(i, jsonObject.getInt("duration")/60));
                                // A split with limit 2 keeps everything before the first '@', so
                                // "abc@def" and a plain "abc" both give "abc@".
                                labels.add(jsonObject.getString("username").split("\\@",2)[0].toString()+"@");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        loadGraph(entries, labels);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();


                    }
                }
        ) {
            // Builds the JSON body that is sent instead of form parameters; on a JSON error the
            // fields added so far are still sent, encoded with the platform default charset.
            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject payload = new JSONObject();
                String reqBody;

                try {
                    payload.put("company_id", company_sel.getTag().toString());
                    payload.put("start_date", StartDay);
                    payload.put("end_date", LastDay);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                reqBody = payload.toString();
                Log.i("ikilkk", reqBody);
                return reqBody.getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap();
                // Content-Type declares the JSON body built in getBody, and the api-key header
                // matches the one sent by populateCompany.
                params.put("Content-Type", "application/json");
                params.put("x-LHMA-api-key", "YOUR_API_KEY");

                return params;
            }
        };
        // Requests go through the app-wide Volley queue and responses arrive on the main thread,
        // possibly after the user has already picked another range.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }
}
