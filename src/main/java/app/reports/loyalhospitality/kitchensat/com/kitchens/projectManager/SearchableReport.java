/*
 * Base for list reports that load once and filter locally. A subclass passes its layout id to the
 * constructor and supplies the four hooks. onCreate sets that layout, init binds the views, then
 * lodaData posts to url(). handleresponse turns each array element into a row and installs
 * adapter(input2). Search edits always filter input2 into a new list and a new adapter, so input2
 * stays the full last-loaded data.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What ActivityMerchantwiseAlotedReport and ActivityMerchantStatusUpdateReport share: a layout
 * with back, search, pb and rcl; one POST of url() without params; each row of the answer made
 * by row() and shown by adapter(); the search keeps the rows whose name() holds the text.
 */
public abstract class SearchableReport<T> extends AppCompatActivity {
    TextView back;
    EditText search;
    RelativeLayout pb;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Full rows from the last load; only handleresponse changes it.
     */
    List<T> input2;
    /**
     * Replaced on every load and every search edit.
     */
    RecyclerView.Adapter<?> mAdaptor;
    /**
     * Layout resource id, fixed at construction and used by onCreate.
     */
    private final int layout;

    SearchableReport(int layout) {
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because findViewById looks only in the content already set.
        setContentView(layout);
        init();
        lodaData();
    }

    private void init() {
        input2 = new ArrayList<>();
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.pb);
        rcl = (RecyclerView) findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search = (EditText) findViewById(R.id.search);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<T> temp = new ArrayList<>();
                for (T item : input2) {
                    // Case-insensitive substring match, e.g. "pan" keeps "Paneer Tikka", and an
                    // empty box keeps every row. name() must not return null, since toLowerCase is
                    // called on its result.
                    if (name(item).toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        temp.add(item);
                    }
                }
                mAdaptor = adapter(temp);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });
    }

    public void lodaData() {
        pb.setVisibility(View.VISIBLE);
        // getParams is not overridden, so the POST carries no form fields.
        StringRequest request = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        handleresponse(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                });
        // 500 s timeout, one retry at the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void handleresponse(String response) {
        // Cleared first. A parse error keeps only the rows read before the failing element, sets
        // no new adapter and shows no message.
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                input2.add(row(jsonArray.getJSONObject(i)));
            }
            mAdaptor = adapter(input2);
            rcl.setAdapter(mAdaptor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    abstract String url();

    /**
     * Throwing JSONException stops the load at that element.
     */
    abstract T row(JSONObject jsonObject) throws JSONException;

    /**
     * Text the search box is matched against.
     */
    abstract String name(T item);

    /**
     * Called with both input2 and filtered copies, so it must not assume it gets the full list.
     */
    abstract RecyclerView.Adapter<?> adapter(List<T> list);
}
