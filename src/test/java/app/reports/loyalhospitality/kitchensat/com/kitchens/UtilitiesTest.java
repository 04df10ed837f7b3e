/*
 * Robolectric tests for the gas, electricity and water screens. They cover the expense reports,
 * which drill from brands to outlets to days, and the daily consumption forms with their new-meter
 * pages. Each test signs in or goes through the home menu, answers date dialogs and pickers with
 * the local helpers, and asserts both on the views and on the requests the test server records.
 * Lists pass through list(), which measures and lays them out before rows are read. settle()
 * follows each action that sends a request, so the reply is applied before the next assertion.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UtilitiesTest extends KitchensTestBase {

    /** Picks a date in the date picker the screen opened last. */
    private void pickDate(Activity activity, int viewId) throws Exception {
        // Day 3 is the default; the water screen refuses that day, which its test relies on.
        pickDate(activity, viewId, 3);
    }

    private void pickDate(Activity activity, int viewId, int day) throws Exception {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date listener is called directly rather than through the dialog's buttons.
        // DatePicker months are zero-based, so 2024, 4, 3 is 3 May 2024; the electricity screen
        // sends it as date=2024-05-3, with the day unpadded.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), 2024, 4, day);
        // Lets the load that the date change starts finish before the caller reads the list.
        settle();
    }

    /** Answers the picker the screen started last with the given id and name. */
    private void pick(Activity activity, String id, String name) throws Exception {
        // The first settle lets the screen finish starting the picker.
        // getNextStartedActivityForResult then takes the oldest unconsumed intent from the queue,
        // so an earlier peeked intent is the one answered.
        settle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        int code = picker.getIntExtra("req_code", 0);
        // The req_code extra goes back as the result code, with the id and label a picker returns
        // under result_id and result_value.
        shadowOf(activity).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name));
        settle();
    }

    private RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Robolectric does not lay views out on its own, so without measure and layout the
        // RecyclerView has no children and getChildAt returns null. The width is exactly 1000 and
        // the height at most 5000, leaving room for several rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 5000);
        return rv;
    }

    private String text(Activity activity, int id) {
        // Looks up the id across the activity's whole window through its decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void gasExpenseDrillsFromBrandsToOutletsToDates() throws Exception {
        // Opening through the home menu also checks that the menu entry leads to the gas expense
        // activity.
        Activity gas = fromMenu("Gas Expense");
        assertEquals(ActivityGasExpence.class, gas.getClass());
        assertTrue(text(gas, R.id.rep_detail).startsWith("Gas expense report from "));
        // the chart shows each day's amount; the kg figures use the day's kg per unit
        assertEquals(2, ((BarChart) gas.findViewById(R.id.barChart)).getBarData().getDataSets().get(0).getEntries().size());
        // The conversion rate view shows the kg-per-unit figure of the loaded days, 0.45 here.
        assertEquals("0.45", text(gas, R.id.conversion_rate));
        RecyclerView brands = list(gas, R.id.data_list);
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("Biryani House", text(brands.getChildAt(0), R.id.brand));
        // Brand rows show consumption in kg, 81.0 for the first brand, and the footer total of
        // units is 276.5.
        assertEquals("81.0", text(brands.getChildAt(0), R.id.cons_kg));
        assertEquals("276.5", text(gas, R.id.unit_total));

        // The space and brace after the name match only the brand-level request, because the
        // outlet and date requests share the gas_consumption_report prefix but continue with _ot
        // and _datewise. Counting brand loads before the click lets the check after it prove no
        // second one was sent.
        long brandLoads = server.requests().stream().filter(r -> r.contains("gas_consumption_report {")).count();
        brands.getChildAt(0).performClick();
        settle();
        // The outlet request carries brand_id=3, the id of the brand row clicked.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("gas_consumption_report_ot") && r.contains("brand_id=3")));
        // opening a brand's outlets does not load the brand list again
        assertEquals(brandLoads, server.requests().stream().filter(r -> r.contains("gas_consumption_report {")).count());
        RecyclerView outlets = list(gas, R.id.data_list_hubwise);
        assertEquals(View.VISIBLE, gas.findViewById(R.id.content_hubwise).getVisibility());
        assertEquals("Kakkanad", text(outlets.getChildAt(0), R.id.brand));

        outlets.getChildAt(0).performClick();
        settle();
        // The date-level request pairs the outlet's kitchen_id=1 with brand_id=3 from one level
        // up, so the brand chosen first must survive the outlet step.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("gas_consumption_report_datewise") && r.contains("kitchen_id=1") && r.contains("brand_id=3")));
        assertEquals(2, list(gas, R.id.data_list_datewise).getAdapter().getItemCount());
        // The date level's heading names the outlet that was picked.
        assertEquals("Kakkanad", text(gas, R.id.brand_name1));

        // back on the outlets, export writes the outlets
        gas.findViewById(R.id.back_btn).performClick();
        // Storage permissions are granted so export can write the sheet that exported then reads
        // back.
        shadowOf(gas.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        gas.findViewById(R.id.export_toexcel).performClick();
        settle();
        jxl.Sheet sheet = exported(gas);
        // Column 1 is headed Outlet and its first row holds the first outlet, so export follows
        // the level on screen and not the brand list.
        assertEquals("Outlet", sheet.getCell(1, 0).getContents());
        assertEquals("Kakkanad", sheet.getCell(1, 1).getContents());

        // back on the brands, sorting by name sorts the brands, not the outlets last shown
        gas.findViewById(R.id.back_btn2).performClick();
        // The name header sorts the brand list; its rows in order show that the brands, not the
        // outlets last shown, were sorted.
        gas.findViewById(R.id.brand_header).performClick();
        brands = list(gas, R.id.data_list);
        assertEquals("Biryani House", text(brands.getChildAt(0), R.id.brand));
        assertEquals("Pizza Point", text(brands.getChildAt(1), R.id.brand));
    }

    /** Days of a range whose gas rows all carry a null kg unit. */
    private static final String DAYS_WITHOUT_KG_UNIT = "[{\"consumed_date\": \"2024-05-03\", \"reading\": \"40.0\", \"amount\": \"1710.00\", \"rate\": \"95.00\", \"kg_unit\": \"null\"},"
            + " {\"consumed_date\": \"2024-05-04\", \"reading\": \"43.0\", \"amount\": \"1838.25\", \"rate\": \"95.00\", \"kg_unit\": \"null\"}]";

    @Test
    public void gasExpenseOfARangeWithoutAKgUnitStillOpens() throws Exception {
        // answer replaces the date-wise reply before the screen opens, so its first load already
        // gets two days whose kg_unit is the text null. The two days give the two bars.
        answer("gas_consumption_report_datewise", DAYS_WITHOUT_KG_UNIT);
        Activity gas = fromMenu("Gas Expense");
        assertEquals(2, ((BarChart) gas.findViewById(R.id.barChart)).getBarData().getDataSets().get(0).getEntries().size());
        // The brand list is still requested after those days load.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("gas_consumption_report {")));
        assertEquals(ActivityGasExpence.class, gas.getClass());
    }

    @Test
    public void gasExpenseDrilledAfterARangeWithoutAKgUnitDoesNotCrash() throws Exception {
        Activity gas = fromMenu("Gas Expense");
        // Drilling into the first brand first puts its outlets on screen before the range changes.
        list(gas, R.id.data_list).getChildAt(0).performClick();
        settle();
        // a new range whose days carry no kg unit; its brand list does not come, so the
        // brands and outlets of the last range stay on screen
        answer("gas_consumption_report_datewise", DAYS_WITHOUT_KG_UNIT);
        // Deleting the reply file leaves the brand request of the new range unanswered, while the
        // date pick reloads the days from the kg-less reply.
        new java.io.File(data, "gas_consumption_report.json").delete();
        pickDate(gas, R.id.fdate);
        // With no kg unit in any day, the conversion rate shows empty text rather than a number.
        assertEquals("", text(gas, R.id.conversion_rate));

        // An outlet from the previous range can still be drilled into; the date panel must open.
        list(gas, R.id.data_list_hubwise).getChildAt(0).performClick();
        settle();
        assertEquals(View.VISIBLE, gas.findViewById(R.id.content_datewise).getVisibility());

        // Going back twice and drilling into a brand again must still reach the outlet panel,
        // mixing the old brand list with the new range.
        gas.findViewById(R.id.back_btn).performClick();
        gas.findViewById(R.id.back_btn2).performClick();
        list(gas, R.id.data_list).getChildAt(0).performClick();
        settle();
        assertEquals(View.VISIBLE, gas.findViewById(R.id.content_hubwise).getVisibility());
    }

    @Test
    public void electricityExpenseDrillsFromBrandsToOutletsToDates() throws Exception {
        signIn();
        Activity power = open(ActivityElectricityExpence.class, null);
        // The electricity report opens with 432.0 total units and a heading that begins with the
        // report range.
        assertEquals("432.0", text(power, R.id.total_unit));
        assertTrue(text(power, R.id.rep_detail).startsWith("Electricity expense report from "));
        RecyclerView brands = list(power, R.id.data_list);
        assertEquals("Pizza Point", text(brands.getChildAt(1), R.id.brand));
        // The second brand's amount shows as 5440, without decimals.
        assertEquals("5440", text(brands.getChildAt(1), R.id.amount));

        // The amount header re-sorts the brands, moving the second brand to the top.
        power.findViewById(R.id.amount_header).performClick();
        assertEquals("Pizza Point", ((TextView) list(power, R.id.data_list).getChildAt(0).findViewById(R.id.brand)).getText().toString());

        // After the sort, row 1 is the other brand. On this screen its outlets fill the view with
        // id data_list_datewise.
        list(power, R.id.data_list).getChildAt(1).performClick();
        settle();
        RecyclerView outlets = list(power, R.id.data_list_datewise);
        assertEquals("Edappally", text(outlets.getChildAt(1), R.id.brand));
        outlets.getChildAt(1).performClick();
        settle();
        // The trailing space and brace pick the day-level call itself. It pairs kitchen_id=2 of
        // the outlet clicked with brand_id=3.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("electricity_consuption_level {") && r.contains("kitchen_id=2") && r.contains("brand_id=3")));
        assertEquals(2, list(power, R.id.datawise_list).getAdapter().getItemCount());
        // The day level shows its own total row once its two days load.
        assertEquals(View.VISIBLE, power.findViewById(R.id.total_level_3).getVisibility());
    }

    @Test
    public void waterExpenseShowsRoAndNormalPerBrand() throws Exception {
        signIn();
        Activity water = open(ActivityWaterExpence.class, null);
        BarChart chart = water.findViewById(R.id.barChart);
        // The chart holds two data sets, one for RO and one for normal water, and the first set's
        // second bar is 114.
        assertEquals(2, chart.getBarData().getDataSets().size());
        assertEquals(114f, chart.getBarData().getDataSets().get(0).getEntries().get(1).getY(), 0.01f);
        RecyclerView brands = list(water, R.id.data_list);
        assertEquals(4, brands.getAdapter().getItemCount());
        assertEquals("720", text(brands.getChildAt(0), R.id.total_price));
        // Four brand rows are listed, the first with a total price of 720, and the footer sums to
        // 1680.0.
        assertEquals("1680.0", text(water, R.id.cnspin_total));

        // The activity-level lookup of total_price finds the first such view, and clicking it
        // re-sorts the rows so the first row then reads 180.
        water.findViewById(R.id.total_price).performClick();
        brands = list(water, R.id.data_list);
        assertEquals("180", text(brands.getChildAt(0), R.id.total_price));

        brands.getChildAt(3).performClick();
        settle();
        // The fourth row's outlet request carries type=normal. lastRequest is passed as the
        // message so a failure shows what was actually sent.
        assertTrue(lastRequest(), lastRequest().contains("water_expense_outletwise") && lastRequest().contains("type=normal"));
        RecyclerView outlets = list(water, R.id.data_list_hubwise);
        // Outlet totals are shown with one decimal, 420.0 for the first outlet, while brand totals
        // have none.
        assertEquals("420.0", text(outlets.getChildAt(0), R.id.total_price));
        outlets.getChildAt(0).performClick();
        settle();
        // The date level requests days for kitchen_id=1, the outlet clicked, and lists two of
        // them.
        assertTrue(lastRequest(), lastRequest().contains("water_expense_datewise") && lastRequest().contains("kitchen_id=1"));
        assertEquals(2, list(water, R.id.data_list_datewise).getAdapter().getItemCount());
    }

    @Test
    public void electricityConsumptionListsCountersAndRecordsANewMeter() throws Exception {
        signIn();
        Activity power = open(ActivityElectricityConsumption.class, null);
        // The outlet field starts filled with a kitchen before anything is picked.
        assertEquals("Kochi Central Kitchen", text(power, R.id.select_outlet));
        // update before a list has loaded says so
        power.findViewById(R.id.update).performClick();
        // Without a picked date no counter list is loaded, so update only shows a toast.
        assertEquals("No list found", ShadowToast.getTextOfLatestToast());
        pickDate(power, R.id.pick_date);
        // The picked date from pickDate reaches the load request as date=2024-05-3.
        assertTrue(lastRequest(), lastRequest().contains("electricity_consuption") && lastRequest().contains("date=2024-05-3"));
        RecyclerView counters = list(power, R.id.items_list);
        assertEquals(2, counters.getAdapter().getItemCount());
        // Counter 2's reading from the previous day is 1300.
        assertEquals("1300", text(counters.getChildAt(1), R.id.last_day_value));

        power.findViewById(R.id.new_meter).performClick();
        Activity meter = follow(power);
        // The new-meter page is reached through the intent the consumption screen started and is
        // titled New Electricity Meter.
        assertEquals("New Electricity Meter", text(meter, R.id.header_text));
        meter.findViewById(R.id.counter).performClick();
        pick(meter, "2", "Counter 2(Pizza Point)");
        ((TextView) meter.findViewById(R.id.reading)).setText("10");
        meter.findViewById(R.id.save).performClick();
        // A start reading of 10 with no end reading is refused.
        assertEquals("Please enter valid readings", ShadowToast.getTextOfLatestToast());
        ((TextView) meter.findViewById(R.id.endreading)).setText("4");
        meter.findViewById(R.id.save).performClick();
        // An end reading of 4 below the start of 10 is refused with its own message; 40 passes.
        assertEquals("Start reading should be less than end reading", ShadowToast.getTextOfLatestToast());
        ((TextView) meter.findViewById(R.id.endreading)).setText("40");
        meter.findViewById(R.id.save).performClick();
        settle();
        // The saved meter change names counter=2, picked on this page, and outlet_id=1 from the
        // consumption screen.
        assertTrue(lastRequest(), lastRequest().contains("update_electricity_meterchange") && lastRequest().contains("counter=2") && lastRequest().contains("outlet_id=1"));
        // The meter page finishes with result code 22. That result is not passed back here, so the
        // list keeps its loaded readings.
        assertEquals(22, shadowOf(meter).getResultCode());

        // a today reading below yesterday's is refused
        power.findViewById(R.id.update).performClick();
        // Pressing update on the rows as loaded is refused because a today reading is below the
        // previous day's.
        assertEquals("Todays reading should be greater than or equal to yesterdays reading", ShadowToast.getTextOfLatestToast());
        ((TextView) list(power, R.id.items_list).getChildAt(0).findViewById(R.id.unit)).setText("1290");
        ((TextView) list(power, R.id.items_list).getChildAt(1).findViewById(R.id.unit)).setText("1350");
        // Typing 1350 against the previous day's 1300 updates the row's units live: 1350 - 1300 =
        // 50.0. The same RecyclerView object is read again after the second layout.
        assertEquals("50.0", text(counters.getChildAt(1), R.id.unit_today));
        // With both readings at or above the previous day's, update opens a confirmation, and
        // filter_ok sends the readings.
        power.findViewById(R.id.update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        // The readings travel as JSON objects of counter and reading strings, so counter 2 appears
        // as "counter":"2","reading":"1350".
        assertTrue(lastRequest(), lastRequest().contains("save_electricity_consuption") && lastRequest().contains("\"counter\":\"2\",\"reading\":\"1350\""));

        // a saved day clears the list and the outlet
        assertEquals(0, list(power, R.id.items_list).getAdapter().getItemCount());
        // The saved day also clears the outlet field to empty text.
        assertEquals("", text(power, R.id.select_outlet));
    }

    @Test
    public void gasConsumptionTakesTheNewMetersReading() throws Exception {
        signIn();
        Activity gas = open(ActivityGasConsumption.class, null);
        pickDate(gas, R.id.pick_date);
        RecyclerView counters = list(gas, R.id.items_list);
        // The first gas counter's reading from the previous day is 340.
        assertEquals("340", text(counters.getChildAt(0), R.id.last_day_value));

        gas.findViewById(R.id.new_meter).performClick();
        Activity meter = follow(gas);
        assertEquals(ChangeMeterActivity.class, meter.getClass());
        meter.findViewById(R.id.counter).performClick();
        pick(meter, "1", "Counter 1(Biryani House)");
        ((TextView) meter.findViewById(R.id.reading)).setText("5");
        meter.findViewById(R.id.save).performClick();
        // The meter page's result intent is delivered to the gas screen by hand with code 22. The
        // first row then takes the new meter's reading, 5, as its previous-day value.
        shadowOf(gas).receiveResult(shadowOf(gas).getNextStartedActivityForResult().intent, 22, shadowOf(meter).getResultIntent());
        assertEquals("5", text(list(gas, R.id.items_list).getChildAt(0), R.id.last_day_value));
    }

    @Test
    public void gasConsumptionPicksAnOutletAndSavesTheDaysReadings() throws Exception {
        signIn();
        Activity gas = open(ActivityGasConsumption.class, null);
        // the outlet picker lists the kitchens the server returns
        gas.findViewById(R.id.select_outlet).performClick();
        settle();
        // Clicking the outlet field first fetches the kitchens through getKitchens, and the picker
        // is started with them.
        assertTrue(lastRequest(), lastRequest().contains("getKitchens"));
        // peek leaves the picker intent queued, so pick can still take and answer it below.
        List<?> outlets = (List<?>) shadowOf(gas).peekNextStartedActivityForResult().intent.getSerializableExtra("data_list");
        assertEquals("Kakkanad Hub", ((ItemData) outlets.get(1)).getName());
        pick(gas, "2", "Kakkanad Hub");
        pickDate(gas, R.id.pick_date);

        RecyclerView counters = list(gas, R.id.items_list);
        ((TextView) counters.getChildAt(0).findViewById(R.id.unit)).setText("350");
        ((TextView) counters.getChildAt(1).findViewById(R.id.unit)).setText("370");
        gas.findViewById(R.id.update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        // The save carries outlet_id 2 from the picker and each counter's typed reading, 350 for
        // counter 1.
        assertTrue(lastRequest(), lastRequest().contains("save_gas_consuption") && lastRequest().contains("\"outlet_id\":\"2\"") && lastRequest().contains("\"counter\":\"1\",\"reading\":\"350\""));
        // A saved day empties the counter list and the outlet field.
        assertEquals(0, list(gas, R.id.items_list).getAdapter().getItemCount());
        assertEquals("", text(gas, R.id.select_outlet));
    }

    @Test
    public void waterConsumptionListsRoAndNormalReadings() throws Exception {
        signIn();
        Activity water = open(ActivityWaterConsumption.class, null);
        // readings are taken only on the 7th, 15th, 23rd and last day of a month
        pickDate(water, R.id.pick_date);
        // Day 3 is refused with a toast naming the reading days.
        assertEquals("Update for 7,15,23,31", ShadowToast.getTextOfLatestToast());
        // Day 7 is accepted and loads two counters.
        pickDate(water, R.id.pick_date, 7);
        RecyclerView counters = list(water, R.id.items_list);
        assertEquals(2, counters.getAdapter().getItemCount());
        // Each row shows the previous readings with the prefix (RW) for RO water and (NW) for
        // normal water.
        assertEquals("(RW)-55", text(counters.getChildAt(1), R.id.Rolast_day_value));
        assertEquals("(NW)-840", text(counters.getChildAt(1), R.id.Normallast_day_value));

        water.findViewById(R.id.new_meter).performClick();
        Activity meter = follow(water);
        assertEquals(WaterChangeMeterActivity.class, meter.getClass());
        meter.findViewById(R.id.counter).performClick();
        pick(meter, "2", "Counter 2(Pizza Point)");
        ((TextView) meter.findViewById(R.id.RolastReading)).setText("7");
        meter.findViewById(R.id.save).performClick();
        // Returning the meter page's result with code 22 replaces that counter's RO value with the
        // typed 7.
        shadowOf(water).receiveResult(shadowOf(water).getNextStartedActivityForResult().intent, 22, shadowOf(meter).getResultIntent());
        assertEquals("(RW)-7", text(list(water, R.id.items_list).getChildAt(1), R.id.Rolast_day_value));
    }

    @Test
    public void waterConsumptionSavesRoAndNormalReadings() throws Exception {
        signIn();
        Activity water = open(ActivityWaterConsumption.class, null);
        pickDate(water, R.id.pick_date, 7);
        View first = list(water, R.id.items_list).getChildAt(0);
        ((TextView) first.findViewById(R.id.Rounit)).setText("60");
        ((TextView) first.findViewById(R.id.Normalunit)).setText("810");
        water.findViewById(R.id.update).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = lastRequest();
        // Each counter's RO and normal readings are sent as separate strings, reading_ro 60 and
        // reading_normal 810.
        assertTrue(sent, sent.contains("save_water_consumption") && sent.contains("\"reading_ro\":\"60\"") && sent.contains("\"reading_normal\":\"810\""));
        // After saving, the counter list is empty.
        assertEquals(0, list(water, R.id.items_list).getAdapter().getItemCount());
    }

    @Test
    public void newWaterReadingLoadsTheCounterAndRefusesEmptyReadings() throws Exception {
        signIn();
        Activity water = open(ActivityWaterConsumptionNew.class, null);
        water.findViewById(R.id.select_counter).performClick();
        // The counter picker is refused until a date is picked.
        assertEquals("Select Date", ShadowToast.getTextOfLatestToast());
        pickDate(water, R.id.pick_date);
        water.findViewById(R.id.select_outlet).performClick();
        pick(water, "2", "Edappally");
        water.findViewById(R.id.select_counter).performClick();
        pick(water, "1", "Counter 1(Biryani House)");
        // Picking a counter loads its data with both counter_id=1 and outlet_id=2 from the outlet
        // picked first.
        assertTrue(lastRequest(), lastRequest().contains("water_consumption") && lastRequest().contains("counter_id=1") && lastRequest().contains("outlet_id=2"));

        water.findViewById(R.id.submit).performClick();
        // The first empty field the check reports is the RO start reading.
        assertEquals("Enter Ro Start Reading", ShadowToast.getTextOfLatestToast());
        ((TextView) water.findViewById(R.id.RostatingReading)).setText("40");
        ((TextView) water.findViewById(R.id.RolastReading)).setText("60");
        ((TextView) water.findViewById(R.id.NoralstatingReading)).setText("800");
        ((TextView) water.findViewById(R.id.NoralLastReading)).setText("810");
        water.findViewById(R.id.submit).performClick();
        settle();
        // The insert sends reading_ro as 60, the typed RO last reading, and last_reading_normal as
        // 800, the typed normal starting reading.
        assertTrue(lastRequest(), lastRequest().contains("insert_data") && lastRequest().contains("\"reading_ro\":\"60\"") && lastRequest().contains("\"last_reading_normal\":\"800\""));
    }
}
