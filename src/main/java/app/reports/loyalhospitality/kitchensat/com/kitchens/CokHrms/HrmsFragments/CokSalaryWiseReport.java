/*
 * Fetches company, section and employee salaries from the salary endpoint and shows them in one
 * RecyclerView, either grouped by company with rounded section and company totals or as a flat
 * employee list that can be searched by name. onCreateView calls init, wires the listeners and
 * calls loadList, whose response is stored in final_resp and handed to setList. setList rebuilds
 * input2 (grouped) and input3 (flat) and picks the adapter from the tag of the checked
 * list_grp_radio button. Changing that radio group requests the data again, while typing in
 * search_text only filters input3. getAllOutlets fills list_grp_hub with one radio button per
 * company through addToOutlet2, and getSlab_details, getCount and getLabel read slab counts and
 * labels from parsed JSON.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.salaryDetAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.salaryDetAdapterUserwise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.EmpSalaryDet;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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

public class CokSalaryWiseReport extends Fragment {
    // The HRMS server's URLs; the payroll SalaryWiseReport is this screen on the payroll server's.
    protected String company_url = "https://reports.example/hrms/Api/get_company";
    protected String salary_url = "https://reports.example/hrms/api/salary_drill";

    /**
     * Raw body of the latest salary response. setList, getSlab_details and getLabel each parse it
     * again on every call rather than keeping a parsed copy.
     */
    String final_resp = "";
    TextView male_total, female_total, total_total, avg_age;
    public RelativeLayout progress_main;
    RelativeLayout pb;
    private RecyclerView.LayoutManager layoutManager;
    private salaryDetAdapter mAdapter;
    private salaryDetAdapterUserwise mAdapter2;
    RadioGroup list_grp_hub, list_grp_radio;
    JSONArray res_array;
    RecyclerView recyclerView;
    /**
     * input2 holds one entry per company whose child list holds its sections, each with its own
     * employee list. input3 holds every employee from every section in one flat list, which feeds
     * the userwise adapter and the search filter.
     */
    List<EmpSalaryDet> input2, input3;
    EditText search_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_employesalary_layout, container, false);
        // init must run first, because the listeners below and loadList use the views and lists it
        // assigns.
        init(v);
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int selectedId = list_grp_hub.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);


            }
        });
        // Every change re-requests the data, so setList rebuilds both lists from a fresh response.
        // The search box is hidden or shown at once, before that response arrives.
        list_grp_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                loadList("");
                int selectedId = list_grp_radio.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);
                // The "HUBWISE" tag selects the grouped company view; any other tag selects the
                // flat list, where search is offered.
                if (radioButton.getTag().toString().equals("HUBWISE")) {

                    search_text.setVisibility(View.GONE);

                } else {

                    search_text.setVisibility(View.VISIBLE);
                }
            }
        });
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps each employee of input3 whose name contains the query, ignoring case; for
            // example "an" keeps both "Anita" and "Ranjit". An empty query keeps everyone, which
            // restores the full list. A new adapter replaces mAdapter2 on each change.
            @Override
            public void afterTextChanged(Editable s) {

                List<EmpSalaryDet> temp = new ArrayList();

                for (EmpSalaryDet d : input3) {
                    if (d.getName().toLowerCase().contains(search_text.getText().toString().toLowerCase())) {
                        temp.add(d);
                    }
                }

                mAdapter2 = new salaryDetAdapterUserwise(temp);
                recyclerView.setAdapter(mAdapter2);
                mAdapter2.notifyDataSetChanged();

            }
        });
        loadList("");

        return v;
    }

    private void init(View v) {

        progress_main = (RelativeLayout) v.findViewById(R.id.progress_main);
        input2 = new ArrayList<EmpSalaryDet>();
        input3 = new ArrayList<EmpSalaryDet>();
        recyclerView = (RecyclerView) v.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        male_total = (TextView) v.findViewById(R.id.male_total);
        female_total = (TextView) v.findViewById(R.id.female_total);
        total_total = (TextView) v.findViewById(R.id.total_total);
        avg_age = (TextView) v.findViewById(R.id.avg_age);
        list_grp_radio = (RadioGroup) v.findViewById(R.id.list_grp_radio);
        search_text = (EditText) v.findViewById(R.id.search_text);

    }

    /**
     * Expects final_resp to be a JSON array of companies, each with a "sections" array, each of
     * which holds an "employees" array.
     */
    private void setList() {

        double total_amt_company = 0, total_amt_section = 0;
        // Both lists are cleared first, so each response replaces the previous data instead of
        // adding to it.
        input2.clear();
        input3.clear();

        try {
            JSONArray companies = new JSONArray(final_resp);

            for (int i2 = 0; i2 < companies.length(); i2++) {

                JSONObject comp_ob = companies.getJSONObject(i2);
                List<EmpSalaryDet> secList = new ArrayList<EmpSalaryDet>();
                // Reset for each company so that one company's sum does not carry into the next.
                total_amt_company = 0;


                final JSONArray sections = comp_ob.getJSONArray("sections");
                for (int i = 0; i < sections.length(); i++) {

                    List<EmpSalaryDet> empList = new ArrayList<EmpSalaryDet>();

                    final JSONObject itemobj = sections.getJSONObject(i);
                    // Reset for each section for the same reason.
                    total_amt_section = 0;
                    final JSONArray emp_array = itemobj.getJSONArray("employees");

                    for (int i1 = 0; i1 < emp_array.length(); i1++) {

                        final JSONObject itemobj1 = emp_array.getJSONObject(i1);
                        // Salaries arrive as strings, may carry decimals and are summed as doubles.
                        // An empty salary counts as zero. Totals are shown rounded to whole units.
                        total_amt_section = total_amt_section + (itemobj1.getString("employee_salary").isEmpty() ? 0 : Double.parseDouble(itemobj1.getString("employee_salary")));
                        // Each employee is added to both lists as two separate objects. Employees
                        // pass null where sections and companies pass their child lists.
                        empList.add(new EmpSalaryDet(itemobj1.getString("employee_name"), itemobj1.getString("employee_salary"), null));
                        input3.add(new EmpSalaryDet(itemobj1.getString("employee_name"), itemobj1.getString("employee_salary"), null));


                    }

                    // The company total adds the unrounded section totals and is rounded only
                    // once. For example, sections of 2000.25 and 1000.4 show as "2000" and "1000",
                    // while the company shows "3001" (from 3000.65), not the 3000 their displayed
                    // figures add up to.
                    total_amt_company = total_amt_company + total_amt_section;
                    secList.add(new EmpSalaryDet(itemobj.getString("section_name"), String.valueOf(Math.round(total_amt_section)), empList));


                }
                input2.add(new EmpSalaryDet(comp_ob.getString("company_name"), String.valueOf(Math.round(total_amt_company)), secList));


            }
        } catch (final JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }

        // The view is chosen from the radio selection at the time the response is parsed, not at
        // the time the request was sent.
        int selectedId = list_grp_radio.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);

        if (radioButton.getTag().toString().equals("HUBWISE")) {


            mAdapter = new salaryDetAdapter(input2);
            recyclerView.setAdapter(mAdapter);

            mAdapter.notifyDataSetChanged();


        } else {
            mAdapter2 = new salaryDetAdapterUserwise(input3);
            recyclerView.setAdapter(mAdapter2);
            mAdapter2.notifyDataSetChanged();
        }

    }

    /**
     * Expects final_resp to be a JSON object with an "employees" array of companies. For the
     * company whose company_id equals id, each slab_details whose slab_name equals slab sets total
     * to its male or female count. A later match overwrites an earlier one rather than adding to
     * it. Any gender other than "male" reads the female count.
     */
    private int getSlab_details(String id, String slab, String gender) {

        int total = 0;
        try {

            JSONObject mainobj = new JSONObject(final_resp);

            JSONArray employees = mainobj.getJSONArray("employees");
            for (int i2 = 0; i2 < employees.length(); i2++) {
                JSONObject comp_ob = employees.getJSONObject(i2);
                // "company_details" is read before the id check, so a company without it throws
                // and ends the whole search, even when its id does not match.
                final JSONArray m_age_list = comp_ob.getJSONArray("company_details");

                if (comp_ob.getString("company_id").equals(id)) {

                    for (int ii = 0; ii < m_age_list.length(); ii++) {

                        JSONObject obj = m_age_list.getJSONObject(ii);
                        obj = obj.getJSONObject("slab_details");

                        String slablb = obj.getString("slab_name");
                        // A count missing from the JSON defaults to "0". Text that
                        // Integer.parseInt cannot read throws NumberFormatException, which the
                        // JSONException handler does not catch.
                        String male = "0";
                        String female = "0";
                        if (obj.has("male")) {
                            male = obj.getString("male");
                        }

                        if (obj.has("female")) {
                            female = obj.getString("female");
                        }

                        if (slab.equals(slablb)) {

                            if (gender.equals("male")) {
                                total = Integer.parseInt(male);

                            } else {
                                total = Integer.parseInt(female);
                            }

                        }

                    }
                }
            }

        } catch (
                final JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }

        return total;


    }


    /**
     * Posts with no parameters and expects a JSON array of objects that carry company_id and
     * company_name.
     */
    private void getAllOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest postRequest2 = new StringRequest(Request.Method.POST, company_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("tedfggswe", response);
                        progress_main.setVisibility(View.GONE);
                        ArrayList<ItemData> data_list = new ArrayList<ItemData>();

                        try {
                            JSONArray items = new JSONArray(response);

                            String companies = "";

                            for (int i = 0; i < items.length(); i++) {

                                JSONObject itemobj = items.getJSONObject(i);
                                data_list.add(new ItemData(itemobj.getString("company_id"), itemobj.getString("company_name")));

                                // Ids are joined with a trailing comma, which the check below
                                // trims; for example ids 3 and 7 give "3,7," and then "3,7". With
                                // no companies the string stays empty and the "All" entry gets an
                                // empty id.
                                companies = companies + itemobj.getString("company_id") + ",";

                            }

                            if (companies != null && companies.length() > 0 && companies.charAt(companies.length() - 1) == ',') {
                                companies = companies.substring(0, companies.length() - 1);
                            }

                            // The "All" entry carries every company id, comma separated
                            data_list.add(0, new ItemData(companies, "All"));
                            int count = data_list.size();

                            // The "All" entry is always inserted first, so the list holds at least
                            // one item here and addToOutlet2 runs even when the server returned no
                            // companies.
                            if (data_list.size() > 0) {

                                addToOutlet2(data_list, count);


                            }
                        } catch (final JSONException e) {
                            e.printStackTrace();
                        }
                        progress_main.setVisibility(View.GONE);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress_main.setVisibility(View.GONE);

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();


                return params;

            }
        };

        // Each attempt may wait up to 500000 ms before it times out, and is then retried under
        // Volley's default retry count and backoff.
        postRequest2.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(getActivity().getBaseContext()).

                addToRequestQueue(postRequest2);

    }

    /**
     * Appends one styled, equally weighted radio button per item, showing its name and tagged with
     * its id, so the "All" button carries the comma-joined ids. Nothing is cleared first, so
     * calling it again adds another full set. Checking child 0 selects "All" and fires the
     * list_grp_hub listener.
     */
    private void addToOutlet2(List<ItemData> data_list, int count) {
        for (int i = 0; i < data_list.size(); i++) {

            int width = list_grp_hub.getWidth();
            int spwidth = Utililitis.spToPx(50.0F, getContext());

            RadioButton rdbtn = new RadioButton(getActivity());
            // View ids are unique generated ids.
            rdbtn.setId(View.generateViewId());
            rdbtn.setText(data_list.get(i).getName());
            rdbtn.setTag(data_list.get(i).getId());
            rdbtn.setBackgroundResource(R.drawable.radio2);
            rdbtn.setTextColor(Color.parseColor("#000000"));

            rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.NORMAL);
            rdbtn.setButtonDrawable(null);


            rdbtn.setPadding(10, 5, 10, 5);
            rdbtn.setGravity(Gravity.CENTER);
            // Each button starts 50sp wide with weight 1, so the buttons share the rest of the
            // row's width equally.
            rdbtn.setLayoutParams(new LinearLayout.LayoutParams(spwidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            list_grp_hub.addView(rdbtn);


        }
        ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);


    }

    /**
     * Sends outlet as the "outlet" POST parameter. The progress overlay is shown until either
     * listener hides it.
     */
    private void loadList(String outlet) {

        progress_main.setVisibility(View.VISIBLE);

        StringRequest postRequest2 = new StringRequest(Request.Method.POST, salary_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("final_resprrrfgonse2", response.toString());
                        // If the fragment has detached, getActivity returns null and the response
                        // is dropped before setList, which needs the activity to find the radio
                        // button.
                        if (getActivity() == null) {
                            return;
                        }
                        final_resp = response;

                        setList();
                        progress_main.setVisibility(View.GONE);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                progress_main.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("outlet", outlet);

                Log.i("final_resprfgonse2", params.toString());

                return params;

            }
        };

        // Queued through the app's shared Volley queue. It needs an attached activity, because
        // getActivity() is dereferenced here.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest2);

    }

    /**
     * Reads res_array rather than final_resp. Unlike getSlab_details, it adds the male or female
     * count of every matching slab across all companies, so two companies with 4 and 6 males in a
     * slab give 10. getInt throws on a missing count, and the handler then returns the sum built
     * so far.
     */
    private int getCount(String gender, String slab) {

        int total = 0;
        try {
            for (int i2 = 0; i2 < res_array.length(); i2++) {
                JSONObject comp_ob = res_array.getJSONObject(i2);
                final JSONArray m_age_list = comp_ob.getJSONArray("values");

                for (int i = 0; i < m_age_list.length(); i++) {
                    final JSONObject itemobj = m_age_list.getJSONObject(i);
                    if (itemobj.getString("slab_name").equals(slab)) {
                        if (gender.equals("male")) {
                            total = total + itemobj.getInt("male");

                        } else {
                            total = total + itemobj.getInt("female");
                        }
                    }

                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
        return total;

    }

    /**
     * Returns the i-th entry of the "age_array" in final_resp. It returns "" when parsing fails or
     * when no value exists at i, because getString then throws JSONException.
     */
    private String getLabel(int i) {

        String lable = "";
        try {
            final JSONObject mainobj = new JSONObject(final_resp);

            final JSONArray items = mainobj.getJSONArray("age_array");

            lable = items.getString(i);


        } catch (final JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }

        return lable;

    }

}
