/*
 * Shows the locally stored Zomato hub contacts, with hub filter buttons, a name search and
 * multi-select mail or SMS sending. Contacts arrive through a POST in loadlist. syncAll then
 * replaces the contacts_zomato SQLite table with the rows whose aggregator is zomato and whose hub
 * is set, and calls populateOutlets. populateOutlets builds one radio button per distinct
 * company_id plus an All button; checking the first button fires the group listener, which runs
 * loadAll to fill input2 from the table and set a new ZomatoAdapter. The search box, selection
 * mode and send actions all work on input2 or on the adapter built from it, and the other buttons
 * open sibling contact screens and finish this one.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ZomatoAdapter;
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
 * Keeps the database handle, the shown list and the adapter in fields, so the listeners, network
 * callbacks and loaders below all read and write the same state on the main thread.
 */
public class ContactsZomato extends AppCompatActivity {
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ZomatoAdapter mAdapter;
    EditText search_contacts;
    RadioGroup list_grp_hub;
    /**
     * Contacts of the currently chosen hub, refilled by loadAll; the search filter, clearing
     * selection and the adapter all start from this list.
     */
    List<ContactDetails> input2;
    ImageButton syncAll;
    ImageView close,gmail,message,imagecacher;
    RelativeLayout bottom_view;
    RelativeLayout pb;
    Button merchantwise, emp_wise, swiggy, dunzo;

    /**
     * Name of the SQLite database opened in initDB; the contacts_zomato table lives in it.
     */
    public static final String DATABASE_NAME = "user_database";
    SQLiteDatabase mDatabase;
    ImageView idcard;
    /**
     * Whether the list is in selection mode; enableDisableSelect sets it together with showing or
     * hiding the send bar.
     */
    public boolean selectmode=false;
    // the list is fetched by itself once; a server with no Zomato contacts would be asked again and again
    boolean listLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zomato_contacts);
        // Views are bound before the login check so every field used below is set; init does not
        // touch the database.
        init();
        SharedPreferences pref = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // An empty user_status, including a missing key that falls back to the empty default,
        // counts as not logged in.
        String status = pref.getString("user_status", "");
        if (status.equals("")) {
            Toast.makeText(getApplicationContext(), "Please login to the app to view contacts", Toast.LENGTH_LONG).show();
            ContactsZomato.this.finish();
            // finish only schedules closing, so this return is what keeps the database and
            // listeners from being set up for a logged-out user.
            return;
        }
        // The table must exist before populateOutlets queries it below.
        initDB();

        search_contacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering always starts from the full input2 of the chosen hub, so deleting
                // characters widens the list again; e.g. typing ra keeps names containing ra in
                // any case, such as Ravi or Sara.
                List<ContactDetails> filteredModelList = new ArrayList<>();
                for (ContactDetails model : input2) {
                    final String text = model.getName().toLowerCase();
                    if (text.contains(search_contacts.getText().toString().toLowerCase())) {
                        filteredModelList.add(model);
                    }
                }
                // A new adapter is set rather than updating the old one; selection flags live on
                // the ContactDetails objects, which the filtered list shares with input2.
                mAdapter = new ZomatoAdapter(filteredModelList);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });

        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Fires on user taps and also on the setChecked call in addToOutlet2, which is how
                // the list is first loaded.
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(selectedId);
                // The tag holds the hub's company_id, or an empty string for the All button, which
                // makes loadAll drop its where clause.
                String filter_id = rb.getTag().toString();
                loadAll(filter_id);
            }
        });
        // Fills the hub buttons from the cached table, or starts a fetch on first run when the
        // table is empty.
        populateOutlets();

        syncAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Manual sync ignores listLoaded and always asks the server; the same company list
                // is sent by every fetch in this class.
                loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            }
        });
        merchantwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each switch button opens another contact screen and finishes this one, so back
                // does not return here.
                Intent i = new Intent(ContactsZomato.this, MerchantContactsActivity.class);
                startActivity(i);
                ContactsZomato.this.finish();
            }
        });
        emp_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsZomato.this, ContactsActivity.class);
                startActivity(i);
                ContactsZomato.this.finish();
            }
        });
        swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsZomato.this, ContactsSwiggy.class);
                startActivity(i);
                ContactsZomato.this.finish();
            }
        });

        dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ContactsZomato.this, ContactsDunzo.class);
                startActivity(i);
                ContactsZomato.this.finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection mode clears all marks and hides the send bar.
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

    private void populateOutlets() {
        // One row per distinct company_id; with SQLite's group by, the company name shown comes
        // from one row in that group.
        Cursor cur = mDatabase.rawQuery("SELECT company_id,company FROM contacts_zomato " + " group by company_id", null);
        if (cur.moveToFirst()) {
            List<ItemData> items = new ArrayList<ItemData>();
            int length;
            do {
                items.add(new ItemData(cur.getString(0), cur.getString(1)));
                // length ends as the number of hubs, counted before the All entry is added.
                length = items.size();
            } while (cur.moveToNext());
            // The All entry goes first with an empty id, so it is the button checked by default.
            items.add(0, new ItemData("", "All"));
            if (items.size() > 0) {
                addToOutlet2(items, length);
            }
        } else if (!listLoaded) {
            listLoaded = true;
            loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
        }

        // Closed on both branches; the fetch started above is asynchronous and does not use this
        // cursor.
        cur.close();
    }

    private void addToOutlet2(List<ItemData> itemData, int length) {
        // Old buttons are removed first so repeated syncs do not stack duplicate hubs.
        list_grp_hub.removeAllViews();
        for (int k = 0; k < itemData.size(); k++) {
            list_grp_hub.getWidth();
            // Each button is 50sp converted to pixels, with weight 1 so the row can share leftover
            // space.
            final int width = Utililitis.spToPx(50, getApplicationContext());
            /**
             * create the radio button
             */
            RadioButton rb = new RadioButton(getApplicationContext());
            // A generated id lets the check listener find this button again with findViewById.
            rb.setId(View.generateViewId());
            rb.setText(itemData.get(k).getName());
            // The tag carries the company_id that the check listener passes to loadAll.
            rb.setTag(itemData.get(k).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            // With no radio circle drawn, the radio2 background alone shows the checked state.
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            list_grp_hub.addView(rb);
        }
        RadioButton yourRadioButton = (RadioButton) list_grp_hub.getChildAt(0);
        // Checking the first (All) button fires the group listener, which runs loadAll after every
        // rebuild; populateOutlets always passes the All entry, so child 0 exists.
        yourRadioButton.setChecked(true);
    }

    private void init() {
        // Created before any loader runs, so the search and selection code never sees a null list.
        input2 = new ArrayList<ContactDetails>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        search_contacts = (EditText) findViewById(R.id.search_contacts);
        list_grp_hub = (RadioGroup) findViewById(R.id.list_grp_hub);
        syncAll = (ImageButton) findViewById(R.id.syncAll);
        imagecacher = (ImageView) findViewById(R.id.imagecacher);

        close = (ImageView) findViewById(R.id.close);
        gmail = (ImageView) findViewById(R.id.gmail);
        message = (ImageView) findViewById(R.id.message);
        merchantwise = (Button) findViewById(R.id.merchantwise);
        emp_wise = (Button) findViewById(R.id.emp_wise);
        swiggy = (Button) findViewById(R.id.swiggy);
        dunzo = (Button) findViewById(R.id.dunzo);
        idcard = (ImageButton) findViewById(R.id.idcard);
        bottom_view = (RelativeLayout) findViewById(R.id.bottom_view);
    }

    private void loadlist(final String company) {
        // The spinner stays visible until one of the two callbacks hides it.
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://203.0.113.10/merchant_onboard/api/poc_contacts_api",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        // Volley delivers this on the main thread, so syncAll can write the
                        // database and update views directly.
                        syncAll(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        // On failure the table keeps its old rows; the only retry is the one in
                        // the policy below.
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The company list goes as the single form field company.
                params.put("company", company);
                Log.i("gbhg55555544", params.toString());
                return params;
            }
        };
        // 500000 ms timeout per try, one retry, backoff multiplier 1.0, so the retry gets the same
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);

    }

    private void loadAll(String filterid) {
        // Clears the shared list first, so the adapter and the search both switch to the new hub.
        input2.clear();
        String cond="";
        String[] args = null;
        // An empty filter id from the All button leaves cond empty and args null, selecting every
        // row; otherwise the id is bound as a parameter, e.g. 7 gives where company_id=? with
        // {"7"}.
        if(!filterid.equals("")) {
           cond="where company_id=?";
           args = new String[]{filterid};
        }
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM contacts_zomato "+cond,args);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes follow the table in initDB: 1 name, 2 contact_number, 3
                    // designation, 4 image_url, 5 company, 7 employee_email, 8 employee_id; id (0)
                    // and company_id (6) are not passed, and the seventh argument is the constant
                    // "1".
                    input2.add(new ContactDetails(cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getString(7),
                            "1",
                            cursor.getString(8)
                    ));
                } while (cursor.moveToNext());
            }
        }catch (IllegalStateException e){
            // If reading rows throws IllegalStateException, the table is dropped, recreated from
            // initDB's schema and refilled from the server; rows read before the failure still
            // reach the adapter below.
            mDatabase.execSQL("DROP TABLE IF EXISTS contacts_zomato");
            initDB();
            loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            e.printStackTrace();
        }
        // The adapter is set even when no rows matched, giving an empty list.
        mAdapter = new ZomatoAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        cursor.close();
    }

    private void initDB() {
        // Opens the database on each call; loadAll calls this again after dropping the table.
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        // CREATE TABLE IF NOT EXISTS leaves an existing table, with its rows and columns,
        // unchanged.
        String createTable = "CREATE TABLE IF NOT EXISTS contacts_zomato (\n" +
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
        mDatabase.execSQL(createTable);
    }

    private void syncAll(String response) {
        // The delete and all inserts run in one transaction, so the cache is replaced as a whole
        // or not at all.
        mDatabase.beginTransaction();
        try {
            mDatabase.execSQL("DELETE FROM contacts_zomato");
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                // Only zomato rows with a hub are stored; getString throws JSONException if a key
                // is missing, which aborts the whole sync.
                if (jObject.getString("aggregator_name").equals("zomato") && !jObject.getString("hub_name").equals("null")) {
                    String sql = "INSERT INTO contacts_zomato \n" +
                            "(name, contact_number, designation, image_url,company,company_id ,employee_email,employee_id)\n" +
                            "VALUES \n" +
                            "(?, ?, ?, ?, ?, ?, ?,?);";
                    // Values are bound as parameters; poc_name is stored as designation, hub_name
                    // and hub_id as company and company_id, and employee_id is stored empty.
                    mDatabase.execSQL(sql,
                            new String[]{jObject.getString("name"),
                                    jObject.getString("phone"),
                                    jObject.getString("poc_name"),
                                    jObject.getString("img"),
                                    jObject.getString("hub_name"),
                                    jObject.getString("hub_id"),
                                    jObject.getString("email"),
                                    ""
                            });
                }
            }
            // Marks the transaction to commit; endTransaction in finally then commits it.
            mDatabase.setTransactionSuccessful();
        } catch (JSONException e) {
            Log.i("hg33339999", e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "Unable to sync contacts", Toast.LENGTH_LONG).show();
            // Returning skips the success toast and populateOutlets; endTransaction still runs in
            // finally and, without the success mark, rolls back the delete, so the previous rows
            // stay.
            return;
        } finally {
            mDatabase.endTransaction();
        }
        Toast.makeText(this, "Synced Successfully", Toast.LENGTH_SHORT).show();
        // Rebuilding the hub buttons re-checks All, which reloads the list from the new rows.
        populateOutlets();
    }

    private void getProfileDetils(final String emp_id, final Context context) {
        // Posts emp_id to the payroll profile endpoint and hands the reply to handleResponse with
        // the same context.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.payroll_profile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response, context);
                    }
                },
                new Response.ErrorListener() {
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
        // Same timeout and retry settings as loadlist.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void handleResponse(String response, final Context context) {
        try {
            JSONObject jObject = new JSONObject(response);
            // freeze equal to "1" shows the not-active dialog; any other value shows the profile.
            if (jObject.getString("freeze").equals("1")) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView display_message = (TextView) dialog.findViewById(R.id.display_message);
                display_message.setText("Employee is Not Active");
                TextView week_header = (TextView) dialog.findViewById(R.id.week_header);
                week_header.setText("Error");
                Button ok = (Button) dialog.findViewById(R.id.filter_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);
                Button close = (Button) dialog.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView emp_name = (TextView)
                        dialog.findViewById(R.id.emp_name);
                TextView emp_id = (TextView)
                        dialog.findViewById(R.id.emp_id);
                TextView emp_status = (TextView)
                        dialog.findViewById(R.id.emp_status);
                TextView designation = (TextView)
                        dialog.findViewById(R.id.designation);
                ImageView prof_image = (ImageView) dialog.findViewById(R.id.prof_image);

                String name = jObject.getString("name");
                // Upper-cases only the first letter, e.g. ravi kumar becomes Ravi kumar; the name
                // needs at least one character.
                String new_name = name.substring(0, 1).toUpperCase() + name.substring(1);
                emp_name.setText(new_name);
                designation.setText(jObject.getString("designation"));
                // The id is shown after the fixed prefix LHPL00, e.g. id 42 gives ID:LHPL0042.
                emp_id.setText("ID:" + "LHPL00"+jObject.getString("id"));

                emp_status.setText("Status : Freezed");
                emp_status.setText("Status : Active");
                // A non-empty image name is loaded from the payroll image path at 250x300;
                // otherwise the bundled user_img is shown at 100x100.
                if(!jObject.getString("image").equalsIgnoreCase("")) {
                    Picasso.with(context).load("https://kitchens.example/payrol/"+jObject.getString("image")).resize(250, 300).into(prof_image);
                }else{
                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(prof_image);
                }
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error or missing key lands here and shows an Invalid employee dialog
            // instead of the profile.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView display_message = (TextView) dialog.findViewById(R.id.display_message);
            display_message.setText("Invalid employee");
            TextView week_header = (TextView) dialog.findViewById(R.id.week_header);
            week_header.setText("Error");
            Button ok = (Button) dialog.findViewById(R.id.filter_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Turning selection off also replaces the adapter with one over input2, so an active search
     * filter no longer limits the shown list.
     */
    public void enableDisableSelect(boolean status) {
        selectmode=status;
        if(!status){
            bottom_view.setVisibility(View.GONE);
            // Clears marks on every contact of the hub, including ones hidden by the search.
            for(ContactDetails b : input2){
                b.setSelected(false);
            }
            mAdapter = new ZomatoAdapter(input2);
            recyclerView.setAdapter(mAdapter);
        }
        else
            bottom_view.setVisibility(View.VISIBLE);
        // Redraws so the rows reflect the new mode.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Collects the selected contacts from the adapter's current list, which may be a
     * search-filtered subset, and hands them to an outside app.
     */
    private void sendMultiple(String type) {
        if(type.equals("email")) {
            String emails = "";
            List modelList = mAdapter.getValues();
            for (int i = 0; i < modelList.size(); i++) {
                ContactDetails object = (ContactDetails) modelList.get(i);
                if (object.isSelected()) {
                    emails += object.getEmployee_email() + ",";
                }
            }
            String recipients = emails;
            if (recipients != null && recipients.length() > 0 && recipients.charAt(recipients.length() - 1) == ',')
            {
                recipients = recipients.substring(0, recipients.length() - 1);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // message/rfc822 limits the chooser to apps that handle mail.
            intent.setType("message/rfc822");
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients.split(","));
            try {
                // If no app can take the intent, the catch below shows a toast instead of
                // crashing.
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            String numbers = "";
            List modelList = mAdapter.getValues();
            for (int i = 0; i < modelList.size(); i++) {
                ContactDetails object = (ContactDetails) modelList.get(i);
                if (object.isSelected()) {
                    // Each number is prefixed with +91, e.g. 9876543210 becomes +919876543210.
                    numbers += "+91"+object.getContact() + ",";
                }
            }
            String recipients = numbers;
            if (recipients != null && recipients.length() > 0 && recipients.charAt(recipients.length() - 1) == ',')
            {
                recipients = recipients.substring(0, recipients.length() - 1);
            }
            // All numbers go as one comma-separated sms recipient, e.g. sms:+91111,+91222, opened
            // for the user to write the message.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", recipients, null));
            startActivity(sendIntent);

        }
    }

    private void recreatedb() {
    }

}
