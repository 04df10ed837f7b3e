/*
 * Shows a server-side item sales report for one outlet and brand, and lets the user select items
 * from it and send them as a freeze request. Outlet radio buttons are built from the kitchen list.
 * The brand comes back from a search-spinner activity, and a days option or a date range sets the
 * period. populatelist posts these, sortList parses the reply into sorted_full_list, and setResult
 * copies rows into input2 for BottomAdapter. setResult skips ids in freezed_list, which
 * populateFreezedList fills after each brand pick. The adapter reports selections through
 * setFreezed, resetFreezed, addRemoveIndex and removeRemoveIndex, and freezRequest sends them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.BottomAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemBottom;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.CustomComparatorX;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the brand field, the outlet field, the freeze button and the
 * export button, which initialiseViews registers.
 */
public class BottomSalseFragment extends Fragment implements View.OnClickListener {
    /**
     * The tag of brands holds the selected brand id and its text holds the name; the report and
     * freeze requests read the id from the tag.
     */
    EditText brands, outlet_sel;
    NestedScrollView analise;
    /**
     * Rows currently shown; each BottomAdapter built in setResult is handed this same list, and
     * callers clear it before every reload.
     */
    List<ItemBottom> input2;
    /**
     * Every row parsed from the last report response, in comparator order; the Excel export reads
     * this list rather than the filtered input2.
     */
    List<ItemBottom> sorted_full_list;
    LinearLayout load_more;
    RecyclerView recyclerView;
    RelativeLayout pb;
    /**
     * Reset to 0 and 30 before each reload; setResult starts copying rows from offset.
     */
    int offset=0,limit=30;
    boolean is_finishing=false;
    private RecyclerView.LayoutManager layoutManager;
    private BottomAdapter mAdapter;
    /**
     * Raw body of the last report response, parsed by sortList.
     */
    String result_strr;

    RadioGroup days,list_grp_hub;

    /**
     * Dish ids the user has selected through the adapter; the counter text shows its size and
     * makeJson sends it as the dish_id array.
     */
    List<String> freezItemList;
    TextView txt_freezcount;
    Button freez_all,export_toexcel;

    /**
     * Adapter positions of the selected rows, removed from the list by clearAll after a successful
     * freeze.
     */
    List<Integer> remindexes;

    /**
     * Raw JSON array text from the freeze-list request. Until a response arrives it does not parse
     * as an array, so checkInList returns false and nothing is filtered.
     */
    String freezed_list="";
    /**
     * True while the days group has a button tagged daywise checked; reloads triggered by outlet
     * or brand changes then pass the stored date range.
     */
    boolean chekdaywise=false;
    RadioButton daywise;

    /**
     * Set only when the date dialog's OK succeeds with an outlet and brand chosen.
     */
    String from_date_filter="";
    String todate_filter="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.bottom_sales, container, false);

        // Must run before the listeners below, because it assigns days, list_grp_hub and daywise;
        // it also starts loading the outlet buttons.
        initialiseViews(rootView);
        // For a non-day-wise option, resets paging and reloads with empty dates. For the day-wise
        // option it only sets the flag, and the reload comes from the date dialog.
        days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.i("fg1452", "onCheckedChanged: ");
                int radioButtonHID = days.getCheckedRadioButtonId();


                // With nothing checked the id is -1 and findViewById returns null, so the getTag
                // calls below throw and land in the catch.
                RadioButton radioButton = (RadioButton) rootView.findViewById(radioButtonHID);
                int radioButtonID = list_grp_hub.getCheckedRadioButtonId();


                RadioButton radioButton2 = (RadioButton) rootView.findViewById(radioButtonID);

                try {
                    String t=radioButton.getTag().toString() ;
                    // Compared ignoring case.
                    if (t.equalsIgnoreCase("daywise"))
                    {
                        chekdaywise=true;
                    }
                    else
                    {
                        chekdaywise=false;

                        // Both the brand id and the outlet id must be non-empty; a missing outlet
                        // or a null brand tag throws instead and shows the catch's toast.
                        if(!brands.getTag().toString().equals("")&&!radioButton2.getTag().toString().equals(""))
                        {
                            offset=0;limit=30;
                            input2.clear();
                            populatelist(radioButton.getTag().toString(),radioButton2.getTag().toString(),"","");
                        }
                        else {
                            Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                }
            }
        });


        // Reloads the report for the newly checked outlet with the current days option. The stored
        // dates are passed only in day-wise mode, and a NullPointerException, such as when no days
        // button is checked, is ignored.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {

                try
                {
                    int radioButtonHID = days.getCheckedRadioButtonId();


                    RadioButton radioButton = (RadioButton) rootView.findViewById(radioButtonHID);
                    int radioButtonID = list_grp_hub.getCheckedRadioButtonId();


                    RadioButton radioButton2 = (RadioButton) rootView.findViewById(radioButtonID);

                    if(!brands.getTag().toString().equals("")&&!radioButton2.getTag().toString().equals(""))
                    {
                        offset=0;limit=30;
                        input2.clear();
                        populatelist(radioButton.getTag().toString(),radioButton2.getTag().toString(),(chekdaywise)?from_date_filter:"",(chekdaywise)?todate_filter:"");
                    }
                    else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                }catch (NullPointerException e)
                {

                }
            }
        });

        // When the userinfo preference display_description_status is "1", an intro screen is
        // launched every time this view is created.
        SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        String display_description_status=sp.getString("display_description_status","");
        if (display_description_status.equals("1")) {

            Intent intent = new Intent(getActivity(), ActivityIntro.class);
            intent.putExtra("header", "Bottom Sales");
            intent.putExtra("page", "Bottom_sales");
            startActivity(intent);
        }

        // Clicking the day-wise button always opens the date dialog, even when it is already
        // checked.
        daywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFtodialouge();
            }
        });
        return rootView;
    }

    /**
     * Builds the date-range dialog. OK requires both dates, stores them as the filter and reloads
     * the report only when an outlet, days option and brand are set. The dialog closes once both
     * dates are filled, whether or not the reload ran. Outside touches do not close it.
     */
    private void showFtodialouge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_pick_layout);
        dialog.setCanceledOnTouchOutside(false);
        final EditText from_date=dialog.findViewById(R.id.from_date);
        final EditText todate = dialog.findViewById(R.id.to_date);

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(from_date);
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePicker(todate);
            }
        });
        Button ok=dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the order of the two dates is not compared.
                if(!from_date.getText().toString().equals("")&&!todate.getText().toString().equals(""))
                {
                    int radioButtonHID = BottomSalseFragment.this.days.getCheckedRadioButtonId();


                    RadioButton radioButton = (RadioButton) getView().findViewById(radioButtonHID);
                    int radioButtonID = BottomSalseFragment.this.list_grp_hub.getCheckedRadioButtonId();


                    RadioButton radioButton2 = (RadioButton) getView().findViewById(radioButtonID);
                    // Unlike the listeners in onCreateView, this path null-checks the buttons and
                    // brand tag explicitly instead of catching NullPointerException.
                    if (radioButton != null && radioButton2 != null && BottomSalseFragment.this.brands.getTag() != null && !BottomSalseFragment.this.brands.getTag().toString().equals("")) {
                        offset = 0;
                        limit = 30;
                        input2.clear();
                        // The filter is saved only on this successful path, so later outlet or
                        // brand changes reuse the last accepted range.
                        from_date_filter=from_date.getText().toString();
                        todate_filter=todate.getText().toString();
                        populatelist(radioButton.getTag().toString(), radioButton2.getTag().toString(), from_date.getText().toString(), todate.getText().toString());
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
                else
                {
                    Toast.makeText(getActivity().getApplicationContext(),"Select date",Toast.LENGTH_LONG).show();
                }
            }
        });
        Button cancel=dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Sized after show(); on a screen 1080px wide this gives 6 * 1080 / 7 = 925px, with the
        // height fitting the content.
        dialog.getWindow().setLayout(6 * width / 7, LinearLayout.LayoutParams.WRAP_CONTENT);



    }
    /**
     * Opens a date picker preset to today and writes the picked date into the given field as
     * year-month-day.
     */
    private void openDatePicker(final EditText to) {


        Calendar newCalendar = Calendar.getInstance();
        final Calendar newDate = Calendar.getInstance();
        int year = newCalendar.get(Calendar.YEAR);
        int month = newCalendar.get(Calendar.MONTH);
        int day = newCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 becomes 3 and is written as
                // "03"; the day is written without padding, so day 5 stays "5".
                monthOfYear++;
                String m=(monthOfYear>9)? String.valueOf(monthOfYear):"0"+String.valueOf(monthOfYear);
                String date = String.valueOf(year)+"-"+m+"-"+String.valueOf(dayOfMonth);

                to.setText(date);
            }

        }, year, month, day);
        datePickerDialog.show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initialiseViews(View rootView) {
        pb=(RelativeLayout)rootView.findViewById(R.id.progress_main);

        brands=(EditText)rootView.findViewById(R.id.brand_sel);

        outlet_sel=(EditText)rootView.findViewById(R.id.outlet_sel);

        brands.setOnClickListener(this);
        outlet_sel.setOnClickListener(this);
        input2 = new ArrayList<>();

        sorted_full_list = new ArrayList<>();
        recyclerView=(RecyclerView)rootView.findViewById(R.id.items_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        load_more=(LinearLayout)rootView.findViewById(R.id.load_more);
        analise=(NestedScrollView)rootView.findViewById(R.id.analise_tab);
        days=(RadioGroup)rootView.findViewById(R.id.list_days_radio);

        freezItemList = new ArrayList<>();
        remindexes = new ArrayList<>();
        txt_freezcount=(TextView) rootView.findViewById(R.id.txt_freezcount);
        freez_all=(Button)rootView.findViewById(R.id.freez_all);
        freez_all.setOnClickListener(this);
        list_grp_hub=(RadioGroup)rootView.findViewById(R.id.list_grp_hub);
        daywise=(RadioButton) rootView.findViewById(R.id.daywise);

        export_toexcel=(Button)rootView.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        // Called here so the outlet buttons load as soon as the view is built.
        populateOutlets();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.brand_sel:
                populateBrands1();
                break;

            case R.id.freez_all:
                freezRequest();
                break;

            case R.id.outlet_sel:
                populateOutlets();
                break;
            case R.id.export_toexcel:

                // The check uses the adapter's rows, but the file is written from
                // sorted_full_list, which also holds rows that setResult filtered out.
                if(mAdapter==null||mAdapter.getValues().size()<=0)
                {
                    Toast.makeText(getActivity().getApplicationContext(),"No list found",Toast.LENGTH_LONG).show();
                }
                else {

                    // From API 23 the storage permissions are requested at run time through
                    // Dexter, and the export runs only if all are granted. A denial does nothing
                    // further.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }


                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                        // Continues the system request without showing any
                                        // explanation first.
                                        token.continuePermissionRequest();
                                    }
                                }).check();
                    } else {
                        exportToExcel();
                    }


                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes sorted_full_list to a new .xls file in a K@exports folder under the external storage
     * root, then hands the file to Utililitis.exportExcel. The success toast and hand-off are
     * reached only when creating, writing and closing raise no IOException.
     */
    private void exportToExcel() {



        // The name is the current time as 14 digits, year through seconds, plus ".xls", so exports
        // made in different seconds do not overwrite each other.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        //saving the file into device
        File sdCard = Environment.getExternalStorageDirectory();
        File directory = new File(sdCard.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if(!directory.isDirectory()){
            directory.mkdirs();
        }
        File file = new File(directory, fileName);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);

            // Cell errors are only logged; the workbook is still written with whatever cells were
            // added.
            try {

                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Item Name"));
                sheet.addCell(new Label(2, 0, "Quantity"));
                sheet.addCell(new Label(3, 0, "%"));
                // Row 0 holds the headers, so i is both the sheet row and the 1-based serial
                // number: the first item goes to row 1 with Slno "1".
                int i=1;
                for (ItemBottom item:sorted_full_list)
                {
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i,item.getItem_name()));
                    sheet.addCell(new Label(2, i,item.getCount()));
                    // Written as the BigDecimal's string form.
                    sheet.addCell(new Label(3, i,String.valueOf(item.getPersentage())));
                    i++;
                }

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // The finally block closes the workbook even if write throws; that IOException then
            // reaches the outer catch.
            try {
                workbook.write();
            } finally {
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }


        Toast.makeText(getActivity().getApplicationContext(),"Downloaded to storage/k@exports",Toast.LENGTH_LONG).show();
        Utililitis.exportExcel(getActivity(),file);

    }

    /**
     * Posts the stored outlet ids to getBrands and parses an array of objects with brand_id and
     * name. It then always opens CustomSearchSpinner with request code 14, even after a parse
     * error, so the list may be partial or empty. onActivityResult handles the pick.
     */
    private void populateBrands1()
    {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getBrands";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response2", response.toString());
                ArrayList<ItemData> list=new ArrayList<>();

                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        list.add(new ItemData( jsonObject.getString("brand_id"), jsonObject.getString("name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
                Intent intent=new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list",list);
                intent.putExtra("req_code",14);
                intent.putExtra("desc_text","Brand");
                startActivityForResult(intent, 14);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is skipped when the fragment is detached, but the progress view is
                // still hidden.
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String outlets=sp.getString("outlets","");
                params.put("outletIds",outlets);
                params.put("actKey","YOUR_ACT_KEY");
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }
    /**
     * Loads the kitchen list and adds one outlet radio button per entry. It runs at start-up and
     * on each outlet field click. Outlets that already have a button are not added again.
     */
    private void populateOutlets()
    {
        // The progress view is hidden on both success and failure.
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url+"getKitchens/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3", response.toString());

                try {
                    ArrayList<ItemData> data=new ArrayList<>();
                    int count=0;
                    // Expects an array of objects with id and name; a parse error keeps the
                    // entries read so far unused, because the add step below is skipped.
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        data.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                        count=data.size();
                    }
                    // Buttons are added only when at least one kitchen was read.
                    if(data.size()>0)
                        addToOutlet2(data,count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
                String kitchens=sp.getString("kitchens","");
                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==14)
        {
            if(resultCode==requestCode)
            {
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());

                // A NullPointerException here, such as when no outlet or days button is checked,
                // skips the reload silently.
                try
                {
                    int radioButtonHID = days.getCheckedRadioButtonId();


                    RadioButton radioButton = (RadioButton) getView().findViewById(radioButtonHID);
                    int radioButtonID = list_grp_hub.getCheckedRadioButtonId();


                    RadioButton radioButton2 = (RadioButton) getView().findViewById(radioButtonID);
                    if(!brands.getTag().toString().equals("")&&!radioButton2.getTag().toString().equals(""))
                    {
                        offset=0;limit=30;
                        input2.clear();
                        populatelist(radioButton.getTag().toString(),radioButton2.getTag().toString(),(chekdaywise)?from_date_filter:"",(chekdaywise)?todate_filter:"");
                    }
                    else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }

                }catch (NullPointerException e)
                {

                }

                // The report and the freeze list are requested one after the other, and
                // freezed_list is updated whenever its response arrives.
                populateFreezedList();

            }
        }
        else if(requestCode==10)
        {
            if(resultCode==requestCode)
            {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
            }

        }
    }

    /**
     * Posts a JSON body with the checked outlet and the selected brand to unfreez_item_load_url.
     * It stores the raw response in freezed_list for checkInList. On failure the brand selection
     * is cleared and the user is asked to pick an outlet.
     */
    private void populateFreezedList() {

        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST,Global.unfreez_item_load_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("resthaasasdr",response);
                freezed_list=response;
                pb.setVisibility(View.GONE);
            }
        },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(), "Select Outlet first", Toast.LENGTH_LONG).show();
                brands.setText("");
                brands.setTag("");
                pb.setVisibility(View.GONE);
            }
        }
        ){
            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject object=new JSONObject();
                try {
                    int radioButtonID = list_grp_hub.getCheckedRadioButtonId();


                    RadioButton radioButton2 = (RadioButton) getView().findViewById(radioButtonID);
                    // Without a checked outlet the button is null, so a toast is shown and the
                    // body is sent without the missing fields.
                    try
                    {
                        object.put("outlet_id",radioButton2.getTag());
                        object.put("brand_id",brands.getTag().toString());
                    }catch (NullPointerException e)
                    {
                        Log.i("fg1452", e.getMessage());
                        Toast.makeText(getActivity().getApplicationContext(),"Select outlet",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Encoded with the platform default charset.
                return object.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type","application/json");
                params.put("x-LHMA-api-key","YOUR_API_KEY");
                return params;
            }
        };
        // The initial timeout is 500000 ms, about 8 minutes, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy( 500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
    }
    /**
     * Posts the outlet id, brand id, days tag and the date range ("" when not filtering) to
     * bottom_report. On success it stores the body, rebuilds the sorted list and refreshes the
     * shown rows; setResult hides the progress view.
     */
    private void populatelist(final String days, final String out, final String from, final String to)
    {
        pb.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, Global.bottom_report, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("resthaas",response);
                result_strr=response;
                sortList("contribution", "down");
                setResult();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (getActivity() != null)
                Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to server",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("outlet_ids",out);
                // The brand id is read when Volley builds the body, not when populatelist is
                // called.
                params.put("brand_ids",brands.getTag().toString());
                params.put("days",days);
                params.put("fromdate",from);
                params.put("todate",to);

                Log.i("jdfcvrtthjhjh",params.toString());
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy( 500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);

    }

    /**
     * Rebuilds sorted_full_list from result_strr, a JSON object keyed by item id whose values hold
     * name, qty and perc; perc becomes a BigDecimal. On a JSONException the rows parsed so far
     * stay in the list unsorted, because the sort follows the loop.
     */
    private void sortList(String orderBy,String order)
    {
        sorted_full_list.clear();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result_strr);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject currentObject = (JSONObject) jsonObject.get(key);
                sorted_full_list.add(new ItemBottom(key,currentObject.getString("name"),currentObject.getString("qty"),new BigDecimal(currentObject.getString("perc")),false));

            }
            // The comparator is built from orderBy and the literal direction "up".
            Collections.sort(sorted_full_list, new CustomComparatorX(orderBy,"up"));
        } catch (JSONException e) {
            Log.i("treeeee", "sortList: ");
            e.printStackTrace();
        }

    }


    /**
     * Parses freezed_list on every call and returns true when any entry's dish_id string equals id
     * exactly. With n shown rows and m freeze entries, setResult does n parses and up to n*m
     * comparisons.
     */
    private boolean checkInList(String id)
    {
        boolean is_in_list=false;
        try {
            JSONArray jsonArray = new JSONArray(freezed_list);

            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getString("dish_id").equals(id)) {
                    is_in_list = true;
                    break;

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return is_in_list;
    }

    /**
     * Appends every row from offset to the end of sorted_full_list, except those already in the
     * freeze list, to input2. It refreshes each row's freezed flag, then binds a new adapter. The
     * progress view is hidden only when no IndexOutOfBoundsException occurs.
     */
    private void setResult() {

        pb.setVisibility(View.VISIBLE);
        try {
            for (int j = offset; j < (BottomSalseFragment.this.sorted_full_list.size()); j++) {

                ItemBottom item = sorted_full_list.get(j);
                if (!checkInList(item.getId()))
                    input2.add(item);
            }

            // Runs before the adapter is built, so selections made before a reload are shown again
            // on rows with the same id.
            ressetListAdapterState();
            mAdapter = new BottomAdapter(input2, BottomSalseFragment.this);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            pb.setVisibility(View.GONE);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    /**
     * Called by the adapter when a row is selected; duplicates are not checked. Returns the
     * position of the new entry, so the first selection returns 0.
     */
    public int setFreezed(String id) {
        freezItemList.add(id);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
        return freezItemList.size()-1;
    }
    /**
     * A String argument selects List.remove(Object), which removes the first matching id.
     */
    public void resetFreezed(String id) {
        freezItemList.remove(id);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));

    }

    /**
     * Linear scan of the current selections, used by ressetListAdapterState for every shown row.
     */
    private boolean checkIsFreezed(String dishid) {
        boolean is_freezed=false;
        for(String id:freezItemList)
        {
            // Matching compares the trimmed ids exactly.
            if(id.trim().equals(dishid.trim())) {
                is_freezed=true;
                break;
            }
        }
        return is_freezed;
    }
    private void ressetListAdapterState() {

        for(ItemBottom item:input2)
        {
            if (checkIsFreezed(item.getId())) {
                item.setFreezed(true);
            } else {
                item.setFreezed(false);
            }
        }
    }

    /**
     * Sends the selected dish ids only when there is at least one. A response with status
     * "Success" clears the selections and removes the selected rows. The server's Message is
     * toasted whatever the status, and a response missing either field is only logged.
     */
    private void freezRequest() {

        if(freezItemList.size()>0){
            // makeJson runs here for the log and again in getBody, so the sent body reflects the
            // selection at send time.
            Log.i("final_json", makeJson());
            pb.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.POST,Global.freez_url+ "oikoo", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("final_jsonx1",response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("Success"))
                            clearAll();
                        Toast.makeText(getActivity().getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pb.setVisibility(View.GONE);
                }
            },  new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pb.setVisibility(View.GONE);
                    if (getActivity() != null)
                    Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                }
            }
            ){
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Builds the body again when Volley sends the request.
                    return makeJson().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type","application/json");
                    params.put("x-LHMA-api-key","YOUR_API_KEY");
                    return params;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy( 500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(request);
        }
        else
            Toast.makeText(getActivity().getApplicationContext(),"Select items to freez",Toast.LENGTH_LONG).show();

    }

    /**
     * Builds the freeze body: checked outlet id, brand id, user id and name from the userinfo
     * preferences, and dish_id as an array of integers parsed from the selected ids. On a
     * JSONException the partly filled object is returned.
     */
    private String makeJson() {
        JSONObject finaljsonObject=new JSONObject();
        SharedPreferences sp=getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE);
        String userid=sp.getString("user_id","");
        String user_name=sp.getString("user_name","");
        try {
            int radioButtonID = list_grp_hub.getCheckedRadioButtonId();


            RadioButton radioButton2 = (RadioButton) getView().findViewById(radioButtonID);
            finaljsonObject.put("outlet_id",radioButton2.getTag().toString());
            finaljsonObject.put("brand_id", brands.getTag().toString());
            finaljsonObject.put("user_id",userid);
            finaljsonObject.put("user_name",user_name);
            JSONArray jsonArray=new JSONArray();
            for(String id:freezItemList)
            {
                // Ids are sent as numbers, so "12" becomes 12 in the array.
                jsonArray.put(Integer.parseInt(id));
            }
            finaljsonObject.put("dish_id",jsonArray);
            Log.i("final_json", finaljsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_json", "jsonerror");
        }
        String url=finaljsonObject.toString();
        return url;
    }

    /**
     * Sorts positions ascending and subtracts the number already removed, because each removal
     * shifts later rows up by one. For positions [2, 5, 7] it removes 2, then 5-1=4, then 7-2=5.
     * Afterwards the selections and counter are reset.
     */
    private void clearAll() {
        Collections.sort(remindexes);

        int i=0;
        for(Integer index:remindexes)
        {
            if(index==0)
                mAdapter.remove(index);
            else
                mAdapter.remove(index-i);
            i=i+1;
        }


        freezItemList.clear();
        remindexes.clear();
        txt_freezcount.setText("0");
    }

    /**
     * Called by the adapter with a row position as text; a non-numeric value throws
     * NumberFormatException.
     */
    public void addRemoveIndex(String s) {
        Log.i("final_jsonx",String.valueOf(s));
        remindexes.add(Integer.parseInt(s));
    }

    public void removeRemoveIndex(String s) {
        Log.i("final_jsonx",String.valueOf(s));
        // Boxing into Integer selects List.remove(Object), removing the value; passing an int
        // would remove the element at that index instead.
        remindexes.remove(Integer.valueOf(Integer.parseInt(s)));
    }

    /**
     * Adds one outlet button whose base width is a sixth of the group's current width. Before the
     * group is laid out that width is 0.
     */
    private void addToOutlet(String id, String name)
    {
        float width=list_grp_hub.getWidth();
        int width_per=(int)width/6;


        RadioButton rb = new RadioButton(getActivity());
        // The ids are unique generated view ids, so no two buttons share one. RadioGroup tracks the
        // checked button by id.
        rb.setId(View.generateViewId());
        // Label
        rb.setText(name);
        rb.setTag(id);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));
        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10, 5, 10, 5);
        rb.setGravity(Gravity.CENTER);
        // The weight of 1 makes the buttons share the group's leftover space equally.
        rb.setLayoutParams(new LinearLayout.LayoutParams(width_per,LinearLayout.LayoutParams.WRAP_CONTENT,1));
        list_grp_hub.addView(rb);


    }
    /**
     * Adds one styled outlet button per entry, tagged with the outlet id, which the report and
     * freeze requests read back. Each button gets a base width of 50sp converted to pixels.
     */
    private void addToOutlet2(List<ItemData> data,int count)
    {
        for(int i=0;i<data.size();i++)
        {
            // findViewWithTag compares tags with equals, so an id already used as a button tag is
            // matched and skipped.
            if(list_grp_hub.findViewWithTag(data.get(i).getId())!=null)
                continue;
            int width=list_grp_hub.getWidth();
            int width_per=Utililitis.spToPx(50,getContext());


            RadioButton rb = new RadioButton(getActivity());
            rb.setId(View.generateViewId());
            // Label
            rb.setText(data.get(i).getName());
            rb.setTag(data.get(i).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            // A fixed base width plus weight 1, so buttons grow evenly into any spare width.
            rb.setLayoutParams(new LinearLayout.LayoutParams(width_per,LinearLayout.LayoutParams.WRAP_CONTENT,1));
            list_grp_hub.addView(rb);

        }

    }
}
