/*
 * Shows, for a chosen company or for all of them, how many male and female employees fall into
 * each age slab, plus column totals and an average age. onCreateView inflates the layout and init
 * binds the views and starts the company request. Its reply adds one radio button per company
 * after an "All" button and checks the first one. That check fires the selection listener, and
 * loadList posts the button's tag. The reply is kept in final_resp; setList turns it into
 * res_array per company, then settable sums res_array across companies into rows and totals, so
 * res_array must be filled before settable runs.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.UserAgeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.UserAge;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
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

public class CokUserwiseAgeGraph extends Fragment {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    RadioGroup list_grp_hub;
    public RelativeLayout progress_main;
    RelativeLayout pb;
    private UserAgeAdapter mAdapter;
    /**
     * Rows handed to the adapter; settable clears and refills it, so a new selection replaces the
     * old rows instead of appending to them.
     */
    List<UserAge> input2;
    /**
     * Raw body of the latest age_wise_details reply; setList, getSlab_details, settable and
     * getLabel each parse it again, so it must be assigned before setList is called.
     */
    String final_resp = "";
    TextView male_total, female_total, total_total, avg_age;
    /**
     * Per-company slab counts shaped as [{id, name, values:[{slab_name, male, female}]}], written
     * by setList and read by getCount.
     */
    JSONArray res_array;
    /**
     * The company request started in init answers later on the main thread, so this listener is
     * attached before any button exists and catches the first programmatic check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_employeeage_layout, container, false);
        init(rootView);

        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag is either one company id or, for the "All" button, the comma-joined ids;
                // loadList sends that string unchanged as the outlet parameter.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton)getView().findViewById(selectedId);
                loadList(radioButton.getTag().toString());
            }
        });


        return rootView;

    }

    private void init(View rootView)
    {
        progress_main = rootView.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView)rootView.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = (RadioGroup)rootView.findViewById(R.id.list_grp_hub);

        male_total = (TextView)rootView.findViewById(R.id.male_total);
        female_total = (TextView)rootView.findViewById(R.id.female_total);
        total_total = (TextView)rootView.findViewById(R.id.total_total);
        avg_age = (TextView)rootView.findViewById(R.id.avg_age);
        // Kicks off the first network round; nothing else loads data until a button is checked.
        getAllOutlets();

    }

    private void setList(){
        JSONArray full_list = new JSONArray();
        try {
            // The reply must hold both "company" and "age_array" arrays; if either is absent the
            // JSONException is logged and neither res_array nor the table changes.
            JSONObject resp = new JSONObject(final_resp);
            JSONArray company = resp.getJSONArray("company");
            JSONArray age_array = resp.getJSONArray("age_array");
            for ( int i =0;i<company.length();i++)
            {
                JSONObject company_object = company.getJSONObject(i);
                JSONObject list_object = new JSONObject();
                list_object.put("id",company_object.getString("company_id"));
                list_object.put("name",company_object.getString("company_name"));
                JSONArray values = new JSONArray();
                // Every company gets one entry per age_array label, in label order, so all
                // companies share the same slab list even where the employees section has no data
                // for a slab, which then counts 0.
                for ( int j = 0;j<age_array.length();j++)
                {
                    JSONObject each_slab = new JSONObject();
                    each_slab.put("slab_name",age_array.getString(j));
                    // Each lookup re-parses final_resp and scans every employee entry, so the work
                    // grows with companies times slabs times entries.
                    each_slab.put("male",getSlab_details(company_object.getString("company_id"),age_array.getString(j),"male"));
                    each_slab.put("female",getSlab_details(company_object.getString("company_id"),age_array.getString(j),"female"));
                    values.put(each_slab);
                }
                list_object.put("values",values);
                full_list.put(list_object);

            }
            // Assigned before settable because getCount reads this field, not the local list.
            res_array = full_list;
            settable();

            Log.i("full_list_set",full_list.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
    }

    // Returns the count for the given company, slab and gender; the last matching slab wins
    private int getSlab_details(String company_id,String slab_name, String gender){
        int emp_count = 0;
        try {
            // The whole reply is parsed again on each call rather than reusing a parsed object.
            JSONObject final_object = new JSONObject(final_resp);
            JSONArray array = final_object.getJSONArray("employees");
            for ( int i =0;i<array.length();i++)
            {
                JSONObject object = array.getJSONObject(i);
                // company_details is read before the company_id test, so an entry lacking it
                // throws for any request and the loop stops, returning whatever count was found so
                // far.
                JSONArray details = object.getJSONArray("company_details");
                if ( object.getString("company_id").equals(company_id)){
                    for ( int j =0;j<details.length();j++)
                    {
                        JSONObject det_each = details.getJSONObject(j);
                        JSONObject slab_details = det_each.getJSONObject("slab_details");
                        String slab_name1 = slab_details.getString("slab_name");
                        // Absent gender keys default to "0"; for example slab_details
                        // {slab_name:"20-30", male:"4"} under company "7" gives 4 for
                        // ("7","20-30","male") and 0 for the female lookup.
                        String male = "0";
                        if (slab_details.has("male")) {
                            male = slab_details.getString("male");
                        }
                        String female = "0";
                        if (slab_details.has("female")) {
                            female = slab_details.getString("female");
                        }
                        if ( slab_name.equals(slab_name1))
                        {
                            if ( gender.equals("male")){
                                emp_count = Integer.parseInt(male);
                            }
                            else {
                                emp_count = Integer.parseInt(female);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
        return  emp_count;
    }

    private void getAllOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        // Posts with an empty parameter map and expects a bare JSON array of objects carrying
        // company_id and company_name.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://reports.example/hrms/Api/get_company",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);
                        progress_main.setVisibility(View.GONE);
                        List<ItemData> items = new ArrayList<>();
                        try {
                            // If the body is not a JSON array the exception is printed and no
                            // buttons are added, so no age data is ever requested.
                            JSONArray outlet_arr = new JSONArray(response);
                            String list_company_ids = "";
                            for (int i = 0; i < outlet_arr.length(); i++) {
                                JSONObject json_data = outlet_arr.getJSONObject(i);

                                items.add(new ItemData(json_data.getString("company_id"), json_data.getString("company_name")));
                                // Ids are joined with a comma after each one; for ids 3 and 7 this
                                // builds "3,7," and the check below cuts it to "3,7".
                                list_company_ids = list_company_ids+json_data.getString("company_id")+",";
                            }
                            if ( list_company_ids != null && list_company_ids.length() > 0 && list_company_ids.charAt(list_company_ids.length()-1)==',')
                            {
                                list_company_ids = list_company_ids.substring(0, list_company_ids.length()-1);
                            }
                            // "All" entry carries every company id, comma separated
                            items.add(0,new ItemData(list_company_ids,"All"));
                            // The "All" entry was just inserted at index 0, so items is never
                            // empty here and the first button is always "All".
                            int count=items.size();
                            if(items.size()>0)
                            {
                                addToOutlet2(items,count);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a backoff
        // multiplier: 500000 ms, one retry, and a multiplier of 1.0 so the timeout does not grow
        // between tries.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Adds one button per item in list order, with the name as text and the id as tag, then checks
     * child 0, which is the "All" button and triggers the first loadList.
     */
    private void addToOutlet2(List<ItemData> items, int count) {

        for (int i =0;i<items.size();i++)
        {
            int width2=list_grp_hub.getWidth();
            int width=Utililitis.spToPx(50,getContext());
            RadioButton radioButton = new RadioButton(getActivity());
            // Ids are unique generated view ids. The listener finds the checked button through this id.
            int id_code=View.generateViewId();
            radioButton.setId(id_code);
            radioButton.setText(items.get(i).getName());
            radioButton.setTag(items.get(i).getId());
            radioButton.setBackgroundResource(R.drawable.radio2);
            radioButton.setTextColor(Color.parseColor("#000000"));
            Typeface typeface = radioButton.getTypeface();
            radioButton.setTypeface(typeface, Typeface.NORMAL);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(10,5,10,5);
            radioButton.setGravity(Gravity.CENTER);
            // Each button is 50 sp converted to pixels wide with layout weight 1, so the group
            // shares any spare space among them.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT,1));
            list_grp_hub.addView(radioButton);
        }
        ((RadioButton)list_grp_hub.getChildAt(0)).setChecked(true);

    }

    /**
     * Posts the selected tag as "outlet" and, on success, rebuilds res_array and the table from
     * the reply; this request keeps Volley's default retry policy, unlike the company request.
     */
    private void loadList(final String outlet_id)
    {
        progress_main.setVisibility(View.VISIBLE);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://reports.example/hrms/Api/age_wise_details",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resprrrfgonse2",response.toString());
                        // Stored before setList because setList and everything it calls read only
                        // this field.
                        final_resp = response;
                        setList();
                        progress_main.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getActivity is null once the fragment is detached, so the Toast is
                        // skipped then, while the spinner is still hidden.
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        progress_main.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("outlet", outlet_id);

                Log.i("final_resprfgonse2",params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(postRequest);
    }

    /**
     * Builds one row per age_array label with the male count, the female count and their sum, and
     * adds each to the footer totals; two companies with "20-30" male 3 and 5 and female 1 and 1
     * give a row 8, 2, 10.
     */
    private void settable(){
        try {
            input2.clear();
            JSONObject object = new JSONObject(final_resp);
            JSONArray age_array = object.getJSONArray("age_array");
            // Android's getString turns a JSON null into the text "null", which is what this
            // compares against; in that case the average line keeps its previous text.
            String avg_age_resp = object.getString("avg_age");
            Log.i("yghbgg",avg_age_resp);
            if ( !avg_age_resp.equals("null")){
                float avg_age_val = (float)UtilsMath.round(Double.parseDouble(avg_age_resp),2);
                avg_age.setText("Average age: "+String.valueOf(avg_age_val));
            }
            int male_tot=0,female_tot=0,total_tot=0;
            for ( int i=0;i<age_array.length();i++)
            {
                int male = getCount("male",age_array.getString(i));
                int female = getCount("female",age_array.getString(i));
                // The fifth UserAge argument is always "0" in this table.
                UserAge data_age = new UserAge(age_array.getString(i),String.valueOf(male),String.valueOf(female),String.valueOf(male+female),String.valueOf(0));
                input2.add(data_age);
                male_tot = male_tot+male;
                female_tot = female_tot+female;
                total_tot = total_tot+(male+female);

            }
            male_total.setText(String.valueOf(male_tot));
            female_total.setText(String.valueOf(female_tot));
            total_total.setText(String.valueOf(total_tot));
            // A fresh adapter is set on every load rather than notifying the old one of changes.
            mAdapter = new UserAgeAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
    }

    // Sums the given gender's count for one slab over all companies
    private int getCount(String gender,String name)
    {
        int count=0;
        try {
            // Adds the count of every values entry whose slab_name matches, across all companies;
            // since setList gives each company one entry per label, this is one value per company.
            for ( int i=0;i<res_array.length();i++)
            {
                JSONArray array = res_array.getJSONObject(i).getJSONArray("values");
                for ( int j=0;j<array.length();j++)
                {
                    JSONObject obj = array.getJSONObject(j);
                    String nam = obj.getString("slab_name");
                    if ( nam.equals(name)){
                        if ( gender.equals("male")){
                            count+= obj.getInt("male");
                        }
                        else {
                            count += obj.getInt("female");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
        return  count;
    }

    /**
     * Makes one row per company entry, labelled with the age_array label at the same index via
     * getLabel, and adds up that company's values whose slab_name equals the label; the total and
     * fifth fields are "0".
     */
    private void settablec(JSONArray res_array){
        try {
            input2.clear();
            for ( int i=0;i<res_array.length();i++)
            {
                JSONArray array = res_array.getJSONObject(i).getJSONArray("values");
                String name = getLabel(i);
                int male = 0 ,female = 0;
                for ( int j=0;j<array.length();j++)
                {
                    JSONObject obj = array.getJSONObject(j);
                    String nam = obj.getString("slab_name");
                    if ( name.equals(nam)){
                        male += obj.getInt("male");
                        female += obj.getInt("female");
                    }
                }


                UserAge data_age = new UserAge(name,String.valueOf(male),String.valueOf(female),String.valueOf(0),String.valueOf(0));
                input2.add(data_age);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
        mAdapter = new UserAgeAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Parses final_resp again and returns the age_array label at position; a missing array or an
     * out-of-range position is logged and the initial empty label is returned.
     */
    private String getLabel(int position){
        String label = "";
        try {
            JSONObject obj = new JSONObject(final_resp);
            JSONArray jsonArray = obj.getJSONArray("age_array");
            label = jsonArray.getString(position);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg",e.getMessage());
        }
        return label;
    }

}
