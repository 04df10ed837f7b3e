/*
 * Shows a searchable, hub-filtered list of contacts cached in a local SQLite table, and lets the
 * user pick several to email or text. onCreate binds the views, checks the stored login status,
 * opens the database and builds one radio button per cached hub plus an "All" button. Checking a
 * button reloads input2 from the table and installs a fresh adapter. The sync button posts a fixed
 * company list to the server, and syncAll replaces the table contents with the returned rows in
 * one transaction before rebuilding the hub buttons. Search, select mode and sending all read
 * input2 or the current adapter, so the adapter is replaced whenever the visible list changes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DunzoAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ContactDetails;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class ContactsDunzo extends AppCompatActivity {

    /**
     * Name of the private SQLite database file that initDB opens or creates and onDestroy closes.
     */
    public static final String DATABASE_NAME = "user_database";
    ImageButton syncAll;
    /**
     * Every contact loaded for the currently checked hub. Search filters a copy and leaves this
     * list whole, and enableDisableSelect clears selection flags on it.
     */
    List<ContactDetails> input2;
    private RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    RelativeLayout pb;
    Button swiggy;
    Button zomato;
    Button merchantwise;
    Button emp_wise;
    SQLiteDatabase mDatabase;
    RadioGroup list_grp_hub;
    EditText search_contacts;
    ImageView imagecacher;
    /**
     * Replaced rather than updated on each reload, search or exit from select mode. sendMultiple
     * reads selections from whichever adapter is current, so after a search only the filtered rows
     * can be sent.
     */
    private DunzoAdapter mAdapter;
    ImageView close,gmail,message,idcard;
    RelativeLayout bottom_view;
    /**
     * Changed only through enableDisableSelect, which keeps bottom_view's visibility in step with
     * it.
     */
    public boolean selectmode = false;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dunzo_contacts);
        init();
        // A missing or empty user_status counts as not logged in. finish() does not return from
        // onCreate, so the setup below still runs before the activity closes.
        SharedPreferences shared = getSharedPreferences("userinfo", MODE_PRIVATE);
        String status = shared.getString("user_status", "");
        if (status.equals("")) {
            Toast.makeText(getApplicationContext(), "Please login to the app to view contacts", Toast.LENGTH_LONG).show();
            finish();
        }
        // Must run before populateOutlets, because it opens mDatabase and creates the table. On a
        // first launch the table is empty, so no hub buttons appear until a sync.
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
                // Case-insensitive substring match on the name across all of input2. Typing "ra"
                // keeps both "Ravi" and "Kiran", and empty text keeps every contact because
                // contains("") is true.
                List<ContactDetails> input3 = new ArrayList<ContactDetails>();
                for (ContactDetails details : input2) {
                    if (details.getName().toLowerCase().contains(search_contacts.getText().toString().toLowerCase())) {
                        input3.add(details);
                    }

                }
                // A new adapter over the filtered copy. Because input2 stays complete, deleting
                // characters widens the results again.
                mAdapter = new DunzoAdapter(input3);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });


        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's tag holds a hub's company_id, or "" for the "All" button, which
                // loadAll reads as no filter. The check that addToOutlet2 makes also lands here,
                // so the first list load comes through this listener.
                int Id = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(Id);
                String companyid = radioButton.getTag().toString();
                loadAll(companyid);
            }
        });

        // Must come after the radio listener is set, because the initial check made inside
        // populateOutlets is what triggers the first loadAll.
        populateOutlets();

        syncAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a fixed comma-separated list as the single company parameter. The result
                // arrives asynchronously in loadlist's listener.
                loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            }
        });

        // Each tab button opens a sibling contacts screen and finishes this one, so Back does not
        // return here.
        zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(ContactsDunzo.this, ContactsZomato.class);
                startActivity(openPage);
                finish();
            }
        });

        merchantwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(ContactsDunzo.this, MerchantContactsActivity.class);
                startActivity(openPage);
                finish();
            }
        });

        emp_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(ContactsDunzo.this, ContactsActivity.class);
                startActivity(openPage);
                finish();
            }
        });
        swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openPage = new Intent(ContactsDunzo.this, ContactsSwiggy.class);
                startActivity(openPage);
                finish();
            }
        });
        // Close leaves select mode and clears all selections. The two icons below send to whatever
        // rows are selected in the current adapter.
        close.setOnClickListener(v -> {
            enableDisableSelect(false);
        });
        gmail.setOnClickListener(v -> {
            sendMultiple("email");
        });
        message.setOnClickListener(v -> {
            sendMultiple("message");
        });
    }

    private void populateOutlets() {
        // GROUP BY company_id yields one row per hub, with the company name taken from a row of
        // that group. If the table is empty, no buttons are built and the list is left as it was.
        Cursor cursor3 = mDatabase.rawQuery("SELECT company_id,company FROM contacts_dunzo group by company_id", null);
        if (cursor3.moveToFirst()) {
            List<ItemData> list = new ArrayList<>();
            int count = 0;
            do {
                list.add(new ItemData(cursor3.getString(0), cursor3.getString(1)));
                count = list.size();
            } while (cursor3.moveToNext());
            // Inserted at index 0 with an empty id, so "All" becomes the first button and the one
            // addToOutlet2 checks by default.
            list.add(0, new ItemData("", "All"));
            if (list.size() > 0) {
                addToOutlet2(list, count);
            }
        }
        cursor3.close();
    }

    private void addToOutlet2(List<ItemData> list, int count) {
        // Clears the old buttons so that rebuilding after a sync does not duplicate them.
        list_grp_hub.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            int width_rb = list_grp_hub.getWidth();
            int outlet_width = Utililitis.spToPx(50, getApplicationContext());
            RadioButton rb = new RadioButton(getApplicationContext());
            // A generated unique id lets getCheckedRadioButtonId and findViewById in the
            // checked-change listener resolve this button.
            rb.setId(View.generateViewId());
            rb.setText(list.get(i).getName());
            rb.setTag(list.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            // Each button gets a 50sp width converted to pixels and a layout weight of 1.
            rb.setLayoutParams(new LinearLayout.LayoutParams(
                    outlet_width, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            list_grp_hub.addView(rb);
        }
        // Checking the first child selects "All" and fires the checked-change listener, which
        // loads every cached contact. This relies on the list being non-empty, which holds because
        // "All" is always added.
        RadioButton radioButton = (RadioButton) list_grp_hub.getChildAt(0);
        radioButton.setChecked(true);
    }

    private void init() {
        input2 = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.data_list);

        // use a linear layout manager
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
        zomato = (Button) findViewById(R.id.zomato);
        emp_wise = (Button) findViewById(R.id.emp_wise);
        swiggy = (Button) findViewById(R.id.swiggy);
        idcard = (ImageButton) findViewById(R.id.idcard);
        bottom_view = (RelativeLayout) findViewById(R.id.bottom_view);
    }

    /**
     * Shows the progress overlay and posts the company form parameter. On success it hides the
     * overlay and hands the body to syncAll; on failure it hides the overlay and shows a toast.
     */
    private void loadlist(String company) {
        pb.setVisibility(View.VISIBLE);
        String URL = "https://203.0.113.16/merchant_onboard/api/poc_contacts_api";
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                // If onDestroy has already closed the database, the late response is dropped
                // instead of being written.
                if (!mDatabase.isOpen()) return;
                syncAll(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("company", company);
                Log.i("gbhg55555544", params.toString());
                return params;
            }
        };
        // A 500000 ms (500 s) timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Queued on the app-wide queue from VolleySingleton. Volley delivers both callbacks on the
        // main thread, so they can touch views directly.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(request);

    }

    /**
     * Rebuilds input2 from the table. An empty company omits the WHERE clause and loads every row;
     * otherwise company_id is bound as a query argument.
     */
    private void loadAll(String company) {
        input2.clear();
        String where = "";
        String[] whereArgs = null;
        if (!company.equals("")) {
            where = "where company_id=?";
            whereArgs = new String[]{company};
        }
        Cursor cursor4 = mDatabase.rawQuery("SELECT * FROM contacts_dunzo " + where, whereArgs);
        try {
            if (cursor4.moveToFirst()) {
                do {
                    // Indices follow the column order in initDB. Index 0 (id) and 6 (company_id)
                    // are skipped, 1 to 5 are name, contact_number, designation, image_url and
                    // company, 7 is employee_email and 8 is employee_id, and "1" is passed as a
                    // constant.
                    input2.add(new ContactDetails(cursor4.getString(1), cursor4.getString(2), cursor4.getString(3), cursor4.getString(4),
                            cursor4.getString(5), cursor4.getString(7), "1", cursor4.getString(8)));

                } while (cursor4.moveToNext());
            }
        } catch (IllegalStateException e) {
            // If reading the cursor throws IllegalStateException, the table is dropped and
            // recreated and a full sync is started. The adapter below is still built from whatever
            // rows were read before the exception.
            mDatabase.execSQL("DROP TABLE IF EXISTS contacts_dunzo");
            initDB();
            loadlist("2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
            e.printStackTrace();
        }

        // A fresh adapter is installed even when nothing matched, so an empty hub shows an empty
        // list.
        mAdapter = new DunzoAdapter(input2);
        recyclerView.setAdapter(mAdapter);
        cursor4.close();
    }

    private void initDB() {
        // Reopens only when there is no handle or it has been closed. CREATE TABLE IF NOT EXISTS
        // makes repeat calls harmless.
        if (mDatabase == null || !mDatabase.isOpen())
            mDatabase = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS contacts_dunzo (\n" +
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

    private void recreatedb() {
    }

    @Override
    protected void onDestroy() {
        // Closing here is what the isOpen check in loadlist's response handler guards against.
        if (mDatabase != null && mDatabase.isOpen())
            mDatabase.close();
        super.onDestroy();
    }

    private void syncAll(String response) {
         // The delete and all inserts share one transaction. If any expected key is missing,
         // getString throws JSONException, the transaction is never marked successful, and
         // endTransaction rolls back, so the previous cache survives.
         mDatabase.beginTransaction();

        try {
            // Clears the whole table, not just one hub, so the server response becomes the
            // complete cache.
            mDatabase.execSQL("DELETE FROM contacts_dunzo");
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Keeps only rows for this screen's aggregator. A JSON null hub_name comes back
                // from getString as the text "null", so such rows are skipped.
                if (object.getString("aggregator_name").equals("dunzo"))
                    if (!object.getString("hub_name").equals("null")) {
                        // poc_name is stored in the designation column, and employee_id is always
                        // written as an empty string.
                        mDatabase.execSQL("INSERT INTO contacts_dunzo \n" +
                                "(name, contact_number, designation, image_url,company,company_id ,employee_email,employee_id)\n" +
                                "VALUES \n" +
                                "(?, ?, ?, ?, ?, ?, ?,?);", new String[]{
                                object.getString("name"),
                                object.getString("phone"),
                                object.getString("poc_name"),
                                object.getString("img"),
                                object.getString("hub_name"),
                                object.getString("hub_id"),
                                object.getString("email"),
                                ""
                        });

                    }


            }

            // Marked successful only after every row is inserted. The hub buttons are then
            // rebuilt, which checks "All" again and reloads the list.
            mDatabase.setTransactionSuccessful();
            Toast.makeText(this, "Synced Successfully", Toast.LENGTH_SHORT).show();
            populateOutlets();
        } catch (JSONException e) {
            Log.i("hg33339999", e.getMessage());
            e.printStackTrace();
        } finally {
            mDatabase.endTransaction();
        }


    }

    /**
     * Posts emp_id to Global.payroll_profile and passes the response body, together with the
     * caller's context, to handleResponse. A network error shows a toast instead.
     */
    private void getProfileDetils(final String emp_id, final Context context) {
        StringRequest prof_request = new StringRequest(Request.Method.POST, Global.payroll_profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(response, context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Invalid ", Toast.LENGTH_LONG).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("emp_id", emp_id);
                return params;
            }
        };
        int MY_SOCKET_TIMEOUT_MS = 500000;
        prof_request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(context).addToRequestQueue(prof_request);
    }

    private void handleResponse(String response, final Context context) {
        try {
            JSONObject object = new JSONObject(response);
            // A freeze value of "1" shows an "Employee is Not Active" error dialog. Any other
            // value shows the profile dialog.
            if (object.getString("freeze").equals("1")) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_poup_close_login);
                TextView content = (TextView) dialog.findViewById(R.id.display_message);
                content.setText("Employee is Not Active");
                TextView error = ((TextView) dialog.findViewById(R.id.week_header));
                error.setText("Error");
                Button okbtn = (Button) dialog.findViewById(R.id.filter_ok);
                okbtn.setOnClickListener(new View.OnClickListener() {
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
                TextView emp_name = (TextView) dialog.findViewById(R.id.emp_name);
                TextView emp_id = (TextView) dialog.findViewById(R.id.emp_id);
                TextView emp_status = (TextView) dialog.findViewById(R.id.emp_status);
                TextView designation = (TextView) dialog.findViewById(R.id.designation);
                ImageView prof_img = (ImageView) dialog.findViewById(R.id.prof_image);
                String name = object.getString("name");
                // Upper-cases only the first character of the name and keeps the rest as sent.
                emp_name.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
                designation.setText(object.getString("designation"));
                // A fixed prefix is put before the raw id, so id "42" is shown as "ID:LHPL0042".
                emp_id.setText("ID:LHPL00" + object.getString("id"));
                if (object.getString("freeze").equals("1"))
                    emp_status.setText("Status : Freezed");
                else {
                    emp_status.setText("Status : Active");
                }
                // A non-empty image path is loaded from the payroll host at 250x300. Otherwise the
                // bundled placeholder is shown at 100x100.
                if (!object.getString("image").equalsIgnoreCase(""))
                    Picasso.with(context).load("https://payroll-host.example/payrol/" + object.getString("image")).resize(250, 300).into(prof_img);
                else
                    Picasso.with(context).load(R.drawable.user_img).resize(100, 100).into(prof_img);
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.activity_poup_close_login);
            TextView content = (TextView) dialog.findViewById(R.id.display_message);
            content.setText("Invalid employee");
            TextView error = ((TextView) dialog.findViewById(R.id.week_header));
            error.setText("Error");
            Button okbtn = (Button) dialog.findViewById(R.id.filter_ok);
            okbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /*
     * Turns multi-selection mode on or off; leaving it clears all selections
     * */
    public void enableDisableSelect(boolean b) {
        selectmode = b;

        // Leaving select mode resets every flag on input2 and rebinds a new adapter over the full
        // list, so an active search filter stops applying to the view while the search text stays
        // in the box.
        if (!selectmode) {
            bottom_view.setVisibility(View.GONE);
            for (ContactDetails details : input2) {
                details.setSelected(false);
            }
            mAdapter = new DunzoAdapter(input2);
            recyclerView.setAdapter(mAdapter);

        } else
            bottom_view.setVisibility(View.VISIBLE);
        // Runs on both paths so rows redraw with or without their selection state.
        mAdapter.notifyDataSetChanged();
    }

    /*
     * Send an email or a message to the selected contacts
     * */
    private void sendMultiple(String type) {
        if (type.equals("email")) {
            String emails = "";
            // Joins the emails of selected rows with commas and then trims the trailing one, so
            // "a@x," and "b@x," become "a@x,b@x". With nothing selected the string stays empty,
            // and split gives an array holding one empty string.
            List<ContactDetails> input = mAdapter.getValues();
            for (ContactDetails details : input) {
                if (details.isSelected())
                    emails = emails + details.getEmployee_email() + ",";
            }
            if (emails != null && emails.length() > 0 && emails.charAt(emails.length() - 1) == ',') {
                emails = emails.substring(0, emails.length() - 1);
            }


            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            // The message/rfc822 type limits the chooser to apps that handle email.
            emailIntent.setType("message/rfc822");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails.split(","));


            // createChooser is used so the user can pick an email app. When no app can take the
            // intent, a toast is shown.
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            String contacts = "";
            List<ContactDetails> input = mAdapter.getValues();
            for (ContactDetails details : input) {
                if (details.isSelected())
                    contacts = contacts + "+91" + details.getContact() + ",";
            }
            if (contacts != null && contacts.length() > 0 && contacts.charAt(contacts.length() - 1) == ',') {
                contacts = contacts.substring(0, contacts.length() - 1);
            }
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);

            // An sms: URI whose scheme-specific part is the comma-joined recipients, opened with
            // ACTION_VIEW so a messaging app can show the draft.
            sendIntent.setData(Uri.fromParts("sms", contacts, null));
            startActivity(sendIntent);
        }
    }
}
