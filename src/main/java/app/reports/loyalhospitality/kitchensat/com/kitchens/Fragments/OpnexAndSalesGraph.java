/*
 * Fetches a JSON report with a POST request and draws it as a two-line chart of sales and expense
 * values per month. onCreateView binds the views and starts the request. The response string is
 * stored in final_resp, and setgraph then builds every series and the axis labels by reparsing
 * that same string through the private parse methods. X positions are entry indexes 0, 1, 2… taken
 * in the order keys() returns them, so the "sales" and "expense" objects must list their months in
 * the same order for points and labels to line up.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomMarkerView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpnexAndSalesGraph extends Fragment {


    LineChart chart;
    /**
     * Holds the raw response; until one arrives it is empty, so every parse method hits a
     * JSONException on it and returns an empty list (or just the trailing blank label).
     */
    String final_resp ="";
    RelativeLayout pb;

    public OpnexAndSalesGraph() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_opnex_and_sales_graph, container, false);
        // init must run first because getValues shows the pb view straight away.
        init(view);
        getValues();
        return view;
    }

    private void init(View view) {
        chart =(LineChart)view.findViewById(R.id.chart);
        pb =(RelativeLayout) view.findViewById(R.id.progress_main);

    }

    /**
     * Called only from the success listener, after final_resp has been set; draws sales as set1
     * and expense as set2, each with its own colour.
     */
    private void setgraph() {

        ArrayList<String> xAxis = new ArrayList<>();

        ArrayList<Entry> yAXissales = getSales(); //values sent to graph


        ArrayList<Entry> yAxisopx = getOpx(); //values sent to graph
        ArrayList<Entry> ydiffrence = getDiffrence();


        // The response can arrive after the fragment has detached, and ContextCompat.getColor
        // needs a context, so drawing stops here; the parsing above has already run by then.
        if (getActivity() == null) {
            return;
        }
        LineDataSet set1 = new LineDataSet(yAXissales, "Sales");
        set1.setColor(ContextCompat.getColor(getActivity(), R.color.graph_blue1));
        set1.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorText));

        set1.setDrawValues(false);
        set1.setCircleColor(ContextCompat.getColor(getActivity(), R.color.graph_blue1));

        LineDataSet set2 = new LineDataSet(yAxisopx, "Opex");
        set2.setColor(ContextCompat.getColor(getActivity(), R.color.graph_blue2));
        set2.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
        set2.setDrawValues(false);
        set2.setCircleColor(ContextCompat.getColor(getActivity(), R.color.graph_blue2));


        XAxis xAxis2 = chart.getXAxis();

        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        // One label per key of the "sales" object plus a trailing blank, so label index i belongs
        // to the sales entry at x = i.
        final String[] mValues = getBottomlabels();
        try{
            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The chart passes x as a float, so 2.0 becomes index 2, the third month's
                    // label; negative values or values past the array give an empty label instead
                    // of an exception.
                    int index = (int) value;
                    if (index < 0 || index >= mValues.length) {
                        return "";
                    }
                    return mValues[index];
                }
            };
            // A granularity of 1 keeps ticks on whole x values, so each tick maps to exactly one
            // month index.
            xAxis2.setGranularity(1f);
            xAxis2.setValueFormatter(formatter);
        }
        catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }


        // Only the left axis is shown; it starts at 0 and steps by at least 1.
        final YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setGranularity(1f);
        leftAxis.setAxisMinimum(0);


        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets
        dataSets.add(set2); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        chart.setTouchEnabled(true);

        // The marker receives the whole raw response string, not the parsed entries.
        CustomMarkerView mv = new CustomMarkerView(getActivity(), R.layout.custom_marker_view_layout,final_resp);

        chart.setMarkerView(mv);
        chart.getAxisLeft().setDrawGridLines(false);

        chart.getXAxis().setDrawGridLines(false);

        // set data
        chart.setData(data);
        // Labels are turned almost vertical and shrunk so month labels do not overlap.
        chart.getXAxis().setLabelRotationAngle(-80f);
        chart.getXAxis().setTextSize(8f);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // With data set, zooming is held between 3 and 8 x units, so reports with more than 8
        // months need horizontal scrolling; these limits rely on setData having run first.
        chart.setVisibleXRangeMinimum(3);
        chart.setVisibleXRangeMaximum(8);
        chart.animateX(2500);



        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                Log.i("hnbgvbgbv", String.valueOf(e.getX()));
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Forces a redraw with the new data and settings.
        chart.invalidate();
    }


    /**
     * Posts an empty parameter map to Global.opex_graph; Volley delivers both callbacks on the
     * main thread, which is why they can touch views directly.
     */
    private void getValues(){


        pb.setVisibility(View.VISIBLE);
        String pieUrl =Global.opex_graph;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, pieUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        String respon = response;
                        Log.i("final_resedffponse2",respon.toString());

                        // The field is set before setgraph because every parse method reads
                        // final_resp rather than taking the response as an argument.
                        final_resp = respon;
                        setgraph();

                        // The progress overlay is hidden only after the chart is built.
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast needs a context, so it is skipped when the fragment is
                        // detached; the overlay is still hidden.
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                HashMap<String,String> params = new HashMap<>();
                return params;
            }
        };

        // Runs from onCreateView, while the fragment is attached, so getActivity() returns the
        // host activity here.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }


    //bottom labels of graph
    private String[] getBottomlabels(){
        // Builds the x labels from the keys of the "sales" object, in iteration order.
        ArrayList<String> xAxis = new ArrayList<String>();

        JSONObject object  = null;
        try {
            object = new JSONObject(final_resp);
            JSONObject salesObject = object.getJSONObject("sales");


            Iterator<String> iter = salesObject.keys();
            while(iter.hasNext()) {
                String key = iter.next();

                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat spfMonth = new SimpleDateFormat("MMM", Locale.ENGLISH);
                SimpleDateFormat spfYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);

                // Each key must be in yyyy-MM-dd form; a key that fails to parse throws out of the
                // whole loop, keeping only the labels gathered before it.
                Date newDate = spf.parse(key);

                String month = spfMonth.format(newDate);
                String year = spfYear.format(newDate);
                // A four-digit year keeps only its last two digits, so each label reads as the
                // English month abbreviation, a space, then two digits.
                if(year.length() > 2){
                    year = year.substring(year.length() - 2); //keep only the last two digits
                }

                xAxis.add(month + " " +year);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The trailing blank label is added even when parsing failed, so the array is never empty.
        xAxis.add("");
        return xAxis.toArray(new String[xAxis.size()]);
    }

    /**
     * Turns each value of the "sales" object into an entry whose x is its position and whose y is
     * the value read as a float.
     */
    private ArrayList<Entry> getSales(){

        ArrayList<Entry> dataSets = new ArrayList<>();

        ArrayList<String> xAxis = new ArrayList<>();
        JSONObject object  = null;
        try {
            object = new JSONObject(final_resp);
            JSONObject salesObject = object.getJSONObject("sales");

            // count gives x values 0, 1, 2… in key order, matching the label indexes from
            // getBottomlabels.
            int count = 0;
            Iterator<String> iter = salesObject.keys();
            while(iter.hasNext()) {
                String key = iter.next();

                // getString returns numbers as text as well, which parseFloat then converts.
                String data = salesObject.getString(key);

                Entry newEntry = new Entry(count , Float.parseFloat(data));
                dataSets.add(newEntry);
                count++;
            }

        } catch (JSONException e) {
            // A missing "sales" object or an unreadable response leaves the list empty, or holding
            // only the entries read before the failure.
            e.printStackTrace();
            Log.i("uyhghbhg",e.getMessage());
        }


        return dataSets;
    }
    /**
     * Same scheme as getSales, applied to the "expense" object for the Opex line.
     */
    private ArrayList<Entry> getOpx(){

        ArrayList<Entry> dataSets = new ArrayList<>();

        JSONObject object  = null;
        try {
            object = new JSONObject(final_resp);
            JSONObject expenseObject = object.getJSONObject("expense");

            int count = 0;
            Iterator<String> iter = expenseObject.keys();
            while(iter.hasNext()) {
                String key = iter.next();

                String data = expenseObject.getString(key);

                Entry newEntry = new Entry(count , Float.parseFloat(data));
                dataSets.add(newEntry);
                count++;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhghbhg",e.getMessage());
        }


        return dataSets;
    }

    /**
     * Same scheme again, applied to the object under the key spelled "diffrence".
     */
    private ArrayList<Entry> getDiffrence(){

        ArrayList<Entry> dataSets = new ArrayList<>();

        JSONObject object  = null;
        try {
            object = new JSONObject(final_resp);
            JSONObject differenceObject = object.getJSONObject("diffrence");

            int count = 0;
            Iterator<String> iter = differenceObject.keys();
            while(iter.hasNext()) {
                String key = iter.next();

                String data = differenceObject.getString(key);

                Entry newEntry = new Entry(count , Float.parseFloat(data));
                dataSets.add(newEntry);
                count++;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("uyhghbhg",e.getMessage());
        }


        return dataSets;
    }
}
