/*
 * Shows a discount report as one row per company for a chosen date range, and lets the user switch
 * the same data between its hd and ta figures. onCreateView inflates the layout, binds views and
 * fills both date buttons with today's date. Picking an end date with openDatePicker runs
 * callBfore, which calls loadData to POST the range together with the stored company ids. The
 * response text is kept in level1_resp and handleResponse turns it into Discount rows for the
 * list, so the radio toggle can redraw from that copy without sending another request. The back
 * buttons only change which level panels are visible.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.content.Context;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DiscountAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Discount;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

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
 * Acts as the click listener for the two date buttons; a click on any view whose id matches
 * neither case in onClick does nothing.
 */
public class FreezedHistoryFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    Button choosedate;
    Button choosetodate,to_date;
    RelativeLayout pb;
    private DiscountAdapter mAdapter;
    private DiscountAdapter mcAdapter2;
    private RecyclerView.LayoutManager layoutManager;
    Button back,back_tobub,back_main;
    LinearLayout level2_all,level3_all;
    boolean isUp=false;
    LinearLayout level1header;
    String all_outlets="";
    /**
     * Set to 1 each time handleResponse installs a new adapter for the top-level list.
     */
    public int load_leve=1;
    String company_id_filter="";
    /**
     * Chooses which fields handleResponse reads: true uses the hd_ fields and false uses the ta_
     * fields. It starts as true and is then set from the tag of the checked radio button.
     */
    boolean isHd=true;
    /**
     * level1_resp holds the raw body of the last successful report response. handleResponse parses
     * it again on every call, so switching between hd and ta reuses the fetched data instead of
     * requesting it again.
     */
    String level1_resp="",Level2_resp="",Level3_resp="";
    TextView ta_total1,hd_total1,g_total1,ta_total3,hd_total3,g_total3,header_gmv,header_disc,header_discperc,header_total,header_hdcount,header_tacount;
    RadioGroup show_val;
    LinearLayout layout_levx,layout_levx1,layout_levx3;
    boolean toggleDisplay=false;
    /**
     * input2 is the list behind the adapter; handleResponse clears and refills the same list
     * object on each call.
     */
    List<Discount> input2,input3,input4,sorted_full_list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view= inflater.inflate(R.layout.discount_fragment, container, false);
        initialiseViews(view);
        Calendar cal = Calendar.getInstance();
        int y=cal.get(Calendar.YEAR);
        int m=cal.get(Calendar.MONTH);
        int d=cal.get(Calendar.DATE);
        Log.i("lolol",String.valueOf(y)+"-"+String.valueOf(m+1)+"-"+String.valueOf(d));
        // Calendar.MONTH is zero-based, hence m+1. Neither month nor day is zero-padded here, so
        // the fifth of March gives y-3-5, while the picker pads the month and gives y-03-5.
        to_date.setText(String.valueOf(y)+"-"+String.valueOf(m+1)+"-"+String.valueOf(d));
        choosedate.setText(String.valueOf(y)+"-"+String.valueOf(m+1)+"-"+String.valueOf(d));
        // Goes from the level 2 panel back to the top-level list and its header.
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level2_all.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                level1header.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                layout_levx1.setVisibility(View.GONE);
            }
        });
        // Goes from level 3 back to level 2 and hides the top-level list and header that back_main
        // would show.
        back_tobub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level3_all.setVisibility(View.GONE);
                level2_all.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                level1header.setVisibility(View.GONE);
                layout_levx.setVisibility(View.GONE);
                layout_levx1.setVisibility(View.VISIBLE);
                layout_levx3.setVisibility(View.GONE);
            }
        });
        show_val.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The id passed to the callback is not used; the checked button is looked up again
                // and its tag decides the mode. Every button in the group therefore needs a tag,
                // or toString throws on null.
                int checkedId = show_val.getCheckedRadioButtonId();
                View radioButton = view.findViewById(checkedId);
                String s = ((RadioButton) radioButton).getTag().toString();
                if(s.equals("hd")) {
                    isHd=true;
                }else {
                    isHd=false;
                }
                toggleDisplay=false;
                // Redraws from the stored level1_resp without any network call.
                handleResponse();


            }
        });

        return view;
    }
    /**
     * Binds the views and allocates the row lists. It must run before onCreateView sets its
     * listeners, because those listeners use the fields assigned here.
     */
    private void initialiseViews(View view) {
        pb=(RelativeLayout)view.findViewById(R.id.progress_main);
        back_tobub=(Button)view.findViewById(R.id.back_tobub);
        input2=new ArrayList<>();
        input3=new ArrayList<>();
        input4=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView=(RecyclerView)view.findViewById(R.id.data_list);
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        choosedate=(Button) view.findViewById(R.id.today);
        choosedate.setOnClickListener(this);
        to_date=(Button) view.findViewById(R.id.to_date);
        to_date.setOnClickListener(this);
        level2_all=(LinearLayout) view.findViewById(R.id.level2_all);
        level3_all=(LinearLayout) view.findViewById(R.id.level3_all);
        level1header=(LinearLayout) view.findViewById(R.id.tryu);
        back_main=(Button)view.findViewById(R.id.back_main);
        layout_levx=(LinearLayout)view.findViewById(R.id.layout_levx);
        layout_levx1=(LinearLayout)view.findViewById(R.id.layout_levx1);
        layout_levx3=(LinearLayout)view.findViewById(R.id.layout_levx3);
        ta_total1=(TextView)view.findViewById(R.id.ta_total1);
        hd_total1=(TextView)view.findViewById(R.id.hd_total1);
        g_total1=(TextView)view.findViewById(R.id.g_total1);
        g_total3=(TextView)view.findViewById(R.id.g_total3);
        hd_total3=(TextView)view.findViewById(R.id.hd_total3);
        ta_total3=(TextView)view.findViewById(R.id.ta_total3);
        show_val=(RadioGroup)view.findViewById(R.id.show_val);
        header_gmv=(TextView) view.findViewById(R.id.header_gmv);
        header_disc=(TextView) view.findViewById(R.id.header_disc);
        header_discperc=(TextView) view.findViewById(R.id.header_discperc);
        header_gmv.setOnClickListener(this);
        header_disc.setOnClickListener(this);
        header_discperc.setOnClickListener(this);
        initValues();
    }
    @Override
    public void onClick(View v) {
        // The from button has the id today. Only the to button passes true, so only choosing an
        // end date reloads the report.
        switch (v.getId()) {
            case R.id.today:
                openDatePicker(choosedate,false);
                break;
            case R.id.to_date:
                openDatePicker(to_date,true);
                break;
        }
    }



    /**
     * Opens a date dialog set to today with later days disabled and writes the chosen date into
     * the given button. When filter is true it then reloads the report.
     */
    private void openDatePicker(final Button to, final boolean filter) {
        Calendar calendar = Calendar.getInstance();
        Calendar maxdate = Calendar.getInstance();

        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {

                // DatePicker months are zero-based. The month is padded to two digits but the day
                // is not: month index 2 and day 5 give y-03-5.
                m=m+1;
                String mon;
                if(m>9){
                    mon=String.valueOf(m);
                }else {
                    mon="0"+String.valueOf(m);
                }
                String da=String.valueOf(d);
                to.setText(String.valueOf(y)+"-"+mon+"-"+da);
                // picking the end date triggers the reload
                if(filter) {
                    callBfore();
                }
            }
        },year,month,day);
        // maxdate is taken from the current time, so no day after today can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(maxdate.getTimeInMillis());
        datePickerDialog.show();
    }
    /**
     * Before loading, checks whether either button still shows its placeholder text, From or To,
     * and if so shows a toast asking for that date. Otherwise the texts of both buttons go to
     * loadData as the range, unchanged.
     */
    private void callBfore() {
        if(choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else  if(to_date.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }else {

            loadData(choosedate.getText().toString(),to_date.getText().toString());
        }

    }




    private void initValues() {



        Date myDate = new Date();

        Calendar c = Calendar.getInstance();

        c.add(Calendar.DATE, 1);

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        c.add(Calendar.DATE, 1);

        int dayOfWeek1 = c.get(Calendar.DAY_OF_WEEK);

        c.add(Calendar.DATE, 1);

        int dayOfWeek2 = c.get(Calendar.DAY_OF_WEEK);

    }



    /**
     * Shows the progress overlay and POSTs the range to the level-1 report URL through the shared
     * Volley queue. On success it hides the overlay, stores the body and redraws the list. On
     * error it hides the overlay and shows a toast only if the fragment is still attached to an
     * activity.
     */
    private void loadData(final String fdate, final String edate) {
        pb.setVisibility(View.VISIBLE);



        String url= Global.discounr_report_level1;
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("tedfggswe",response);
                pb.setVisibility(View.GONE);
                level1_resp=response;
                toggleDisplay=true;
                handleResponse();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<String, String>();

                // The company ids come from the userinfo preferences under the key company and are
                // empty when nothing is stored. They are sent under the parameter name
                // comapny_ids.
                String company_id= getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("company","");
                params.put("comapny_ids",company_id);
                params.put("fromdate",fdate);
                params.put("todate",edate);

                Log.i("lklklklk",params.toString());
                return params;
            }
        };
        // Sets a 500000 ms socket timeout with one retry. Volley raises the timeout by timeout
        // times the multiplier before the retry, so with 1.0 the retry waits 1000000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,1,1.0f));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Rebuilds the list from level1_resp: each array element becomes one Discount, and a new
     * DiscountAdapter then replaces the old one.
     */
    private void handleResponse() {
        // input2 is reused across calls, so clearing it first stops rows from an earlier parse, or
        // from the other mode, from piling up.
        input2.clear();
        try {
            // Text that is not a JSON array throws here and nothing is listed. An element with a
            // missing field throws in the loop and ends parsing at that point, but the rows
            // already added are kept.
            JSONArray jsonArray=new JSONArray(level1_resp);

                for (int i=0;i<jsonArray.length();i++) {
                    // Both branches build the same kind of row and differ only in the field
                    // prefix, hd_ or ta_. isHd is read for each row but does not change within one
                    // pass.
                    if(isHd) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                       // Amount and discount are rounded to whole numbers with Math.round (12.5
                       // becomes 13, -2.5 becomes -2); the percentage goes through UtilsMath.round
                       // with 2. Rows are not parents: this screen loads no level below them.
                       Discount discount = new Discount(jsonObject.getString("comapany"),
                                jsonObject.getString("comapany_name"),
                                String.valueOf(Math.round(jsonObject.getDouble("hd_amount"))),
                                String.valueOf(Math.round(jsonObject.getDouble("hd_dis"))),
                                String.valueOf(UtilsMath.round(jsonObject.getDouble("hd_dis_per"),2)),
                                false,
                                "company");
                        input2.add(discount);
                        double a = jsonObject.getDouble("hd_amount");
                        double b = jsonObject.getDouble("hd_dis");
                        double c = jsonObject.getDouble("hd_dis_per");


                    }else {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Works like the hd branch above, with the same rounding, but reads
                        // ta_amount, ta_dis and ta_dis_per.
                        Discount discount = new Discount(jsonObject.getString("comapany"),
                                jsonObject.getString("comapany_name"),
                                String.valueOf(Math.round(jsonObject.getDouble("ta_amount"))),
                                String.valueOf(Math.round(jsonObject.getDouble("ta_dis"))),
                                String.valueOf(UtilsMath.round(jsonObject.getDouble("ta_dis_per"),2)),
                                false,
                                "company");
                        input2.add(discount);
                        double a = jsonObject.getDouble("ta_amount");
                        double b = jsonObject.getDouble("ta_dis");
                        double c = jsonObject.getDouble("ta_dis_per");

                    }
                }

                   toggleDisplay=false;

        } catch (JSONException e) {
            // After a parse failure the method still goes on to install the adapter, so the list
            // shows whatever rows were parsed before the error, or none.
            e.printStackTrace();
            Log.i("rfrfrf",e.getMessage());
        }

        // Setting a new adapter, instead of notifying the old one, makes the RecyclerView bind
        // every row from input2 again. The second argument is passed as null.
        mAdapter = new DiscountAdapter(input2, null);
        recyclerView.setAdapter(mAdapter);
        // Records that the top-level list is the level now shown.
        load_leve=1;

    }



}
