/*
 * Shows order counts per outlet for one day, starting with today, and a date button reloads the
 * counts for a picked day. getDispData posts two stored preferences and the date. handleresponse
 * then rebuilds the main_cv container with an "All" row holding the summed count first, followed
 * by one row per outlet, each with a bar scaled against that sum. Tapping a row opens
 * ActivityOrderCountDetalis with the shown date and that row's outlet id.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityOrderCountDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountwiseHomePageFragment extends Fragment implements View.OnClickListener {
    RelativeLayout progress_main;
    TextView total_count;
    Button date_pick;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.countwise_fragment_home, container, false);
        initialiseViews(parent);
        String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
        String outlets_perm = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
        // Same yyyy-MM-dd shape that onDateSet builds, so the first load and every picked date
        // send one format.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.i("rfrfrgg",date);
        date_pick.setText(date);
         getDispData(kitchens,outlets_perm,date);

        date_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker();
            }
        });
        return parent;
    }

    private void openDatePicker() {
        // c seeds the dialog with today, and calendar supplies the latest date that can be picked.
        final Calendar c = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day= c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added, and single digits get a leading zero.
                // Month index 2 becomes "03" and day 5 becomes "05".
                String month =(String.valueOf(monthOfYear+1).length()>1)?String.valueOf(monthOfYear+1):("0"+String.valueOf(monthOfYear+1));
                String date = String.valueOf(year)+"-"+month+"-"+((dayOfMonth>9)?String.valueOf(dayOfMonth):("0"+String.valueOf(dayOfMonth)));
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlets_perm = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                date_pick.setText(date);
                getDispData(kitchens,outlets_perm,date);

            }
        },year,month,day);
        // Dates after the current moment cannot be chosen.
        picker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        picker.show();
    }

    @Override
    public void onClick(View v) {


    }

    private void initialiseViews(View parent) {
        progress_main = (RelativeLayout) parent.findViewById(R.id.progress_main);
        total_count = (TextView) parent.findViewById(R.id.total_count);
        date_pick = (Button) parent.findViewById(R.id.date_pick);
    }

    /**
     * Arguments are posted by position: the first as outlet_ids and the second as kitchen_id. The
     * first is also passed to handleresponse as the All row's outlet id.
     */
    private void getDispData(final String outlets_perm, final String kitchen, final String date) {
        progress_main.setVisibility(View.VISIBLE);
        String homepagr_count = Global.homepagr_count;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, homepagr_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("xxcvtggfht", response);
                progress_main.setVisibility(View.GONE);
                handleresponse(response,outlets_perm);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("outlet_ids", outlets_perm);
                params.put("kitchen_id", kitchen);
                params.put("date", date);
                Log.i("send_xdatas", params.toString());


                return params;
            }
        };
        // Timeout is 50 * 10000 = 500000 ms, or 500 seconds per attempt, with Volley's default
        // retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response,String outletss) {
        // The reply can arrive after the fragment has lost its activity or view. Returning here
        // keeps the code below from using them.
        if (getActivity() == null || getView() == null) {
            return;
        }
        try {
            JSONArray jArray = new JSONArray(response);
            Log.i("hghgh",jArray.toString());
            final Context context = getActivity().getApplicationContext();
            ViewGroup parent = (ViewGroup) getView().findViewById(R.id.main_cv);
            // Old rows are cleared so a new date replaces the shown rows instead of adding to
            // them.
            parent.removeAllViews();
            // Sums every outlet's count. For example, counts 30 and 10 give 40.
            double sub_ts=0.0;
            for (int i = 0; i < jArray.length(); i++) {
                sub_ts +=  jArray.getJSONObject(i).getDouble("count");
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("outlet_name","All");
            jsonObject.put("outlet_id",outletss);
            // The total is rounded for display, so 12.6 becomes "13".
            jsonObject.put("count",String.valueOf(Math.round(sub_ts)));
            layoutView(context, parent, jsonObject.getString("outlet_name"),jsonObject.getString("count"),jsonObject.getString("outlet_id"),sub_ts);
            total_count.setText("Total count : "+String.valueOf(Math.round(sub_ts)));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jo = jArray.getJSONObject(i);

                layoutView(context, parent, jo.getString("outlet_name"),jo.getString("count"),jo.getString("outlet_id"),sub_ts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure only shows a toast, leaving whatever rows were already removed or
            // added.
            Toast.makeText(getActivity().getApplicationContext(), "Unable to load data", Toast.LENGTH_LONG).show();
        }
    }

    public void layoutView(final Context context, final ViewGroup parent, final String outletname, String count, final String outletid, double max){
        View vi = LayoutInflater.from(context).inflate(R.layout.row_layout_order_count_lag, parent, false);
        TextView row_time_bn = (TextView) vi.findViewById(R.id.row_time_bn);
        ProgressBar row_progresstot = (ProgressBar) vi.findViewById(R.id.row_progresstot);
        TextView outlet_name = (TextView) vi.findViewById(R.id.outlet_name);
        RelativeLayout rcl = (RelativeLayout) vi.findViewById(R.id.rcl);

        row_time_bn.setText(count);
        outlet_name.setText(outletname);
        // The bar is count/max*100, truncated. With a total of 40, a count of 30 gives 75 and 10
        // gives 25. When the total is 0, the division yields NaN, which casts to 0.
        row_progresstot.setProgress((int) ((Double.parseDouble(count)/max)*100));
        rcl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityOrderCountDetalis.class);
                // The date is read from the button text at tap time, so it follows the last picked
                // date.
                intent.putExtra("date",date_pick.getText().toString());
                intent.putExtra("outlet",outletid);
                startActivity(intent);
            }
        });
        parent.addView(vi);
    }
}
