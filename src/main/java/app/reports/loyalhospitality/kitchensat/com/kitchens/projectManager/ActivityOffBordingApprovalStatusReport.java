/*
 * Shows an off-boarding approval status report in a list that can be filtered by brand text and
 * sorted by tapping column headers. lodaData posts a vendor and a report type to the server, and
 * handleresponse binds a new adapter over input2 when the reply arrives. The search watcher and
 * sortList each also replace mAdaptor with a new adapter, so the list on screen is whatever the
 * last of these produced. The two toggle buttons change the shared type field, clear what is shown
 * and request the report again with vendor ALL.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OffBoardingApprovalStatusReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardingApprovalStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OffboardingApprovalReportSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityOffBordingApprovalStatusReport extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rcl;
    TextView back;
    RecyclerView.LayoutManager layoutManager;
    EditText search;
    TextView date,hub;
    TextView brand;
    LinearLayout linearPo,linearWo;
    OffBoardingApprovalStatusReportAdpter mAdaptor;
    /**
     * Rows held for the current report; the search filter always reads from this list, not from
     * the adapter's possibly sorted list.
     */
    List<OffBoardingApprovalStatus> input2;
    /**
     * Progress overlay, made visible when a request starts and hidden when its reply or error is
     * handled.
     */
    RelativeLayout pb;
    Button btn_kitchenwise,btn_departmentwise;
    /**
     * Direction passed to the sorter on the next header tap; all three headers share it and flip
     * it after each tap, so tapping hub then date sorts hub up and date down.
     */
    String sort_order="up";
    /**
     * Report type sent with each request; starts as PO and is replaced by the toggle buttons.
     */
    String type="PO";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offbording_approval_status);
        // init must run first because it looks up pb and rcl, which lodaData and the reply
        // handlers use.
        init();
       linearPo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
       lodaData("ALL",type);
    }

    private void init() {
        input2=new ArrayList<>();
        pb=findViewById(R.id.pb);
        back=findViewById(R.id.back);
        back.setOnClickListener(this);
        search=findViewById(R.id.search);
        rcl=findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        date=findViewById(R.id.date);
        hub=findViewById(R.id.hub);
        brand=findViewById(R.id.brand);
       btn_kitchenwise=findViewById(R.id.btn_kitchenwise);
       btn_departmentwise=findViewById(R.id.btn_departmentwise);
        linearPo=findViewById(R.id.linearPo);
        linearWo=findViewById(R.id.linearWo);
       btn_kitchenwise.setOnClickListener(this);
        btn_departmentwise.setOnClickListener(this);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Builds a new list on every edit with a case-insensitive substring match on
                // brand, so an empty query keeps every row of input2.
                List<OffBoardingApprovalStatus> filterdNames = new ArrayList<>();

                //looping through existing elements
                for (OffBoardingApprovalStatus s1 : input2) {
                    //if the existing elements contains the search input
                    if (s1.getBrand().toLowerCase().contains(search.getText().toString().toLowerCase())) {

                        filterdNames.add(s1);
                    }
                }

                // A fresh adapter replaces the old one, so any order sortList applied is lost and
                // rows appear in input2's order.
                mAdaptor = new OffBoardingApprovalStatusReportAdpter(filterdNames, ActivityOffBordingApprovalStatusReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });

        hub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorts with the current direction, then the next line flips it so the next tap on
                // any header reverses the order.
                sortList("hub",sort_order);
sort_order=sort_order.equals("up")?"down":"up";
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("date",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });

        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("brand",sort_order);
                sort_order=sort_order.equals("up")?"down":"up";
            }
        });
    }




    /**
     * Reorders the rows the adapter currently shows with OffboardingApprovalReportSorter for the
     * given key and direction, so a filtered list stays filtered; does nothing before any adapter
     * exists or when it shows no rows.
     */
    private void sortList(String key,String order) {
        if(mAdaptor!=null && mAdaptor.getItemCount()>0) {
            List<OffBoardingApprovalStatus> objecForSorting = mAdaptor.getValue();
            Collections.sort(objecForSorting, new OffboardingApprovalReportSorter(key,order));
            // Binding a new adapter redraws the list in its new order.
            mAdaptor = new OffBoardingApprovalStatusReportAdpter(objecForSorting, this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }

    }



    /**
     * Posts vendor and type as form fields; the reply goes to handleresponse, and a failure clears
     * input2 and shows a connection error.
     */
    public void lodaData(final String vendor, final String type){

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.work_itme_Delivery_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleresponse(response);
                Log.i("wqrrty",response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing here means a later search filters over nothing rather than over rows
                // from an earlier reply.
                input2.clear();
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();

                params.put("vendor", vendor);

                params.put("type",type);
                Log.i("wqrrty",params.toString());
                return params;
            }
        };
        // Each attempt may take up to 500000 ms (500 seconds), with Volley's default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(ActivityOffBordingApprovalStatusReport.this).addToRequestQueue(stringRequest);
    }
    /**
     * Expects the reply to be a JSON array; text that is not one lands in the catch, which hides
     * the spinner and shows a load error.
     */
    private void handleresponse(String result) {
        input2.clear();
        try {

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonArray.getJSONObject(i);

            }
            // The adapter is built over input2 itself, so the later clear in onClick empties the
            // list it was given.
            mAdaptor = new OffBoardingApprovalStatusReportAdpter(input2, ActivityOffBordingApprovalStatusReport.this);
            rcl.setAdapter(mAdaptor);

            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            pb.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Unable to load data..", Toast.LENGTH_LONG).show();
            Log.i("hnhnnnnnnnn",e.getMessage());

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_departmentwise:
                // Clears earlier rows and detaches the adapter so nothing from the previous report
                // type stays visible while the new one loads.
                if(input2.size()>0){
                    input2.clear();
                    rcl.setAdapter(null);
                }
                // Swaps the two buttons' drawables to mark which report type was chosen.
                btn_kitchenwise.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_departmentwise.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                type="department";
                lodaData("ALL",type);
                break;
            case R.id.btn_kitchenwise:
                if(input2.size()>0){
                    input2.clear();
                    rcl.setAdapter(null);
                }
                btn_departmentwise.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_kitchenwise.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                pb.setVisibility(View.VISIBLE);

                // This value is sent to the server exactly as spelled here.
                type="kitenwise";
                lodaData("ALL",type);
                break;
        }
    }
}
