/*
 * Shows discount figures as drill-down lists fetched with Volley. In company mode a company list
 * leads to a second list for one company and then a third list for one outlet; in brand mode a
 * brand list leads to a hub list for one brand. Every load posts the From and To button labels as
 * dates together with the current aggregator type, and its response handler turns a JSON array
 * into Discount rows, works out each row's discount percentage and the weighted totals, and
 * installs a new adapter. The lists input2, input3 and input4 and the isLevel flags are shared by
 * both modes, and the flags decide which list the Excel export writes. Start-up runs in a fixed
 * order: populateOutlets builds one radio button per outlet plus an All button, checking that
 * button fires the hub listener, and that listener issues the first company-level load.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DiscountAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DiscountBrandAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Discount;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.DiscountSorter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.UtilsMath;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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

public class DiscountReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Sort direction shared by sortList and sortList1. Each sort flips it, so clicks alternate
     * between "down" and "up" whichever of the two lists was sorted last.
     */
    boolean isUp=false;
    /**
     * Comma-joined ids of every outlet from the getKitchens response, for example "4,7". It
     * becomes the tag of the All hub button.
     */
    String all_outlets="";
    /**
     * Set to 1 by handleResponse and to 2 by handleResponseLevel2 and handleResponseLevel3;
     * nothing shown here reads it.
     */
    public int load_leve=1;
    LinearLayout brand_level1,brand_level2;
    /**
     * Company id of the last level-2 request. It is assigned inside that request's getParams, and
     * loadLevel3Data sends it again as company_id.
     */
    String company_id_filter="";
    /**
     * True after one of the three aggregator image buttons other than img_lh is chosen. Every
     * response handler then reads only the hd_ amount and discount fields instead of adding the
     * ta_ and hd_ pairs.
     */
    boolean isHd=false;
    Button back,choosetodate;
    Button choosedate,to_date,back_main,back_tobub,back_main_brand;
    Button export_toexcel,btn_all;
    TextView totalx,hd_perc_avgx,hdx,ta_perc_avgx,ta_totalx,ta_total,hd_total,g_total,header_total,header_tacount,header_hdcount,header_gmv,header_disc,header_discperc;
    TextView g_total1,hd_total1,ta_total1;
    TextView g_total3,hd_total3,ta_total3;
    RecyclerView recyclerView,recyclerView2,recyclerView3,recyclerViewBrand,recyclerViewBrand2;
    RecyclerView data_list_brand_level1,data_list_brand_level2;
    /**
     * input2 holds company rows. input3 holds company-mode level-2 rows or brand-mode hub rows,
     * and input4 holds company-mode level-3 rows or brand-mode brand rows. Each handler clears its
     * list before it refills it.
     */
    List<Discount> input2,input3,input4;
    private DiscountAdapter mAdapter;
    private DiscountAdapter mcAdapter2;
    private DiscountAdapter mcAdapter3;
    private DiscountBrandAdapter mAdapterbrand;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.LayoutManager layoutManager2;
    private RecyclerView.LayoutManager layoutManager3;
    private RecyclerView.LayoutManager layoutManagerbrand;
    private RecyclerView.LayoutManager layoutManagerbrand2;
    RelativeLayout pb;
    RadioGroup show_val,select_type;
    LinearLayout level2_all,level3_all,level1header;
    LinearLayout layout_levx,layout_levx1,layout_levx3;
    RadioGroup list_grp_hub;
    List<Discount> sorted_full_list;
    EditText filter_list1;
    /**
     * Raw JSON text of the last response for each level. Level3_resp also receives the brand-mode
     * level-1 response, and Level2_resp the brand-mode hub response.
     */
    String level1_resp="",Level2_resp="",Level3_resp="";
    /**
     * Set true by each level-2 and level-3 response before its handler runs, and handleResponse
     * sets it back to false after a successful parse.
     */
    boolean toggleDisplay=false;
    /**
     * Exactly one of isLevel1, isLevel2 and isLevel3 is set true at each place that changes them,
     * and the export button writes the list that belongs to the flag that is set.
     */
    boolean isLevel1=false;
    boolean isLevel2=false;
    boolean isLevel3=false;
    public String brandId="";

    ImageView img_swiggy,img_lh,img_zomato,img_dunzo;

    TextView brandGmv, brandDiscount, brandDis, hubGmv, hubDiscount, hubDis;

    /**
     * Aggregator value sent as the "aggregator" parameter of every report request. It starts as
     * "all" and is changed by the five filter buttons.
     */
    String type = "all";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater infalter, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // initialiseViews runs before the date labels below are set, and it already starts the
        // outlet request. The labels are still set in time, because Volley delivers that response
        // on the main thread after this method has returned.
        View v= infalter.inflate(R.layout.discount_fragment, container, false);
        initialiseViews(v);
        // The filter button that matches the current type carries the uncheck2 background and the
        // others carry checked2. Since type starts as "all", btn_all starts in that state.
        btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);


        // Calendar.MONTH counts from 0, hence month+1 below. Month and day are not zero padded
        // here, so the ninth day of March is written as year-3-9.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Log.i("lolol",String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));


        // Filling both buttons with today's date means callBfore's "From"/"To" guards pass, so the
        // automatic first load covers today only.
        to_date.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));
        choosedate.setText(String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day));


        // Fires on every change of the checked hub, including the programmatic check in
        // populateOutlets. It always reloads through callBfore, which is the company-level
        // request.
        list_grp_hub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                callBfore();
            }
        });
        // Returns from the company-level-2 view to the company list without a new request. input2
        // still holds the last company rows.
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                level2_all.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                level1header.setVisibility(View.VISIBLE);
                layout_levx.setVisibility(View.VISIBLE);
                layout_levx1.setVisibility(View.GONE);
                isLevel1=true;
                isLevel2=false;
                isLevel3=false;
                filter_list1.setVisibility(View.VISIBLE);
                filter_list1.setText("");
                // Setting the filter text to "" above has already rebuilt the adapter through
                // afterTextChanged in entity mode. This line installs the full input2 list again
                // in either case.
                mAdapter = new DiscountAdapter(input2, DiscountReportFragment.this);
                recyclerView.setAdapter(mAdapter);
            }
        });
        // Returns from the level-3 view to the level-2 view without a request. recyclerView2 keeps
        // its adapter because level 3 writes only input4.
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
                isLevel1=false;
                isLevel2=true;
                isLevel3=false;
                filter_list1.setVisibility(View.GONE);
            }
        });

        return v;
    }

    /**
     * Binds every view, creates the shared lists before any listener can read them, wires the
     * click, filter, mode and aggregator listeners, and then starts the outlet request. ta_totalx
     * and ta_total are bound to the same view id.
     */
    private void initialiseViews(View v){

        pb =(RelativeLayout) v.findViewById(R.id.progress_main);
        back_tobub =(Button) v.findViewById(R.id.back_tobub);
        input2=new ArrayList<>();
        input3=new ArrayList<>();
        input4=new ArrayList<>();
        sorted_full_list=new ArrayList<>();
        recyclerView=(RecyclerView) v.findViewById(R.id.data_list);
        recyclerView2=(RecyclerView) v.findViewById(R.id.data_list_level2);
        recyclerView3=(RecyclerView) v.findViewById(R.id.data_list_level3);

        layoutManager=new LinearLayoutManager(getActivity());
        layoutManager2=new LinearLayoutManager(getActivity());
        layoutManager3=new LinearLayoutManager(getActivity());
        layoutManagerbrand=new LinearLayoutManager(getActivity());
        layoutManagerbrand2=new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);

        choosedate = (Button) v.findViewById(R.id.today);
        choosedate.setOnClickListener(this);
        to_date = (Button) v.findViewById(R.id.to_date);
        to_date.setOnClickListener(this);

        totalx = (TextView) v.findViewById(R.id.total);
        hd_perc_avgx = (TextView) v.findViewById(R.id.hd_perc_avg);
        hdx = (TextView) v.findViewById(R.id.hd);
        ta_perc_avgx = (TextView) v.findViewById(R.id.ta_perc_avg);
        ta_totalx = (TextView) v.findViewById(R.id.ta_total);
        ta_total = (TextView) v.findViewById(R.id.ta_total);
        hd_total = (TextView) v.findViewById(R.id.hd_total);
        g_total = (TextView) v.findViewById(R.id.g_total);
        list_grp_hub = (RadioGroup) v.findViewById(R.id.list_grp_hub);
        level2_all = (LinearLayout) v.findViewById(R.id.level2_all);
        level3_all = (LinearLayout) v.findViewById(R.id.level3_all);
        level1header = (LinearLayout) v.findViewById(R.id.tryu);
        back_main = (Button) v.findViewById(R.id.back_main);

        layout_levx = (LinearLayout) v.findViewById(R.id.layout_levx);
        layout_levx1 = (LinearLayout) v.findViewById(R.id.layout_levx1);
        layout_levx3 = (LinearLayout) v.findViewById(R.id.layout_levx3);

        ta_total1 = (TextView) v.findViewById(R.id.ta_total1);
        hd_total1 = (TextView) v.findViewById(R.id.hd_total1);
        g_total1 = (TextView) v.findViewById(R.id.g_total1);
        g_total3 = (TextView) v.findViewById(R.id.g_total3);
        hd_total3 = (TextView) v.findViewById(R.id.hd_total3);
        ta_total3 = (TextView) v.findViewById(R.id.ta_total3);

        show_val = (RadioGroup) v.findViewById(R.id.show_val);
        header_gmv = (TextView) v.findViewById(R.id.header_gmv);
        header_disc = (TextView) v.findViewById(R.id.header_disc);
        header_discperc = (TextView) v.findViewById(R.id.header_discperc);
        header_gmv.setOnClickListener(this);
        header_disc.setOnClickListener(this);
        header_discperc.setOnClickListener(this);
        export_toexcel = (Button) v.findViewById(R.id.export_toexcel);
        export_toexcel.setOnClickListener(this);
        filter_list1 = (EditText) v.findViewById(R.id.filter_list1);
        select_type = (RadioGroup) v.findViewById(R.id.select_type);
        brand_level1 = (LinearLayout) v.findViewById(R.id.brand_level1);
        recyclerViewBrand = (RecyclerView) v.findViewById(R.id.data_list_brand_level1);
        recyclerViewBrand2 = (RecyclerView) v.findViewById(R.id.data_list_brand_level2);
        brand_level2 = (LinearLayout) v.findViewById(R.id.brand_level2);
        recyclerViewBrand.setLayoutManager(layoutManagerbrand);
        recyclerViewBrand2.setLayoutManager(layoutManagerbrand2);

        brandGmv = (TextView) v.findViewById(R.id.brandGmv);
        brandDiscount = (TextView) v.findViewById(R.id.brandDiscount);
        brandDis = (TextView) v.findViewById(R.id.brandDis);
        hubGmv = (TextView) v.findViewById(R.id.hubGmv);
        hubDiscount = (TextView) v.findViewById(R.id.hubDiscount);
        hubDis = (TextView) v.findViewById(R.id.hubDis);

        brandGmv.setOnClickListener(this);
        brandDiscount.setOnClickListener(this);
        hubGmv.setOnClickListener(this);
        hubDiscount.setOnClickListener(this);
        brandDis.setOnClickListener(this);
        hubDis.setOnClickListener(this);

        filter_list1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The mode comes from the tag of the checked select_type button: the tag
                // "rb_entity" means company mode, and any other tag means brand mode. getView()
                // must be attached, otherwise findViewById cannot be called.
                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();

                if (outlet_id_f.equals("rb_entity")){
                    List<Discount> filtered_list=new ArrayList<>();
                    // Matching is a case-insensitive substring test on getBrand(), and an empty
                    // filter matches every row. The filtered copy only replaces the adapter, so
                    // input2 keeps the full list, while sortList and the Excel export read the
                    // rows from this adapter.
                    for (Discount d : input2){
                        if (d.getBrand().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())){
                            filtered_list.add(d);
                        }
                    }
                    mAdapter = new DiscountAdapter(filtered_list, DiscountReportFragment.this);
                    recyclerView.setAdapter(mAdapter);
                }else {
                    // In brand mode the filter works on whichever brand-side list is showing:
                    // brand rows from input4 when brand_level1 is visible, otherwise hub rows from
                    // input3. mAdapterbrand is replaced with the filtered copy.
                    if (brand_level1.getVisibility()==View.VISIBLE){
                        List<Discount> filtered_list=new ArrayList<>();
                        for (Discount d : input4){
                            if (d.getBrand().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())){
                                filtered_list.add(d);
                            }
                        }
                        mAdapterbrand=new DiscountBrandAdapter(filtered_list,DiscountReportFragment.this);
                        recyclerViewBrand.setAdapter(mAdapterbrand);
                    }else {
                        List<Discount> filtered_list=new ArrayList<>();
                        for (Discount d : input3){
                            if (d.getBrand().toLowerCase().contains(filter_list1.getText().toString().toLowerCase())){
                                filtered_list.add(d);
                            }
                        }
                        mAdapterbrand=new DiscountBrandAdapter(filtered_list,DiscountReportFragment.this);
                        recyclerViewBrand2.setAdapter(mAdapterbrand);
                    }
                }
            }
        });

        // Switching mode resets which panels are visible and reloads from the server for the
        // current dates. Company mode goes through callBfore and brand mode through
        // callBforeBrand.
        select_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();

                if (outlet_id_f.equals("rb_entity")){
                    recyclerView.setVisibility(View.VISIBLE);
                    level1header.setVisibility(View.VISIBLE);
                    layout_levx.setVisibility(View.VISIBLE);
                    layout_levx1.setVisibility(View.GONE);
                    brand_level1.setVisibility(View.GONE);
                    brand_level2.setVisibility(View.GONE);
                    callBfore();
                }else{
                    brand_level1.setVisibility(View.VISIBLE);
                    brand_level2.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    level1header.setVisibility(View.GONE);
                    layout_levx.setVisibility(View.GONE);
                    level2_all.setVisibility(View.GONE);
                    level3_all.setVisibility(View.GONE);
                    layout_levx.setVisibility(View.GONE);
                    layout_levx1.setVisibility(View.GONE);
                    layout_levx3.setVisibility(View.GONE);

                    callBforeBrand();
                }
            }
        });

        // Goes back from the hub list to the brand list with no request. recyclerViewBrand still
        // shows its last adapter.
        back_main_brand = (Button) v.findViewById(R.id.back_main_brand);
        back_main_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_levx1.setVisibility(View.VISIBLE);
                layout_levx3.setVisibility(View.GONE);
                brand_level1.setVisibility(View.VISIBLE);
                brand_level2.setVisibility(View.GONE);
            }
        });

        img_lh=(ImageView)v.findViewById(R.id.img_lh);
        img_zomato=(ImageView)v.findViewById(R.id.img_zomato);
        img_dunzo=(ImageView)v.findViewById(R.id.img_dunzo);
        img_swiggy=(ImageView)v.findViewById(R.id.img_swiggy);
        btn_all=(Button)v.findViewById(R.id.btn_all);


        // Each of the five filter buttons follows the same pattern: it highlights itself, sets
        // type and isHd, and then reloads whichever mode select_type has checked. btn_all sets
        // type "all" and counts both amount pairs.
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                type = "all";
                isHd = false;
                int selectedId = select_type.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) getView().findViewById(selectedId);
                String outlet_id_f = radioButton.getTag().toString();



                if (outlet_id_f.equals("rb_entity")) {
                    callBfore();
                } else {
                    callBforeBrand();
                }
            }
        });

        // Sets type "kitchens" with isHd false, so the rows combine the ta_ and hd_ figures.
        img_lh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                type = "kitchens";
                isHd = false;
                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();

                if (outlet_id_f.equals("rb_entity")){
                    callBfore();
                }else{
                    callBforeBrand();
                }

            }
        });
        // One of the three image buttons that set isHd true. Rows and totals after the reload use
        // only the hd_ figures.
        img_zomato.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                type = "zomato";
                isHd = true;
                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();
                if (outlet_id_f.equals("rb_entity")){
                    callBfore();
                }else{
                    callBforeBrand();
                }

            }
        });
        // Same flow as the other image buttons, with type "dunzo" and hd_ figures only.
        img_dunzo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                type = "dunzo";
                isHd = true;

                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();

                if (outlet_id_f.equals("rb_entity")){
                    callBfore();
                }else{
                    callBforeBrand();
                }
            }
        });
        // Same flow as the other image buttons, with type "swiggy" and hd_ figures only.
        img_swiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_dunzo.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_zomato.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_lh.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                btn_all.setBackgroundResource(R.drawable.layout_round_shape_groups_checked2);
                img_swiggy.setBackgroundResource(R.drawable.layout_round_shape_groups_uncheck2);
                type = "swiggy";
                isHd = true;
                int selectedId=select_type.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                String outlet_id_f=radioButton.getTag().toString();

                if (outlet_id_f.equals("rb_entity")){
                    callBfore();
                }else{
                    callBforeBrand();
                }
            }
        });


        initValues();
        // Starts the outlet request. Its response builds the hub buttons and, by checking All,
        // sets off the first company-level load.
        populateOutlets();

    }

    /**
     * Posts the stored "kitchens" preference to getKitchens/ and expects a JSON array of objects
     * with "id" and "name". The progress overlay is hidden on both success and error.
     */
    private void populateOutlets(){
        pb.setVisibility(View.VISIBLE);
        final List<ItemData> itemDataList=new ArrayList<>();
        String url= Global.base_url+"getKitchens/";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("final_response3",response.toString());
                try {
                    JSONArray responseArray = new JSONArray(response);
                    all_outlets = "";
                    // Each outlet gets its own radio button tagged with its id, and the id is
                    // appended with a trailing comma. For example, ids 4 and 7 give "4,7,".
                    for (int s = 0; s < responseArray.length(); s++) {
                        JSONObject outlet = responseArray.getJSONObject(s);
                        itemDataList.add(new ItemData(outlet.getString("id"), outlet.getString("name")));
                        addToOutlet(outlet.getString("id"), outlet.getString("name"));
                        all_outlets = all_outlets + outlet.getString("id") + ",";

                    }
                    // The trailing comma is cut, so "4,7," becomes "4,7", and an All button tagged
                    // with that list is added last. An empty array leaves all_outlets as "", and
                    // then no All button is added.
                    if (all_outlets!=null && all_outlets.length()>0 && all_outlets.charAt(all_outlets.length()-1)==','){
                        all_outlets = all_outlets.substring(0, all_outlets.length()-1);
                        addToOutlet(all_outlets, "All");
                    }

                    // Move the last button ("All") to the front and select it
                    if (list_grp_hub.getChildCount() > 0) {
                    RadioButton rb = (RadioButton) list_grp_hub.getChildAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.removeViewAt(list_grp_hub.getChildCount()-1);
                    list_grp_hub.addView(rb,0);
                    // Checking the moved button fires list_grp_hub's listener, which calls
                    // callBfore, and that starts the first loadData request with the All tag as
                    // outlet_ids.
                    RadioButton radioButton=(RadioButton) list_grp_hub.getChildAt(0 );
                    radioButton.setChecked(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                // This runs after a JSON parse failure as well, so the overlay never stays up
                // after a response.
                pb.setVisibility(View.GONE);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null)
                Toast.makeText(getActivity(),"Unable to connect to server..",Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String kitchens=sharedPreferences.getString("kitchens", "");


                params.put("actKey","YOUR_ACT_KEY");
                params.put("kitchens",kitchens);
                return params;
            }
        };
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Adds one hub button whose tag carries the outlet id or ids that loadData sends as
     * outlet_ids. The text is only the label shown to the user.
     */
    private void addToOutlet(String id, String desp) {
        // The width is the group's width divided by 7 in integer arithmetic, so 700 px gives 100.
        // Before layout the width is 0, and the weight of 1.0 then shares out the space.
        int wi= (int) (float) list_grp_hub.getWidth() / 7;


        RadioButton rb = new RadioButton(getActivity());
        // The view id is a unique generated id and only serves getCheckedRadioButtonId and
        // findViewById.
        rb.setId(View.generateViewId());
        rb.setText(desp);
        rb.setTag(id);
        rb.setBackgroundResource(R.drawable.radio2);
        rb.setTextColor(Color.parseColor("#000000"));


        rb.setTypeface(rb.getTypeface(), Typeface.NORMAL);
        // Removing the radio circle leaves the radio2 background as the only sign of the checked
        // state.
        rb.setButtonDrawable(null);
        rb.setPadding(10, 5, 10, 5);
        rb.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                wi,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        );
        rb.setLayoutParams(params);
        list_grp_hub.addView(rb);

    }

    /**
     * Dispatches the date buttons, the export button and the column headers. Company-list headers
     * go to sortList and brand/hub headers go to sortList1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.to_date:
                openDatePicker(to_date,true);break;
            case R.id.today:
                openDatePicker(choosedate,false);break;
            // The three checks are separate ifs, but since the flags are kept mutually exclusive
            // at most one branch runs. Before any load all three are false, and the click does
            // nothing.
            case R.id.export_toexcel:
                if (isLevel1) {
                    if (input2!=null && input2.size()>0){
                        Log.i("ghghhg","Level1");
                        // From API 23 the storage permissions are requested at run time through
                        // Dexter. The export runs only when all of them are granted, and a denial
                        // ends silently.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                                            // Continues straight to the system prompt without
                                            // showing any rationale of its own.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }

                    }else{
                        // The emptiness check uses the full input2 list, while the level-1 sheet
                        // itself takes its rows from mAdapter.
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }

                }if (isLevel2) {
                    if (input3 != null && input3.size() > 0) {
                        Log.i("ghghhg", "Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }

                    } else {
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }if(isLevel3){
                    if (input4!=null && input4.size()>0){
                        Log.i("ghghhg","Level2");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                        } else {
                            exportToExcel();
                        }

                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), "No list found", Toast.LENGTH_LONG).show();
                    }
                }
            break;
            // Each header passes its key string ("desc", "descperc" or "gmv") to DiscountSorter
            // through sortList.
            case R.id.header_disc:
                sortList("desc");break;
            case R.id.header_discperc:
                sortList("descperc");break;
            case R.id.header_gmv:
                sortList("gmv");break;

            // Brand and hub headers with the same key call the same sort, and it sorts whatever
            // list mAdapterbrand currently holds.
            case R.id.brandGmv:
                sortList1("gmv");break;
            case R.id.brandDiscount:
                sortList1("desc");break;
            case R.id.hubGmv:
                sortList1("gmv");break;
            case R.id.hubDiscount:
                sortList1("desc");break;
            case R.id.brandDis:
                sortList1("descperc");break;
            case R.id.hubDis:
                sortList1("descperc");break;

        }
    }

    /**
     * Writes one .xls sheet for the current level into a folder under the external storage root.
     * The file is named with a 14-digit timestamp, which keeps names unique to the second.
     */
    private void exportToExcel() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
        String rand_exportname = timeStamp+".xls";
        File sd = Environment.getExternalStorageDirectory();
        File sdCard = new File(sd.getAbsolutePath() + "/K@exports");
        sdCard.mkdirs();

        File fileName = new File(sdCard, rand_exportname);

        WorkbookSettings wbSettings = new WorkbookSettings();
        wbSettings.setLocale(new Locale("en", "EN"));
        WritableWorkbook workbook = null;
        try {
            // jxl builds the workbook in memory. Nothing is saved to the file until write() is
            // called further down.
            workbook = Workbook.createWorkbook(fileName, wbSettings);

            // Level 1 exports the rows of mAdapter, which are the filtered and sorted view on
            // screen. Levels 2 and 3 export input3 and input4 in their current order.
            if (isLevel1){
                WritableSheet sheets = workbook.createSheet("Discount  Report", 0);
                try {
                    sheets.addCell(new Label(0, 0, "Company"));
                    sheets.addCell(new Label(1, 0, "GMV with GST"));
                    sheets.addCell(new Label(2, 0, "Discount"));
                    sheets.addCell(new Label(3, 0, "Disc%"));

                    // Row 0 holds the four headers, so data starts at row 1. With three companies
                    // the rows used are 0 to 3.
                    int count_row=1;
                    for (int i = 0; i < mAdapter.getValues().size(); i++) {
                        Discount outlet = mAdapter.getValues().get(i);
                        sheets.addCell(new Label(0, count_row, outlet.getBrand()));
                        sheets.addCell(new Label(1, count_row, outlet.getGmv_w_gst()));
                        sheets.addCell(new Label(2, count_row, outlet.getDiscount()));
                        sheets.addCell(new Label(3, count_row, outlet.getDisc_perc()));

                        count_row++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }if (isLevel2){
                WritableSheet sheets = workbook.createSheet("Discount Report", 0);
                try {
                    sheets.addCell(new Label(0, 0, "Outlet"));
                    sheets.addCell(new Label(1, 0, "GMV with GST"));
                    sheets.addCell(new Label(2, 0, "Discount"));
                    sheets.addCell(new Label(3, 0, "Disc%"));

                    int count_row=1;
                    // A cell error stops that sheet's loop, but it is only printed, and the
                    // workbook is still written with the rows added so far.
                    for (int i = 0; i < input3.size(); i++) {
                        Discount outlet = input3.get(i);
                        sheets.addCell(new Label(0, count_row, outlet.getBrand()));
                        sheets.addCell(new Label(1, count_row, outlet.getGmv_w_gst()));
                        sheets.addCell(new Label(2, count_row, outlet.getDiscount()));
                        sheets.addCell(new Label(3, count_row, outlet.getDisc_perc()));

                        count_row++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }if (isLevel3){
                WritableSheet sheets = workbook.createSheet("Discount Report", 0);
                try {
                    sheets.addCell(new Label(0, 0, "Outlet"));
                    sheets.addCell(new Label(1, 0, "GMV with GST"));
                    sheets.addCell(new Label(2, 0, "Discount"));
                    sheets.addCell(new Label(3, 0, "Disc%"));

                    int count_row=1;
                    for (int i = 0; i < input4.size(); i++) {
                        Discount outlet = input4.get(i);
                        sheets.addCell(new Label(0, count_row, outlet.getBrand()));
                        sheets.addCell(new Label(1, count_row, outlet.getGmv_w_gst()));
                        sheets.addCell(new Label(2, count_row, outlet.getDiscount()));
                        sheets.addCell(new Label(3, count_row, outlet.getDisc_perc()));

                        count_row++;
                    }
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }


            // close() runs in finally, so the file handle is released even when write() throws. An
            // IOException from either step reaches the outer catch.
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
            // On failure the method returns before the success toast, so Utililitis.exportExcel is
            // called only for a file that was written and closed.
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "Unable to export file", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), "Downloaded to storage/k@exports", Toast.LENGTH_LONG).show();
        // Passes the finished file to Utililitis.exportExcel.
        Utililitis.exportExcel(getActivity(), fileName);
    }


    /**
     * Sorts the company list in place by the given key. Because it sorts the adapter's own rows, a
     * filtered view sorts only its matching subset, and input2 keeps its order unless the adapter
     * shares that list.
     */
    private void sortList(String param) {
        String order="down";
        if (isUp){
            order="up";
        }
        List<Discount> discountList;

        // Before the first company response there is no adapter, and the sort is skipped without
        // flipping isUp.
        if (mAdapter == null) return;
        discountList = mAdapter.getValues();
        Collections.sort(discountList, new DiscountSorter(param, order));

        mAdapter=new DiscountAdapter(discountList, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Flipping isUp after the sort makes the next header click reverse the order: "down" on
        // the first click, "up" on the second.
        isUp=!isUp;
    }

    /**
     * Sorts whichever list mAdapterbrand currently holds and puts it back on the brand list or the
     * hub list, depending on whether brand_level1 is visible. mAdapterbrand must already have been
     * set by a brand-mode load or filter.
     */
    private void sortList1(String param) {
        String order="down";
        if (isUp){
            order="up";
        }
        List<Discount> discountList;

        discountList = mAdapterbrand.getValues();
        Collections.sort(discountList, new DiscountSorter(param, order));

        if (brand_level1.getVisibility()==View.VISIBLE){
            mAdapterbrand=new DiscountBrandAdapter(discountList, DiscountReportFragment.this);
            recyclerViewBrand.setAdapter(mAdapterbrand);
            mAdapterbrand.notifyDataSetChanged();
            isUp=!isUp;
        }else {
            mAdapterbrand=new DiscountBrandAdapter(discountList, DiscountReportFragment.this);
            recyclerViewBrand2.setAdapter(mAdapterbrand);
            mAdapterbrand.notifyDataSetChanged();
            isUp=!isUp;
        }

    }
    /**
     * With filter true (the To button) a pick reloads the current mode through callBfore or callBforeBrand.
     * The From button only updates its label, so a new start date takes effect on the next reload.
     */
    private void openDatePicker(final Button to, final boolean filter) {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        Calendar calendarMax = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from 0, so 0 becomes 1.
                monthOfYear=monthOfYear+1;
                String month_tag="";
                // Months below 10 get a leading zero, so 3 becomes "03" and 11 stays "11". The day
                // is not padded.
                if (monthOfYear > 9){
                    month_tag = String.valueOf(monthOfYear);
                }else{
                    month_tag="0"+String.valueOf(monthOfYear);
                }
                to.setText(String.valueOf(year)+"-"+month_tag+"-"+String.valueOf(dayOfMonth));
                if (filter) {
                    int selectedId=select_type.getCheckedRadioButtonId();
                    RadioButton radioButton=(RadioButton)getView().findViewById(selectedId);
                    if (radioButton.getTag().toString().equals("rb_entity"))
                        callBfore();
                    else
                        callBforeBrand();
                }
            }
        }, year, month, day);
        // The upper limit is the current time, so no future date can be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendarMax.getTimeInMillis());
        datePickerDialog.show();
    }
    /**
     * Starts a company-level load with the two button labels as dates. It refuses while either
     * button still reads the literal "From" or "To" and only shows a toast in that case.
     */
    private void callBfore(){
        if (choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(to_date.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else{
            // Setting level 1 before the request means the export button writes company rows from
            // now on.
            isLevel1=true;
            isLevel2=false;
            isLevel3=false;
            loadData(choosedate.getText().toString(), to_date.getText().toString());
        }
    }

    /**
     * Same date guards as callBfore. loadLevel1BrandData reads the dates from the buttons itself
     * when its request is built.
     */
    private void callBforeBrand(){
        if (choosedate.getText().toString().equals("From")){
            Toast.makeText(getActivity().getApplicationContext(),"Select From Date",Toast.LENGTH_LONG).show();
        }else if(to_date.getText().toString().equals("To")){
            Toast.makeText(getActivity().getApplicationContext(),"Select To Date",Toast.LENGTH_LONG).show();
        }
        else{
            // Brand mode marks level 3, so the export button then writes input4, the brand rows.
            isLevel1=false;
            isLevel2=false;
            isLevel3=true;
            loadLevel1BrandData();
        }
    }

    private void initValues() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int day1 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, 1);
        int day2 = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, 1);
        int day3 = calendar.get(Calendar.DAY_OF_WEEK);

    }


    /**
     * Posts to the level-1 report URL and hands the raw response to handleResponse. Volley calls
     * getParams when it builds the body, so the hub, company and type values are read at send
     * time, while the dates are fixed by the arguments.
     */
    private void loadData(final String fromdate, final String todate) {
        pb.setVisibility(View.VISIBLE);

        String url = Global.discounr_report_level1;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        level1_resp = response;
                        toggleDisplay=true;
                        handleResponse();

                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        if (getActivity() != null)
                            Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String company = sharedPreferences.getString("company", "");

                // Requires a checked hub button. Before populateOutlets has checked one,
                // getCheckedRadioButtonId returns -1 and no view is found.
                int selectedId=list_grp_hub.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton) getView().findViewById(selectedId);
                String outlet_id="";
                outlet_id = radioButton.getTag().toString();
                // The outlets sent come from the checked hub button's tag.
                params.put("outlet_ids", outlet_id);
                params.put("fromdate", fromdate);
                params.put("todate", todate);
                params.put("comapny_ids", company);
                params.put("aggregator", type);
                Log.i("lklklklk", params.toString());

                return params;
            }
        };
        // The first attempt may wait 500000 ms, and Volley's default retry count and backoff apply
        // after that.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Rebuilds the company list from level1_resp and fills the three company totals. If parsing
     * fails partway, the rows read so far stay in input2, the totals keep their old text, and the
     * adapter is still installed.
     */
    private void handleResponse() {
        input2.clear();
        double discount_sum=0, to_amt_sum=0,disc_perc=0;
        try {
            JSONArray myArray = new JSONArray(level1_resp);
             for (int i = 0; i < myArray.length(); i++) {
                disc_perc=0;
                // isHd chooses the figures. With hd_dis 50 and hd_amount 400 the row shows 12.5.
                // Without it, ta_dis 30 + hd_dis 20 over ta_amount 600 + hd_amount 400 gives 50 of
                // 1000, which is 5.0.
                if (isHd) {//hd_dis,hd_amount
                    JSONObject jObj = myArray.getJSONObject(i);
                    double tp = jObj.getDouble("hd_dis");
                    double to = jObj.getDouble("hd_amount");

                    // A row with a zero amount keeps disc_perc 0 instead of dividing by zero.
                    // disc_perc is reset at the top of each pass so it cannot carry over from the
                    // previous row.
                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }

                    // Amount and discount are rounded to whole numbers with Math.round and stored
                    // as strings, while the percentage goes through UtilsMath.round with 2. The
                    // sums below use the unrounded doubles.
                    input2.add(new Discount(jObj.getString("comapany"), jObj.getString("comapany_name"), String.valueOf(Math.round(jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)), true,"company"));
                    to_amt_sum += jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("hd_dis");
                } else {
                    JSONObject jObj = myArray.getJSONObject(i);
                    double tp = jObj.getDouble("ta_dis") + jObj.getDouble("hd_dis");
                    double to = jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input2.add(new Discount(jObj.getString("comapany"), jObj.getString("comapany_name"), String.valueOf(Math.round(jObj.getDouble("ta_amount")+jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)),true,"company"));
                    to_amt_sum += jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("ta_dis") + jObj.getDouble("hd_dis");
                }
            }

            // The total percentage is weighted by amount, not an average of the row percentages.
            // Rows of 100 of 1000 and 50 of 100 show 10 and 50, but the total is 150 of 1100,
            // about 13.64.
            double total_perc_Avg = 0;
            if (to_amt_sum > 0) {
                total_perc_Avg = (discount_sum / to_amt_sum) * 100;
            }

            // g_total shows the overall percentage, hd_total the summed discount and ta_total the
            // summed amount. ta_total shares its view with ta_totalx.
            g_total.setText(String.valueOf(UtilsMath.round(total_perc_Avg,2)));
            hd_total.setText(String.valueOf(Math.round(discount_sum)));
            ta_total.setText(String.valueOf(Math.round(to_amt_sum)));

            toggleDisplay=false;


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("rfrfrf", e.getMessage());
        }

        // The adapter is built on input2 itself, so a later filter or back press reads the same
        // list that this handler refilled.
        mAdapter = new DiscountAdapter(input2, DiscountReportFragment.this);
        recyclerView.setAdapter(mAdapter);

        load_leve=1;
    }

    /**
     * Drills from a company row to level 2. The flags switch to level 2 and the filter box hides
     * before the response arrives, so an export started during the load writes the previous
     * input3.
     */
    public void loadLevel2Data(final String company) {
        filter_list1.setVisibility(View.GONE);
        isLevel2=true;
        isLevel1=false;
        isLevel3=false;
        pb.setVisibility(View.VISIBLE);

        String url = Global.discounr_report_level2;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe", response);
                        pb.setVisibility(View.GONE);
                        toggleDisplay=true;
                        Level2_resp = response;

                        handleResponseLevel2();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String out_list = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String brands = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets", "");

                // outlet_ids here is the stored "kitchens" preference, not the checked hub button.
                params.put("outlet_ids", getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", ""));
                params.put("fromdate", choosedate.getText().toString());
                params.put("todate", to_date.getText().toString());
                params.put("company_id", company);
                params.put("aggregator", type);
                // Stored while the request body is built, so loadLevel3Data later sends the
                // company of the level-2 request that was sent last.
                company_id_filter=company;

                Log.i("lklklklk", params.toString());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Same calculation as handleResponse, but it reads the "brand" and "brand_name" fields into
     * input3 and writes the totals to the views ending in 1, which the brand-mode level-1 handler
     * also uses.
     */
    private void handleResponseLevel2() {
        input3.clear();
        // toggleDisplay is set true in onResponse right before this call, so the level-2 panel is
        // always switched in here.
        if (toggleDisplay) {
            level2_all.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.VISIBLE);
        }

        double discount_sum=0, to_amt_sum=0,disc_perc=0;
        try {
            JSONArray myArray = new JSONArray(Level2_resp);

            for (int i = 0; i < myArray.length(); i++) {
                JSONObject jObj = myArray.getJSONObject(i);
                disc_perc=0;
                if (isHd){
                    double tp = jObj.getDouble("hd_dis") ;

                    double to = jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;

                    }
                    // Rows made by the two level-2 handlers pass true and the label "hub" to
                    // Discount; level 3 passes false.
                    input3.add(new Discount(jObj.getString("brand"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)),true,"hub"));
                    to_amt_sum += jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("hd_dis");

                }else{
                    double tp = jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis");

                    double to = jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input3.add(new Discount(jObj.getString("brand"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("ta_amount")+jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)),true,"hub"));
                    to_amt_sum += jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis");

                }

            }

            double total_perc_Avg = 0;
            if (to_amt_sum > 0) {
                total_perc_Avg = (discount_sum / to_amt_sum) * 100;
            }

            g_total1.setText(String.valueOf(UtilsMath.round(total_perc_Avg,2)));
            hd_total1.setText(String.valueOf(Math.round(discount_sum)));
            ta_total1.setText(String.valueOf(Math.round(to_amt_sum)));


        } catch (JSONException e) {
            e.printStackTrace();

        }

        mcAdapter2 = new DiscountAdapter(input3, DiscountReportFragment.this);
        recyclerView2.setAdapter(mcAdapter2);

        // Level 2 and level 3 both leave load_leve at 2.
        load_leve=2;
    }

    /**
     * Drills from a level-2 row to level 3 for one id. The flags switch to level 3 before the
     * request is sent.
     */
    public void loadLevel3Data(final String out) {
        filter_list1.setVisibility(View.GONE);
        isLevel3=true;
        isLevel1=false;
        isLevel2=false;
        pb.setVisibility(View.VISIBLE);

        String url = Global.discounr_report_level3;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe33", response);
                        pb.setVisibility(View.GONE);
                        toggleDisplay = true;
                        Level3_resp = response;
                        handleResponseLevel3();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("fromdate", choosedate.getText().toString());
                params.put("todate", to_date.getText().toString());
                // The level-3 request sends the chosen id as "outlet_id" together with the company
                // saved by the last level-2 request.
                params.put("outlet_id", out);
                params.put("company_id", company_id_filter);
                params.put("aggregator", type);
                Log.i("parmsss",params.toString());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Fills input4 and the views ending in 3 using the same formulas as handleResponse, then shows
     * level3_all and hides level-2 content.
     */
    private void handleResponseLevel3() {
        input4.clear();
        if (toggleDisplay) {
            level3_all.setVisibility(View.VISIBLE);
            level2_all.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            level1header.setVisibility(View.GONE);
            layout_levx.setVisibility(View.GONE);
            layout_levx1.setVisibility(View.GONE);
            layout_levx3.setVisibility(View.VISIBLE);

        }
        double discount_sum=0, to_amt_sum=0,disc_perc=0;
        try {
            JSONArray myArray = new JSONArray(Level3_resp);
            for (int i = 0; i < myArray.length(); i++) {
                JSONObject jObj = myArray.getJSONObject(i);
                disc_perc=0;
                if (isHd){
                    double tp = jObj.getDouble("hd_dis") ;
                    double to = jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    // A zero amount again leaves the row percentage at 0. Rows here pass false to
                    // Discount.
                    input4.add(new Discount(jObj.getString("brand"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)),false,"hub"));
                    to_amt_sum += jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("hd_dis");

                }else{
                    double tp = jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis");

                    double to = jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input4.add(new Discount(jObj.getString("brand"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("ta_amount")+jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis"))), String.valueOf(UtilsMath.round(disc_perc,2)),false,"hub"));
                    to_amt_sum += jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("ta_dis")+jObj.getDouble("hd_dis");

                }
            }

            double total_perc_Avg = 0;
            if (to_amt_sum > 0) {
                total_perc_Avg = (discount_sum / to_amt_sum) * 100;
            }

            // The views ending in 3 are shared with handleResponseBrandLevel2, so each mode
            // overwrites the other's totals.
            g_total3.setText(String.valueOf(UtilsMath.round(total_perc_Avg,2)));
            hd_total3.setText(String.valueOf(Math.round(discount_sum)));
            ta_total3.setText(String.valueOf(Math.round(to_amt_sum)));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        mcAdapter3 = new DiscountAdapter(input4, DiscountReportFragment.this);
        recyclerView3.setAdapter(mcAdapter3);

        load_leve=2;
    }

    /**
     * Starts brand mode's first list. The panels switch before the request so the brand headers
     * show at once. This endpoint uses the keys from_date and to_date rather than fromdate and
     * todate.
     */
    public void loadLevel1BrandData() {
        layout_levx1.setVisibility(View.VISIBLE);
        layout_levx3.setVisibility(View.GONE);
        pb.setVisibility(View.VISIBLE);

        String url = Global.brandwise_discount_level1;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe33", response);
                        pb.setVisibility(View.GONE);
                        toggleDisplay = true;
                        // The brand-level-1 response is stored in Level3_resp, the same field that
                        // company level 3 uses.
                        Level3_resp = response;
                        handleResponseBrandLevel1();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                String outlet_ids = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("outlets","");


                Map<String, String> params = new HashMap<>();
                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("outlet_ids", kitchens);
                // brand_ids carries the stored "outlets" preference, while outlet_ids carries
                // "kitchens".
                params.put("brand_ids", outlet_ids);
                params.put("aggregator", type);

                Log.i("parmsss",params.toString());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses the brand list into input4. This endpoint names the discounts hd_discount and
     * ta_discount, and each row has brand_id and brand_name. The totals go to the views ending in
     * 1.
     */
    private void handleResponseBrandLevel1() {
        input4.clear();
        brand_level1.setVisibility(View.VISIBLE);
        brand_level2.setVisibility(View.GONE);
        layout_levx1.setVisibility(View.VISIBLE);
        layout_levx3.setVisibility(View.GONE);

        double discount_sum=0, to_amt_sum=0,disc_perc=0;
        try {
            JSONArray myArray = new JSONArray(Level3_resp);

            for (int i = 0; i < myArray.length(); i++) {
                JSONObject jObj = myArray.getJSONObject(i);
                disc_perc=0;
                if (isHd){
                    // With isHd the row takes only the hd_ pair, so 40 of 800 shows 5.0. Without
                    // it, ta_ and hd_ are added before dividing.
                    double tp = jObj.getDouble("hd_discount");
                    double to = jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input4.add(new Discount(jObj.getString("brand_id"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("hd_discount"))), String.valueOf(UtilsMath.round(disc_perc,2)),false,"hub"));
                    to_amt_sum += jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("hd_discount");

                }else{
                    double tp = jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount");
                    double to = jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input4.add(new Discount(jObj.getString("brand_id"), jObj.getString("brand_name"), String.valueOf(Math.round(jObj.getDouble("ta_amount")+jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount"))), String.valueOf(UtilsMath.round(disc_perc,2)),false,"brand"));
                    to_amt_sum += jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount");

                }
            }

            double total_perc_Avg = 0;
            if (to_amt_sum > 0) {
                total_perc_Avg = (discount_sum / to_amt_sum) * 100;
            }

            g_total1.setText(String.valueOf(UtilsMath.round(total_perc_Avg,2)));
            hd_total1.setText(String.valueOf(Math.round(discount_sum)));
            ta_total1.setText(String.valueOf(Math.round(to_amt_sum)));

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // mAdapterbrand now points at the brand rows, so sortList1 and the filter work on this
        // list until a hub list replaces it.
        mAdapterbrand = new DiscountBrandAdapter(input4, DiscountReportFragment.this);
        recyclerViewBrand.setAdapter(mAdapterbrand);

    }

    /**
     * Drills from a brand row to its hubs. The brandId parameter hides the field of the same name,
     * and it is what the request sends as brand_id.
     */
    public void loadLevel2BrandData(final String brandId) {
        layout_levx1.setVisibility(View.GONE);
        layout_levx3.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);

        String url = Global.hubwise_discount_level2;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("tedfggswe38", response);
                        pb.setVisibility(View.GONE);
                        toggleDisplay = true;
                        // Stored in Level2_resp, shared with company level 2, and parsed at once
                        // by handleResponseBrandLevel2.
                        Level2_resp = response;
                        handleResponseBrandLevel2();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);

                        if (getActivity() != null)
                        Toast.makeText(getActivity().getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String kitchens = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
                Map<String, String> params = new HashMap<>();

                params.put("from_date", choosedate.getText().toString());
                params.put("to_date", to_date.getText().toString());
                params.put("outlet_ids", kitchens);
                params.put("brand_id", brandId);
                params.put("aggregator", type);

                Log.i("parmsss",params.toString());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000 , DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getActivity().getBaseContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Parses hub rows (hub_id and hub_name) into input3, shows brand_level2, and writes the totals
     * to the views ending in 3, using the same weighted-percentage rule as the other handlers.
     */
    private void handleResponseBrandLevel2() {
        input3.clear();
        layout_levx1.setVisibility(View.GONE);
        layout_levx3.setVisibility(View.VISIBLE);
        brand_level1.setVisibility(View.GONE);
        brand_level2.setVisibility(View.VISIBLE);

        double discount_sum=0, to_amt_sum=0,disc_perc=0;
        try {
            JSONArray myArray = new JSONArray(Level2_resp);

            for (int i = 0; i < myArray.length(); i++) {
                JSONObject jObj = myArray.getJSONObject(i);
                disc_perc=0;
                if (isHd){
                    double tp = jObj.getDouble("hd_discount");
                    double to = jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    // A hub with zero hd_amount keeps disc_perc 0, and its discount still counts
                    // toward discount_sum.
                    input3.add(new Discount(jObj.getString("hub_id"), jObj.getString("hub_name"), String.valueOf(Math.round(jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("hd_discount"))), String.valueOf(UtilsMath.round(disc_perc,2)),true,"hub"));
                    to_amt_sum += jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("hd_discount");

                }else{
                    double tp = jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount");
                    double to = jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");

                    if (to != 0) {
                        disc_perc = (tp / to) * 100;
                    }
                    input3.add(new Discount(jObj.getString("hub_id"), jObj.getString("hub_name"), String.valueOf(Math.round(jObj.getDouble("ta_amount")+jObj.getDouble("hd_amount"))), String.valueOf(Math.round(jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount"))), String.valueOf(UtilsMath.round(disc_perc,2)),true,"hub"));
                    to_amt_sum += jObj.getDouble("ta_amount") + jObj.getDouble("hd_amount");
                    discount_sum += jObj.getDouble("ta_discount")+jObj.getDouble("hd_discount");

                }
            }

            double total_perc_Avg = 0;
            if (to_amt_sum > 0) {
                total_perc_Avg = (discount_sum / to_amt_sum) * 100;
            }

            // An empty array leaves both sums at 0, so the total percentage shows the rounded
            // value of 0 and the two sums show 0.
            g_total3.setText(String.valueOf(UtilsMath.round(total_perc_Avg,2)));
            hd_total3.setText(String.valueOf(Math.round(discount_sum)));
            ta_total3.setText(String.valueOf(Math.round(to_amt_sum)));

        } catch (JSONException e) {
            e.printStackTrace();

        }


        // Replacing mAdapterbrand here means the brand and hub headers and the filter now act on
        // the hub list until a brand-level response replaces it.
        mAdapterbrand = new DiscountBrandAdapter(input3, DiscountReportFragment.this);
        recyclerViewBrand2.setAdapter(mAdapterbrand);

    }
}
