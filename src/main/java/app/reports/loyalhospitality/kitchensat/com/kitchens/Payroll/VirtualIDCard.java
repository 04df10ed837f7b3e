/*
 * Shows the signed-in employee's virtual ID card. onCreate binds the views, starts an asynchronous
 * profile POST keyed by the stored employee_map_id, and then draws a QR code of that same id right
 * away. handleResponse parses the JSON reply into the name, id and designation labels and loads
 * either the remote profile picture or a bundled placeholder with Picasso. Because the QR code
 * does not wait for the network, it appears even when the profile request fails.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtualIDCard extends AppCompatActivity {
    ImageView qr_code, profile_image;
    TextView name, emp_id, designation;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_idcard);
        init();
        // This call returns before any response arrives, so setQrcode runs straight after it.
        getProfileDetils();
        setQrcode();
    }

    private void init() {
        qr_code=(ImageView) findViewById(R.id.qrcode_view);
        profile_image=(ImageView) findViewById(R.id.prof_image);
        name=(TextView) findViewById(R.id.emp_name);
        emp_id=(TextView) findViewById(R.id.emp_id);

        designation=(TextView) findViewById(R.id.designation);
        back=(Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void getProfileDetils() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_jsonx1", response);

                        handleResponse(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(VirtualIDCard.this, "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // An unset preference yields an empty string, which is then posted as emp_id.
                String emp_map_id = getSharedPreferences( "userinfo", Context.MODE_PRIVATE ).getString( "employee_map_id", "" );
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", emp_map_id);

                return params;
            }
        };
        // Allows 500 s per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance( VirtualIDCard.this ).addToRequestQueue( stringRequest );

    }

    /**
     * Expects a JSON object with the keys name, id, designation and image. The first missing key,
     * or malformed JSON, throws JSONException, which is printed. Fields set before that point keep
     * their new text, and the later ones keep the layout's text.
     */
    private void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String n=jsonObject.getString("name");
            // Lower-cases the whole name and then upper-cases only its first character, so
            // "KITCHEN STAFF" becomes "Kitchen staff". The isEmpty check below keeps substring
            // from failing on an empty name.
            n=n.toLowerCase();
            // Capitalize the first letter of the name
            String capName = n.isEmpty() ? n : n.substring(0, 1).toUpperCase() + n.substring(1);
            name.setText(capName);
            // Concatenates a fixed prefix with the server id, so id 42 is shown as "ID:LHPL0042".
            emp_id.setText("ID:LHPL00" + jsonObject.getString("id"));
            designation.setText(jsonObject.getString("designation"));

            // A non-empty image value is appended to a fixed base address and loaded. An empty
            // value loads the bundled user_img resized to 100x100.
            if(!jsonObject.getString("image").equalsIgnoreCase("")){
                String picture = jsonObject.getString("image");
                Picasso.with(VirtualIDCard.this).load("https://hr-portal.example/payrol/" + picture).into(profile_image);
            }else{
                Picasso.with(VirtualIDCard.this).load(R.drawable.user_img).resize(100,100).into(profile_image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Encodes the stored employee_map_id as a 200x200 QR bit matrix and renders it as a bitmap.
     * Either exception caught below is printed, and qr_code is left without the new image.
     */
    private void setQrcode() {
        String emp_map_id = getSharedPreferences( "userinfo", Context.MODE_PRIVATE ).getString( "employee_map_id", "" );

        MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
        try {
            BitMatrix bitMatrix=multiFormatWriter.encode(emp_map_id,BarcodeFormat.QR_CODE,200,200);
            BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
            Bitmap bitmap=barcodeEncoder.createBitmap(bitMatrix);
            qr_code.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }


    }
}
