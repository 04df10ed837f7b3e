/*
 * Robolectric tests that drive the payroll task and event screens from sign-in onward, checking
 * both the widgets and the text recorded for each named server call. Each test reaches its screen
 * by tapping through: the tasks calendar opens directly, and the events calendar opens from its
 * button; later screens are taken from the intents those screens start. Picker activities are
 * never run: pick and the tests answer them at once with result codes 14, 16 or 17 and the
 * result_id and result_value extras. The Documents provider reads a static file, which a test must
 * set before registering it. findEventView and findGrid search view trees depth-first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Event;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.AppoinmentsDayView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.CalenderActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.EventDetailActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.levelTaskFragment;

import com.framgia.library.calendardayview.CalendarDayView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The tasks calendar, its level view, the task and reminder forms, the events calendar with its requests, and the day views. */
public class PayrollCalendarTest extends PayrollTestBase {

    /**
     * Signs in before the activity is created, so the calendar starts with the signed-in employee
     * 11 that its first request carries; most tests start here.
     */
    private CalenderActivity tasks() throws Exception {
        signIn();
        return open(CalenderActivity.class, null);
    }

    /**
     * The events calendar is reached only through the tasks calendar's events button, so it is
     * taken from the intent that button started; the cast fails if the button opens anything else.
     */
    private EventActivity events() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.events);
        return (EventActivity) follow(tasks);
    }

    @Test
    public void theTasksCalendarListsTheCreatedTasks() throws Exception {
        CalenderActivity tasks = tasks();
        // On opening, the list is fetched for tasks the signed-in employee created, sent as form
        // fields rather than JSON.
        assertTrue(request("get_task_list").contains("type=created_task"));
        assertTrue(request("get_task_list").contains("emp_id=11"));
        assertEquals(3, rows(tasks, R.id.data_list));
        assertEquals("Deep clean of cold room", text(row(tasks, R.id.data_list, 0), R.id.task_name));
        // The hint count reads 2 while three rows are listed, so it is checked as its own figure
        // and not as the row count.
        assertEquals("2", text(tasks, R.id.hint_count));
    }

    @Test
    public void theLevelViewWalksDownTheTeamAndBackUp() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.level);
        // The level fragment is looked up by its tag and kept, so its path text and toplist can
        // still be read after later navigation.
        levelTaskFragment level = (levelTaskFragment) tasks.getSupportFragmentManager().findFragmentByTag("my_fragment");
        assertTrue(request("get_users_under_current").contains("login_id=11"));
        assertEquals(2, rows(tasks, R.id.level_list));
        // Tapping a member's main area goes one level down: the team is fetched again under that
        // member's login id 12, and the path gains their name.
        row(tasks, R.id.level_list, 0).findViewById(R.id.lay_main).performClick();
        settle();
        assertTrue(request("get_users_under_current").contains("login_id=12"));
        assertEquals("Test Manager > Anita Rao", ((TextView) level.getView().findViewById(R.id.level_path)).getText().toString());
        // Back goes up one level instead of leaving: toplist is cut back to a single entry and the
        // team is fetched again under 11.
        tasks.onBackPressed();
        settle();
        assertEquals(1, level.toplist.size());
        assertTrue(request("get_users_under_current").contains("login_id=11"));
    }

    @Test
    public void aTeamMembersTasksOpenUnderTheirRow() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.level);
        // Tapping the task count instead of the row expands that member's assigned tasks in place,
        // without going down a level.
        row(tasks, R.id.level_list, 0).findViewById(R.id.task_count).performClick();
        settle();
        assertTrue(request("get_task_list").contains("type=assigned_task"));
        assertTrue(request("get_task_list").contains("emp_id=12"));
        // reminders stay out of the task rows
        assertEquals(2, ((android.widget.LinearLayout) row(tasks, R.id.level_list, 0).findViewById(R.id.expand_content)).getChildCount());
    }

    @Test
    public void eventsAreListedOncePerDayTheyLast() throws Exception {
        EventActivity events = events();
        assertNotNull(request("get_event_list"));
        // the two-day training stands on both of its days
        assertEquals(3, rows(events, R.id.data_list));
        // Rows 1 and 2 are the same training, shown once for each day of the month it covers.
        assertEquals("16", text(row(events, R.id.data_list, 1), R.id.day_of_date));
        assertEquals("17", text(row(events, R.id.data_list, 2), R.id.day_of_date));
    }

    @Test
    public void anEventOpensItsDetailsAndDiscussion() throws Exception {
        EventActivity events = events();
        // The change_bg view is the part of an event row that takes the tap.
        row(events, R.id.data_list, 0).findViewById(R.id.change_bg).performClick();
        Activity detail = follow(events);
        assertEquals(EventDetailActivity.class, detail.getClass());
        // The detail screen fetches the event and its discussion by the event id from the tapped
        // row.
        assertTrue(request("get_event_list_details").contains("event_id=401"));
        assertEquals("Menu tasting", text(detail, R.id.task_name));
        assertEquals(2, rows(detail, R.id.data_list));
        ((EditText) detail.findViewById(R.id.task_remarks)).setText("Bring the new menu cards");
        click(detail, R.id.update_comment);
        String sent = request("get_insert_event_discussion");
        // The sent request is used as the failure message, so a failing run shows what was
        // actually posted.
        assertTrue(sent, sent.contains("event_id=401") && sent.contains("description=Bring the new menu cards") && sent.contains("emp_id=11"));
        // the new comment stands first
        assertEquals(3, rows(detail, R.id.data_list));
        // After posting, the comment box is emptied so the same text cannot be sent twice by
        // accident.
        assertEquals("", text(detail, R.id.task_remarks));
    }

    @Test
    public void acceptingARequestSendsItBackAccepted() throws Exception {
        EventActivity events = events();
        click(events, R.id.requests);
        // The requests list lives in a fragment placed in data_list_level, so its rows are
        // searched in the fragment's view.
        android.view.View requests = events.getSupportFragmentManager().findFragmentById(R.id.data_list_level).getView();
        assertEquals(2, rows(requests, R.id.data_list));
        row(requests, R.id.data_list, 0).findViewById(R.id.accept).performClick();
        settle();
        String sent = request("execute_request");
        // execute_request is sent as JSON with quoted keys and values, unlike the form-encoded
        // list calls.
        assertTrue(sent.contains("\"request_id\":\"501\""));
        assertTrue(sent.contains("\"is_accepted\":\"1\""));
    }

    @Test
    public void editingARequestShowsItsDayBesideTheOtherEvents() throws Exception {
        EventActivity events = events();
        click(events, R.id.requests);
        android.view.View requests = events.getSupportFragmentManager().findFragmentById(R.id.data_list_level).getView();
        // Editing the second request opens the day view, which fetches the other events of that
        // request's date.
        row(requests, R.id.data_list, 1).findViewById(R.id.edit).performClick();
        Activity day = follow(events);
        assertEquals(AppoinmentsDayView.class, day.getClass());
        assertTrue(request("get_event_list_filtered").contains("date="));
        assertEquals("16:00:00", text(day, R.id.s_time));
        // The day view reads the start time from the view's tag, not its text, so setting the tag
        // changes the time without running a time picker.
        day.findViewById(R.id.s_time).setTag("17:00:00");
        click(day, R.id.accept);
        String sent = request("execute_request");
        assertTrue(sent, sent.contains("\"request_id\":\"502\"") && sent.contains("\"is_accepted\":\"1\"") && sent.contains("\"event_start_time\":\"17:00:00\""));
        // Accepting posts the changed request and closes the day view.
        assertTrue(day.isFinishing());
    }

    @Test
    public void theDayScheduleOpensAnEvent() throws Exception {
        signIn();
        ArrayList<KeyVal> people = new ArrayList<>();
        ArrayList<Event> day = new ArrayList<>();
        // A single event on one day, 11:00 to 12:30, with an empty people list.
        day.add(new Event("401", "Menu tasting", "Tasting", "2030-01-15", "2030-01-15", people, "11:00:00", "12:30:00"));
        // The events are passed in the day_data extra, which is the only source of the schedule.
        Activity schedule = open(TimeScheduleView.class, new Intent().putExtra("day_data", day));
        CalendarDayView dayView = schedule.findViewById(R.id.dayView);
        // The event box is found by type by walking the day view's tree.
        com.framgia.library.calendardayview.EventView box = findEventView(dayView);
        assertEquals("Menu tasting", box.getText().toString());
        box.performClick();
        // Tapping the box starts the detail screen with the box's event id as an extra; the intent
        // is read from the shadow, so the activity does not actually start.
        Intent next = shadowOf(schedule).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("event_id"));
    }

    /**
     * Depth-first search that checks a view before its children and returns the first EventView in
     * child order, or null if the tree has none; a view that is not a ViewGroup ends its branch.
     */
    private static com.framgia.library.calendardayview.EventView findEventView(android.view.View v) {
        if (v instanceof com.framgia.library.calendardayview.EventView) {
            return (com.framgia.library.calendardayview.EventView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.framgia.library.calendardayview.EventView found = findEventView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewTaskNeedsANameFirst() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.add_new_task);
        Activity add = follow(tasks);
        click(add, R.id.submit);
        // Submitting with an empty name only puts an error on the name field.
        assertEquals("Enter Task Name", ((EditText) add.findViewById(R.id.task_name)).getError().toString());
        // No insert call is recorded, so validation stops the submit before any request is sent.
        assertNull(request("get_task_insert"));
    }

    @Test
    public void aNewEventIsSentWithItsPeople() throws Exception {
        EventActivity events = events();
        click(events, R.id.add_new);
        Activity create = follow(events);
        assertEquals(app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.ActivityEventCreate.class, create.getClass());
        // The create screen fetches the team under the signed-in employee when it opens, for
        // choosing the people.
        assertTrue(request("get_users_under_current").contains("login_id=11"));
        ((EditText) create.findViewById(R.id.task_name)).setText("Stock count");
        ((EditText) create.findViewById(R.id.descreption)).setText("Month-end stock count");
        // Name and description are filled in but no dates, so the first submit flags the
        // finishing-date button with an error.
        click(create, R.id.submit);
        assertEquals("Select Date", ((android.widget.Button) create.findViewById(R.id.finishing_date)).getError().toString());
        // Each date button shows readable text, but its tag holds the yyyy-MM-dd value that is
        // sent; both are set to the same day.
        for (int id : new int[]{R.id.start_date, R.id.finishing_date}) {
            ((android.widget.Button) create.findViewById(id)).setText("Mon, 20 Jan 2031");
            create.findViewById(id).setTag("2031-01-20");
        }
        create.findViewById(R.id.start_time).setTag("10:00:00");
        create.findViewById(R.id.end_time).setTag("11:00:00");
        click(create, R.id.add_new_rep);
        Intent picker = shadowOf(create).getNextStartedActivity();
        // The picker is answered with result code 17, and the chosen person then shows in the
        // insert as id 14.
        shadowOf(create).receiveResult(picker, 17, new Intent().putExtra("result_id", "14").putExtra("result_value", "Meena Das"));
        click(create, R.id.submit);
        String sent = request("get_event_insert");
        assertTrue(sent.contains("\"event_name\":\"Stock count\""));
        assertTrue(sent.contains("\"id\":\"14\""));
        // A successful insert closes the form.
        assertTrue(create.isFinishing());
    }

    @Test
    public void theTeamCalendarShowsTheChosenPersonsDay() throws Exception {
        EventActivity events = events();
        click(events, R.id.team_calendar);
        androidx.fragment.app.Fragment team = events.getSupportFragmentManager().findFragmentById(R.id.data_list_level);
        // Calling onActivityResult directly with request and result code 16 hands the fragment a
        // chosen member without running any picker.
        team.onActivityResult(16, 16, new Intent().putExtra("result_id", "12").putExtra("result_value", "Anita Rao"));
        settle();
        // The team calendar then fetches that member's events, filtered by their employee id 12.
        assertTrue(request("get_event_list_filtered").contains("emp_id=12"));
        CalendarDayView dayView = team.getView().findViewById(R.id.dayView);
        assertEquals("Menu tasting", findEventView(dayView).getText().toString());
    }

    /** Picks the day the date button's dialog opens on (today), as the user would. */
    private void pickDate(Activity form, int id) throws Exception {
        // The date button opens a DatePickerDialog preset to today, so whatever is picked depends
        // on the day the test runs.
        click(form, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Answers the form's "add" picker with this choice. */
    private void pick(Activity form, int button, int code, String id, String name) throws Exception {
        // The button starts a picker activity that never runs; its answer is delivered straight
        // back to the form.
        click(form, button);
        Intent picker = shadowOf(form).getNextStartedActivity();
        // code is passed as the result code, and the form chooses the field to fill by it, 16 for
        // assignees and 17 for reporting.
        shadowOf(form).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name));
    }

    @Test
    public void aNewTaskIsSentWithWhomItIsAssignedTo() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.add_new_task);
        Activity add = follow(tasks);
        // Opening the form fetches the assignment types with a fixed type value.
        assertTrue(request("get_task_assign_type").contains("type=BpoDuGpBYM"));
        ((EditText) add.findViewById(R.id.task_name)).setText("Stock count");
        ((EditText) add.findViewById(R.id.descreption)).setText("Month-end stock count");
        pickDate(add, R.id.start_date);
        pickDate(add, R.id.finishing_date);
        // An assignee chosen through add_new_out makes the task type "section".
        pick(add, R.id.add_new_out, 16, "1", "Kitchen");
        pick(add, R.id.add_new_rep, 17, "12", "Anita Rao");
        click(add, R.id.submit);
        String sent = request("get_task_insert");
        // A new task is sent with an empty id; editing sends the stored id, as the edit test shows
        // with 301.
        assertTrue(sent.contains("\"id\":\"\""));
        assertTrue(sent.contains("\"type\":\"section\""));
        // No priority is set in this test, so "medium" is the form's own starting value.
        assertTrue(sent.contains("\"priority\":\"medium\""));
        assertTrue(sent.contains("\"assigned_to\":[{\"id\":\"1\",\"name\":\"Kitchen\"}]"));
        assertTrue(sent.contains("\"reporting_to\":[{\"id\":\"12\",\"name\":\"Anita Rao\"}]"));
        assertTrue(sent.contains("\"ins_type\":\"task\""));
        assertTrue(add.isFinishing());
    }

    @Test
    public void editingATaskSendsItBackUnderItsId() throws Exception {
        CalenderActivity tasks = tasks();
        // The first row is task 301; its detail screen leads on to the editor, whose header reads
        // "Edit".
        row(tasks, R.id.data_list, 0).performClick();
        Activity task = follow(tasks);
        click(task, R.id.edit_task);
        Activity edit = follow(task);
        assertEquals("Edit", text(edit, R.id.header_text));
        ((EditText) edit.findViewById(R.id.task_name)).setText("Deep clean of both cold rooms");
        click(edit, R.id.submit);
        String sent = request("get_task_insert");
        assertTrue(sent.contains("\"id\":\"301\""));
        assertTrue(sent.contains("\"task_name\":\"Deep clean of both cold rooms\""));
        // Only the name was changed, so the date, high priority, employee type and assignee must
        // come back as stored.
        assertTrue(sent.contains("\"task_date\":\"2026-12-16\""));
        assertTrue(sent.contains("\"priority\":\"high\""));
        assertTrue(sent.contains("\"type\":\"employee\""));
        assertTrue(sent.contains("\"assigned_to\":[{\"id\":\"11\",\"name\":\"Demo Manager\"}]"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aCommentOnATaskJoinsItsDiscussion() throws Exception {
        CalenderActivity tasks = tasks();
        row(tasks, R.id.data_list, 0).performClick();
        Activity task = follow(tasks);
        assertEquals("Deep clean of cold room", text(task, R.id.task_name));
        // The task's discussion starts with two comments; posting one adds a third row and empties
        // the box.
        assertEquals(2, rows(task, R.id.data_list));
        ((EditText) task.findViewById(R.id.task_remarks)).setText("Cold room done, photos to follow");
        click(task, R.id.update_comment);
        String sent = request("get_insert_task_discussion");
        assertTrue(sent.contains("task_id=301"));
        assertTrue(sent.contains("emp_id=11"));
        assertTrue(sent.contains("description=Cold room done, photos to follow"));
        assertEquals(3, rows(task, R.id.data_list));
        assertEquals("", text(task, R.id.task_remarks));
    }

    @Test
    public void aSpreadsheetPickedAsADocumentIsUploadedWithTheComment() throws Exception {
        // The provider reads this static file, so it must be set before the screen queries the
        // provider; the file holds two tab-separated lines.
        Documents.file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "budget.xls");
        java.nio.file.Files.write(Documents.file.toPath(), "Item\tCost\nGas\t900\n".getBytes("UTF-8"));
        // The provider is registered under the authority that the returned content Uri names.
        org.robolectric.Robolectric.setupContentProvider(Documents.class, "kitchens.test.documents");
        CalenderActivity tasks = tasks();
        row(tasks, R.id.data_list, 0).performClick();
        Activity task = follow(tasks);
        click(task, R.id.btn_image);
        Intent types = shadowOf(task).getNextStartedActivity();
        // The attachment-type picker is answered with result code 14 and "Documents", which makes
        // the screen launch an ACTION_GET_CONTENT chooser.
        shadowOf(task).receiveResult(types, 14, new Intent().putExtra("result_id", "1").putExtra("result_value", "Documents"));
        Intent chooser = shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser returns RESULT_OK with a content Uri, and the screen reads the file's name
        // and path from the provider.
        shadowOf(task).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://kitchens.test.documents/budget")));
        // queued under its own name
        assertEquals(1, rows(task, R.id.recyclerview1));
        // The queued name comes from the provider's DISPLAY_NAME column, not from the Uri, whose
        // last segment is only "budget".
        assertEquals("budget.xls", text(row(task, R.id.recyclerview1, 0), R.id.file_name));
        ((EditText) task.findViewById(R.id.task_remarks)).setText("Gas costs attached");
        click(task, R.id.update_comment);
        // String.valueOf turns a missing request into "null", so the assertion fails with a
        // message instead of throwing a NullPointerException.
        assertTrue(String.valueOf(request("get_insert_task_file")), String.valueOf(request("get_insert_task_file")).contains("task_id=301"));
        // The upload's success is shown as a toast with this exact text.
        assertEquals("Attachment succesfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The documents app that the picker hands a file from: one file, with its name and its path. */
    public static class Documents extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; query throws a
         * NullPointerException if no file has been set.
         */
        static java.io.File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its Uri, projection or selection, returns the same one-row
            // cursor with the file's name and path.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.MediaColumns.DISPLAY_NAME, android.provider.MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file.getName(), file.getPath()});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every Uri reports the spreadsheet MIME type.
            return "application/vnd.ms-excel";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Inserts are not supported and give back no Uri.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }
    }

    @Test
    public void anAssigneeReportsTheTaskDoneAndFinishesIt() throws Exception {
        CalenderActivity tasks = tasks();
        ((RadioButton) tasks.findViewById(R.id.assigned_task)).setChecked(true);
        settle();
        assertTrue(request("get_task_list").contains("type=assigned_task"));
        // Row 1 of the assigned list is task 302.
        row(tasks, R.id.data_list, 1).performClick();
        Activity task = follow(tasks);
        // The edit button is hidden on a task the user was assigned.
        assertEquals(View.GONE, task.findViewById(R.id.edit_task).getVisibility());
        SeekBar done = task.findViewById(R.id.seek_bar_perc);
        done.setProgress(100);
        // setProgress does not fire onStopTrackingTouch, so the listener is called directly; the
        // percentage is only sent from that callback.
        shadowOf(done).getOnSeekBarChangeListener().onStopTrackingTouch(done);
        settle();
        assertEquals("100%", text(task, R.id.completed_perc));
        assertTrue(request("get_insert_task_percentage").contains("percentage=100"));
        // Reaching 100% opens a dialog; confirming it sends the finish call for task 302.
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        assertTrue(request("get_task_finish").contains("task_id=302"));
    }

    @Test
    public void aNewReminderIsSentToThoseItReminds() throws Exception {
        CalenderActivity tasks = tasks();
        click(tasks, R.id.add_new_reminder);
        Activity add = follow(tasks);
        assertEquals(app.reports.loyalhospitality.kitchensat.com.kitchens.ActivityReminderAdd.class, add.getClass());
        ((EditText) add.findViewById(R.id.task_name)).setText("Renew trade licence");
        ((EditText) add.findViewById(R.id.descreption)).setText("File before the month ends");
        click(add, R.id.submit);
        // Submitting with name and description but no date sends no insert.
        assertNull(request("get_task_insert"));
        pickDate(add, R.id.start_date);
        // Result code 16 fills the reminder's assignee, so Dispatch is sent with id 2.
        pick(add, R.id.add_new_out, 16, "2", "Dispatch");
        click(add, R.id.submit);
        String sent = request("get_task_insert");
        assertTrue(sent.contains("\"ins_type\":\"reminder\""));
        // The expected date is read back from the button's tag, because the date picker chose
        // today.
        assertTrue(sent.contains("\"task_date\":\"" + add.findViewById(R.id.start_date).getTag() + "\""));
        assertTrue(sent.contains("\"assigned_to\":[{\"id\":\"2\",\"name\":\"Dispatch\"}]"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aReminderShowsItsPeopleAndIsEditedUnderItsId() throws Exception {
        CalenderActivity tasks = tasks();
        // Row 2 is reminder 303, which opens its own detail screen.
        row(tasks, R.id.data_list, 2).performClick();
        Activity reminder = follow(tasks);
        assertEquals("Renew FSSAI licence", text(reminder, R.id.task_name));
        // Assigned names are joined with a comma after each name, the last one included.
        assertEquals("Demo Manager,", text(reminder, R.id.task_assigned_to));
        click(reminder, R.id.edit_task);
        Activity edit = follow(reminder);
        assertEquals("Update", text(edit, R.id.submit));
        // Submitting without changes sends the stored id, date and reminder type.
        click(edit, R.id.submit);
        String sent = request("get_task_insert");
        assertTrue(sent.contains("\"id\":\"303\""));
        assertTrue(sent.contains("\"task_date\":\"2026-12-18\""));
        assertTrue(sent.contains("\"ins_type\":\"reminder\""));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theTeamDatePickerMarksTheirEventDaysAndSetsThePickedDay() throws Exception {
        // The current month's prefix, for example "2031-01-", so the marked day 20 always falls in
        // the month the picker opens on.
        String month = new java.text.SimpleDateFormat("yyyy-MM-", java.util.Locale.US).format(new java.util.Date());
        // The event-days call is answered with day 20 of this month as the member's only event
        // day.
        answer("get_event_list_date", "[\"" + month + "20\"]");
        EventActivity events = events();
        click(events, R.id.team_calendar);
        androidx.fragment.app.Fragment team = events.getSupportFragmentManager().findFragmentById(R.id.data_list_level);
        team.onActivityResult(16, 16, new Intent().putExtra("result_id", "12").putExtra("result_value", "Anita Rao"));
        settle();
        team.getView().findViewById(R.id.pick_date).performClick();
        // peek leaves the intent queued for follow to take, and keeps it for sending the picker's
        // result back later.
        Intent started = shadowOf(events).peekNextStartedActivity();
        Activity picker = follow(events);
        String sent = request("get_event_list_date");
        assertTrue(sent.contains("emp_id=12"));
        // The event days are fetched from the first of the shown month.
        assertTrue(sent.contains("start_date=" + month + "01"));
        android.widget.GridView grid = findGrid(picker.getWindow().getDecorView(), month + "20");
        int day20 = 0;
        // Finds day 20's adapter position; if two days of the previous month lead the page, day 1
        // sits at position 2 and day 20 at 21. findGrid has already shown the day is present.
        while (!DAY.format(grid.getItemAtPosition(day20)).equals(month + "20")) {
            day20++;
        }
        // getChildAt counts from the first visible position, not from the start of the adapter, so
        // the offset is removed.
        android.view.View cell = grid.getChildAt(day20 - grid.getFirstVisiblePosition());
        assertNotNull(((android.widget.ImageView) cell.findViewById(com.applandeo.materialcalendarview.R.id.dayIcon)).getDrawable());
        // The day before, which has no event, shows no icon.
        assertNull(((android.widget.ImageView) grid.getChildAt(day20 - 1 - grid.getFirstVisiblePosition()).findViewById(com.applandeo.materialcalendarview.R.id.dayIcon)).getDrawable());
        // Clicking the day sets the result and closes the picker.
        grid.performItemClick(cell, day20, day20);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the events activity with the intent it started, so
        // it reaches the waiting fragment.
        shadowOf(events).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertTrue(request("get_event_list_filtered").contains("date=" + month + "20"));
    }

    /**
     * Formats grid items as yyyy-MM-dd to compare with the day string; format accepts a Date or a
     * Number of milliseconds and throws on anything else.
     */
    private static final java.text.SimpleDateFormat DAY = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);

    /** The laid-out month page of the calendar that holds this day. */
    private static android.widget.GridView findGrid(android.view.View v, String day) {
        // Only grids with laid-out children count, because the calendar keeps month pages whose
        // cells have not been laid out.
        if (v instanceof android.widget.GridView && ((android.widget.GridView) v).getChildCount() > 0) {
            android.widget.GridView grid = (android.widget.GridView) v;
            // All adapter items are checked, not just visible children, so the day is found even
            // if its cell is not visible.
            for (int i = 0; i < grid.getCount(); i++) {
                if (DAY.format(grid.getItemAtPosition(i)).equals(day)) {
                    return grid;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.GridView found = findGrid(((android.view.ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
