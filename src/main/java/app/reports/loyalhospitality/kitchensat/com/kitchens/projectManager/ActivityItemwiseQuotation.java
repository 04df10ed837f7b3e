/*
 * Shows a searchable list of items fetched from the server for item-wise quotations. onCreate
 * binds the views and requests the list at once. The reply, a JSON array of item_id/item_name
 * objects, fills input2 and an ItemwiswQuotationAdapter. Typing in the search box rebuilds the
 * adapter from the matching subset of input2, while input2 itself stays complete.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ItemwiswQuotationAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PendingBillsModel;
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

public class ActivityItemwiseQuotation extends AppCompatActivity {
    TextView back;
    EditText search;
    /**
     * The full loaded list: the search filter only reads it, so clearing the search text brings
     * every item back.
     */
    List<PendingBillsModel> input2;
    RecyclerView rcl;
    RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb;
    ItemwiswQuotationAdapter mAdaptor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemwise_quotation);
        init();
        lodaData();
    }
    private void init(){
        input2 = new ArrayList<>();
        back=(TextView)findViewById(R.id.back);
        pb=(RelativeLayout)findViewById(R.id.pb);
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager= new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        search=(EditText)findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each change runs a case-insensitive substring match of the search text against
            // getVendor of every loaded item and shows the matches in a new adapter. Empty text
            // matches every item, and typing before the data arrives gives an empty list.
            @Override
            public void afterTextChanged(Editable s) {
                List<PendingBillsModel> temp=new ArrayList<>();
                for(PendingBillsModel item:input2){

                    if (item.getVendor().toLowerCase().contains(search.getText().toString().toLowerCase())){
                        temp.add(item);
                    }
                }
                mAdaptor = new ItemwiswQuotationAdapter(temp,ActivityItemwiseQuotation.this);
                rcl.setAdapter(mAdaptor);
                mAdaptor.notifyDataSetChanged();
            }
        });

    }
    /**
     * Requests the item list from Global.item_quotaion and hands the reply to handleresponse; the
     * retry policy allows one retry with a 500000 ms timeout.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.item_quotaion,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb",response);

                        handleresponse(response);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server.." , Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // Returns the base request's parameters, which in Volley are none by default, so
                // the post carries no form fields.
                return super.getParams();
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
    /**
     * Rebuilds input2 from the reply, putting item_id in the first constructor slot and item_name
     * in the third, with the other two left empty. If the reply is not a JSON array, a toast is
     * shown and the adapter is not replaced.
     */
    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                input2.add(new PendingBillsModel(jsonObject.getString("item_id"),"",jsonObject.getString("item_name"),""));
            }

            mAdaptor=new ItemwiswQuotationAdapter(input2,this);
            rcl.setAdapter(mAdaptor);

        }
        catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read data from server.." , Toast.LENGTH_LONG).show();
        }
    }
}
