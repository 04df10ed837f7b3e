/*
 * Lists off-boarding requests for the signed-in user and lets the user acknowledge one. The list
 * comes from a POST carrying the username, user type and kitchens from the userinfo preferences.
 * Each load replaces input1, and applyFilter rebuilds the shown adapter from it by matching the
 * search box against each brand. The adapter is handed this activity; confirmAccept's OK button
 * posts an acknowledgement and reloads the list when the reply contains "success".
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MarchantOffBoardNewAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MarchantOffBoardNew;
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

public class OffBoardMerchantNewActivity extends AppCompatActivity {

    TextView back;
    RelativeLayout pb;
    EditText filter_list1;
    RecyclerView recyclerview;
    private RecyclerView.LayoutManager layoutManager;
    private MarchantOffBoardNewAdapter mAdapter;
    /**
     * input1 holds the full unfiltered list from the last load; filtering copies matches into a
     * new list and leaves input1 untouched.
     */
    List<MarchantOffBoardNew> input1,input2;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_board_marchant_new);
        initialiseViews();
        // onResume also calls loaddata and runs right after onCreate, so a first start queues two
        // list requests.
        loaddata();
    }

    public void initialiseViews() {
        back = (TextView) findViewById(R.id.back);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        filter_list1 = (EditText) findViewById(R.id.filter_list1) ;
        recyclerview=(RecyclerView) findViewById(R.id.recyclerview) ;
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        input1 = new ArrayList<>();
        input2 = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The filter reruns after every edit and works only on the already loaded input1, with no
        // network call.
        filter_list1.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                applyFilter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


    }

    /**
     * The spinner is shown before queuing and hidden in both callbacks; the success path refreshes
     * the list through handleresponse.
     */
    private void loaddata() {

        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.offboarding_list,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2",response.toString());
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();


                String username = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name","");
                String usertype = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertype","");
                // The stored kitchens value is sent under the key "outlet".
                String kitchens = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens","");


                params.put("username", username);
                params.put("usertype", usertype);
                params.put("outlet", kitchens);

                Log.i("ggdg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);


    }


    /**
     * The reply must be a top-level JSON array, and every object must carry all eleven keys, since
     * getString throws on any missing one.
     */
    private void handleresponse(String response) {
        input1.clear();
        try{
            JSONArray jsonArray = new JSONArray(response);

            for (int i=0;i< jsonArray.length();i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                input1.add( new MarchantOffBoardNew(
                        jsonObj.getString("id") ,
                        jsonObj.getString("brand") ,
                        jsonObj.getString("outlet") ,
                        jsonObj.getString("company") ,
                        jsonObj.getString("offboarding_date"),
                        jsonObj.getString("acknowledge_status"),
                        jsonObj.getString("asset_status"),
                        jsonObj.getString("branch_manager_status"),
                        jsonObj.getString("account_status"),
                        jsonObj.getString("requested_by"),
                        jsonObj.getString("status")

                ));
            }

            applyFilter();

        }
        catch (JSONException e) {
                 e.printStackTrace();
                 // A parse failure clears rows added before the bad entry, so applyFilter shows an
                 // empty list rather than a partial one.
                 input1.clear();
                 applyFilter();
                 Toast.makeText(getApplicationContext(), "Unable to load data..", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * The match is a case-insensitive, trimmed substring test on the brand. For example, a filter
     * of " SPI" becomes "spi", which matches a brand "Spice Box" lowered to "spice box". An empty
     * filter keeps every row because every string contains "".
     */
    private void applyFilter() {

        List<MarchantOffBoardNew> filtereltemp2 = new ArrayList<>();
        for (MarchantOffBoardNew hh : input1) {

            if (hh.getBrand().toLowerCase().trim().contains(filter_list1.getText().toString().toLowerCase().trim())) {
                filtereltemp2.add(hh);
            }

        }

        // A fresh adapter is built on each call and is given this activity.
        mAdapter = new MarchantOffBoardNewAdapter(filtereltemp2,OffBoardMerchantNewActivity.this);

        recyclerview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The id comes from the caller, unlike the details screen's dialogs. Outside touches do not
     * close the dialog, and OK sends the acknowledgement before dismissing.
     */
    public void confirmAccept(final String id) {

        final Dialog dialog = new Dialog(OffBoardMerchantNewActivity.this);

        /** Setting dialog layout */

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);

        TextView   message2 = (TextView) dialog.findViewById(R.id.message);
        TextView   header_text = (TextView) dialog.findViewById(R.id.header_text);
        message2.setText("Are you sure you want to Acknowledge");
        header_text.setText("Acknowledge");

        Button ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button cancel = (Button) dialog.findViewById(R.id.filter_cancel);



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                actionAccept(id);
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
     * Posts the id and username. The list reloads only when the reply body contains "success"
     * anywhere; any other reply just hides the spinner, and only a network or HTTP error shows a
     * toast.
     */
    private void actionAccept(final String id) {
        pb.setVisibility(View.VISIBLE);
        Log.i("redfvgfrr","https://203.0.113.16/project_manager/Application/Api_app_offboarding_acknowledge.php");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.16/project_manager/Application/Api_app_offboarding_acknowledge.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("redfvgfrr",response.toString());
                        pb.setVisibility(View.GONE);
                        if(response.contains("success")){
                            loaddata();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(OffBoardMerchantNewActivity.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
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

    /**
     * Reloads each time the screen comes back to the front, so returning from another screen shows
     * current statuses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loaddata();
    }
}
