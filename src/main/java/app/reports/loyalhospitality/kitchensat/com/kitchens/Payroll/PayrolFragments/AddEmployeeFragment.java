/*
 * Lets a user fill in a new employee record and post it to the server. When the view is created, a
 * POST fetches the option lists for the picker fields and keeps the reply in combo_resp as raw
 * text. A click on a picker field parses that text, builds an ItemData list for that field and
 * opens CustomSearchSpinner with a request code from 10 to 17. onActivityResult then writes the
 * returned id into the field's tag and the name into its text. Submit runs validateEdittexts, then
 * submitAll posts text and tag values, and a success status makes clearAll empty the form; the
 * progress overlay covers the screen while either request is pending.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener: init registers it on every picker field, the date field
 * and the submit button, and onClick dispatches on the clicked view's id.
 */
public class AddEmployeeFragment extends Fragment implements View.OnClickListener {


    /**
     * Picker fields: the visible text is the chosen name and the tag holds the chosen id, or the
     * date for dob; validation and most of the submitted values read the tag, not the text.
     */
    EditText state, district, blood_group, dob, section, official_designation, company, job_type, desigantion;

    RadioGroup sex;
    /**
     * Free-text fields, which are validated and submitted by their text alone.
     */
    EditText name, father_name, description, nick_name, phone, mobile, nominee, nominee_relation, nominee_contact;
    EditText aadhar_card_no, email, address, place, designationx, experience;

    /**
     * Overlay made visible when a request starts and hidden in both the success and the error
     * callback of that request.
     */
    RelativeLayout progress_main;
    Button submit;
    /**
     * Raw body of the combo request; it stays empty until that request succeeds and is reparsed on
     * every click rather than kept as parsed JSON.
     */
    String combo_resp = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_employee, container, false);
        // init must run before loadComboboxes, because the request code shows progress_main, which
        // init looks up.
        init(view);

        // A new combo request goes out each time the view is created, so recreating the view
        // fetches the lists again.
        loadComboboxes();


        return view;
    }
    private void init(View view) {
        state = (EditText) view.findViewById(R.id.state);
        state.setOnClickListener(this);
        district = (EditText) view.findViewById(R.id.district);
        district.setOnClickListener(this);

        blood_group = (EditText) view.findViewById(R.id.blood_group);
        blood_group.setOnClickListener(this);

        dob = (EditText) view.findViewById(R.id.dob);
        dob.setOnClickListener(this);

        section = (EditText) view.findViewById(R.id.section);
        section.setOnClickListener(this);
        official_designation = (EditText) view.findViewById(R.id.official_designation);
        official_designation.setOnClickListener(this);

        company = (EditText) view.findViewById(R.id.company);
        company.setOnClickListener(this);

        job_type = (EditText) view.findViewById(R.id.job_type);
        job_type.setOnClickListener(this);


        // This field and designationx below are looked up from the same id, so both names refer to
        // one view; its tag is set by the picker with request code 14.
        desigantion = (EditText) view.findViewById(R.id.designationx);
        desigantion.setOnClickListener(this);



        name = (EditText) view.findViewById(R.id.name);
        father_name = (EditText) view.findViewById(R.id.father_name);
        description = (EditText) view.findViewById(R.id.description);
        nick_name = (EditText) view.findViewById(R.id.nick_name);
        phone = (EditText) view.findViewById(R.id.phone);
        mobile = (EditText) view.findViewById(R.id.mobile);
        nominee = (EditText) view.findViewById(R.id.nominee);
        nominee_relation = (EditText) view.findViewById(R.id.nominee_relation);
        nominee_contact = (EditText) view.findViewById(R.id.nominee_contact);
        aadhar_card_no = (EditText) view.findViewById(R.id.aadhar_card_no);
        email = (EditText) view.findViewById(R.id.email);
        address = (EditText) view.findViewById(R.id.address);
        place = (EditText) view.findViewById(R.id.place);
        designationx = (EditText) view.findViewById(R.id.designationx);
        experience = (EditText) view.findViewById(R.id.experience);
        sex = (RadioGroup) view.findViewById(R.id.sex);




        progress_main = (RelativeLayout) view.findViewById(R.id.progress_main);

        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);



    }

    /**
     * Posts the current user's emp_id to the combos endpoint and keeps the reply text for onClick
     * to parse later. On failure combo_resp keeps its previous value, so the pickers go on opening
     * with whatever lists it held, or with none.
     */
    private void loadComboboxes() {
        progress_main.setVisibility(View.VISIBLE);

        String url = Global.get_combos;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);

                // Stored unparsed; a body that is not valid JSON only shows up as a failure on the
                // next click.
                combo_resp = response;

                progress_main.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);

                //fall back
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to combos url
                SharedPreferences prefs = getActivity().getSharedPreferences("userinfo", getContext().MODE_PRIVATE);
                // If no emp_id was saved under userinfo, an empty string is sent.
                String emp_id = prefs.getString("emp_id", "");

                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", emp_id);
                return params;
            }

        };
        // The timeout is 5000*100 = 500000 ms, about 500 seconds, combined with Volley's default
        // retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000*100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);


    }

    /**
     * Each picker case follows the same steps: read the named array from the combo JSON, map each
     * element's id and name keys to an ItemData, and start CustomSearchSpinner with the list, a
     * req_code and a title. The code passed to startActivityForResult equals req_code and decides
     * which field onActivityResult fills.
     */
    @Override
    public void onClick(View v) {
        try {
            // This parse runs before the switch for every view, including dob and submit. Until
            // the combo response has arrived, combo_resp is empty and an empty object is used, so
            // the pickers open with nothing to show while submit and the date field still work.
            JSONObject obj = new JSONObject(combo_resp.isEmpty() ? "{}" : combo_resp);
            ArrayList<ItemData> data_list;


            Intent it;
            switch (v.getId()) {
                case R.id.state:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    // If the state key is missing or an element lacks one of its keys, the
                    // JSONException is caught here and the picker still opens with the items added
                    // before the failure, possibly none.
                    try {
                        JSONArray jsonArray = obj.getJSONArray("state");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("state_id"), jsonObject.getString("state_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",10);
                    it.putExtra("desc_text","State");
                    startActivityForResult(it,10);


                    break;
                case R.id.district:
                    //populate
                    data_list = new ArrayList<ItemData>();
                    try {
                        // Same handling as the state case: a missing key leaves the list partly
                        // filled or empty, and the picker opens anyway.
                        JSONArray jsonArray = obj.getJSONArray("district");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("district_id"), jsonObject.getString("district_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",11);
                    it.putExtra("desc_text","District");
                    startActivityForResult(it,11);


                    break;
                case R.id.blood_group:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    try {
                        JSONArray jsonArray = obj.getJSONArray("blood_type");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Blood types carry no separate id, so the type string is used as both
                            // the id and the name.
                            ItemData itemData = new ItemData(jsonObject.getString("blood_type"), jsonObject.getString("blood_type"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",12);
                    it.putExtra("desc_text","Blood Group");
                    startActivityForResult(it,12);


                    break;
                case R.id.official_designation:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    try {
                        JSONArray jsonArray = obj.getJSONArray("official_designation");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("official_designation_id"), jsonObject.getString("official_designation_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",13);
                    it.putExtra("desc_text","Designation");
                    // This picker and the one for request code 14 share the title Designation;
                    // only the request code tells their results apart.
                    startActivityForResult(it,13);


                    break;
                case R.id.designationx:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    try {
                        JSONArray jsonArray = obj.getJSONArray("designation");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("designation_id"), jsonObject.getString("designation_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",14);
                    it.putExtra("desc_text","Designation");
                    startActivityForResult(it,14);


                    break;
                case R.id.section:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    try {
                        JSONArray jsonArray = obj.getJSONArray("section");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("section_id"), jsonObject.getString("section_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",15);
                    it.putExtra("desc_text","Section");
                    startActivityForResult(it,15);


                    break;
                case R.id.company:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    try {
                        JSONArray jsonArray = obj.getJSONArray("company");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name"));
                            data_list.add(itemData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",16);
                    it.putExtra("desc_text","Company");
                    startActivityForResult(it,16);


                    break;
                case R.id.job_type:
                    //populate
                    data_list = new ArrayList<ItemData>();

                    // Job types are fixed in code, not read from the combo response, and each
                    // value serves as both id and name.
                    data_list.add(new ItemData("Probationary", "Probationary"));
                    data_list.add(new ItemData("Permanent", "Permanent"));

                    it = new Intent(getActivity(), CustomSearchSpinner.class);
                    it.putExtra("data_list",data_list);
                    it.putExtra("req_code",17);
                    it.putExtra("desc_text","Job Type");
                    startActivityForResult(it,17);

                    break;
                case R.id.dob:
                    // The date field opens a date dialog instead of a list picker, so no request
                    // code or onActivityResult step is involved.
                    openDatePicker(dob);
                    break;
                case R.id.submit:

                    //validate before submit
                    if(validateEdittexts()){
                        //submit all
                        submitAll();
                    }
                    break;

            }
        } catch (JSONException e) {
            // Only the top-level parse can reach this catch, since each picker case catches its
            // own errors; if combo_resp is non-empty but not JSON, the whole switch is skipped, so
            // even dob and submit do nothing.
            e.printStackTrace();
        }

    }

    /**
     * A result is applied only when its result code equals the request code, so a cancel or any
     * other code leaves the field as it was. Each match stores result_id as the tag and
     * result_value as the text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //handle returns from popups
        if(requestCode==10 && resultCode==10){
            state.setTag(data.getStringExtra("result_id").toString());
            state.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==11 && resultCode==11){
            district.setTag(data.getStringExtra("result_id").toString());
            district.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==12 && resultCode==12){
            blood_group.setTag(data.getStringExtra("result_id").toString());
            blood_group.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==13 && resultCode==13){
            official_designation.setTag(data.getStringExtra("result_id").toString());
            official_designation.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==14 && resultCode==14){
            desigantion.setTag(data.getStringExtra("result_id").toString());
            desigantion.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==15 && resultCode==15){
            section.setTag(data.getStringExtra("result_id").toString());
            section.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==16 && resultCode==16){
            company.setTag(data.getStringExtra("result_id").toString());
            company.setText(data.getStringExtra("result_value").toString());
        }
        if(requestCode==17 && resultCode==17){
            job_type.setTag(data.getStringExtra("result_id").toString());
            job_type.setText(data.getStringExtra("result_value").toString());
        }



    }
    /**
     * Opens a date picker preset to today and writes the chosen date into item_edit_text as both text and
     * tag. The text is what gets submitted, and the tag is what validation checks.
     */
    private void openDatePicker(final EditText item_edit_text){
        // Calendar.getInstance() gives the current time in the default time zone, so the dialog
        // opens on today's date.
        Calendar calendar = Calendar.getInstance();
        Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datepick = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String set_date="";
                String month_str="";
                // DatePicker months are zero-based, so month index 0 becomes 1 and is written as
                // 01, while months from 10 up are written as they are.
                int mm = month + 1;

                if(mm>9){
                    month_str = String.valueOf(mm);
                }else{
                    month_str ="0"+ String.valueOf(mm);
                }

                // Only the month is zero-padded; a day below 10 keeps one digit, so the fifth day
                // ends the string in -5, not -05.
                set_date = String.valueOf(year)+"-"+month_str+"-"+String.valueOf(day) ;
                item_edit_text.setText(set_date);
                item_edit_text.setTag(set_date);
            }
        }, yy, mm, dd);
        datepick.show();
    }


    /**
     * Checks fields in a fixed order and stops at the first empty one, setting an error only on
     * that field; it returns true only when every field passes. Free-text fields are checked by
     * their text, picker and date fields by their tag, which onActivityResult, openDatePicker and
     * clearAll set.
     */
    private boolean validateEdittexts(){
        boolean return_res=false;

        if (name.getText().toString().equals("")) {
            name.setError("Enter name");
        } else if (father_name.getText().toString().equals("")) {
            father_name.setError("Enter Father name");
        } else if (description.getText().toString().equals("")) {
            description.setError("Enter Description");
        } else if (nick_name.getText().toString().equals("")) {
            nick_name.setError("Enter Nick Name");
        } else if (phone.getText().toString().equals("")) {
            phone.setError("Enter Phone");
        } else if (mobile.getText().toString().equals("")) {
            mobile.setError("Enter Mobile");
        } else if (nominee.getText().toString().equals("")) {
            nominee.setError("Enter Nominee");
        } else if (nominee_relation.getText().toString().equals("")) {
            nominee_relation.setError("Enter Nominee Relation");

        } else if (nominee_contact.getText().toString().equals("")) {
            nominee_contact.setError("Enter Nominee Contact");

        } else if (aadhar_card_no.getText().toString().equals("")) {
            aadhar_card_no.setError("Enter Aadar Card No");

        } else if (email.getText().toString().equals("")) {
            email.setError("Enter Email");

        } else if (address.getText().toString().equals("")) {
            address.setError("Enter Address");

        } else if (place.getText().toString().equals("")) {
            place.setError("Enter Place");

        } else if (designationx.getTag().toString().equals("")) {
            designationx.setError("Select Designation");

        } else if (experience.getText().toString().equals("")) {
            experience.setError("Enter Experience");

        } else if (state.getTag().toString().equals("")) {
            state.setError("Select State");

        } else if (district.getTag().toString().equals("")) {
            district.setError("Select District");

        } else if (blood_group.getTag().toString().equals("")) {
            blood_group.setError("Select Blood Group");

        } else if (dob.getTag().toString().equals("")) {
            dob.setError("Select DOB");

        } else if (section.getTag().toString().equals("")) {
            section.setError("Select Section");

        } else if (official_designation.getTag().toString().equals("")) {
            official_designation.setError("Select Official designation");

        } else if (desigantion.getTag().toString().equals("")) {
            desigantion.setError("Select  designation");

        } else if (company.getTag().toString().equals("")) {
            company.setError("Select  Company");

        } else if (job_type.getTag().toString().equals("")) {
            job_type.setError("Select Job Type");

        } else {
            //all ok
            return_res=true;
        }
        return return_res;
    }

    //submit all volley
    private void submitAll() {
        // Posts the form to the new-employee endpoint. The form is cleared only after a reply
        // whose status is success, so on a failure status, a bad body or a network error the
        // user's input stays in place for another try.
        progress_main.setVisibility(View.VISIBLE);

        String url = Global.submit_newemp;

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("uhghbnhhh", response);
                // The overlay is hidden before parsing. If the body is not valid JSON, the failure
                // prints a stack trace and shows an error toast.
                progress_main.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws when status is absent, which lands in the catch below and
                    // shows the error toast.
                    if (obj.getString("status").equals("success")) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Employee added succesfully", Toast.LENGTH_LONG).show();
                        //clear all content
                        clearAll();

                    } else {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Error..", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Error..", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);

                //fall back
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to submit url
                int selectedId = sex.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);

                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name.getText().toString());
                params.put("desc", description.getText().toString());
                params.put("father", father_name.getText().toString());
                params.put("nick", nick_name.getText().toString());

                // District and state are sent as the ids stored in their tags, not the names shown
                // in the fields.
                params.put("district", district.getTag().toString());

                params.put("state", state.getTag().toString());
                params.put("sex", radioButton.getText().toString());
                params.put("phone", phone.getText().toString());
                params.put("mobile", mobile.getText().toString());

                params.put("nominee", nominee.getText().toString());
                // Blood group is sent from the text rather than the tag; both hold the chosen type
                // when the picker returns it as the id and name it was given.
                params.put("blood", blood_group.getText().toString());
                params.put("place", place.getText().toString());
                params.put("address", address.getText().toString());
                params.put("email", email.getText().toString());
                params.put("nominee_relation", nominee_relation.getText().toString());
                params.put("nominee_contact", nominee_contact.getText().toString());
                params.put("experience", experience.getText().toString());
                params.put("adhaar_card_no", aadhar_card_no.getText().toString());

                // Designation, section, official designation, job type and company are all sent as
                // tag ids.
                params.put("designation", desigantion.getTag().toString());

                params.put("section", section.getTag().toString());
                params.put("off_designation", official_designation.getTag().toString());
                params.put("job_type", job_type.getTag().toString());
                params.put("company", company.getTag().toString());

                // The birth date goes as text, which openDatePicker set in year-month-day form.
                params.put("birth_date", dob.getText().toString());
                // These three dates are always sent as empty strings; the form has no fields for
                // them.
                params.put("join_date", "");
                params.put("termination_date", "");
                params.put("appointment_date", "");

                return params;
            }

        };
        // Same 500 second timeout and default retries as the combo request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000*100, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strReq);


    }
    /**
     * Resets each picker's text and tag to empty so its tag check fails until a value is picked
     * again; free-text fields only need their text cleared. The sex selection is left as it was.
     */
    private void clearAll(){
        state.setText("");state.setTag("");
        district.setText("");district.setTag("");
        blood_group.setText("");blood_group.setTag("");
        dob.setText("");dob.setTag("");
        section.setText("");section.setTag("");
        official_designation.setText("");official_designation.setTag("");
        company.setText("");company.setTag("");
        job_type.setText("");job_type.setTag("");
        desigantion.setText("");desigantion.setTag("");
        name.setText("");
        father_name.setText("");
        description.setText("");
        nick_name.setText("");
        phone.setText("");
        mobile.setText("");
        nominee.setText("");
        nominee_relation.setText("");
        nominee_contact.setText("");
        aadhar_card_no.setText("");
        email.setText("");
        address.setText("");
        place.setText("");
        // designationx is the same view as desigantion, which was already cleared above.
        designationx.setText("");
        experience.setText("");
    }
}
