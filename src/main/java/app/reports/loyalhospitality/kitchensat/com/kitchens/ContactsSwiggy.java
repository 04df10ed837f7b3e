/*
 * Shows a searchable list of hub contacts cached in a local SQLite table, grouped by hub through a
 * row of radio buttons. The sync button posts a fixed company list to a server, and the JSON reply
 * replaces the table in one transaction. The hub buttons are then rebuilt, and checking the first
 * ("All") button reloads the list. Typing in the search box filters the loaded contacts by name,
 * and a selection mode lets several contacts be picked and handed to an email or SMS app. Other
 * buttons switch to sibling contact screens, and a profile lookup can show an employee's details
 * in a dialog.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.EditText;
import android.widget.ImageButton;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.SwiggyAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ContactDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The database handle and the contact list are shared by the listeners, the Volley callbacks and
 * the sync, which all run on the main thread.
 */
public class ContactsSwiggy  extends AppCompatActivity {


    EditText  search_contacts;
    public static final String DATABASE_NAME = "user_database";
    SQLiteDatabase mDatabase;
    ImageView idcard;
    ImageButton syncAll;
    Button merchantwise,zomato,emp_wise,dunzo;
    RecyclerView recyclerView;
    ImageView imagecacher;
    private SwiggyAdapter mAdapter;
    RadioGroup list_grp_hub;
    private RecyclerView.LayoutManager layoutManager;
    RelativeLayout pb,bottom_view;
    /**
     * Contacts of the hub currently selected. loadAll refills it, the search box filters from it,
     * and enableDisableSelect clears the selection flags on it.
     */
    List<ContactDetails> input2;
    ImageView close,gmail,message;
    /**
     * True while multi-select is on; in this class only enableDisableSelect changes it.
     */
    public boolean selectmode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swiggy_contacts);
        // init looks up views, so it must run after setContentView and before any listener is
        // attached.
        init();
        SharedPreferences shared=getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        // An empty or absent user_status counts as logged out. The activity then finishes before
        // the database is opened, which is why onDestroy tolerates a null mDatabase.
        String status=(shared.getString("user_status", ""));
        if (status.equals("")){
            Toast.makeText(getApplicationContext(), "Please login to the app to view contacts", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        initDB();
        search_contacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // An empty query matches every contact because contains("") is true, so clearing
                // the box restores the full hub list. The filter only searches input2, so contacts
                // of other hubs never appear.
                List<ContactDetails> temp = new ArrayList();
                for (ContactDetails d : input2) {
                    //use .toLowerCase() for better matches
                    if (d.getName().toLowerCase().contains(search_contacts.getText().toString().toLowerCase())) {
                        temp.add(d);
                    }
                }
                // A new adapter replaces the old one, so sendMultiple later reads selections from
                // this filtered list.
                mAdapter = new SwiggyAdapter(temp);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        });


        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fires both on a user tap and when addToOutlet2 checks the first button. The tag
                // holds the company id, which is empty for "All".
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb_set = (RadioButton)findViewById(selectedId);
                loadAll(rb_set.getTag().toString());
            }
        });

        // Builds the hub buttons and checks the first one, which triggers the listener above and
        // loads the initial list. With an empty table no buttons are built, and the list stays
        // empty until a sync.
        populateOutlets();


        syncAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends this fixed comma-separated company list as the "company" parameter; the
                // reply replaces the whole table.
                loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            }
        });



        zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsSwiggy.this,ContactsZomato.class);
                startActivity(i);
                // finish() removes this screen, so moving between the contact screens does not
                // pile them up on the back stack.
                finish();
            }
        });

        merchantwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsSwiggy.this,MerchantContactsActivity.class);
                startActivity(i);
                finish();
            }
        });

        emp_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsSwiggy.this,ContactsActivity.class);
                startActivity(i);
                finish();
            }
        });

        dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsSwiggy.this,ContactsDunzo.class);
                startActivity(i);
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selection mode, clears every selection and hides the bottom action bar.
                enableDisableSelect(false);
            }
        });

        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMultiple("email");
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMultiple("message");
            }
        });

    }




    /**
     * Builds one hub entry per distinct company_id, with its company name as the label. For
     * example, rows for two hubs give three buttons: "All", then the two hubs.
     */
    private void populateOutlets(){

        Cursor cursor = mDatabase.rawQuery("SELECT company_id,company FROM contacts_swiggy group by company_id", null);
        if (cursor.moveToFirst()) {
            List<ItemData> temp1=new ArrayList<ItemData>();
            int count=0;
            do {
                temp1.add(new ItemData(cursor.getString(0), cursor.getString(1)));
                count = temp1.size();
            } while (cursor.moveToNext());
            // Inserted at index 0 so "All" becomes the first child, which addToOutlet2 checks. Its
            // empty id makes loadAll read every row.
            temp1.add(0,new ItemData("","All"));
            if (temp1.size()>0){


                addToOutlet2(temp1,count);

            }
        }
        cursor.close();
    }

    /**
     * Replaces the radio group's children with one text-only button per item, tagged with the
     * item's id. Expects a non-empty list, since child 0 is checked at the end.
     */
    private void addToOutlet2(List<ItemData>items,int count) {

        list_grp_hub.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            int width = list_grp_hub.getWidth();
            int width1 = 50;



            // A 50 sp base width in pixels; the layout weight of 1.0 then shares the remaining row
            // width equally among the buttons.
            int buttonWidth = Utililitis.spToPx(width1,getApplicationContext()); //convert sp to pixels
            RadioButton rb = new RadioButton(getApplicationContext());
            rb.setId(View.generateViewId()); //generated ids are unique, so no collisions
            rb.setText(items.get(i).getName());
            rb.setTag(items.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // Removing the button drawable hides the radio circle, so the radio2 background alone
            // shows which hub is checked.
            rb.setButtonDrawable(null);

            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            rb.setLayoutParams(params);
            list_grp_hub.addView(rb);
        }
        // Checking only after all buttons are added fires onCheckedChanged once, which loads the
        // list for "All".
        RadioButton rb = (RadioButton) list_grp_hub.getChildAt(0);
        rb.setChecked(true);
    }




    /**
     * Caches view references and creates the empty contact list and the RecyclerView layout
     * manager; opens no database and starts no request.
     */
    private void init(){
        input2= new ArrayList<>();
        recyclerView = (RecyclerView)findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        pb  =(RelativeLayout)findViewById(R.id.progress_main);
        search_contacts = (EditText)findViewById(R.id.search_contacts);
        list_grp_hub = (RadioGroup)findViewById(R.id.list_grp_hub);
        syncAll = (ImageButton)findViewById(R.id.syncAll);
        imagecacher = (ImageView)findViewById(R.id.imagecacher);
        close = (ImageView)findViewById(R.id.close);
        gmail = (ImageView)findViewById(R.id.gmail);
        message = (ImageView)findViewById(R.id.message);

        merchantwise = (Button)findViewById(R.id.merchantwise);
        zomato = (Button)findViewById(R.id.zomato);
        emp_wise = (Button)findViewById(R.id.emp_wise);
        dunzo = (Button)findViewById(R.id.dunzo);
        idcard = (ImageButton)findViewById(R.id.idcard);
        bottom_view = (RelativeLayout)findViewById(R.id.bottom_view);

    }

    private void loadlist(String company){
        // The progress overlay is hidden again in both the success and the error callback.
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest=new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/api/poc_contacts_api",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe",response);

                        pb.setVisibility(View.GONE);
                        // onDestroy closes the database, so a reply that arrives after the screen
                        // is gone is dropped instead of being written.
                        if (!mDatabase.isOpen()) return;
                        syncAll(response);



                    }
                } ,new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(ContactsSwiggy.this.getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
            }
        } ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final  Map<String, String> params = new HashMap<String, String>();
                params.put("company",company);
                Log.i("gbhg55555544",params.toString());


                return params;
            }};

        // Allows 500000 ms (500 s) per attempt, with Volley's default retry count and backoff
        // multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * An empty filterid, from the "All" button, selects every row. Otherwise the id is bound as a
     * query parameter: for example, tag "7" gives "where company_id=?" with args {"7"}.
     */
    private void loadAll(String filterid){

        input2.clear();
        String temp = "";
        String[] args = null;
        if (!filterid.equals("")){
            temp = "where company_id=?";
            args = new String[]{filterid};
        }
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM contacts_swiggy "+temp, args);

                try {
                    if (cursor.moveToFirst()) {

                        do {
                            // Indices follow the table's column order: 1 name, 2 contact_number, 3
                            // designation, 4 image_url, 5 company, 7 employee_email, 8
                            // employee_id. company_id at 6 is skipped, and a constant "1" goes in
                            // as the seventh argument.
                            input2.add(new ContactDetails(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(7),"1", cursor.getString(8)));
                        } while (cursor.moveToNext());
                    }
                }catch    (IllegalStateException e){
                    // table has an outdated layout: rebuild it and fetch the contacts again
                    mDatabase.execSQL("DROP TABLE IF EXISTS contacts_swiggy");
                    // initDB recreates the table with the current columns, and loadlist refills it
                    // asynchronously. Until that reply is synced, the list shows only the rows
                    // read before the exception.
                    initDB();
                    String company="2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059";
                    loadlist(company);
                    e.printStackTrace();
                }
                // Runs on both paths, so the adapter always wraps the freshly reloaded input2.
                mAdapter = new SwiggyAdapter(input2);
                recyclerView.setAdapter(mAdapter);


        cursor.close();
    }

    /**
     * Reopens the database if it was never opened or was closed. CREATE TABLE IF NOT EXISTS leaves
     * an existing table's columns unchanged, and loadAll's catch handles that case.
     */
    private void initDB(){
        if (mDatabase == null || !mDatabase.isOpen())
            mDatabase = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

        //creating the table if the table not already exists
        String createTableSQL = "CREATE TABLE IF NOT EXISTS contacts_swiggy (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    name varchar(50),\n" +
                "    contact_number varchar(50),\n" +
                "    designation varchar(50),\n" +
                "    image_url varchar(200),\n" +
                "    company varchar(50),\n" +
                "    company_id varchar(20) ,\n" +
                "    employee_email varchar(50), \n" +
                "    employee_id varchar(50) \n" +
                ");";

        mDatabase.execSQL(createTableSQL);



    }

    @Override
    protected void onDestroy() {
        // After this, pending network replies see a closed database and skip the write.
        if (mDatabase != null && mDatabase.isOpen())
            mDatabase.close();
        super.onDestroy();
    }

    /**
     * Replaces every cached contact with the server reply in one transaction, then rebuilds the
     * hub buttons.
     */
    private void syncAll(String response) {

        mDatabase.beginTransaction();

        try {
            // The delete runs inside the transaction, so if parsing later fails, the rollback
            // keeps the previous rows.
            mDatabase.execSQL("DELETE FROM contacts_swiggy");

            JSONArray array=new JSONArray(response);
            for (int i=0;i<array.length();i++){
                JSONObject object= array.getJSONObject(i);
                // Android's JSONObject.getString returns the text "null" for a JSON null, so
                // entries without a hub are skipped, and so are entries from other aggregators.
                if(object.getString("aggregator_name").equals("swiggy") && !object.getString("hub_name").equals("null")) {
                    // Maps phone to contact_number, poc_name to designation, img to image_url,
                    // hub_name to company and hub_id to company_id, and stores an empty
                    // employee_id. A missing key throws JSONException, which rolls back the whole
                    // sync.
                    mDatabase.execSQL("INSERT INTO contacts_swiggy \n" +
                                    "(name, contact_number, designation, image_url,company,company_id ,employee_email,employee_id)\n" +
                                    "VALUES \n" +
                                    "(?, ?, ?, ?, ?, ?, ?,?);"
                            , new String[]{object.getString("name"), object.getString("phone"), object.getString("poc_name"), object.getString("img"), object.getString("hub_name"), object.getString("hub_id"),object.getString("email"),""});

                }


            }
            // Marked before the toast and the rebuild. populateOutlets reads on the same
            // connection inside the still-open transaction, so it already sees the new rows.
            mDatabase.setTransactionSuccessful();
            Toast.makeText(ContactsSwiggy.this,"Synced Successfully", Toast.LENGTH_SHORT).show();
            populateOutlets();


        }catch (JSONException e) {
            Log.i("hg33339999",e.getMessage());
            e.printStackTrace();
        } finally {
            // Commits if setTransactionSuccessful ran; otherwise rolls back to the old contents.
            mDatabase.endTransaction();
        }

    }

    /**
     * Posts emp_id to the payroll profile endpoint and passes the reply to handleResponse, which
     * shows the result in a dialog on the given context.
     */
    private void getProfileDetils(final String emp_id, final Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, Global.payroll_profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response,context);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, "Invalid ", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emp_id", emp_id);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

    }

    private void handleResponse(String response,Context context) {

        try {

            final JSONObject object = new JSONObject(response);

            // A reply without a "freeze" key throws here and ends in the "Invalid employee" dialog
            // below.
            final String freeze = object.getString("freeze");


            // The text "1" marks the employee as not active; any other value shows the details
            // dialog.
            if (freeze.equals("1")) {

                final Dialog dialog1 = new Dialog(context);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.activity_poup_close_login);
                TextView textView=(TextView)dialog1.findViewById(R.id.display_message);
                textView.setText("Employee is Not Active");
                TextView header=(TextView)dialog1.findViewById(R.id.week_header);
                header.setText("Error");
                Button ok = (Button)dialog1.findViewById(R.id.filter_ok);

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();

                    }
                });
                dialog1.show();
            }
            else {


                final Dialog dialog1 = new Dialog(context);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.layout_empdetails);
                Button close=(Button)dialog1.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                TextView emp_name=(TextView)dialog1.findViewById(R.id.emp_name);
                TextView emp_id=(TextView)dialog1.findViewById(R.id.emp_id);
                TextView emp_status=(TextView)dialog1.findViewById(R.id.emp_status);
                TextView designation=(TextView)dialog1.findViewById(R.id.designation);
                ImageView prof_image= (ImageView)dialog1.findViewById(R.id.prof_image);

                String name=object.getString("name");

                // Upper-cases the first character, so "abc" becomes "Abc". This needs a non-empty
                // name, because it reads the first character.
                emp_name.setText(name.substring(0,1).toUpperCase()+name.substring(1));
                designation.setText(object.getString("designation"));
                // Prepends a fixed text to the server id for display.
                emp_id.setText("ID:LHPL00"+object.getString("id"));
                emp_status.setText("Status : Freezed");
                emp_status.setText("Status : Active");
                // A non-empty image name is loaded from the payroll host at 250x300; otherwise a
                // bundled placeholder is shown at 100x100.
                if(!object. getString("image" ).equalsIgnoreCase("")) {
                    Picasso.with(context).load("https://payroll-host.example/payrol/" + object. getString("image")).resize(250,300).into(prof_image);
                }
                else {
                    Picasso.with(context).load(R.drawable.user_img).resize(100,100).into(prof_image);
                }
                dialog1.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            // Any JSON parsing failure, including missing keys in the success branch, shows this
            // generic error dialog.
            final Dialog dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.activity_poup_close_login);
            TextView textView=(TextView)dialog1.findViewById(R.id.display_message);
            textView.setText("Invalid employee");
            TextView header=(TextView)dialog1.findViewById(R.id.week_header);
            header.setText("Error");
            Button ok = (Button)dialog1.findViewById(R.id.filter_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();

                }
            });
            dialog1.show();
        }
    }

    /**
     * Toggles multi-select mode and shows or hides the email and message action bar.
     */
    public void enableDisableSelect(boolean select){
        selectmode=select;
        if(!select){
            bottom_view.setVisibility(View.GONE);
            for (ContactDetails v: input2 ){
                v.setSelected(false);
            }
            // Rebinding to the full input2 also drops any search filter from the list, though the
            // search box keeps its text.
            mAdapter = new SwiggyAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        }else{
            bottom_view.setVisibility(View.VISIBLE);
        }


        // Relies on mAdapter already being set by loadAll or by the search filter.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Collects the selected contacts from the adapter shown now, which may be a search-filtered
     * subset, and hands them to an email or SMS app.
     */
    private void sendMultiple(String type){
        Intent intent=null;
        String recipients="";
        if(type.equals("email")){
            for(ContactDetails d:mAdapter.getValues()){
                if(d.isSelected()){
                    recipients=recipients+d.getEmployee_email()+",";
                }
            }
            // Trims the trailing separator: selected emails a and b build "a,b," and become "a,b".
            if (recipients != null && recipients.length() > 0 && recipients.charAt(recipients.length() - 1) == ',') {
                recipients = recipients.substring(0, recipients.length() - 1);
            }
            intent=new Intent(Intent.ACTION_SEND);

            // The message/rfc822 type narrows the chooser to apps that handle email messages.
            intent.setType("message/rfc822");
            // With nothing selected, "" splits into an array holding one empty string.
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients.split(","));
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

        }else{
            for(ContactDetails d:mAdapter.getValues()){
                if(d.isSelected()){
                    // Each number is prefixed with the +91 dialing code before joining.
                    recipients=recipients+"+91"+d.getContact()+",";
                }
            }
            if (recipients != null && recipients.length() > 0 && recipients.charAt(recipients.length() - 1) == ',') {
                recipients = recipients.substring(0, recipients.length() - 1);
            }
            // Opens the SMS app with the comma-joined numbers as recipients; unlike the email
            // branch, this start is not wrapped in a catch.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.fromParts("sms",recipients, null)));
        }
    }

    private void recreatedb(){}
}
