/*
 * Swaps the parent screen's data source and keeps the rest of it: onCreate sends one GET, the
 * response listener passes the body to setDocumentList, and that method rebuilds the inherited
 * input2 rows and then resets the inherited search box so the list is drawn again from them. The
 * progress view pb, the title departName, input2 and search all come from the parent class. When
 * the url extra is absent, no request is made.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.DepartmentwiseSatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchants still missing one onboarding document: the department-wise pending screen (its
 * layout, search, sorting, export and roadmap rows) filled from the document's own report, whose
 * path under Mobile_Api comes in the "url" extra and whose name in "name".
 */
public class DocumentwisePendingActivity extends DepartmentwisePendingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's setup runs first; departName and pb are used only after it.
        super.onCreate(savedInstanceState);
        // Without a url extra nothing is requested and departName is left as it is.
        if (getIntent().getStringExtra("url") != null) {
            departName.setText(getIntent().getStringExtra("name"));
            loadDocument(getIntent().getStringExtra("url"));
        }
    }

    private void loadDocument(String url) {
        pb.setVisibility(View.VISIBLE);
        // The extra is appended to a fixed base ending in Mobile_Api/, so it must hold only the
        // rest of the path, with no leading slash.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/merchant_onboard/Mobile_Api/" + url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgfvffffgswe", response);
                        pb.setVisibility(View.GONE);
                        setDocumentList(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        });
        // 5 * 100000 is 500000 ms, a 500-second timeout per attempt, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    private void setDocumentList(String response) {
        // Cleared first so a repeat load replaces the rows instead of adding to them; on a JSON
        // error the rows parsed before it stay in the list.
        input2.clear();
        try {
            JSONArray detailsArray = new JSONObject(response).getJSONArray("details");
            for (int i = 0; i < detailsArray.length(); i++) {
                JSONObject obj = detailsArray.getJSONObject(i);
                JSONArray aggregators = obj.getJSONArray("aggregators");
                // Only the last aggregators entry is read; when the array is empty an empty object
                // is used instead, so each optString below yields an empty string.
                JSONObject aggregator = aggregators.length() > 0 ? aggregators.getJSONObject(aggregators.length() - 1) : new JSONObject();
                // The ninth value is always blank here, while the obj fields use getString, so a
                // missing key throws and ends the loop at that row.
                input2.add(new DepartmentwiseSatus(obj.getString("brand"), obj.getString("pos"), obj.getString("outlet"), obj.getString("counter_no"),
                        aggregator.optString("zomato"), aggregator.optString("dunzo"), aggregator.optString("swiggy"), aggregator.optString("amazon"),
                        "", obj.getString("rejected"), obj.getString("assign_id")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The search box's own filter builds the list and its adapter; an empty query shows all.
        search.setText("");
    }
}
