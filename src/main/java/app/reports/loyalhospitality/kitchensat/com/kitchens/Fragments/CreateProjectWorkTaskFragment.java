/*
 * Lets a user put together a work assignment for an outlet and post it to the server. Users whose
 * stored permissions include work_category_edit can also drag work categories into a new order and
 * save their priorities. Each selector field fetches its options with Volley and opens a search
 * picker activity for a result; onActivityResult then writes the chosen id into the field's tag
 * and its label into the field's text. The create button checks those tags and texts before
 * submit() posts them, while save_all turns the adapter's current order into numbered priorities
 * and sends them through submit(String). The view fields, the input2 list behind the drag adapter
 * and a SoundPool released in onDestroy are the state the methods share.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import static android.content.Context.MODE_PRIVATE;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddCWorkByategory;
import app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityAddCategoryWorkTask;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DragItemAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackable;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MovableRec.EditItemTouchHelperCallback;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.MovableRec.OnStartDragListener;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnStartDragListener so the drag adapter can hand a row's view holder back to this
 * fragment, whose ItemTouchHelper then starts the drag.
 */
public class CreateProjectWorkTaskFragment extends Fragment implements OnStartDragListener {

    RecyclerView recyclerView;
    /**
     * Stays null until handleresponse builds it from the category reply, so save() treats null as
     * "nothing loaded" and returns without posting.
     */
    private DragItemAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created together with the adapter in handleresponse and attached to the recycler there;
     * onStartDrag depends on it being set.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Built and loaded in onCreateView and set to null in onDestroy after release; playSound uses
     * it together with soundId.
     */
    public SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load for the tick sound and passed to play in playSound.
     */
    public int soundId;
    /**
     * Rows of the reorderable category list; handleresponse clears and refills it from each
     * category reply and hands it to a new adapter.
     */
    List<KeyVal> input2;

    RelativeLayout main;
    TextView back;
    EditText brand;
    EditText category;
    /**
     * Every picker field keeps the chosen item's id in its tag and its visible label in its text;
     * the date fields keep their value only as text.
     */
    EditText outlet,work_sel;
    EditText start_date,end_date,sel_contractor,sel_sub_contractor;
    EditText outlet_start_date,outlet_end_date;
    Button save_all;
    Button add_cat,add_work;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialiseViews must run first, because the permission branch and every listener below
        // read the fields it assigns.
        View contentView = inflater.inflate(R.layout.fragment_create_work__task, container, false);
        initialiseViews(contentView);
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
        String sel_kitchens = sp.getString("kitchens", "");
        Log.i("hbjjuuh1", sel_kitchens);

        // The drag list is loaded and the create button is made visible only when the permission
        // is present; without it the recycler gets no adapter, so save_all returns early.
        if(hasPermission("work_category_edit")){
            populateCategoryList();
            submit.setVisibility(View.VISIBLE);

        }



        // Allows up to five sounds to play at once on the music stream; load works asynchronously,
        // so the returned id may not be playable right away.
        soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
        soundId = soundPool.load(getActivity(),R.raw.tick,1);


        return contentView;
    }

    Button submit;
    RelativeLayout pb;
String isStartdate="";
String isEnddate="";
    /**
     * Binds each view by id, sets up the recycler's layout, creates the empty input2 list and
     * wires every click handler; the selectors only start fetches, and their results arrive later
     * in onActivityResult.
     */
    private void initialiseViews(View v){
        brand = (EditText)v.findViewById(R.id.brand);
        category = (EditText)v.findViewById(R.id.category_sel);
        add_cat =v.findViewById(R.id.add_category);
        add_work =v.findViewById(R.id.add_work);
        main = (RelativeLayout) v.findViewById(R.id.main);

        back =(TextView) v.findViewById(R.id.back);
        outlet =(EditText) v.findViewById(R.id.outlet_sel);
        submit =(Button) v.findViewById(R.id.button_create);
        pb =(RelativeLayout) v.findViewById(R.id.progress_main);
        work_sel =(EditText) v.findViewById(R.id.work_sel);
        start_date =(EditText) v.findViewById(R.id.start_date);
        end_date =(EditText) v.findViewById(R.id.end_date);
        sel_contractor =(EditText) v.findViewById(R.id.sel_contractor);
        sel_sub_contractor =(EditText) v.findViewById(R.id.sel_sub_contractor);
        outlet_end_date =(EditText) v.findViewById(R.id.outlet_end_date);
        outlet_start_date =(EditText) v.findViewById(R.id.outlet_start_date);
        save_all =(Button) v.findViewById(R.id.save_all);

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Tells the RecyclerView that its own size does not change with the adapter's contents, so
        // item changes skip a full relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A new list is made each time the view is created, so rows from an earlier view are not
        // carried over before handleresponse fills it.
        input2 = new ArrayList<>();

        // Each of the four date fields opens the same picker, which writes the picked date
        // straight back into that field's text.
        outlet_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(outlet_end_date);
            }
        });
        outlet_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(outlet_start_date);
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(end_date);
            }
        });
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(start_date);
            }});

        // The work list depends on the chosen category; populateWork checks the category tag
        // before it fetches anything.
        work_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateWork();
            }
        });

        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateCategory();
            }
        });

        outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateOutlets();
            }
        });

        // These two buttons start separate activities without asking for a result, so anything
        // added there shows up here only after the lists are fetched again.
        add_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getActivity(), ActivityAddCategoryWorkTask.class);
                startActivity(intent);

            }
        });

        add_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =new Intent(getActivity(), ActivityAddCWorkByategory.class);
                startActivity(intent);

            }
        });

        sel_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contractor();
            }
        });

        sel_sub_contractor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subContractor();
            }
        });

        // Checks run in a fixed order and only the first failing one shows a toast. For example,
        // with an outlet chosen but no category, only "Select catagory" appears. Outlet and work
        // are checked by tag, the rest by visible text.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Outlet and work are checked by tag, because their text is only a label; for
                // work, the tag holds the JSON array from the multi-select picker.
                if(outlet.getTag().toString().equals("")){
                    Toast.makeText(getActivity(),"Select Outlet",Toast.LENGTH_SHORT).show();
                }else if (category.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Select catagory",Toast.LENGTH_SHORT).show();
                }else if (start_date.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Select start date",Toast.LENGTH_SHORT).show();
                }else if (end_date.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Select end date",Toast.LENGTH_SHORT).show();
                }else if (sel_contractor.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Select contractor",Toast.LENGTH_SHORT).show();
                }else if (sel_sub_contractor.getText().toString().equals("")){
                    Toast.makeText(getActivity(),"Select sub contractor",Toast.LENGTH_SHORT).show();
                }else if (work_sel.getTag().toString().equals("")){
                    Toast.makeText(getActivity(),"Select at least one sub category",Toast.LENGTH_SHORT).show();
                }
                else{
                    // Reached only when every check has passed; submit() reads the same fields
                    // again when Volley asks for the POST parameters.
                    submit();
                }
            }
        });

        save_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               save();
            }
        });

    }


    /**
     * Opens a DatePickerDialog set to today and writes the picked date into the given field as
     * year, month and day joined by dashes.
     */
    private void openDatePicker(final EditText dateset){

        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener's year, month and day parameters shadow the outer variables, so the text is
        // built from the picked date, not from today.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // DatePicker months run from zero. Month index 2 becomes 3 and is padded to "03",
                // while index 9 becomes 10 and stays "10".
                month = month+1;
                String month1 = month > 9 ? String.valueOf(month):"0"+String.valueOf(month);

                // Only the month is padded; the day is written as given, so day 5 adds "5" after
                // the last dash.
                String dateset1 = String.valueOf(year) + "-" + month1 + "-"+ String.valueOf(day) ;
                dateset.setText(dateset1);
            }
        },year,month,day);
        datePickerDialog.show();

    }


    /**
     * Branches on the result code, not the request code. Every picker here is launched with a
     * request code equal to the req_code extra it carries: 5 category, 10 outlet, 15 contractor,
     * 16 sub contractor, 17 work.
     */
    @Override
    public void onActivityResult(int req_code, int resCode, Intent data){
        Log.i("ertyu","onActivityResult: 123");
        // Each single-select branch copies the picked id into the tag and the picked label into
        // the text of the matching field, which is what the validation and submit() read.
        if (resCode == 4) {
            work_sel.setTag(data.getStringExtra("result_id").toString());
            work_sel.setText(data.getStringExtra("result_value").toString());
        }else if (resCode == 5) {
            category.setTag(data.getStringExtra("result_id").toString());
            category.setText(data.getStringExtra("result_value").toString());
        }else if (resCode == 10) {
        outlet.setTag(data.getStringExtra("result_id").toString());
        outlet.setText(data.getStringExtra("result_value").toString());
        }else if (resCode == 15) {
            sel_contractor.setTag(data.getStringExtra("result_id").toString());
            sel_contractor.setText(data.getStringExtra("result_value").toString());
        }else if (resCode == 16) {
            sel_sub_contractor.setTag(data.getStringExtra("result_id").toString());
            sel_sub_contractor.setText(data.getStringExtra("result_value").toString());
        }
        // multi-select result: the value is a JSON array of the chosen items
        if (resCode == 17) {
            // The whole JSON array string is stored as the tag and is later sent unchanged as
            // work_subcategory_ids.
            work_sel.setTag(data.getStringExtra("result_value").toString());
            Log.i("llkol12",data.getStringExtra("result_value").toString());
            try {
                JSONArray jsonArray =new JSONArray(data.getStringExtra("result_value").toString());
                // Only a count is shown: an array of three items sets the text to "3 Items
                // selected". If the string does not parse, the tag is still set but the text keeps
                // its old value.
                work_sel.setText(String.valueOf(jsonArray.length())+" Items selected");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the works for the selected category and opens the multi-select picker on them; the
     * picker's answer comes back through onActivityResult with code 17.
     */
    private void populateWork() {
        if(category.getTag().equals("")){
            Toast.makeText(getActivity().getApplicationContext(),"Select category",Toast.LENGTH_LONG).show();
        }
        else {
        pb.setVisibility(View.VISIBLE);
        // The category id from the tag is appended straight to the base URL, so the request
        // depends on a category having been picked first.
        String url =  Global.project_work_Work+category.getTag().toString();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply may arrive after the fragment has left its activity; returning here
                // avoids building an Intent with a null context.
                if (getActivity() == null) return;
                Log.i("final_response2", response.toString());
                ArrayList<Object> final_list = new ArrayList<>();
                // A parse error ends the loop early, but the picker still opens with whatever
                // entries were read before it.
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        // Each work entry starts with its flag set to false, so the picker opens
                        // with no item marked.
                        ItemData2 itemData2 = new ItemData2(obj.getString("work_id"), obj.getString("work_name"),false);
                        final_list.add(itemData2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                // The checkable picker is used here, unlike the single-choice spinner the other
                // selectors use; request code 17 matches the multi-select branch in
                // onActivityResult.
                Intent intent = new Intent(getActivity(), CustomSearchSpinnerChackable.class);
                intent.putExtra("data_list", final_list);
                intent.putExtra("req_code", 17);
                intent.putExtra("desc_text", "Sub Category");
                startActivityForResult(intent, 17);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is hidden even when the activity is gone; only the toast needs an
                // activity.
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
        }
    }

    /**
     * Posts to the category endpoint with no parameters and opens the single-choice picker on the
     * cat_id and cat_name pairs, returning under code 5.
     */
    private void populateCategory() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.project_work_Categories;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                ArrayList<Object> final_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        // Categories are read from cat_id and cat_name; any missing key throws and
                        // leaves the list cut short.
                        ItemData itemData = new ItemData(obj.getString("cat_id"), obj.getString("cat_name"));
                        final_list.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", final_list);
                intent.putExtra("req_code", 5);
                intent.putExtra("desc_text", "Category");
                startActivityForResult(intent, 5);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Posts the kitchens string stored in the userinfo preferences and lists the returned kitchens
     * as outlets; the choice comes back under code 10.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.base_url+"getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                ArrayList<Object> final_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        ItemData itemData = new ItemData(obj.getString("id"), obj.getString("name"));
                        final_list.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", final_list);
                intent.putExtra("req_code", 10);
                intent.putExtra("desc_text", "Outlets");
                startActivityForResult(intent, 10);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The kitchens value is read when Volley builds the request body, so it reflects
                // the preferences at send time.
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String sel_kitchens = sp.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", sel_kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Posts the kitchens string to the contractor endpoint and lists vendor_id and vendor_name
     * pairs; the choice comes back under code 15.
     */
    private void contractor() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.project_contractor;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response23", response.toString());
                ArrayList<Object> final_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        ItemData itemData = new ItemData(obj.getString("vendor_id"), obj.getString("vendor_name"));
                        final_list.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", final_list);
                intent.putExtra("req_code", 15);
                intent.putExtra("desc_text", "Contractor");
                startActivityForResult(intent, 15);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String sel_kitchens = sp.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", sel_kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Uses the same endpoint and vendor fields as contractor(). The two lists are told apart only
     * by result code 16 versus 15.
     */
    private void subContractor() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.project_contractor;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                ArrayList<Object> final_list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject obj = jsonArray.getJSONObject(ik);
                        ItemData itemData = new ItemData(obj.getString("vendor_id"), obj.getString("vendor_name"));
                        final_list.add(itemData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pb.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", final_list);
                // Code 16 sends the picked vendor to sel_sub_contractor instead of sel_contractor
                // in onActivityResult.
                intent.putExtra("req_code", 16);
                intent.putExtra("desc_text", "Sub Contractor");
                startActivityForResult(intent, 16);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String sel_kitchens = sp.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", sel_kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Posts the validated assignment to the create endpoint; the parameters are read from the
     * fields when Volley asks for them, not when the button was pressed.
     */
    private void submit() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.project_create_work;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;

                Log.i("final_response13", response.toString());

                try {
                    JSONObject jsonObject =new JSONObject(response);
                    // Success is recognised only by this exact message text; any other message is
                    // shown but leaves the form filled in.
                    if (jsonObject.getString("Message").equals("Work Assigned Successfully")){
                        Toast.makeText(getActivity(), jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                        clearAll();
                    }else {
                        Toast.makeText(getActivity(), jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The spinner is hidden after either branch and after a parse failure, since the
                // catch falls through to here.
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String sel_kitchens = sp.getString("kitchens", "");
                SharedPreferences sp1 = getActivity().getSharedPreferences("userinfo", MODE_PRIVATE);
                String sel_username= sp1.getString("user_name", "");
                // Ids come from the tags and dates from the text; outlet_start_date and
                // outlet_end_date are sent as hub dates and are not among the validated fields.
                params.put("outlet_id",outlet.getTag().toString());
                params.put("work_category_id",category.getTag().toString());
                params.put("start_date",start_date.getText().toString());
                params.put("finish_date",end_date.getText().toString());
                params.put("hub_start_date",outlet_start_date.getText().toString());
                params.put("hub_finish_date",outlet_end_date.getText().toString());
                params.put("vendor_id",sel_contractor.getTag().toString());
                params.put("sub_vendor_id",sel_sub_contractor.getTag().toString());
                params.put("username",sel_username);
                // Holds the JSON array string set by the multi-select result, not a single id.
                params.put("work_subcategory_ids",work_sel.getTag().toString());
                Log.i("jgbhgbhhggg", params.toString());
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }


    /**
     * Empties the text and, for picker fields, the tag as well after a successful create; the two
     * outlet date fields keep their values.
     */
    private void clearAll(){
        outlet.setText("");
    outlet.setTag("");
    category.setText("");
    category.setTag("");
    start_date.setText("");
    end_date.setText("");
    sel_contractor.setText("");
    sel_contractor.setTag("");
    sel_sub_contractor.setText("");
    sel_sub_contractor.setTag("");
    work_sel.setText("");
    work_sel.setTag("");

    }

/**
 * Uses the same category endpoint as populateCategory, but sends the reply to handleresponse to
 * fill the drag list instead of opening a picker.
 */
private void populateCategoryList() {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.project_work_Categories;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                handleresponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Rebuilds the drag list from a category reply. It clears input2, adds a KeyVal for each
     * cat_id and cat_name pair, then makes a new adapter and touch helper and attaches both to the
     * recycler.
     */
    private void handleresponse(String response) {
        input2.clear();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int ik = 0; ik < jsonArray.length(); ik++) {
                JSONObject obj = jsonArray.getJSONObject(ik);

                KeyVal itemData = new KeyVal(obj.getString("cat_id"), obj.getString("cat_name"));
                input2.add(itemData);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fragment is passed both as the drag listener and as a fragment reference, so the
        // adapter can call back into onStartDrag.
        mAdapter = new DragItemAdapter(getActivity().getApplicationContext(),input2, this,CreateProjectWorkTaskFragment.this);

        // The touch-helper callback wraps the adapter, so moves made by dragging go through the
        // adapter that save() later reads.
        ItemTouchHelper.Callback callback = new EditItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        // The adapter is set after the touch helper is attached; the progress view is hidden only
        // after both are in place.
        recyclerView.setAdapter(mAdapter);

        pb.setVisibility(View.GONE);
    }

    /**
     * Called through the adapter when a row asks to be dragged; mItemTouchHelper must already
     * exist, which holds once handleresponse has run.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Plays the loaded tick at full volume on both sides, with priority 0, no loop and normal
     * rate.
     */
    public void playSound() {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    /**
     * Releases the SoundPool's native resources when the fragment is destroyed and drops the
     * reference afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        soundPool.release();
        soundPool = null;
    }

    /**
     * Numbers the adapter's values in the order getValues returns them and posts the result as the
     * new category priorities.
     */
    private void save() {
        if (mAdapter == null) return;
        List<KeyVal>valL = CreateProjectWorkTaskFragment.this.mAdapter.getValues();
        JSONArray final_array = new JSONArray();
        try {
            // priority follows the current order of the list, starting at 1
            int i= 1 ;
            for(KeyVal kk:valL){
                // Priorities are sent as strings starting at 1. With values A, B, C the array is A
                // with "1", B with "2" and C with "3".
                final_array.put(new JSONObject().put("cat_id",kk.getId()).put("priority",String.valueOf(i))
                );
                i ++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("hgbdgggg",final_array.toString());
        // Calls the one-argument submit overload, which posts priorities; the no-argument submit
        // creates a work assignment.
        submit(final_array.toString());
    }

    /**
     * Posts the priority array under json_data; s is final so the anonymous request can read it in
     * getParams.
     */
    private void submit(final String s) {
        pb.setVisibility(View.VISIBLE);
        String url =  Global.submit_priotiyu;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) return;
                Log.i("final_response3", response.toString());
                // Any successful HTTP reply shows this toast; the response body is only logged,
                // not read.
                Toast.makeText(getActivity().getApplicationContext(), "Priority updated succesfully", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("json_data",s);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }



    /**
     * Looks through the app_permissions JSON object in the userinfo preferences and reports
     * whether any value, trimmed, equals the requested name. The keys are ignored and only the
     * values are compared.
     */
    private boolean hasPermission(String permission) {

        SharedPreferences sp =  getActivity().getSharedPreferences("userinfo",MODE_PRIVATE);
        String perm_string =sp.getString("app_permissions","");
        boolean hasPermission=false;
        try {
            // An empty or unparseable string throws here, so the method returns false.
            JSONObject jsonObject =new JSONObject(perm_string);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){

                String key = null;
                key = iterator.next();
                String prem_temp= (String) jsonObject.get(key);
                // Both sides are trimmed, so a stored value of " work_category_edit " still
                // matches; the loop stops at the first match.
                if (prem_temp.trim().equals(permission.trim())){
                    hasPermission=true;
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return hasPermission;

    }


}
