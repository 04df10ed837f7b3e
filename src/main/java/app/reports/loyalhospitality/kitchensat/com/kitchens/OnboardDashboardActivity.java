/*
 * Builds a dashboard screen that offers report shortcuts and several inline status panels, and
 * routes each tap either to another report activity or to a GET request whose JSON reply fills a
 * panel. onCreate inflates the layout, init binds every view and hides the sales buttons that the
 * stored permissions do not grant, and ClickListener wires the taps. Each load method shows the
 * progress overlay and queues a request on the shared VolleySingleton queue. On success it hides
 * the overlay and passes the raw body to a parser that fills a list field, rebuilds an adapter or
 * a set of tiles, and shows the panel. Aggregator tiles keep the link they were given in their
 * tag, so a tile's tap carries real data only after its panel has loaded once.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.KamPendingStatusAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.MerchantLiveStatusPendingStatusNewAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KamPendingStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.MerchantLiveStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that owns all its views, lists and adapters; every network callback runs back on
 * the main thread through Volley, so the parsers can touch views directly.
 */
public class OnboardDashboardActivity extends AppCompatActivity {

    /**
     * Every report button and aggregator tile on the layout. init binds each one and ClickListener
     * gives each a handler. The zomato_*, swiggy_*, dunzo_* and amazon_* tiles also receive text,
     * a tag and colors from the matching aggregator parser.
     */
    Button btn_pos,btn_summary,btn_viewRevenue,btn_kamwiseStatus,btn_kitchnewiseStatus,btn_bandHubWise,
            btn_merchantLive,btn_documentpending,btn_departmentwise,btn_zoomatoDocument,btn_otherReport,btn_dunzoDocument,btn_amazonDocument,
    btn_poswiseliveReport,btn_swiggyDocument,btn_salesReport,btn_sales,btn_billwise,btn_dsr,btn_merchant,btn_entity,btn_brand,btn_zomatoVSwiggy,
    btn_topSales,btn_aggregatorwiseReport,btn_allOutletslagTime,btn_Ordercount,btn_notInOperation,btn_fullLive,btn_dailyMtdReport,
    zomato_legal,zomato_rm,zomato_it,zomato_link,zomato_mapped,zomato_pos,swiggy_legal,swiggy_rm
    ,swiggy_it,swiggy_link,swiggy_mapped,swiggy_pos,dunzo_legal,dunzo_rm,dunzo_it,dunzo_link,dunzo_mapped,dunzo_pos,btn_NeutralSales,
            btn_onboardedBrands,btn_offonboardedBrands,amazon_legal,amazon_it,amazon_link,amazon_rm,amazon_mapped,amazon_pos,btn_discount;

    /**
     * Full-screen progress overlay. Every load method shows it before queueing, and both the
     * success and error callbacks hide it again, so exactly one callback must run per request.
     */
    RelativeLayout pb;
    /**
     * back returns to MainActivity. Each *_count_* view shows the count string of the tile with
     * the same suffix and keeps its layout text until that panel's parser writes it.
     */
    TextView back,zomato_count_legal,zomato_count_it,zomato_count_rm,zomato_count_link,zomato_count_mapped,zomato_count_pos,
    swiggy_count_legal,swiggy_count_it,swiggy_count_rm,swiggy_count_link,swiggy_count_mapped,swiggy_count_pos,dunzo_count_legal,
            dunzo_count_it,dunzo_count_rm,dunzo_count_link,dunzo_count_mapped,dunzo_count_pos,amazon_count_legal,amazon_count_it,amazon_count_link,
            amazon_count_rm,amazon_count_mapped,amazon_count_pos;
    /**
     * Collapsible containers. linear_otherReport and linaerSales are toggled directly by a button;
     * the aggregator panels and linear_MerchantLiveStatus are made visible only by a parser, after
     * a reply arrives.
     */
    LinearLayout  linear_MerchantLiveStatus,linear_otherReport,linearZomato,linearswiggy,lineardunzo,linearamazon,linaerSales;
    /**
     * rlv_department, rlv_documentpending and rlv_merchantLive each get a vertical
     * LinearLayoutManager in init and a fresh adapter on every successful load.
     */
    RecyclerView rlv_department,rlv_documentpending,rlv_merchantLive,rlv_zomoto,rlv_swiggy,rlv_dunzo;
    EditText search;
    /**
     * One backing list per aggregator panel: input6 for setAggregator, input7 for
     * setAggregatorSwiggy, input8 for setAggregatorDunzo and input9 for setAggregatorAmozan. Each
     * is cleared by its click handler and again by its parser, so a reload never keeps rows from
     * an earlier reply.
     */
    List<KamPendingStatus> input6,input7,input8,input9;
    /**
     * Shared by the department list, the pending-document list and the merchant-live load.
     * Whichever of those ran last decides its contents. Both KamPendingStatusAdapter instances are
     * built over this one list object.
     */
    List<KamPendingStatus> input2;
    /**
     * Rows behind the merchant-live RecyclerView, rebuilt from scratch by setMerchantLive.
     */
    List<MerchantLiveStatus> input5;
    /**
     * A RecyclerView accepts a LayoutManager that is attached to no other RecyclerView, which is
     * why each list gets its own instance instead of sharing one.
     */
    private RecyclerView.LayoutManager layoutManager,layoutManager1,layoutManager2,layoutManager3,layoutManager4,layoutManager5;
    /**
     * mAdapter drives rlv_department and mAdapter4 drives rlv_documentpending. Both are replaced
     * rather than notified whenever their data reloads.
     */
    private KamPendingStatusAdapter mAdapter,mAdapter4;

    /**
     * Adapter for rlv_merchantLive over input5, replaced on each successful merchant-live load.
     */
    private MerchantLiveStatusPendingStatusNewAdapter mAdapter5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppCompat setup in super.onCreate has to run before setContentView, so the theme and
        // decor are ready when the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard_dashboard);
        // init must come before ClickListener, because the listeners are attached to the fields
        // that init fills. Swapping the two calls would call setOnClickListener on null fields.
        init();
        ClickListener();
    }
    /**
     * Binds every view by id, applies permissions to the sales buttons as they are bound, creates
     * the empty lists and attaches the layout managers. The lists are created here rather than
     * lazily, so they already exist before any click handler clears them.
     */
    public void init(){
        // The casts assume each id belongs to a view of that exact class in
        // activity_onboard_dashboard. A mismatch fails at this line with a ClassCastException, not
        // later.
        pb = (RelativeLayout) findViewById(R.id.progress_main);
        back = (TextView) findViewById(R.id.back);
        btn_pos = (Button) findViewById(R.id.btn_pos);
        btn_viewRevenue = (Button) findViewById(R.id.btn_viewRevenue);

        btn_kamwiseStatus = (Button) findViewById(R.id.btn_kamwiseStatus);
        btn_kitchnewiseStatus = (Button) findViewById(R.id.btn_kitchnewiseStatus);

        btn_bandHubWise = (Button) findViewById(R.id.btn_bandHubWise);
        btn_merchantLive = (Button) findViewById(R.id.btn_merchantLive);
        linear_MerchantLiveStatus = (LinearLayout) findViewById(R.id.linear_MerchantLiveStatus);

        btn_departmentwise=(Button)findViewById(R.id.btn_departmentwise);
        btn_otherReport=(Button)findViewById(R.id.btn_otherReport);
        linear_otherReport=(LinearLayout)findViewById(R.id.linear_otherReport);
        btn_zoomatoDocument=(Button)findViewById(R.id.btn_zoomatoDocument);
        btn_swiggyDocument=(Button)findViewById(R.id.btn_swiggyDocument);
        btn_dunzoDocument=(Button)findViewById(R.id.btn_dunzoDocument);
        // btn_documentpending and rlv_documentpending form a pair: the button toggles the list and
        // the list's contents come from setListdocuments.
        btn_documentpending=(Button)findViewById(R.id.btn_documentpending);
        rlv_department=(RecyclerView)findViewById(R.id.rlv_department);
        btn_aggregatorwiseReport=(Button)findViewById(R.id.btn_aggregatorwiseReport);
        btn_notInOperation=(Button)findViewById(R.id.btn_notInOperation);
        rlv_documentpending = (RecyclerView) findViewById(R.id.rlv_documentpending);

        btn_salesReport=(Button)findViewById(R.id.btn_salesReport);
        // linaerSales is the container that btn_salesReport opens and closes. The gated sales
        // buttons inside it are bound just below.
        linaerSales=(LinearLayout)findViewById(R.id.linaerSales);
        btn_sales=(Button)findViewById(R.id.btn_sales);
        // Each call rereads and reparses the stored permission JSON. For the buttons that open
        // SalesMainView, the key passed here is the same string that ClickListener later sends as
        // that button's frgmnt extra. For example, "dsr_report" both gates btn_dsr and is its
        // fragment name.
        setUserPermissions("sales",btn_sales);
        btn_summary=(Button)findViewById(R.id.btn_summary);
        setUserPermissions("summary",btn_summary);
        btn_billwise=(Button)findViewById(R.id.btn_billwise);
        setUserPermissions("billwise_report",btn_billwise);
        btn_dsr=(Button)findViewById(R.id.btn_dsr);
        setUserPermissions("dsr_report",btn_dsr);
        btn_merchant=(Button)findViewById(R.id.btn_merchant);
        setUserPermissions("merchantwiseorder_report",btn_merchant);
        btn_entity=(Button)findViewById(R.id.btn_entity);
        setUserPermissions("entitywise_report",btn_entity);
        // btn_brand gets no setUserPermissions call, so its visibility comes only from the layout,
        // unlike the buttons around it.
        btn_brand=(Button)findViewById(R.id.btn_brand);

        btn_topSales=(Button)findViewById(R.id.btn_topSales);
        setUserPermissions("top_sales",btn_topSales);
        btn_NeutralSales=(Button)findViewById(R.id.btn_NeutralSales);
        // The permission key here is neutral_sales_entry_report, while the button's handler opens
        // ActivityKitchensOfflineSales without any fragment extra.
        setUserPermissions("neutral_sales_entry_report",btn_NeutralSales);

        // Six tiles per aggregator panel, one for each fixed status name the parser looks for:
        // Legal, IT, RM, Link Sent, POS Mapped and POS Live.
        zomato_legal=(Button)findViewById(R.id.zomato_legal);
        zomato_it=(Button)findViewById(R.id.zomato_it);
        zomato_rm=(Button)findViewById(R.id.zomato_rm);
        zomato_link=(Button)findViewById(R.id.zomato_link);
        zomato_mapped=(Button)findViewById(R.id.zomato_mapped);
        zomato_pos=(Button)findViewById(R.id.zomato_pos);

        swiggy_legal=(Button)findViewById(R.id.swiggy_legal);
        swiggy_it=(Button)findViewById(R.id.swiggy_it);
        swiggy_rm=(Button)findViewById(R.id.swiggy_rm);
        swiggy_link=(Button)findViewById(R.id.swiggy_link);
        swiggy_mapped=(Button)findViewById(R.id.swiggy_mapped);
        swiggy_pos=(Button)findViewById(R.id.swiggy_pos);

        dunzo_legal=(Button)findViewById(R.id.dunzo_legal);
        dunzo_it=(Button)findViewById(R.id.dunzo_it);
        dunzo_rm=(Button)findViewById(R.id.dunzo_rm);
        dunzo_link=(Button)findViewById(R.id.dunzo_link);
        dunzo_mapped=(Button)findViewById(R.id.dunzo_mapped);
        dunzo_pos=(Button)findViewById(R.id.dunzo_pos);

        // Count views paired one-to-one with the tiles above. The parser writes the server's count
        // string here without converting it to a number.
        zomato_count_legal=(TextView)findViewById(R.id.zomato_count_legal);
        zomato_count_it=(TextView)findViewById(R.id.zomato_count_it);
        zomato_count_rm=(TextView)findViewById(R.id.zomato_count_rm);
        zomato_count_link=(TextView)findViewById(R.id.zomato_count_link);
        zomato_count_mapped=(TextView)findViewById(R.id.zomato_count_mapped);
        zomato_count_pos=(TextView)findViewById(R.id.zomato_count_pos);

        swiggy_count_legal=(TextView)findViewById(R.id.swiggy_count_legal);
        swiggy_count_it=(TextView)findViewById(R.id.swiggy_count_it);
        swiggy_count_rm=(TextView)findViewById(R.id.swiggy_count_rm);
        swiggy_count_link=(TextView)findViewById(R.id.swiggy_count_link);
        swiggy_count_mapped=(TextView)findViewById(R.id.swiggy_count_mapped);
        swiggy_count_pos=(TextView)findViewById(R.id.swiggy_count_pos);

        dunzo_count_legal=(TextView)findViewById(R.id.dunzo_count_legal);
        dunzo_count_it=(TextView)findViewById(R.id.dunzo_count_it);
        dunzo_count_rm=(TextView)findViewById(R.id.dunzo_count_rm);
        dunzo_count_link=(TextView)findViewById(R.id.dunzo_count_link);
        dunzo_count_mapped=(TextView)findViewById(R.id.dunzo_count_mapped);
        dunzo_count_pos=(TextView)findViewById(R.id.dunzo_count_pos);


        // Panels start hidden by the layout. Each one's click handler checks for GONE before it
        // starts a load.
        linearswiggy=(LinearLayout)findViewById(R.id.linearswiggy);
        linearZomato=(LinearLayout)findViewById(R.id.linearZomato);
        lineardunzo=(LinearLayout)findViewById(R.id.lineardunzo);
        // The search field doubles as a picker trigger and as storage: onActivityResult writes the
        // chosen brand id into its tag and the name into its text.
        search=(EditText)findViewById(R.id.search);

        btn_fullLive=(Button)findViewById(R.id.btn_fullLive);
        btn_onboardedBrands=(Button)findViewById(R.id.btn_onboardedBrands);
        btn_offonboardedBrands=(Button)findViewById(R.id.btn_offonboardedBrands);
        btn_dailyMtdReport=(Button)findViewById(R.id.btn_dailyMtdReport);
        // Created empty so that the click handlers' clear() calls are safe even before any data
        // has loaded.
        input2 = new ArrayList<KamPendingStatus>();
        input6=new ArrayList<KamPendingStatus>();
        input7=new ArrayList<KamPendingStatus>();
        input8=new ArrayList<KamPendingStatus>();
        input9=new ArrayList<KamPendingStatus>();


        // Vertical managers are built with the application context; only the horizontal one below
        // uses the activity.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rlv_department.setLayoutManager(layoutManager);

        layoutManager1 = new LinearLayoutManager(OnboardDashboardActivity.this, LinearLayoutManager.HORIZONTAL, false);


        layoutManager4 = new LinearLayoutManager(getApplicationContext());
        rlv_documentpending.setLayoutManager(layoutManager4);


        // rlv_merchantLive is bound here rather than with the other lists. It still gets its
        // layout manager before any click can trigger setMerchantLive.
        rlv_merchantLive=(RecyclerView)findViewById(R.id.rlv_merchantLive);
        input5 = new ArrayList<MerchantLiveStatus>();
        layoutManager5 = new LinearLayoutManager(getApplicationContext());
        rlv_merchantLive.setLayoutManager(layoutManager5);


        btn_poswiseliveReport=(Button)findViewById(R.id.btn_poswiseliveReport);
        btn_allOutletslagTime=(Button)findViewById(R.id.btn_allOutletslagTime);
        btn_Ordercount=(Button)findViewById(R.id.btn_Ordercount);
        btn_zomatoVSwiggy=(Button)findViewById(R.id.btn_zomatoVSwiggy);
        // The fourth aggregator panel is bound here, late in init, together with its toggle button
        // and container.
        btn_amazonDocument=(Button)findViewById(R.id.btn_amazonDocument);
        linearamazon=(LinearLayout)findViewById(R.id.linearamazon);

        amazon_legal=(Button)findViewById(R.id.amazon_legal);
        amazon_it=(Button)findViewById(R.id.amazon_it);
        amazon_rm=(Button)findViewById(R.id.amazon_rm);
        amazon_link=(Button)findViewById(R.id.amazon_link);
        amazon_mapped=(Button)findViewById(R.id.amazon_mapped);
        amazon_pos=(Button)findViewById(R.id.amazon_pos);

        amazon_count_legal=(TextView)findViewById(R.id.amazon_count_legal);
        amazon_count_it=(TextView)findViewById(R.id.amazon_count_it);
        amazon_count_rm=(TextView)findViewById(R.id.amazon_count_rm);
        amazon_count_link=(TextView)findViewById(R.id.amazon_count_link);
        amazon_count_mapped=(TextView)findViewById(R.id.amazon_count_mapped);
        amazon_count_pos=(TextView)findViewById(R.id.amazon_count_pos);
        // btn_discount is bound last; its handler opens SalesMainView with its own fragment name,
        // but it has no permission check.
        btn_discount=(Button)findViewById(R.id.btn_discount);
    }

    /**
     * Attaches a handler to every button, the search box and the back view. The handlers fall into
     * three kinds: toggles that flip a container between GONE and VISIBLE, toggles that fetch data
     * before showing a panel, and navigations that start another activity, some with extras.
     */
    public void ClickListener(){
        btn_otherReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as hidden. A container that is INVISIBLE is treated as shown
                // and gets hidden on the tap.
                if(linear_otherReport.getVisibility()==View.GONE){
                    linear_otherReport.setVisibility(View.VISIBLE);
                }else{
                    linear_otherReport.setVisibility(View.GONE);
                }

            }
        });

        btn_merchantLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is hidden, this handler does not show it. setMerchantLive does
                // that after the reply is parsed, so a failed request leaves the panel hidden and
                // the next tap retries. When the panel is shown, a tap only hides it, and input5
                // keeps its rows until the next load.
                if(linear_MerchantLiveStatus.getVisibility()==View.GONE){
                    // input2 is the shared list, so this clear also empties the list object held
                    // by any department or document adapter.
                    input2.clear();
                    loadMerchantLive();
                }else{
                    linear_MerchantLiveStatus.setVisibility(View.GONE);
                }

            }
        });

        btn_departmentwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden list triggers a fresh fetch each time, and a shown list just collapses.
                // The "department" type string is stored on every parsed row.
                if(rlv_department.getVisibility()==View.GONE){
                    input2.clear();
                    loadDepatmentwise("department");
                }else{
                    rlv_department.setVisibility(View.GONE);
                }

            }
        });
        btn_documentpending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the department list. Rows are tagged "documentPending"
                // and the reply is parsed by setListdocuments.
                if(rlv_documentpending.getVisibility()==View.GONE){
                    input2.clear();
                    loadDocumentdetils("documentPending");
                }else{
                    rlv_documentpending.setVisibility(View.GONE);
                }

            }
        });

        btn_zoomatoDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each aggregator toggle clears its own list and passes a lowercase type string;
                // loadAggregatordetils uses that string to choose the parser. The panel becomes
                // visible in the parser, not here.
                if(linearZomato.getVisibility()==View.GONE){
                    input6.clear();
                    loadAggregatordetils("zomato");
                }else{
                    linearZomato.setVisibility(View.GONE);
                }

            }
        });
        btn_swiggyDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second aggregator toggle: list input7 and panel linearswiggy, with the type
                // string that selects setAggregatorSwiggy.
                if(linearswiggy.getVisibility()==View.GONE){
                    input7.clear();
                    loadAggregatordetils("swiggy");
                }else{
                    linearswiggy.setVisibility(View.GONE);
                }

            }
        });

        btn_dunzoDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third aggregator toggle: list input8 and panel lineardunzo. Its type string
                // matches none of the first three branches, so the load falls through to
                // setAggregatorDunzo.
                if(lineardunzo.getVisibility()==View.GONE){
                    input8.clear();
                    loadAggregatordetils("dunzo");
                }else{
                    lineardunzo.setVisibility(View.GONE);
                }

            }
        });
        btn_amazonDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fourth aggregator toggle: list input9 and panel linearamazon, with the type
                // string that selects setAggregatorAmozan.
                if(linearamazon.getVisibility()==View.GONE){
                    input9.clear();
                    loadAggregatordetils("amazon");
                }else{
                    linearamazon.setVisibility(View.GONE);
                }

            }
        });
        // Plain navigations follow. Each starts the named activity with no extras and leaves this
        // screen on the back stack underneath it.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, PoswiseStatusReportActivity.class);
                startActivity(intent);

            }
        });

        btn_viewRevenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, ViewRevenueAShareReportctivity.class);
                startActivity(intent);

            }
        });

        btn_kamwiseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, KAMwiseStatusReportActivity.class);
                startActivity(intent);

            }
        });

        btn_kitchnewiseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, kitchnewiseStatusReportActivity.class);
                startActivity(intent);

            }
        });

        btn_bandHubWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, BrandHubwisePresenceActivity.class);
                startActivity(intent);

            }
        });

        btn_onboardedBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, OnboardedBrandsActivity.class);
                startActivity(intent);

            }
        });
        btn_offonboardedBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, OFFOnboardedBrandsActivity.class);
                startActivity(intent);

            }
        });

        btn_poswiseliveReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, PoswiseLiveReportActivity.class);
                startActivity(intent);

            }
        });

        btn_dailyMtdReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnboardDashboardActivity.this, DailyAndMTDOrdersReportsActivity.class);
                startActivity(intent);

            }
        });

        // Opens MainActivity and then finishes this activity, so this screen is removed from the
        // stack rather than left under the new MainActivity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, MainActivity.class);
                startActivity(main);
                finish();
            }
        });
        // Opens the not-in-operation brand report, with no extras and without finishing this
        // screen.
        btn_notInOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, NotInOperationBrandStatusReportActivity.class);
                startActivity(main);
            }
        });


        // Tile handlers pass the tile's tag as the "url" extra and its text as "name". Only the
        // aggregator parser sets the tag, from the item's url field, so the data sent depends on
        // the panel having loaded.
        zomato_legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_legal.getTag().toString());
                main.putExtra("name",zomato_legal.getText().toString());
                startActivity(main);
            }
        });

        // Same pattern for the IT tile. Every tile in this group opens
        // AggregatorDocPendingStatutActivity; only the extras differ.
        zomato_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_it.getTag().toString());
                main.putExtra("name",zomato_it.getText().toString());
                startActivity(main);
            }
        });
        zomato_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_rm.getTag().toString());
                main.putExtra("name",zomato_rm.getText().toString());
                startActivity(main);
            }
        });

        zomato_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_link.getTag().toString());
                main.putExtra("name",zomato_link.getText().toString());
                startActivity(main);
            }
        });
        zomato_mapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_mapped.getTag().toString());
                main.putExtra("name",zomato_mapped.getText().toString());
                startActivity(main);
            }
        });

        zomato_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",zomato_pos.getTag().toString());
                main.putExtra("name",zomato_pos.getText().toString());
                startActivity(main);
            }
        });
        // Tiles of the second panel, filled by setAggregatorSwiggy, use the same tag-and-text
        // handoff.
        swiggy_legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_legal.getTag().toString());
                main.putExtra("name",swiggy_legal.getText().toString());
                startActivity(main);
            }
        });

        swiggy_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_it.getTag().toString());
                main.putExtra("name",swiggy_it.getText().toString());
                startActivity(main);
            }
        });
        swiggy_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_rm.getTag().toString());
                main.putExtra("name",swiggy_rm.getText().toString());
                startActivity(main);
            }
        });

        swiggy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_link.getTag().toString());
                main.putExtra("name",swiggy_link.getText().toString());
                startActivity(main);
            }
        });

        swiggy_mapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_mapped.getTag().toString());
                main.putExtra("name",swiggy_mapped.getText().toString());
                startActivity(main);
            }
        });
        swiggy_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",swiggy_pos.getTag().toString());
                main.putExtra("name",swiggy_pos.getText().toString());
                startActivity(main);
            }
        });
        // Tiles of the third panel, filled by setAggregatorDunzo. Its POS Live tile is wired
        // further down, after the fourth panel's tiles.
        dunzo_legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_legal.getTag().toString());
                main.putExtra("name",dunzo_legal.getText().toString());
                startActivity(main);
            }
        });

        dunzo_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_it.getTag().toString());
                main.putExtra("name",dunzo_it.getText().toString());
                startActivity(main);
            }
        });

        dunzo_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_rm.getTag().toString());
                main.putExtra("name",dunzo_rm.getText().toString());
                startActivity(main);
            }
        });

        dunzo_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_link.getTag().toString());
                main.putExtra("name",dunzo_link.getText().toString());
                startActivity(main);
            }
        });
        dunzo_mapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_mapped.getTag().toString());
                main.putExtra("name",dunzo_mapped.getText().toString());
                startActivity(main);
            }
        });

        // Tiles of the fourth panel, filled by setAggregatorAmozan, use the same tag-and-text
        // handoff.
        amazon_legal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_legal.getTag().toString());
                main.putExtra("name",amazon_legal.getText().toString());
                startActivity(main);
            }
        });
        amazon_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_it.getTag().toString());
                main.putExtra("name",amazon_it.getText().toString());
                startActivity(main);
            }
        });
        amazon_rm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_rm.getTag().toString());
                main.putExtra("name",amazon_rm.getText().toString());
                startActivity(main);
            }
        });
        amazon_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_link.getTag().toString());
                main.putExtra("name",amazon_link.getText().toString());
                startActivity(main);
            }
        });
        amazon_mapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_mapped.getTag().toString());
                main.putExtra("name",amazon_mapped.getText().toString());
                startActivity(main);
            }
        });
        amazon_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",amazon_pos.getTag().toString());
                main.putExtra("name",amazon_pos.getText().toString());
                startActivity(main);
            }
        });
        // Last tile of the third panel, wired out of order. It behaves like its siblings.
        dunzo_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorDocPendingStatutActivity.class);
                main.putExtra("url",dunzo_pos.getTag().toString());
                main.putExtra("name",dunzo_pos.getText().toString());
                startActivity(main);
            }
        });
        // A tap on the search box fetches the brand list and opens the picker. The selected brand
        // comes back through onActivityResult, which also starts the merchant search report.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateBrand();
            }
        });
        btn_salesReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local toggle that needs no network call. The buttons inside were already shown
                // or hidden by setUserPermissions, so opening the container shows only the
                // permitted ones.
                if(linaerSales.getVisibility()==View.GONE){
                    linaerSales.setVisibility(View.VISIBLE);
                }else{
                    linaerSales.setVisibility(View.GONE);
                }
            }
        });
        // Each of these handlers opens SalesMainView, and the frgmnt string is the only thing that
        // differs between them.
        btn_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","sales");
                startActivity(main);
            }
        });
        btn_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","summary");
                startActivity(main);
            }
        });
        btn_billwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","billwise_report");
                startActivity(main);
            }
        });
        btn_dsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","dsr_report");
                startActivity(main);
            }
        });
        btn_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","merchantwiseorder_report");
                startActivity(main);
            }
        });
        btn_entity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","entitywise_report");
                startActivity(main);
            }
        });
        btn_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                // btn_brand sends "brandwise_report" even though init never checks a permission
                // for it.
                main.putExtra("frgmnt","brandwise_report");
                startActivity(main);
            }
        });
        btn_topSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","top_sales");
                startActivity(main);
            }
        });
        // Opens a separate activity rather than SalesMainView, even though the button is
        // permission-gated like the sales buttons.
        btn_NeutralSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, ActivityKitchensOfflineSales.class);
                startActivity(main);
            }
        });
        btn_zomatoVSwiggy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, ZomatoVsSwiggyActivity.class);

                startActivity(main);
            }
        });

        btn_fullLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, FullLiveReportActivity.class);

                startActivity(main);
            }
        });

        // btn_allOutletslagTime and btn_Ordercount both start FullLiveReportActivity with no
        // extras, the same target as btn_fullLive, so all three open the same screen.
        btn_allOutletslagTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, FullLiveReportActivity.class);

                startActivity(main);
            }
        });

        btn_Ordercount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, FullLiveReportActivity.class);
                startActivity(main);
            }
        });

        // Opens the aggregator-wise status report with no extras.
        btn_aggregatorwiseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, AggregatorwiseStatusReportActivity.class);
                startActivity(main);
            }
        });

        // Discount report, routed through SalesMainView with its own fragment name.
        btn_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent main = new Intent(OnboardDashboardActivity.this, SalesMainView.class);
                main.putExtra("frgmnt","discount_report");
                startActivity(main);
            }
        });


    }
    /**
     * Fetches department counts with a GET and hands the body, together with the type label, to
     * setdepartment. On error only a toast appears, rlv_department stays GONE, and the next tap on
     * the button fetches again.
     */
    private void loadDepatmentwise(final String type) {
        // The overlay goes up before the request is queued. Both callbacks below take it down.
        pb.setVisibility(View.VISIBLE);
        String url= "https://203.0.113.10/merchant_onboard/Mobile_Api/department_details";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The raw body is logged in full before parsing, under the same tag the
                        // other load methods use.
                        Log.i("tedfgfvffffgswe", s);
                        pb.setVisibility(View.GONE);
                        // The overlay is hidden before parsing starts, so a slow parse runs with
                        // no progress indicator.
                        setdepartment(s,type);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        // The failure toast uses the application context, so it can still show if
                        // the activity is finishing.
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley reads getParams only to build a body for methods such as POST, so on this GET
            // the empty map adds nothing.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // The first argument is Volley's initial timeout in milliseconds, 500000 ms or 500 seconds
        // per attempt. DEFAULT_MAX_RETRIES extra attempts follow, and the backoff multiplier makes
        // each retry's timeout longer than the previous one.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes onto the app-wide queue from VolleySingleton, so it outlives this
        // activity if the screen closes mid-request.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Parses a JSON array of department rows into input2, then shows them in rlv_department with a
     * new adapter. Each row needs user_id, dept_name and count. A missing key throws
     * JSONException, which is caught after the loop, so rows parsed before the bad one are kept
     * and still shown.
     */
    private void setdepartment(String result, String type) {
        // Cleared again here, not only in the click handler, because another load may have
        // refilled input2 while this request was pending.
        input2.clear();
        String id,name,count,label,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                id=jsonObject.getString("user_id");
                // Department rows never carry a color; the field stays empty for the adapter.
                color="";
                name=jsonObject.getString("dept_name");
                count=jsonObject.getString("count");
               // Example: dept_name "finance" fails the case-insensitive MD test, matches FINANCE,
               // and gets the label "Finance". A dept_name of "HR" gets the empty label.
               if(jsonObject.getString("dept_name").equalsIgnoreCase("MD")){
                   label="MD";
               }else  if(jsonObject.getString("dept_name").equalsIgnoreCase("FINANCE")){
                   label="Finance";
               }else{
                   label="";
               }

                // Constructor order is id, name, count, color, label, type. Here the id slot holds
                // user_id.
                input2.add(new KamPendingStatus(id,name,count,color,label,type));

            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is shown even when parsing failed or the array was empty, in which case the
        // adapter renders zero rows.
        rlv_department.setVisibility(View.VISIBLE);
        // A new adapter over input2 replaces the old one; nothing calls notifyDataSetChanged.
        mAdapter = new KamPendingStatusAdapter(input2, this);
        rlv_department.setAdapter(mAdapter);
    }

    /**
     * Same request shape as loadDepatmentwise, with a different endpoint path and setListdocuments
     * as the parser.
     */
    private void loadDocumentdetils(final String type) {
        pb.setVisibility(View.VISIBLE);
        // A full URL is written inline in each load method. Changing the host means editing every
        // one of them.
        String url= "https://203.0.113.10/merchant_onboard/Mobile_Api/document_details";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("tedfgfvffffgswe", s);
                        pb.setVisibility(View.GONE);
                        setListdocuments(s,type);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        // Same long timeout and default retry count as the other load methods.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Parses pending-document rows into input2 and shows them in rlv_documentpending. Each row
     * must have url, document_name, count and required. A missing key ends the loop at that row,
     * and the earlier rows remain.
     */
    private void setListdocuments(String result, String type) {
        input2.clear();
        String id,name,count,label,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // For documents the id slot holds the row's url, not a numeric id.
                id=jsonObject.getString("url");
                color="";
                name=jsonObject.getString("document_name");
                count=jsonObject.getString("count");
                // The label slot carries the server's required value as a string, with no
                // conversion to a boolean.
                label=jsonObject.getString("required");
                input2.add(new KamPendingStatus(id,name,count,color,label,type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Made visible regardless of parse success, exactly like the department list.
        rlv_documentpending.setVisibility(View.VISIBLE);
        // The adapter is built over the same input2 list object that mAdapter uses.
        mAdapter4 = new KamPendingStatusAdapter(input2, this);
        rlv_documentpending.setAdapter(mAdapter4);
    }
    /**
     * All four aggregator panels use this one endpoint, and type decides which parser reads the
     * reply. Matching is case-insensitive, and any type other than the first three falls through
     * to setAggregatorDunzo.
     */
    private void loadAggregatordetils(final String type) {
        pb.setVisibility(View.VISIBLE);
        String url= "https://203.0.113.10/merchant_onboard/Mobile_Api/aggregator_details";
        // Logs the endpoint before queueing the request, which the other load methods do not do.
        Log.i("dffghh", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("tedfgfvffffgswe", s);
                        pb.setVisibility(View.GONE);
                        // The whole reply goes to every parser. Each parser then picks its own
                        // element of the top-level array.
                        if(type.equalsIgnoreCase("zomato")){
                            setAggregator(s,type);
                        }else if (type.equalsIgnoreCase("swiggy")){
                            setAggregatorSwiggy(s,type);
                        }else if(type.equalsIgnoreCase("amazon")){
                            setAggregatorAmozan(s,type);
                        }
                        else {
                            // The else branch catches every remaining type. Only the third
                            // aggregator toggle reaches it from this screen.
                            setAggregatorDunzo(s,type);
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Same long-timeout retry policy as the department and document loads.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Fills the first aggregator panel. It clears input6, shows the panel, reads element 0 of the
     * reply into input6, then walks input6 to update the six tiles and their counts by name.
     * Because the panel is shown before parsing, a malformed reply still opens it with whatever
     * the tiles held before.
     */
    private void setAggregator(String result, String type) {
        input6.clear();
        List<String> labels;
        linearZomato.setVisibility(View.VISIBLE);
        String id,name,count,label,url,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            // The parsers read fixed positions of the top-level array: index 0 here, 1 in
            // setAggregatorAmozan, 2 in setAggregatorSwiggy and 3 in setAggregatorDunzo, each
            // followed by a section key. A shorter array or an absent key jumps straight to the
            // catch.
            JSONObject jsonObjectscope = jsonArray.getJSONObject(0);
            // The section key is matched exactly, including case and spaces.
            JSONArray jsonArrayLabels = jsonObjectscope.getJSONArray("Zomato Document Status");
            labels = new ArrayList<String>();
            // Every JSON read happens in this first loop. If one item lacks url, name, count or
            // color, the loop stops there and no tile changes.
            for (int j = 0; j < jsonArrayLabels.length(); j++) {
                JSONObject jsonObjectlabels = jsonArrayLabels.getJSONObject(j);
                id = jsonObjectlabels.getString("url");
                url = "";
                name = jsonObjectlabels.getString("name");
                count = jsonObjectlabels.getString("count");
                color = jsonObjectlabels.getString("color");
                // The url goes into the id slot that the tiles later use as their tag. The label
                // is empty and the type is fixed.
                input6.add(new KamPendingStatus(id, name, count, color, "", "zomato"));
            }
            // The second pass compares each item's name, ignoring case, with six fixed names and
            // updates the matching tile. Names outside the six are ignored. If a name appears
            // twice, the later item wins because it writes last.
            for (int k = 0; k < input6.size(); k++) {
                if(input6.get(k).getName().equalsIgnoreCase("Legal")){
                    zomato_legal.setText(input6.get(k).getName());
                    // The tag is what the tile's click handler sends as the "url" extra, so this
                    // line is what makes the tile usable.
                    zomato_legal.setTag(input6.get(k).getId());
                    zomato_count_legal.setText(input6.get(k).getCount());
                    // A non-empty color becomes the tile background. An empty color leaves the
                    // existing background as it was, since Color.parseColor is not called for it.
                    if(!input6.get(k).getColor().equalsIgnoreCase("")){
                        zomato_legal.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                        zomato_legal.setTextColor(Color.parseColor("#000000"));
                    }
                    // This test overrides the text color set just above. Only the color #ffff00,
                    // in any letter case, keeps black text; every other value ends with white
                    // text. Example: color "#FF0000" sets that background, turns the text black,
                    // then white.
                    if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        zomato_legal.setTextColor(Color.parseColor("#000000"));
                    }else{
                        zomato_legal.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                    // The IT block follows the same steps as Legal: text, tag, count, then
                    // background and text color.
                    if(input6.get(k).getName().equalsIgnoreCase("IT")){
                        zomato_it.setText(input6.get(k).getName());
                        zomato_it.setTag(input6.get(k).getId());
                        zomato_count_it.setText(input6.get(k).getCount());
                        if(!input6.get(k).getColor().equalsIgnoreCase("")){
                            zomato_it.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                            zomato_it.setTextColor(Color.parseColor("#000000"));
                        }
                        if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                            zomato_it.setTextColor(Color.parseColor("#000000"));
                        }else{
                            zomato_it.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                }
                if(input6.get(k).getName().equalsIgnoreCase("RM")){
                    zomato_rm.setText(input6.get(k).getName());
                    zomato_rm.setTag(input6.get(k).getId());
                    zomato_count_rm.setText(input6.get(k).getCount());
                    if(!input6.get(k).getColor().equalsIgnoreCase("")){
                        zomato_rm.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                        zomato_rm.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        zomato_rm.setTextColor(Color.parseColor("#000000"));
                    }else{
                        zomato_rm.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                // The match needs the full two-word name with its single space; a server name with
                // extra spaces would leave the tile untouched.
                if(input6.get(k).getName().equalsIgnoreCase("Link Sent")){
                    zomato_link.setText(input6.get(k).getName());
                    zomato_link.setTag(input6.get(k).getId());
                    zomato_count_link.setText(input6.get(k).getCount());
                    if(!input6.get(k).getColor().equalsIgnoreCase("")){
                        zomato_link.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                        zomato_link.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        zomato_link.setTextColor(Color.parseColor("#000000"));
                    }else{
                        zomato_link.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input6.get(k).getName().equalsIgnoreCase("POS Mapped")){
                    zomato_mapped.setText(input6.get(k).getName());
                    zomato_mapped.setTag(input6.get(k).getId());
                    zomato_count_mapped.setText(input6.get(k).getCount());
                    if(!input6.get(k).getColor().equalsIgnoreCase("")){
                        zomato_mapped.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                        zomato_mapped.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        zomato_mapped.setTextColor(Color.parseColor("#000000"));
                    }else{
                        zomato_mapped.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                // POS Live is the last name checked. An item whose name matches none of the six
                // passes through the loop with no effect.
                if(input6.get(k).getName().equalsIgnoreCase("POS Live")){
                    zomato_pos.setText(input6.get(k).getName());
                    zomato_pos.setTag(input6.get(k).getId());
                    zomato_count_pos.setText(input6.get(k).getCount());
                    if(!input6.get(k).getColor().equalsIgnoreCase("")){
                        zomato_pos.setBackgroundColor(Color.parseColor(input6.get(k).getColor()));
                        zomato_pos.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input6.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        zomato_pos.setTextColor(Color.parseColor("#000000"));
                    }else{
                        zomato_pos.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }

            }


        }
        catch (JSONException e) {
            // No tile has changed at this point, because the tile loop makes no JSON calls. input6
            // may still hold the items read before the failure.
            Log.i("ffggggs",e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setAggregator, but it reads element 2 of the reply and its own section key,
     * and it writes input7 and the swiggy_* tiles.
     */
    private void setAggregatorSwiggy(String result, String type) {
        input7.clear();
        linearswiggy.setVisibility(View.VISIBLE);
        String id,name,count,label,url,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Index 2 is fixed. Reordering the server array would make this parser read another
            // section, or fail on the key lookup.
            JSONObject jsonObjectscope = jsonArray.getJSONObject(2);
            JSONArray jsonArrayLabels = jsonObjectscope.getJSONArray("Swiggy Document Status");
            for (int j = 0; j < jsonArrayLabels.length(); j++) {
                JSONObject jsonObjectlabels = jsonArrayLabels.getJSONObject(j);
                id = jsonObjectlabels.getString("url");
                url = "";
                name = jsonObjectlabels.getString("name");
                count = jsonObjectlabels.getString("count");
                color = jsonObjectlabels.getString("color");
                // Items are tagged with this panel's type string; the tiles read only id, name,
                // count and color from them.
                input7.add(new KamPendingStatus(id, name, count, color, "", "swiggy"));
            }
            for (int k = 0; k < input7.size(); k++) {
                // The tile update mirrors the first panel: match by name, set text, tag and count,
                // then the background and the #ffff00 text-color rule.
                if(input7.get(k).getName().equalsIgnoreCase("Legal")){
                    swiggy_legal.setText(input7.get(k).getName());
                    swiggy_legal.setTag(input7.get(k).getId());
                    swiggy_count_legal.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_legal.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_legal.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_legal.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_legal.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input7.get(k).getName().equalsIgnoreCase("IT")){
                    swiggy_it.setText(input7.get(k).getName());
                    swiggy_it.setTag(input7.get(k).getId());
                    swiggy_count_it.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_it.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_it.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_it.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_it.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input7.get(k).getName().equalsIgnoreCase("RM")){
                    swiggy_rm.setText(input7.get(k).getName());
                    swiggy_rm.setTag(input7.get(k).getId());
                    swiggy_count_rm.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_rm.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_rm.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_rm.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_rm.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input7.get(k).getName().equalsIgnoreCase("Link Sent")){
                    swiggy_link.setText(input7.get(k).getName());
                    swiggy_link.setTag(input7.get(k).getId());
                    swiggy_count_link.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_link.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_link.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_link.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_link.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input7.get(k).getName().equalsIgnoreCase("POS Mapped")){
                    swiggy_mapped.setText(input7.get(k).getName());
                    swiggy_mapped.setTag(input7.get(k).getId());
                    swiggy_count_mapped.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_mapped.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_mapped.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_mapped.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_mapped.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input7.get(k).getName().equalsIgnoreCase("POS Live")){
                    swiggy_pos.setText(input7.get(k).getName());
                    swiggy_pos.setTag(input7.get(k).getId());
                    swiggy_count_pos.setText(input7.get(k).getCount());
                    if(!input7.get(k).getColor().equalsIgnoreCase("")){
                        swiggy_pos.setBackgroundColor(Color.parseColor(input7.get(k).getColor()));
                        swiggy_pos.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input7.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        swiggy_pos.setTextColor(Color.parseColor("#000000"));
                    }else{
                        swiggy_pos.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }

            }


        }
        catch (JSONException e) {
            // Every JSON read happens before the tile loop, so a failure leaves all swiggy_* tiles
            // as they were.
            Log.i("ffggggs",e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Same steps as setAggregator for the third panel. It reads element 3 of the reply and writes
     * input8 and the dunzo_* tiles.
     */
    private void setAggregatorDunzo(String result, String type) {
        input8.clear();
        lineardunzo.setVisibility(View.VISIBLE);
        String id,name,count,label,url,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Index 3 is the highest position any parser reads, so this panel needs a reply array
            // of at least four elements.
            JSONObject jsonObjectscope = jsonArray.getJSONObject(3);
            JSONArray jsonArrayLabels = jsonObjectscope.getJSONArray("Dunzo Document Status");
            for (int j = 0; j < jsonArrayLabels.length(); j++) {
                JSONObject jsonObjectlabels = jsonArrayLabels.getJSONObject(j);
                id = jsonObjectlabels.getString("url");
                url = "";
                name = jsonObjectlabels.getString("name");
                count = jsonObjectlabels.getString("count");
                color = jsonObjectlabels.getString("color");
                input8.add(new KamPendingStatus(id, name, count, color, "", "dunzo"));
            }
            for (int k = 0; k < input8.size(); k++) {
                // Name matching and coloring are identical to the other panels; the only
                // difference is which views are written.
                if(input8.get(k).getName().equalsIgnoreCase("Legal")){
                    dunzo_legal.setText(input8.get(k).getName());
                    dunzo_legal.setTag(input8.get(k).getId());
                    dunzo_count_legal.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_legal.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_legal.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_legal.setTextColor(Color.parseColor("#000000"));
                    }else{
                        dunzo_legal.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input8.get(k).getName().equalsIgnoreCase("IT")){
                    dunzo_it.setText(input8.get(k).getName());
                    dunzo_it.setTag(input8.get(k).getId());
                    dunzo_count_it.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_it.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_it.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_it.setTextColor(Color.parseColor("#000000"));
                    }else{

                        dunzo_it.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input8.get(k).getName().equalsIgnoreCase("RM")){
                    dunzo_rm.setText(input8.get(k).getName());
                    dunzo_rm.setTag(input8.get(k).getId());
                    dunzo_count_rm.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_rm.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_rm.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_rm.setTextColor(Color.parseColor("#000000"));
                    }else{
                        dunzo_rm.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input8.get(k).getName().equalsIgnoreCase("Link Sent")){
                    dunzo_link.setText(input8.get(k).getName());
                    dunzo_link.setTag(input8.get(k).getId());
                    dunzo_count_link.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_link.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_link.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_link.setTextColor(Color.parseColor("#000000"));
                    }else{
                        dunzo_link.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input8.get(k).getName().equalsIgnoreCase("POS Mapped")){
                    dunzo_mapped.setText(input8.get(k).getName());
                    dunzo_mapped.setTag(input8.get(k).getId());
                    dunzo_count_mapped.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_mapped.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_mapped.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_mapped.setTextColor(Color.parseColor("#000000"));
                    }else{
                        dunzo_mapped.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input8.get(k).getName().equalsIgnoreCase("POS Live")){
                    dunzo_pos.setText(input8.get(k).getName());
                    dunzo_pos.setTag(input8.get(k).getId());
                    dunzo_count_pos.setText(input8.get(k).getCount());
                    if(!input8.get(k).getColor().equalsIgnoreCase("")){
                        dunzo_pos.setBackgroundColor(Color.parseColor(input8.get(k).getColor()));
                        dunzo_pos.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input8.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        dunzo_pos.setTextColor(Color.parseColor("#000000"));
                    }else{
                        dunzo_pos.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }

            }


        }
        catch (JSONException e) {
            // JSONException is the only exception caught here; the handling matches the other
            // aggregator parsers.
            Log.i("ffggggs",e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Fills the fourth panel from element 1 of the reply and its own section key, writing input9
     * and the amazon_* tiles.
     */
    private void setAggregatorAmozan(String result, String type) {
        input9.clear();
        linearamazon.setVisibility(View.VISIBLE);
        String id,name,count,label,url,color;
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Index 1 sits between the first and second panels' positions, so the array order
            // differs from the order of the panels.
            JSONObject jsonObjectscope = jsonArray.getJSONObject(1);
            JSONArray jsonArrayLabels = jsonObjectscope.getJSONArray("Amazon Document Status");
            for (int j = 0; j < jsonArrayLabels.length(); j++) {
                JSONObject jsonObjectlabels = jsonArrayLabels.getJSONObject(j);
                id = jsonObjectlabels.getString("url");
                url = "";
                name = jsonObjectlabels.getString("name");
                count = jsonObjectlabels.getString("count");
                color = jsonObjectlabels.getString("color");
                input9.add(new KamPendingStatus(id, name, count, color, "", "dunzo"));
            }
            for (int k = 0; k < input9.size(); k++) {
                // The tile update follows the same name match and color rules as the other panels.
                if(input9.get(k).getName().equalsIgnoreCase("Legal")){
                    amazon_legal.setText(input9.get(k).getName());
                    amazon_legal.setTag(input9.get(k).getId());
                    amazon_count_legal.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_legal.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_legal.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_legal.setTextColor(Color.parseColor("#000000"));
                    }else{
                        amazon_legal.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input9.get(k).getName().equalsIgnoreCase("IT")){
                    amazon_it.setText(input9.get(k).getName());
                    amazon_it.setTag(input9.get(k).getId());
                    amazon_count_it.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_it.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_it.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_it.setTextColor(Color.parseColor("#000000"));
                    }else{

                        amazon_it.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input9.get(k).getName().equalsIgnoreCase("RM")){
                    amazon_rm.setText(input9.get(k).getName());
                    amazon_rm.setTag(input9.get(k).getId());
                    amazon_count_rm.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_rm.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_rm.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_rm.setTextColor(Color.parseColor("#000000"));
                    }else{
                        amazon_rm.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input9.get(k).getName().equalsIgnoreCase("Link Sent")){
                    amazon_link.setText(input9.get(k).getName());
                    amazon_link.setTag(input9.get(k).getId());
                    amazon_count_link.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_link.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_link.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_link.setTextColor(Color.parseColor("#000000"));
                    }else{
                        amazon_link.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input9.get(k).getName().equalsIgnoreCase("POS Mapped")){
                    amazon_mapped.setText(input9.get(k).getName());
                    amazon_mapped.setTag(input9.get(k).getId());
                    amazon_count_mapped.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_mapped.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_mapped.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_mapped.setTextColor(Color.parseColor("#000000"));
                    }else{
                        amazon_mapped.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }
                if(input9.get(k).getName().equalsIgnoreCase("POS Live")){
                    amazon_pos.setText(input9.get(k).getName());
                    amazon_pos.setTag(input9.get(k).getId());
                    amazon_count_pos.setText(input9.get(k).getCount());
                    if(!input9.get(k).getColor().equalsIgnoreCase("")){
                        amazon_pos.setBackgroundColor(Color.parseColor(input9.get(k).getColor()));
                        amazon_pos.setTextColor(Color.parseColor("#000000"));
                    }
                    if(input9.get(k).getColor().equalsIgnoreCase("#ffff00")){
                        amazon_pos.setTextColor(Color.parseColor("#000000"));
                    }else{
                        amazon_pos.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                }

            }


        }
        catch (JSONException e) {
            // Logged and swallowed, so the panel stays visible with its previous tile values.
            Log.i("ffggggs",e.getMessage());
            e.printStackTrace();
        }
    }




    /**
     * Fetches per-outlet live status from the Mobile_Api_new path and hands the body to
     * setMerchantLive. Errors only toast and hide the overlay, so the panel stays hidden.
     */
    private void loadMerchantLive() {
        pb.setVisibility(View.VISIBLE);
        // The endpoint actually requested is the literal passed to StringRequest below.
        String loadMerchantLiveStatus= Global.loadMerchantLiveStatus;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://203.0.113.10/merchant_onboard/Mobile_Api_new/merchant_live_status_new",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("tedfgfvffffgswe", s);
                        pb.setVisibility(View.GONE);
                        setMerchantLive(s);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        pb.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to connect to server", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Same long-timeout policy as the other loads.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Parses outlet rows into input5 and shows them through a new
     * MerchantLiveStatusPendingStatusNewAdapter. Every row must carry all twenty-five keys read
     * below. A missing key aborts the loop at that row through JSONException, and the rows before
     * it are still shown.
     */
    private void setMerchantLive(String result) {
        // Both lists are cleared first. Only input5 feeds the adapter built at the end of this
        // method.
        input2.clear();
        input5.clear();
        String id,total_counter,unique_brands,unique_entity,outlet_name;
        // The container is shown before parsing, so it opens even if the reply is malformed.
        linear_MerchantLiveStatus.setVisibility(View.VISIBLE);
        try {
            JSONArray jsonArray = new JSONArray(result);
            // One KamPendingStatus made with the no-argument constructor is added to input2 before
            // any rows are parsed.
            input2.add(new KamPendingStatus());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                id=jsonObject.getString("outlet_id");
                outlet_name=jsonObject.getString("outlet_name");
                total_counter=jsonObject.getString("total_counter");
                unique_brands=jsonObject.getString("unique_brands");
                unique_entity=jsonObject.getString("unique_entity");
                // Arguments are positional and must follow the MerchantLiveStatus constructor's
                // parameter order. Every value, percentages included, is passed as the raw JSON
                // string with no numeric parsing.
                input5.add(new MerchantLiveStatus(id,outlet_name,total_counter,unique_brands,unique_entity,jsonObject.getString("kitchens_in_operation"),
                        jsonObject.getString("brand_in_operation"),
                        jsonObject.getString("blocked_kitchens"),
                        jsonObject.getString("onboarding"),
                        jsonObject.getString("empty_kitchen"),
                        jsonObject.getString("pm_outlet_id"),
                        jsonObject.getString("kitchens_not_in_operation"),
                        jsonObject.getString("rga_sqft"),
                        jsonObject.getString("blocked_sqft"),
                        jsonObject.getString("blocked_sqft_perc"),
                        jsonObject.getString("non_occupied_sqft"),
                        jsonObject.getString("non_occupied_sqft_perc"),
                        jsonObject.getString("kitchens_in_operation_sqft"),
                        jsonObject.getString("kitchens_in_operation_sqft_perc"),
                        jsonObject.getString("kitchens_not_in_operation_sqft"),
                        jsonObject.getString("kitchens_not_in_operation_sqft_perc"),
                        jsonObject.getString("onboarding_sqft"),
                        jsonObject.getString("onboarding_sqft_perc"),
                        jsonObject.getString("offboarding_sqft"),
                        jsonObject.getString("offboarding_sqft_perc")));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown even when the array was empty or parsing stopped early.
        rlv_merchantLive.setVisibility(View.VISIBLE);
        mAdapter5 = new MerchantLiveStatusPendingStatusNewAdapter(input5, this);
        rlv_merchantLive.setAdapter(mAdapter5);
    }
    /**
     * Fetches the brand list and opens CustomSearchSpinner over it, expecting a result with
     * request code 5. No retry policy is set, so Volley's default timeout and retry count apply
     * here instead of the long policy used elsewhere.
     */
    private void populateBrand() {
        pb.setVisibility(View.VISIBLE);
        String url = "https://203.0.113.10/merchant_onboard/Mobile_Api/brands";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Logs the full body first; the String's toString() returns the same text.
                        Log.i("final_response3", response.toString());
                        List<ItemData> BrandsList;
                        BrandsList = new ArrayList<ItemData>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each brand becomes an ItemData of id and name. A missing key
                                // stops the loop, and the partial list is still passed to the
                                // picker.
                                BrandsList.add(new ItemData(jsonObject.getString("id"), jsonObject.getString("name")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The picker opens even when parsing failed or the list is empty, so the
                        // user may see an empty selection screen.
                        pb.setVisibility(View.GONE);
                        Intent i = new Intent(OnboardDashboardActivity.this, CustomSearchSpinner.class);
                        // The raw ArrayList cast selects Intent.putExtra's Serializable overload
                        // for the list.
                        i.putExtra("data_list", (ArrayList) BrandsList);
                        // The request code 5 is sent as an extra as well as passed to
                        // startActivityForResult.
                        i.putExtra("req_code", 5);
                        i.putExtra("desc_text", "Merchant");
                        // The picker's result arrives in onActivityResult below.
                        startActivityForResult(i, 5);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError response) {
                // On failure no picker opens. The overlay is hidden and the search box keeps its
                // previous tag and text.
                Toast.makeText(getApplicationContext(), "Unable to connect to server..", Toast.LENGTH_LONG).show();
                pb.setVisibility(View.GONE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        /* Access the RequestQueue through your singleton class.*/
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
    }
    /**
     * Branches on resultCode, not requestCode, so it reacts to any activity started for a result
     * that returns result code 5. The picker's choice comes back as result_id and result_value;
     * they are stored on the search box and forwarded to the merchant search report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 5) {
            // The id goes into the tag and the name into the visible text, so the two are read
            // back below as the extras for the next screen.
            search.setTag(data.getStringExtra("result_id").toString());
            search.setText(data.getStringExtra("result_value").toString());
            // Each successful pick immediately opens SearchMerchantKitchensStatusReportActivity,
            // with "id" and "name" taken from the search box.
            Intent main = new Intent(OnboardDashboardActivity.this, SearchMerchantKitchensStatusReportActivity.class);
            main.putExtra("id",search.getTag().toString());
            main.putExtra("name", search.getText().toString());
            startActivity(main);
        }
    }
    /**
     * Shows btn if any value in the stored permission object equals s exactly, and hides it
     * otherwise. Keys are ignored; only values are compared, and case matters. Example: a stored
     * {"a":"sales","b":"dsr_report"} shows btn_sales and btn_dsr and hides btn_summary.
     */
    private void setUserPermissions(String s, Button btn) {
        // Reads the app_permissions string from the private userinfo preferences. When nothing is
        // stored, the empty default cannot be parsed as a JSON object, so the catch runs and the
        // button ends up hidden.
        String app_permissions= getSharedPreferences("userinfo",
                MODE_PRIVATE).getString("app_permissions","");
        boolean found = false;
        try {
            JSONObject jsonObject1= new JSONObject(app_permissions);
            // Iteration order over the keys does not matter, because the loop stops at the first
            // matching value.
            Iterator<?> keys = jsonObject1.keys();

            while( keys.hasNext() ) {
                String key = (String)keys.next();
                // Each value is cast to String, so the stored object is expected to map keys to
                // string values.
                String value = (String) jsonObject1.get(key);
                if(value.equals(s)){
                    btn.setVisibility(View.VISIBLE);
                    found = true;
                    // Stops at the first match; further duplicates of the same permission change
                    // nothing.
                    break;
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Log.i("dfghh",e.getMessage());
        }
        // A parse failure or no matching value both reach this line with found false, so the
        // button is hidden in either case.
        if(found == false){
            btn.setVisibility(View.GONE);
        }
    }
}
