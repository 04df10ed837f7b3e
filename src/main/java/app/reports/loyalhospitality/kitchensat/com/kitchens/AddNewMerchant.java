/*
 * Collects a new merchant enquiry and posts it to the server. On creation the activity fetches one
 * JSON document of lookup lists and keeps it as a raw string. Each picker field reparses that
 * string when tapped and opens CustomSearchSpinner with the matching list and a request code from
 * 10 to 13. The picked id comes back through onActivityResult into the field's tag and the label
 * into its text. submit checks those tags before submitAll reads every field into the POST body,
 * and a reply containing "success" resets the form for the next entry.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewMerchant extends AppCompatActivity implements View.OnClickListener{

    /**
     * Only back and submit get this activity as click listener; freezed and onboarding are looked
     * up in init but get no listener here.
     */
    Button back,freezed,onboarding,submit;

    /**
     * The four picker fields (select_entity, kam, entity_type, select_enqtype) hold the chosen id
     * in their tag and the visible label in their text; the other fields are plain typed input.
     */
    EditText select_entity,contact_person,kam,entity_type,location,email,contact_number,search_filter,brand,
        internal_score,select_enqtype;

    /**
     * Raw reply of the lookup request, parsed again on every picker tap. It stays empty until
     * populatelist succeeds, and parsing an empty string throws JSONException, so a tap before
     * then opens the picker with an empty list.
     */
    private String response_pop = "";
    RelativeLayout progress_main;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_merchant);
        // init has to run first because populatelist shows progress_main, which init looks up.
        init();
        populatelist();
    }

    private void init() {

        freezed = findViewById(R.id.freezed);
        onboarding = findViewById(R.id.onboarding);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        progress_main = findViewById(R.id.progress_main);

        search_filter = findViewById(R.id.search_filter);
        location = findViewById(R.id.location);
        contact_person = findViewById(R.id.contact_person);
        email = findViewById(R.id.email);
        contact_number = findViewById(R.id.contact_number);

        internal_score = findViewById(R.id.internal_score);
        kam = findViewById(R.id.kam);
        brand = findViewById(R.id.brand);
        entity_type = findViewById(R.id.entity_type);
        select_entity = findViewById(R.id.select_entity);
        select_enqtype = findViewById(R.id.select_enqtype);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);

        // Tapping any of these four fields goes through onClick, which opens the list picker for
        // it.
        entity_type.setOnClickListener(this);
        kam.setOnClickListener(this);
        select_entity.setOnClickListener(this);
        select_enqtype.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; each picker case builds its own item list and
        // starts CustomSearchSpinner with its own request code.
        switch (view.getId()){

            case R.id.back:
                finish();
                break;

            case R.id.entity_type:
                // Builds id/name pairs from the "entity_type" array. A missing key stops the loop
                // at that item, so the picker gets only the items added before it. This is the
                // only picker case that also tells the user with a toast.
                ArrayList<ItemData> entity_type_active_list_res = new ArrayList<>();
                try{
                    JSONObject jsonObject = new JSONObject(response_pop);
                    JSONArray entiyarrayset = jsonObject.getJSONArray("entity_type");

                    for(int k=0;k<entiyarrayset.length();k++){
                        JSONObject entity_jsonobj = entiyarrayset.getJSONObject(k);
                        entity_type_active_list_res.add(new ItemData(entity_jsonobj.getString("id"),
                                entity_jsonobj.getString("name")));
                    }

                }catch (JSONException wj){
                    wj.printStackTrace();
                    Toast.makeText(AddNewMerchant.this,"Entity types could not be loaded", Toast.LENGTH_LONG).show();
                }

                // Request code 10 is sent both as the "req_code" extra and to
                // startActivityForResult; onActivityResult applies the pick only when the returned
                // result code is also 10.
                Intent intent_search = new Intent(AddNewMerchant.this, CustomSearchSpinner.class);
                intent_search.putExtra("data_list",entity_type_active_list_res);
                intent_search.putExtra("req_code",10);
                intent_search.putExtra("desc_text","Entity type");
                startActivityForResult(intent_search,10);
                break;

            case R.id.kam:
                // KAM items use employee_id as the id and employee_name as the label; parse errors
                // are only logged, so the picker may open empty without any message.
                ArrayList<ItemData> kamlist = new ArrayList<>();
                try{
                    JSONObject jsonObject_kam = new JSONObject(response_pop);
                    JSONArray kamarrayset = jsonObject_kam.getJSONArray("KAM_details");

                    for(int k=0;k<kamarrayset.length();k++){
                        JSONObject kamobj = kamarrayset.getJSONObject(k);
                        kamlist.add(new ItemData(kamobj.getString("employee_id"),
                                kamobj.getString("employee_name")));
                    }

                }catch (JSONException wj){
                    wj.printStackTrace();
                }

                Intent intent_search_kam = new Intent(AddNewMerchant.this, CustomSearchSpinner.class);
                intent_search_kam.putExtra("data_list",kamlist);
                intent_search_kam.putExtra("req_code",11);
                intent_search_kam.putExtra("desc_text","KAM");
                startActivityForResult(intent_search_kam,11);

                break;

            case R.id.select_enqtype:
                // Enquiry types are fixed here rather than taken from the server reply, with the
                // label reused as the id, so the tag later sent as merchant_enquiry_type is the
                // same text the user sees.
                ArrayList<ItemData> enqlist = new ArrayList<>();
                    enqlist.add(new ItemData("New Merchant", "New Merchant"));
                    enqlist.add(new ItemData("Yet to approach", "Yet to approach"));
                Intent intent_search_enq = new Intent(AddNewMerchant.this, CustomSearchSpinner.class);
                intent_search_enq.putExtra("data_list",enqlist);
                intent_search_enq.putExtra("req_code",13);
                intent_search_enq.putExtra("desc_text","Enquiry type");
                startActivityForResult(intent_search_enq,13);
                break;

            case R.id.select_entity:

                // Entities come from the "entities" array and use request code 12; as with KAM, a
                // parse failure only logs and opens the picker with whatever items were added.
                ArrayList<ItemData> enttylist = new ArrayList<>();
                try{
                    JSONObject jsonObject_entty = new JSONObject(response_pop);
                    JSONArray enttyarrayset = jsonObject_entty.getJSONArray("entities");

                    for(int k=0;k<enttyarrayset.length();k++){
                        JSONObject enttyojt = enttyarrayset.getJSONObject(k);
                        enttylist.add(new ItemData(enttyojt.getString("id"),
                                enttyojt.getString("name")));
                    }

                }catch (JSONException wj){
                    wj.printStackTrace();
                }

                Intent intent_search_entty = new Intent(AddNewMerchant.this, CustomSearchSpinner.class);
                intent_search_entty.putExtra("data_list",enttylist);
                intent_search_entty.putExtra("req_code",12);
                intent_search_entty.putExtra("desc_text","Entity");
                startActivityForResult(intent_search_entty,12);

                break;

            case R.id.submit:

                submit();
                break;
        }
    }

    /**
     * POSTs with an empty parameter map and stores the whole reply without checking it. Parsing is
     * left to each picker tap, so a malformed reply only shows up when a list turns out empty. On
     * a network error response_pop keeps its old value.
     */
    private void populatelist() {

        progress_main.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://203.0.113.10/merchant_onboard/Api/merchant_enquiry_form_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        response_pop = response;
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AddNewMerchant.this,"Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when resultCode equals requestCode, so a cancelled picker
        // (result code 0) leaves the field unchanged. For example, a pick returned with code 10
        // stores result_id as entity_type's tag and result_value as its text.
        if (requestCode == 10 && resultCode== 10) {
            entity_type.setTag(data.getStringExtra("result_id").toString());
            entity_type.setText(data.getStringExtra("result_value").toString());
        }

        if (requestCode == 11 && resultCode== 11) {
            kam.setTag(data.getStringExtra("result_id").toString());
            kam.setText(data.getStringExtra("result_value").toString());
        }

        if (requestCode == 12 && resultCode== 12) {
            select_entity.setTag(data.getStringExtra("result_id").toString());
            select_entity.setText(data.getStringExtra("result_value").toString());
        }

        if (requestCode == 13 && resultCode== 13) {
            select_enqtype.setTag(data.getStringExtra("result_id").toString());
            select_enqtype.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a single toast: a KAM must be
     * picked, a brand typed, then an entity type picked. A tag equal to "" counts as unpicked
     * because the reset after a successful submit sets tags to "". Entity and enquiry type may be
     * left blank.
     */
    private void submit() {

        boolean can_progress = false;

        // a tag is only set once a value was picked from the list
        if (kam.getTag() == null || kam.getTag().toString().equals("")) {
             Toast.makeText(getApplicationContext(),"Select KAM",Toast.LENGTH_LONG).show();
        }else if (brand.getText().toString().equals("")) {
             Toast.makeText(getApplicationContext(),"Enter Brand Name",Toast.LENGTH_LONG).show();
        }else if(entity_type.getTag() == null || entity_type.getTag().toString().equals("")){
                Toast.makeText(getApplicationContext(),"Select Enquiry type",Toast.LENGTH_LONG).show();
        }else{
            can_progress = true;
        }

        if(can_progress){
            submitAll();
        }
    }
    /**
     * Sends the form as POST parameters. Volley calls getParams when it builds the request body,
     * so the values sent are those in the fields at that moment, not at the time of the tap.
     */
    private void submitAll() {

        progress_main.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://203.0.113.10/merchant_onboard/Api/submit_merchant_enquiry_form_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resok88ponse3", response.toString());
                        // Success is a plain substring test on the reply. Any other reply only
                        // hides the progress view and leaves the form filled, so the same entry
                        // can be sent again.
                        if(response.contains("success")){
                            Toast.makeText(getApplicationContext(),"Merchant added succesfully",Toast.LENGTH_LONG).show();

                            select_entity.setText("");
                            entity_type.setText("");
                            brand.setText("");
                            kam.setText("");
                            internal_score.setText("");
                            contact_number.setText("");
                            email.setText("");
                            contact_person.setText("");
                            location.setText("");

                            // Tags are reset to "" rather than null; submit treats both as
                            // unpicked, so the next entry must pick KAM and entity type again.
                            select_enqtype.setTag("");
                            select_enqtype.setText("");
                            select_entity.setTag("");
                            entity_type.setTag("");
                            kam.setTag("");

                        }
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AddNewMerchant.this,"Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The username comes from the "userinfo" preferences and is sent as an empty
                // string when it was never stored.
                SharedPreferences userinkfo = getSharedPreferences("userinfo", MODE_PRIVATE);
                String username = userinkfo.getString("user_name","");
                params.put("merchant_brand",brand.getText().toString());
                // The kam and entity_type tags are read without a null check; submit calls
                // submitAll only after it has confirmed both are set. select_entity and
                // select_enqtype are optional, so their missing tags are sent as "".
                params.put("kam",kam.getTag().toString());
                params.put("merchant_contact_no",contact_number.getText().toString());
                // merchant_trade gets the entity's visible label, while merchant_server_company_id
                // gets its id from the tag.
                params.put("merchant_trade",select_entity.getText().toString());
                params.put("merchant_server_company_id",select_entity.getTag() == null ? "" : select_entity.getTag().toString());
                params.put("merchant_email",email.getText().toString());
                params.put("merchant_contact_person",contact_person.getText().toString());
                params.put("merchant_entity_type",entity_type.getTag().toString());
                params.put("internal_score",internal_score.getText().toString());
                params.put("merchant_enquiry_type",select_enqtype.getTag() == null ? "" : select_enqtype.getTag().toString());
                params.put("username",username);
                Log.i("rfeggg",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

}
