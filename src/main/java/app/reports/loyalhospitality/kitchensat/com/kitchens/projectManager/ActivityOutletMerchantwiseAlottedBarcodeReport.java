/*
 * Shows the barcoded items allotted to one counter of one outlet, and lets the user pick another
 * outlet and counter. lodaData posts the outlet and counter ids, and handleresponse swaps the
 * parsed rows into the shared items list and a new adapter. The search watcher filters that list
 * into a separate adapter on each edit. In the filter dialog the two fields keep the chosen ids in
 * their view tags: tapping a field calls getList, which fetches the choices and starts a picker
 * activity, and onActivityResult writes the picked id and label back. Counters can only be listed
 * after an outlet is chosen, and OK reloads only when both tags are non-empty.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OutletMerchantAllotedBarCodeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerForProjectManager;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantwiseAllotedDetalis;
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
 * Barcoded items allotted to one merchant (counter) of one outlet: item and price, quantity;
 * searchable by item. The filter picks the outlet, then one of its counters. Like the
 * merchantwise excess report, the first load is for outlet "1", counter "1".
 */
public class ActivityOutletMerchantwiseAlottedBarcodeReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * selectVendor and selecttype are bound only when the filter dialog is built. Their tags hold
     * the outlet id and the counter id, and their text holds the visible labels.
     */
    EditText search, selectVendor, selecttype;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    RelativeLayout pb;
    TextView back;
    Button filter;
    /**
     * Last loaded rows in full; the search builds filtered copies and never changes this list.
     */
    List<MerchantwiseAllotedDetalis> items;
    /**
     * Replaced on every load and on every search edit.
     */
    OutletMerchantAllotedBarCodeAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_merchantwise_alotted_barcode_report);
        init();
        lodaData("1", "1");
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
                // Case-insensitive substring match on the item name, e.g. "cok" keeps "Coke
                // 500ml". An empty box matches every row, so clearing it restores the full list.
                List<MerchantwiseAllotedDetalis> newitems = new ArrayList<>();
                for (MerchantwiseAllotedDetalis item : items) {
                    if (item.getItemName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        newitems.add(item);
                    }
                }
                // A new adapter is built over the filtered copy so that items itself stays whole
                // for the next search.
                mAdaptor = new OutletMerchantAllotedBarCodeAdapter(newitems);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData(final String outlet, final String merchant) {
        // The overlay stays up until either the success or the error listener hides it.
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.alloted_barCode,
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
                params.put("outlet", outlet);
                params.put("merchant", merchant);
                return params;
            }
        };
        // Volley's DefaultRetryPolicy takes the timeout in ms, the retry count and the backoff
        // multiplier: a 500 s timeout, one retry, and the retry gets the same 500 s.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void handleresponse(String response) {
        try {
            JSONArray array = new JSONArray(response);
            // Rows are parsed into a separate list so that a malformed reply leaves the earlier
            // rows in items; items is only cleared once every object has parsed.
            List<MerchantwiseAllotedDetalis> parsed = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                parsed.add(new MerchantwiseAllotedDetalis("", object.getString("item_name"), object.getString("price"), object.getString("qty"), ""));
            }
            items.clear();
            items.addAll(parsed);
            // The full list is shown even if the search box has text; filtering applies again only
            // on the box's next edit.
            mAdaptor = new OutletMerchantAllotedBarCodeAdapter(items);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }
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

    private void showFtodialouge() {
        // The dialog is built anew on each tap, so the field views are rebound and earlier picks
        // are not carried into it.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        dialog.setCanceledOnTouchOutside(false);
        selecttype = (EditText) dialog.findViewById(R.id.selecttype);
        selectVendor = (EditText) dialog.findViewById(R.id.selectVendor);
        selectVendor.setHint("Select Outlet");
        selecttype.setHint("Select Merchant");
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 5 marks the outlet list; onActivityResult compares it with the result code
                // the picker returns.
                getList("outlet_list", null, 5, "Select Outlet:");
            }
        });
        selecttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counters are fetched per outlet, so the outlet id must already be in the tag.
                if (selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
                } else {
                    getList("counter_list", selectVendor.getTag().toString(), 6, "Select Merchant");
                }
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
                } else if (selecttype.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Merchant", Toast.LENGTH_LONG).show();
                } else {
                    // The tags supply the ids sent to the server, not the displayed text.
                    lodaData(selectVendor.getTag().toString(), selecttype.getTag().toString());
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
        // Sets the width to six sevenths of the screen using integer arithmetic, e.g. 1080 px
        // gives 925 px. The height wraps the content.
        dialog.getWindow().setLayout((6 * displaymetrics.widthPixels) / 7, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Loads the outlets (outlet_list) or an outlet's counters (counter_list, "outlet_id" sent) and
     * opens the picker for them with req_code.
     */
    private void getList(final String list, final String outletId, final int req_code, final String desc) {
        pb.setVisibility(View.VISIBLE);
        // A null outletId selects GET for the outlet list. A non-null one selects POST, and
        // getParams then adds outlet_id; Volley sends params as a form body only for body-carrying
        // methods such as POST.
        StringRequest request = new StringRequest(outletId == null ? Request.Method.GET : Request.Method.POST,
                "https://203.0.113.16/project_manager/Application/Api_app.php/" + list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<ItemData> data = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // The same null test chooses which JSON keys to read:
                        // outlet_id/outlet_name, or counter_no/merchant_name.
                        if (outletId == null) {
                            data.add(new ItemData(object.getString("outlet_id"), object.getString("outlet_name")));
                        } else {
                            // A merchant_name that is the text "null" becomes empty, so that
                            // counter later shows as e.g. "3-".
                            data.add(new ItemData(object.getString("counter_no"), object.getString("merchant_name").equalsIgnoreCase("null") ? "" : object.getString("merchant_name")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse failure too, so the picker still opens with whatever rows
                // were read, possibly none.
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(ActivityOutletMerchantwiseAlottedBarcodeReport.this,
                        outletId == null ? CustomSearchSpinner.class : CustomSearchSpinnerForProjectManager.class);
                intent.putExtra("data_list", data);
                intent.putExtra("req_code", req_code);
                intent.putExtra("desc_text", desc);
                startActivityForResult(intent, req_code);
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
                if (outletId != null) {
                    params.put("outlet_id", outletId);
                }
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 is an outlet pick. The counter tag and text are cleared because the old
        // counter belonged to the previous outlet, so OK then asks for a new counter.
        if (resultCode == 5) {
            selectVendor.setTag(data.getStringExtra("result_id"));
            selectVendor.setText(data.getStringExtra("result_value"));
            selecttype.setTag("");
            selecttype.setText("");
        }
        if (resultCode == 6) {
            selecttype.setTag(data.getStringExtra("result_id"));
            // Shows the counter as id-dash-name, e.g. "3" and "Main Counter" give "3-Main
            // Counter".
            selecttype.setText(data.getStringExtra("result_id") + "-" + data.getStringExtra("result_value"));
        }
    }
}
