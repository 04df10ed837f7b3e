/*
 * Fetches work progress for a fixed set of kitchens, brands and dates and draws one pair of
 * overlapping bars per label: a full bar of height 100 with the completed value painted over it.
 * onCreateView binds the chart and the progress overlay, then loadList posts the request through
 * the shared Volley queue. The response is kept in final_resp, and setgraph and getlabels each
 * parse it again. setgraph must only run after final_resp is set, since the empty initial string
 * yields no entries and no captions. The overlay is shown while the request is pending and hidden
 * after either success or failure.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WaterConsumption;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OngoingMarkerView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutletwiseProjectOngoingGraph extends Fragment {
    BarChart chart;
    float barWidth;
    float barSpace;
    RelativeLayout pb;
    float groupSpace;
    List<WaterConsumption> input2;
    public RelativeLayout progress_main;
    /**
     * Raw response body read by setgraph, getlabels and the marker view. It stays empty until the
     * request succeeds.
     */
    String final_resp="";

    boolean _isAmount = true;
    String ccv="{\"sales\":{\"2018-04-30\":0,\"2018-05-31\":0,\"2018-06-30\":0,\"2018-07-31\":0,\"2018-08-31\":0,\"2018-09-30\":0,\"2018-10-31\":19046280,\"2018-11-30\":28488109,\"2018-12-31\":43125340,\"2019-01-31\":55331578,\"2019-02-28\":51472933,\"2019-03-31\":50840878,\"2019-04-30\":47655321,\"2019-05-31\":49797125,\"2019-06-30\":58528757,\"2019-07-31\":54613621,\"2019-08-31\":57977226,\"2019-09-30\":48917594,\"2019-10-31\":43996449,\"2019-11-30\":44361103,\"2019-12-31\":25306389},\"expense\":{\"2018-04-30\":\"735137.00\",\"2018-05-31\":\"2892801.50\",\"2018-06-30\":\"3958977.30\",\"2018-07-31\":\"2837877.64\",\"2018-08-31\":\"4574049.00\",\"2018-09-30\":\"6249452.70\",\"2018-10-31\":\"20710526.26\",\"2018-11-30\":\"32863189.82\",\"2018-12-31\":\"43848676.19\",\"2019-01-31\":\"61971812.31\",\"2019-02-28\":\"54829456.58\",\"2019-03-31\":\"67952224.13\",\"2019-04-30\":\"58726706.81\",\"2019-05-31\":\"69848287.48\",\"2019-06-30\":\"69037698.94\",\"2019-07-31\":\"68218425.37\",\"2019-08-31\":\"76221227.60\",\"2019-09-30\":\"60471342.13\",\"2019-10-31\":\"68759284.09\",\"2019-11-30\":\"59571532.29\",\"2019-12-31\":\"48136696.57\"},\"diffrence\":{\"2018-04-30\":-735137,\"2018-05-31\":-2892801.5,\"2018-06-30\":-3958977.3,\"2018-07-31\":-2837877.64,\"2018-08-31\":-4574049,\"2018-09-30\":-6249452.7,\"2018-10-31\":-1664246.26,\"2018-11-30\":-4375080.82,\"2018-12-31\":-723336.19,\"2019-01-31\":-6640234.31,\"2019-02-28\":-3356523.58,\"2019-03-31\":-17111346.13,\"2019-04-30\":-11071385.81,\"2019-05-31\":-20051162.48,\"2019-06-30\":-10508941.94,\"2019-07-31\":-13604804.37,\"2019-08-31\":-18244001.6,\"2019-09-30\":-11553748.13,\"2019-10-31\":-24762835.09,\"2019-11-30\":-15210429.29,\"2019-12-31\":-22830307.57}}";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {

        View view = inflater.inflate(R.layout.fragment_outletwiseprojectongoinggraph, container, false);
        // init must run before loadList, which shows progress_main at once and later draws into
        // chart.
        init(view);

        loadList();

        return view;
    }

    private void init(View view) {

        chart = view.findViewById(R.id.chart);
        progress_main = view.findViewById(R.id.progress_main);

    }




    /**
     * Reads the Assigned Work array and builds two series indexed by position. The first is each
     * element's y value, measured against a fixed bar of 100; the second is that fixed 100 bar.
     * The method then sets up the axes, marker and listener and redraws.
     */
    private void setgraph() {
        // Each bar takes barWidth + barSpace = 0.5 - 0.5 = 0 width inside its group, so a group is
        // 2 x 0 + 1.0 = 1.0 units wide. Both bars share one center: 0.5 for group 0 and 1.5 for
        // group 1. The negative space is what makes the two series overlap instead of standing
        // side by side.
        barWidth = 0.5f;
        barSpace = -0.5f;
        groupSpace = 1.0f;
        chart.setDescription(null);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);



        ArrayList<String> labels =  getlabels();
        ArrayList<BarEntry> entries1 = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();

        try {


            // A missing Assigned Work key, or a response that is not a JSON object, throws here,
            // so neither series gets any entries.
            JSONObject jsonObject = new JSONObject(final_resp);
            JSONArray jsonArray = jsonObject.getJSONArray("Assigned Work");


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                float amt = Float.parseFloat(obj.getString("y"));
                // Rounds to the nearest whole number before drawing, so 42.6 becomes 43, 42.5
                // becomes 43 and 42.4 becomes 42.
                amt =(float) Math.round(amt);

                entries1.add(new BarEntry(i, amt));
                // full 100% bar, overlapped by the completed value
                entries.add(new BarEntry(i, 100));
            }




            // Adds one trailing empty group after the data. groupBars places it again by order,
            // and getlabels appends a blank caption, so there are n + 1 groups and n + 1 captions.
            entries1.add(new BarEntry(jsonArray.length() + 1, 0));
            entries.add(new BarEntry(jsonArray.length() + 1, 0));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }

        BarDataSet barDataSetOne;
        barDataSetOne = new BarDataSet(entries1, "Completed Work");
        barDataSetOne.setColor( Color.parseColor("#6980b4"));

        BarDataSet barDataSetTwo;
        barDataSetTwo = new BarDataSet(entries, "Remaining Work");
        barDataSetTwo.setColor(Color.parseColor("#ca202d"));

        barDataSetOne.setDrawValues(false);
        barDataSetTwo.setDrawValues(false);

        chart.setTouchEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setClickable(true);



        // The marker view is handed the raw response string, not the parsed entries.
        final OngoingMarkerView mv = new OngoingMarkerView(getActivity(), R.layout.marker_view_layout_prject,final_resp);
        chart.setMarkerView(mv);

        // Datasets are drawn in this order, so the full 100 bar is painted first and the completed
        // bar over it. Only the uncovered top of the red bar stays visible as the remainder.
        BarData barData = new BarData( barDataSetTwo, barDataSetOne);

        chart.setData(barData);
        chart.setFitBars(false);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getXAxis().setGranularityEnabled(true);
        chart.getXAxis().setGranularity(-0.2f);

        chart.setVisibleXRangeMaximum(8f);
        // Shows six to eight groups at once. With scaling off, the remaining groups are reached by
        // dragging.
        chart.setVisibleXRangeMinimum(6f);
        chart.getBarData().setBarWidth(barWidth);
        chart.getXAxis().setAxisMinimum(0f);

        // Has to come after setBarWidth, because bar placement uses the data's current bar width.
        chart.groupBars(0f, groupSpace, barSpace);


        ((BarData) chart.getData()).setHighlightEnabled(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
                Log.i("uhyhgbhgb","nothing");


            }
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularity(-1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawGridLines(true);
        // Adds 35 percent headroom above the range. With the tallest bar at 100, the axis reaches
        // about 135, starting from 0.
        yAxisLeft.setSpaceTop(35);
        yAxisLeft.setAxisMinimum(0f);


        chart.invalidate();

    }

    /**
     * Sends one POST request whose form fields come from getParams. Volley delivers the answer
     * later on the main thread, after this fragment's view exists.
     */
    private void loadList() {
        progress_main.setVisibility(View.VISIBLE);


        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://203.0.113.16/project_manager/Application/Api_chart_project_work.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // the user may have left the screen before the answer came
                if (getActivity() == null)
                    return;
                Log.i("final_resprfgonse2",response.toString());
                final_resp=response;
                // The response is stored first because setgraph, getlabels and the marker view all
                // read final_resp.
                setgraph();
                progress_main.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast needs an attached activity, but the overlay is hidden either way so it
                // does not stay up after a failure.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),
                        "Unable to connect to server..", Toast.LENGTH_LONG).show();

                progress_main.setVisibility(View.GONE);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();


                params.put("kitchen_id", "2,6,7,16,18,304");
                params.put("brand_id", "3,24,25,27,49,51,76,77,134,135,137,266,271,380,384,400,413,436,460,472,500,547,551,557,567,578,582,587,591,596,606,650,651,652,654,689,690,694,695,696,698,709,734,755,770,772,774,776,777,787,855,857,865,873,874,875,876,877,881,885,886,915,916,924,943,944,946,953,965");
                params.put("from_date", "2019-12-01");
                params.put("to_date", "2019-12-10");

                Log.i("final_resprfgonse2",params.toString());

                return params;
            }


        };

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);
    }

    /**
     * Collects each Assigned Work element's label in order, then appends one blank caption for the
     * trailing empty group. On a parse error, the list holds the captions read before the failure
     * plus that blank one, so only the blank when final_resp is empty.
     */
    private ArrayList getlabels(){
        ArrayList labels = new ArrayList();
        String name="";
        try {


            JSONObject jsonObject = new JSONObject(final_resp);
            JSONArray jsonArray = jsonObject.getJSONArray("Assigned Work");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                name = obj.getString("label");

                labels.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        labels.add("");

        return labels;
    }
    private String getId(int i){

        try {


            JSONObject jsonObject = new JSONObject(final_resp);
            JSONArray jsonArray = jsonObject.getJSONArray("Assigned Work");
            JSONObject obj = jsonArray.getJSONObject(i);

            return obj.getString("outlet_main_id");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
