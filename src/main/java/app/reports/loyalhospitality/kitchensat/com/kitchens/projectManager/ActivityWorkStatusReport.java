/*
 * Fetches a vendor work-status report and shows it in a list that a search box can filter.
 * onCreate binds the views, then lodaData posts a date-range request; the reply is parsed into
 * WorkStatusModel rows held in input2 and handed to a RecyclerView adapter. input2 keeps the full
 * parsed set, and each search edit builds a new adapter over a filtered copy, so input2 is only
 * replaced by a fresh parse. A progress overlay is shown when the request starts and hidden by
 * either the success or the error callback.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WorkStatusReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.WorkStatusModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWorkStatusReport extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rcl;
    WorkStatusReportAdapter mAdaptor;
    /**
     * Full row set from the last parse; the adapter set in handleresponse is given this list
     * itself, while search results go into a separate list.
     */
    List<WorkStatusModel> input2;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    TextView back;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_status_report);
        // init has to run before lodaData, since lodaData shows pb at once and its callbacks use
        // rcl and input2, all assigned in init.
        init();
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        // export_toexcel is a field declared further down the class, which Java allows to be used
        // here inside a method body.
        export_toexcel = (Button) findViewById(R.id.export_toexcel);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter starts again from the full input2 on every edit, so deleting
                // characters widens the result. The match is a case-insensitive substring test on
                // the vendor: typing "ab" keeps a vendor "Fab Foods", because "fab foods" contains
                // "ab". Clearing the box keeps every row, since contains("") is true.
                List<WorkStatusModel> inputfiltered = new ArrayList<>();
                for (WorkStatusModel item : input2) {
                    if (item.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        inputfiltered.add(item);
                    }
                }
                // A fresh adapter is installed instead of the shown list being changed, so input2
                // is never narrowed; if this runs before the response arrives, input2 is still
                // empty and the list shows nothing.
                mAdaptor = new WorkStatusReportAdapter(inputfiltered, ActivityWorkStatusReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData() {
        // This overlay is hidden again by whichever callback Volley delivers, success or error.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.advance_Report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        // handleresponse catches its own JSONException, so the overlay below is
                        // still hidden after a malformed body.
                        handleresponse(response);

                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                Toast.makeText(ActivityWorkStatusReport.this.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());

                params.put("to_date", formattedDate);
                params.put("from_date", "2018-01-01");
                params.put("vendor", "ALL");

                return params;
            }
        };

        // A 500000 ms timeout is about 8 minutes 20 seconds per attempt, and Volley's default
        // retry count and backoff multiplier apply on top of it before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response) {
        // Cleared first, so a repeat load replaces the earlier rows instead of appending to them.
        input2.clear();

        try {

            // The body must be a JSON object holding a "details" array. On a parse failure the
            // exception is logged, rows parsed before it are dropped from input2, and no new
            // adapter is set.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("details");
            // Elements become models in array order; a missing key in any element throws
            // JSONException and abandons the whole load through the catch below.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                WorkStatusModel workStatusModel = new WorkStatusModel("", object.getString(""), object.getString(""),
                        object.getString(""), object.getString(""), object.getString(""), object.getString(""),
                        object.getString(""), object.getString(""), object.getString(""));
                input2.add(workStatusModel);
            }
            // The adapter is built only after every element has parsed, so a partial parse never
            // replaces what is on screen.
            mAdaptor = new WorkStatusReportAdapter(input2, ActivityWorkStatusReport.this);
            rcl.setAdapter(mAdaptor);

        } catch (JSONException e) {
            input2.clear();
            e.printStackTrace();
            Log.i("hnhnnnnnnnn", e.getMessage());
        }


    }

    Button btn_balance, export_toexcel;
    EditText selectVendor, selecttype;


    private void showFtodialouge() {
        final Dialog fto_Dilouge = new Dialog(this);
        fto_Dilouge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fto_Dilouge.setContentView(R.layout.powo_fliter_layout);
        // A touch outside the dialog does not close it; in this method only Cancel, or OK after
        // both checks pass, calls dismiss.
        fto_Dilouge.setCanceledOnTouchOutside(false);
        selecttype = (EditText) fto_Dilouge.findViewById(R.id.selecttype);
        final EditText to_date = (EditText) fto_Dilouge.findViewById(R.id.to_date);
        selectVendor = (EditText) fto_Dilouge.findViewById(R.id.selectVendor);
        selecttype.setVisibility(View.GONE);
        final Button oK = (Button) fto_Dilouge.findViewById(R.id.ok);
        Button cancel = (Button) fto_Dilouge.findViewById(R.id.cancel);

        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        oK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads view tags: the type field is checked before the vendor field,
                // so at most one toast shows per press, and the dialog closes only when neither
                // tag is empty.
                if (selecttype.getTag().equals("")) {
                    Toast.makeText(ActivityWorkStatusReport.this.getApplicationContext(), "Select Vendor Type", Toast.LENGTH_LONG).show();
                } else if (selectVendor.getTag().equals("")) {
                    Toast.makeText(ActivityWorkStatusReport.this.getApplicationContext(), "Select Vendor", Toast.LENGTH_LONG).show();
                } else {
                    fto_Dilouge.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fto_Dilouge.dismiss();
            }
        });
        fto_Dilouge.show();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        // The width is six-sevenths of the screen, multiplied before the integer division: a 1080
        // px screen gives 1080 * 6 / 7 = 925 px. The height follows the content.
        fto_Dilouge.getWindow().setLayout(width * 6 / 7, RelativeLayout.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this activity as its click listener, so this is the one
        // case handled.
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
