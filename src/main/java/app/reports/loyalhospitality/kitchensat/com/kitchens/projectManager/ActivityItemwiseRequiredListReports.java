/*
 * Lists required items with their quantities. The rows can be filtered by typed text and re-sorted
 * by tapping column headers. lodaData fetches a JSON array, and handleresponse keeps it in input2
 * behind an adapter. The search watcher and sortList each swap in a new adapter. sortList reads
 * its rows back from the current adapter, so a sort applies to whatever is on screen at that
 * moment, filtered or not. sort_order is one direction flag shared by all header columns.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemRequiredListAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemDeliveryPendingModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ItemDeliveryPoWoReportSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items required against orders: ordered, assigned, delivered and balance quantities, searchable
 * by item and sorted by a header click, as in the itemwise delivery pending report.
 */
public class ActivityItemwiseRequiredListReports extends AppCompatActivity implements View.OnClickListener {
    TextView back, item, ordered, assigned, dlvrd, bal;
    EditText search;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    List<ItemDeliveryPendingModel> input2;
    ItemRequiredListAdpter mAdaptor;
    /**
     * Starts at "up", so the first header tap sorts ascending. The flag is shared across columns:
     * tapping "ordered" sorts up, then tapping "bal" sorts down.
     */
    String sort_order = "up";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemwise_required_list_reports);
        init();
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        search = (EditText) findViewById(R.id.search);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        item = (TextView) findViewById(R.id.item);
        ordered = (TextView) findViewById(R.id.ordered);
        assigned = (TextView) findViewById(R.id.assigned);
        dlvrd = (TextView) findViewById(R.id.dlvrd);
        bal = (TextView) findViewById(R.id.bal);
        // The activity itself handles the back view and all five header views. onClick tells them
        // apart by view id.
        for (View v : new View[]{back, item, ordered, assigned, dlvrd, bal}) {
            v.setOnClickListener(this);
        }
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<ItemDeliveryPendingModel> li = new ArrayList<>();
                for (ItemDeliveryPendingModel info : input2) {
                    // Filters input2, the full list, on the item name, case-insensitively. An
                    // empty query restores every row.
                    if (info.getItem().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        li.add(info);
                    }
                }
                // The filtered list becomes the current adapter, so a later header tap sorts only
                // these rows.
                mAdaptor = new ItemRequiredListAdpter(li, ActivityItemwiseRequiredListReports.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item:
                sortList("item");
                break;
            case R.id.ordered:
                sortList("order");
                break;
            case R.id.assigned:
                sortList("assign");
                break;
            case R.id.dlvrd:
                sortList("dlvrd");
                break;
            case R.id.bal:
                sortList("bal");
                break;
        }
    }

    private void sortList(String type) {
        // With no adapter yet (no response so far) or no rows, nothing is sorted.
        if (mAdaptor != null && mAdaptor.getItemCount() > 0) {
            // The list the adapter returns is sorted in place. When no filter is active, that list
            // can be input2 itself.
            List<ItemDeliveryPendingModel> _list = mAdaptor.getValue();
            // The type string names the column for ItemDeliveryPoWoReportSorter. sort_order is
            // read before the toggle below.
            Collections.sort(_list, new ItemDeliveryPoWoReportSorter(type, sort_order));
            mAdaptor = new ItemRequiredListAdpter(_list, this);
            rcl.setAdapter(mAdaptor);
        }
        // The flag flips even when nothing was sorted. A tap on an empty list still changes the
        // direction of the next sort.
        sort_order = sort_order.equals("up") ? "down" : "up";
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.item_required_order_list_reports, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleresponse(response);
                Log.i("wqrrty", response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        });
        // Initial timeout 500000 ms with one retry. The 1.0 multiplier doubles the timeout for
        // that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response) {
        try {
            JSONArray items = new JSONArray(response);
            // Cleared only after the response parses as an array. Text that is not an array leaves
            // the old rows.
            input2.clear();
            for (int i = 0; i < items.length(); i++) {
                JSONObject j = items.getJSONObject(i);
                // The model is filled by position, with a blank first argument. The JSON keys are
                // read in the order assigned, ordered, delivered, balance.
                input2.add(new ItemDeliveryPendingModel("", j.getString("item_name"), j.getString("assigned"), j.getString("ordered"), j.getString("delivered"), j.getString("balance")));
            }
            mAdaptor = new ItemRequiredListAdpter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure still reaches the spinner-hiding line in onResponse, because the
            // exception is caught here.
            Toast.makeText(getApplicationContext(), "Unable to load data..", Toast.LENGTH_LONG).show();
        }
    }
}
