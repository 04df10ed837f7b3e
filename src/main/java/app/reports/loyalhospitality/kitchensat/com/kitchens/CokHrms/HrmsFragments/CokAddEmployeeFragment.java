/*
 * Presents a form for creating an employee record. Most values are typed in, while state,
 * district, blood group, section, both designations, company and job type are picked in a
 * CustomSearchSpinner activity, and the birth date comes from a date dialog. When the view is
 * created, one POST sends the logged-in emp_id and keeps the raw reply in combo_resp, and each
 * later picker click parses that string to build its choice list. A picker result puts the chosen
 * name in the field's text and its id in the field's tag, which validation and submission then
 * read. Submit checks fields in a fixed order, posts everything, and clears the form on a success
 * status.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.app.DatePickerDialog;
import android.content.Context;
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
 * Implements the click listener itself, so a single onClick serves every picker field, the date
 * field and the submit button, each told apart by view id.
 */
public  class CokAddEmployeeFragment extends Fragment implements View.OnClickListener
{
    /**
     * Fields filled by a picker or the date dialog; each one's tag holds the selected id and stays
     * unset until a choice is made or clearAll sets it to an empty string.
     */
    EditText state,district,blood_group,dob,section,official_designation,company,job_type,desigantion;
    /**
     * Typed fields read by their text; designationx is bound to the same view id as desigantion
     * above, so both names refer to one widget.
     */
    EditText name,father_name,description,nick_name,phone,mobile,nominee,nominee_relation
            ,nominee_contact,aadhar_card_no,email,address,place,designationx,experience;

    /**
     * Group whose checked button's label is sent as the sex value on submit.
     */
    RadioGroup sex;

    Button submit;
    /**
     * Raw reply from loadComboboxes, shared with onClick; it stays empty if that request fails or
     * has not finished yet.
     */
    String combo_resp = "";
    /**
     * Overlay shown while either request is in flight and hidden in both the response and error
     * callbacks.
     */
    RelativeLayout progress_main;
    /**
     * Public no-argument constructor that the framework uses when it recreates the fragment.
     */
    public CokAddEmployeeFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached here (false) because the fragment manager attaches the returned
        // root itself.
        View rootView = inflater.inflate(R.layout.fragment_add_employee, container, false);
        // init must run before loadComboboxes, which shows progress_main and so needs it bound.
        init(rootView);
        loadComboboxes();
        return rootView;
    }

    /**
     * Looks up every widget from the inflated layout and registers this fragment as click listener
     * on the picker fields, the date field and submit; the plain typed fields get no listener.
     */
    private void init(View view)
    {
        state= view.findViewById(R.id.state);
        state.setOnClickListener(this);

        district= view.findViewById(R.id.district);
        district.setOnClickListener(this);

        blood_group= view.findViewById(R.id.blood_group);
        blood_group.setOnClickListener(this);

        dob= view.findViewById(R.id.dob);
        dob.setOnClickListener(this);

        section= view.findViewById(R.id.section);
        section.setOnClickListener(this);

        official_designation= view.findViewById(R.id.official_designation);
        official_designation.setOnClickListener(this);

        company= view.findViewById(R.id.company);
        company.setOnClickListener(this);

        job_type= view.findViewById(R.id.job_type);
        job_type.setOnClickListener(this);

        desigantion= view.findViewById(R.id.designationx);
        desigantion.setOnClickListener(this);

        name= view.findViewById(R.id.name);
        father_name= view.findViewById(R.id.father_name);
        description= view.findViewById(R.id.description);
        nick_name= view.findViewById(R.id.nick_name);

        phone= view.findViewById(R.id.phone);
        mobile= view.findViewById(R.id.mobile);
        nominee= view.findViewById(R.id.nominee);
        nominee_relation= view.findViewById(R.id.nominee_relation);
        nominee_contact= view.findViewById(R.id.nominee_contact);
        aadhar_card_no= view.findViewById(R.id.aadhar_card_no);
        email= view.findViewById(R.id.email);
        address= view.findViewById(R.id.address);
        place= view.findViewById(R.id.place);
        designationx= view.findViewById(R.id.designationx);
        experience= view.findViewById(R.id.experience);
        sex= view.findViewById(R.id.sex);

        progress_main= view.findViewById(R.id.progress_main);
        submit= view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

    }

    /**
     * Fetches the choice lists for all server-backed pickers in one POST and stores the unparsed
     * reply for onClick to read later.
     */
    private void loadComboboxes()
    {

        progress_main.setVisibility(View.VISIBLE);
        // The same endpoint path with an _insert suffix is used by submitAll to save the record.
        String url= "https://hrms-server.example/hrms/Api/get_create_new_employee";

        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggswe",response);
                        // Kept as a string and parsed again on every click, so a picker opened
                        // before this point sees an empty object.
                        combo_resp= response;
                        progress_main.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure combo_resp stays empty, so the pickers open with empty lists until
                // the fragment is created again.
                progress_main.setVisibility(View.GONE);
                // getActivity returns null once the fragment is detached, and the toast is skipped
                // in that case.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so emp_id is read from
                // preferences at send time, and an empty string is sent if none is stored.
                SharedPreferences spf= getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String emp_id = spf.getString("emp_id","");
                params.put("emp_id",emp_id);
                return params;
            }
        };
        // Sets a 500000 ms timeout with one retry and a backoff multiplier of 1.0; in Volley's
        // default policy the retry's timeout grows by timeout times multiplier, so the second
        // attempt waits 1000000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        // Queues on the app-wide singleton, so the request runs on Volley's threads and its
        // callbacks return on the main thread.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);


    }

    /**
     * Dispatches by view id: picker fields build a list of ItemData from combo_resp and start
     * CustomSearchSpinner, the date field opens the dialog, and submit validates before sending.
     */
    @Override
    public void onClick(View v) {

        try {
            // Every click parses combo_resp first. Until loadComboboxes has stored a response,
            // combo_resp is empty and an empty object is used, so the pickers open with nothing
            // to show while submit, the date field and job type still work.
            JSONObject obj = new JSONObject(combo_resp.isEmpty() ? "{}" : combo_resp);


        // If combo_resp holds text that is not valid JSON, the parse above throws, the catch at
        // the end takes it, and no case runs, not even submit.
        switch (v.getId())
        {
            case R.id.state:
                // Each server-backed case follows the same pattern: when the key is missing, the
                // inner catch leaves the list empty and the picker still opens, and if an element
                // fails to parse, the items read before it are kept.
                ArrayList<ItemData> mItemData1 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("state");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("state_name");
                        String item_id = jsonObject.getString("state_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData1.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i1 = new Intent(getActivity(), CustomSearchSpinner.class);
                i1.putExtra("data_list", mItemData1);
                // The code goes both into the extra and into startActivityForResult, and
                // onActivityResult requires the request code and the result code to match it.
                i1.putExtra("req_code",10);
                i1.putExtra("desc_text", "State");
                startActivityForResult(i1, 10);

                break;

            case R.id.district:
                ArrayList<ItemData> mItemData12 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("district");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("district_name");
                        String item_id = jsonObject.getString("district_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData12.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i2 = new Intent(getActivity(), CustomSearchSpinner.class);
                i2.putExtra("data_list", mItemData12);
                i2.putExtra("req_code",11);
                i2.putExtra("desc_text", "District");
                startActivityForResult(i2, 11);

                break;
            case R.id.blood_group:
                ArrayList<ItemData> mItemData13 = new ArrayList<ItemData>();
                try {
                    // Blood types have no separate id, so the type string is used as both id and
                    // name, and the field's tag and text end up the same.
                    JSONArray jsonArray = obj.getJSONArray("blood_type");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("blood_type");
                        String item_id = jsonObject.getString("blood_type");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData13.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i3 = new Intent(getActivity(), CustomSearchSpinner.class);
                i3.putExtra("data_list", mItemData13);
                i3.putExtra("req_code",12);
                i3.putExtra("desc_text", "Blood Group");
                startActivityForResult(i3, 12);

                break;
                case R.id.dob:

                    // The dialog fills both text and tag of dob, which is what validation checks.
                    openDatePicker(dob);
                break;

            case R.id.official_designation:
                ArrayList<ItemData> mItemData14 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("official_designation");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("official_designation_name");
                        String item_id = jsonObject.getString("official_designation_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData14.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i4 = new Intent(getActivity(), CustomSearchSpinner.class);
                i4.putExtra("data_list", mItemData14);
                i4.putExtra("req_code",13);
                // Both designation pickers carry the same title, so the request code (13 here, 14
                // below) and the JSON key are the only things that tell them apart.
                i4.putExtra("desc_text", "Designation");
                startActivityForResult(i4, 13);

                break;

            case R.id.designationx:
                ArrayList<ItemData> mItemData15 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("designation");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("designation_name");
                        String item_id = jsonObject.getString("designation_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData15.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i5 = new Intent(getActivity(), CustomSearchSpinner.class);
                i5.putExtra("data_list", mItemData15);
                i5.putExtra("req_code",14);
                i5.putExtra("desc_text", "Designation");
                startActivityForResult(i5, 14);

                break;

            case R.id.section:
                ArrayList<ItemData> mItemData16 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("section");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("section_name");
                        String item_id = jsonObject.getString("section_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData16.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i6 = new Intent(getActivity(), CustomSearchSpinner.class);
                i6.putExtra("data_list", mItemData16);
                i6.putExtra("req_code",15);
                i6.putExtra("desc_text", "Section");
                startActivityForResult(i6, 15);

                break;

            case R.id.company:
                ArrayList<ItemData> mItemData17 = new ArrayList<ItemData>();
                try {
                    JSONArray jsonArray = obj.getJSONArray("company");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String item_name = jsonObject.getString("company_name");
                        String item_id = jsonObject.getString("company_id");
                        ItemData itemData = new ItemData(item_id, item_name);
                        mItemData17.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent i7 = new Intent(getActivity(), CustomSearchSpinner.class);
                i7.putExtra("data_list", mItemData17);
                i7.putExtra("req_code",16);
                i7.putExtra("desc_text", "Company");
                startActivityForResult(i7, 16);

                break;

            case R.id.job_type:
                ArrayList<ItemData> mItemData18 = new ArrayList<ItemData>();
                // Job type is a fixed two-entry list that does not depend on combo_resp; each
                // entry's id equals its label, so the tag sent is the label.
                mItemData18.add(new ItemData("Probationary", "Probationary"));
                mItemData18.add(new ItemData("Permanent", "Permanent"));

                Intent i8 = new Intent(getActivity(), CustomSearchSpinner.class);
                i8.putExtra("data_list", mItemData18);
                i8.putExtra("req_code",17);
                i8.putExtra("desc_text", "Job Type");
                startActivityForResult(i8, 17);

                break;

            case R.id.submit:
                // On failure, validateEdittexts has already put an error on the first empty field,
                // and nothing is sent.
                if(validateEdittexts())
                {
                    submitAll();
                }
                break;

        }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each request code from 10 to 17 to its field; a cancelled picker or any other result
     * code leaves the fields unchanged.
     */
    @Override
    public void onActivityResult(int req, int res, Intent intent) {

        // The picker returns its request code as result code; the tag keeps the selected id
        if(req==10&& res== 10 ) {
            // The tag takes the id, which submitAll sends for most pickers, while the text shows
            // the name to the user.
            state.setTag(intent.getStringExtra("result_id").toString());
            state.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==11&& res== 11 ) {
            district.setTag(intent.getStringExtra("result_id").toString());
            district.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==12&& res== 12 ) {
            blood_group.setTag(intent.getStringExtra("result_id").toString());
            blood_group.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==13&& res== 13 ) {
            official_designation.setTag(intent.getStringExtra("result_id").toString());
            official_designation.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==14&& res== 14 ) {
            desigantion.setTag(intent.getStringExtra("result_id").toString());
            desigantion.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==15&& res== 15 ) {
            section.setTag(intent.getStringExtra("result_id").toString());
            section.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==16&& res== 16 ) {
            company.setTag(intent.getStringExtra("result_id").toString());
            company.setText(intent.getStringExtra("result_value").toString());
        }

        if(req==17&& res== 17 ) {
            job_type.setTag(intent.getStringExtra("result_id").toString());
            job_type.setText(intent.getStringExtra("result_value").toString());
        }
    }

    /**
     * Opens a date dialog starting on today's date and writes the picked date into the given field
     * as year-month-day.
     */
    private void openDatePicker(final EditText item_edit_text)
    {
        Calendar currentDate = Calendar.getInstance();

        final Calendar myCalendar = Calendar.getInstance();
        final int mYear = currentDate.get(Calendar.YEAR); // current year
        final int mMonth = currentDate.get(Calendar.MONTH); // current month
        final int mDay = currentDate.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String selmonth = "";

                        // DatePicker months are zero-based, so index 2 becomes 3 before
                        // formatting.
                        monthOfYear = monthOfYear+1;

                        // Months 10 to 12 are used as they are, and 1 to 9 get a leading zero: 3
                        // becomes "03".
                        if(monthOfYear>9)
                        {
                            selmonth = String.valueOf(monthOfYear);
                        }
                        else
                        {
                            selmonth = "0"+String.valueOf(monthOfYear);
                        }

                        // Only the month is padded: a pick with month index 2 and day 5 gives the
                        // year followed by "-03-5", not "-03-05".
                        String send = String.valueOf(year)+"-"+selmonth+"-"+String.valueOf(dayOfMonth);
                        item_edit_text.setText(send);
                        // Storing the same string as the tag lets the tag check in
                        // validateEdittexts pass for dob.
                        item_edit_text.setTag(send);


                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one, setting an error on it,
     * so only one error shows per submit attempt; it returns true only when every check passes.
     */
    private boolean validateEdittexts()
    {
        if (name.getText().toString().equals(""))
        {
            // Typed fields are checked by their text, and picker fields further down by their tag,
            // since the tag holds the selected id.
            name.setError("Enter name");
        }

        else if (father_name.getText().toString().equals(""))
        {
            father_name.setError("Enter Father name");
        }
        else if (description.getText().toString().equals(""))
        {
            description.setError("Enter Description");
        }
        else if (nick_name.getText().toString().equals(""))
        {
            nick_name.setError("Enter Nick Name");
        }
        else if (phone.getText().toString().equals(""))
        {
            phone.setError("Enter Phone");
        }

        else if (mobile.getText().toString().equals(""))
        {
            mobile.setError("Enter Mobile");
        }

        else if (nominee.getText().toString().equals(""))
        {
            nominee.setError("Enter Nominee");
        }
        else if (nominee_relation.getText().toString().equals(""))
        {
            nominee_relation.setError("Enter Nominee Relation");
        }
        else if (nominee_contact.getText().toString().equals(""))
        {
            nominee_contact.setError("Enter Nominee Contact");
        }

        else if (aadhar_card_no.getText().toString().equals(""))
        {
            aadhar_card_no.setError("Enter Aadar Card No");
        }

        else if (email.getText().toString().equals(""))
        {
            email.setError("Enter Email");
        }

        else if (address.getText().toString().equals(""))
        {
            address.setError("Enter Address");
        }

        else if (place.getText().toString().equals(""))
        {
            place.setError("Enter Place");
        }

        else if (designationx.getTag().toString().equals(""))
        {
            // designationx shares its view with desigantion, so this tag check and the later
            // desigantion check read the same tag.
            designationx.setError("Select Designation");
        }

        else if (experience.getText().toString().equals(""))
        {
            experience.setError("Enter Experience");
        }

        else if (state.getTag().toString().equals(""))
        {
            state.setError("Select State");
        }

        else if (district.getTag().toString().equals(""))
        {
            district.setError("Select District");
        }

        else if (blood_group.getTag().toString().equals(""))
        {
            blood_group.setError("Select Blood Group");
        }

        else if (dob.getTag().toString().equals(""))
        {
            // dob is checked by tag, and openDatePicker sets text and tag together.
            dob.setError("Select DOB");
        }

        else if (section.getTag().toString().equals(""))
        {
            section.setError("Select Section");
        }

        else if (official_designation.getTag().toString().equals(""))
        {
            official_designation.setError("Select Official designation");
        }

        else if (desigantion.getTag().toString().equals(""))
        {
            desigantion.setError("Select  designation");
        }

        else if (company.getTag().toString().equals(""))
        {
            company.setError("Select  Company");
        }

        else if (job_type.getTag().toString().equals(""))
        {
            job_type.setError("Select Job Type");
        }

        else
        {
            // Reached only when none of the checks above matched.
            return true;
        }

        return false;
    }

    /**
     * Posts every form value to the insert endpoint with the overlay shown, then reports the
     * server's status in a toast and clears the form when it is "success".
     */
    private void submitAll()
    {

        progress_main.setVisibility(View.VISIBLE);

        String url= "https://hrms-server.example/hrms/Api/get_create_new_employee_insert";

        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("uhghbnhhh",response);
                        progress_main.setVisibility(View.GONE);
                        try {
                            JSONObject resObj = new JSONObject(response);
                            // A reply without a status key throws here and ends in the catch
                            // below, with the same error toast as a non-success status.
                            String status = resObj.getString("status");

                            // Only a status of "success" clears the form. Any other status keeps
                            // the entered values so they can be resubmitted, and a reply that is
                            // not JSON leaves the form as it is with an error toast.
                            if(status.equals("success"))
                            {

                                if (getActivity() != null)
                                Toast.makeText(getActivity().getApplicationContext(), "Employee added succesfully",
                                        Toast.LENGTH_LONG).show();
                                // Clearing runs only after the success toast and only on success.
                                clearAll();

                            }
                            else
                            {

                                if (getActivity() != null)
                                Toast.makeText(getActivity().getApplicationContext(), "Error..",
                                        Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Reached when the reply is not JSON or has no status; the form keeps
                            // its values.
                            e.printStackTrace();
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Error..",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure keeps the form values, so submit can be tapped again.
                progress_main.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server",
                        Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                // Reads the checked button's id at send time and looks the button up in the
                // fragment's view to send its label.
                int selectedId = sex.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton)getView().findViewById(selectedId);

                params.put("name",name.getText().toString());
                params.put("desc",description.getText().toString());
                params.put("father",father_name.getText().toString());
                params.put("nick",nick_name.getText().toString());
                // District, state, designation, section, official designation, job type and
                // company are sent by tag, so the server gets the picked ids rather than the
                // displayed names.
                params.put("district",district.getTag().toString());
                params.put("state",state.getTag().toString());
                params.put("sex",radioButton.getText().toString());
                params.put("phone",phone.getText().toString());
                params.put("mobile",mobile.getText().toString());
                params.put("nominee",nominee.getText().toString());
                // Blood group is sent by text, which matches its tag because the picker uses the
                // type string for both.
                params.put("blood",blood_group.getText().toString());
                params.put("place",place.getText().toString());
                params.put("address",address.getText().toString());
                params.put("email",email.getText().toString());
                params.put("nominee_relation",nominee_relation.getText().toString());
                params.put("nominee_contact",nominee_contact.getText().toString());
                params.put("experience",experience.getText().toString());
                params.put("adhaar_card_no",aadhar_card_no.getText().toString());
                params.put("designation",desigantion.getTag().toString());
                params.put("section",section.getTag().toString());
                params.put("off_designation",official_designation.getTag().toString());
                params.put("job_type",job_type.getTag().toString());
                params.put("company",company.getTag().toString());
                // Birth date is sent as the dialog's formatted text, which is also what its tag
                // holds.
                params.put("birth_date",dob.getText().toString());
                // The join, termination and appointment dates are always sent as empty strings;
                // the form has no field for them.
                params.put("join_date","");
                params.put("termination_date","");
                params.put("appointment_date","");


                return params;
            }
        };
        // Same timeout and retry settings as loadComboboxes, with one retry and a 500000 ms first
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }

    /**
     * Resets the form after a successful insert. Picker tags are set to empty strings, not cleared
     * to null, so the tag checks in validateEdittexts treat them as unselected, and the sex radio
     * group is left as it was.
     */
    private void clearAll()
    {
        state.setText(""); state.setTag("");
        district.setText(""); district.setTag("");
        blood_group.setText(""); blood_group.setTag("");
        dob.setText(""); dob.setTag("");
        section.setText(""); section.setTag("");
        official_designation.setText(""); official_designation.setTag("");
        company.setText(""); company.setTag("");
        job_type.setText(""); job_type.setTag("");
        desigantion.setText(""); desigantion.setTag("");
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
        // designationx is the same view as desigantion, so this clears text already emptied above.
        designationx.setText("");
        experience.setText("");
    }
}
