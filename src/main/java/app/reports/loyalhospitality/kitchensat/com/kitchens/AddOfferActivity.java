/*
 * Builds a takeaway discount offer form and sends it to the server, either as a new offer or, when
 * started with an offerId extra, as changes to an offer it first loads. Outlets, brands and dish
 * categories are chosen in separate picker activities. Each picker is fed by a POST whose answer
 * is turned into ItemData2 rows, and its choice comes back through onActivityResult into the
 * field's view tag and a JSON id array in outletJson, brandJson or dishJson. Radio groups and
 * check boxes copy their choices into string fields through listeners, and validation() reads
 * those fields and the inputs before it calls submit() or updateOffer(). The brand picker needs an
 * outlet tag and the dish picker needs a brand tag, because each request sends the earlier
 * selection.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.AddBrandListAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackableForDishNew;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackableNew;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandList;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOfferActivity extends AppCompatActivity implements View.OnClickListener {
    RadioButton selectedRadioButton;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcl;
    AddBrandListAdapter mAdaptor;
    /**
     * full_day and limitedhours are the time-of-day choices, and flat_amount and with_cab are the
     * flat-or-capped choices. getData() checks them directly when it loads an offer for editing.
     */
    RadioButton full_day, limitedhours, flat_amount, with_cab;
    RadioGroup flat_status;
    GridLayout outlet_to, brand_to, dish_to;
    CheckBox chpickup, chwalkin;
    List<BrandList> input2;
    /**
     * In outlet, brand and dishCategory the visible text is the display name, and the tag is the
     * selected id string that is sent to the server. For the time and date fields the tag mirrors
     * what the pickers wrote. The code treats an empty tag as "nothing selected".
     */
    EditText outlet, toDate, fromDate, discount, orderAmount, fromTime, toTime, dishCategory, orderMaxAmount, brand;
    RadioGroup status, time, applicable;
    Button add_new_brand, add_new_dish, add_new_out, submit, update;
    /**
     * list is cleared before a dish-category load and in getData(), but no code here adds rows to
     * it. Its size is only logged, read through getInstance().
     */
    public ArrayList<ItemData> list = new ArrayList<>();
    /**
     * list1 holds the dish-category rows for the dish picker. No data_list extra is attached for
     * that picker, so the rows reach it only through this public field and the static
     * getInstance().
     */
    public ArrayList<ItemData2> list1 = new ArrayList<>();
    CheckBox chfirstOrder;
    RelativeLayout pb;
    /**
     * These strings carry UI state between the listeners, validation() and the request builders.
     * selectedTime is "limited hours", with a space, only while the limited-hours radio is
     * checked. applicableType is "pickup" only while pickup is chosen. perc_amount is "percentage"
     * or "amount". flat_selected is "flat" or "cap". The three *Json fields hold the last picker
     * result as a JSON array string and are empty until a picker returns. offerId stays empty in
     * create mode. applicable_type is the pickup/walk-in value used when updating.
     */
    String selectedTime = "", applicableType = "", perc_amount = "percentage", flat_selected = "flat", outletJson = "", brandJson = "", dishJson = "", offerId = "",
            applicable_type = "";
    /**
     * linearTime wraps the from/to time inputs and is shown only for limited hours.
     */
    LinearLayout linearTime, lll;
    ImageButton back;

    /**
     * Points at the live screen so other classes can reach list and list1 through getInstance().
     * onDestroy() clears it.
     */
    private static AddOfferActivity instance;


    /**
     * Publishes this instance, wires the views, and switches to edit mode when an offerId extra is
     * present. In edit mode it starts the offer load and shows the update button in place of
     * submit, so validation() later routes to updateOffer() because offerId is no longer empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_promos);
        // Must be set before any picker can open, because the dish picker reaches list1 through
        // getInstance().
        instance = this;
        init();
        if (getIntent().getStringExtra("offerId") != null) {
            offerId = getIntent().getStringExtra("offerId");
            getData();
            submit.setVisibility(View.GONE);
            update.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up every view, attaches this activity as the click listener, and installs the
     * listeners that keep the state strings in step with the radio groups and check boxes. It must
     * run before getData(), whose response writes into these same views.
     */
    public void init() {
        outlet_to = findViewById(R.id.outlet_to);
        input2 = new ArrayList<>();
        outlet = findViewById(R.id.outlet);
        discount = findViewById(R.id.discount);
        orderAmount = findViewById(R.id.orderAmount);
        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);
        applicable = findViewById(R.id.applicable);
        chfirstOrder = findViewById(R.id.chfirstOrder);
        pb = findViewById(R.id.pb);
        submit = findViewById(R.id.submit);
        back = findViewById(R.id.back);
        fromTime = findViewById(R.id.fromTime);
        toTime = findViewById(R.id.toTime);
        linearTime = findViewById(R.id.linearTime);
        time = findViewById(R.id.time);
        dishCategory = findViewById(R.id.dishCategory);
        rcl = findViewById(R.id.rcl);
        // A vertical linear layout for the rcl list. This code never sets an adapter on it.
        layoutManager = new LinearLayoutManager(this);
        lll = findViewById(R.id.lll);
        add_new_out = findViewById(R.id.add_new_out);
        add_new_out.setOnClickListener(this);
        brand_to = findViewById(R.id.brand_to);
        add_new_brand = findViewById(R.id.add_new_brand);
        status = findViewById(R.id.status);
        time = findViewById(R.id.time);
        applicable = findViewById(R.id.applicable);
        dish_to = findViewById(R.id.dish_to);
        add_new_dish = findViewById(R.id.add_new_dish);
        orderMaxAmount = findViewById(R.id.orderMaxAmount);
        brand = findViewById(R.id.brand);
        flat_status = findViewById(R.id.flat_status);
        full_day = findViewById(R.id.full_day);
        limitedhours = findViewById(R.id.limitedhours);
        update = findViewById(R.id.update);
        flat_amount = findViewById(R.id.flat_amount);
        with_cab = findViewById(R.id.with_cab);
        update.setOnClickListener(this);
        brand.setOnClickListener(this);
        rcl.setLayoutManager(layoutManager);
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
        fromTime.setOnClickListener(this);
        toTime.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        outlet.setOnClickListener(this);
        dishCategory.setOnClickListener(this);
        add_new_brand.setOnClickListener(this);
        add_new_dish.setOnClickListener(this);
        chwalkin = findViewById(R.id.chwalkin);
        chpickup = findViewById(R.id.chpickup);
        // The time group decides on the checked button's tag, not its label. The tag
        // "limited_hours" shows the time inputs and sets selectedTime to "limited hours", the
        // exact string validation() compares against. Any other choice hides the inputs and
        // empties selectedTime.
        time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getTag().toString().equalsIgnoreCase("limited_hours")) {
                    linearTime.setVisibility(View.VISIBLE);
                    selectedTime = "limited hours";
                } else {
                    linearTime.setVisibility(View.GONE);
                    selectedTime = "";
                }

            }
        });
        // The applicable group and the pickup check box below both write applicableType and the
        // first-order box's visibility. Whichever fired last wins.
        applicable.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getTag().toString().equalsIgnoreCase("pickup")) {
                    chfirstOrder.setVisibility(View.VISIBLE);
                    applicableType = "pickup";
                } else {
                    chfirstOrder.setVisibility(View.GONE);
                    applicableType = "";
                }

            }
        });

        // Checking pickup shows the first-order box and sets applicableType to "pickup".
        // Unchecking hides the box and empties applicableType. validation() demands a checked
        // first-order box only while applicableType is "pickup".
        chpickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    chfirstOrder.setVisibility(View.VISIBLE);
                    applicableType = "pickup";
                } else {
                    chfirstOrder.setVisibility(View.GONE);
                    applicableType = "";
                }
            }
        });

        // This group is matched on the button's visible text, so changing the label "Percentage of
        // bill" in the layout would send "amount" for both buttons. Picking the amount option also
        // hides the first-order box, which drops applicable_to_first_order from the request.
        status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getText().toString().equalsIgnoreCase("Percentage of bill")) {
                    perc_amount = "percentage";
                } else {
                    chfirstOrder.setVisibility(View.GONE);
                    perc_amount = "amount";
                }
            }
        });

        // A tag of "flat" stores "flat"; any other tag stores "cap". validation() reads the
        // checked button's tag itself, compares it to "with_cap", and does not use flat_selected.
        flat_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb.getTag().toString().equalsIgnoreCase("flat")) {
                    flat_selected = "flat";
                } else {
                    flat_selected = "cap";
                }
            }
        });
    }

    /**
     * Routes each registered click. The brand and dish fields check the earlier selection's tag
     * first, so their pickers open only in order: outlet, then brand, then dish category. Submit
     * and update share validation(), which chooses between create and update from offerId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.brand:
                // An empty outlet tag means no outlet has been chosen yet. Brands are loaded per
                // outlet, so the brand request would have nothing to send.
                if (outlet.getTag().toString().equals("")) {
                    Toast.makeText(this, "Select Outlet", Toast.LENGTH_SHORT).show();
                } else {
                    getBrands1();
                }
                break;
            case R.id.dishCategory:
                if (brand.getTag().toString().equals("")) {
                    Toast.makeText(this, "Select Brand", Toast.LENGTH_SHORT).show();
                } else {
                    populatedishCategory1();
                }
                break;
            case R.id.fromDate:
                // The from date uses openDatePicker1, which blocks past days. The to date uses
                // openDatePicker, which has no lower bound.
                openDatePicker1(fromDate);
                break;
            case R.id.fromTime:
                openTimePicker(fromTime);
                break;
            case R.id.outlet:
                populateOutlet();
                break;
            case R.id.submit:
                validation();
                break;
            case R.id.toDate:
                openDatePicker(toDate);
                break;
            case R.id.toTime:
                openTimePicker(toTime);
                break;
            case R.id.update:
                validation();
                break;
        }
    }

    /**
     * Opens a 24-hour time dialog that starts at the current time and writes the choice into both
     * the text and the tag of the given field. The request builders read the tag, and validation()
     * reads the text.
     */
    private void openTimePicker(final EditText button) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePicker = new TimePickerDialog(AddOfferActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Neither part is zero-padded. Hour 9 and minute 5 produce "9:5", and hour 14 and
                // minute 30 produce "14:30".
                button.setText(selectedHour + ":" + selectedMinute);
                button.setTag(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);
        timePicker.setTitle("Select Time");
        timePicker.show();

    }

    /**
     * Opens a date dialog that starts on today, with no minimum, and writes the result into the
     * field's text and tag as year-month-day.
     */
    private void openDatePicker(final EditText to) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog datePickerDialog = new DatePickerDialog(AddOfferActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String s, s1;
                // DatePicker months are zero-based, so index 0 becomes month 1 before formatting.
                monthOfYear = monthOfYear + 1;
                // Only the month is padded to two digits. Month 3 becomes "03" and month 11 stays
                // "11".
                s = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                // The day is appended unpadded. Year Y, month index 2 and day 7 give "Y-03-7",
                // while day 21 gives "Y-03-21".
                s1 = String.valueOf(year) + "-" + s + "-" + String.valueOf(dayOfMonth);
                to.setText(s1);
                to.setTag(s1);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Same as openDatePicker, except that the dialog's minimum date is the current moment, so the
     * from date cannot be set to an earlier day.
     */
    private void openDatePicker1(final EditText from) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddOfferActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String s, s1;
                monthOfYear = monthOfYear + 1;
                s = monthOfYear > 9 ? String.valueOf(monthOfYear) : "0" + String.valueOf(monthOfYear);
                s1 = String.valueOf(year) + "-" + s + "-" + String.valueOf(dayOfMonth);
                from.setText(s1);
                from.setTag(s1);
            }
        }, year, month, day);
        // setMinDate takes epoch milliseconds. Passing the current time disables every day before
        // today.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * POSTs the stored user_id and opens the outlet picker with the returned outlets. Outlets
     * whose ids are in outletJson are pre-checked. The picker is started with request code 4, and
     * onActivityResult takes the outlet branch on result code 4.
     */
    private void populateOutlet() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/discount_all_dishes", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData2> outlets = new ArrayList<>();
                JSONArray jarr = null;
                try {
                    // Outlets come inside an "outlets" array of the response object. Each element
                    // must have string-readable "id" and "name".
                    jarr = new JSONObject(response).getJSONArray("outlets");
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject job = jarr.getJSONObject(i);
                        // The third ItemData2 argument is the checked flag. On a first open
                        // outletJson is empty, so checkIsAssignedBrand returns false and nothing
                        // is pre-checked.
                        outlets.add(new ItemData2(job.getString("id"), job.getString("name"), checkIsAssignedBrand(job.getString("id"), outletJson)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                // The outlet list goes to the picker as a Serializable extra. The casts require
                // ItemData2 and the ArrayList holding it to be serializable.
                Intent intent = new Intent(AddOfferActivity.this, CustomSearchSpinnerChackableNew.class);
                intent.putExtra("data_list", (Serializable) outlets);
                intent.putExtra("req_code", 4);
                intent.putExtra("desc_text", "Outlet");
                startActivityForResult(intent, 4);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            // Volley calls this when it builds the request body. The user_id is read from the
            // "userinfo" preferences at that moment and defaults to an empty string when it is
            // absent.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = shared.getString("user_id", "");
                params.put("user_id", user_id);
                Log.i("bcbggg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Reports whether id is an element of the JSON array string json. Elements are compared as
     * strings, so a numeric 7 in the array matches "7". For json ["3","7"], id "7" gives true and
     * "5" gives false. An empty or malformed string throws JSONException, and a null string is
     * caught as well; both end in false, which is the "not yet chosen" state.
     */
    private boolean checkIsAssignedBrand(String outletId, String outletJson) {
        boolean found = false;
        try {
            JSONArray jsonArray = new JSONArray(outletJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Stops at the first match, so duplicate ids in the array do not change the
                // result.
                if (jsonArray.getString(i).equals(outletId)) {
                    found = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
        return found;
    }


    /**
     * Loads the dish categories for the selected brand tag into list1 and opens the dish picker
     * with code 15. Categories whose ids are in dishJson are pre-checked. Both lists are cleared
     * first, so repeated opens do not stack old rows onto new ones.
     */
    private void populatedishCategory1() {
        pb.setVisibility(View.VISIBLE);
        list.clear();
        list1.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/get_excluded_dish_category", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                try {
                    // Categories come inside a "dish_cat" array. Each element supplies
                    // "dish_category_master_id" as the id and "category_name" as the label.
                    JSONArray jarr = new JSONObject(response).getJSONArray("dish_cat");
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject job = jarr.getJSONObject(i);
                        list1.add(new ItemData2(job.getString("dish_category_master_id"), job.getString("category_name"), checkIsAssignedBrand(job.getString("dish_category_master_id"), dishJson)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                // Unlike the outlet and brand pickers, this intent carries no data_list extra. The
                // rows stay in list1 on this activity.
                Intent intent = new Intent(AddOfferActivity.this, CustomSearchSpinnerChackableForDishNew.class);
                intent.putExtra("req_code", 15);
                intent.putExtra("desc_text", "Dish Category");
                Log.i("ncncnc", String.valueOf(AddOfferActivity.getInstance().list.size()));
                startActivityForResult(intent, 15);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            // Sends the brand tag exactly as the brand picker returned it, so it may hold more
            // than one id if the picker returned several.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("brand_id", brand.getTag().toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Dispatches on resultCode, not requestCode, so each picker must set result code 4 (outlet), 7
     * (brand) or 15 (dish category). Each branch stores result_id in the field's tag and
     * result_value as its text, then keeps result_value1, re-serialized as a JSON array, for
     * pre-checking when that picker is reopened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4) {
            // Calling toString() on the extras means each matching result must carry result_id,
            // result_value and result_value1.
            outlet.setTag(data.getStringExtra("result_id").toString());
            outlet.setText(data.getStringExtra("result_value").toString());
            Log.i("llkol12", data.getStringExtra("result_value1").toString());
            try {
                // Parsing and then re-serializing means only a well-formed array is kept. If
                // parsing fails, outletJson keeps its previous value.
                JSONArray je = new JSONArray(data.getStringExtra("result_value1").toString());
                outletJson = je.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultCode == 7) {
            brand.setTag(data.getStringExtra("result_id").toString());
            brand.setText(data.getStringExtra("result_value").toString());
            Log.i("llkol12", data.getStringExtra("result_value").toString());
            try {
                JSONArray je = new JSONArray(data.getStringExtra("result_value1").toString());
                brandJson = je.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (resultCode == 15) {
            dishCategory.setTag(data.getStringExtra("result_id").toString());
            dishCategory.setText(data.getStringExtra("result_value").toString());
            Log.i("llkol12", data.getStringExtra("result_value").toString());
            try {
                JSONArray je = new JSONArray(data.getStringExtra("result_value1").toString());
                dishJson = je.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the screen that is currently live, or null once it has been destroyed.
     */
    public static AddOfferActivity getInstance() {
        return instance;
    }

    /**
     * Clears the static reference only when it still points at this screen, so a newer
     * AddOfferActivity that has already replaced it stays published.
     */
    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * POSTs the selected outlet tag and the user_id, then opens the brand picker with code 7.
     * Brands whose ids are in brandJson are pre-checked.
     */
    private void getBrands1() {
        pb.setVisibility(View.VISIBLE);

        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/get_brands_takeaway", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                List<ItemData2> brands = new ArrayList<>();

                JSONArray jarr = null;
                try {
                    // The brand answer is a top-level JSON array, not an object wrapping an array
                    // like the outlet and dish answers. Each element supplies "brand_id" and
                    // "brand_name".
                    jarr = new JSONArray(response);
                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject job = jarr.getJSONObject(i);
                        brands.add(new ItemData2(job.getString("brand_id"), job.getString("brand_name"), checkIsAssignedBrand(job.getString("brand_id"), brandJson)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent = new Intent(AddOfferActivity.this, CustomSearchSpinnerChackableNew.class);
                intent.putExtra("data_list", (Serializable) brands);
                intent.putExtra("req_code", 7);
                intent.putExtra("desc_text", "Brand");
                startActivityForResult(intent, 7);
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            // outlet.getTag() is read when the request body is built, after onClick has already
            // confirmed it is not empty.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_id = shared.getString("user_id", "");
                params.put("outlet_id", outlet.getTag().toString());
                params.put("user_id", user_id);
                Log.i("ggg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }


    /**
     * Creates a new offer. Every form value is read when Volley builds the body. Any non-error
     * response clears the inputs and selection state, shows the saved toast, closes this screen
     * and asks OfferActivity to reload its list. The body is not inspected.
     */
    private void submit() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/save_takeaway_offers", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                // The form is reset before finish(). The reset tags and JSON strings match the
                // "nothing selected" state that the pickers and validation() expect.
                discount.getText().clear();
                orderAmount.getText().clear();
                orderMaxAmount.getText().clear();
                fromTime.getText().clear();
                toTime.getText().clear();
                fromDate.getText().clear();
                toDate.getText().clear();
                outlet.getText().clear();
                outlet.setTag("");
                brand.getText().clear();
                brand.setTag("");
                dishCategory.getText().clear();
                dishCategory.setTag("");
                flat_selected = "flat";
                outletJson = "";
                brandJson = "";
                dishJson = "";
                Toast.makeText(AddOfferActivity.this, "Save Sucessfully", Toast.LENGTH_SHORT).show();
                finish();
                // Runs after finish() has been requested. It relies on OfferActivity still having
                // a live instance so that its list refreshes.
                OfferActivity.getInstance().loadData();
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences shred = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = shred.getString("user_name", "");
                String user_id = getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", "");
                // status and time must each have a checked button. getTag() on the looked-up
                // buttons then supplies off_type and time_type.
                int selectedStatusId = status.getCheckedRadioButtonId();
                int selectedApplicableId = time.getCheckedRadioButtonId();
                String status_sel = ((RadioButton) findViewById(selectedStatusId)).getTag().toString();
                String time_sel = ((RadioButton) findViewById(selectedApplicableId)).getTag().toString();
                // Sends the first-order box's tag, not whether it is checked, and only while the
                // box is visible. A hidden box sends an empty string.
                String select_first_order = ((chfirstOrder.getVisibility() == View.VISIBLE) ? chfirstOrder.getTag().toString() : "");
                String fromTime1 = "", toTime1 = "";
                // Times are sent only for limited hours, taken from the tags written by the time
                // picker or by getData(). For a full day both are empty strings.
                if (time_sel.equalsIgnoreCase("limited_hours")) {
                    fromTime1 = fromTime.getTag().toString();
                    toTime1 = toTime.getTag().toString();
                }
                // Combines the two check boxes. Walk-in only gives "walkin", pickup only gives
                // "pickup", both give "walkin,pickup", and neither leaves an empty string.
                String pickup_walkin = "";
                if (chwalkin.isChecked() && !chpickup.isChecked()) {
                    pickup_walkin = "walkin";
                } else if (!chwalkin.isChecked() && chpickup.isChecked()) {
                    pickup_walkin = "pickup";
                } else if (chwalkin.isChecked() && chpickup.isChecked()) {
                    pickup_walkin = "walkin,pickup";
                }
                params.put("off_type", status_sel);
                params.put("outlet", outlet.getTag().toString());
                params.put("brand_id", brand.getTag().toString());
                params.put("from_date", fromDate.getText().toString());
                params.put("to_date", toDate.getText().toString());
                // The dish-category ids go out as exclude_id, the key that getData() reads back.
                params.put("exclude_id", dishCategory.getTag().toString());
                params.put("time_type", time_sel);
                params.put("from_time", fromTime1);
                params.put("to_time", toTime1);
                params.put("discount_percentage", discount.getText().toString());
                params.put("minimum_order_value", orderAmount.getText().toString());
                params.put("maximum_discount", orderMaxAmount.getText().toString());
                params.put("applicable_to_first_order", select_first_order);
                params.put("pickup_walkin", pickup_walkin);
                params.put("perc_amount", perc_amount);
                params.put("user_name", user_name);
                params.put("user_id", user_id);
                params.put("flat_or_cap", flat_selected);
                Log.i("ggg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);

    }

    /**
     * Runs the form checks in a fixed order, shows a toast for the first missing value and stops.
     * Only when every required value is present does it call submit() for a new offer or
     * updateOffer() when offerId is set. Outlet, brand and discount are always required. The
     * capped branch also requires a minimum order amount, and both branches require dates, times
     * for limited hours, the first-order box for pickup, and a dish category.
     */
    public void validation() {
        int selectedId = flat_status.getCheckedRadioButtonId();
        // The flat_status group must have a checked button, because its tag decides whether the
        // capped checks run.
        String flat_status_checked = ((RadioButton) findViewById(selectedId)).getTag().toString();
        // Empty tags mean the outlet or brand picker has not returned a choice.
        if (outlet.getTag().toString().equals("")) {
            Toast.makeText(this, "Select Outlet", Toast.LENGTH_SHORT).show();
        } else if (brand.getTag().toString().equals("")) {
            Toast.makeText(this, "Select Brand", Toast.LENGTH_SHORT).show();
        } else if (discount.getText().toString().equals("")) {
            Toast.makeText(this, "Enter Discount", Toast.LENGTH_SHORT).show();
        } else if (flat_status_checked.equals("with_cap")) {
            if (orderAmount.getText().toString().equals("")) {
                Toast.makeText(this, "Enter Minimum order Amount", Toast.LENGTH_SHORT).show();
            } else if (fromDate.getText().toString().equals("")) {
                Toast.makeText(this, "Enter From Date", Toast.LENGTH_SHORT).show();
            } else if (toDate.getText().toString().equals("")) {
                Toast.makeText(this, "Enter To Date", Toast.LENGTH_SHORT).show();
            } else if (applicableType.equalsIgnoreCase("pickup")) {
                if (!chfirstOrder.isChecked()) {
                    Toast.makeText(this, "Select First Order", Toast.LENGTH_SHORT).show();
                } else if (dishCategory.getTag().toString().equals("")) {
                    Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
                } else if (offerId.equalsIgnoreCase("")) {
                    submit();
                } else {
                    updateOffer();
                }
            } else if (selectedTime.equalsIgnoreCase("limited hours")) {
                if (fromTime.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter From Time", Toast.LENGTH_SHORT).show();
                } else if (toTime.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter To Time", Toast.LENGTH_SHORT).show();
                } else if (applicableType.equalsIgnoreCase("pickup")) {
                    if (!chfirstOrder.isChecked()) {
                        Toast.makeText(this, "Select First Order", Toast.LENGTH_SHORT).show();
                    } else if (dishCategory.getTag().toString().equals("")) {
                        Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
                    } else if (offerId.equalsIgnoreCase("")) {
                        submit();
                    } else {
                        updateOffer();
                    }
                } else if (dishCategory.getTag().toString().equals("")) {
                    Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
                } else {
                    if (offerId.equalsIgnoreCase("")) {
                        submit();
                    } else {
                        updateOffer();
                    }
                }
            } else if (dishCategory.getTag().toString().equals("")) {
                Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
            } else if (offerId.equalsIgnoreCase("")) {
                submit();
            } else {
                updateOffer();
            }
        } else if (fromDate.getText().toString().equals("")) {
            Toast.makeText(this, "Enter From Date", Toast.LENGTH_SHORT).show();
        } else if (toDate.getText().toString().equals("")) {
            Toast.makeText(this, "Enter To Date", Toast.LENGTH_SHORT).show();
        } else if (selectedTime.equalsIgnoreCase("limited hours")) {
            if (fromTime.getText().toString().equals("")) {
                Toast.makeText(this, "Enter From Time", Toast.LENGTH_SHORT).show();
            } else if (toTime.getText().toString().equals("")) {
                Toast.makeText(this, "Enter To Time", Toast.LENGTH_SHORT).show();
            } else if (applicableType.equalsIgnoreCase("pickup")) {
                if (!chfirstOrder.isChecked()) {
                    Toast.makeText(this, "Select First Order", Toast.LENGTH_SHORT).show();
                } else if (dishCategory.getTag().toString().equals("")) {
                    Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
                } else if (offerId.equalsIgnoreCase("")) {
                    submit();
                } else {
                    updateOffer();
                }
            } else if (dishCategory.getTag().toString().equals("")) {
                Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
            } else if (offerId.equalsIgnoreCase("")) {
                submit();
            } else {
                updateOffer();
            }
        } else if (applicableType.equalsIgnoreCase("pickup")) {
            if (!chfirstOrder.isChecked()) {
                Toast.makeText(this, "Select First Order", Toast.LENGTH_SHORT).show();
            } else if (dishCategory.getTag().toString().equals("")) {
                Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
            } else if (offerId.equalsIgnoreCase("")) {
                submit();
            } else {
                updateOffer();
            }
        } else if (dishCategory.getTag().toString().equals("")) {
            Toast.makeText(this, "Select Dish Category", Toast.LENGTH_SHORT).show();
        } else if (offerId.equalsIgnoreCase("")) {
            submit();
        } else {
            updateOffer();
        }
    }

    /**
     * POSTs offerId and fills the form from the single object returned. It sets texts and tags,
     * the offer type, first-order, time, pickup/walk-in and flat/cap controls, and the state
     * strings that updateOffer() will send. Outlet, brand and dish category are then locked. Any
     * missing key throws JSONException, which stops filling at that point and leaves those three
     * fields editable.
     */
    private void getData() {
        pb.setVisibility(View.VISIBLE);
        list.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/edit_offer", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("ncbbbcb", response);
                try {
                    JSONObject job = new JSONObject(response);
                    outlet.setText(job.getString("outlet_name"));
                    outlet.setTag(job.getString("outlet_id"));
                    brand.setText(job.getString("brand_name"));
                    // The brand id is read from the "brandId" key, which differs in style from the
                    // other keys here, and is kept as the brand tag.
                    brand.setTag(job.getString("brandId"));
                    fromDate.setText(job.getString("from_date"));
                    toDate.setText(job.getString("to_date"));
                    discount.setText(job.getString("discount_percentage"));
                    orderAmount.setText(job.getString("minimum_order_value"));
                    orderMaxAmount.setText(job.getString("maximum_discount"));
                    dishCategory.setTag(job.getString("exclude_id"));
                    dishCategory.setText(job.getString("excluded_category"));
                    checkIsAssignedBrand(job.getString("brandId"), dishJson);
                    // The edit answer carries no offer type; the offer list's row does, as the
                    // perc_or_amount extra. Checking its button sets perc_amount, and the
                    // first-order box below then follows the stored offer.
                    if ("amount".equalsIgnoreCase(getIntent().getStringExtra("perc_or_amount"))) {
                        status.check(R.id.status_amount);
                    }
                    // A value of "0" hides and unchecks the first-order box, and any other value
                    // shows and checks it. The box's visibility is what decides whether submit()
                    // and updateOffer() send its tag.
                    if (job.getString("applicable_first_order").equalsIgnoreCase("0")) {
                        chfirstOrder.setVisibility(View.GONE);
                        chfirstOrder.setChecked(false);
                    } else {
                        chfirstOrder.setVisibility(View.VISIBLE);
                        chfirstOrder.setChecked(true);
                    }
                    // Checking a radio fires the time group's listener, which also sets
                    // selectedTime. The times are copied into both text and tag, because the
                    // request builders read the tags.
                    if (job.getString("time_type").equalsIgnoreCase("full_day")) {
                        full_day.setChecked(true);
                        limitedhours.setChecked(false);
                        linearTime.setVisibility(View.GONE);
                    } else {
                        full_day.setChecked(false);
                        limitedhours.setChecked(true);
                        linearTime.setVisibility(View.VISIBLE);
                        fromTime.setText(job.getString("from_time"));
                        toTime.setText(job.getString("to_time"));
                        fromTime.setTag(job.getString("from_time"));
                        toTime.setTag(job.getString("to_time"));
                    }
                    // "walkin" and "walkin,pickup" are matched exactly. Any other stored value
                    // checks pickup alone. Checking pickup also triggers its listener, which sets
                    // applicableType.
                    if (job.getString("pickup_walkin").equalsIgnoreCase("walkin")) {
                        chwalkin.setChecked(true);
                        chpickup.setChecked(false);
                        applicable_type = "walkin";
                    } else if (job.getString("pickup_walkin").equalsIgnoreCase("walkin,pickup")) {
                        chwalkin.setChecked(true);
                        chpickup.setChecked(true);
                        applicable_type = "walkin,pickup";
                    } else {
                        chwalkin.setChecked(false);
                        chpickup.setChecked(true);
                        applicable_type = "pickup";
                    }
                    // Anything other than "flat" selects the capped button and stores "cap".
                    if (job.getString("flat_or_cap").equalsIgnoreCase("flat")) {
                        flat_amount.setChecked(true);
                        with_cab.setChecked(false);
                        flat_selected = "flat";
                    } else {
                        flat_amount.setChecked(false);
                        with_cab.setChecked(true);
                        flat_selected = "cap";
                    }
                    // Locking these fields keeps the edited offer bound to its stored outlet,
                    // brand and dish categories, because their pickers can no longer be opened.
                    outlet.setEnabled(false);
                    brand.setEnabled(false);
                    dishCategory.setEnabled(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("offer_id", offerId);
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Sends the edited offer with the same parameters as submit(), plus offer_id. On a response it
     * resets the form, closes the screen and asks OfferActivity to reload.
     */
    private void updateOffer() {
        pb.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard_new/ApiTakeAwayOffers/update_takeaway_offers", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response21", response.toString());
                discount.getText().clear();
                orderAmount.getText().clear();
                orderMaxAmount.getText().clear();
                fromTime.getText().clear();
                toTime.getText().clear();
                fromDate.getText().clear();
                toDate.getText().clear();
                outlet.getText().clear();
                outlet.setTag("");
                brand.getText().clear();
                brand.setTag("");
                dishCategory.getText().clear();
                dishCategory.setTag("");
                flat_selected = "flat";
                outletJson = "";
                brandJson = "";
                dishJson = "";
                pb.setVisibility(View.GONE);
                Toast.makeText(AddOfferActivity.this, "Update Sucessfully", Toast.LENGTH_SHORT).show();
                // finish() runs before the reload, as in submit(). OfferActivity must still have a
                // live instance.
                finish();
                OfferActivity.getInstance().loadData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences shred = getSharedPreferences("userinfo", MODE_PRIVATE);
                String user_name = shred.getString("user_name", "");
                String user_id = getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", "");
                int selectedStatusId = status.getCheckedRadioButtonId();
                int selectedApplicableId = time.getCheckedRadioButtonId();
                String status_sel = ((RadioButton) findViewById(selectedStatusId)).getTag().toString();
                String time_sel = ((RadioButton) findViewById(selectedApplicableId)).getTag().toString();
                String select_first_order = ((chfirstOrder.getVisibility() == View.VISIBLE) ? chfirstOrder.getTag().toString() : "");
                String fromTime1 = "", toTime1 = "";
                if (time_sel.equalsIgnoreCase("limited_hours")) {
                    fromTime1 = fromTime.getTag().toString();
                    toTime1 = toTime.getTag().toString();
                }
                // If neither box is checked, applicable_type keeps the value getData() stored, so
                // the offer's earlier pickup/walk-in setting is sent unchanged.
                if (chwalkin.isChecked() && !chpickup.isChecked()) {
                    applicable_type = "walkin";
                } else if (!chwalkin.isChecked() && chpickup.isChecked()) {
                    applicable_type = "pickup";
                } else if (chwalkin.isChecked() && chpickup.isChecked()) {
                    applicable_type = "walkin,pickup";
                }
                params.put("off_type", status_sel);
                params.put("outlet", outlet.getTag().toString());
                params.put("brand_id", brand.getTag().toString());
                params.put("from_date", fromDate.getText().toString());
                params.put("to_date", toDate.getText().toString());
                params.put("exclude_id", dishCategory.getTag().toString());
                params.put("time_type", time_sel);
                params.put("from_time", fromTime1);
                params.put("to_time", toTime1);
                params.put("discount_percentage", discount.getText().toString());
                params.put("minimum_order_value", orderAmount.getText().toString());
                params.put("maximum_discount", orderMaxAmount.getText().toString());
                params.put("applicable_to_first_order", select_first_order);
                params.put("pickup_walkin", applicable_type);
                params.put("perc_amount", perc_amount);
                params.put("user_name", user_name);
                params.put("user_id", user_id);
                params.put("flat_or_cap", flat_selected);
                // offer_id is the only parameter that submit() does not send, and it tells the
                // server which offer to overwrite.
                params.put("offer_id", offerId);
                Log.i("ggg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postRequest);
    }
}
