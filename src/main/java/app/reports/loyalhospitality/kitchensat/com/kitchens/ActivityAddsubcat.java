/*
 * Lets the user add a subcategory under a chosen brand and category, then posts it to the server.
 * Tapping the brand or category field fetches a list from the server and opens CustomSearchSpinner
 * with it. The pick comes back through onActivityResult, which stores the server id in the field's
 * tag and the name in its text. Categories can only be loaded once a brand id is stored, and
 * submit posts the stored ids with the typed name. The shared progress bar is shown when each
 * request starts and hidden in its success and error callbacks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddsubcat extends AppCompatActivity {

    /**
     * brand and category hold the chosen server id in their view tag and the display name in their
     * text, while subcategory holds free text typed by the user.
     */
    EditText brand,category,subcategory;
    Button submit;
    RelativeLayout main;
    TextView back;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsubcat);

        initialiseViews();

        // Nothing opens on tap until the brand request returns; the picker is launched from the
        // response callback.
        brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateBrands();
            }
        });
        // Category choices depend on the picked brand, so populateCategory refuses to load until
        // brand has an id tag.
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateCategory();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order brand id, category text, subcategory text and stop at
                // the first empty one, so only one Snackbar shows per tap. submit() later sends
                // the category id from the tag, not the text checked here.
                if (brand.getTag().toString().equals("")){
                    Snackbar.make(main,"Select Brand", Snackbar.LENGTH_SHORT).show();
                }else if (category.getText().toString().equals("")){
                    Snackbar.make(main,"Enter catagory", Snackbar.LENGTH_SHORT).show();
                }else if (subcategory.getText().toString().equals("")){
                    Snackbar.make(main,"Enter subcategory", Snackbar.LENGTH_SHORT).show();
                }else {
                    submit();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initialiseViews() {
        brand               =(EditText) findViewById(R.id.brand);
        category            =(EditText) findViewById(R.id.category);
        submit              =(Button) findViewById(R.id.button_create);
        main                =(RelativeLayout) findViewById(R.id.main2);
        subcategory         =(EditText) findViewById(R.id.subcat);
        back                =(TextView) findViewById(R.id.back);
        pb                  =(ProgressBar) findViewById(R.id.progress_main);
    }

    /**
     * Posts the outlet ids saved in preferences and turns the returned JSON array of brand_id/name
     * objects into ItemData rows. It then opens CustomSearchSpinner with request code 4, and the
     * pick arrives in onActivityResult.
     */
    private void populateBrands() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/staging/sk_admin/Managers_api/getBrands",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_response2",response.toString());
                        ArrayList<ItemData> data_list=new ArrayList<>();
                        try {

                            // The body must be a top-level JSON array. One malformed element
                            // aborts the whole list: the progress bar is hidden, a toast is shown
                            // and the method returns without opening the picker.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int p = 0; p < jsonArray.length(); p++) {
                                JSONObject object = jsonArray.getJSONObject(p);

                                data_list.add(new ItemData(object.getString("brand_id"),object.getString("name")));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"Unable to load brands..",Toast.LENGTH_LONG).show();
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        Intent i=new Intent(ActivityAddsubcat.this, CustomSearchSpinner.class);
                        // An ArrayList resolves to the Serializable overload of putExtra, so each
                        // ItemData must be serializable to cross into the picker activity.
                        i.putExtra("data_list",data_list);
                        // req_code travels as an extra alongside request code 4; onActivityResult
                        // then matches on a result code with that same value.
                        i.putExtra("req_code",4);
                        i.putExtra("desc_text","Brand");
                        startActivityForResult(i,4);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP errors end here: no picker opens and the progress bar
                        // is cleared.
                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // When userinfo has no outlets entry, an empty string is posted as outletIds.
                SharedPreferences pref=getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String outletIds=pref.getString("outlets","");
                params.put("outletIds",outletIds);
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };

// Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(getBaseContext()).
                addToRequestQueue(stringRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. A code of 4 fills the brand field and 5 fills
        // the category field, each storing result_id as the tag for later requests and
        // result_value as the visible text. Any other code, such as the framework's cancel value
        // 0, leaves both fields unchanged.
        if (resultCode==4){
            brand.setTag(data.getStringExtra("result_id").toString());
            brand.setText(data.getStringExtra("result_value").toString());
        }else if (resultCode==5){
            category.setTag(data.getStringExtra("result_id").toString());
            category.setText(data.getStringExtra("result_value").toString());
        }
    }

    /**
     * Posts the brand id, the category id and the typed subcategory name; the click handler has
     * already checked that these are non-empty.
     */
    private void submit() {

        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/staging/sk_admin/Managers_api/addSubCategory",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_response2",response.toString());
                        ArrayList<ItemData> data_list=new ArrayList<>();
                        try {

                            // The reply is parsed only so that a JSONException gets logged. On
                            // success no message is shown and the form keeps its values; the
                            // progress bar is hidden either way.
                            JSONArray jsonArray = new JSONArray(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getApplicationContext(),
                                "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Ids are read from the view tags set in onActivityResult, not from the names
                // shown in the fields.
                params.put("brand",brand.getTag().toString());
                params.put("category_id",category.getTag().toString());
                params.put("Sub_cat_name",subcategory.getText().toString());
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };

// Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(getBaseContext()).
                addToRequestQueue(stringRequest);
    }

    /**
     * Follows the same flow as populateBrands, but posts the chosen brand id, reads id/name pairs
     * and opens the picker with request code 5.
     */
    private void populateCategory() {

        // Blocks the category lookup, with a toast, while the brand tag holds an empty string.
        if (brand.getTag().equals("")){
            Toast.makeText(getApplicationContext(),"Select Brand",Toast.LENGTH_LONG).show();
        }else {
            pb.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/staging/sk_admin/Managers_api/getCategories",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Log.i("final_response3",response.toString());
                        ArrayList<ItemData> data_list=new ArrayList<>();
                            try {

                                JSONArray jsonArray = new JSONArray(response);
                                for (int p = 0; p < jsonArray.length(); p++) {
                                    JSONObject object = jsonArray.getJSONObject(p);
                                    data_list.add(new ItemData(object.getString("id"),object.getString("name")));
                                }

                            } catch (JSONException e) {
                                // A parse error is only logged here. Execution continues, so the
                                // picker still opens with whatever rows were read before the
                                // error, possibly none.
                                e.printStackTrace();
                            }

                            pb.setVisibility(View.GONE);
                            Intent i=new Intent(ActivityAddsubcat.this, CustomSearchSpinner.class);
                            i.putExtra("data_list",data_list);
                            i.putExtra("req_code",5);
                            i.putExtra("desc_text","Category");
                            startActivityForResult(i,5);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Toast.makeText(getApplicationContext(),
                                    "Unable to connect to server..", Toast.LENGTH_LONG).show();
                            pb.setVisibility(View.GONE);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    // The brand id comes from the tag that onActivityResult stored when code 4
                    // returned.
                    params.put("brand",brand.getTag().toString());
                    params.put("actKey","YOUR_ACT_KEY");
                    return params;
                }
            };

// Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance(getBaseContext()).
                   addToRequestQueue(stringRequest);
        }

    }
}
