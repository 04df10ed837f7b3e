/*
 * Shows a three-level count report fetched over HTTP with Volley. A picked date and an Outlet or
 * Brand choice load a level-one list of outlets or brands with counts. The public level-two and
 * level-three loaders can be called by the adapters, which are built with this fragment; they load
 * the opposite grouping for one row, then a plain list of item names. Each level keeps its rows in
 * its own list field and adapter, and the flags isLevel1, isLevel2 and isLevel3 record which level
 * is shown, which decides what the export button writes to an .xls sheet through jxl.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezedReportItemListAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezedReportItemListAdapter3;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.FreezedReportAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport1;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.FreezedReport2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.FreezedReportOrderSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.FreezedReportOrderSorter2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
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
 * Also serves as the click listener for the date button and the type field, which initialiseViews
 * registers with this; every other listener is an anonymous class.
 */
public class FreezedReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Progress overlay shown by each of the five request methods before queuing. It is hidden in
     * both the success and the error callback.
     */
    RelativeLayout pb;
    /**
     * Its text is both the visible picked date and the from_date value every request sends, so it
     * must hold a date before a type is chosen. Whatever text it already has is sent otherwise.
     */
    Button choosedate;
    RecyclerView recyclerView,recyclerView2,recyclerView3;
    private RecyclerView.Adapter mAdapter,mAdapter2,mAdapter3;
    private RecyclerView.LayoutManager layoutManager,layoutManager2,layoutManager3;
    Button back_show_main,back_show_main1,export_toexcel;
    LinearLayout brand_list_header, item_list_header,list_items1,layout_levx;
    View brand_head_lin,item_line_header,list_items_header1;
    EditText type_sel;
    /**
     * brand_resp holds the last level-one body. item_resp holds the last level-two or level-three
     * body, because both deeper levels write this one field before parsing. sort_order is a single
     * toggle shared by both count headers.
     */
    String brand_resp = "",item_resp = "",sort_order = "up";
    /**
     * Running total rebuilt by each level-one and level-two parse by parsing every row's count
     * string as an int.
     */
    Integer count = 0;
    /**
     * Exactly one flag is set true by each loader and back button, and the others are cleared. All
     * start false, so the export button does nothing until a type has been chosen.
     */
    boolean isLevel1 = false,isLevel2 = false,isLevel3=false;
    TextView txt_type,txt_type1,txt_count,txt_count2,total_count,total_count2;
    /**
     * input2, input3 and input4 are the row lists for levels one, two and three. Each is cleared
     * and refilled in place on every parse and then wrapped in a new adapter, and exportToExcel
     * reads these fields directly.
     */
    List<FreezedReport>inputitems;
    List<FreezedReport> input2 = new ArrayList<>();
    List<FreezedReport1> input3 = new ArrayList<>();
    List<FreezedReport2> input4 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to the container, because the fragment manager
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.freezed_fragment, container, false);
        initialiseViews(view);
        return view;
    }
    /**
     * Looks up every view once and wires all listeners. It must run before any loader, since they
     * all touch these fields.
     */
    private void initialiseViews(View view) {
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        choosedate = (Button)view.findViewById(R.id.choosedate);
        choosedate.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.outlet_list);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.item_list);
        recyclerView3 = (RecyclerView) view.findViewById(R.id.item_list1);
        back_show_main = (Button)view.findViewById(R.id.back_show_main);
        back_show_main1 = (Button)view.findViewById(R.id.back_show_main1);
        brand_list_header = (LinearLayout) view.findViewById(R.id.list_header);
        item_list_header = (LinearLayout) view.findViewById(R.id.list_items);
        list_items1 = (LinearLayout) view.findViewById(R.id.list_items1);
        brand_head_lin = view.findViewById(R.id.list_brand_header_line);
        item_line_header = view.findViewById(R.id.list_items_header);
        list_items_header1 = view.findViewById(R.id.list_items_header1);
        type_sel  = (EditText)view.findViewById(R.id.type_sel);
        type_sel.setOnClickListener(this);
        txt_type  = (TextView)view.findViewById(R.id.txt_type);
        txt_type1  = (TextView)view.findViewById(R.id.txt_type1);
        txt_count  = (TextView)view.findViewById(R.id.txt_count);
        txt_count2  = (TextView)view.findViewById(R.id.txt_count2);
        total_count  = (TextView)view.findViewById(R.id.total_count);
        total_count2  = (TextView)view.findViewById(R.id.total_count2);
        layout_levx  = (LinearLayout)view.findViewById(R.id.layout_levx);

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot serve two
        // lists.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager3= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);

        // Returns from level two to level one by changing visibility only. mAdapter and input2 are
        // kept, so no request is made and the earlier list and total reappear.
        back_show_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_list_header.setVisibility(View.GONE);
                item_line_header.setVisibility(View.GONE);
                back_show_main.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                back_show_main1.setVisibility(View.GONE);
                list_items1.setVisibility(View.GONE);
                list_items_header1.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                brand_list_header.setVisibility(View.VISIBLE);
                brand_head_lin.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                total_count.setVisibility(View.VISIBLE);
                total_count2.setVisibility(View.GONE);
                isLevel1 = true;
                isLevel2 = false;
                isLevel3 = false;
            }
        });
        // Returns from level three to level two the same way, reusing mAdapter2 and the total
        // still held in total_count2. Export then writes input3 again.
        back_show_main1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_list_header.setVisibility(View.VISIBLE);
                item_line_header.setVisibility(View.VISIBLE);
                back_show_main.setVisibility(View.VISIBLE);
                recyclerView2.setVisibility(View.VISIBLE);
                back_show_main1.setVisibility(View.GONE);
                list_items1.setVisibility(View.GONE);
                list_items_header1.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                brand_list_header.setVisibility(View.GONE);
                brand_head_lin.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                back_show_main1.setVisibility(View.GONE);
                layout_levx.setVisibility(View.VISIBLE);
                total_count.setVisibility(View.GONE);
                total_count2.setVisibility(View.VISIBLE);
                isLevel2 = true;
                isLevel1 = false;
                isLevel3 = false;
            }
        });
        // Sorts level one by count using the current order, then flips the toggle. The first tap
        // sends "up" and the next sends "down".
        txt_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("count",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        // Same for level two. Because sort_order is shared, tapping the level-one header and then
        // the level-two header sorts the two lists with opposite orders.
        txt_count2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList1("count",sort_order);
                sort_order = sort_order.equals("up")?"down":"up";
            }
        });
        // Acts only on the flagged level. The three blocks differ only in which adapter they test
        // for rows; the test reads the adapter's values, while exportToExcel writes the matching
        // input list.
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(isLevel1) {
                    if (mAdapter!=null && ((FreezedReportAdapter) mAdapter).getValues().size() > 0) {
                        // From API 23 the storage permissions are requested at run time through
                        // Dexter, and exportToExcel runs only when both are granted; a denial ends
                        // with no message. Older versions grant them at install, so export runs
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    // Goes straight on to the system prompt without showing any
                                    // explanation.
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        // Reached when no level-one adapter exists yet or its list is empty.
                        Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if(isLevel2) {
                    // Same gate for level two, using the level-two adapter's values.
                    if (mAdapter2!=null && ((FreezedReportItemListAdapter) mAdapter2).getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
                if(isLevel3) {
                    // Same gate for level three. Its list holds only item names.
                    if (mAdapter3!=null && ((FreezedReportItemListAdapter3) mAdapter3).getValues().size() > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Dexter.withActivity(getActivity())
                                    .withPermissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    ).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.areAllPermissionsGranted()) {
                                        exportToExcel();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                        } else {
                            exportToExcel();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Handles the two views registered with this. Other IDs fall through with no effect.
        switch (view.getId()) {
            case R.id.choosedate:
                // applyfilter is false here, so picking a date only changes the button text. The
                // report reloads when a type is chosen next.
                openDatePicker(choosedate,false);
                break;
            case R.id.type_sel:
                // Offers the two report types as id and label pairs. Later the label, not the id,
                // decides the request type.
                ArrayList<ItemData> items = new ArrayList<>();
                items.add(new ItemData("1","Outlet"));
                items.add(new ItemData("2","Brand"));
                Intent intent = new Intent(getActivity(), CustomSearchSpinner.class);
                intent.putExtra("data_list", items);
                intent.putExtra("req_code", 14);
                intent.putExtra("desc_text", "Brand");
                // Request code 14 is what onActivityResult matches on.
                startActivityForResult(intent, 14);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 14. Any other result, including a
        // cancel, leaves the selection and the list unchanged.
        if (requestCode == 14 && resultCode == 14) {
            // The tag keeps the chosen id and the text keeps the chosen label. callBfore tests the
            // tag and passes the text on.
            type_sel.setTag(data.getStringExtra("result_id").toString());
            type_sel.setText(data.getStringExtra("result_value").toString());
            callBfore();
        }
    }
    /**
     * Starts a level-one load for the label in type_sel, or shows a toast when its tag is an empty
     * string. The level-one flag is set before the request, so export targets level one even while
     * the response is pending.
     */
    private void callBfore() {
        if (type_sel.getTag().toString().equals("")) {
            Toast.makeText(getActivity().getApplicationContext(),"Select Type" , Toast.LENGTH_LONG).show();
        }
        else {
            isLevel1 = true;
            isLevel2 = false;
            isLevel3 = false;
            loadDataLevel1(type_sel.getText().toString());
        }
    }
    private void exportToExcel() {
        // Locale.US keeps the timestamp digits ASCII whatever the device locale is. The name is
        // unique per second.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";

        // Writes into a K@exports folder at the root of external storage, creating it and any
        // missing parents first.
        File rootPath = Environment.getExternalStorageDirectory();
        File folder = new File(rootPath.getAbsolutePath() + "/K@exports");
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            WritableSheet sheet = workbook.createSheet("Freezed Report", 0);
            // Row 0 is the header. Data rows start at row 1 and the Slno cell equals the row
            // index, so three rows land in rows 1 to 3 with Slno 1, 2 and 3.
            if (isLevel1) {
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    // The column title follows the chosen type, matching level one, whose rows are
                    // outlets for Outlet and brands for any other label.
                    sheet.addCell(new Label(1, 0, type_sel.getText().toString().equalsIgnoreCase("Outlet") ? "Outlet" : "Brand"));
                    sheet.addCell(new Label(2, 0, "Count"));
                    int i = 1;

                    for (FreezedReport input : input2) {
                        int countval = i + 1;
                        sheet.addCell(new Label(0, i, "" + i));
                        sheet.addCell(new Label(1, i, input.getOutlet()));
                        sheet.addCell(new Label(2, i, input.getCount()));
                        i = countval;
                    }
                } catch (RowsExceededException e) {
                    // A failed cell is only logged. The partly filled sheet is still written and
                    // the success toast is still shown.
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            if (isLevel2) {
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    // Level two lists the other grouping, so the title is inverted: Brand under an
                    // Outlet report and Outlet under a Brand report.
                    sheet.addCell(new Label(1, 0, type_sel.getText().toString().equalsIgnoreCase("Outlet") ? "Brand" : "Outlet"));
                    sheet.addCell(new Label(2, 0, "Count"));
                    int i = 1;

                    for (FreezedReport1 input : input3) {
                        int countval = i + 1;
                        sheet.addCell(new Label(0, i, "" + i));
                        sheet.addCell(new Label(1, i, input.getBrandName()));
                        sheet.addCell(new Label(2, i, input.getCount()));
                        i = countval;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // Level three has no count column; each row is a single item name.
            if (isLevel3) {
                try {
                    sheet.addCell(new Label(0, 0, "Slno"));
                    sheet.addCell(new Label(1, 0, "Item"));
                    int i = 1;

                    for (FreezedReport2 input : input4) {
                        int countval = i + 1;
                        sheet.addCell(new Label(0, i, "" + i));
                        sheet.addCell(new Label(1, i, input.getItem()));
                        i = countval;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            // The finally block closes the workbook even when write throws. An IOException from
            // either call still reaches the outer catch.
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
            // Any IOException, including one from createWorkbook, skips the success toast and the
            // hand-off below.
            e.printStackTrace();
            Toast.makeText(getActivity(),"Unable to export file",Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity(),"Downloaded to storage/k@exports" , Toast.LENGTH_LONG).show();
        // Passes the written file to Utililitis.exportExcel after the toast.
        Utililitis.exportExcel(getActivity(),file);
    }

    /**
     * Opens a picker that starts on today and allows no later day. It writes the pick into the
     * given button and reloads through callBfore only when applyfilter is true. minDate supplies
     * only the starting year, month and day; no minimum is set.
     */
    private void openDatePicker(final Button to, final boolean applyfilter) {
        final Calendar minDate = Calendar.getInstance();
        final Calendar maxDate = Calendar.getInstance();
        int mYear = minDate.get(Calendar.YEAR);
        int mMonth = minDate.get(Calendar.MONTH);
        int mDay = minDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dateOfMonth) {
                // DatePicker months are zero-based, so one is added. Months below 10 get a leading
                // zero but the day does not, so month index 2 and day 5 end in "-03-5".
                int finalMonth = month + 1;
                String m_s = "";
                if(finalMonth>9) {
                    m_s = String.valueOf(finalMonth);
                } else {
                    m_s = "0"+String.valueOf(finalMonth);
                }
                String date_selected = String.valueOf(year) + "-" + m_s + "-" + String.valueOf(dateOfMonth);
                to.setText(date_selected);
                if(applyfilter)
                {
                    callBfore();
                }
            }
        },mYear, mMonth, mDay);
        // maxDate is taken at the moment the picker opens, so today is the last selectable day.
        datePicker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        datePicker.show();
    }
    /**
     * Sorts the level-one adapter's own list in place with FreezedReportOrderSorter, then attaches
     * a new adapter over that list. It returns early when no level-one list has loaded yet.
     */
    private void sortList(String type, String order) {
        if (mAdapter == null) return;
        List<FreezedReport> currList = ((FreezedReportAdapter) mAdapter).getValues();
        Collections.sort(currList, new FreezedReportOrderSorter(type, order));
        mAdapter = new FreezedReportAdapter(currList,this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Level-two version using FreezedReportOrderSorter2. It must only run after a level-two parse
     * has set mAdapter2.
     */
    private void sortList1(String type, String order) {
        List<FreezedReport1> currList = ((FreezedReportItemListAdapter) mAdapter2).getValues();
        Collections.sort(currList, new FreezedReportOrderSorter2(type, order));
        mAdapter2 = new FreezedReportItemListAdapter(currList,this);
        recyclerView2.setAdapter(mAdapter2);
        mAdapter2.notifyDataSetChanged();
    }

    //Level1
    private void loadDataLevel1(final String type) {
        // POSTs to Global.freezed_report, then stores the body in brand_resp and parses it with
        // level1List using the same label. On failure it hides the overlay and shows a toast only
        // if the fragment is still attached; the previous list stays.
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Global.freezed_report,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        Log.i("json_error",response);
                        brand_resp = response;
                        level1List(type);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet" , Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Runs when Volley builds the body, not when the request is queued. Missing
                // preference keys send empty strings. The stored kitchens value goes out as
                // outlet_id and the outlets value as kitchen_id.
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlets = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("outlets","");
                // The server type is "brand" only for a Brand label, compared case-insensitively;
                // any other label sends "outlet".
                params.put("type", type.equalsIgnoreCase("Brand")?"brand":"outlet");
                params.put("outlet_id", kitchens);
                params.put("kitchen_id",outlets);
                params.put("from_date",choosedate.getText().toString());
                Log.i("trfrtrffedrrf",params.toString());
                return params;
            }
        };
        // The first attempt may wait 500,000 ms, which is 500 seconds, and Volley's default retry
        // count and backoff multiplier apply. Every request in this class uses the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes on the shared queue from VolleySingleton. The fragment must still be attached here,
        // since getActivity() is dereferenced.
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Rebuilds input2 and the total from brand_resp. An Outlet label reads outlet_name and
     * outlet_id, any other label reads brand_name and brand_id, and the counts are summed; rows
     * with counts 4 and 6 show a total of 10.
     */
    private void level1List(String type) {
        count = 0;
        input2.clear();
        try {
            if (type.equalsIgnoreCase("Outlet")) {
                JSONArray jsonarray = new JSONArray(brand_resp);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    input2 .add(new FreezedReport(jsonobject.getString("outlet_name"), jsonobject.getString("count"), jsonobject.getString("outlet_id"), type));
                    count = count + Integer.parseInt(jsonobject.getString("count"));
                }

            } else {
                JSONArray jsonarray = new JSONArray(brand_resp);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    input2.add(new FreezedReport(jsonobject.getString("brand_name"), jsonobject.getString("count"), jsonobject.getString("brand_id"), type));
                    count = count + Integer.parseInt(jsonobject.getString("count"));
                }
            }
            // A fresh adapter wraps the same input2 list on each load, so earlier adapters see the
            // new rows too.
            mAdapter = new FreezedReportAdapter(input2,this);
            recyclerView.setAdapter(mAdapter);
            if (type.equalsIgnoreCase("Outlet")) {
                txt_type.setText("Outlet");
            } else {
                txt_type.setText("Brand");
            }
            // Shows the level-one header, list and total, and hides every level-two and
            // level-three view.
            brand_list_header.setVisibility(View.VISIBLE);
            brand_head_lin.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            layout_levx.setVisibility(View.VISIBLE);
            total_count.setVisibility(View.VISIBLE);
            total_count2.setVisibility(View.GONE);
            total_count.setText(String.valueOf(count));
            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            back_show_main1.setVisibility(View.GONE);
            list_items1.setVisibility(View.GONE);
            list_items_header1.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);

        } catch (Exception e) {
            // Any failure, including a count that is not an int, keeps the rows parsed before it
            // and rebinds them. It skips the title, total and visibility updates above.
            e.printStackTrace();
            Log.i("json_error", "Json Error: ");
            mAdapter = new FreezedReportAdapter(input2,this);
            recyclerView.setAdapter(mAdapter);
        }

    }

    //Level2 Outlet
    public void loadOutletDataLevel2(final String types, final String brand_id,View v) {
        // Drill-down from an outlet row. It flags level two at once, POSTs to
        // Global.freezed_reportlevel2 with the row's id as outlet_id and the stored outlets value
        // as kitchen_id, and parses brand rows with OutletListLevel2.
        isLevel1 = false;
        isLevel3 = false;
        isLevel2 = true;
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,Global.freezed_reportlevel2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        item_resp = response;
                        OutletListLevel2(types, brand_id);
                        Log.i("ressspvfg", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outlets = getActivity().getSharedPreferences("userinfo",Context.MODE_PRIVATE).getString("outlets","");
                // The type is the label passed by the caller, mapped to "brand" or "outlet" as in
                // level one.
                params.put("type", types.equalsIgnoreCase("Brand")?"brand":"outlet");
                params.put("outlet_id", brand_id);
                params.put("kitchen_id",outlets);
                params.put("from_date",choosedate.getText().toString());
                params.put("gtyttyyy",params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Rebuilds input3 from item_resp as brand rows holding name, id and count, each tagged with
     * the type and the parent id for the next drill-down. It sums the counts and switches the
     * screen to level two under a Brand title.
     */
    private void OutletListLevel2(String types, String brand_id) {
        count = 0;
        input3.clear();
        try {
            JSONArray jsonarray = new JSONArray(item_resp);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                input3 .add(new FreezedReport1(jsonobject.getString("brand_name"),jsonobject.getString("brand_id"), jsonobject.getString("count"), types, brand_id));
                count = count + Integer.parseInt(jsonobject.getString("count"));
            }

        } catch (JSONException e) {
            // Only JSONException is caught. Rows parsed before it stay, and the adapter and views
            // below are still updated.
            e.printStackTrace();
        }
        mAdapter2 = new FreezedReportItemListAdapter(input3,this);
        recyclerView2.setAdapter(mAdapter2);
            // Level two shows its total in total_count2 and hides total_count, so each level keeps
            // its own figure for the back buttons.
            txt_type1.setText("Brand");
            item_list_header.setVisibility(View.VISIBLE);
            item_line_header.setVisibility(View.VISIBLE);
            back_show_main.setVisibility(View.VISIBLE);
            layout_levx.setVisibility(View.VISIBLE);
            total_count2.setVisibility(View.VISIBLE);
            total_count.setVisibility(View.GONE);
            total_count2.setText(String.valueOf(count));
            recyclerView2.setVisibility(View.VISIBLE);
            brand_list_header.setVisibility(View.GONE);
            brand_head_lin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            back_show_main1.setVisibility(View.GONE);
            list_items1.setVisibility(View.GONE);
            list_items_header1.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);

    }

    //Level2 Brand
    public void loadDataBrandLevel2(final String types, final String outlet_id  ,View v) {
        // Drill-down from a brand row. It POSTs to the same level-two URL with the stored kitchens
        // value as outlet_id and the passed id as kitchen_id, then parses outlet rows with
        // ItemListBrandLevel2.
        isLevel3 = false;
        isLevel2 = true;
        isLevel1 = false;
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Global.freezed_reportlevel2,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        item_resp = response;
                        ItemListBrandLevel2(types, outlet_id);
                        Log.i("ressspvfg", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(),"Unable to connect to internet" , Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String brands = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                String outlets = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                params.put("type",types.equalsIgnoreCase("Brand")?"brand":"outlet");
                params.put("outlet_id",outlets);
                params.put("kitchen_id", outlet_id);
                params.put("from_date", choosedate.getText().toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Mirror of OutletListLevel2 that reads outlet_name and outlet_id, so the level-two column is
     * titled Outlet. Each row keeps the parent id passed in.
     */
    private void ItemListBrandLevel2(String types, String outlet_id) {
        count = 0;
        input3.clear();
        try {
            JSONArray jsonarray = new JSONArray(item_resp);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                input3 .add(new FreezedReport1(jsonobject.getString("outlet_name"),jsonobject.getString("outlet_id"), jsonobject.getString("count"), types, outlet_id));
                count = count + Integer.parseInt(jsonobject.getString("count"));
            }

        } catch (JSONException e) {
            // As in the outlet version, rows before a parse failure remain and the screen still
            // switches to level two.
            e.printStackTrace();
        }
        mAdapter2 = new FreezedReportItemListAdapter(input3,this);
        recyclerView2.setAdapter(mAdapter2);
            txt_type1.setText("Outlet");
            item_list_header.setVisibility(View.VISIBLE);
            item_line_header.setVisibility(View.VISIBLE);
            back_show_main.setVisibility(View.VISIBLE);
            recyclerView2.setVisibility(View.VISIBLE);
            layout_levx.setVisibility(View.VISIBLE);
            total_count.setVisibility(View.GONE);
            total_count2.setVisibility(View.VISIBLE);
            total_count2.setText(String.valueOf(count));
            brand_list_header.setVisibility(View.GONE);
            brand_head_lin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            back_show_main1.setVisibility(View.GONE);
            list_items1.setVisibility(View.GONE);
            list_items_header1.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);
    }

    //Level3 Outlet
    public void loadItemDataOutletlevel3(final String types, final String brand_id, final String outlet_id,View v) {
        // Level-three load for one brand within one outlet. It POSTs outlet_id, brand_id and
        // from_date to Global.freezed_reportlevel3 and lists the returned item names. Unlike
        // levels one and two, no type parameter goes into the body.
        isLevel3 = true;
        isLevel2 = false;
        isLevel1 = false;
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,Global.freezed_reportlevel3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        item_resp = response;
                        ItemListOutletLevel3(types);
                        Log.i("ressspvfg", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                types.equalsIgnoreCase("Brand");
                params.put("outlet_id", outlet_id);
                params.put("brand_id", brand_id);
                params.put("from_date",choosedate.getText().toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Expects item_resp to be a JSON array of plain strings, and each string becomes one
     * FreezedReport2 tagged "Outlet". Level three has no total, so layout_levx and total_count are
     * hidden and only the back button to level two is shown.
     */
    private void ItemListOutletLevel3(String types) {
        input4.clear();
        JSONArray jsonarray;

        try {
            jsonarray = new JSONArray(item_resp);
            for (int i = 0; i < jsonarray.length(); i++) {
                String jsonobject = jsonarray.getString(i);
                input4 .add(new FreezedReport2(jsonobject,"Outlet"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The new adapter wraps the shared input4 list, which the level-three export reads.
        mAdapter3 = new FreezedReportItemListAdapter3(input4,this);
        recyclerView3.setAdapter(mAdapter3);
            txt_type1.setText("Outlet");
            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            total_count.setVisibility(View.GONE);
            brand_list_header.setVisibility(View.GONE);
            brand_head_lin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            back_show_main1.setVisibility(View.VISIBLE);
            list_items1.setVisibility(View.VISIBLE);
            list_items_header1.setVisibility(View.VISIBLE);
            recyclerView3.setVisibility(View.VISIBLE);
    }

    //Level3 Brand
    public void loadItemDataBrandLevel3(final String types, final String brand_id, final String outlet_id,View v) {
        // Sends the same body as the outlet variant; only the parser it calls differs.
        isLevel3 = true;
        isLevel1 = false;
        isLevel2 = false;
        pb.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,Global.freezed_reportlevel3,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pb.setVisibility(View.GONE);
                        item_resp = response;
                        ItemListBrandLevel3(types);
                        Log.i("ressspvfg", response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to internet", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String brands = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                types.equalsIgnoreCase("Brand");
                params.put("outlet_id", outlet_id);
                params.put("brand_id", brand_id);
                params.put("from_date", choosedate.getText().toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Same as ItemListOutletLevel3, except each item is tagged with the type passed in rather than
     * a fixed "Outlet".
     */
    private void ItemListBrandLevel3(String types) {
        input4.clear();
        JSONArray jsonarray;

        try {
            jsonarray = new JSONArray(item_resp);
            for (int i = 0; i < jsonarray.length(); i++) {
                String jsonobject = jsonarray.getString(i);
                input4 .add(new FreezedReport2(jsonobject,types));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter3 = new FreezedReportItemListAdapter3(input4,this);
        recyclerView3.setAdapter(mAdapter3);
            // Hides every level-one and level-two view and shows only the level-three header, list
            // and back button.
            txt_type1.setText("Outlet");
            item_list_header.setVisibility(View.GONE);
            item_line_header.setVisibility(View.GONE);
            back_show_main.setVisibility(View.GONE);
            recyclerView2.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            total_count.setVisibility(View.GONE);
            brand_list_header.setVisibility(View.GONE);
            brand_head_lin.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            back_show_main1.setVisibility(View.VISIBLE);
            list_items1.setVisibility(View.VISIBLE);
            list_items_header1.setVisibility(View.VISIBLE);
            recyclerView3.setVisibility(View.VISIBLE);
    }
}
