/*
 * Shows per-item quantities for one outlet and lets the user switch outlets through a filter
 * dialog. onCreate inflates layout, binds views in init, and loads the id in first. lodaData posts
 * that id under the form key named by key. handleresponse turns each JSON element into a row with
 * row() and shows it with adapter(). The filter dialog's field opens getOutlet, which fetches
 * listUrl and launches CustomSearchSpinner. onActivityResult stores the chosen id in the field's
 * tag and its name in the text, and OK reloads with that id. The fields below are the screen's
 * settings, so a subclass can change the endpoint, labels and parsing without changing the flow.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.Dialog;
import android.content.Intent;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletItemExcessReportAdpter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OutletItemExcessModel;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items of one outlet with purchased, assigned, allotted, warehouse, to-order and required
 * quantities, searchable by item; the filter picks the outlet. Like the merchantwise excess
 * report, the first load is for outlet "1". ActivityWareHouseLiveStockReport is this screen for
 * the warehouse by category: it sets the fields below and overrides row() and adapter().
 */
public class ActivityOutletItemExcessReports extends AppCompatActivity implements View.OnClickListener {
    EditText search, selectVendor;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    RelativeLayout pb;
    TextView back;
    Button filter;
    /**
     * The full result for the current outlet. The search watcher filters from it and never changes
     * it.
     */
    List<OutletItemExcessModel> items;
    /**
     * Wildcard-typed so a subclass's adapter() can return any adapter type.
     */
    RecyclerView.Adapter<?> mAdaptor;
    /**
     * Read in onCreate. Field initializers of a subclass have run by then, because the framework
     * calls onCreate only after construction.
     */
    int layout = R.layout.activity_outlet_item_excess_reports;
    /**
     * first is the id loaded on start. key is the form parameter name. what labels the hint, toast
     * and picker title. listUrl, listId and listName give the picker's source and the JSON keys
     * for each entry's id and name.
     */
    String first = "1", url = Global.outlet_item_excess_reports, key = "outlet", what = "Outlet",
            listUrl = "https://203.0.113.16/project_manager/Application/Api_app.php/outlet_list",
            listId = "outlet_id", listName = "outlet_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because init finds its views in this layout.
        setContentView(layout);
        init();
        lodaData(first);
    }

    private void init() {
        items = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        filter = (Button) findViewById(R.id.filter);
        filter.setOnClickListener(this);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<OutletItemExcessModel> newitems = new ArrayList<>();
                for (OutletItemExcessModel item : items) {
                    // Case-insensitive substring match on the item name. An empty query keeps
                    // every row.
                    if (item.getItem().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        newitems.add(item);
                    }
                }
                // Goes through adapter() so a subclass's adapter is used for filtered rows too.
                mAdaptor = adapter(newitems);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData(final String outlet) {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The parameter name comes from key, and the value is the outlet id passed in. It
                // is captured as final for the anonymous request class.
                params.put(key, outlet);
                return params;
            }
        };
        // Initial timeout 500000 ms with one retry. The 1.0 multiplier doubles the timeout for
        // that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void handleresponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Cleared only after the body parses as an array, so a bad body falls to the catch
            // block.
            items.clear();
            for (int i = 0; i < array.length(); i++) {
                items.add(row(array.getJSONObject(i)));
            }
            mAdaptor = adapter(items);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            // On any parse error the list is emptied and an empty adapter installed. Rows from the
            // previous outlet never stay under a new selection.
            items.clear();
            mAdaptor = adapter(items);
            rcl.setAdapter(mAdaptor);
            Toast.makeText(getApplicationContext(), "Unable to read server data..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the model by position, with blank first and last places. A missing key throws, and
     * handleresponse then shows an empty list.
     */
    OutletItemExcessModel row(JSONObject object) throws JSONException {
        return new OutletItemExcessModel("", object.getString("item_name"), object.getString("purchase"),
                object.getString("assigned"), object.getString("alotted"), object.getString("required"),
                object.getString("wh"), object.getString("to_order"), "");
    }

    /**
     * Both handleresponse and the search watcher build their adapters here.
     */
    RecyclerView.Adapter<?> adapter(List<OutletItemExcessModel> list) {
        return new OutletItemExcessReportAdpter(list, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.filter:
                showFtodialouge();
                break;
        }
    }

    /**
     * Builds a new dialog on each tap. selectVendor is rebound to this dialog's field, which
     * onActivityResult later writes into.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        dialog.setCanceledOnTouchOutside(false);
        // The shared filter layout also has a type selector, which this screen hides.
        dialog.findViewById(R.id.selecttype).setVisibility(View.GONE);
        selectVendor = (EditText) dialog.findViewById(R.id.selectVendor);
        selectVendor.setHint("Select " + what);
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOutlet();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag carries the picked id and the text shows its name. OK only proceeds once
                // a pick has set a non-empty tag.
                if (selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select " + what, Toast.LENGTH_LONG).show();
                } else {
                    // Reloads with the chosen id. The search box is not cleared, so its text is
                    // not reapplied to the new rows until it is edited again.
                    lodaData(selectVendor.getTag().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // Sets the dialog to 6/7 of the screen width using integer division. On a 1080 px wide
        // screen that is 6480 / 7 = 925 px.
        dialog.getWindow().setLayout((6 * displaymetrics.widthPixels) / 7, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void getOutlet() {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.GET, listUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // If parsing fails partway, the rows read so far are kept and the picker still
                // opens with them.
                ArrayList<ItemData> outlets = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each entry is read with the configured listId and listName keys, so a
                        // subclass can read a different list shape.
                        outlets.add(new ItemData(object.getString(listId), object.getString(listName)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityOutletItemExcessReports.this, CustomSearchSpinner.class);
                intent.putExtra("data_list", outlets);
                // The picker is started with request code 5 and is also given 5 as req_code.
                intent.putExtra("req_code", 5);
                intent.putExtra("desc_text", "Select " + what + ":");
                startActivityForResult(intent, 5);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        });
        // Either context works here, because VolleySingleton creates its queue from the
        // application context.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 5 is taken. Any other result leaves the field unchanged.
        if (resultCode == 5) {
            // The id goes into the tag for the OK check and reload, and the name goes into the
            // visible text.
            selectVendor.setTag(data.getStringExtra("result_id"));
            selectVendor.setText(data.getStringExtra("result_value"));
        }
    }
}
