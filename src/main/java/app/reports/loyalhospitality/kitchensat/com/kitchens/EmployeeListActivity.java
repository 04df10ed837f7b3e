/*
 * Shows the absent employees of one outlet on one day as a filterable list, lets the user mark
 * them for approval and can upload a photo for an employee. At startup it fetches the outlets and
 * builds one radio button per outlet, plus an "All" button whose tag holds every outlet id joined
 * by commas. Checking a button, picking a date or pressing search runs callBfore, which sends the
 * outlet tag and date to loadlist. handleResponse then turns the reply into VerifyCheckin rows in
 * the shared checkins list and shows them in a fresh adapter. The save action reads the approved
 * rows back from whichever adapter is showing, and the text filter swaps in that adapter.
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
import android.text.Editable;
import android.text.TextWatcher;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmployeeListAdapter;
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
 * The activity handles all of its button clicks itself in onClick, which switches on the clicked
 * view's id.
 */
public class EmployeeListActivity extends AppCompatActivity implements View.OnClickListener {
    Button search, checkin_checkout, verify_checkin;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    EmployeeListAdapter mAdapter;
    TextView back;

    /**
     * Progress overlay, shown while any network request is running and hidden in both its success
     * and error callbacks.
     */
    public RelativeLayout pb;
    LinearLayout lay_main;
    /**
     * Master list of rows from the latest loadlist reply; the search filter reads from it and
     * never changes it, so clearing the filter text brings back every row.
     */
    List<VerifyCheckin> checkins;
    String month;
    int year;

    /**
     * Holds the selected date as "yyyy-MM-dd" text; callBfore and handleResponse read the date
     * back from this label rather than from a separate field.
     */
    public Button choosedate;
    EditText search_filter;

    /**
     * Filled at runtime by addToOutlet2; each button's tag is the outlet id (or comma-joined id
     * list) that is sent as outlet_id.
     */
    RadioGroup list_grp_hub;

    EditText outlet_sel;
    FloatingActionButton save;

    /**
     * Preview of the picked photo; uploadImage reads the bytes it sends from this view's current
     * drawable.
     */
    ImageView upload_image;


    /**
     * Created in setImage and used by onActivityResult to hand back picker results.
     */
    ImagePicker imagePicker;

    Uri uri;


    /**
     * The order of steps matters: init must bind the views before the date label is set and before
     * populateOutlets starts the request whose reply fills list_grp_hub.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_list);
        init();


        // Defaulting the label to today's date means callBfore's check for the "Date" placeholder
        // passes at once, so the automatic load after the outlets arrive can proceed.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String datecurrent = formatter.format(date);
        choosedate.setText(datecurrent);
        populateOutlets();


        // This listener is attached before the outlet reply arrives, so when addToOutlet2 checks
        // the first button, a list load for "All" starts by itself.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        search_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Matching is case-insensitive and done by substring on either the name or the id:
            // typing "ab" keeps a row named "Abdul" and a row whose id is "LAB12". A new adapter
            // is built for every edit, so mAdapter then holds only the filtered rows.
            @Override
            public void afterTextChanged(Editable s) {
                List<VerifyCheckin> filterdNames = new ArrayList<>();
                //looping through existing elements
                for (VerifyCheckin s1 : checkins) {
                    //if the existing elements contains the search input
                    if (s1.getName().toLowerCase().contains(search_filter.getText().toString().toLowerCase()) || s1.getId().toLowerCase().contains(search_filter.getText().toString().toLowerCase())) {
                        //adding the element to filtered list
                        filterdNames.add(s1);
                    }
                }

                //showing the filtered list in a new adapter
                mAdapter = new EmployeeListAdapter(filterdNames);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up every view and wires its click listener to this activity; it must run before any
     * other method touches these fields.
     */
    private void init() {

        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);

        lay_main = (LinearLayout) findViewById(R.id.lay_main);
        pb = (RelativeLayout) findViewById(R.id.progress_main);


        checkins = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        // A vertical LinearLayoutManager, which makes the list scroll as one column.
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
        verify_checkin = (Button) findViewById(R.id.verify_checkin);
        checkin_checkout.setOnClickListener(this);
        verify_checkin.setOnClickListener(this);
        search_filter = (EditText) findViewById(R.id.search_filter);

        upload_image = (ImageView) findViewById(R.id.upload_image);

    }

    /**
     * Dispatches clicks by view id; each case is self-contained and ends with break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.choosedate:
                openDatePicker(choosedate, true);
                break;


            case R.id.outlet_sel:
                loadOutlets();
                break;


            // Only rows in the adapter currently shown are considered, so if a search filter is
            // active, approved rows that the filter hides are left out of the payload.
            case R.id.save:
                if (mAdapter == null) {
                    Toast.makeText(getApplicationContext(), "No user selected", Toast.LENGTH_LONG).show();
                    break;
                }
                List<VerifyCheckin> arraylist = mAdapter.getValues();
                int k = 0;
                // The outlet sent is the tag of the checked radio button, so "All" sends the
                // comma-joined id list rather than one id.
                RadioButton rb = (RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId());
                try {
                    // Builds a payload such as
                    // {"date":"yyyy-MM-dd","outlet":"3,7","employee_ids":["E1","E4"]} from the
                    // date label, the outlet tag and the ids of approved rows.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("date", choosedate.getText().toString());
                    jsonObject.put("outlet", rb.getTag().toString());

                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < arraylist.size(); j++) {
                        VerifyCheckin modelSpLevel = arraylist.get(j);
                        if (modelSpLevel.isApproved() != false) {
                            jsonArray.put(modelSpLevel.getId());
                            k++;
                        }
                    }

                    jsonObject.put("employee_ids", jsonArray);

                    // k counts the ids added, so if no row is approved, a toast is shown instead
                    // of the confirmation dialog.
                    if (k > 0) {
                        approve(jsonObject.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "No user selected", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case R.id.search:
                callBfore();

                break;

            // Opens the verification screen and finishes this one, so pressing back there does not
            // return here.
            case R.id.verify_checkin:

                Intent intent_r = new Intent(EmployeeListActivity.this, VerifyCheckInActivity.class);
                startActivity(intent_r);
                finish();
                break;
        }
    }

    /**
     * Takes the serialized payload built in onClick, writes it to the log and shows a confirmation
     * dialog built from a custom layout.
     */
    public void approve(String jsonObject) {

        Log.i("hgvbbbbbvg7777", jsonObject);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_poup_accept_apprvl);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setText("Do you want to approve All selected ?");


        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        LinearLayout linerReject = (LinearLayout) dialog.findViewById(R.id.linerReject);
        // The layout's reject row is hidden, leaving only the confirm and cancel buttons.
        linerReject.setVisibility(View.GONE);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Fetches the outlet list and builds the outlet radio buttons from it; the kitchens value sent
     * comes from the "userinfo" preferences and is empty if it was never stored.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);

        String URL = Global.base_url + "getKitchens/";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                List<ItemData> itemDatas2 = new ArrayList<>();
                int size = 0;
                String id_s = "";
                try {

                    // The reply must be a JSON array of objects with "id" and "name"; any other
                    // shape throws JSONException, no buttons are built and only the spinner is
                    // hidden.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        itemDatas2.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                        size = itemDatas2.size();
                        // Builds the id list with a trailing comma that the following check
                        // removes; for ids "3" and "7" it goes from "3,7," to "3,7".
                        id_s = id_s + jsonObject.getString("id") + ",";

                    }
                    if (id_s != null && id_s.length() > 0 && id_s.charAt(id_s.length() - 1) == ',') {
                        id_s = id_s.substring(0, id_s.length() - 1);
                    }
                    // The "All" entry goes in at index 0, so it becomes the first radio button and
                    // the one that addToOutlet2 checks by default.
                    itemDatas2.add(0, new ItemData(id_s, "All"));
                    if (itemDatas2.size() > 0) {
                        addToOutlet2(itemDatas2, size);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences sh = getApplicationContext().getSharedPreferences("userinfo", MODE_PRIVATE);
                String kitchens = sh.getString("kitchens", "");
                Map<String, String> params = new HashMap<String, String>();
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens);
                return params;
            }
        };

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Adds one styled radio button per outlet, in list order, and then checks the first one.
     */
    private void addToOutlet2(List<ItemData> itemDatas, int size) {

        for (int i = 0; i < itemDatas.size(); i++) {
            int width2 = list_grp_hub.getWidth();
            // Each button is given a base width of 50sp converted to pixels and a layout weight of
            // 1, so the buttons share any leftover width of the group equally.
            int width = Utililitis.spToPx(50f, getApplicationContext());
            RadioButton rb = new RadioButton(getApplicationContext());
            // A generated id is needed because callBfore and onClick find the checked button
            // through getCheckedRadioButtonId.
            rb.setId(View.generateViewId());
            rb.setText(itemDatas.get(i).getName());
            rb.setTag(itemDatas.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable leaves only the radio2 background, so each choice looks
            // like a tab rather than a radio circle.
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            rb.setLayoutParams(params);
            list_grp_hub.addView(rb);

        }
        // Checking child 0 fires the OnCheckedChangeListener set in onCreate, which leads to
        // callBfore and the first list load.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);
    }

    /**
     * Handles two sources: request code 14 with result code 14 is the outlet choice returned by
     * CustomSearchSpinner, while any RESULT_OK result is passed on to the image picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14 && resultCode == 14) {
            // The chosen id goes into the tag and the display name into the text, the same tag and
            // text split used by the radio buttons.
            outlet_sel.setTag(data.getStringExtra("result_id").toString());
            outlet_sel.setText(data.getStringExtra("result_value").toString());
        }
        if (resultCode == RESULT_OK) {
            Log.i("ertyu", "onActivityResult: ");
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }
    }

    /**
     * Opens a date picker that starts on today and allows no later date; the chosen date is
     * written to target and, when applyfilter is true, the list is reloaded.
     */
    private void openDatePicker(final Button target, boolean applyfilter) {
        Calendar c = Calendar.getInstance();
        final Calendar datec = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DATE);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at zero, so picking the fifth of March gives month 2,
                // which becomes 3 and is padded to "03", with day "05", giving year + "-03-05".
                month = month + 1;
                String mnth = month > 9 ? String.valueOf(month) : "0" + String.valueOf(month);
                String dat = dayOfMonth > 9 ? String.valueOf(dayOfMonth) : "0" + String.valueOf(dayOfMonth);

                String seldate = String.valueOf(year) + "-" + mnth + "-" + dat;
                target.setText(seldate);
                if (applyfilter)
                    callBfore();
            }
        }, cyear, cmonth, cday);
        datePickerDialog.getDatePicker().setMaxDate(datec.getTimeInMillis());
        datec.set(Calendar.DATE, 1);
        datePickerDialog.show();
    }

    /**
     * Checks the inputs before loading: an outlet button must be checked and the date label must
     * not still read "Date". Otherwise it shows a toast and sends no request.
     */
    public void callBfore() {
        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            Toast.makeText(getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("Date")) {
            Toast.makeText(getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        } else {
            RadioButton rb = (RadioButton) findViewById(list_grp_hub.getCheckedRadioButtonId());
            loadlist(rb.getTag().toString(), choosedate.getText().toString());
        }
    }

    /**
     * Fetches companies and opens CustomSearchSpinner for a choice; the result comes back through
     * onActivityResult with code 14 and fills outlet_sel.
     */
    public void loadOutlets() {
        pb.setVisibility(View.VISIBLE);

        String URL = Global.leave_approval;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);

                pb.setVisibility(View.GONE);
                List<ItemData> itemDatas2 = new ArrayList<>();

                String id_s = "";
                try {

                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Same comma-joining as populateOutlets, but built from company_id and
                        // company_name fields.
                        id_s = id_s + jsonObject.getString("company_id") + ",";
                        itemDatas2.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));
                    }
                    if (id_s != null && id_s.length() > 0 && id_s.charAt(id_s.length() - 1) == ',') {
                        id_s = id_s.substring(0, id_s.length() - 1);
                    }
                    itemDatas2.add(0, new ItemData(id_s, "All"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The picker is launched even if parsing failed. If the failure came before the
                // "All" entry was added, the list passed holds only the rows parsed so far.
                pb.setVisibility(View.GONE);
                Intent intent_filter = new Intent(getApplicationContext(), CustomSearchSpinner.class);
                intent_filter.putExtra("data_list", (Serializable) itemDatas2);
                intent_filter.putExtra("req_code", 14);
                intent_filter.putExtra("desc_text", "Outlet");
                startActivityForResult(intent_filter, 14);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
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

        // A 500000 ms timeout lets the request wait up to 500 seconds per attempt before Volley
        // retries it.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Clears the current rows and posts the outlet id (or id list) and date. The reply goes to
     * handleResponse; on failure, the list is hidden and lay_main is shown instead.
     */
    public void loadlist(final String outlet, String fromdate) {
        checkins.clear();
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/payrol/Api/get_absent_kcic_employees", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfg334rrdffgswe", response);

                pb.setVisibility(View.GONE);
                handleResponse(response, outlet);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // hide the progress dialog
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                lay_main.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", outlet);
                params.put("date", fromdate);


                Log.i("gbnbnb", params.toString());
                return params;
            }
        };

        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses the absent-employee array into VerifyCheckin rows, replacing checkins and installing
     * a new adapter. Clearing again here keeps rows from an earlier reply out of the list when two
     * requests overlap.
     */
    private void handleResponse(String response, String outlet) {
        checkins.clear();
        try {

            // Today and yesterday are formatted in the same pattern as the date label so they can
            // be compared as plain strings.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            String date = format.format(c.getTime());

            c.add(Calendar.DATE, -1);
            String datebeef = format.format(c.getTime());
            String checkin_remark, checkout_remark;
            if (date.equals(choosedate.getText().toString()) || datebeef.equals(choosedate.getText().toString())) {
                checkin_remark = "";
                checkout_remark = "";
            } else {
                checkin_remark = "";
                checkout_remark = "";
            }


            SharedPreferences sh = getSharedPreferences("userinfo", MODE_PRIVATE);
            String user_name = sh.getString("user_name", "");


            JSONArray FeedArray = new JSONArray(response);

            for (int i = 0; i < FeedArray.length(); i++) {
                JSONObject FeedObj = FeedArray.getJSONObject(i);

                String checkout;
                // The server sends a missing time either as the text "null" or as an all-zero
                // datetime; both become an empty string so rows show no time.
                if (FeedObj.getString("attendance_checkout").equals("null") || FeedObj.getString("attendance_checkout").equals("0000-00-00 00:00:00")) {

                    checkout = "";
                } else {
                    checkout = FeedObj.getString("attendance_checkout");
                }

                String checkin;
                if (FeedObj.getString("attendance_checkin").equals("null") || FeedObj.getString("attendance_checkin").equals("0000-00-00 00:00:00")) {

                    checkin = "";
                } else {
                    checkin = FeedObj.getString("attendance_checkin");
                }

                // Each row is built from the temp employee id, name and hub plus the cleaned
                // check-in and check-out times and the "name" field.
                VerifyCheckin userInfo = new VerifyCheckin(FeedObj.getString("temp_employee_id"), FeedObj.getString("temp_employee_name"), FeedObj.getString("temp_employee_hub"), false,
                        checkin, checkout,
                        FeedObj.getString("name"), true);
                checkins.add(userInfo);

            }

            // The adapter wraps the master list itself, so the filter starts from the full set and
            // any text in search_filter is not re-applied to the new rows.
            mAdapter = new EmployeeListAdapter(checkins);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("hgbh34dddg", e.getMessage());
        }


    }

    /**
     * Sends a multipart POST with the employee id as a form field and the current upload_image
     * picture as a JPEG part, then toasts on success.
     */
    private void uploadImage(String emp_id) {
        pb.setVisibility(View.VISIBLE);

        //our custom volley request
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://api.example/payrol/api/add_temp_employee_image",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        String resultResponse = new String(response.data);
                        Toast.makeText(getApplicationContext(), "Uploaded succesfully", Toast.LENGTH_LONG).show();

                        Log.i("hhhhhh", resultResponse);
                        pb.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null networkResponse means no HTTP reply; the timeout and
                        // no-connection cases get their own text.
                        NetworkResponse networkResponse = error.networkResponse;
                        String errorMessage = "Unknown error";
                        if (networkResponse == null) {
                            if (error.getClass().equals(TimeoutError.class)) {
                                errorMessage = "Request timeout";
                            } else if (error.getClass().equals(NoConnectionError.class)) {
                                errorMessage = "Failed to connect server";
                            }
                        } else {
                            String result = new String(networkResponse.data);
                            // The status-based text is set only after the body parses as JSON with
                            // "status" and "message"; a non-JSON 404 body leaves "Unknown error".
                            // That text only goes to the log, and the toast always shows the same
                            // fixed message.
                            try {
                                JSONObject response = new JSONObject(result);
                                String status = response.getString("status");
                                String message = response.getString("message");

                                Log.e("Error Status", status);
                                Log.e("Error Message", message);

                                if (networkResponse.statusCode == 404) {
                                    errorMessage = "Resource not found";
                                } else if (networkResponse.statusCode == 401) {
                                    errorMessage = message + " Please login again";
                                } else if (networkResponse.statusCode == 400) {
                                    errorMessage = message + " Check your inputs";
                                } else if (networkResponse.statusCode == 500) {
                                    errorMessage = message + " Something is getting wrong";
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("Error", errorMessage);
                        pb.setVisibility(View.GONE);
                        error.printStackTrace();
                        Toast.makeText(EmployeeListActivity.this, "Unable to connect to server", Toast.LENGTH_SHORT).show();
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                //add string parameters, in case you required
                params.put("employee_id", emp_id);
                return params;
            }

            /*
             * Sends the image named after the current date and the user id
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                Calendar c = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                String date = format.format(c.getTime());
                SharedPreferences sh = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = sh.getString("user_id", "");

                params.put("employee_image", new DataPart(date + "_" + user_id + ".jpg", AppHelper.getFileDataFromDrawable(EmployeeListActivity.this, upload_image.getDrawable()), "image/jpeg"));

                Log.i("image", "getByteData:" + params);
                return params;
            }
        };


        // A timeout value of 0 with one retry is passed to Volley's DefaultRetryPolicy instead of
        // its default values.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding the request to volley
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Starts the pick flow for one employee: the picker result arrives through onActivityResult,
     * and onImagePicked then shows the image, keeps its Uri and uploads it for emp_id.
     */
    public void setImage(final String emp_id) {
        imagePicker = new ImagePicker(this, null, new OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri imageUri) {
                upload_image.setImageURI(imageUri);
                uri = imageUri;
                uploadImage(emp_id);
            }
        });
        // Passing true includes camera apps as well as gallery choices in the picker.
        imagePicker.choosePicture(true /*show camera intents*/);
        // The crop is set to a 1024 by 1080 aspect ratio.
        imagePicker.setWithImageCrop(
                1024, //aspect ratio x
                1080  //aspect ratio y
        );
    }

}
