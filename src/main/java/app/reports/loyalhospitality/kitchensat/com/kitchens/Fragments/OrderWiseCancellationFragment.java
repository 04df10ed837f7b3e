/*
 * Shows a cancellation report per order for one kitchen outlet, one brand and a date range. On
 * creation it fetches the outlets and turns each into a radio button. Brands are fetched when the
 * brand field is tapped and picked in a separate search screen. Any change to outlet, brand or
 * date goes through callBfore, which checks the inputs, clears the shown rows and calls loadList.
 * The response is parsed into sorted_full_list with a grand total in sortList, and setList moves
 * it into the RecyclerView 30 rows at a time as the user scrolls to the bottom.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.OrderwiseCancellAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OrderwiseCancell;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the date buttons, the brand field and the back button through onClick. All
 * state lives in fields shared by the network callbacks, so the callbacks must run after
 * initialiseViews has set every view.
 */
public class OrderWiseCancellationFragment extends Fragment implements View.OnClickListener {
    EditText brands;
    RadioGroup list_grp_hub;
    RelativeLayout pb;
    Button choosedate, choosetodate;
    Button back;
    TextView day_1, day_2, day_4;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private OrderwiseCancellAdapter mAdapter;
    NestedScrollView scrlvw;
    /**
     * offset is the index in sorted_full_list of the next row to page in, and limit is the page
     * size; callBfore resets both before each new request.
     */
    int offset = 0, limit = 30;
    /**
     * Every row parsed from the last report response, rebuilt from scratch by each sortList call.
     */
    List<OrderwiseCancell> sorted_full_list;
    /**
     * Rows handed to the adapter so far, which grows by one page per setList call and is cleared
     * in callBfore.
     */
    List<OrderwiseCancell> input2;
    TextView grand_total;
    /**
     * Raw body of the last report response, kept so sortList can parse it after loadList's
     * callback stores it.
     */
    String result_strr;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderwisecancellationfragment, container, false);
        initialiseViews(v);
        // Picking a different outlet reloads the report at once, but only if brand and both dates
        // are already set, because callBfore checks them first.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callBfore();
            }
        });
        // load the next page when scrolled down to the bottom
        scrlvw.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v1, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // The last child is taken as the scroll content, so its measured height minus the
            // viewport height is the largest reachable scrollY.
            View view = v1.getChildAt(v1.getChildCount() - 1);
            if (view != null) {
                // Requiring scrollY > oldScrollY means only downward movement that reaches the end
                // loads a page. Later calls after the list is used up add nothing, because setList
                // then fails on its first index.
                if (scrollY >= (view.getMeasuredHeight() - v1.getMeasuredHeight()) && scrollY > oldScrollY) {
                    setList();
                }
            }

        });

        return v;
    }

    /**
     * Finds the views and wires the click listeners before populateOutlets starts its request. Its
     * callback adds buttons to list_grp_hub, so the group must already be assigned.
     */
    private void initialiseViews(View v) {

        pb = (RelativeLayout) v.findViewById(R.id.progress_main);

        brands = (EditText) v.findViewById(R.id.brand_sel);
        brands.setOnClickListener(this);

        input2 = new ArrayList<>();

        sorted_full_list = new ArrayList<>();
        recyclerView = (RecyclerView) v.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        day_1 = (TextView) v.findViewById(R.id.day_1);
        day_2 = (TextView) v.findViewById(R.id.day_2);
        day_4 = (TextView) v.findViewById(R.id.day_3);
        choosedate = (Button) v.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);

        choosetodate = (Button) v.findViewById(R.id.choosetodate);
        choosetodate.setOnClickListener(this);
        back = (Button) v.findViewById(R.id.back_show_main);
        back.setOnClickListener(this);

        scrlvw = (NestedScrollView) v.findViewById(R.id.analise_tab);
        grand_total = (TextView) v.findViewById(R.id.grand_total);
        // The outlet request is asynchronous, so the radio group starts empty and fills in when
        // the server answers.
        populateOutlets();
        initValues();

    }

    @Override
    public void onClick(View v) {
        // Each date button opens a picker that writes into itself. The brand field opens the brand
        // search, and the back button re-runs the report with the current inputs.
        switch (v.getId()) {
            case R.id.choosedate:
                openDatePicker(choosedate);
                break;
            case R.id.choosetodate:
                openDatePicker(choosetodate);
                break;
            case R.id.brand_sel:
                populateBrands1();
                break;
            // callBfore runs first, so if validation fails the toast shows, yet the back button is
            // still hidden.
            case R.id.back_show_main:
                callBfore();
                back.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Shows a non-animated tooltip above the given view, with a transparent overlay and a blue
     * background.
     */
    private void showTooltip(String text, View v) {
        new SimpleTooltip.Builder(getActivity())
                .anchorView(v)
                .text(text)
                .gravity(Gravity.TOP)
                .animated(false)
                .transparentOverlay(true)
                .backgroundColor(Color.parseColor("#FF2E73D4"))
                .textColor(Color.parseColor("#000000"))
                .arrowColor(Color.parseColor("#FF2E73D4"))
                .build()
                .show();
    }

    /**
     * The picker opens on today and writes its result as text into the button passed in. That text
     * is later posted as fromdate or todate.
     */
    private void openDatePicker(Button to) {
        Calendar mcurrentDate = Calendar.getInstance();
        Calendar mcurrentDate1 = Calendar.getInstance();

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                String month;
                // Only the month is zero-padded: month index 2 becomes "03" and month index 10
                // becomes "11", while day 5 stays "5". The posted text is therefore year-03-5, not
                // year-03-05.
                if (selectedmonth + 1 > 9) {
                    month = String.valueOf(selectedmonth + 1);
                } else {
                    month = "0" + String.valueOf(selectedmonth + 1);
                }
                String date = String.valueOf(selectedyear) + "-" + month +
                        "-" + String.valueOf(selectedday);

                // Once set, the button no longer reads "From" or "To", which is how callBfore
                // tells that a date was chosen.
                to.setText(date);
                callBfore();
            }
        }, mYear, mMonth, mDay);
        // no dates after today
        mDatePicker.getDatePicker().setMaxDate(mcurrentDate1.getTimeInMillis());


        mDatePicker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 14, the request code populateBrands1 uses. The tag keeps the brand id
        // sent to the server, and the text keeps the name the user sees.
        if (requestCode == 14) {
            if (resultCode == 14) {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                callBfore();

            }
        }
    }

    /**
     * Checks, in order, that an outlet, a brand, a from date and a to date are set, and shows a
     * toast for the first one missing. After the first date is picked, the call from the picker
     * just asks for the other date.
     */
    private void callBfore() {

        Log.i("desdtghffrfer", String.valueOf(list_grp_hub.getCheckedRadioButtonId()));
        // With no outlet button checked, the id is View.NO_ID, and the findViewById lookup below
        // would find nothing to cast.
        if (list_grp_hub.getCheckedRadioButtonId() == View.NO_ID) {
            // no radio buttons are checked
            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet", Toast.LENGTH_LONG).show();
        } else if (brands.getTag().toString().equals("")) {
            //you didn't select brand
            Toast.makeText(getActivity().getApplicationContext(), "Select Brand", Toast.LENGTH_LONG).show();
        } else if (choosedate.getText().toString().equals("From")) {
            //you didn't select from date
            Toast.makeText(getActivity().getApplicationContext(), "Select From Date", Toast.LENGTH_LONG).show();
        } else if (choosetodate.getText().toString().equals("To")) {
            //you didn't select to date
            Toast.makeText(getActivity().getApplicationContext(), "Select To Date", Toast.LENGTH_LONG).show();
        } else {

            // Paging restarts for a new query, so the next setList call reads sorted_full_list
            // from index 0 again.
            offset = 0;
            limit = 30;
            // Clearing and notifying here empties the shown list at once. Old rows are gone while
            // the new request is still running.
            input2.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            int checkedRadioButtonId = list_grp_hub.getCheckedRadioButtonId();

            // The outlet id is read from the checked button's tag, which addToOutlet set to the
            // server id. The label is not used.
            View radioButton = getView().findViewById(checkedRadioButtonId);

            loadList(((RadioButton) radioButton).getTag().toString(), brands.getTag().toString(), choosedate.getText().toString(), choosetodate.getText().toString());

        }
    }

    /**
     * Posts the user's stored outlet ids to getBrands, then opens the search screen with the
     * results. The choice comes back through onActivityResult.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String R_url = Global.base_url + "getBrands";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, R_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                ArrayList<ItemData> temp = new ArrayList<>();
                try {
                    // If parsing fails partway, the brands read so far are still passed to the
                    // search screen, because the launch below sits outside the try.
                    JSONArray jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        temp.add(new ItemData(json_data.getString("brand_id"), json_data.getString("name")));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

                // The list travels as an intent extra, and the screen is started with request code
                // 14 to match the check in onActivityResult.
                Intent secondIntent = new Intent(getActivity(), CustomSearchSpinner.class);
                secondIntent.putExtra("data_list", temp);
                secondIntent.putExtra("req_code", 14);
                secondIntent.putExtra("desc_text", "Brand");
                startActivityForResult(secondIntent, 14);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The outlet ids come from the userinfo preferences and default to an empty string
                // when none are stored.
                String outletIds = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("outletIds", outletIds);
                params.put("actKey", "YOUR_ACT_KEY");
                Log.i("vfrghhg", outletIds);
                return params;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Posts the assigned kitchens to getKitchens/ and adds one radio button per returned kitchen
     * to list_grp_hub.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String R_url = Global.base_url + "getKitchens/";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, R_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());
                ArrayList<ItemData> temp = new ArrayList<>();
                try {
                    JSONArray jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        // The button is added as soon as its entry is read. A parse error midway
                        // leaves the buttons already added in place.
                        temp.add(new ItemData(json_data.getString("id"), json_data.getString("name")));
                        addToOutlet(json_data.getString("id"), json_data.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // The kitchens come from the userinfo preferences and default to an empty string
                // when none are stored.
                String kitchens_assigned = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens_assigned);
                return params;

            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Creates a button with no check mark that shows the name and keeps the id as its tag, then
     * appends it to the outlet group.
     */
    private void addToOutlet(String id, String name) {
        // The width is one sixth of the group's current width; a group 600 px wide gives 100 px
        // per button.
        int width = (int) (float) list_grp_hub.getWidth() / 6;
        RadioButton radioButton = new RadioButton(getActivity());
        // A view id is needed so getCheckedRadioButtonId and findViewById in callBfore can find
        // the chosen button. Ids are unique generated view ids.
        radioButton.setId(View.generateViewId());
        radioButton.setText(name);
        radioButton.setTag(id);
        radioButton.setBackgroundResource(R.drawable.radio2);
        radioButton.setTextColor(Color.parseColor("#000000"));
        radioButton.setTypeface(radioButton.getTypeface(), Typeface.NORMAL);
        radioButton.setButtonDrawable(null);
        radioButton.setPadding(10, 5, 10, 5);
        radioButton.setGravity(Gravity.CENTER);
        // Each button gets a layout weight of 1 on top of that width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, RadioGroup.LayoutParams.WRAP_CONTENT, 1);
        radioButton.setLayoutParams(params);
        list_grp_hub.addView(radioButton);

    }

    private void initValues() {

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        int dt = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, 1); // for next day

        dt = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, 1); // for the day after

        dt = calendar.get(Calendar.DAY_OF_WEEK);

    }

    /**
     * Posts the four filter values as form fields to the cancellation report URL. On success it
     * parses the result and shows the first page.
     */
    private void loadList(String outlet, String brand, String fromdate, String todate) {
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.orderwise_cancelled, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe", response);
                pb.setVisibility(View.GONE);
                // sortList reads this field rather than a parameter, so it must be stored before
                // sortList is called.
                result_strr = response;
                sortList();

                setList();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("outlet_id", outlet);
                params.put("brand_id", brand);
                params.put("fromdate", fromdate);
                params.put("todate", todate);
                Log.i("desdtghffrf", "getParams: ");
                return params;

            }
        };
        // The timeout is 500000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses result_strr into OrderwiseCancell rows and writes the rounded grand total into
     * grand_total.
     */
    private void sortList() {
        // Clearing first keeps rows from a previous query out of the new list.
        sorted_full_list.clear();

        try {
            JSONArray jArray = new JSONArray(result_strr);

            BigDecimal grand_list_total = new BigDecimal(0);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // A literal "null" string for the external order id is shown as "Take Away", and a
                // "null" bill number becomes "0". The amount fields are parsed from their string
                // form into BigDecimal.
                OrderwiseCancell orderwiseCancell = new OrderwiseCancell(json_data.getBoolean("full_ordercancel"), json_data.getString("zomato_id").equals("null") ? "Take Away" : json_data.getString("zomato_id"), new BigDecimal(json_data.getString("total_tax")), new BigDecimal(json_data.getString("net_total")), new BigDecimal(json_data.getString("total_sale")), new BigDecimal(json_data.getString("gross_total")), json_data.getInt("color"), json_data.getString("bill_no").equals("null") ? "0" : json_data.getString("bill_no"));

                sorted_full_list.add(orderwiseCancell);
                // only orders that are not fully cancelled and not marked with color 1 count toward the total
                if( !json_data.getBoolean("full_ordercancel") && json_data.getInt("color") !=1){
                    grand_list_total = grand_list_total.add(new BigDecimal (json_data.getString("gross_total") ));
                }

            }
            // ROUND_UP at scale 0 moves any fraction away from zero, so a total of 1234.20 shows
            // as 1235 and 1234.00 stays 1234.
            grand_total.setText(grand_list_total.setScale(0, BigDecimal.ROUND_UP).toString());
            Log.i("uytyuiii", grand_list_total.toString());

            pb.setVisibility(View.GONE);
        } catch (JSONException e) {
            // On a parse error, sorted_full_list keeps the rows read before the failure, and the
            // total is blanked.
            Log.i("treeeee", e.getMessage());
            e.printStackTrace();
            grand_total.setText("");
            Toast.makeText(getActivity().getApplicationContext(), "Unable to load report", Toast.LENGTH_LONG).show();
        }
        setGrandTotal();
    }

    /**
     * Appends up to limit rows, starting at offset, from sorted_full_list to input2, then attaches
     * a new adapter over input2.
     */
    private void setList() {
        int length_l = 0;
        try {

            // add the next page of up to limit items
            int start = offset;
            // The loop does not stop at the list size; running past the end throws
            // IndexOutOfBoundsException, and that ends the page. With 75 rows, the calls add 0–29,
            // then 30–59, then 60–74, and the third call throws when it reaches index 75.
            for (int dex = start; dex < (start + limit); dex ++) {
                OrderwiseCancell orderwiseCancell = sorted_full_list.get(dex);
                input2.add(orderwiseCancell);
                // offset advances per row added, so after a short page it points at the list end.
                // Later calls then throw before adding anything.
                offset = dex + 1;
                length_l++;

            }
            // Setting a new adapter each time can move the RecyclerView's scroll position, not
            // just show the added rows.
            mAdapter = new OrderwiseCancellAdapter(input2);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);
        } catch (IndexOutOfBoundsException i) {
            Log.i("treeeee", "sortList: ");
            i.printStackTrace();
            // The adapter is rebuilt only if this call added at least one row. An empty call at
            // the end of the list leaves the display unchanged.
            if (length_l > 0) {
                mAdapter = new OrderwiseCancellAdapter(input2);
                recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);
            }

        }
    }

    private void setGrandTotal() {

    }

}
