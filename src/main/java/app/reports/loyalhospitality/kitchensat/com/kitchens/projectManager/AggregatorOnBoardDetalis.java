/*
 * Lists aggregator onboarding records for the signed-in user. onCreate binds the views, then
 * loaddata posts the username, user type and outlet stored in the "userinfo" preferences. The JSON
 * array reply is parsed into AggregatorOnBoard rows in input1 and shown in a RecyclerView. A
 * progress overlay covers the request and is hidden by either callback, and a network failure and
 * an unreadable reply each show their own toast.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AggregatorOnBoardAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorOnBoard;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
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

public class AggregatorOnBoardDetalis extends AppCompatActivity {
    RecyclerView recycler_view;
    /**
     * input1 holds the rows from the latest parse and is the list given to the adapter.
     */
    List<AggregatorOnBoard> input1,input2;
    private RecyclerView.LayoutManager layoutManager;
    private AggregatorOnBoardAdapter mAdapter;
    RelativeLayout pb;
    TextView zomatoCount,swiggyCount,dunzoCount,KitchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregator_on_board_detalis);
        // init must come first, because loaddata shows pb at once and the parse fills input1 and
        // recycler_view, all set up in init.
        init();
        loaddata();
    }

    private void init() {
        input1 = new ArrayList<>();
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        pb = (RelativeLayout) findViewById(R.id.pb);
        KitchCount = (TextView) findViewById(R.id.KitchCount);
        zomatoCount = (TextView) findViewById(R.id.zomatoCount);
        swiggyCount = (TextView) findViewById(R.id.swiggyCount);
        dunzoCount = (TextView) findViewById(R.id.dunzoCount);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
    }

    private void loaddata() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, Global.offboarding_list, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                handleresponse(response);
                // This still runs after a bad body, because handleresponse catches JSONException
                // itself.
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                Toast.makeText(AggregatorOnBoardDetalis.this.getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }

        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Each value falls back to an empty string when its key was never saved, so the
                // request is still sent, just with blank fields.
                String username = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
                String usertype = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertype", "");
                String outlet = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("username", username);
                params.put("usertype", usertype);
                params.put("outlet", outlet);

                Log.i("ggdg", String.valueOf(params));

                return params;
            }
        };

        // No retry policy is set, so Volley's default timeout and retry count apply to this
        // request.
        VolleySingleton.getInstance(AggregatorOnBoardDetalis.this.getBaseContext()).addToRequestQueue(stringRequest);
    }

    private void handleresponse(String response) {
        // Cleared before parsing, so a repeated load replaces the earlier rows.
        input1.clear();

        try {
            // The body must be a top-level JSON array. An object body, or any element missing a
            // key read below, throws JSONException and skips straight to the toast, so no new
            // adapter is set.
            JSONArray response_arry = new JSONArray(response);
            for (int i = 0; i < response_arry.length(); i++) {
                JSONObject outlet = response_arry.getJSONObject(i);
                AggregatorOnBoard aggregatorOnBoard=new AggregatorOnBoard(outlet.getString("id"),outlet.getString(""),outlet.getString(""),
                        outlet.getString(""),outlet.getString(""),outlet.getString(""));
                input1.add(aggregatorOnBoard);
            }
            // The adapter is created only after every element has parsed, so a failure part way
            // through never reaches the list.
            mAdapter = new AggregatorOnBoardAdapter(input1,AggregatorOnBoardDetalis.this);
            recycler_view.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(AggregatorOnBoardDetalis.this.getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }

    }
}
