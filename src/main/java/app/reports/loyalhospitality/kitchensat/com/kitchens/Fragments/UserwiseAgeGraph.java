/*
 * Shows an employee age breakdown by age slab and gender, with one radio button per company plus
 * an "All" entry. init requests the company list, and its response adds the buttons and checks the
 * first one. The checked-change listener then posts the selected tag as "outlet" to the age-wise
 * endpoint. That response is stored in final_resp, setList turns it into per-company slab counts
 * in res_array, and settable sums those counts across companies into the rows and totals shown, so
 * settable and getCount depend on setList having filled both fields first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.UserAgeAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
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

public class UserwiseAgeGraph extends Fragment {
    public RelativeLayout progress_main;
    RadioGroup list_grp_hub;
    TextView male_total, female_total, total_total, avg_age;
    /**
     * Raw text of the latest age-wise response; setList, getSlab_details, settable and getLabel
     * each parse it again, and it is replaced on every successful loadList.
     */
    String final_resp = "";
    RelativeLayout pb;
    RecyclerView recyclerView;
    private UserAgeAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Row list handed to UserAgeAdapter; settable and settablec clear it and refill it in place.
     */
    List<UserAge> input2;
    /**
     * Per-company slab counts built by setList, shaped as [{id, name, values: [{slab_name, male,
     * female}]}]; getCount reads it.
     */
    JSONArray res_array;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_employeeage_layout, container, false);
        init(rootView);
        // The listener is attached after init has queued the company request, and Volley delivers
        // that response later on the main thread, so the first button checked in addToOutlet2
        // fires this listener and loads the first entry.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                // Buttons are looked up by the generated id set in addToOutlet2.
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);
                // The tag is a single company id, or for the "All" button the comma-joined ids of
                // every company, and it is sent unchanged as the outlet parameter.
                String hub_id = radioButton.getTag().toString();
                loadList(hub_id);

            }
        });
        return rootView;
    }

    private void init(View rootview)
    {
        progress_main= rootview.findViewById(R.id.progress_main);
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) rootview.findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        list_grp_hub = rootview.findViewById(R.id.list_grp_hub);
        male_total = rootview.findViewById(R.id.male_total);
        female_total = rootview.findViewById(R.id.female_total);
        total_total = rootview.findViewById(R.id.total_total);
        avg_age = rootview.findViewById(R.id.avg_age);
        // Called last because its callbacks use progress_main and list_grp_hub, which must already
        // be bound.
        getAllOutlets();
    }

    // Builds, per company, the male/female counts of every age slab
    private void setList() {
        JSONArray full_list = new JSONArray();
        try {
                JSONObject response = new JSONObject(final_resp);
                JSONArray companies = response.getJSONArray("company");
                JSONArray age_array = response.getJSONArray("age_array");
                for (int i = 0; i < companies.length(); i++) {
                    JSONObject oc = companies.getJSONObject(i);
                    JSONObject comp_object = new JSONObject();
                    comp_object.put("id", oc.getString("company_id"));
                    comp_object.put("name", oc.getString("company_name"));
                    JSONArray values = new JSONArray();
                    for (int j = 0; j < age_array.length(); j++) {
                        JSONObject comp_object2 = new JSONObject();
                        comp_object2.put("slab_name", age_array.getString(j));
                        // Each call to getSlab_details parses final_resp again and scans all
                        // employees, so the work grows with companies times slabs times employee
                        // entries.
                        comp_object2.put("male", getSlab_details(oc.getString("company_id"), age_array.getString(j),"male"));
                        comp_object2.put("female", getSlab_details(oc.getString("company_id"), age_array.getString(j),"female"));
                        values.put(comp_object2);
                    }
                    comp_object.put("values", values);
                    full_list.put(comp_object);
                }


            // Assigned before settable runs, because settable reads the counts through getCount,
            // which iterates res_array.
            res_array = full_list;
            settable();
                Log.i("full_list_set", full_list.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
    }

    /**
     * Returns one gender's headcount for a company and slab name, searched in the "employees"
     * array of final_resp; it returns 0 when nothing matches or the JSON cannot be read.
     */
    private int getSlab_details(String id, String slab_name, String gender)
    {
        int male = 0;
        int female = 0;
        try {
            JSONObject object = new JSONObject(final_resp);
            JSONArray employees = object.getJSONArray("employees");
            for(int i=0;i<employees.length();i++)
            {
                JSONObject jsonObject = employees.getJSONObject(i);
                JSONArray array = jsonObject.getJSONArray("company_details");
                // company_details is read before the id check, so an employee entry without that
                // key throws even when it belongs to another company, ending the search with the
                // count found so far.
                if(jsonObject.getString("company_id").equals(id))
                {
                    for(int j=0;j<array.length();j++)
                    {
                        JSONObject object1 = array.getJSONObject(j);
                        JSONObject object2 = object1.getJSONObject("slab_details");
                        String stringname = object2.getString("slab_name");
                        // A missing gender key counts as "0"; a present value must parse as an
                        // int, or Integer.parseInt throws NumberFormatException, which this catch
                        // does not handle.
                        String m = object2.has("male")? object2.getString("male") :"0";
                        String f = object2.has("female")? object2.getString("female"):"0";
                        // A later matching slab replaces the earlier value rather than adding to
                        // it, so if company 4 lists "20-30" twice with male 3 then 2, the result
                        // is 2.
                        if(slab_name.equals(stringname))
                        {
                           if(gender.equals("male"))
                               male = Integer.parseInt(m);
                           else
                               female = Integer.parseInt(f);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
        return (gender.equals("male"))? male :female;
    }

    private void getAllOutlets() {
        progress_main.setVisibility(View.VISIBLE);
        String url = Global.leave_approval;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        progress_main.setVisibility(View.GONE);
                        ArrayList<ItemData> items = new ArrayList<>();
                        JSONObject jsonObject = null;
                        try {
                            // The company endpoint is expected to return a top-level array of
                            // objects carrying company_id and company_name.
                            JSONArray jsonArray = new JSONArray(response);
                            String list_company_ids = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                items.add(new ItemData(jsonObject.getString("company_id"), jsonObject.getString("company_name")));
                                list_company_ids = list_company_ids + jsonObject.getString("company_id") + ",";
                            }
                            // Drops the trailing comma left by the loop: ids 4 and 7 build "4,7,"
                            // and become "4,7".
                            if (list_company_ids != null && list_company_ids.length() > 0 && list_company_ids.charAt(list_company_ids.length() - 1) == ',') {
                                list_company_ids = list_company_ids.substring(0, list_company_ids.length() - 1);
                            }
                            // "All" carries the comma-separated ids of every company
                            items.add(0, new ItemData(list_company_ids, "All"));
                            int tot = items.size();
                            // Because "All" is always inserted, the list has at least one item
                            // here, so the buttons are built even when the server returns an empty
                            // array, and "All" then carries an empty id.
                            if (items.size() > 0) {
                                addToOutlet2(items, tot);
                            }

                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progress_main.setVisibility(View.GONE);
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_main.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // The company list request sends no form parameters.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Sets a 500000 ms initial timeout, one retry and a backoff multiplier of 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Adds one weighted radio button per item, in list order, with the item name as text and its
     * id as tag, and then checks the first button.
     */
    private void addToOutlet2(List<ItemData> items, int total) {
        RadioButton rb2;
        for (int i = 0; i < items.size(); i++) {
            int width = list_grp_hub.getWidth();
            // The measured width is replaced by 50 sp converted through Utililitis.spToPx, and
            // that value becomes the button's layout width.
            width = Utililitis.spToPx(50, getContext());
            rb2 = new RadioButton(getActivity());
            // Ids are unique generated view ids, and the listener finds the checked button through this
            // id.
            rb2.setId(View.generateViewId());
            rb2.setText(items.get(i).getName());
            rb2.setTag(items.get(i).getId());
            rb2.setBackgroundResource(R.drawable.radio2);
            rb2.setTextColor(Color.parseColor("#000000"));
            rb2.setTypeface(rb2.getTypeface(), Typeface.NORMAL);
            rb2.setButtonDrawable(null);
            rb2.setPadding(10, 5, 10, 5);
            rb2.setGravity(Gravity.CENTER);
            // Weight 1.0 on every button spreads any spare space evenly across them in the group.
            LinearLayout.LayoutParams radio_params = new LinearLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f
            );
            rb2.setLayoutParams(radio_params);
            list_grp_hub.addView(rb2);

        }
        // Checking the first button ("All", inserted at index 0) triggers the checked-change
        // listener, which starts the first loadList; the caller guarantees at least one child
        // exists.
        RadioButton firstButton = (RadioButton) list_grp_hub.getChildAt(0);
        firstButton.setChecked(true);
    }

    /**
     * Posts the selected outlet value and, on success, rebuilds the table from the response; each
     * selection change sends a new request.
     */
    private void loadList(String outlet) {
        progress_main.setVisibility(View.VISIBLE);
        String url = "https://reports.example/payrol/Api/age_wise_details";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_resprrrfgonse2", response.toString());
                        // Stored before setList because setList and the helpers it calls read
                        // final_resp rather than taking the response as an argument.
                        final_resp = response;
                        setList();
                        progress_main.setVisibility(View.GONE);
                    }
                },

                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        }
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

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Builds one row per age slab in age_array order, with male, female and total summed across
     * all companies in res_array, and writes the overall totals below.
     */
    private void settable() {
        try {
            input2.clear();
            JSONObject response = new JSONObject(final_resp);
            JSONArray jsonArray = response.getJSONArray("age_array");
            String avg_age_string = response.getString("avg_age");
            Log.i("yghbgg", avg_age_string);
            // The server can send avg_age as null, which getString returns as the text "null"; in
            // that case the previous average text stays on screen.
            if (!avg_age_string.equals("null")) {
                // The average is passed through UtilsMath.round with 2, then narrowed to float for
                // display.
                float data = (float) UtilsMath.round(Double.parseDouble(avg_age_string), 2);
                avg_age.setText("Average age: " + String.valueOf(data));
            }
            int male_t = 0, female_t = 0, total_t = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Example: slab "20-30" with company A male 3, female 1 and company B male 2,
                // female 0 gives a row with 5, 1 and a total of 6.
                int male = getCount("male",jsonArray.getString(i)) ;
                int female = getCount("female",jsonArray.getString(i)) ;
                int total = male +female;
                input2.add(new UserAge(jsonArray.getString(i), String.valueOf(male), String.valueOf(female), String.valueOf(total), String.valueOf(0)));
                male_t = male_t + male;
                female_t = female_t + female;
                total_t = total_t + total;
            }
            male_total.setText(String.valueOf(male_t));
            female_total.setText(String.valueOf(female_t));
            total_total.setText(String.valueOf(total_t));
            // A new adapter is created on each refresh instead of notifying the old one.
            mAdapter = new UserAgeAdapter( input2);
            recyclerView.setAdapter(mAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
    }

    /**
     * Sums one gender's count for the named slab over every company in res_array; res_array must
     * already be set by setList, and a JSON error returns the partial sum.
     */
    private int getCount(String gender, String slab)
    {
        int gender_count = 0;
        try {
            for(int r = 0; r < res_array.length() ;r++) {
                JSONObject oc = res_array.getJSONObject(r);
                JSONArray array = oc.getJSONArray("values");

                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = array.getJSONObject(j);
                    String slab_name = object.getString("slab_name");
                    if (slab.equals(slab_name)) {
                        if (gender.equals("male"))
                            gender_count = gender_count + object.getInt("male");
                        else
                            gender_count = gender_count + object.getInt("female");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
        return gender_count;
    }

    /**
     * Builds one row per entry of full_list, labelled by the age slab at the same position in
     * age_array, with counts from that entry's values whose slab_name equals the label; total and
     * the fifth field are fixed at "0".
     */
    private void settablec(JSONArray full_list) {
        try {
            input2.clear();

            for(int i = 0; i < full_list.length();i++)
            {
                JSONObject objec = full_list.getJSONObject(i);
                JSONArray array = objec.getJSONArray("values");
                // The label is looked up by the entry's position in full_list, so getLabel returns
                // "" once i passes the end of age_array, and such rows then match no values.
                String slabname = getLabel(i);
                int male = 0, female = 0;
                for(int j=0;j<array.length();j++)
                {
                    JSONObject object = array.getJSONObject(j);
                    if(slabname.equals(object.getString("slab_name")))
                    {
                        male = male + object.getInt("male");
                        female = female + object.getInt("female");
                    }
                }
                input2.add(new UserAge(slabname, String.valueOf(male), String.valueOf(female), String.valueOf(0), String.valueOf(0)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
        mAdapter = new UserAgeAdapter(input2);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads the age_array entry at pos from final_resp, returning "" when the array is missing or
     * pos is out of range.
     */
    private String getLabel(int pos)
    {
        String slab_name = "";
        try {
            JSONObject res = new JSONObject(final_resp);
            JSONArray jsonArray = res.getJSONArray("age_array");
            slab_name = jsonArray.getString(pos);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("ytgfgvbgfg", e.getMessage());
        }
        return slab_name;
    }

}
