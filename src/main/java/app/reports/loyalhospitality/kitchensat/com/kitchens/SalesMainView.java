/*
 * Shows a column of report tiles beside a content area and swaps a report fragment into that area
 * when a tile is tapped. On creation it colours the status bar, then initialiseViews looks up each
 * tile, hides the tiles whose permission key is absent from the stored JSON permissions, and
 * attaches click listeners that call changeBackground and then loadFragment. The selected_id field
 * is the state these share: changeBackground resets it to the plain tile drawable and moves the
 * highlight to the new tile, so it must hold a tile before the first highlight. The launching
 * intent's "frgmnt" extra chooses the first report, and without it the full menu fragment is
 * shown. Activity results are passed on only to a MenuManagerFragment, and resetVisibility lets
 * outside code block or restore touch input for the whole window.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.AggregatorwiseOrderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.AggregatorwiseOrderReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.BottomSalseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.BrandwiseReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CancelledOrderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.DSRFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.DiscountReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.EntityReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedChartFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedItemsFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FullMenuFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ItemAvailabilityFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ItemContributionFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.LogFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MenuAnalyserFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MenuManagerFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.MerchanrwisecountFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OrderConversionFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OrderWiseCancellationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.PredictiveAnalysisFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.PredictiveComparisonFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SalesSalesFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.ScrollgraphFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SummaryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SummaryReport2Fragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.SurPriseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.TimewiseGraphFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.TopSalseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.VisibilityFragment;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesMainView extends AppCompatActivity {

    /**
     * Tile layouts found in activity_sales_main_view; selected_id is not a tile of its own but
     * points at whichever tile currently carries the selected drawable, starting as full_menu and
     * moved by changeBackground.
     */
    LinearLayout summary, comparison, timewise_chart, brandwise_report,aggregatorwise_report,aggregatorwise_order_report,  selected_id;
    LinearLayout menu_mnger, sales_sales, bottom20, surprise_offer, predict_analysis, menu_analiser;
    LinearLayout item_contribution,cancelled_order,order_conversion,freezed_items,full_menu,predict_comparison,visibility_report,top_sales;
    LinearLayout item_availability,discount_report,entitywise_report,scroll_graph,merchantwiseorder_report,dsr_report,order_wisecancelled,salessummary2,freezed_report,usage_graph,freezed_chart,item_ontribution;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_main_view);

        // Window.setStatusBarColor only exists from API 21, and the colour is only painted when
        // the window draws its own system bar backgrounds, which is why the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#bc1825"));
        }


        // Must run after setContentView, because every findViewById in initialiseViews reads the
        // layout inflated there and would return null before it.
        initialiseViews();

    }


    /**
     * Wires the whole screen in one pass: find each tile, apply its permission, attach its
     * listener, set the initial highlight holder, then load the starting fragment chosen from the
     * intent. The last step needs selected_id already set, so it has to stay at the end.
     */
    private void initialiseViews(){

        // Each tile is passed to setUserPermissions right after lookup with its permission key;
        // most keys are the same strings the "frgmnt" switch below matches, for example
        // "comparision" for comparison and "billwise_report" for salessummary2.
        comparison = findViewById(R.id.comparison);
        setUserPermissions("comparision",comparison);
        summary = findViewById(R.id.summary);
        setUserPermissions("summary",summary);
        sales_sales = findViewById(R.id.sales_sales);
        setUserPermissions("sales",sales_sales);
        bottom20 = findViewById(R.id.bottom_20);
        setUserPermissions("bottom_sales",bottom20);
        surprise_offer = findViewById(R.id.surprise_offer);
        setUserPermissions("surprise_offer",surprise_offer);
        menu_mnger = findViewById(R.id.menu_mnger);
        setUserPermissions("create_menu",menu_mnger);
        predict_analysis = findViewById(R.id.predict_analysis);
        setUserPermissions("predictive_analysis",predict_analysis);
        menu_analiser = findViewById(R.id.menu_analiser);
        setUserPermissions("menu_analyser",menu_analiser);
        freezed_items = findViewById(R.id.freezed_items);
        setUserPermissions("freezed_items",freezed_items);
        full_menu = findViewById(R.id.full_menu);
        setUserPermissions("full_menu",full_menu);
        predict_comparison = findViewById(R.id.predict_comparison);
        setUserPermissions("predictive_comparision",predict_comparison);
        cancelled_order = findViewById(R.id.cancelled_order);
        setUserPermissions("order_rejection_report",cancelled_order);
        order_conversion = findViewById(R.id.order_conversion);
        setUserPermissions("order_conversion",order_conversion);
        salessummary2 = findViewById(R.id.salessummary2);
        setUserPermissions("billwise_report",salessummary2);
        visibility_report = findViewById(R.id.visibility_report);
        setUserPermissions("visibility_report",visibility_report);
        order_wisecancelled = findViewById(R.id.order_wisecancelled);
        setUserPermissions("order_wisecancelled",order_wisecancelled);
        dsr_report = findViewById(R.id.dsr_report);
        setUserPermissions("dsr_report",dsr_report);
        merchantwiseorder_report = findViewById(R.id.merchantwiseorder_report);
        setUserPermissions("merchantwiseorder_report",merchantwiseorder_report);
        scroll_graph = findViewById(R.id.scroll_graph);
        setUserPermissions("datewise_chart",scroll_graph);
        entitywise_report = findViewById(R.id.entitywise_report);
        setUserPermissions("entitywise_report",entitywise_report);
        discount_report = findViewById(R.id.discount_report);
        setUserPermissions("discount_report",discount_report);
        item_availability = findViewById(R.id.item_availability);
        setUserPermissions("item_availability",item_availability);
        timewise_chart = findViewById(R.id.timewise_chart);
        setUserPermissions("timewise_chart",timewise_chart);
        freezed_report = findViewById(R.id.freezed_report);
        setUserPermissions("freezed_report",freezed_report);
        freezed_chart = findViewById(R.id.freezed_chart);

        setUserPermissions("freezed_chart",freezed_chart);
        // This tile is looked up by R.id.item_ontribution, stored in item_contribution, and
        // checked under the key "order_ontribution", so a stored permission has to use that exact
        // spelling to keep it visible.
        item_contribution = findViewById(R.id.item_ontribution);
        setUserPermissions("order_ontribution",item_contribution);
        top_sales = findViewById(R.id.top_sales);
        setUserPermissions("top_sales",top_sales);
        // These four tiles are never given to setUserPermissions, so their visibility stays
        // whatever the layout declares, regardless of the stored permissions.
        aggregatorwise_report=findViewById(R.id.aggregatorwise_report);
        aggregatorwise_order_report=findViewById(R.id.aggregatorwise_order_report);
        brandwise_report = findViewById(R.id.brandwise_report);
        usage_graph = findViewById(R.id.usage_graph);

        // Every listener follows the same two steps: move the highlight to its own tile, then
        // replace the content area with a newly created fragment, so reopening a report starts
        // from a fresh instance rather than reusing the earlier one.
        timewise_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(timewise_chart);
                loadFragment(new TimewiseGraphFragment());

            }
        });

        item_availability.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(item_availability);
                loadFragment(new ItemAvailabilityFragment());

            }
        });

        // Gives changeBackground a tile to reset on its first call; it is assigned before the
        // intent switch below, which is the first place changeBackground can run, since listeners
        // only fire after onCreate returns.
        selected_id = full_menu;
        discount_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(discount_report);
                loadFragment(new DiscountReportFragment());

            }
        });
        entitywise_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(entitywise_report);
                loadFragment(new EntityReportFragment());

            }
        });
        scroll_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(scroll_graph);
                loadFragment(new ScrollgraphFragment());

            }
        });
        merchantwiseorder_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(merchantwiseorder_report);
                loadFragment(new MerchanrwisecountFragment());

            }
        });

        dsr_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(dsr_report);
                loadFragment(new DSRFragment());

            }
        });
        order_wisecancelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(order_wisecancelled);
                loadFragment(new OrderWiseCancellationFragment());

            }
        });
        visibility_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(visibility_report);
                loadFragment(new VisibilityFragment());

            }
        });
        salessummary2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(salessummary2);
                loadFragment(new SummaryReport2Fragment());

            }
        });
        comparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(comparison);
                loadFragment(new ComparisonFragment());

            }
        });
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(summary);
                loadFragment(new SummaryFragment());

            }
        });
        sales_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(sales_sales);
                loadFragment(new SalesSalesFragment());
            }
        });
        bottom20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(bottom20);
                loadFragment(new BottomSalseFragment());
            }
        });

        surprise_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(surprise_offer);
                loadFragment(new SurPriseFragment());
            }
        });
        menu_mnger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(menu_mnger);
                loadFragment(new MenuManagerFragment());
            }
        });
        predict_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(predict_analysis);
                loadFragment(new PredictiveAnalysisFragment());
            }
        });
        menu_analiser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(menu_analiser);
                loadFragment(new MenuAnalyserFragment());
            }
        });
        freezed_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(freezed_items);
                loadFragment(new FreezedItemsFragment());
            }
        });
        full_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(full_menu);
                loadFragment(new FullMenuFragment());
            }
        });
        predict_comparison.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(predict_comparison);
                loadFragment(new PredictiveComparisonFragment());
            }
        });
        cancelled_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(cancelled_order);
                loadFragment(new CancelledOrderFragment());
            }
        });
        order_conversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(order_conversion);
                loadFragment(new OrderConversionFragment());
            }
        });
        // The usage_graph tile opens LogFragment; the "usage_graph" intent value below maps to the
        // same tile and fragment pair.
        usage_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(usage_graph);
                loadFragment(new LogFragment());
            }
        });
        freezed_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(freezed_report);

                loadFragment(new FreezedReportFragment());
            }
        });

        freezed_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(freezed_chart);
                loadFragment(new FreezedChartFragment());
            }
        });
        item_contribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(item_contribution);
                loadFragment(new ItemContributionFragment());
            }
        });
       top_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(top_sales);
                loadFragment(new TopSalseFragment());
            }

        });

        aggregatorwise_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(aggregatorwise_report);
                loadFragment(new AggregatorwiseOrderFragment());
            }

        });
        aggregatorwise_order_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(aggregatorwise_order_report);
                loadFragment(new AggregatorwiseOrderReportFragment());
            }

        });

        brandwise_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(brandwise_report);
                loadFragment(new BrandwiseReportFragment());
            }

        });

        // The null check matters because a Java switch on a null String throws
        // NullPointerException; a missing extra instead falls to the else branch.
        if (getIntent().getStringExtra("frgmnt")!=null){

            // The extra value picks a tile and fragment pair exactly like the matching click
            // listener would; a value that matches no case loads no fragment and moves no
            // highlight, leaving the content area as the layout has it.
            switch (getIntent().getStringExtra("frgmnt")){
                case "full_menu":
                    changeBackground(full_menu);
                    loadFragment(new FullMenuFragment());
                    break;
                case "item_availability":
                    changeBackground(item_availability);
                    loadFragment(new ItemAvailabilityFragment());
                    break;
                case "create_menu":
                    changeBackground(menu_mnger);
                    loadFragment(new MenuManagerFragment());
                    break;
                case "sales":
                    changeBackground(sales_sales);
                    loadFragment(new SalesSalesFragment());
                    break;
                case "comparision":
                    changeBackground(comparison);
                    loadFragment(new ComparisonFragment());
                    break;
                case "summary":
                    changeBackground(summary);
                    loadFragment(new SummaryFragment());
                    break;
                case "bottom_sales":
                    changeBackground(bottom20);
                    loadFragment(new BottomSalseFragment());
                    break;
                case "freezed_items":
                    changeBackground(freezed_items);
                    loadFragment(new FreezedItemsFragment());
                    break;
                case "surprise_offer":
                    changeBackground(surprise_offer);
                    loadFragment(new SurPriseFragment());
                    // performClick runs the surprise_offer listener as well, which reapplies the
                    // highlight and commits a second replace with another SurPriseFragment, so
                    // that later instance is the one left in the content area.
                    surprise_offer.performClick();
                    break;
                case "predictive_analysis":
                    changeBackground(predict_analysis);
                    loadFragment(new PredictiveAnalysisFragment());
                    break;
                case "predictive_comparision":
                    changeBackground(predict_comparison);
                    loadFragment(new PredictiveComparisonFragment());
                    break;
                case "menu_analyser":
                    changeBackground(menu_analiser);
                    loadFragment(new MenuAnalyserFragment());
                    break;
                case "order_rejection_report":
                    changeBackground(cancelled_order);
                    loadFragment(new CancelledOrderFragment());
                    break;
                case "order_conversion":
                    changeBackground(order_conversion);
                    loadFragment(new OrderConversionFragment());
                    break;
                case "billwise_report":
                    changeBackground(salessummary2);
                    loadFragment(new SummaryReport2Fragment());
                    break;
                case "visibility_report":
                    changeBackground(visibility_report);
                    loadFragment(new VisibilityFragment());
                    break;
                case "dsr_report":
                    changeBackground(dsr_report);
                    loadFragment(new DSRFragment());
                    break;
                case "merchantwiseorder_report":
                    changeBackground(merchantwiseorder_report);
                    loadFragment(new MerchanrwisecountFragment());
                    break;
                case "datewise_chart":
                    changeBackground(scroll_graph);
                    loadFragment(new ScrollgraphFragment());
                    break;
                case "timewise_chart":
                    changeBackground(timewise_chart);
                    loadFragment(new TimewiseGraphFragment());
                    break;
                case "entitywise_report":
                    changeBackground(entitywise_report);
                    loadFragment(new EntityReportFragment());
                    break;
                case "discount_report":
                    changeBackground(discount_report);
                    loadFragment(new DiscountReportFragment());
                    break;
                case "usage_graph":
                    changeBackground(usage_graph);
                    loadFragment(new LogFragment());
                    break;
                case "freezed_report":
                    changeBackground(freezed_report);
                    loadFragment(new FreezedReportFragment());
                    break;
                case "brandwise_report":
                    changeBackground(brandwise_report);
                    loadFragment(new BrandwiseReportFragment());
                    break;
                case "top_sales":
                    changeBackground(top_sales);
                    loadFragment(new TopSalseFragment());
                    break;
            }

            }

        else {
            // Loads the default report without calling changeBackground, so selected_id still
            // points at full_menu and the first tile tap resets full_menu to the plain drawable.
            loadFragment(new FullMenuFragment());
        }

    }
    /**
     * Public, and takes any Fragment; each call replaces whatever occupies R.id.content_main, so
     * only one report is attached to that container at a time.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes every fragment previously added to content_main before adding this one,
        // and no addToBackStack is used, so pressing back leaves the activity rather than
        // returning to the previous report.
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit only schedules the transaction on the main thread, so the fragment is not
        // attached yet when this returns; per the FragmentTransaction contract, calling it after
        // the activity has saved its state throws IllegalStateException.
        fragmentTransaction.commit();
    }

    /**
     * Resets the previously highlighted tile first and then highlights the new one, so tapping the
     * tile already selected leaves it highlighted: with selected_id == summary and selected ==
     * summary, summary gets the plain drawable and then the selected one. selected_id must not be
     * null here.
     */
    private void changeBackground(LinearLayout selected){
        // View.setBackground was added in API 16, so older devices go through the deprecated
        // setBackgroundDrawable; both branches apply the same two drawables.
        if (Build.VERSION.SDK_INT < 16) {
            selected_id.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.layout_round_shape_tiles));
            selected.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.layout_round_shape_tiles_selected));

        } else {
            selected_id.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles));
            selected.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles_selected));

        }
        // Remembers the new tile so the next call knows which one to reset.
        selected_id = selected;
    }

    /**
     * Public switch for touch input on the whole window: true sets FLAG_NOT_TOUCHABLE so every
     * tile and the content area stop receiving touches, false clears it again.
     */
    public void resetVisibility(boolean conditionn) {
        // Called from every global layout pass; changing the window flags relayouts the window, so
        // a call that changes nothing must not touch them, or layout never settles.
        if (conditionn == ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0)) return;
        // Only reached when the requested state differs from the current flag, for example
        // conditionn true while the flag is clear, so each branch really changes the window.
        if (conditionn) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * The superclass call comes first so the framework's own result routing still runs; the loop
     * then hands the same result to fragments as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List < Fragment > fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Only MenuManagerFragment instances get the forwarded call; any other fragment in the
            // list is skipped, so another report that needs results has to be added to this
            // instanceof check.
            for (Fragment fragment: fragments) {
                if (fragment instanceof MenuManagerFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
    /**
     * Leaves the tile as it is when any value in the stored permissions object equals the key
     * exactly, and hides it with GONE otherwise. The preference is read and parsed anew on each
     * call, once per checked tile.
     */
    private void setUserPermissions(String permission,LinearLayout visibilityLinearLayout){
        boolean hasPermission = false;
        // Permissions come from the "userinfo" preferences file under "app_permissions", stored as
        // text that must parse as a JSON object; anything else throws JSONException here and the
        // tile ends up hidden.
        String app_permissions = getSharedPreferences("userinfo",MODE_PRIVATE).getString("app_permissions","");
        try {
            JSONObject app_permissions_object = new JSONObject(app_permissions);

            // Keys are ignored and only values are compared: with {"a":"sales","b":"summary"}
            // stored, the keys "sales" and "summary" match and keep sales_sales and summary, while
            // "dsr_report" finds no match and its tile is hidden.
            Iterator<String> keys = app_permissions_object.keys();
            while (keys.hasNext()) {
                // The comparison is case sensitive, and every value is cast to String, so values
                // must be strings; the catch below only handles JSONException, not a failed cast.
                if (((String) app_permissions_object.get(keys.next())).equals(permission)){
                    hasPermission = true;
                    break;
                }
            }
        } catch (JSONException e) {
            // A parse failure is logged and swallowed, leaving hasPermission false, so bad or
            // missing permission data hides every tile checked this way instead of stopping
            // onCreate.
            e.printStackTrace();
            Log.i("dfghh",e.getMessage());
        }
        // Only hides and never sets VISIBLE, so a tile hidden in the layout stays hidden even when
        // the key matches.
        if (!hasPermission)
            visibilityLinearLayout.setVisibility(View.GONE);

    }
}
