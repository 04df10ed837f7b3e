/*
 * Lets the user fill in a daily sales and expense sheet for one outlet and post it to the server,
 * or reopen a saved sheet by id to edit it. The user picks a date (today by default) and an outlet
 * from a search list, then btn_submit loads the item list. That list is split into a sales list
 * (category_id "3") and an expense list (category_id "4"), each shown in its own RecyclerView
 * through ChittisalesDetalisAdapter. btn_submitSales packs the header totals and every item amount
 * from both adapters into one JSON string and posts it; on success the form resets for the next
 * entry. An "id" extra loads a saved sheet instead, prefilling both lists and totals.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ChittisalesDetalisAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ChittiSalesDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChittiForm extends AppCompatActivity implements View.OnClickListener{
    TextView back;
    EditText outlet,date;
    Button btn_submit,btn_submitSales;
    RecyclerView rcl,rc2;
    /**
     * input2 holds the sales rows and input3 the expense rows; each is cleared and refilled on
     * every load, and each backs the adapter built right after it.
     */
    ArrayList<ChittiSalesDetalis> input2,input3;
    RecyclerView.LayoutManager layoutManager,layoutManager1;
    RelativeLayout pb;
    /**
     * mAdaptor (sales) and mAdaptor1 (expenses) are rebuilt on every load, and getjson reads the
     * typed amounts back through their getValues, so both must exist before btn_submitSales is
     * pressed.
     */
    ChittisalesDetalisAdapter mAdaptor,mAdaptor1;
    /**
     * Header totals are sent exactly as typed; when a saved sheet is reopened they are filled with
     * rounded whole numbers.
     */
    public EditText total,total_expense,cash_deposit,excess_short;
LinearLayout linear;
    public int amount_val=0;
    public int expense_val=0;
    /**
     * Empty for a new sheet and set from the "id" extra when editing; it is sent with every
     * submission under the key "id".
     */
    String id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chitti_form);
        init();
        // The tag holds the value sent to the server and the text holds what is shown, so both are
        // always set together; here they start as today's date in yyyy-MM-dd form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal=Calendar.getInstance();
        String text = df.format(cal.getTime());
        date.setText(text);
        date.setTag(text);
        // Only when an "id" extra is present does the saved sheet load, and its reply overwrites
        // the date, outlet, lists and totals.
        if(getIntent().getStringExtra("id")!=null){

            id=getIntent().getStringExtra("id");
            resendData(getIntent().getStringExtra("id"));
        }
    }

    /**
     * Binds the views and routes the clicks for back, date, outlet and both submit buttons to
     * onClick. Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
     * attached to only one RecyclerView.
     */
    public void init(){
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        pb=(RelativeLayout)findViewById(R.id.pb);
        back=(TextView)findViewById(R.id.back);
        date=(EditText)findViewById(R.id.date);
        outlet=(EditText)findViewById(R.id.outlet);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        total=(EditText)findViewById(R.id.total);
        total_expense=(EditText)findViewById(R.id.total_expense);
        cash_deposit=(EditText)findViewById(R.id.cash_deposit);
        excess_short=(EditText)findViewById(R.id.excess_short);
        btn_submitSales=(Button)findViewById(R.id.btn_submitSales);
        back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        date.setOnClickListener(this);
        outlet.setOnClickListener(this);
        //RECYCLE VIEW
        rcl=(RecyclerView)findViewById(R.id.rcl);
        layoutManager= new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        rc2=(RecyclerView)findViewById(R.id.rc2);
        layoutManager1= new LinearLayoutManager(this);
        rc2.setLayoutManager(layoutManager1);
linear=(LinearLayout)findViewById(R.id.linear);
    btn_submitSales.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{

                finish();
                break;
            }
            case R.id.date:{

                openDatePicker(date);
                break;
            }
            case R.id.outlet:{
                getOutlet();
                break;
            }
            case R.id.btn_submit:{
                // The date tag is set in onCreate, so it is only empty if something cleared it.
                // The outlet tag stays null until an outlet is picked, so null is checked before
                // toString is called.
                if(date.getTag().toString().equals("")){
                    Toast.makeText(this, "Select Date", Toast.LENGTH_SHORT).show();
                break;
                }
                else  if(outlet.getTag()==null || outlet.getTag().toString().equals("")){
                    Toast.makeText(this, "Select Outlet", Toast.LENGTH_SHORT).show();
                break;
                }
                lodaData();
                break;
            }
            case R.id.btn_submitSales:{
   getjson();
   break;
            }
        }
    }
    /**
     * Posts the user's stored kitchens value and expects a JSON array of outlet_id/outlet_name
     * objects, which becomes a list of ItemData passed to CustomSearchSpinner under request code
     * 5. If parsing fails, a toast is shown, the progress overlay is hidden and no picker opens.
     */
    private void getOutlet() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.16/project_manager/Application/Api_app.php/chitti_outlets"
              ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3",response.toString());
                        ArrayList<ItemData> data_list=new ArrayList<>();
                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                data_list.add(new ItemData(jsonObject.getString("outlet_id"),jsonObject.getString("outlet_name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Unable to load outlets" , Toast.LENGTH_LONG).show();
                            pb.setVisibility(View.GONE);
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        Intent i=new Intent(ActivityChittiForm.this, CustomSearchSpinner.class);
                        i.putExtra("data_list",data_list);
                        i.putExtra("req_code",5);
                        i.putExtra("desc_text","Select Outlet:");
                        startActivityForResult(i,5);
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
                // Falls back to an empty string when the "kitchens" preference was never stored.
                params.put("outlet", getSharedPreferences("userinfo",MODE_PRIVATE).getString("kitchens",""));

                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }
    /**
     * The dialog opens on today's date, and setMaxDate stops any later day from being chosen.
     */
    private void openDatePicker(final EditText date) {
        Calendar mcurrentDate=Calendar.getInstance();
        Calendar mcurrentDate1=Calendar.getInstance();
        int mYear=mcurrentDate.get(Calendar.YEAR);
        int mMonth=mcurrentDate.get(Calendar.MONTH);
        int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are 0-based, so 1 is added. Single-digit months and days are
                // zero-padded: month index 2 becomes 3 and then "03", and day 7 becomes "07",
                // which keeps the yyyy-MM-dd shape used in onCreate.
                selectedmonth=selectedmonth+1;
                String month="";
                if(selectedmonth>9){
                    month=String.valueOf(selectedmonth);
                }else {
                    month="0"+String.valueOf(selectedmonth);
                }
                String day="";
                if(selectedday>9){
                    day=String.valueOf(selectedday);
                }else {
                    day="0"+String.valueOf(selectedday);
                }
                String date1=String.valueOf(selectedyear)+"-"+month+"-"+day;
                date.setText(date1);
                date.setTag(date1);
            }
        },mYear, mMonth, mDay);
        mDatePicker.getDatePicker().setMaxDate(mcurrentDate1.getTimeInMillis());
        mDatePicker.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result whose resultCode is 5 is applied. The chosen id goes into the tag read by
        // the requests, and the name goes into the visible text.
        if(resultCode ==5){

            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());

        }
    }
    /**
     * Posts the date and outlet tags (the outlet under the key "Outlet") to Global.add_chitti; the
     * reply is handed to handleresponse, which builds both item lists.
     */
    public void lodaData() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.add_chitti,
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
                params.put("date", date.getTag().toString());
                params.put("Outlet", outlet.getTag().toString());
                Log.i("ggggdg",params.toString());
                return params;
            }

        };

        // Volley's DefaultRetryPolicy takes a timeout, a retry count and a backoff. A 500000 ms
        // first timeout, one retry and a backoff of 1.0 give the retry 500000 + 500000 × 1.0 =
        // 1000000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
    /**
     * Keeps the category "3" rows as "sales" items with an empty amount, then passes the same
     * reply to handleresponse1 for the expense rows. The item panel is shown only when this sales
     * parse succeeds.
     */
    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
            if(jsonObject.getString("category_id").equalsIgnoreCase("3")){
                input2.add(new ChittiSalesDetalis(jsonObject.getString("category_id"),
                        jsonObject.getString("item_id"),
                        jsonObject.getString("item_name"),
                        "sales",
                        "",0,0));
                }
            }
            mAdaptor=new ChittisalesDetalisAdapter(input2,this);
            rcl.setAdapter(mAdaptor);
            handleresponse1(response);
            linear.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
        }
        catch (JSONException e){
            // handleresponse1 parses the same text, so it fails the same way and shows the "Unable
            // to load items" toast.
            e.printStackTrace();
            handleresponse1(response);
        }
    }

    /**
     * Keeps the category "4" rows as "expense" items with an empty amount. Only after a successful
     * parse does it swap btn_submit for btn_submitSales.
     */
    private void handleresponse1(String response) {
        input3.clear();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if(jsonObject.getString("category_id").equalsIgnoreCase("4")) {
                    input3.add(new ChittiSalesDetalis(jsonObject.getString("category_id"),
                            jsonObject.getString("item_id"),
                            jsonObject.getString("item_name"),
                            "expense",
                            "",0,0));
                }
            }
            mAdaptor1=new ChittisalesDetalisAdapter(input3,this);
            rc2.setAdapter(mAdaptor1);
        }
        catch (JSONException e){
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to load items" , Toast.LENGTH_LONG).show();
            return;
        }
// Hiding btn_submit stops a reload from replacing amounts already typed in; btn_submitSales
// becomes the only way forward.
btn_submit.setVisibility(View.GONE);
btn_submitSales.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the payload: the header fields (date, id, outlet and the four totals), then a
     * "details" array of every sales row followed by every expense row. It posts the result
     * through submitAll and returns the object.
     */
    public JSONObject getjson() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("date",date.getTag().toString());
            jsonObject.put("id",id);
            jsonObject.put("outlet",outlet.getTag().toString());
            jsonObject.put("total_sales",total.getText().toString());
            jsonObject.put("total_expense",total_expense.getText().toString());
            jsonObject.put("cash_deposit",cash_deposit.getText().toString());
            jsonObject.put("excess_short",excess_short.getText().toString());

            JSONArray jsonArray=new JSONArray();
            List<ChittiSalesDetalis> p = mAdaptor.getValues();
            for(int i = 0; i < p.size(); i++){
                ChittiSalesDetalis s = p.get(i);
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("category_id",s.getCategory_id());
                jsonObject1.put("item_id",s.getItem_id());
                jsonObject1.put("item_name",s.getItem_name());
                // A blank amount is sent as "0", so the server always gets a number-like string.
                jsonObject1.put("amount",s.getAmount().equalsIgnoreCase("")?"0":s.getAmount());
                jsonArray.put(i,jsonObject1);
            }
            List<ChittiSalesDetalis> p1 = mAdaptor1.getValues();
            // Expense rows are placed after the sales rows: with 3 sales rows, i_count is 3 and
            // two expense rows land at indexes 3 and 4.
            int i_count=jsonArray.length();
            for(int i = 0; i < p1.size(); i++){
                ChittiSalesDetalis s = p1.get(i);
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("category_id",s.getCategory_id());
                jsonObject1.put("item_id",s.getItem_id());
                jsonObject1.put("item_name",s.getItem_name());
                jsonObject1.put("amount",s.getAmount().equalsIgnoreCase("")?"0":s.getAmount());
                jsonArray.put(i+i_count,jsonObject1);
            }
            jsonObject.put("details",jsonArray);
            String s=jsonObject.toString();

// The post is queued here, so each call of getjson sends one submission.
submitAll(s);


            Log.i("hhrdfddfff",s);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * Sends the whole sheet as a single form field, "details", that holds the JSON text.
     */
    public void submitAll(final String  details) {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, Global.Api_app_add_chitti,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("bchbshb", response);
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only a "success" status resets the form: the item panel hides,
                            // btn_submit returns, both lists detach and the four totals clear. The
                            // date, outlet and id stay as they were. Any other status leaves
                            // everything in place so the user can press submit again.
                            if(jsonObject.getString("status").equals("success")){
                                Toast.makeText(getApplicationContext(), "Saved succesfully" , Toast.LENGTH_LONG).show();
                                linear.setVisibility(View.GONE);
                                btn_submit.setVisibility(View.VISIBLE);
                                btn_submitSales.setVisibility(View.GONE);
                                rc2.setAdapter(null);
                                rcl.setAdapter(null);
                                total.getText().clear();
                                total_expense.getText().clear();
                                cash_deposit.getText().clear();
                                excess_short.getText().clear();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
                params.put("details", details);
                Log.i("ggggdg",params.toString());
                return params;
            }

        };

        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                1,
                1.0f));
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
    /**
     * Posts the saved sheet's id to Global.resend_chitti; the reply fills the form through
     * handleresponseResend.
     */
    private void resendData(final String id) {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                Global.resend_chitti
               ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleresponseResend(response);
                        Log.i("dffff",response);
                        pb.setVisibility(View.GONE);

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ActivityChittiForm.this, "Unable to connect to server.." , Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("id",id);
                Log.i("final_respoefrnse2",params.toString());
                return params;
            }

        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Expects an object holding a "details" array and the header keys total_sale, date,
     * outlet_name and outlet_id. Amounts are read with getDouble and turned into text, so an
     * amount of 250 is prefilled as "250.0".
     */
    private void handleresponseResend(String response) {
        input2.clear();
        try {
            JSONObject jsonObject1=new JSONObject(response);
            JSONArray jsonArray=jsonObject1.getJSONArray("details");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);

                if(jsonObject.getString("category_id").equalsIgnoreCase("3")) {
                    input2.add(new ChittiSalesDetalis(jsonObject.getString("category_id"),
                            jsonObject.getString("item_id"),
                            jsonObject.getString("item_name"),
                            "sales",
                            String.valueOf(jsonObject.getDouble("amount")),0,0));
                }
            }
            mAdaptor=new ChittisalesDetalisAdapter(input2,this);
            rcl.setAdapter(mAdaptor);

            handleresponseResend1(response);
            linear.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
            // The outlet is locked while a saved sheet is edited, but the date can still be
            // changed.
            outlet.setEnabled(false);

            // total_sale is read as a string and parsed; Math.round then drops the fraction, so
            // "1234.5" shows as 1235.
            double total_=Double.parseDouble(jsonObject1.getString("total_sale"));
            total.setText(String.valueOf(Math.round(total_)));
            date.setText(jsonObject1.getString("date"));
            date.setTag(jsonObject1.getString("date"));
            outlet.setText(jsonObject1.getString("outlet_name"));
            outlet.setTag(jsonObject1.getString("outlet_id"));
        }
        catch (JSONException e){
            // The expense list and its totals are still attempted when the sales part or a header
            // key fails.
            e.printStackTrace();
            handleresponseResend1(response);
        }
    }

    /**
     * Fills the expense list from the same "details" array and sets the three remaining totals.
     * The reply's keys map to fields as follows: total_expense goes to total_expense, total_cash
     * to cash_deposit, and excess to excess_short.
     */
    private void handleresponseResend1(String response) {
        input3.clear();
        try {
            JSONObject jsonObject1=new JSONObject(response);
            JSONArray jsonArray=jsonObject1.getJSONArray("details");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if(jsonObject.getString("category_id").equalsIgnoreCase("4")) {
                    input3.add(new ChittiSalesDetalis(jsonObject.getString("category_id"),
                            jsonObject.getString("item_id"),
                            jsonObject.getString("item_name"),
                            "expense",
                            String.valueOf(jsonObject.getDouble("amount")),0,0));
                }
            }
            mAdaptor1=new ChittisalesDetalisAdapter(input3,this);
            rc2.setAdapter(mAdaptor1);

            double total_expense1=Double.parseDouble(jsonObject1.getString("total_expense"));
            double cash_deposit1=Double.parseDouble(jsonObject1.getString("total_cash"));
            double excess_short1=Double.parseDouble(jsonObject1.getString("excess"));
            total_expense.setText(String.valueOf(Math.round(total_expense1)));
            cash_deposit.setText(String.valueOf(Math.round(cash_deposit1)));
            excess_short.setText(String.valueOf(Math.round(excess_short1)));
        }
        catch (JSONException e){
            e.printStackTrace();
            // The toast shows and the method stops only when one of the adapters was never built.
            // If both exist (for example, when a total key is missing after the lists were set),
            // the buttons below are still swapped.
            if(mAdaptor==null || mAdaptor1==null){
                Toast.makeText(getApplicationContext(), "Unable to load data" , Toast.LENGTH_LONG).show();
                return;
            }
        }
        btn_submit.setVisibility(View.GONE);
        btn_submitSales.setVisibility(View.VISIBLE);
    }
}
