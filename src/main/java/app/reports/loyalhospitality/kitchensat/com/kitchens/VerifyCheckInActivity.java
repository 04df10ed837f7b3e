/*
 * Lets a user choose an outlet and a date, fetch the employee attendance records awaiting approval
 * for that pair, show them in a list, and collect the ones marked approved. On creation it
 * requests the kitchens list and builds one radio button per kitchen, plus a leading "All" button
 * whose tag joins every kitchen id with commas. Checking a button, picking a date or pressing
 * search all go through callBfore to loadlist. loadlist stamps each request with a sequence
 * number, so only the newest response refills the shared input2 list and installs a new adapter.
 * Save gathers the approved row ids into JSON and hands them to approve, which shows a
 * confirmation dialog. A second outlet path opens a searchable list screen with request code 14,
 * and an image path uploads a picked picture for one employee.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.VerifyCheckinAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.VerifyCheckin;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.AppHelper;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleyMultipartRequest;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.myhexaville.smartimagepicker.OnImagePickedListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one switch in onClick serves every view that init
 * registers with this: back, check-in/out, search, the outlet field, save and the date button.
 */
public class VerifyCheckInActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rows of the current attendance list. Each loadlist call clears it, handleResponse refills
     * it, and the same list is then handed to a new adapter.
     */
    List<VerifyCheckin> input2;
    /**
     * Stays null until the first successful list load. The save branch checks it, so pressing save
     * before any list exists shows a toast instead of reading from a missing adapter.
     */
    private VerifyCheckinAdapter mAdapter;
    /**
     * Progress overlay. It is made visible when each network call starts and hidden in that call's
     * response or error path.
     */
    public RelativeLayout pb;

    EditText outlet_sel;
    RadioGroup list_grp_hub;

    TextView back;
    Button checkin_checkout;
    LinearLayout lay_main;
    Button search;
    public Button choosedate;
    FloatingActionButton save;
    String month;
    int year;
    Uri uri;
    ImagePicker imagePicker;
    ImageView upload_image;
    /**
     * Raised by one on each loadlist call. Each response compares it with the value it captured,
     * so an older request that finishes late is ignored. Example: search A takes 1 and search B
     * takes 2; if A's reply arrives after B was sent, 1 != 2 and A's reply is dropped.
     */
    private int listRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_checkin);
        // Must run before the lines below, because they use choosedate and list_grp_hub, which are
        // only assigned here.
        init();
        Date todayDate = new Date();

        // Uses the same yyyy-MM-dd pattern that openDatePicker writes, so handleResponse can
        // compare the button text with dates it formats the same way.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String thisDate = sdf.format(todayDate);

        choosedate.setText(thisDate);
        // Asynchronous: the radio buttons appear only when the server replies, after onCreate has
        // returned.
        populateOutlets();
        // Registered before the buttons exist. When addToOutlet2 later checks the first button,
        // this listener fires, so the first list loads without a tap. Every later change of outlet
        // reloads the list as well.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });
    }


    private void init() {
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        // The layout manager is built from the application context rather than the activity.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        outlet_sel = (EditText) findViewById(R.id.outlet_sel);
        outlet_sel.setOnClickListener(this);

        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);
        choosedate = (Button) findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);


        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        save = (FloatingActionButton) findViewById(R.id.save);
        save.setOnClickListener(this);
        checkin_checkout = (Button) findViewById(R.id.checkin_checkout);
        checkin_checkout.setOnClickListener(this);
        upload_image = (ImageView) findViewById(R.id.upload_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.checkin_checkout:
                // Opens the employee list screen and finishes this one, so pressing back there
                // does not return here.
                startActivity(new Intent(this,EmployeeListActivity.class));
                finish();
                break;


            case R.id.search:
                callBfore();
                break;
            case R.id.outlet_sel:
                loadOutlets();
                break;
            case R.id.save:
                if (mAdapter == null) {
                    Toast.makeText(getApplicationContext(),"No user selected",Toast.LENGTH_LONG).show();
                    break;
                }
                // Rows currently held by the adapter. Only those whose isApproved returns true are
                // sent.
                List<VerifyCheckin> stList = mAdapter.getValues();
                //approve

                RadioButton outletsel = ((RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId()));
                // Counts the ids added below, so an empty selection shows a toast instead of
                // opening the approval dialog.
                int countsel = 0;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("date", choosedate.getText().toString());
                    // The tag of the checked button. For the "All" button this is the comma-joined
                    // string of every kitchen id, not a single id.
                    jsonObject.put("outlet", outletsel.getTag().toString());
                    JSONArray jsonArray = new JSONArray();
                    for(VerifyCheckin ss:stList)
                    {
                        if(ss.isApproved())
                        {
                            jsonArray.put(ss.getId());
                            countsel++;
                        }
                    }
                    // The resulting shape is
                    // {"date":"yyyy-MM-dd","outlet":"<tag>","employee_ids":[id,...]}, with one
                    // array entry per approved row.
                    jsonObject.put("employee_ids", jsonArray);
                    if(countsel>0)
                    {
                        this.approve(jsonObject.toString());
                    }
                    else{

                        Toast.makeText(getApplicationContext(),"No user selected",Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.choosedate:
                openDatePicker(choosedate, true);
                break;
        }
    }

    /**
     * Builds a title-less dialog from the approval layout and sets its message. Both of its
     * buttons only dismiss it, and the JSON argument is only written to the log here.
     */
    public void approve(String jsonObject) {
        Log.i("hgvbbbbbvg7777", jsonObject);
        final Dialog dialoga = new Dialog(VerifyCheckInActivity.this);
        dialoga.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoga.setContentView(R.layout.activity_poup_accept_apprvl);
        TextView msg = (TextView) dialoga.findViewById(R.id.msg);
        msg.setText("Do you want to approve All selected ?");
        Button filterok = (Button) dialoga.findViewById(R.id.filter_ok);
        LinearLayout reject = (LinearLayout) dialoga.findViewById(R.id.linerReject);
        // Hides the reject section, so only confirm and cancel are offered.
        reject.setVisibility(View.GONE);
        filterok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialoga.dismiss();


            }
        });

        Button cancel = (Button) dialoga.findViewById(R.id.filter_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialoga.dismiss();
            }
        });
        dialoga.show();


        return;
    }

    /**
     * POSTs the "kitchens" value stored in the userinfo preferences and expects a JSON array of
     * objects with "id" and "name" fields. It turns them into radio buttons through addToOutlet2.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());

                        List<ItemData> list = new ArrayList<>();
                        try {
                            JSONArray jsonarr = new JSONArray(response);
                            String result = "";
                            // Ends as the number of kitchens from the server, counted before the
                            // "All" row is inserted at index 0.
                            int siz = 0;
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject one = jsonarr.getJSONObject(i);
                                list.add(new ItemData(one.getString("id"), one.getString("name")));
                                siz = list.size();
                                result += one.getString("id") + ",";
                            }
                            // Drops the trailing comma left by the loop. Example: ids 3 and 5 give
                            // "3,5," and then "3,5". An empty array leaves result as "", so the
                            // "All" tag is empty.
                            if (result != null && (result.length() > 0 && result.charAt(result.length() - 1) == ',')) {
                                result = result.substring(0, result.length() - 1);
                            }
                            // Placing "All" at index 0 makes it the first radio button, and
                            // therefore the one checked by default.
                            list.add(0, new ItemData(result, "All"));


                            if (list.size() > 0) {
                                addToOutlet2(list, siz);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Runs whether parsing succeeded or the JSONException was caught and
                        // logged, so the spinner never stays up after a reply.
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                SharedPreferences userinfo = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                // An empty string is sent when the preference was never stored.
                String kitchens = userinfo.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };
        // The request goes on the app-wide Volley queue from VolleySingleton; the callbacks run on
        // the main thread.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one styled radio button per entry, in list order, then checks the first child of the
     * group.
     */
    private void addToOutlet2(List<ItemData> outlets, int size) {
        for (int i = 0; i < outlets.size(); i++) {
            int widthfull = list_grp_hub.getWidth();
            float incmwidth = 50;
            // Each button's width is 50sp converted to pixels, with layout weight 1, so the
            // buttons share any spare width in the group.
            int fulldynamicwdth = Utililitis.spToPx(incmwidth, getApplicationContext());

            // A generated unique id lets getCheckedRadioButtonId and findViewById find this button
            // again in callBfore and in the save branch.
            int n = View.generateViewId();
            RadioButton rdbbtn = new RadioButton(getApplicationContext());
            rdbbtn.setId(n);
            rdbbtn.setText(outlets.get(i).getName());

            // The tag carries the kitchen id (or the joined ids for "All"). This is the value
            // later sent as the outlet.
            rdbbtn.setTag(outlets.get(i).getId());
            rdbbtn.setBackgroundResource(R.drawable.radio2);
            rdbbtn.setTextColor(Color.parseColor("#000000"));

            rdbbtn.setTypeface(rdbbtn.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable hides the radio circle. The radio2 background shows the
            // checked state instead.
            rdbbtn.setButtonDrawable(null);
            rdbbtn.setPadding(10, 5, 10, 5);
            rdbbtn.setGravity(Gravity.CENTER);
            rdbbtn.setLayoutParams(new LinearLayout.LayoutParams(fulldynamicwdth, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            list_grp_hub.addView(rdbbtn);
        }
        // Child 0 is the "All" button, provided the group had no children before this call.
        // Checking it triggers the group listener and so loads the list.
        RadioButton ss = (RadioButton) list_grp_hub.getChildAt(0);
        ss.setChecked(true);
    }

    /**
     * Request and result code 14 come from the list screen started in loadOutlets; that result
     * fills the outlet field. Results with RESULT_OK are forwarded to the image picker.
     */
    @Override
    public void onActivityResult(int input2, int resultCode, Intent data) {
        if (input2 == 14 && resultCode == 14) {
            // The list screen returns the chosen id in "result_id" (kept as the tag) and the shown
            // name in "result_value".
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
        if (resultCode == RESULT_OK) {
            Log.i("ertyu", "onActivityResult: ");
            imagePicker.handleActivityResult(resultCode, input2, data);
        }
    }

    /**
     * Opens a date picker set to today. It writes the picked date to date_btn as yyyy-MM-dd and,
     * when applyfilter is true, reloads the list.
     */
    private void openDatePicker(final Button date_btn, final boolean applyfilter) {
        Calendar c = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months are 0-based. Example: 5 March arrives as m=2 and d=5, becomes
                // m=3, and is padded to "03" and "05", giving "y-03-05".
                m += 1;
                String truemonth = "";
                if (m > 9) {
                    truemonth = String.valueOf(m);
                } else {
                    truemonth = "0" + String.valueOf(m);
                }
                String trueday = "";
                if (d > 9) {
                    trueday = String.valueOf(d);
                } else {
                    trueday = "0" + String.valueOf(d);
                }
                String finaldate = String.valueOf(y) + "-" +
                        truemonth + "-" +
                        trueday;
                date_btn.setText(finaldate);
                if (applyfilter) {
                    callBfore();
                }

            }
        }, year, month, day);
        // Caps the picker at the current moment, so future dates cannot be chosen.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        dialog.show();
    }

    /**
     * Reloads the list only when an outlet button is checked and the date button holds a real
     * date. Otherwise it shows a toast naming the missing input.
     */
    public void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("From")) {
            Toast.makeText(getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        } else {
            // Reads the tag of the checked button, which may be a single id or the comma-joined
            // "All" ids.
            String outletid = ((RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId())).getTag().toString();
            loadlist(outletid, choosedate.getText().toString());

        }
    }


    /**
     * POSTs with no parameters to the leave-approval endpoint and maps each
     * company_id/company_name into an ItemData, with a leading "All" entry joining every id. It
     * then opens CustomSearchSpinner with request code 14. The screen opens even when parsing
     * failed, holding whatever entries were read before the error.
     */
    public void loadOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        // This local list shadows the input2 field, so the attendance rows are
                        // left untouched.
                        List<ItemData> input2 = new ArrayList<ItemData>();
                        try {
                            JSONArray jsonarr = new JSONArray(response);
                            String finalstring = "";
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject one = jsonarr.getJSONObject(i);
                                finalstring += one.getString("company_id") + ",";
                                input2.add(new ItemData(one.getString("company_id"), one.getString("company_name")));

                            }
                            if(finalstring!=null && (finalstring.length()>0
                                    && finalstring.charAt(finalstring.length()-1)==',')) {
                                finalstring = finalstring.substring(0, finalstring.length() - 1);
                            }
                            input2.add(0,new ItemData(finalstring,"All"));

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        pb.setVisibility(View.GONE);
                        Intent data = new Intent(getApplicationContext(), CustomSearchSpinner.class);
                        // ArrayList is Serializable, which is what the cast and putExtra need.
                        data.putExtra("data_list", (Serializable) input2);
                        data.putExtra("req_code", 14);
                        data.putExtra("desc_text", "Outlet");
                        startActivityForResult(data, 14);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // A 500000 ms socket timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }


    /**
     * Fetches the attendance rows for one outlet id (or a comma list) and one date. handleResponse
     * builds the list only if no newer loadlist call has started since.
     */
    public void loadlist(String kitchen_id,String check_date) {
        // Emptied before the request is sent, so rows from the previous outlet or date are not
        // kept.
        input2.clear();
        final String outlet=kitchen_id;
        // The request number captured by this call's response listener.
        final int seq = ++listRequestSeq;
        pb.setVisibility(View.VISIBLE);
        String url = "https://api.example/payrol/Api/get_employee_attendance_for_approve";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfgdffgswe", response);
                        // A stale reply returns without touching the progress overlay or the list,
                        // because the newer request still owns both.
                        if (seq != listRequestSeq) {
                            return;
                        }
                        pb.setVisibility(View.GONE);
                        handleResponse(response,outlet);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        // On failure the main layout is shown and the list is hidden.
                        lay_main.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // kitchen_id is sent exactly as given, so the "All" choice sends the comma-joined
                // ids in a single field.
                params.put("attendance_outlet", kitchen_id);
                params.put("attendance_date", check_date);
                Log.i("gbnbnb", params.toString());
                return params;

            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }



    /**
     * Parses the attendance array into VerifyCheckin rows and replaces the adapter. A
     * JSONException leaves any rows parsed before it in input2, sets no new adapter, and shows a
     * toast.
     */
    private void handleResponse(String response,String outlet) {
        input2.clear();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            String thisdate = sdf.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, -1);
            // Today and yesterday, both in the date button's format, which the checks below
            // compare against the button text.
            String pastDate = sdf.format(c.getTime());
            boolean isToday = false, isBkDate = false;
            if (thisdate.equals(choosedate.getText().toString())) {
                isToday = true;
            } else if (pastDate.equals(choosedate.getText().toString())) {
                isBkDate = true;
            }
            SharedPreferences prefs_user = getSharedPreferences("userinfo", MODE_PRIVATE);
            boolean isadmin = prefs_user.getString("user_name", "").equals("admin@mail.example");
            JSONArray jsonarr = new JSONArray(response);
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject one = jsonarr.getJSONObject(i);
                // Each row gets the employee id, name and hub, starts with approved set to false,
                // and has a check-in time, a check-out time, the "name" field and a true flag.
                // org.json returns the text "null" for a JSON null, so a missing check-out becomes
                // "".
                input2.add(new VerifyCheckin(one.getString("attendance_employee_id"),
                        one.getString("temp_employee_name"),
                        one.getString("temp_employee_hub"),
                        false,
                        one.getString("attendance_checkin"),
                        one.getString("attendance_checkout").equals("null") ? "" :
                                one.getString("attendance_checkout"),
                        one.getString("name"),true));
                Log.i("hgbhdddg", one.getString("temp_employee_name"));
            }

            // A fresh adapter on every load means save reads only the rows from the latest
            // successful response.
            mAdapter = new VerifyCheckinAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            Log.i("hgbhdddg", jSONException.getMessage());
            Toast.makeText(getApplicationContext(), "Unable to load employee list", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Sends the current contents of upload_image as a multipart JPEG together with the employee
     * id, then toasts success or a message built from the error.
     */
    private void uploadImage(String emp_id){
        pb.setVisibility(View.VISIBLE);
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                "https://api.example/payrol/api/add_temp_employee_image",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        Toast.makeText(getApplicationContext(), "Uploaded succesfully", Toast.LENGTH_LONG).show();

                        Log.i("hhhhhh",resultResponse);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = "Unknown error";
                        // With no HTTP response, the error is classified by exact class, so
                        // TimeoutError and NoConnectionError get their own texts and any other
                        // class keeps "Unknown error".
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            // Expects a JSON body with "status" and "message". A non-JSON body, or
                            // a status code other than 404, 401, 400 or 500, leaves the message as
                            // "Unknown error".
                            String result = new String(error.networkResponse.data);
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (error.networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                } else if (error.networkResponse.statusCode == 401) {
                                    errorMessage = message+" Please login again";
                                } else if (error.networkResponse.statusCode == 400) {
                                    errorMessage = message+" Check your inputs";
                                } else if (error.networkResponse.statusCode == 500) {
                                    errorMessage = message+" Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("Error", errorMessage);
                        pb.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(VerifyCheckInActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // emp_id is captured from the enclosing call, so it must be effectively final, as
                // it is here.
                params.put("employee_id", emp_id);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // get bitmap data from ImageView
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                // The part's file name is the 8-digit date, an underscore, the stored user id and
                // ".jpg". For user id 42 that is the date followed by "_42.jpg".
                String formattedDate = df.format(calendar.getTime());
                SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);

                String userid = userinfo.getString("user_id", "");

                // The bytes come from the ImageView's current drawable, so the picked image must
                // already be set on upload_image when Volley builds the request body.
                params.put("employee_image", new DataPart(formattedDate + "_" + userid + ".jpg", AppHelper.getFileDataFromDrawable(VerifyCheckInActivity.this, upload_image.getDrawable()), "image/jpeg"));
                Log.i("image", "getByteData:" + params);

                return params;
            }
        };
        // A timeout of 0 with Volley's default retry count and backoff multiplier.
        multipartRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        0,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding request to queue

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(multipartRequest);
    }

    /**
     * Creates a picker whose callback shows the chosen image, stores its Uri and uploads it for
     * emp_id. It then starts picking, with a crop size of 1024 by 1080.
     */
    public void setImage(String emp_id) {
        imagePicker = new ImagePicker(this, null, new OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                // Must come before uploadImage, because getByteData reads the image from
                // upload_image's drawable.
                upload_image.setImageURI(imageUri);
                uri = imageUri;
                uploadImage(emp_id);
            }
        });
        imagePicker.choosePicture(true);
        imagePicker.setWithImageCrop(1024, 1080);
    }

}
