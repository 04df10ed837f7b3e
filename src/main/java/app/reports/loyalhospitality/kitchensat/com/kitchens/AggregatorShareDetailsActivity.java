/*
 * Shows aggregator share details that arrive as a JSON string in the "aggJson" intent extra.
 * onCreate first calls init, which binds the views, creates the empty row list and sets a vertical
 * layout manager. setList then parses the JSON: it writes header values into the text fields and
 * collects slab rows. Those rows are handed to AggregatorShareDetailsAdapter for the list. The
 * close button ends the activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.AggregatorDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AggregatorShareDetailsActivity extends AppCompatActivity {

    TextView company_Name;
    TextView brandName;
    TextView OutletName;
    TextView counterNo;
    TextView counterArea;
    TextView share_type;
    TextView from;
    TextView to;
    TextView minSales;
    TextView minShare;
    TextView close_btn;

    RecyclerView recycler_view;

    /**
     * This holds the slab rows. The adapter receives this same list object.
     */
    List<AggregatorDetails> input2;
    private RecyclerView.LayoutManager layoutManager;
    private AggregatorShareDetailsAdapter mAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggregator_share_details);
        init();
        // Without the extra, setList never runs, so the fields keep their layout text and the
        // recycler view gets no adapter.
        if(getIntent().getStringExtra("aggJson") != null){
            setList(getIntent().getStringExtra("aggJson"));
        }
    }

    /**
     * Must run before setList, because setList writes to these views and to input2.
     */
    public void init(){
        company_Name =  findViewById(R.id.company_Name);
        brandName =  findViewById(R.id.brandName);
        OutletName =  findViewById(R.id.OutletName);
        counterNo =  findViewById(R.id.counterNo);
        counterArea =  findViewById(R.id.counterArea);
        share_type =  findViewById(R.id.share_type);
        from =  findViewById(R.id.from);
        to =  findViewById(R.id.to);
        minSales =  findViewById(R.id.minSales);
        minShare =  findViewById(R.id.minShare);
        close_btn =  findViewById(R.id.close_btn);
        recycler_view = findViewById(R.id.recycler_view);

        input2 = new ArrayList<>();

        layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Expects a JSON array of objects. Each object overwrites the header fields, so the last
     * object's values remain, while slab rows from every object are appended in order. For
     * example, two objects with 2 and 3 slabs give 5 rows and show the second object's header
     * values.
     */
    private void setList(String jsonDetails){
        Log.i("bgdhh",jsonDetails);
        // Clearing first keeps rows from an earlier call from being listed twice.
        input2.clear();
        try {
            JSONArray array = new JSONArray(jsonDetails);

            for (int i=0;i<array.length();i++){

                JSONObject data = array.getJSONObject(i);
                company_Name.setText(data.getString("company_name"));
                brandName.setText(data.getString("brand_name"));
                OutletName.setText(data.getString("outlet_name"));
                counterNo.setText(data.getString("counter_no"));
                counterArea.setText(data.getString("counter_area"));
                share_type.setText(data.getString("share_type"));
                from.setText(data.getString("from_date"));
                to.setText(data.getString("to_date"));
                minSales.setText(data.getString("slab_amount_range"));
                minShare.setText(data.getString("min_share_value"));

                JSONArray slabs = data.getJSONArray("slab_Details");

                for (int j=0;j<slabs.length();j++){
                    JSONObject slab = slabs.getJSONObject(j);
                    // Each slab's "from", "to" and "share_val" strings become one row.
                    AggregatorDetails aggDetails = new AggregatorDetails(slab.getString("from"),slab.getString("to"),slab.getString("share_val"));
                    input2.add(aggDetails);
                }
            }


            // The adapter is built after both loops, so it starts with the full list.
            mAdaptor = new AggregatorShareDetailsAdapter(input2);
            recycler_view.setAdapter(mAdaptor);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
