/*
 * Looks up one barcode on the server and shows what comes back. The search button sends the typed
 * code through lodaData, and handleresponse2 fills the "road_map" timeline list, the order and
 * price fields, the manufacture details and the HTML final location from one JSON object. The
 * detail panel is shown only when every field parses. When "item_image" holds a URL, an AsyncTask
 * downloads it off the main thread and sets it on the image view.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BarCodeStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BarCodeStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBarCodeStatus extends AppCompatActivity {
    RecyclerView rcl;
    RelativeLayout pb;
    RecyclerView.LayoutManager layoutManager;
    BarCodeStatusAdapter mAdaptor;
    List<BarCodeStatus> items;
    TextView vendor,date,devlDate,poNo,price,tax,taxAmt,total,back,barcode,name,mdate,location;
    LinearLayout linear;
    ImageView image;
    Button btn_search;
    EditText search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_status);
        init();
    }

    private void init() {
        items = new ArrayList<>();
        pb = findViewById(R.id.pb);
        vendor = findViewById(R.id.vendor);
        date = findViewById(R.id.date);
        devlDate = findViewById(R.id.devlDate);
        poNo = findViewById(R.id.poNo);
        price = findViewById(R.id.price);
        tax = findViewById(R.id.tax);
        taxAmt = findViewById(R.id.taxAmt);
        total = findViewById(R.id.total);
        back = findViewById(R.id.back);

        layoutManager = new LinearLayoutManager(ActivityBarCodeStatus.this);

        rcl = findViewById(R.id.rcl);
        rcl.setLayoutManager(layoutManager);
        barcode = findViewById(R.id.barcode);
        name = findViewById(R.id.name);
        mdate = findViewById(R.id.mdate);
        linear = findViewById(R.id.linear);
        image = findViewById(R.id.image);
        location = findViewById(R.id.location);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search =  findViewById(R.id.search);
        btn_search =  findViewById(R.id.btn_search);
       // Only an exactly empty box is rejected; a code made only of spaces is still sent.
       btn_search.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(search.getText().toString().equals("")){
                   Toast.makeText(ActivityBarCodeStatus.this, "Enter BarCode", Toast.LENGTH_SHORT).show();

               }else {
                   lodaData(search.getText().toString());
               }
           }
       });

    }
    public void lodaData(final String barCode){
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Global.find_barcode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("bchbshb",response);
                // The typed barcode is passed along so that the screen shows the code the user
                // searched for.
                handleresponse2(response,barCode);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();

                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();

                map.put("barcode", barCode);



                return map;
            }
        };

        // Volley reads this value in milliseconds: 500000 ms is about 8.3 minutes per attempt
        // before the default retry and backoff apply.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance(ActivityBarCodeStatus.this).addToRequestQueue(stringRequest);
    }

    private void handleresponse2(String response,String barCode) {


        // Cleared before parsing so that each search replaces the earlier timeline rather than
        // adding to it.
        items.clear();
        try {
            JSONObject jobj = new JSONObject(response);

            // A reply without "road_map" throws at once and goes to the not-found path.
            JSONArray arr = jobj.getJSONArray("road_map");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject j = arr.getJSONObject(i);
                items.add(new BarCodeStatus(j.getString("date"), j.getString("details")));
            }
            // The adapter is set before the scalar fields are read, so if a later key is missing,
            // the timeline still shows while the detail panel is hidden.
            mAdaptor = new BarCodeStatusAdapter(items);
            rcl.setAdapter(mAdaptor);

            vendor.setText(jobj.getString("vendor_name"));
            date.setText(jobj.getString("order_date"));
            devlDate.setText(jobj.getString("deliver_date"));
            poNo.setText(jobj.getString("po_no"));
            price.setText(jobj.getString("price"));
            // The key name includes the percent sign.
            tax.setText(jobj.getString("tax%"));
            taxAmt.setText(jobj.getString("tax_amount"));
            total.setText(jobj.getString("total_cost"));
            barcode.setText(barCode);
            name.setText(jobj.getString("manufactured_by"));
            mdate.setText(jobj.getString("manufactured_date"));
            // The one-argument Html.fromHtml is used below API 24, where the flag-taking overload
            // does not exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                location.setText(Html.fromHtml(jobj.getString("final_location")));
            } else {
                location.setText(Html.fromHtml(jobj.getString("final_location"), Html.FROM_HTML_MODE_COMPACT));
            }

            // Reached only when every key above was present.
            linear.setVisibility(View.VISIBLE);

            // Both an empty value and the literal text "null" mean there is no image, and the view
            // is removed from the layout.
            if(jobj.getString("item_image").equalsIgnoreCase("") || jobj.getString("item_image").equalsIgnoreCase("null")){
                image.setVisibility(View.GONE);
            }else {
                image.setVisibility(View.VISIBLE);
                // A new task is started on each successful search.
                new DownloadImageFromInternet().execute(jobj.getString("item_image"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            linear.setVisibility(View.GONE);
            Toast.makeText(ActivityBarCodeStatus.this, "Details not found for this BarCode", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Decodes the image off the main thread and sets it in onPostExecute. Because it is an inner
     * class, it can reach the activity's image view.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {



        @Override
        protected Bitmap doInBackground(String... url) {
            String imageURL=url[0];
            Bitmap bitimage = null;
            // The stream is closed by try-with-resources, whether decoding succeeds or fails.
            try (InputStream in=new URL(imageURL).openStream()) {
                bitimage= BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error Message", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitimage;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
           // A null result clears the image view and leaves it visible but empty.
           image.setImageBitmap(result);
        }
    }

}
