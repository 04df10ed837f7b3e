/*
 * Shows a searchable list of employee contacts. The contacts are cached in a local SQLite table
 * and grouped by outlet through a row of radio buttons. On start it closes for users with no
 * stored login status, opens the database and builds outlet buttons from the distinct company_id
 * values, or fetches from the server when the table is empty. A fetch posts a fixed company list,
 * and syncAll replaces the table and rebuilds the buttons; checking a button calls loadAll, which
 * refills input2 and binds a new adapter. Search and selection mode both work from input2, while
 * sendMultiple reads the current adapter's selected items and passes them to an email or SMS app.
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ContactDetailsAdapter;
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

public class ContactsActivity extends AppCompatActivity {
    public static final String DATABASE_NAME = "user_database";
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ContactDetailsAdapter mAdapter;
    RelativeLayout pb, bottom_view;
    /**
     * Full contact list for the checked outlet. Search builds filtered copies without changing it,
     * and enableDisableSelect resets the selection flags on these same objects.
     */
    List<ContactDetails> input2;
    EditText search_contacts;
    RadioGroup list_grp_hub;
    ImageButton syncAll;
    ImageView imagecacher, close, gmail, message, idcard;
    Button merchantwise, zomato, swiggy, dunzo;
    SQLiteDatabase mDatabase;

    /**
     * True while multi-select is on; within this class it is written only by enableDisableSelect.
     */
    public boolean selectmode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        init();

        // A missing or empty user_status counts as not logged in. Returning here skips initDB and
        // every listener, so no database is opened for such users.
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        String status = (shared.getString("user_status", ""));
        if (status.equals("")) {
            Toast.makeText(getApplicationContext(), "Please login to the app to view contacts", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Must run before populateOutlets, which queries mDatabase straight away.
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
                // Keeps the names that contain the query, ignoring case, so "an" matches both
                // "Anand" and "Manoj". An empty query matches every item because contains("") is
                // true. The filtered adapter becomes mAdapter, so later selection and sending act
                // on the filtered rows only.
                List<ContactDetails> tempdata = new ArrayList<>();


                for (ContactDetails item : input2) {
                    if (item.getName().toLowerCase().contains(search_contacts.getText().toString().toLowerCase())) {
                        tempdata.add(item);
                    }
                }

                mAdapter = new ContactDetailsAdapter(tempdata);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }

        });

        // Registered before populateOutlets because addToOutlet2 checks the first button, and that
        // check fires this listener, which runs the first loadAll.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Load the contacts of the outlet whose radio button is now checked
                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                // The tag holds the outlet's company_id. The "All" button's tag is the empty
                // string, which loadAll treats as no filter.
                RadioButton checkedRadioButton = findViewById(selectedId);
                loadAll(checkedRadioButton.getTag().toString());
            }
        });
        populateOutlets();

        syncAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the same fixed company list used for the first load; on success syncAll
                // replaces every cached row.
                loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            }
        });


        // This and the next three buttons open another contacts screen and finish this one, so
        // Back does not return to it.
        zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsActivity.this, ContactsZomato.class);
                startActivity(intent);
                finish();
            }
        });

        merchantwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ContactsActivity.this, MerchantContactsActivity.class);
                startActivity(intent);
                finish();
            }
        });

        swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsActivity.this, ContactsSwiggy.class);
                startActivity(intent);
                finish();

            }
        });

        dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContactsActivity.this, ContactsDunzo.class);
                startActivity(intent);
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves selection mode, which clears every selection and hides the bottom bar.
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
     * Builds one button per outlet from the cached table. GROUP BY company_id yields one row per
     * outlet, and the company name comes from one of that outlet's rows. When the table is empty
     * it fetches from the server instead; syncAll calls back here only if rows arrived, so an
     * empty response does not start another fetch.
     */
    private void populateOutlets() {
        Cursor cursor = null;

        cursor = mDatabase.rawQuery("SELECT company_id,company FROM contacts group by company_id", null);

        if (cursor.moveToFirst()) {

            ArrayList<ItemData> items = new ArrayList<>();
            int length = 0;
            do {

                items.add(new ItemData(cursor.getString(0), cursor.getString(1)));
                length = items.size();

            } while (cursor.moveToNext());

            // Put at index 0 with an empty id so "All" is the first button and the one checked by
            // default.
            items.add(0, new ItemData("", "All"));

            if (items.size() > 0) {

                addToOutlet2(items, length);

            }
        } else {
            loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");

        }

        cursor.close();
    }

    /**
     * Replaces all radio buttons. With three outlets plus "All" it adds four buttons, each with
     * weight 1 and a width of 50sp converted to pixels. Each button gets a generated view id
     * because the RadioGroup reports the checked button by id. The listener reads the company_id
     * back from the tag.
     */
    private void addToOutlet2(List<ItemData> items, int length) {

        list_grp_hub.removeAllViews();

        for (int i = 0; i < items.size(); i++) {

            int rowWidth = list_grp_hub.getWidth();
            int dynamicWidth = 50;
            int finalwidth =  Utililitis.spToPx(dynamicWidth, getApplicationContext());


            RadioButton child1 = new RadioButton(getApplicationContext());
            child1.setId(View.generateViewId());
            child1.setText(items.get(i).getName());
            child1.setTag(items.get(i).getId());
            child1.setBackgroundResource(R.drawable.radio2);
            child1.setTextColor(Color.parseColor("#000000"));
            child1.setTypeface(child1.getTypeface(), Typeface.NORMAL);
            child1.setButtonDrawable(null);
            child1.setPadding(10, 5, 10, 5);
            child1.setGravity(Gravity.CENTER);
            child1.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            finalwidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1));
            list_grp_hub.addView(child1);
        }

        ((RadioButton) list_grp_hub.getChildAt(0)).setChecked(true);

    }

    /**
     * Only binds views and creates input2; it must run before any other method here touches those
     * fields.
     */
    private void init() {
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.data_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        pb = findViewById(R.id.progress_main);
        search_contacts = findViewById(R.id.search_contacts);
        list_grp_hub = findViewById(R.id.list_grp_hub);
        syncAll = findViewById(R.id.syncAll);
        imagecacher = findViewById(R.id.imagecacher);
        close = findViewById(R.id.close);
        gmail = findViewById(R.id.gmail);
        message = findViewById(R.id.message);
        merchantwise = findViewById(R.id.merchantwise);
        zomato = findViewById(R.id.zomato);
        swiggy = findViewById(R.id.swiggy);
        dunzo = findViewById(R.id.dunzo);
        idcard = findViewById(R.id.idcard);
        bottom_view = findViewById(R.id.bottom_view);
    }

    /**
     * Posts the company list as the form field "company" and shows the progress view until a reply
     * arrives. Success hands the raw body to syncAll. A failure only shows a toast and leaves the
     * cached table as it was.
     */
    private void loadlist(String company) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://hr-portal.example/payrol/api/get_employee_contact_no",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        syncAll(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("company", company);
                Log.i("gbhg55555544", params.toString());
                return params;
            }
        };

        // DefaultRetryPolicy takes a 500000 ms timeout, one retry and a backoff multiplier of 1,
        // so a slow server can keep the progress view visible for a long time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Clearing input2 first stops rows from piling up when the user switches outlets. An empty
     * company loads every row; otherwise the id is bound as a query argument rather than joined
     * into the SQL text.
     */
    private void loadAll(String company) {
        input2.clear();
        String condition = "";
        String[] args = null;
        if (!company.equals("")) {
            condition = "where company_id=?";
            args = new String[]{company};
        }
        Cursor cursor = null;
        cursor = mDatabase.rawQuery("SELECT * FROM contacts " + condition, args);


        try {
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes follow the CREATE TABLE order in initDB: 1 name, 2
                    // contact_number, 3 designation, 4 image_url, 5 company, 7 employee_email, 8
                    // employee_id. Index 0 (id) and index 6 (company_id) are not read.
                    input2.add(new ContactDetails(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(7), "1", cursor.getString(8)


                    ));
                } while (cursor.moveToNext());
            }
        } catch (IllegalStateException e) {
            // Table layout is outdated: recreate it and fetch the contacts again
            mDatabase.execSQL("DROP TABLE IF EXISTS contacts");
            // The recreated table is empty, so loadlist refills it. The adapter below is bound to
            // whatever rows were read before the failure.
            initDB();
            loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            e.printStackTrace();

        }

        mAdapter = new ContactDetailsAdapter(input2);
        recyclerView.setAdapter(mAdapter);

        cursor.close();
    }


    private void recreatedb() {

    }

    /**
     * Reopens the database and reassigns mDatabase on each call. CREATE TABLE IF NOT EXISTS keeps
     * the existing rows. The column order here fixes the cursor indexes that loadAll uses.
     */
    private void initDB() {
        mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS contacts (\n" +
                "    id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    name varchar(50),\n" +
                "    contact_number varchar(50),\n" +
                "    designation varchar(50),\n" +
                "    image_url varchar(200),\n" +
                "    company varchar(50),\n" +
                "    company_id varchar(20) ,\n" +
                "    employee_email varchar(50), \n" +
                "    employee_id varchar(50) \n" +
                ");");

    }


    /**
     * Every JSON object must carry all eight keys. getString throws JSONException when one is
     * missing, and that rolls back the whole batch, including the DELETE.
     */
    private void syncAll(String response) {

        // All cached rows are cleared before inserting the server's set, so the table mirrors the
        // latest response only. If parsing fails partway, the whole change is rolled back and the
        // outlet buttons are not rebuilt.
        mDatabase.beginTransaction();
        mDatabase.execSQL("DELETE FROM contacts");
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);


                mDatabase.execSQL("INSERT INTO contacts \n" +
                                "(name, contact_number, designation, image_url,company,company_id ,employee_email,employee_id)\n" +
                                "VALUES \n" +
                                "(?, ?, ?, ?, ?, ?, ?,?);",
                        new String[]{object.getString("employee_name"),
                                object.getString("employee_mobile"),
                                object.getString("designation"),
                                "https://hr-portal.example/payrol/" + object.getString("employee_image"),
                                object.getString("company"),
                                object.getString("company_id"),
                                object.getString("employee_email"),
                                object.getString("employee_id"),
                        });
            }
            // endTransaction after setTransactionSuccessful commits the delete and every insert
            // together.
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
            Toast.makeText(this, "Synced Successfully", Toast.LENGTH_SHORT).show();
            // An empty array clears the buttons and shows an empty list directly. Calling
            // populateOutlets on the now-empty table would start another fetch.
            if (array.length() > 0) {
                populateOutlets();
            } else {
                list_grp_hub.removeAllViews();
                loadAll("");
            }
        } catch (JSONException e) {
            mDatabase.endTransaction();
            Log.i("hg33339999", e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "Unable to sync contacts", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts emp_id to the profile endpoint and passes the reply, with the given context, to
     * handleResponse. The same context owns the request queue and any dialogs and toasts.
     */
    private void getProfileDetils(final String emp_id, final Context context) {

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("emp_id", emp_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1));
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);


    }


    /**
     * A freeze value of "1" shows an inactive-employee error dialog. Any other value shows the
     * details dialog. A body that is not JSON, or that lacks a key read here, ends in the catch
     * block below.
     */
    private void handleResponse(String response, Context context) {
        try {

            JSONObject object = new JSONObject(response);

            if (object.getString("freeze").equals("1")) {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView message = dialog.findViewById(R.id.display_message);
                TextView header = dialog.findViewById(R.id.week_header);
                message.setText("Employee is Not Active");
                header.setText("Error");


                Button btn = (Button) dialog.findViewById(R.id.filter_ok);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_empdetails);

                Button btn = (Button) dialog.findViewById(R.id.close);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        dialog.dismiss();
                    }
                });

                TextView emp_name = dialog.findViewById(R.id.emp_name);
                TextView emp_id = dialog.findViewById(R.id.emp_id);
                TextView emp_status = dialog.findViewById(R.id.emp_status);
                TextView designation = dialog.findViewById(R.id.designation);
                ImageView prof_image = dialog.findViewById(R.id.prof_image);
                String emp_name_value = object.getString("name");


                // Upper-cases only the first character, so "abc" is shown as "Abc".
                emp_name.setText(emp_name_value.substring(0, 1).toUpperCase() + emp_name_value.substring(1));
                designation.setText(object.getString("designation"));

                emp_id.setText("ID:" + "LHPL00" + object.getString("id"));
                emp_status.setText("Status : " + "Freezed");
                emp_status.setText("Status : " + "Active");

                // A non-empty image path loads from the server, resized to 250x300. An empty one
                // falls back to the bundled user_img drawable, resized to 100x100.
                if (!object.getString("image").equalsIgnoreCase("")) {

                    Picasso.with(context).load("https://hr-portal.example/payrol/" + object.getString("image")).resize(250, 300).into(prof_image);
                } else {
                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(prof_image);
                }
                dialog.show();


            }


        } catch (JSONException e) {

            // Any parse failure, including a missing freeze, name, designation, id or image key,
            // shows the generic "Invalid employee" dialog.
            e.printStackTrace();

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView message = dialog.findViewById(R.id.display_message);
            TextView header = dialog.findViewById(R.id.week_header);
            message.setText("Invalid employee");
            header.setText("Error");


            Button btn = (Button) dialog.findViewById(R.id.filter_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    dialog.dismiss();
                }
            });
            dialog.show();

        }
    }


    /**
     * Turning the mode off resets every selection flag in input2 and binds a new adapter over the
     * full input2, which also drops any search filter. Turning it on only shows the bottom bar. In
     * both cases the current adapter is told to redraw.
     */
    public void enableDisableSelect(boolean mode) {

        selectmode = mode;
        if (mode == false) {

            bottom_view.setVisibility(View.GONE);
            for (ContactDetails item : input2) {
                item.setSelected(false);
            }

            mAdapter = new ContactDetailsAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } else {
            bottom_view.setVisibility(View.VISIBLE);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Reads the selected items from mAdapter, so with a search active only visible selected
     * contacts are sent. Items are joined with commas and the trailing comma is removed.
     */
    private void sendMultiple(String type) {

        if (type.equals("email")) {
            String emails = "";
            for (ContactDetails item : mAdapter.getValues()) {
                if (item.isSelected()) {
                    // Example: selecting a@x and b@x builds "a@x,b@x,", which is trimmed to
                    // "a@x,b@x" and then split into two recipients. With nothing selected the
                    // string stays empty, and the split gives one empty recipient.
                    emails += item.getEmployee_email() + ",";
                }
            }
            if (emails != null && emails.length() > 0 && emails.charAt(emails.length() - 1) == ',') {
                emails = emails.substring(0, emails.length() - 1);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle email.
            intent.setType("message/rfc822");
            // Each address is a recipient of its own.
            intent.putExtra(Intent.EXTRA_EMAIL, emails.split(","));
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

        } else {
            // contact number setup
            String numbers = "";
            for (ContactDetails item : mAdapter.getValues()) {
                if (item.isSelected()) {
                    // Example: contacts 111 and 222 build "+91111,+91222,", and the trailing comma
                    // is trimmed before the sms: URI is made.
                    numbers += "+91" + item.getContact() + ",";
                }
            }
            if (numbers != null && numbers.length() > 0 && numbers.charAt(numbers.length() - 1) == ',') {
                numbers = numbers.substring(0, numbers.length() - 1);
            }


            // The joined numbers become the scheme-specific part of an sms: URI, which is opened
            // with ACTION_VIEW. Unlike the email branch, this call has no
            // ActivityNotFoundException handler.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", numbers, null));
            startActivity(smsIntent);

        }
    }
}
