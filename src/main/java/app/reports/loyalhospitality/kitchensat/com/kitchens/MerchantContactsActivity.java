/*
 * Fetches a phone list of merchants from the server, shows it, filters it by name as the user
 * types, and dials a number when it is tapped. onCreate binds the views, wires the four switch
 * buttons and the search box, then calls loadlist. The POST response goes to setList, which parses
 * the JSON array into input2 and shows it through MerchantAdapter. input2 is shared state: setList
 * refills it, and the search watcher reads it to build filtered copies.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ContactDetails;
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

/**
 * Merchant-wise contacts: the owner of each onboarded brand with the brand and hub, searchable by
 * name, a tap on the number dials it. The buttons switch to the employee, Zomato, Swiggy and
 * Dunzo contact lists.
 */
public class MerchantContactsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RelativeLayout pb;
    EditText search_contacts;
    Button emp_wise, zomato, swiggy, dunzo;
    /**
     * Full list from the last response; setList clears and refills it, while the search watcher
     * only reads it.
     */
    List<ContactDetails> input2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_contacts);
        // Created before the watcher and loadlist, so typing before the response arrives filters
        // an empty list rather than a null one.
        input2 = new ArrayList<>();
        recyclerView = findViewById(R.id.data_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pb = findViewById(R.id.progress_main);
        search_contacts = findViewById(R.id.search_contacts);
        emp_wise = findViewById(R.id.emp_wise);
        zomato = findViewById(R.id.zomato);
        swiggy = findViewById(R.id.swiggy);
        dunzo = findViewById(R.id.dunzo);
        switchTo(emp_wise, ContactsActivity.class);
        switchTo(zomato, ContactsZomato.class);
        switchTo(swiggy, ContactsSwiggy.class);
        switchTo(dunzo, ContactsDunzo.class);
        search_contacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<ContactDetails> tempdata = new ArrayList<>();
                for (ContactDetails item : input2) {
                    // Case-insensitive substring match of the name against the whole query, which
                    // is read again on each edit. An empty query matches every item, so clearing
                    // the box shows the full list again. For example, the query "Ab" keeps a name
                    // "Cabin", since "cabin" contains "ab".
                    if (item.getName().toLowerCase().contains(search_contacts.getText().toString().toLowerCase())) {
                        tempdata.add(item);
                    }
                }
                // A fresh adapter over the filtered copy leaves input2 whole for the next edit. A
                // response that arrives after typing replaces this with the unfiltered list,
                // whatever the box holds.
                recyclerView.setAdapter(new MerchantAdapter(tempdata));
            }
        });
        loadlist();
    }

    /**
     * Starting the target and then calling finish takes this screen off the back stack, so
     * reopening it runs onCreate and fetches the list again.
     */
    private void switchTo(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MerchantContactsActivity.this, screen));
                finish();
            }
        });
    }

    private void loadlist() {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://203.0.113.10/merchant_onboard/api/merchant_contacts_api",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        setList(response);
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
                Map<String, String> params = new HashMap<>();
                // Sent as the form body of the POST; the company ids travel as one comma-separated
                // string.
                params.put("company", "2,5,6,7,15,16,18,304,1049,1050,1051,1052,1053,1054,1056,1057,1058,1059");
                return params;
            }
        };
        // Timeout of 500000 ms (about 8 minutes 20 seconds) with one retry. Volley grows the
        // timeout by the multiplier, so with 1.0 the retry waits up to 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }

    private void setList(String response) {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        input2.clear();
        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject o = jArray.getJSONObject(i);
                // Maps each object onto ContactDetails so the row can reuse it: brand goes into
                // designation and hub_name into company, which onBindViewHolder joins as "brand -
                // hub". A missing key makes getString throw.
                input2.add(new ContactDetails(o.getString("merchant_name"), o.getString("phone"), o.getString("brand"),
                        "", o.getString("hub_name"), o.getString("email"), "0", ""));
            }
        } catch (JSONException e) {
            // Parsing stops at the first bad entry, but the rows read before it are still shown by
            // the next line, and the user sees no message.
            e.printStackTrace();
        }
        recyclerView.setAdapter(new MerchantAdapter(input2));
    }

    /** One merchant a row: name, brand - hub, and the number, which dials when tapped. */
    static class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.ViewHolder> {
        private final List<ContactDetails> values;

        MerchantAdapter(List<ContactDetails> values) {
            this.values = values;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView name, designation, outlet;

            ViewHolder(View v) {
                super(v);
                name = v.findViewById(R.id.name);
                designation = v.findViewById(R.id.designation);
                outlet = v.findViewById(R.id.outlet);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_merchant_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final ContactDetails item = values.get(position);
            holder.name.setText(item.getName());
            holder.designation.setText(item.getDesignation() + " - " + item.getCompany());
            holder.outlet.setText(item.getContact());
            // A new listener is set on each bind, replacing the one from the row's previous item,
            // so a recycled row dials its current number.
            holder.outlet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialler with the number filled in and leaves placing
                    // the call to the user, so no call permission is needed.
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    // The fixed "+91" is put in front of the stored number, so numbers from the
                    // server are expected without a prefix of their own.
                    i.setData(Uri.parse("tel:+91" + item.getContact()));
                    holder.outlet.getContext().startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
