/*
 * Shows one off-boarding request for a brand. The brand name and id arrive as intent extras, and a
 * POST with the id and the stored username fetches the request's detail. The JSON reply fills two
 * lists and three header fields. The first list (acknowledgement_status entries) goes to a
 * road-map adapter, and the second (status entries) goes to a details adapter that is handed this
 * activity. Three confirm dialogs share one popup layout: two open an evaluation screen or a
 * verify-evaluation screen for the same id, and the third posts a payment-process request and
 * closes this screen once the server answers.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OffBoradingMerchantDetailsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OffBoradingMerchantRoadMapAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffBoardRoadMapData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OffboardingDetails;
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

public class OffBoardMerchantDetailsActivity extends AppCompatActivity {


    TextView back;
    RelativeLayout pb;
    TextView txt,kitchnes,offBoardDate,reqBy,reqTime;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Road-map rows rebuilt from acknowledgement_status on every response; the same list instance
     * is reused and cleared, never replaced.
     */
    List<OffBoardRoadMapData> input1;
    private OffBoradingMerchantRoadMapAdapter mAdapter;
    RecyclerView recyclerView2;
    private OffBoradingMerchantDetailsAdapter mAdapter2;
    private RecyclerView.LayoutManager layoutManager2;
    /**
     * Detail rows rebuilt from the status array on every response, cleared together with input1.
     */
    List<OffboardingDetails> input2;
    /**
     * The id is kept after onCreate because the three confirm dialogs read this field rather than
     * taking a parameter; both fields start empty if no extras arrive.
     */
    String brand="",id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_board_merchant_details);
        initialiseViews();
        // Only the brand extra is tested. When it is absent, nothing is requested and the header
        // views keep their layout text. The id extra is read on its own and is not checked.
        if(getIntent().getStringExtra("brand") != null) {
            brand = getIntent().getStringExtra("brand");
            txt.setText(brand);
            kitchnes.setText(brand);
            id = getIntent().getStringExtra("id");
            loaddata(getIntent().getStringExtra("id"));

        }
    }

    public void initialiseViews() {
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        txt=(TextView) findViewById(R.id.txt) ;
        kitchnes=(TextView) findViewById(R.id.kitchnes) ;
        offBoardDate=(TextView) findViewById(R.id.offBoardDate) ;
        reqBy=(TextView) findViewById(R.id.reqBy) ;
        reqTime=(TextView) findViewById(R.id.reqTime) ;
        recyclerView=(RecyclerView) findViewById(R.id.data_list) ;
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        input1 = new ArrayList<>();

        recyclerView2=(RecyclerView) findViewById(R.id.data_list2) ;
        layoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(layoutManager2);
        input2= new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Shows the spinner before queuing; both the success and the error callback hide it again, so
     * it stays visible while the request is in flight.
     */
    private void loaddata(final String id) {

        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.offboarding_list_detailed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
                        // Volley delivers responses on the main thread, which is why
                        // handleResponse can touch views directly; the spinner is hidden only
                        // after the lists are rebuilt.
                        handleResponse(response);

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            // Volley calls this when it builds the request body, so the username is read from
            // preferences at send time; a missing preference is sent as an empty string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();
                String username = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name","");

                params.put("id", id);
                params.put("username", username);

                Log.i("bhcbh", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);


    }

    /**
     * Both lists are cleared first so that a repeated load does not append duplicates. Each
     * required key uses getString, which throws JSONException when the key is missing. This stops
     * parsing: rows added before the failure stay, and the three header fields are not set. For
     * example, if the third status entry lacks "by", the first two detail rows remain and the
     * toast is shown.
     */
    private void handleResponse(String response){
        input1.clear();
        input2.clear();
        try{
            JSONObject jsonmainobj = new JSONObject(response);
            JSONArray jsonObjarray1 = jsonmainobj.getJSONArray("acknowledgement_status");
            for (int i=0;i< jsonObjarray1.length();i++){
                JSONObject jsonObj = jsonObjarray1.getJSONObject(i);

                input1.add( new OffBoardRoadMapData(
                        jsonObj.getString("status_time") ,
                        jsonObj.getString("status_username") ,
                        jsonObj.getString("department") ,
                        jsonObj.getString("department_color"),
                        jsonObj.getString("status_color")

                ));
            }
            JSONArray jsonObjarray2 = jsonmainobj.getJSONArray("status");
            for (int i=0;i< jsonObjarray2.length();i++){
                JSONObject jsonObj = jsonObjarray2.getJSONObject(i);

                // A missing item_missing key becomes an empty string instead of failing the whole
                // entry, unlike the other five keys.
                String itemMissing = jsonObj.optString("item_missing", "");
                if (itemMissing == null || itemMissing.length() == 0 ){
                    itemMissing = "";
                }
                input2.add( new OffboardingDetails(
                        jsonObj.getString("title") ,
                        jsonObj.getString("time") ,
                        jsonObj.getString("by") ,
                        jsonObj.getString("status"),
                        jsonObj.getString("color"),
                        itemMissing

                ));
            }
            // Header fields use optString, so a missing key shows blank text; they are reached
            // only when both arrays parsed without error.
            offBoardDate.setText(jsonmainobj.optString("offboarding_date", ""));
            reqBy.setText(jsonmainobj.optString("offboarding_req_by", ""));
            reqTime.setText(jsonmainobj.optString("offboarding_req_time", ""));



        }  catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to read server response..", Toast.LENGTH_LONG).show();
        }


        // These lines sit outside the try block, so the adapters are installed even after a parse
        // failure, showing whatever rows were added before it. A new adapter is created for each
        // response.
        mAdapter = new OffBoradingMerchantRoadMapAdapter(input1);
        recyclerView.setAdapter(mAdapter);


        // The details adapter receives this activity as its second argument.
        mAdapter2 = new OffBoradingMerchantDetailsAdapter(input2,OffBoardMerchantDetailsActivity.this);
        recyclerView2.setAdapter(mAdapter2);

    }

    /**
     * Outside touches do not close the dialog. OK opens the evaluation screen with the stored id
     * and then dismisses; Cancel only dismisses.
     */
    public void confirmAccept( ) {

        final Dialog dialog = new Dialog(OffBoardMerchantDetailsActivity.this);

        /** Setting dialog layout */

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView   message2 = (TextView) dialog.findViewById(R.id.message);
        TextView   header_text = (TextView) dialog.findViewById(R.id.header_text);
        message2.setText("Are you sure you want to Evaluation");
        header_text.setText("Evaluation");

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new android.content.Intent(OffBoardMerchantDetailsActivity.this,ActivityOffboardMerchantEvaluation.class);
                intent.putExtra("id",id);
                startActivity(intent);
                dialog.dismiss();

            }
        });



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


        dialog.show();
    }

    /**
     * Uses the same layout and message text as confirmAccept; only the screen started from OK
     * differs.
     */
    public void confirmVerify( ) {

        final Dialog dialog = new Dialog(OffBoardMerchantDetailsActivity.this);

        /** Setting dialog layout */

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView   message2 = (TextView) dialog.findViewById(R.id.message);
        TextView   header_text = (TextView) dialog.findViewById(R.id.header_text);
        message2.setText("Are you sure you want to Evaluation");
        header_text.setText("Evaluation");

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new android.content.Intent(OffBoardMerchantDetailsActivity.this,OffboardMerchantVerifyEvaluation.class);
                intent.putExtra("id",id);
                startActivity(intent);
                dialog.dismiss();

            }
        });



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


        dialog.show();
    }






    /**
     * OK starts the payment request with the stored id and dismisses the dialog at once, while the
     * activity's spinner tracks the pending request.
     */
    public void confirmStartPayment( ) {

        final Dialog dialog = new Dialog(OffBoardMerchantDetailsActivity.this);

        /** Setting dialog layout */

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView   message2 = (TextView) dialog.findViewById(R.id.message);
        TextView   header_text = (TextView) dialog.findViewById(R.id.header_text);
        message2.setText("Are you sure you want to Payment Process");
        header_text.setText("Payment Process");

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



               submitPaymentProcess(id);
                dialog.dismiss();

            }
        });



        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });


        dialog.show();
    }

    /**
     * Posts the id and username. Any successful HTTP reply closes this screen without reading the
     * body. A network or HTTP error shows a toast and keeps the screen open.
     */
    private void submitPaymentProcess(final String id) {
        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.16/project_manager/Application/Api_app.php/offboarding_account");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_app.php/offboarding_account",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr",response.toString());
                        // finish() only schedules destruction, so the spinner line after it still
                        // runs on the existing view.
                        finish();

                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OffBoardMerchantDetailsActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();


                String username = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name","");


                params.put("id", id);
                params.put("username", username);

                Log.i("final_respoefrnse2", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);



    }

}
