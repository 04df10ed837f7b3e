/*
 * Lets the logged-in user edit another user's profile and permissions. onCreate reads the
 * "user_id" extra and POSTs editUserPermissions; setList then fills the text fields, stores the
 * kitchen and menu JSON in fields, shows the assigned kitchens as removable buttons in the outlets
 * grid, and shows and checks the menu checkboxes in permission_main. Picker activities are
 * launched with request codes 14, 15 and 17, and onActivityResult writes their answers into view
 * tags: kitchen ids on outlet buttons, the user-type key on usertype, and a JSON array of brand
 * ids on button_show_outletsx. update_user posts the profile to saveUserData and update_menus
 * posts kitchens, brands and menus to saveUserPermissions, reading those tags back; each closes
 * the screen on success.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackable;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.PermissionMenuItem;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets update_menus, update_user and usertype share one handler,
 * onClick, which picks the action by view id.
 */
public class ActivityAssignPermission extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds one removable Button per kitchen chosen for this user; each button's tag is its
     * kitchen_id, and getOutIdsforsubmit reads these tags back when saving.
     */
    GridLayout outlets;
EditText mobile,email,password,address,name,user_name,usertype;
Button add_new,back,update_menus,update_user;
LinearLayout permission_main;
CheckBox checkBox;
RelativeLayout pb;
    /**
     * user_sub_id is the id of the user being edited; both save requests send it as "userId".
     * button_show_outletsx carries the selected brand ids as a JSON array string in its tag.
     */
    Button button_show_outletsx;String user_sub_id;
List<PermissionMenuItem> input=new ArrayList<>();
    public List<PermissionMenuItem> checked_object_list=new ArrayList<>();
   /**
    * All three start empty and are filled only by setList: outjson is a JSON array of every
    * kitchen (kitchen_id, kitchen_name), assignout_json a JSON array of the ids already assigned,
    * and app_menu a JSON object whose values are the menu tags this user already has. Until the
    * load response arrives, parsing "" fails and the methods that read these fields do nothing.
    */
   String outjson="",assignout_json="",app_menu="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_permission);
        init();

        // The local shadows the field, so it is copied into the field below; the request parameter
        // builders run later and read the field.
        String user_sub_id=getIntent().getStringExtra("user_id");

        this.user_sub_id=user_sub_id;
        // The request is asynchronous, so the form and checkboxes stay empty until the response
        // reaches setList.
        loadAppPermission(user_sub_id);


        // The master checkbox (sales_overview) pushes its state to the menu checkboxes in
        // permission_main through checkUncheckChild.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkUncheckChild(isChecked);
            }
        });

        // Fetches the brand list and opens the multi-select picker; the reply arrives in
        // onActivityResult under code 17.
        button_show_outletsx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateBrands1();
            }
        });
    }

    private void init() {
        name = (EditText) findViewById(R.id.name);
        user_name = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);
        usertype = (EditText) findViewById(R.id.usertype);
        mobile = (EditText) findViewById(R.id.mobile);
        email = (EditText) findViewById(R.id.email);
        address = (EditText) findViewById(R.id.address);

        // Tapping the user-type field opens a picker (code 15) through onClick rather than
        // accepting typed text.
        usertype.setOnClickListener(this);
        pb = (RelativeLayout) findViewById(R.id.loading);
        recyclerView=(RecyclerView) findViewById(R.id.rec1);
        layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        outlets = (GridLayout) findViewById(R.id.outlets);
        add_new = (Button) findViewById(R.id.add_new_out);
        back = (Button) findViewById(R.id.back);
        update_menus = (Button) findViewById(R.id.update_menus);
        update_user = (Button) findViewById(R.id.update_user);
        update_menus.setOnClickListener(this);
        update_user.setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.sales_overview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the single-choice outlet picker built from outjson; the chosen kitchen comes back
        // under code 14.
        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOutletList();

            }
        });

        button_show_outletsx = (Button) findViewById(R.id.button_show_outletsx);
        permission_main = (LinearLayout) findViewById(R.id.permission_main);
    }

    private void populateBrands1() {

        // The loading overlay stays up until the response or error callback hides it.
        pb.setVisibility(View.VISIBLE);
        final ArrayList<ItemData2> list=new ArrayList<>();
        // Volley method 1 is POST; brands are requested for the outlet ids stored in the
        // "userinfo" preferences.
        String url= Global.base_url+"getBrands";
        StringRequest strReq = new StringRequest(1, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());

                try {
                    JSONArray array=new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object=array.getJSONObject(i);
                        // Each brand is pre-marked when its id is already in the button tag, so
                        // the picker opens with the current selection ticked.
                        list.add(new ItemData2(object.getString("brand_id"),object.getString("name"),checkIsAssignedBrand(object.getString("brand_id"))));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse error, so the picker may open with a partial or empty
                // list.
                pb.setVisibility(View.GONE);
                Intent intentx=new Intent(ActivityAssignPermission.this,CustomSearchSpinnerChackable.class);
                intentx.putExtra("data_list",list);
                intentx.putExtra("req_code",17);
                intentx.putExtra("desc_text","Brand");
                startActivityForResult(intentx,17);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityAssignPermission.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                SharedPreferences sp1=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
                String outletIds=sp1.getString("outlets","");

                // Sends the logged-in user's stored "outlets" string unchanged, or "" when it is
                // missing.
                map.put("outletIds", outletIds);
                map.put("actKey", "YOUR_ACT_KEY");
                return map;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }

    /**
     * Reports whether brand_id is in the JSON array held in button_show_outletsx's tag. org.json's
     * getString turns numbers into text, so a tag of [3,7] matches brand "7". A null tag
     * (NullPointerException) or non-JSON text is caught and counts as not assigned.
     */
    private boolean checkIsAssignedBrand(String brand_id) {

        try {
            JSONArray array=new JSONArray(button_show_outletsx.getTag().toString());
            for (int i = 0; i < array.length(); i++) {
                if(array.getString(i).equals(brand_id))
                    return true;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the outlet picker list from outjson; if outjson is empty or not a JSON array, the
     * exception is caught and no picker opens.
     */
    private void setOutletList() {

        ArrayList<ItemData> list=new ArrayList();
        try {
            JSONArray jsonArray=new JSONArray(outjson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object=jsonArray.getJSONObject(i);
                list.add(new ItemData(object.getString("kitchen_id"),object.getString("kitchen_name")));
            }
            Intent intent=new Intent(this,CustomSearchSpinner.class);
            intent.putExtra("data_list",list);
            intent.putExtra("req_code",14);
            intent.putExtra("desc_text","Outlet");
            startActivityForResult(intent,14);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each branch acts only when resultCode equals the request code, so any other result, such
        // as a cancelled picker, leaves the screen unchanged.
        if(requestCode==14) {
            if(resultCode==14)
            {
                // Duplicates are detected by comparing the returned id with the tags of existing
                // outlet buttons.
                if(!checkIsAlready(data.getStringExtra("result_id").toString())) {
                    final Button button = new Button(this);
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_black_24dp, 0);
                    button.setTag(data.getStringExtra("result_id").toString());
                    button.setText(data.getStringExtra("result_value").toString());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Removing the button drops that kitchen from the next save, since
                            // only buttons still in the grid are submitted.
                            outlets.removeView(button);
                        }
                    });
                    // Unique generated view id.
                    button.setId(View.generateViewId());
                    // Inserting at index 0 puts the newest choice first, which is also the order
                    // getOutIdsforsubmit sends.
                    outlets.addView(button, 0);
                }else {
                    Toast.makeText(getApplicationContext(),data.getStringExtra("result_value")+" Already Added", Toast.LENGTH_LONG).show();
                }
            }
        }else if(requestCode==15){
            if(resultCode==15)
            {
                    // The tag holds the key that saveUserData receives as user_type; the text is
                    // only the label shown.
                    usertype.setTag(data.getStringExtra("result_id").toString());
                    usertype.setText(data.getStringExtra("result_value").toString());
            }
        }else if(requestCode==17){

            if(resultCode==17)
            {
                // For code 17, result_value is a JSON array string of the chosen brand ids. It
                // replaces the tag used by checkIsAssignedBrand and getBrandIdsforsubmit.
                button_show_outletsx.setTag(data.getStringExtra("result_value").toString());
                Log.i("llkol12",data.getStringExtra("result_value").toString());
                try {
                    JSONArray array=new JSONArray(data.getStringExtra("result_value").toString());
                    // The count comes from the array length, e.g. ["2","5"] shows "2 Brands
                    // assigned"; if the value is not JSON, the tag is still replaced but the text
                    // keeps its old count.
                    button_show_outletsx.setText(String.valueOf(array.length())+" Brands assigned");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The cast and equals assume every child of the grid is a Button with a non-null tag, which
     * holds for the buttons this class adds.
     */
    private boolean checkIsAlready(String result_id) {
        int num=outlets.getChildCount();
        for (int i = 0; i < num; i++) {
            Button button=(Button)outlets.getChildAt(i);
            if(button.getTag().equals(result_id))
                return true;
        }
        return false;
    }

    private void loadAppPermission(final String user_id) {
        pb.setVisibility(View.VISIBLE);
      // POSTs the edited user's id and the logged-in user's id; the response is one JSON object
      // with the profile, the kitchen lists, the assigned brands and the menus.
      StringRequest strReq = new StringRequest(1,Global.base_url+"editUserPermissions", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                // The overlay is hidden before parsing, so a malformed response leaves an empty
                // form with no message.
                setList(response);


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Unable to connect to server", Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
               Map<String,String> map=new HashMap<>();
                SharedPreferences sp1=getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
                String main_userId=sp1.getString("user_id","");
                   map.put("userId",user_id);
                map.put("main_userId",main_userId);
                Log.i("sdfr",map.toString());
               return map;
            }
        };
        // Each attempt may wait 500000 ms, with one retry; the backoff multiplier of 1.0 keeps the
        // retry's timeout the same.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                1,
                1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }

    private void setList(String s) {

        try {
            // Every key is read with a getter that throws when the key is missing, so one absent
            // field stops the rest, including the outlet buttons and menu checkboxes.
            JSONObject jobject=new JSONObject(s);
            name.setText(jobject.getString("ul_name"));
            user_name.setText(jobject.getString("ul_username"));
            mobile.setText(jobject.getString("ul_mobile"));
            email.setText(jobject.getString("ul_email"));
            address.setText(jobject.getString("ul_address"));
            // The upper-cased value is only for display; the raw value goes into the tag, which is
            // what saveUserData sends.
            usertype.setText(jobject.getString("usertype").toUpperCase());
            usertype.setTag(jobject.getString("usertype"));
            outjson=jobject.getString("kitchen");
            assignout_json=jobject.getString("assigned_kitchens1");
            app_menu=jobject.getString("app_menu");
            // The brand array is stored as JSON text in the tag and parsed again only to count it,
            // e.g. three ids show "3 Brands selected".
            button_show_outletsx.setTag(jobject.getString("assigned_brands"));
            int brand_num=jobject.getJSONArray("assigned_brands").length();
            button_show_outletsx.setText(String.valueOf(brand_num)+" Brands selected");

            // Must run after outjson and assignout_json are set, and getAllmenus after app_menu,
            // because both read these fields.
            loadAddedPermissions();//from assigned_kitchens1
            getAllmenus();


        } catch (JSONException e) {
            Log.i("dfghh",e.getMessage());
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.update_menus:
                sendtoServerPermissions();
                break;
            case R.id.update_user:
                updateUser();
                break;
            case R.id.usertype:
                populateUsertypes();
                break;
        }
    }

    private void populateUsertypes() {
        ArrayList<ItemData> list=new ArrayList();

        // The keys "admin" and "merchant" are what the usertype tag receives and what is later
        // sent as user_type.
        list.add(new ItemData("admin","ADMIN"));
        list.add(new ItemData("merchant","MERCHANT"));

        Intent intent=new Intent(this,CustomSearchSpinner.class);
        intent.putExtra("data_list",list);
        intent.putExtra("req_code",15);
        intent.putExtra("desc_text","Brand");
        startActivityForResult(intent,15);
    }

    /**
     * Walks every kitchen in outjson and adds a removable button for each id listed in
     * assignout_json, in the same form as picker-added buttons. Because each goes in at index 0,
     * the grid ends up in reverse outjson order.
     */
    private void loadAddedPermissions() {


        try {
            JSONArray jsonArray=new JSONArray(outjson);
            for (int i = 0; i <jsonArray.length() ; i++) {
               JSONObject object=jsonArray.getJSONObject(i);
                boolean isassigned=isAssigned(object.getString("kitchen_id"));
                if(isassigned) {
                    final Button button = new Button(this);
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_black_24dp, 0);
                    button.setTag(object.getString("kitchen_id"));
                    button.setText(object.getString("kitchen_name"));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            outlets.removeView(button);
                        }
                    });
                    button.setId(View.generateViewId());
                    outlets.addView(button, 0);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("dfghh",e.getMessage());
        }
    }

    /**
     * Parses assignout_json again on each call; empty or invalid JSON makes every kitchen count as
     * unassigned.
     */
    private boolean isAssigned(String kitchen_id) {
        try {
            JSONArray array=new JSONArray(assignout_json);
            for (int i = 0; i <array.length() ; i++) {
                if (array.getString(i).equals(kitchen_id))
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks the values of app_menu, not its keys, against a checkbox tag, because the tags match
     * the values; invalid app_menu gives false.
     */
    private boolean hasAlready(String keyval) {
        try {
            JSONObject object=new JSONObject(app_menu);
            Iterator<String> keys=object.keys();
            while (keys.hasNext()){
                String key=keys.next();;
                String value=(String)object.get(key);
                if(value.equals(keyval))
                    return true ;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reverse lookup in the logged-in user's stored "app_permissions" object: for a stored
     * {"m1":"sales"}, getKey("sales") returns "m1". It returns "" when nothing matches or the
     * stored text is not JSON.
     */
    private String getKey(String value) {
        SharedPreferences sp1=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
        String permissions=sp1.getString("app_permissions","");
        try {
            JSONObject object=new JSONObject(permissions);
            Iterator<String> keys=object.keys();
            while (keys.hasNext()){
                String key=keys.next();;
                String cval=(String)object.get(key);
                if(cval.equals(value))
                    return key;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    private void updateUser() {
        // Only the first empty field in this order gets an error; password, mobile, email and
        // address are not checked.
        if (name.getText().toString().equals(""))
            name.setError("Enter name");
        else if (user_name.getText().toString().equals(""))
            user_name.setError("Enter Username");
        else if (usertype.getText().toString().equals(""))
            usertype.setError("Choose Usertype");
        else {

            sendtoServeruserdata();
        }
    }

    private void sendtoServeruserdata() {
        pb.setVisibility(View.VISIBLE);
        String url= Global.base_url+"saveUserData";
        // Success is judged only by whether the response parses as a JSON array, which is then
        // saved as the "users" preference; any other reply is reported as an existing username and
        // the screen stays open.
        StringRequest strReq = new StringRequest(1, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2",response.toString());
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    setPref("users",jsonArray.toString());
                    pb.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"User added succesfully", Toast.LENGTH_LONG).show();
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"User name alredy exists", Toast.LENGTH_LONG).show();
                    pb.setVisibility(View.GONE);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityAssignPermission.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                SharedPreferences sp1=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
                sp1.getString("user_name","");
                String main_userId=sp1.getString("user_id","");
                map.put("password", password.getText().toString());
                // The tag holds the user-type key set by setList or the picker, not the
                // upper-cased label.
                map.put("user_type", usertype.getTag().toString());
                map.put("manager_name",name.getText().toString());
                map.put("username", user_name.getText().toString());
                map.put("address",address.getText().toString());
                map.put("mobile",mobile.getText().toString());
                map.put("email",email.getText().toString());
                map.put("userId", user_sub_id);
                map.put("main_userId", main_userId);

                return map;
            }
        };

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private void setPref(String name, String value) {
        SharedPreferences sharedPref = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(name, value);
        editor.apply();
    }

    private void sendtoServerPermissions() {


        // createSendPermission is built here only for the log and is rebuilt in getParams when the
        // request is sent.
        Log.i("final_response2dddd",createSendPermission());
        pb.setVisibility(View.VISIBLE);
        String url= Global.base_url+"saveUserPermissions";
        StringRequest strReq = new StringRequest(1, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2ccv",response.toString());
                pb.setVisibility(View.GONE);
                try {
                    JSONObject object=new JSONObject(response);
                    // Only status "ok" closes the screen; any other status shows the server's
                    // message and keeps the edits. A reply that is not JSON shows nothing.
                    if(object.getString("status").equals("ok")) {
                        Toast.makeText(ActivityAssignPermission.this, object.getString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(ActivityAssignPermission.this, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ActivityAssignPermission.this,"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                SharedPreferences sp1=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
                // selected_outlets is the logged-in user's stored outlet string; the kitchens
                // picked on this screen go separately as selected_kitchens.
                String outlets=sp1.getString("outlets","");
                String company=sp1.getString("company","");
                map.put("selected_kitchens", getOutIdsforsubmit());
                map.put("selected_outlets", outlets);
                map.put("company", company);
                map.put("selected_brands", getBrandIdsforsubmit());
                map.put("app_permissions", createSendPermission());
                map.put("userId",user_sub_id);
                Log.i("final_response2dddd",map.toString());
                return map;
            }
        };
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strReq);

    }

    /**
     * Joins the brand ids from the button tag with commas, e.g. ["4","9"] gives "4,9". An empty
     * array or unparseable tag gives "0".
     */
    private String getBrandIdsforsubmit() {

        String brand_ids="";
        try {
            JSONArray array=new JSONArray(button_show_outletsx.getTag().toString());
            for (int i = 0; i < array.length(); i++) {
                brand_ids=brand_ids+array.getString(i)+",";
            }
        } catch (JSONException e) {
            Log.i("final_response2ccv",e.getMessage());
            e.printStackTrace();
        }
        Log.i("final_response2ccv",brand_ids);
        if(brand_ids.equals(""))
            return "0";
        else
            return brand_ids.substring(0,brand_ids.length()-1);
    }

    private String createSendObject() {
        JSONObject all_obj=new JSONObject();
        for (PermissionMenuItem obj:checked_object_list)
        {
            try {
                all_obj.put(obj.getSnt_ky(),obj.getSnt_val());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i("yuyuyuy",all_obj.toString());
        return all_obj.toString();
    }

    /**
     * Joins the tags of the grid's buttons in grid order, newest first, skipping any tag equal to
     * "add"; for buttons tagged 12 then 5 the result is "12,5". An empty grid gives "0".
     */
    private String getOutIdsforsubmit() {
        int num=outlets.getChildCount();
        String out_ids="";
        for (int i = 0; i < num; i++) {
            Button button=(Button) outlets.getChildAt(i);
            if(!button.getTag().equals("add"))
                out_ids=out_ids+button.getTag().toString()+",";
        }
        if(out_ids.equals(""))
            return "0";
        else
            return out_ids.substring(0,out_ids.length()-1);
    }

    /**
     * Builds a JSON object mapping each checked menu's key (found by getKey) to its tag. Hidden
     * checkboxes are included when checked, and every child of permission_main must be a CheckBox
     * for the cast.
     */
    private String createSendPermission() {

        JSONObject all_obj=new JSONObject();
        int num=permission_main.getChildCount();
        for (int i = 0; i < num; i++) {
            CheckBox checkBox=(CheckBox) permission_main.getChildAt(i);
            if(checkBox.isChecked()) {
                try {
                    all_obj.put(getKey(String.valueOf(checkBox.getTag())), String.valueOf(checkBox.getTag()));
                } catch (JSONException e) {
                    Log.i("yuyuyuy",e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        Log.i("yuyuyuy",all_obj.toString());
        return all_obj.toString();
    }

    /**
     * For each menu checkbox, visibility follows the logged-in user's permissions and then the
     * checked state follows the edited user's app_menu. This needs app_menu already set by
     * setList.
     */
    private void getAllmenus() {
        int num=permission_main.getChildCount();
        Log.i("dfghh",String.valueOf(num));
        for (int i = 0; i <num ; i++) {
            Log.i("dfghh",String.valueOf(i));
            CheckBox checkBox=(CheckBox)permission_main.getChildAt(i);
            setUserPermissions(String.valueOf(checkBox.getTag()),checkBox);
            checkBox.setChecked(hasAlready(String.valueOf(checkBox.getTag())));
        }
    }

    /**
     * Shows the checkbox only when its tag is a value in the logged-in user's stored
     * "app_permissions"; missing or non-JSON preferences hide every menu.
     */
    private void setUserPermissions(String tag, CheckBox checkBox) {
        boolean has_permission=false;
        SharedPreferences sp1=getSharedPreferences("userinfo",Activity.MODE_PRIVATE);
        String permissions=sp1.getString("app_permissions","");
        try {
            JSONObject object=new JSONObject(permissions);
            Iterator<String> keys=object.keys();
            while (keys.hasNext()){
                String key=keys.next();;
                String value=(String)object.get(key);
                if(value.equals(tag)){
                    has_permission=true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("dfghh",e.getMessage());
        }
        if(!has_permission)
            checkBox.setVisibility(View.GONE);
        else
            checkBox.setVisibility(View.VISIBLE);
        Log.i("dfghh",tag+"----"+String.valueOf(has_permission));
    }

    /**
     * Applies the master checkbox state to every visible child; hidden ones keep their state. A
     * child whose id is -1 (View.NO_ID) is skipped.
     */
    private void checkUncheckChild(boolean isChecked) {
        int num=permission_main.getChildCount();
        for (int i = 0; i <num ; i++) {
            // The cast assumes permission_main holds only CheckBoxes, the same assumption
            // getAllmenus and createSendPermission make.
            CheckBox checkBox=(CheckBox)permission_main.getChildAt(i);
            Log.i("yuyuyuy",String.valueOf(checkBox.getId()));;
            if(checkBox.getId()!=View.NO_ID && checkBox.getVisibility()==View.VISIBLE) {
                checkBox.setChecked(isChecked);
            }
        }
    }

}
