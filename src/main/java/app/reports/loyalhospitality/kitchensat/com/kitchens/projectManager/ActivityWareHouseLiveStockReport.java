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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.WareHouseLiveStockReportAdpter;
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
 * The warehouse's live stock: per item the quantity received, transferred out and the balance,
 * searchable by item. The first load is for every category ("ALL"); the filter picks one.
 */
public class ActivityWareHouseLiveStockReport extends AppCompatActivity implements View.OnClickListener {
    TextView back;
    EditText search, selectVendor;
    Button filter;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    List<OutletItemExcessModel> input2;
    WareHouseLiveStockReportAdpter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house_live_stock_report);
        init();
        lodaData("ALL");
    }

    private void init() {
        input2 = new ArrayList<>();
        pb = (RelativeLayout) findViewById(R.id.pb);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search = (EditText) findViewById(R.id.search);
        filter = (Button) findViewById(R.id.filter);
        filter.setOnClickListener(this);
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
                List<OutletItemExcessModel> filterdNames = new ArrayList<>();
                for (OutletItemExcessModel item : input2) {
                    if (item.getItem().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        filterdNames.add(item);
                    }
                }
                mAdaptor = new WareHouseLiveStockReportAdpter(filterdNames, ActivityWareHouseLiveStockReport.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData(final String category) {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.warehouse_listing,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleresponse(response);
                        Log.i("wqrrty", response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("category", category);
                return map;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    private void handleresponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            input2.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                input2.add(new OutletItemExcessModel("", jsonObject.getString("item_name"), jsonObject.getString("transferred"),
                        jsonObject.getString("received"), "", "", "", jsonObject.getString("balance"), ""));
            }
            mAdaptor = new WareHouseLiveStockReportAdpter(input2, this);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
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
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.powo_fliter_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.selecttype).setVisibility(View.GONE);
        selectVendor = (EditText) dialog.findViewById(R.id.selectVendor);
        selectVendor.setHint("Select Category");
        selectVendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCategory();
            }
        });
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectVendor.getTag().equals("")) {
                    Toast.makeText(getApplicationContext(), "Select Category", Toast.LENGTH_LONG).show();
                } else {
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
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dialog.getWindow().setLayout(6 * displayMetrics.widthPixels / 7, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private void getCategory() {
        pb.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.GET, "http://203.0.113.10/project_manager/Application/Api_app.php/category_list", new Response.Listener<String>() {
            public void onResponse(String response) {
                ArrayList<ItemData> l1 = new ArrayList<ItemData>();
                try {
                    JSONArray ja = new JSONArray(response);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        l1.add(new ItemData(jo.getString("cat_id"), jo.getString("cat_name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent i = new Intent(ActivityWareHouseLiveStockReport.this, CustomSearchSpinner.class);
                i.putExtra("data_list", l1);
                i.putExtra("req_code", 5);
                i.putExtra("desc_text", "Select Category:");
                startActivityForResult(i, 5);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        });
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(sr);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5) {
            selectVendor.setTag(data.getStringExtra("result_id"));
            selectVendor.setText(data.getStringExtra("result_value"));
        }
    }
}
