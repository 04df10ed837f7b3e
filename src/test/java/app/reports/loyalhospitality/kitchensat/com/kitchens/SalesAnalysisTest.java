package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The reports of SalesMainView that take an outlet, a brand and a date range: conversion,
 * visibility, contributions, aggregator-, brand- and entity-wise figures, cancellations, logs.
 */
public class SalesAnalysisTest extends SalesTestBase {

    @Test
    public void orderConversionListsEveryBrandsFunnelThenABrandsDays() throws Exception {
        SalesMainView main = report("order_conversion");
        outlet(main, 0);
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        // No brand picked: every brand of the user's outlets is asked for.
        assertTrue(lastRequest(), lastRequest().contains("order_conversion_report {") && lastRequest().contains("brand_id=3,4,5") && lastRequest().contains("kitchen_id=1"));
        RecyclerView rows = list(main, R.id.items_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // 14.5 % rounds to 15.
        assertEquals("15", cell(rows, 0, R.id.moo));

        rows.getChildAt(0).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("order_conversion_report_level2") && lastRequest().contains("brand_id=3,"));
        assertEquals("Date", text(main, R.id.header_text));
        assertEquals(3, list(main, R.id.items_list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_show_main).getVisibility());
    }

    @Test
    public void visibilityChartsTheBrandsMealSlotsOnceEverythingIsPicked() throws Exception {
        SalesMainView main = report("visibility_report");
        outlet(main, 0);
        date(main, R.id.choosedate, 4);
        date(main, R.id.choosetodate, 5);
        assertEquals("Select Brand", ShadowToast.getTextOfLatestToast());
        brand(main, 14);
        assertTrue(lastRequest(), lastRequest().contains("android_zomato_visibility_report") && lastRequest().contains("brand_id=3"));
        BarChart chart = main.findViewById(R.id.barchart);
        assertEquals(5, entries(chart));
        assertEquals(98f, chart.getData().getDataSets().get(0).getEntries().get(3).getY(), 0);
    }
}
