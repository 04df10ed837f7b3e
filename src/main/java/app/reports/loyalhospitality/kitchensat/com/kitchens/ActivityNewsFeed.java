/*
 * Shows a single news-feed message passed in through the launching Intent, with a back button.
 * onCreate sets the layout, and init binds the views and prepares an empty list and a vertical
 * RecyclerView. The "title" and "body" extras are then copied into the two text views. A Volley
 * loader method and its response handler share the progress overlay and the list, but onCreate
 * itself only fills the text views.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter.NewsFeedAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.NewsFeed;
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

public class ActivityNewsFeed extends AppCompatActivity {
    TextView title,msg;
    RelativeLayout pb;
    Button back;
    RecyclerView recyclerview;
    private RecyclerView.LayoutManager layoutManager;
    private NewsFeedAdapter mAdapter;
    List<NewsFeed> input2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_feed);
        init();
        // getExtras returns null when the Intent carries no extras, so the text views keep their
        // layout text; a missing key makes getString return null, which setText shows as empty.
        if (getIntent().getExtras() != null) {

            String titleText= getIntent().getExtras().getString("title");
            String bodyText= getIntent().getExtras().getString("body");
            title.setText(titleText);
            msg.setText(bodyText);
            Log.i("uuytyyg", " Value: " + titleText);

        }

    }

    private void init()
    {
        pb=(RelativeLayout) findViewById(R.id.progress_main);
        back=(Button) findViewById(R.id.back);
        title=(TextView)findViewById(R.id.title);
        msg=(TextView)findViewById(R.id.msg);
        // The list is created here, before any response can arrive, because handleResponse clears
        // it unconditionally.
        input2 =new ArrayList<>();
        recyclerview=(RecyclerView) findViewById(R.id.recyclerview);
        layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Shows the overlay and queues a GET request on the shared Volley queue; both the success and
     * error callbacks hide the overlay, so it does not stay up after the request ends.
     */
    private void assigned_loadlist() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                handleResponse(response);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {

            // Volley reads getParams only for POST and PUT bodies, so this empty map has no effect
            // on a GET.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Initial timeout of 500000 ms (500 seconds) per attempt, with Volley's default retry
        // count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);


    }

    /**
     * Empties the shared list; no entries are parsed from the response.
     */
    private void handleResponse(String response) {
        input2.clear();
    }

}
