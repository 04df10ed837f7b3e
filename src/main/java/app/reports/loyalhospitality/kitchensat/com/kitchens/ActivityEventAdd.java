/*
 * Drives a task form that creates, edits or deletes a task on a server through Volley POST
 * requests. onCreate wires the views, starts loading the option lists into comboresponse and, when
 * an "id" extra is present, fills the form from a serialized Tasks object. The add buttons open
 * CustomSearchSpinner with choices parsed from comboresponse, and onActivityResult turns each pick
 * into a removable chip button in the outlets or reporting_to grid. submitAll validates the form,
 * collects chip tags and names into JSON and sends it with send_data, while ask_delete confirms
 * before delete_task posts the id. The fields assin_text and _isloading decide whether a spinner
 * change clears the assigned chips.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEventAdd extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Views are bound in init, which onCreate calls before anything reads them.
     */
    EditText task_name, descreption,assign_to;
    Button add_new_out, add_new_rep, start_date, finishing_date, submit,delete;
    TextView back,header_text;
    GridLayout outlets, reporting_to;
    /**
     * comboresponse keeps the raw body of the option-list request and stays empty until it
     * arrives; add_msg is the verb shown in the save toast; assin_text holds the type loaded in
     * edit mode until the user picks another one.
     */
    String comboresponse = "", add_msg = "Added", assin_text="";
    Spinner spin;
    /**
     * Each entry is a key looked up in the comboresponse JSON when picking assignees, and the
     * selected one is also sent as the task "type".
     */
    String[] spin_items = {"section", "employee","level"};
    RadioGroup priority;
    RelativeLayout pb;
    /**
     * Stays true while an existing task is being loaded, so spinner callbacks fired during that
     * time leave the assigned chips in place; it is cleared at the end of populateeditmode or
     * right away for a new task.
     */
    boolean _isloading=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        // init must run first because loadAllComboboxes shows the pb overlay and populateeditmode
        // writes into the bound views.
        init();
        loadAllComboboxes();
        // An "id" extra switches the screen to edit mode: the labels change, the delete button is
        // shown and the form is filled from the "full_object" extra.
        if (getIntent().getStringExtra("id") != null) {
            header_text.setText("Edit");
            submit.setText("Update");
            add_msg = "Updated";
            delete.setVisibility(View.VISIBLE);
            populateeditmode((Tasks) getIntent().getSerializableExtra("full_object"));

        } else {
            _isloading=false;
        }
        // Dates passed in as extras are applied after edit-mode population, so they replace the
        // dates of a loaded task. The tag keeps the raw string that is sent on submit, and the
        // text shows the formatted label.
        if (getIntent().getStringExtra("from_date") != null) {
            start_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("from_date")));
            start_date.setTag(getIntent().getStringExtra("from_date"));
            finishing_date.setText(Utililitis.makeCustomDateFormat(getIntent().getStringExtra("to_date")));
            finishing_date.setTag(getIntent().getStringExtra("to_date"));
        }
    }

    private void init() {
        task_name = (EditText) findViewById(R.id.task_name);
        task_name.setOnClickListener(this);
        add_new_out = (Button) findViewById(R.id.add_new_out);
        add_new_out.setOnClickListener(this);
        add_new_rep = (Button) findViewById(R.id.add_new_rep);
        add_new_rep.setOnClickListener(this);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        header_text=(TextView)findViewById(R.id.header_text);
        outlets = (GridLayout) findViewById(R.id.outlets);
        reporting_to = (GridLayout) findViewById(R.id.reporting_to);
        pb = (RelativeLayout) findViewById(R.id.loading);
        finishing_date = (Button) findViewById(R.id.finishing_date);
        finishing_date.setOnClickListener(this);
        descreption = (EditText) findViewById(R.id.descreption);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        priority = (RadioGroup) findViewById(R.id.priority);
        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        start_date = (Button) findViewById(R.id.start_date);
        start_date.setOnClickListener(this);
        spin = (Spinner) findViewById(R.id.spinner);
        // The spinner lists spin_items in order, so position n matches spin_items[n], which
        // populateeditmode depends on.
        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spin_items);
        dataAdapter7
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(dataAdapter7);
        spin.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Builds the choice list from the comboresponse array named by the current spinner
            // type. If the option request has not returned yet, comboresponse is empty, the JSON
            // parse throws, the exception is only printed and no picker opens.
            case R.id.add_new_out:
                ArrayList<ItemData> drp_op = new ArrayList<ItemData>();
                try {
                    JSONArray array = new JSONObject(comboresponse).getJSONArray(spin.getSelectedItem().toString());
                    for (int y = 0; y < array.length(); y++) {
                        JSONObject ob = array.getJSONObject(y);
                        drp_op.add(new ItemData(ob.getString("id"), ob.getString("name")));
                    }
                    Intent intent = new Intent(ActivityEventAdd.this, CustomSearchSpinner.class);
                    intent.putExtra("data_list",drp_op);
                    // Request code 16 is passed both as an extra and to startActivityForResult,
                    // and onActivityResult only handles the reply when the result code is also 16.
                    intent.putExtra("req_code",16);
                    intent.putExtra("desc_text","Outlet");
                    startActivityForResult(intent, 16);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reporting choices always come from the "employee" array, whatever type the spinner
            // shows, and the picker uses request code 17.
            case R.id.add_new_rep:
                ArrayList<ItemData> drp = new ArrayList<ItemData>();
                try {
                    JSONArray array = new JSONObject(comboresponse).getJSONArray("employee");
                    for (int y = 0; y < array.length(); y++) {
                        JSONObject ob = array.getJSONObject(y);
                        drp.add(new ItemData(ob.getString("id"), ob.getString("name")));
                    }
                    Intent intent = new Intent(ActivityEventAdd.this, CustomSearchSpinner.class);
                    intent.putExtra("data_list",drp);
                    intent.putExtra("req_code",17);
                    intent.putExtra("desc_text","Outlet");
                    startActivityForResult(intent, 17);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.start_date:
                openDatePicker(start_date);
                break;
            case R.id.finishing_date:
                openDatePicker(finishing_date);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submitAll();
                break;
            case R.id.delete:
                ask_delete();
                break;
        }
    }

    /**
     * Opens a date dialog that starts on today; the chosen date is written back to the given
     * button as both display text and tag.
     */
    private void openDatePicker(final Button date) {

        // Calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // current year
        int month = c.get(Calendar.MONTH); // current month
        int day = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String format = "";
                        StringBuilder requested_date = null;
                        // Only the month is zero-padded. For example, month index 2 becomes "03"
                        // and index 10 becomes "11", while day 7 stays "7", so the tag reads
                        // year-03-7.
                        if ((monthOfYear + 1) > 9) {
                            format = String.valueOf(monthOfYear + 1);
                        } else {
                            format = "0" + String.valueOf(monthOfYear + 1);
                        }
                        requested_date = new StringBuilder().append(year).append("-").append(format).append("-").append(dayOfMonth);
                        // The text gets the formatted label that submitAll later parses with the
                        // "EEE, d MMM yyyy" pattern, and the tag keeps the raw year-month-day
                        // string that is submitted.
                        date.setText(Utililitis.makeCustomDateFormat(requested_date.toString()));
                        date.setTag(requested_date.toString());
                    }
                }, year, month, day);
        datePickerDialog.show();

    }


    /**
     * Fetches every option list in one POST. On success the body is stored whole in comboresponse
     * for the add buttons to parse later; on failure a toast is shown and comboresponse stays
     * empty.
     */
    private void loadAllComboboxes() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.get_task_assign_type;
        // Request a string response
        StringRequest stringRequestr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        comboresponse = response;
                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEventAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> map = new HashMap<>();
                // The request sends a fixed "type" form value; it does not depend on the spinner
                // selection.
                map.put("type", "BpoDuGpBYM");
                return map;
            }
        };

        // Obtain a RequestQueue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequestr);
    }

    @Override
    public void onActivityResult(int reqestcode, int resultcode, Intent intent) {
        if (reqestcode == 14 && resultcode == 14) {
            if (!spin.getSelectedItem().toString().equals(intent.getStringExtra("result_id"))) {
                while (outlets.getChildCount() > 1) {
                    Button b = (Button) outlets.getChildAt(0);
                    if (!b.getTag().toString().equals("add")) {
                        outlets.removeViewAt(0);
                    }
                }
            }
            assign_to.setTag(intent.getStringExtra("result_id").toString());
            assign_to.setText(intent.getStringExtra("result_value").toString());
        }
        // A pick from the outlet picker becomes a chip button whose tag is the chosen id and whose
        // text is its name; the same id is never added twice.
        if (reqestcode == 16 && resultcode == 16) {
            if (!checkIsAlready(intent.getStringExtra("result_id").toString(), outlets)) {
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
                layoutParams.setMargins(0, 5, 0, 5);
                // Tapping a chip removes it from the grid, and the close icon on its right side
                // marks it as removable.
                final Button button = new Button(this);
                button.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_close_white_24dp, 0);
                button.setTag(intent.getStringExtra("result_id").toString());
                button.setText(intent.getStringExtra("result_value").toString());
                button.setTextColor(Color.parseColor("#505050"));
                button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
                button.setLayoutParams(layoutParams);
                // Removing the state list animator on API 21 and later stops the default button
                // elevation animation on the chip.
                if (Build.VERSION.SDK_INT >= 21) {
                    button.setStateListAnimator(null);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        outlets.removeView(button);
                    }
                });
                button.setId(View.generateViewId());
                // Inserting at index 0 keeps new chips ahead of the grid's other children, so the
                // add control the code expects stays last.
                outlets.addView(button, 0);
            } else {
                Toast.makeText(getApplicationContext(), intent.getStringExtra("result_value") + " Already Added", Toast.LENGTH_LONG).show();
            }
        }
        // Same as the outlet case, but for the reporting picker (code 17), and the chips go into
        // the reporting_to grid.
        if (reqestcode == 17 && resultcode == 17) {
            if (!checkIsAlready(intent.getStringExtra("result_id").toString(), reporting_to)) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
                layoutParams.setMargins(0, Utililitis.convertDpToPx(this, 5), 0, 0);
                final Button button = new Button(this);
                button.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_close_white_24dp, 0);
                button.setTag(intent.getStringExtra("result_id").toString());
                button.setText(intent.getStringExtra("result_value").toString());
                button.setTextColor(Color.parseColor("#505050"));
                button.setLayoutParams(layoutParams);
                button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
                if (Build.VERSION.SDK_INT >= 21) {
                    button.setStateListAnimator(null);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reporting_to.removeView(button);
                    }
                });
                button.setId(View.generateViewId());
                reporting_to.addView(button, 0);
            } else {
                Toast.makeText(getApplicationContext(), intent.getStringExtra("result_value") + " Already Added", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether any child of the grid already has a tag equal to id. It checks every child,
     * including the one tagged "add", and casts each child to Button.
     */
    private boolean checkIsAlready(String id, GridLayout lay) {
        boolean ttr = false;
        for (int w = 0; w < lay.getChildCount(); w++) {
            Button b = (Button) lay.getChildAt(w);
            if (b.getTag().equals(id)) {
                ttr = true;
                break;
            }
        }
        return ttr;
    }

    /**
     * Reads all form values first, then runs the checks in a fixed order and stops at the first
     * failure, so only one error is shown per tap.
     */
    private void submitAll() {
        RadioButton radioButton = (RadioButton) findViewById(priority.getCheckedRadioButtonId());
        String priority = radioButton.getTag().toString();
        String user_name = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH);
        try {
            // Parses the displayed labels rather than the tags. If a parse fails, the exception is
            // only printed and that calendar keeps the current time it was created with.
            cal1.setTime(dateFormat.parse(start_date.getText().toString()));
            cal2.setTime(dateFormat.parse(finishing_date.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (task_name.getText().toString().equals("")) {
            task_name.setError("Enter Task Name");
        } else if (descreption.getText().toString().equals("")) {
            descreption.setError("Enter Description");
        } else if (finishing_date.getTag().toString().equals("")) {
            finishing_date.setError("Select Date");
        } else if (!validateList(outlets)) {
            Toast.makeText(getApplicationContext(), "Assign to minimum one .", Toast.LENGTH_LONG).show();
        } else if (cal1.after(cal2)) {
            Toast.makeText(getApplicationContext(), "Start date shoul be before end date.", Toast.LENGTH_LONG).show();
        } else {
            String id = "";
            // A new task is sent with an empty id, and an edited task with the id extra it was
            // opened with.
            if (getIntent().getStringExtra("id") != null) {
                id = getIntent().getStringExtra("id");
            }
            try {
                JSONObject object = new JSONObject();
                // The "user_name" field carries the stored employee_map_id preference, not the
                // user_name preference read above.
                String user = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("employee_map_id", "");
                object.put("id", id);
                object.put("task_name", task_name.getText().toString());
                object.put("description", descreption.getText().toString());
                object.put("finish_date", finishing_date.getTag().toString());
                object.put("task_date", start_date.getTag().toString());
                object.put("priority", priority);
                object.put("type", spin.getSelectedItem().toString());
                object.put("user_name", user);
                object.put("assigned_to", getIdsforsubmit(outlets));
                // When no reporting chips exist the field is the string "0" instead of an empty
                // JSON array; otherwise it is the array of {id, name} objects.
                object.put("reporting_to", getIdsforsubmit(reporting_to).length() == 0 ? "0" : getIdsforsubmit(reporting_to));
                object.put("ins_type", "task");
                Log.i("yhgbhttt", object.toString());
                send_data(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns every chip in the grid into an {id, name} object, taking the id from the tag and the
     * name from the label, and skips the child tagged "add". For example, chips B and A plus the
     * add control give [{B}, {A}].
     */
    private JSONArray getIdsforsubmit(GridLayout lay) {
        JSONArray check_array = new JSONArray();
        try {
            for (int w = 0; w < lay.getChildCount(); w++) {
                Button b = (Button) lay.getChildAt(w);
                if (!b.getTag().equals("add")) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", b.getTag().toString());
                    obj.put("name", b.getText().toString());
                    check_array.put(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check_array;
    }

    /**
     * Posts the whole task JSON as a single form field named "values".
     */
    private void send_data(final String val) {
        pb.setVisibility(View.VISIBLE);
        String addUrl = Global.add_task;
        // Request a string response
        StringRequest stringRequestr = new StringRequest(Request.Method.POST, addUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_rrfgesponse2", response.toString());
                        // Success is detected by the substring "success" anywhere in the body. In
                        // that case a toast is shown and the screen closes; any other body only
                        // hides the overlay and leaves the form open with no message.
                        if (response.contains("success")) {
                            Toast.makeText(getApplicationContext(), "Task " + add_msg + " succesfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEventAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> map = new HashMap<>();
                map.put("values", val);
                Log.i("rdfvcfrr", map.toString());
                return map;
            }
        };

        // Obtain a RequestQueue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequestr);
    }

    /**
     * Fills the form from a loaded task. The spinner falls back to index 0 when the type is not in
     * spin_items, and no priority button changes when no tag matches.
     */
    private void populateeditmode(Tasks tasks) {
        task_name.setText(tasks.getTask_name());
        // Storing the loaded type here lets onItemSelected recognise the spinner callback for this
        // same type and keep the assigned chips built below.
        assin_text=tasks.getType();
        int selected = 0;
        for (int n = 0; n < spin_items.length; n++) {
            if (spin_items[n].equals(tasks.getType())) {
                selected = n;
                break;
            }
        }
        spin.setSelection(selected);
        start_date.setText(Utililitis.makeCustomDateFormat(tasks.getTask_date()));
        finishing_date.setText(Utililitis.makeCustomDateFormat(tasks.getFinish_date()));
        start_date.setTag(tasks.getTask_date());
        finishing_date.setTag(tasks.getFinish_date());
        descreption.setText(tasks.getDescription());
        for (int j = 0; j < priority.getChildCount(); j++) {
            RadioButton button = (RadioButton) priority.getChildAt(j);
            if (button.getTag().toString().equals(tasks.getPriority())) {
                button.setChecked(true);
                break;
            }
        }
        ArrayList<KeyVal> assigned_to = tasks.getAssigned_to();
        ArrayList<KeyVal> repots_to = tasks.getReportto();

        // Each entry is inserted at index 0, so the chips end up in reverse order. For example,
        // entries A then B give B, A, then the add control.
        for (KeyVal item : assigned_to) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
            layoutParams.setMargins(0, Utililitis.convertDpToPx(this,5), 0, 0);
            final Button button = new Button(this);
            button.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_close_white_24dp, 0);
            button.setTag(item.getId());
            button.setText(item.getValue());
            button.setTextColor(Color.parseColor("#505050"));
            button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
            if (Build.VERSION.SDK_INT >= 21) {
                button.setStateListAnimator(null);
            }
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    outlets.removeView(button);
                }
            });
            button.setId(View.generateViewId());
            outlets.addView(button, 0);
        }
        for (KeyVal item : repots_to) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utililitis.convertDpToPx(this,30));
            layoutParams.setMargins(0, Utililitis.convertDpToPx(this,5), 0, 0);
            final Button button = new Button(this);
            button.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.ic_close_white_24dp, 0);
            button.setTag(item.getId());
            button.setText(item.getValue());
            button.setTextColor(Color.parseColor("#505050"));
            button.setBackgroundResource(R.drawable.layout_round_shape_color_bg);
            button.setLayoutParams(layoutParams);
            if (Build.VERSION.SDK_INT >= 21) {
                button.setStateListAnimator(null);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reporting_to.removeView(button);
                }
            });
            button.setId(View.generateViewId());
            reporting_to.addView(button, 0);
        }
        // Only from here on can a spinner change wipe the assigned chips.
        _isloading=false;
    }

    /**
     * Shows a modal confirmation with no title that the user can't dismiss by tapping outside;
     * only the OK button triggers the delete request.
     */
    private void ask_delete(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView header_text=(TextView)dialog.findViewById(R.id.header_text);
        TextView message=(TextView)dialog.findViewById(R.id.message);
        header_text.setText("Delete");
        message.setText("Do you want to delete this task");
        Button ok=(Button) dialog.findViewById(R.id.filter_ok);
        Button cancel=(Button) dialog.findViewById(R.id.filter_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the same "id" extra that enabled edit mode, because the delete button is
                // only made visible in that mode.
                delete_task(getIntent().getStringExtra("id"));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the task id as "task_id" and closes the screen only when the response contains
     * "success", as send_data does.
     */
    private void delete_task(final String id) {
        pb.setVisibility(View.VISIBLE);
        String url = Global.del_task;
        // Request a string response
        StringRequest stringRequestr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_rrfgesponse2", response.toString());
                        if (response.contains("success")) {
                            Toast.makeText(getApplicationContext(), "Task deleted succesfully", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        pb.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityEventAdd.this, "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> map = new HashMap<>();
                map.put("task_id", id);
                return map;
            }
        };

        // Obtain a RequestQueue
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequestr);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Log.i("onItemSelectedbb",spin.getSelectedItem().toString());
        if (!spin.getSelectedItem().toString().equals(assin_text)) {
            assin_text="";
            if (!_isloading) {
                // Removes the child at index 0 until only one is left; because chips are inserted
                // at the front, this removes the chips and keeps the trailing add control.
                while (outlets.getChildCount() > 1) {
                    Button b = (Button) outlets.getChildAt(0);
                    if (!b.getTag().toString().equals("add")) {
                        outlets.removeViewAt(0);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Passes only when the grid has more than one child, because one child is always taken to be
     * the add control.
     */
    private boolean validateList(GridLayout lay) {
        boolean ttr = false;
        if (lay.getChildCount() > 1) {
            ttr = true;
        }
        return ttr;
    }
}
