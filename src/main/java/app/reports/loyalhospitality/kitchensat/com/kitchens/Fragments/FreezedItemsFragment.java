/*
 * Builds a screen for marking dishes of one brand in one kitchen, using two server-loaded lists
 * and sending the chosen dish ids back to the server. Kitchens arrive as radio buttons created
 * from a server response, and the brand comes back from a CustomSearchSpinner activity through
 * onActivityResult. One list is loaded from Global.unfreez_item_load_url into input2 and posted to
 * Global.unfreez_url2, the other from Global.load_active_items into input3 and posted to
 * Global.freez_url. Each list has its own selected-id list and row positions, which the adapters
 * (built with this fragment) can change through public methods. A brand tag and a checked kitchen
 * must both exist before a load or a submit.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.FreezAdapterActive;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.ActivityIntro;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Freezed;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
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
import java.io.Serializable;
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
 * A single onClick serves the brand field, the outlet field and the five buttons, branching on the
 * clicked view id.
 */
public class FreezedItemsFragment extends Fragment implements View.OnClickListener {
    /**
     * The brand id is kept as the tag of brands: it is null until a brand is picked, and each
     * request body reads it when Volley sends it.
     */
    EditText brands, outlet_sel, search_item;
    RecyclerView recyclerView,recyclerViewactive;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
    /**
     * Both are reset to 0 and 30 before every load, and setResult moves offset to the number of
     * rows appended.
     */
    int offset = 0;
    int limit = 30;
    Button export_toexcel,active, freezed, freez_all, freezeact_all;
    RelativeLayout pb;
    LinearLayout freezed_list, freezed_submit_all, freeze_submit_all, active_list, load_more;
    NestedScrollView analise;
    RadioGroup days, list_grp_hub;
    /**
     * input2 backs recyclerView and input3 backs recyclerViewactive, and both search boxes filter
     * these lists rather than the server data.
     */
    List<Freezed> input2,input3;
    private FreezAdapter mAdapter;
    private FreezAdapterActive mAdapter2;
    boolean is_finishing = false;
    /**
     * Dish ids chosen in each list, duplicates allowed; their sizes feed txt_freezcount and
     * txt_freezcountx and they become the dish_id array of the submit body.
     */
    List<String> freezItemList, freezItemListactive;
    List<Freezed> sorted_full_list,sorted_full_list2;
    /**
     * Row positions of the chosen rows in each adapter; after a successful submit they are sorted
     * and used to remove those rows.
     */
    List<Integer> remindexes, remindexesactive;
    /**
     * Raw body of the latest load response, written by both loaders, so it always reflects
     * whichever request answered last.
     */
    String result_strr;
    TextView txt_freezcount,txt_freezcountx;
    EditText search_item_active;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initialiseViews must run before the listeners below are attached, because it assigns
        // list_grp_hub, days and both search fields; it also sends the kitchen request.
        View view = inflater.inflate(R.layout.freezed_items, container, false);
        initialiseViews(view);
        // Picking a kitchen reloads the first list. Paging, input2, the chosen ids and the removal
        // positions are cleared first; without that, ids picked under the previous kitchen would
        // stay in freezItemList and makeJson would send them with the new outlet_id.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getCheckedRadioButtonId returns -1 when no day is checked, so radioB2 is null
                // and the populatelist call throws after the lists have been cleared; the catch
                // then shows "Select outlet".
                int selectedId = days.getCheckedRadioButtonId();
                RadioButton radioB2 = (RadioButton) view.findViewById(selectedId);
                int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioB3 = (RadioButton) view.findViewById(selectedId2);
                try {
                    // Before any brand is picked brands.getTag() is null, so this test throws
                    // NullPointerException and the user sees the "Select outlet" toast instead of
                    // the else branch.
                    if (!brands.getTag().toString().equals("") && (!radioB3.getTag().toString().equals(""))) {
                        offset = 0;
                        limit = 30;
                        input2.clear();
                        freezItemList.clear();
                        remindexes.clear();
                        txt_freezcount.setText("0");
                        populatelist(radioB2.getTag().toString(), radioB3.getTag().toString());
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    Log.i("hj12ert", e.getMessage());
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();

                }
            }
        });
        // Changing the day triggers no reload; the checked day tag is read only when the kitchen
        // changes.
        days.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // The intro activity opens each time the view is created while the
        // "display_description_status" preference equals "1"; a missing key gives "" and skips it.
        String intro = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("display_description_status", "");
        if (intro.equals("1")) {
            Intent in = new Intent(getActivity(), ActivityIntro.class);
            in.putExtra("header", "Freezed Items");
            in.putExtra("page", "Freezed_items");
            startActivity(in);
        }
        search_item.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Matching is a case-insensitive substring test on item names, so with items "Tea",
            // "Iced Tea" and "Coffee", typing "TEA" keeps the first two. Empty text restores all
            // of input2.
            @Override
            public void afterTextChanged(Editable s) {

                if (!search_item.getText().toString().equals("")) {
                    Iterator i = input2.iterator();
                    List<Freezed> subs = new ArrayList<>();
                    while (i.hasNext()) {
                        Freezed k = (Freezed) i.next();
                        String name = k.getItem_name().toLowerCase();

                        if (name.contains(search_item.getText().toString().toLowerCase())) {
                            subs.add(k);
                        }
                    }
                    // Flags are copied from freezItemList onto the shared Freezed objects, then
                    // remindexes is rebuilt as positions inside the filtered list; clearAll passes
                    // those positions to the adapter now on screen, so they must be relative to
                    // it.
                    ressetListAdapterState();
                    rebuildRemoveIndexes(subs);
                    mAdapter = new FreezAdapter(subs, FreezedItemsFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                } else {
                    ressetListAdapterState();
                    rebuildRemoveIndexes(input2);
                    mAdapter = new FreezAdapter(input2, FreezedItemsFragment.this);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                }


            }
        });
        search_item_active.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirrors the first watcher for input3 and the active adapter, using
            // freezItemListactive for the flags.
            @Override
            public void afterTextChanged(Editable s) {

                if (!search_item_active.getText().toString().equals("")) {
                    Iterator i = input3.iterator();
                    List<Freezed> subs = new ArrayList<>();
                    while (i.hasNext()) {
                        Freezed k = (Freezed) i.next();
                        String name = k.getItem_name().toLowerCase();

                        if (name.contains(search_item_active.getText().toString().toLowerCase())) {
                            subs.add(k);
                        }
                    }
                    ressetListAdapterStateActive();
                    mAdapter2 = new FreezAdapterActive(subs, FreezedItemsFragment.this);
                    recyclerViewactive.setAdapter(mAdapter2);
                    mAdapter2.notifyDataSetChanged();

                } else {
                    ressetListAdapterStateActive();
                    mAdapter2 = new FreezAdapterActive(input3, FreezedItemsFragment.this);
                    recyclerViewactive.setAdapter(mAdapter2);
                    mAdapter2.notifyDataSetChanged();

                }


            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since a RecyclerView lays out nothing
     * without one. All lists are created here, before any listener or network callback can reach
     * them.
     */
    private void initialiseViews(View view) {
        pb = (RelativeLayout) view.findViewById(R.id.progress_main);
        brands = (EditText) view.findViewById(R.id.brand_sel);
        outlet_sel = (EditText) view.findViewById(R.id.outlet_sel);
        brands.setOnClickListener(this);
        outlet_sel.setOnClickListener(this);
        input2 = new ArrayList<>();
        input3 = new ArrayList<>();
        sorted_full_list = new ArrayList<>();
        sorted_full_list2 = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.items_list);
        recyclerViewactive = (RecyclerView) view.findViewById(R.id.items_list_active);
        layoutManager2 = new LinearLayoutManager(getActivity());
        recyclerViewactive.setLayoutManager(layoutManager2);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        load_more = (LinearLayout) view.findViewById(R.id.load_more);
        analise = (NestedScrollView) view.findViewById(R.id.analise_tab);
        days = (RadioGroup) view.findViewById(R.id.list_days_radio);
        freezItemList = new ArrayList<>();
        freezItemListactive = new ArrayList<>();
        remindexes = new ArrayList<>();
        remindexesactive = new ArrayList<>();
        txt_freezcount = (TextView) view.findViewById(R.id.txt_freezcount);
        txt_freezcountx = (TextView) view.findViewById(R.id.txt_freezing);
        freez_all = (Button) view.findViewById(R.id.freez_all);
        freez_all.setOnClickListener(this);
        list_grp_hub = (RadioGroup) view.findViewById(R.id.list_grp_hub);
        search_item = (EditText) view.findViewById(R.id.search_item);
        freezed = (Button) view.findViewById(R.id.freezed);
        active = (Button) view.findViewById(R.id.active);
        freezed.setOnClickListener(this);
        active.setOnClickListener(this);
        freezed_list = (LinearLayout) view.findViewById(R.id.freezed_list);
        freezed_submit_all = (LinearLayout) view.findViewById(R.id.freezed_submit_all);
        active_list = (LinearLayout) view.findViewById(R.id.active_list);
        freeze_submit_all = (LinearLayout) view.findViewById(R.id.freeze_submit_all);
        freezeact_all = (Button) view.findViewById(R.id.freezeact_all);
        freezeact_all.setOnClickListener(this);
        search_item_active = (EditText) view.findViewById(R.id.search_item_active);
        export_toexcel = (Button) view.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        // Sends the kitchen request right away, so the radio buttons appear once the server
        // answers.
        populateOutlets();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.brand_sel:
                populateBrands1();
                break;
            case R.id.outlet_sel:
                populateOutlets();
                break;
            case R.id.freezeact_all:
                confirmSaveFreezeAll();
                break;
            case R.id.active:

                // getView() returns the view built in onCreateView, where the dynamically added
                // kitchen buttons live.
                int selectedId1 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioB1 = (RadioButton) getView().findViewById(selectedId1);
                try {
                    if (!brands.getTag().toString().equals("") && (!radioB1.getTag().toString().equals(""))) {
                        offset = 0;
                        limit = 30;
                        // Only input2 is cleared here; input3 and the active selections are reset
                        // in setResultActive when the response arrives.
                        input2.clear();
                        populatelistActive(radioB1.getTag().toString());
                        // The panels switch at once, before the response, so the active list
                        // becomes visible while still showing its previous contents.
                        freezed_list.setVisibility(View.GONE);
                        freezed_submit_all.setVisibility(View.GONE);
                        active_list.setVisibility(View.VISIBLE);
                        freeze_submit_all.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    Log.i("ert1234", e.getMessage());
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.freezed:

                int selectedId = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioB2 = (RadioButton) getView().findViewById(selectedId);
                try {
                    if (!brands.getTag().toString().equals("") && (!radioB2.getTag().toString().equals(""))) {
                        offset = 0;
                        limit = 30;
                        input2.clear();
                        // This button always passes "10" as the first argument, whatever is
                        // checked in days.
                        populatelist("10", radioB2.getTag().toString());
                        freezed_list.setVisibility(View.VISIBLE);
                        freezed_submit_all.setVisibility(View.VISIBLE);
                        active_list.setVisibility(View.GONE);
                        freeze_submit_all.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.freez_all:
                confirmSaveFreeze();
                break;
            case R.id.export_toexcel:
                // Exports only when the first list's adapter exists and holds at least one row;
                // otherwise it shows "No list found".
                if (mAdapter != null && mAdapter.getValues().size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From API 23 storage access is a runtime permission, so Dexter asks for
                        // both and the export runs only if all are granted. Older versions grant
                        // it at install, so the export runs directly.
                        Dexter.withActivity(getActivity())
                                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                                        if (report.areAllPermissionsGranted()) {
                                            exportToExcel();
                                        }
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) { token.continuePermissionRequest(); }
                                }).check();
                    } else {
                        exportToExcel();
                    }
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();

                }

                break;
        }

    }

    private void exportToExcel() {
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, so two exports within the same
        // second get the same name.
        final String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".xls";
        File sd = Environment.getExternalStorageDirectory();
        File directory = new File(sd.getAbsolutePath() + "/K@exports");
        //create directory if not exist
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // The locale goes into the workbook settings that jxl uses when writing.
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook;
        try {
            workbook = Workbook.createWorkbook(file, wbSettings);
            // A single sheet at index 0; row 0 holds headers and data starts at row 1.
            WritableSheet sheet = workbook.createSheet("TopSaleItems", 0);
            try {
                sheet.addCell(new Label(0, 0, "Slno"));
                sheet.addCell(new Label(1, 0, "Item Name"));
                sheet.addCell(new Label(2, 0, "Status"));

                int i = 1;       // Row number
                for (Freezed freezed : mAdapter.getValues()) {
                    // The serial number is the row index itself, so the first item gets "1" and
                    // the numbers match spreadsheet rows below the header.
                    sheet.addCell(new Label(0, i, String.valueOf(i)));
                    sheet.addCell(new Label(1, i, freezed.getItem_name()));
                    // The status text comes from each row's current flag, so rows chosen on screen
                    // export as "Freezed".
                    sheet.addCell(new Label(2, i, freezed.isFreezed
                            () ? "Freezed" : "Available"));
                    i++;
                }


            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }
            // close sits in finally so the file is closed even if write throws; that IOException
            // then reaches the outer catch.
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
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // After the file is written it is handed to Utililitis.exportExcel together with the
        // activity.
        Utililitis.exportExcel(getActivity(), file);
    }

    /**
     * Posts form parameters, parses a JSON array of objects with brand_id and name into ItemData,
     * and opens CustomSearchSpinner with request code 14; the choice comes back through
     * onActivityResult. On a JSONException the picker still opens with whatever rows parsed before
     * the error, possibly none.
     */
    private void populateBrands1() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getBrands";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response2", response.toString());
                        List<ItemData> itemlist = new ArrayList<>();
                        try {
                            JSONArray resArray = new JSONArray(response);
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject brand = resArray.getJSONObject(i);
                                //add to custom poup
                                itemlist.add(new ItemData(brand.getString("brand_id"), brand.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        pb.setVisibility(View.GONE);
                        Intent in = new Intent(getActivity(), CustomSearchSpinner.class);
                        // The cast selects the putExtra overload that takes Serializable; the
                        // ArrayList built above implements it.
                        in.putExtra("data_list", (Serializable) itemlist);
                        in.putExtra("req_code", 14);
                        in.putExtra("desc_text", "Brand");
                        startActivityForResult(in, 14);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getActivity() is null once the fragment is detached; the unbraced if
                        // guards only the toast, and the spinner is hidden either way.
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String outlet_ids = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");
                params.put("outletIds", outlet_ids);
                params.put("actKey", "YOUR_ACT_KEY");
                return params;
            }
        };
        // Adding request to volley request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Posts the "kitchens" preference and turns the returned id and name pairs into radio buttons
     * in list_grp_hub.
     */
    private void populateOutlets() {
        pb.setVisibility(View.VISIBLE);
        String url = Global.base_url + "getKitchens/";
        StringRequest strRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("final_response3", response.toString());
                        List<ItemData> itemlist = new ArrayList<>();
                        int count = 0;
                        try {
                            JSONArray resArray = new JSONArray(response);
                            for (int i = 0; i < resArray.length(); i++) {
                                JSONObject outlet = resArray.getJSONObject(i);
                                itemlist.add(new ItemData(outlet.getString("id"), outlet.getString("name")));
                                // count ends equal to itemlist.size(), so addToOutlet2 gets at
                                // least 1 because it is called only for a non-empty list.
                                count = itemlist.size();
                            }
                            // Buttons are appended without removing existing ones, so each
                            // successful response adds its kitchens to list_grp_hub.
                            if (itemlist.size() > 0) {
                                addToOutlet2(itemlist,count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        pb.setVisibility(View.GONE);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                SharedPreferences settings = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                Map<String, String> params = new HashMap<>();

                String kitchens2 = settings.getString("kitchens", "");
                params.put("actKey", "YOUR_ACT_KEY");
                params.put("kitchens", kitchens2);
                return params;
            }
        };
        // Adding request to volley request queue
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Request code 14 comes from populateBrands1. The picker must also return result code 14 with
     * result_id and result_value extras, and data is dereferenced without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == 14) {
                // The tag is set before the guard below, so the guard and every later request body
                // see the newly chosen brand.
                brands.setTag(data.getStringExtra("result_id").toString());
                brands.setText(data.getStringExtra("result_value").toString());
                int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioB4 = (RadioButton) getView().findViewById(selectedId2);
                try {
                    if (!brands.getTag().toString().equals("") && (!radioB4.getTag().toString().equals(""))) {
                        offset = 0;
                        limit = 30;
                        // Picking a brand clears the first list and its chosen ids and positions,
                        // then loads it with "10" as the day and shows the first list's panels.
                        input2.clear();
                        freezItemList.clear();
                        remindexes.clear();
                        txt_freezcount.setText("0");
                        populatelist("10", radioB4.getTag().toString());
                        freezed_list.setVisibility(View.VISIBLE);
                        freezed_submit_all.setVisibility(View.VISIBLE);
                        active_list.setVisibility(View.GONE);
                        freeze_submit_all.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "Select Outlet and brand", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(getActivity().getApplicationContext(), "Select outlet", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Result code 10 stores the outlet id and name on outlet_sel and clears the day group; it
        // starts no load.
        if (requestCode == 10) {
            if (resultCode == 10) {
                outlet_sel.setTag(data.getStringExtra("result_id").toString());
                outlet_sel.setText(data.getStringExtra("result_value").toString());
                days.clearCheck();

            }
        }
    }

    /**
     * POSTs a JSON body holding outlet_id and brand_id. On success the raw text goes to
     * result_strr, sortList parses it and setResult appends it to input2. On failure the spinner
     * is hidden and, while attached, a toast is shown.
     */
    private void populatelist(final String day, final String outlet_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.unfreez_item_load_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("resthaasasdr", response);
                        result_strr = response;
                        // Order matters: setResult reads sorted_full_list, which only sortList
                        // fills from result_strr.
                        sortList("contribution", "down");
                        setResult();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                })   {

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("outlet_id",outlet_id);
                    json1.put("brand_id", brands.getTag().toString());
                    Log.i("fdcvfvcvfvvvvcc",json1.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return json1.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                return headers;
            }

        };
        // Volley's DefaultRetryPolicy here means a 500000 ms timeout, one retry, and a backoff
        // multiplier of 1.0, so the retry waits just as long.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Rebuilds sorted_full_list from result_strr. Each dish becomes an unchosen Freezed holding
     * dish_id, dish_name, "1" and outlet_dishes_id. A missing key or malformed JSON stops parsing
     * and leaves the dishes parsed before it.
     */
    private void sortList(String col, String order) {
        sorted_full_list.clear();
        try {
            JSONArray jsonArr = new JSONArray(result_strr);

            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject dish = jsonArr.getJSONObject(i);
                sorted_full_list.add(new Freezed(dish.getString("dish_id"), dish.getString("dish_name"),false,"1",dish.getString("outlet_dishes_id")));


            }
            pb.setVisibility(View.GONE);

        } catch (JSONException e) {
            Log.i("treeeee", "sortList: ");
            e.printStackTrace();

        }
    }

    /**
     * Appends every parsed dish to input2 and leaves offset at the index after the last one, so 12
     * parsed dishes give offset 12; an empty response leaves offset unchanged.
     */
    private void setResult() {

        try {

            int count = offset;


            for (int i = 0; i < sorted_full_list.size(); i++) {

                Freezed o= sorted_full_list.get(i);

                input2.add(o);


                offset = i + 1;
            }
            // Flags are synced from freezItemList before the new adapter is built, so rows already
            // chosen show as chosen after a reload.
            ressetListAdapterState();
            mAdapter = new FreezAdapter(input2, FreezedItemsFragment.this);

            recyclerView.setAdapter(mAdapter);


            mAdapter.notifyDataSetChanged();


            pb.setVisibility(View.GONE);

        } catch (IndexOutOfBoundsException e) {
            Log.i("treeeee", "sortList: ");
            e.printStackTrace();

        }


    }

    /**
     * Appends the id, duplicates included, and updates the counter. It returns the new entry's
     * position, so with two ids already chosen it returns 2.
     */
    public int setFreezed(String dish) {
        freezItemList.add(dish);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
        return freezItemList.size() - 1;
    }

    /**
     * List.remove(Object) drops only the first equal entry; an absent id changes nothing except
     * refreshing the counter text.
     */
    public void resetFreezed(String dish) {
        freezItemList.remove(dish);
        txt_freezcount.setText(String.valueOf(freezItemList.size()));
    }

    /**
     * Returns true when any selected id, trimmed, equals the given id, trimmed. An empty
     * selection gives false.
     */
    private boolean checkIsFreezed(String dish) {
        for (String freezedDish : freezItemList) {
            if (freezedDish.trim().equals(dish.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects positions of flagged rows in the given list, so flags false, true, true give [1,
     * 2].
     */
    private void rebuildRemoveIndexes(List<Freezed> list) {
        remindexes.clear();
        for (int p = 0; p < list.size(); p++) {
            if (list.get(p).isFreezed()) {
                remindexes.add(p);
            }
        }
    }

    /**
     * Sets each input2 row's flag to whether its id is in freezItemList, so the flags always
     * follow the selection list and never the other way round.
     */
    private void ressetListAdapterState() {
        for (Freezed dish : input2) {

            if (checkIsFreezed(dish.getId())) {
                dish.setFreezed(true);
            } else {
                dish.setFreezed(false);
            }
        }
    }

    /**
     * With nothing chosen it only shows "Select items to freez". Otherwise it posts makeJson to
     * Global.unfreez_url2; on status "Success" it removes the chosen rows and clears the
     * selection, and it shows the server's "Message" for any response that parses.
     */
    private void freezRequest() {
        if (freezItemList.size() > 0) {
            // makeJson runs here for the log and again in getBody, so the body sent reflects the
            // selection when Volley sends it.
            Log.i("final_json", makeJson());
            pb.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.unfreez_url2,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("final_jsonx1", response);
                            // A response without "status" or "Message", or one that is not JSON,
                            // goes to the catch: no rows are removed and the spinner is still
                            // hidden.
                            try {
                                JSONObject resobj = new JSONObject(response);
                                if (resobj.getString("status").equals("Success")) {
                                    clearAll();
                                }
                                Toast.makeText(getActivity().getApplicationContext(), resobj.getString("Message"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pb.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pb.setVisibility(View.GONE);
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return makeJson().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Select items to freez", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds {outlet_id, brand_id, user_id, user_name, dish_id}. Chosen ids "12" and "7" become
     * "dish_id":[12,7]. A non-numeric id throws NumberFormatException, and no checked kitchen
     * throws NullPointerException; the JSONException catch takes neither.
     */
    private String makeJson() {
        JSONObject finalObj = new JSONObject();
        // Missing preferences give empty strings for user_id and user_name.
        String user_id = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_id", "");
        String user_name = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        try {
            int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioB2 = (RadioButton) getView().findViewById(selectedId2);
            finalObj.put("outlet_id", radioB2.getTag().toString());
            finalObj.put("brand_id", brands.getTag().toString());
            finalObj.put("user_id", user_id);
            finalObj.put("user_name", user_name);
            JSONArray dish_ids = new JSONArray();
            for (String freezedDish : freezItemList) {
                dish_ids.put(Integer.parseInt(freezedDish));
            }
            finalObj.put("dish_id", dish_ids);
            Log.i("final_json", finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_json", "jsonerror");
        }
        return finalObj.toString();
    }

    /**
     * Sorted positions are shifted down by the number of rows already removed, so positions 2, 5
     * and 7 pass 2, 4 and 5, matching a list whose later entries move up by one per removal.
     */
    private void clearAll() {
        Collections.sort(remindexes);
        int i = 0;

        for (int item : remindexes) {
            if (item == 0) {
                mAdapter.remove(item);
            } else {
                mAdapter.remove(item - i);
            }
            i++;
        }

        // After the rows are gone, the selection, the positions and the counter all go back to
        // empty, so the next submit starts fresh.
        freezItemList.clear();
        remindexes.clear();
        txt_freezcount.setText("0");
    }

    /**
     * The position arrives as text and is parsed; non-numeric text throws NumberFormatException.
     */
    public void addRemoveIndex(String index) {
        Log.i("final_jsonx", String.valueOf(index));
        remindexes.add(Integer.parseInt(index));
    }

    public void removeRemoveIndex(String index) {
        Log.i("final_jsonx", String.valueOf(index));
        // Boxing with Integer.valueOf selects List.remove(Object), which removes the value; a
        // plain int would remove by position instead.
        remindexes.remove(Integer.valueOf(Integer.parseInt(index)));
    }

    /**
     * Width is a sixth of list_grp_hub's current pixel width, so 600 px gives 100 px, and before
     * layout getWidth() is 0. Weight 1 spreads spare space, and the tag holds the id.
     */
    private void addToOutlet(String id, String name) {
        int width = (int) ((float) list_grp_hub.getWidth()) / 6;
        RadioButton rb = new RadioButton(getActivity());
        rb.setId(View.generateViewId());
        rb.setText(name);

        rb.setTag(id);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));
        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        rb.setButtonDrawable(null);
        rb.setPadding(10, 5, 10, 5);
        rb.setGravity(Gravity.CENTER);
        rb.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        list_grp_hub.addView(rb);
    }
    /**
     * Each button gets a unique generated view id. getCheckedRadioButtonId later returns that id for
     * the findViewById lookups. The tag holds the kitchen id, which is sent as outlet_id. Width is
     * 50sp converted to pixels with weight 1, so spare width is shared among the buttons.
     */
    private void addToOutlet2(List<ItemData> itemlistC, int count) {




        // Buttons are added in response order. setButtonDrawable(null) removes the radio circle,
        // so the radio2 background is the only visible part.
        for (int ii = 0; ii < itemlistC.size(); ii++) {
            int width = (int) ((float) list_grp_hub.getWidth()) / count;
            int widthx = Utililitis.spToPx(50,getContext());
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(View.generateViewId());
            rb.setText(itemlistC.get(ii).getName());

            rb.setTag(itemlistC.get(ii).getId());
            rb.setBackgroundResource(R.drawable.radio2);
            rb.setTextColor(Color.parseColor("#000000"));
            rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
            rb.setButtonDrawable(null);
            rb.setPadding(10, 5, 10, 5);
            rb.setGravity(Gravity.CENTER);
            rb.setLayoutParams(new LinearLayout.LayoutParams(widthx, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            list_grp_hub.addView(rb);
        }
    }

    /**
     * Same request shape as populatelist, posted to Global.load_active_items; its response goes
     * straight to setResultActive, with no sorting step.
     */
    private void populatelistActive(final String outlet_id) {
        pb.setVisibility(View.VISIBLE);
        StringRequest strRequest = new StringRequest(Request.Method.POST, Global.load_active_items,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("resthaasasdr", response);
                        result_strr = response;
                        setResultActive();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        pb.setVisibility(View.GONE);
                    }
                })   {

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("outlet_id",outlet_id);
                    json1.put("brand_id", brands.getTag().toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return json1.toString().getBytes();
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                return headers;
            }

        };
        strRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));

        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(strRequest);
    }

    /**
     * Each response replaces the second list completely: input3, its chosen ids, its positions and
     * its counter are reset before parsing. Dishes are built with the two-argument Freezed
     * constructor from dish_name and dish_id.
     */
    private void setResultActive() {

        try {
                input3.clear();
                freezItemListactive.clear();
                remindexesactive.clear();
                txt_freezcountx.setText("0");
                JSONArray jsonArr = new JSONArray(result_strr);

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject dish = jsonArr.getJSONObject(i);
                    input3.add(new Freezed(dish.getString("dish_name"), dish.getString("dish_id")));

                }
                // Flags are synced from freezItemListactive, which was just cleared, so every row
                // starts unchosen.
                ressetListAdapterStateActive();
                mAdapter2 = new FreezAdapterActive(input3, FreezedItemsFragment.this);

                recyclerViewactive.setAdapter(mAdapter2);


                mAdapter2.notifyDataSetChanged();
            if (!input3.isEmpty()) {
                Log.i("resthaasasdr", input3.get(0).getItem_name());
            }
            pb.setVisibility(View.GONE);

        } catch (IndexOutOfBoundsException e) {
            Log.i("treeeee", "sortList: ");
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("treeeee", "jsss: ");
            pb.setVisibility(View.GONE);
        }


    }
    /**
     * Sets each input3 row's flag to whether its id is in freezItemListactive.
     */
    private void ressetListAdapterStateActive() {
        for (Freezed dish : input3) {

            if (checkIsFreezedactive(dish.getId())) {
                dish.setFreezed(true);
            } else {
                dish.setFreezed(false);
            }
        }
    }
    /**
     * Returns true when any id in freezItemListactive, trimmed, equals the given id, trimmed; an
     * empty selection gives false.
     */
    private boolean checkIsFreezedactive(String dish) {
        for (String freezedDish : freezItemListactive) {
            if (freezedDish.trim().equals(dish.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to the second selection, updates txt_freezcountx, and returns the new entry's
     * position.
     */
    public int setFreezedActive(String dish) {
        freezItemListactive.add(dish);
        txt_freezcountx.setText(String.valueOf(freezItemListactive.size()));
        return freezItemListactive.size() - 1;
    }

    /**
     * Parses a row position of the second list and appends it; non-numeric text throws
     * NumberFormatException.
     */
    public void addRemoveIndexActive(String index) {
        remindexesactive.add(Integer.parseInt(index));
    }

    /**
     * Removes the first equal id from the second selection and refreshes its counter.
     */
    public void resetFreezedActive(String dish) {
        freezItemListactive.remove(dish);
        txt_freezcountx.setText(String.valueOf(freezItemListactive.size()));
    }

    public void removeRemoveIndexActive(String index) {
        // Boxing selects remove(Object), so the stored value is removed, not the entry at that
        // position.
        remindexesactive.remove(Integer.valueOf(Integer.parseInt(index)));
    }

    /**
     * Counterpart of freezRequest for the second list: posts makeJsonActive to Global.freez_url
     * and, on status "Success", removes the chosen rows through clearAllActive.
     */
    private void freezRequestActive() {
        if (freezItemListactive.size() > 0) {
            Log.i("final_json", makeJsonActive());
            pb.setVisibility(View.VISIBLE);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Global.freez_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("final_jsonx1", response);
                            try {
                                JSONObject resobj = new JSONObject(response);
                                if (resobj.getString("status").equals("Success")) {
                                    clearAllActive();
                                }
                                Toast.makeText(getActivity().getApplicationContext(), resobj.getString("Message"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pb.setVisibility(View.GONE);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pb.setVisibility(View.GONE);
                            if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return makeJsonActive().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-LHMA-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Select items to freez", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same shift rule as clearAll, applied to mAdapter2 and remindexesactive; sorted positions 0,
     * 3 and 4 pass 0, 2 and 2.
     */
    private void clearAllActive() {
        Collections.sort(remindexesactive);
        int i = 0;

        for (int item : remindexesactive) {
            if (item == 0) {
                mAdapter2.remove(item);
            } else {
                mAdapter2.remove(item - i);
            }
            i++;
        }

        freezItemListactive.clear();
        remindexesactive.clear();
        txt_freezcountx.setText("0");
    }

    /**
     * Same body as makeJson but its dish_id array comes from freezItemListactive; the same
     * exceptions escape on a non-numeric id or when no kitchen is checked.
     */
    private String makeJsonActive() {
        JSONObject finalObj = new JSONObject();
        String user_id = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_id", "");
        String user_name = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        try {
            int selectedId2 = list_grp_hub.getCheckedRadioButtonId();
            RadioButton radioB2 = (RadioButton) getView().findViewById(selectedId2);
            finalObj.put("outlet_id", radioB2.getTag().toString());
            finalObj.put("brand_id", brands.getTag().toString());
            finalObj.put("user_id", user_id);
            finalObj.put("user_name", user_name);
            JSONArray dish_ids = new JSONArray();
            for (String freezedDish : freezItemListactive) {
                dish_ids.put(Integer.parseInt(freezedDish));
            }
            finalObj.put("dish_id", dish_ids);
            Log.i("final_json", finalObj.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("final_json", "jsonerror");
        }
        return finalObj.toString();
    }
    /**
     * The message quotes the first list's counter text. Outside taps do not close the dialog. OK
     * starts freezRequest, which runs asynchronously, and dismisses at once; Cancel just
     * dismisses.
     */
    public void confirmSaveFreeze() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView headertext = (TextView) dialog.findViewById(R.id.header_text);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        headertext.setText("Confirm");
        message.setText("Do you want to Unfreez " + txt_freezcount.getText().toString() + " items");
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);

        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freezRequest();
                dialog.dismiss();

            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Same dialog for the second list: it quotes txt_freezcountx and calls freezRequestActive on
     * OK.
     */
    public void confirmSaveFreezeAll() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.poup_confirm_common);
        dialog.setCanceledOnTouchOutside(false);
        TextView headertext = (TextView) dialog.findViewById(R.id.header_text);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        headertext.setText("Confirm");
        message.setText("Do you want to Freeze " + txt_freezcountx.getText().toString() + " items");
        Button filter_ok = (Button) dialog.findViewById(R.id.filter_ok);
        Button filter_cancel = (Button) dialog.findViewById(R.id.filter_cancel);

        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freezRequestActive();
                dialog.dismiss();

            }
        });
        filter_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
