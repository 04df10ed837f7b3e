/*
 * Robolectric tests for the project-work screens reached from the home menu: the outlet work list
 * with its history, edit and extra-days pages; the create-work tab with category priorities; the
 * counter-wise tab; the home graphs; and the add-user form. signInWith sets permissions per test
 * by overwriting the stored permission JSON after sign-in, so what a screen offers depends on the
 * names passed. menuItem opens a new home activity and keeps it in home, which fromMenu and graph
 * then use. pick runs pickers for real by building the picker activity from its intent and handing
 * its result back to the host.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.DragItemAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinnerChackable;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CounterwiseOngoingworkFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CreateProjectWorkTaskFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OpnexAndSalesGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OutletwiseBudjetwiseGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OutletwiseProjectOngoingGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.OngoingMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorksTest extends KitchensTestBase {

    /** Signs in with these app permissions. */
    private void signInWith(String... permissions) throws Exception {
        signIn();
        // Builds an object keyed by position: ("view_work", "work_category_edit") becomes
        // {"0":"view_work","1":"work_category_edit"}, and no names give {}.
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < permissions.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(i).append("\":\"").append(permissions[i]).append('"');
        }
        // commit writes at once, so a screen created after this call reads the new permissions. It
        // replaces whatever signIn stored under app_permissions.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit().putString("app_permissions", json.append('}').toString()).commit();
    }

    /**
     * Set by each menuItem call and read by fromMenu and graph, so menuItem must run first.
     */
    private MainActivity home;

    private RoboMenuItem menuItem(String title) throws Exception {
        // A new home is opened on every call, so after two calls home refers to the second one.
        home = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // Entries are matched by exact title text; the first match is returned.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return (RoboMenuItem) menu.getItem(i);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Overrides the base helper: the item goes through this home's onOptionsItemSelected, and
     * follow then opens the activity it started.
     */
    protected Activity fromMenu(String title) throws Exception {
        RoboMenuItem item = menuItem(title);
        home.onOptionsItemSelected(item);
        return follow(home);
    }

    private Fragment graph(String title) throws Exception {
        // Clicking the entry loads a fragment into content_home. settle lets its chart request
        // finish before the fragment is returned.
        menuItem(title).click();
        settle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_home);
    }

    private RecyclerView list(RecyclerView rv) {
        // Same layout step as in the other screen tests, with 8000 pixels of height for longer
        // lists.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, 8000);
        return rv;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first work category row of the first outlet, expanded. */
    private View firstWork(Activity tasks) {
        View outlet = list((RecyclerView) tasks.findViewById(R.id.recyclerviewVendor)).getChildAt(0);
        // An outlet's works stay hidden until liOutlet is clicked; the first child of content is
        // then the first work category.
        outlet.findViewById(R.id.liOutlet).performClick();
        return ((ViewGroup) outlet.findViewById(R.id.content)).getChildAt(0);
    }

    /** Clicks a picker field, takes the picker's row at this position (or, for a checkable picker, every row) and hands the choice back. */
    private void pick(Activity host, View field, int position) throws Exception {
        field.performClick();
        settle();
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        // the picker sends nothing: no need to wait for the stand-in
        Activity picker = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
        // A checkable picker is answered by ticking check_all and pressing select, so every row is
        // chosen and position is ignored.
        if (picker instanceof CustomSearchSpinnerChackable) {
            ((CheckBox) picker.findViewById(R.id.check_all)).setChecked(true);
            picker.findViewById(R.id.select).performClick();
        } else {
            RecyclerView rv = list((RecyclerView) picker.findViewById(R.id.rec1));
            rv.getChildAt(position).findViewById(R.id.label_dataname).performClick();
        }
        // The result code and intent are taken from the picker itself, so the host receives
        // exactly what the picker set before finishing.
        shadowOf(host).receiveResult(next.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set on the dialog and confirmed with its positive button, so the screen's
        // listener runs as after a real tap. Idling the main looper then runs whatever that click
        // posted.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workTasksListOutletsWithTheirWorkAndHistory() throws Exception {
        signInWith("view_work");
        Activity tasks = fromMenu("Work Tasks");
        RecyclerView outlets = list((RecyclerView) tasks.findViewById(R.id.recyclerviewVendor));
        assertEquals(2, outlets.getAdapter().getItemCount());
        assertEquals("Kakkanad", text(outlets.getChildAt(0).findViewById(R.id.ijn), R.id.label_dataname));
        // Outlet-level progress is shown with a space before the percent sign, as in 62 %, while
        // work-level progress has none, as in 70%.
        assertEquals("62 %", text(outlets.getChildAt(0), R.id.completed_perc_hubwise));

        View work = firstWork(tasks);
        assertEquals("Electrical", text(work, R.id.txt_workName));
        assertEquals("70%", text(work, R.id.completed_perc));
        assertEquals("Kerala Interiors", text(work, R.id.txt_contactor));
        // Without work_category_edit the edit button is gone.
        assertEquals(View.GONE, work.findViewById(R.id.edit).getVisibility());

        work.findViewById(R.id.view).performClick();
        settle();
        Activity history = follow(tasks);
        assertEquals(HistoryDetails.class, history.getClass());
        // The history page lists two entries for the work.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.data_list)).getAdapter().getItemCount());
    }

    @Test
    public void editingAWorkSendsItsChanges() throws Exception {
        signInWith("view_work", "work_category_edit");
        Activity tasks = fromMenu("Work Tasks");
        firstWork(tasks).findViewById(R.id.edit).performClick();
        Activity update = follow(tasks);
        assertEquals(UpdateProjectWorkActivity.class, update.getClass());
        assertEquals("Kakkanad", text(update.getWindow().getDecorView(), R.id.outlet_sel));
        // Row 1 of the contractor picker and row 0 of the sub-contractor picker give vendor_id=22
        // and sub_vendor_id=21 in the update.
        pick(update, update.findViewById(R.id.sel_contractor), 1);
        pick(update, update.findViewById(R.id.sel_sub_contractor), 0);
        update.findViewById(R.id.button_create).performClick();
        settle();
        // category_id=11 and work_end=2030-05-20 come from the work being edited, since the form
        // changes only its two contractors.
        assertTrue(lastRequest(), lastRequest().contains("Api_update_work_category.php") && lastRequest().contains("category_id=11") && lastRequest().contains("work_end=2030-05-20")
                && lastRequest().contains("vendor_id=22") && lastRequest().contains("sub_vendor_id=21") && lastRequest().contains("comment=contactor,subcontactor"));
        // After the update the work task list is started again.
        assertEquals(ActivityProjectWorkTask1.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void extraDaysAreTheChangeFromTheDaysLeft() throws Exception {
        signInWith("view_work");
        Activity tasks = fromMenu("Work Tasks");
        View days = firstWork(tasks).findViewById(R.id.change_date);
        // The change_date view's tag holds the days left, and the edit page starts with that
        // number in end_date.
        String left = days.getTag().toString();
        days.performClick();
        Activity edit = follow(tasks);
        assertEquals(ActvityEditDateProjectWorkTask.class, edit.getClass());
        assertEquals(left, text(edit.getWindow().getDecorView(), R.id.end_date));
        ((TextView) edit.findViewById(R.id.end_date)).setText(String.valueOf(Integer.parseInt(left) + 5));
        edit.findViewById(R.id.button_update).performClick();
        settle();
        // Raising the number by 5 sends extra_days=5: the request carries the difference, not the
        // new total.
        assertTrue(lastRequest(), lastRequest().contains("update_work_days") && lastRequest().contains("extra_days=5"));
        assertEquals(ActivityProjectWorkTask1.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createWorkChecksTheFormAndSavesCategoryPriorities() throws Exception {
        signInWith("create_work", "work_category_edit");
        ActivityProjectWorkTask1 tasks = (ActivityProjectWorkTask1) fromMenu("Work Tasks");
        tasks.findViewById(R.id.create_workTask).performClick();
        settle();
        Fragment create = tasks.getSupportFragmentManager().findFragmentById(R.id.content_main);
        assertEquals(CreateProjectWorkTaskFragment.class, create.getClass());
        // The empty create form is refused at the outlet first.
        create.getView().findViewById(R.id.button_create).performClick();
        assertEquals("Select Outlet", ShadowToast.getTextOfLatestToast());

        RecyclerView priorities = create.getView().findViewById(R.id.recycler_view);
        // With work_category_edit the priority list loads three categories.
        assertEquals(3, priorities.getAdapter().getItemCount());
        ((DragItemAdapter) priorities.getAdapter()).onItemMove(0, 2);
        // onItemMove plays a drag from position 0 to position 2. The JSON sent afterwards fixes
        // the resulting order, numbering priorities from 1: category 13, then 12, then 11.
        create.getView().findViewById(R.id.save_all).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("update_work_categories") && lastRequest().contains("json_data=[{\"cat_id\":\"13\",\"priority\":\"1\"},{\"cat_id\":\"12\",\"priority\":\"2\"},{\"cat_id\":\"11\",\"priority\":\"3\"}]"));

        create.getView().findViewById(R.id.add_category).performClick();
        Activity category = follow(tasks);
        category.findViewById(R.id.button_create).performClick();
        // An empty category name puts the error on the field and sends nothing.
        assertEquals("Enter category", ((TextView) category.findViewById(R.id.category_name)).getError().toString());
        ((TextView) category.findViewById(R.id.category_name)).setText("Painting");
        category.findViewById(R.id.button_create).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("Api_work_add_category.php") && lastRequest().contains("cat_name=Painting"));
        assertEquals("Category Added Successfully", ShadowToast.getTextOfLatestToast());

        create.getView().findViewById(R.id.add_work).performClick();
        Activity work = follow(tasks);
        work.findViewById(R.id.button_create).performClick();
        // The add-work form is refused until a category is chosen.
        assertEquals("Select category", ShadowToast.getTextOfLatestToast());
        work.findViewById(R.id.category_sel).performClick();
        settle();
        // The category picker is answered by hand with result code 5, and id 12 then appears as
        // work_category_id.
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, 5,
                new android.content.Intent().putExtra("result_id", "12").putExtra("result_value", "Plumbing"));
        ((TextView) work.findViewById(R.id.work_name)).setText("Pipes");
        work.findViewById(R.id.button_create).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("Api_work_add_works.php") && lastRequest().contains("work_category_id=12") && lastRequest().contains("work_name=Pipes"));
    }

    @Test
    public void savingPrioritiesWithoutTheListOrAfterLeavingDoesNotCrash() throws Exception {
        // without work_category_edit no priority list is loaded: saving it sends nothing
        signInWith("create_work");
        ActivityProjectWorkTask1 tasks = (ActivityProjectWorkTask1) fromMenu("Work Tasks");
        tasks.findViewById(R.id.create_workTask).performClick();
        settle();
        tasks.getSupportFragmentManager().findFragmentById(R.id.content_main).getView().findViewById(R.id.save_all).performClick();
        settle();
        // No update_work_categories request appears anywhere among the requests sent.
        assertFalse(server.requests().toString().contains("update_work_categories"));

        // another tab taken before the priority list came: its answer is dropped
        signInWith("create_work", "work_category_edit");
        // Signing in again only rewrites the stored permissions; opening the create tab again
        // makes it read them.
        tasks.findViewById(R.id.create_workTask).performClick();
        // The counter-wise tab is opened before settle, so the categories request is already sent
        // but its reply arrives after the create fragment is replaced.
        tasks.findViewById(R.id.my_goingTask_counterwise).performClick();
        settle();
        assertTrue(server.requests().toString().contains("get_work_categories"));
        // The request went out, and the counter-wise fragment is the one left in content_main.
        assertTrue(tasks.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof CounterwiseOngoingworkFragment);
    }

    @Test
    public void counterwiseWorkListsOutlets() throws Exception {
        signInWith("view_work");
        ActivityProjectWorkTask1 tasks = (ActivityProjectWorkTask1) fromMenu("Work Tasks");
        tasks.findViewById(R.id.my_goingTask_counterwise).performClick();
        settle();
        CounterwiseOngoingworkFragment counterwise = (CounterwiseOngoingworkFragment) tasks.getSupportFragmentManager().findFragmentById(R.id.content_main);
        RecyclerView outlets = list((RecyclerView) counterwise.getView().findViewById(R.id.recyclerview));
        assertEquals(2, outlets.getAdapter().getItemCount());
        // Counter-wise rows show the outlet name in the label inside ijn, as the outlet list does.
        assertEquals("Edappally", text(outlets.getChildAt(1).findViewById(R.id.ijn), R.id.label_dataname));
    }

    @Test
    public void backFromAnEmptyCounterwiseListCloses() throws Exception {
        signInWith("update_work_percentage");
        // An empty array as the counter-wise reply leaves that list empty; back must then finish
        // the activity.
        answer("pending_work_category_details_counterwise", "[]");
        ActivityProjectWorkTask1 tasks = (ActivityProjectWorkTask1) fromMenu("Work Tasks");
        tasks.findViewById(R.id.my_goingTask_counterwise).performClick();
        settle();
        tasks.onBackPressed();
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void graphsOfOngoingWorkBudgetsAndOpex() throws Exception {
        signIn();
        Fragment ongoing = graph("Project Ongoing Work");
        assertEquals(OutletwiseProjectOngoingGraph.class, ongoing.getClass());
        BarChart chart = ongoing.getView().findViewById(R.id.chart);
        // The ongoing-work chart's second data set starts at 63.
        assertEquals(63f, chart.getBarData().getDataSets().get(1).getEntries().get(0).getY(), 0f);
        // The marker is built from its own JSON and fed an entry at y 63; the assertion checks the
        // text it shows for that entry.
        OngoingMarkerView marker = new OngoingMarkerView(home, R.layout.marker_view_layout_prject, "{\"Assigned Work\":[{\"label\":\"Kakkanad\",\"y\":\"62.5\"}]}");
        marker.refreshContent(new Entry(0, 63), null);
        assertEquals("Completed : 63%", text(marker, R.id.completed));

        Fragment budget = graph("Outletwise Budget");
        assertEquals(OutletwiseBudjetwiseGraph.class, budget.getClass());
        // The budget graph has three data sets, and the opex graph's first line has four points.
        assertEquals(3, ((BarChart) budget.getView().findViewById(R.id.chart)).getBarData().getDataSets().size());

        Fragment opex = graph("Opex and Sales");
        assertEquals(OpnexAndSalesGraph.class, opex.getClass());
        assertEquals(4, ((LineChart) opex.getView().findViewById(R.id.chart)).getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void graphsLeftBeforeTheirAnswerDoNotCrash() throws Exception {
        signIn();
        // the user opens each graph and moves on before its answer comes
        RoboMenuItem ongoing = menuItem("Project Ongoing Work");
        // Counting requests before each step lets awaitRequest wait for that graph's own request.
        // The next fragment is then loaded, so the reply reaches a fragment that has already been
        // replaced.
        int sent = server.requests().size();
        ongoing.click();
        // executePendingTransactions attaches the fragment at once, so its request starts before
        // the wait.
        home.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, "Api_chart_project_work");
        sent = server.requests().size();
        home.loadFragment(new OutletwiseBudjetwiseGraph());
        home.getSupportFragmentManager().executePendingTransactions();
        awaitRequest(sent, "Api_chart_budgetwise");
        home.loadFragment(new OpnexAndSalesGraph());
        home.getSupportFragmentManager().executePendingTransactions();
        settle();
        // After all replies settle, the last graph loaded is the one shown.
        assertEquals(OpnexAndSalesGraph.class, home.getSupportFragmentManager().findFragmentById(R.id.content_home).getClass());
    }

    @Test
    public void addUserPassesOnTheCheckedPermissions() throws Exception {
        signInWith("view_work", "gas_expense_edit");
        Activity add = fromMenu("Add User");
        RecyclerView permissions = list((RecyclerView) add.findViewById(R.id.rec1));
        // The permission list has two rows, matching the two permissions signed in with, labelled
        // in readable form such as Gas Expense Edit.
        assertEquals(2, permissions.getAdapter().getItemCount());
        assertEquals("Gas Expense Edit", text(permissions.getChildAt(1), R.id.checkbox));

        add.findViewById(R.id.add_user).performClick();
        // An empty name is refused on the name field before anything is sent.
        assertEquals("Enter name", ((TextView) add.findViewById(R.id.name)).getError().toString());
        ((TextView) add.findViewById(R.id.name)).setText("Ravi");
        ((TextView) add.findViewById(R.id.user_name)).setText("ravi");
        ((TextView) add.findViewById(R.id.password)).setText("pw");
        ((CheckBox) permissions.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        add.findViewById(R.id.add_user).performClick();
        settle();
        // Only the ticked permission is sent, as a JSON array of its key, together with
        // main_userId=7.
        assertTrue(lastRequest(), lastRequest().contains("saveUserData") && lastRequest().contains("permissions=[\"gas_expense_edit\"]") && lastRequest().contains("main_userId=7"));
        assertEquals("User added succesfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createWorkAssignsThePickedWorkAndClearsTheForm() throws Exception {
        signInWith("create_work");
        ActivityProjectWorkTask1 tasks = (ActivityProjectWorkTask1) fromMenu("Work Tasks");
        tasks.findViewById(R.id.create_workTask).performClick();
        settle();
        View form = tasks.getSupportFragmentManager().findFragmentById(R.id.content_main).getView();
        form.findViewById(R.id.work_sel).performClick();
        // The work picker is refused until a category is chosen.
        assertEquals("Select category", ShadowToast.getTextOfLatestToast());

        pick(tasks, form.findViewById(R.id.outlet_sel), 1);
        pick(tasks, form.findViewById(R.id.category_sel), 0);
        pick(tasks, form.findViewById(R.id.work_sel), 0);
        // The work picker is checkable, so pick ticks every row: the two works give 2 Items
        // selected and the ids 111 and 112 in the request.
        assertEquals("2 Items selected", text(form, R.id.work_sel));
        // Picker months are zero-based, so 2030, 5, 9 is sent as start_date=2030-06-9 and 2030, 6,
        // 15 as finish_date=2030-07-15, days unpadded.
        pickDate(form.findViewById(R.id.start_date), 2030, 5, 9);
        pickDate(form.findViewById(R.id.end_date), 2030, 6, 15);
        pick(tasks, form.findViewById(R.id.sel_contractor), 0);
        pick(tasks, form.findViewById(R.id.sel_sub_contractor), 1);
        // Row 1 of the sub-contractor picker fills the field with its label and sends vendor id
        // 22.
        assertEquals("Sree Electricals", text(form, R.id.sel_sub_contractor));
        form.findViewById(R.id.button_create).performClick();
        settle();
        String sent = lastRequest();
        assertTrue(sent, sent.contains("Api_work_assign_works_new.php") && sent.contains("outlet_id=2") && sent.contains("work_category_id=11")
                && sent.contains("start_date=2030-06-9") && sent.contains("finish_date=2030-07-15") && sent.contains("vendor_id=21")
                && sent.contains("sub_vendor_id=22") && sent.contains("work_subcategory_ids=[\"111\",\"112\"]"));
        assertEquals("Work Assigned Successfully", ShadowToast.getTextOfLatestToast());
        // A successful assignment clears the form, leaving the outlet field empty.
        assertEquals("", text(form, R.id.outlet_sel));
    }

    @Test
    public void aWorksCommentSendsItsPercentageAndLeavingSavesAll() throws Exception {
        signInWith("view_work", "update_work_percentage");
        Activity tasks = fromMenu("Work Tasks");
        View work = firstWork(tasks);
        ((TextView) work.findViewById(R.id.txt_comment)).setText("Wiring done");
        // The comment goes out with the work's shown percentage, 70, and the comment field is
        // emptied once the reply succeeds.
        work.findViewById(R.id.add_cooment).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("Api_update_work_percentage.php") && lastRequest().contains("percentage=70") && lastRequest().contains("comment=Wiring done"));
        assertEquals("comment Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(work, R.id.txt_comment));

        // Leaving asks whether to save all. Confirming sends each work's percentage as JSON, here
        // work 5001 at 80, and the activity then finishes.
        tasks.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to save all?", text(confirm.findViewById(R.id.message), R.id.message));
        confirm.findViewById(R.id.filter_ok).performClick();
        settle();
        assertTrue(lastRequest(), lastRequest().contains("Api_update_work_percentage_new.php") && lastRequest().contains("\"work_perc\":80,\"work_id\":\"5001\""));
        assertTrue(tasks.isFinishing());
    }

    @Test
    public void anOutletsDatesAreEditedInADialog() throws Exception {
        signInWith("view_work", "hub_date_edit");
        Activity tasks = fromMenu("Work Tasks");
        View outlet = list((RecyclerView) tasks.findViewById(R.id.recyclerviewVendor)).getChildAt(0);
        outlet.findViewById(R.id.edit_outlet).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // The dialog starts with the outlet's current finish date, 2030-06-30.
        assertEquals("2030-06-30", ((TextView) dates.findViewById(R.id.to_date)).getText().toString());
        // Month 7 is August in zero-based months, so the new finish date is sent as 2030-08-20.
        pickDate(dates.findViewById(R.id.to_date), 2030, 7, 20);
        ((android.widget.CompoundButton) dates.findViewById(R.id.hub_pause)).setChecked(true);
        // The update is followed by a reload of the work list, so the update is read as the first
        // request after this count, not the last.
        int before = server.requests().size();
        dates.findViewById(R.id.ok).performClick();
        settle();
        String sent = server.requests().get(before);
        // The start date goes back unchanged as 2024-04-01, and the ticked pause switch is sent as
        // hub_pause=1.
        assertTrue(sent, sent.contains("Api_hubwise_work_dates_update.php") && sent.contains("outlet_id=1") && sent.contains("hub_start_date=2024-04-01")
                && sent.contains("hub_finish_date=2030-08-20") && sent.contains("hub_pause=1"));
        assertEquals("Hub dates  UpdateSuccessfully", ShadowToast.getTextOfLatestToast());
        // The last request is the reload of the outlet work list that follows the update.
        assertTrue(lastRequest(), lastRequest().contains("pending_work_category_details_new"));
    }
}
