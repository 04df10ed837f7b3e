/*
 * Robolectric tests drive the temporary-employee list and its add/edit form through real views.
 * They check what each screen sends by reading the requests the test server records, and what each
 * screen shows from the canned replies. Every test starts in list(), which signs in and opens the
 * list. The form is reached by following the intent the list starts, and pickers are answered by
 * feeding a result straight back to the form. The freeze tests share two helpers: freezeTheFirst
 * performs a confirmed freeze and returns the switch, and firstStaysUnfrozen then checks the
 * switch and the adapter's model together.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.GuestEmpAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Temporary employees: the list per hub and status, and the form that adds or edits one. */
public class TemporaryEmployeeTest extends PayrollTestBase {

    /**
     * Signs in before opening, so the list's load request on open already carries the session that
     * the first test inspects.
     */
    private ActivityTemporaryEmp list() throws Exception {
        signIn();
        return open(ActivityTemporaryEmp.class, null);
    }

    /** Picks the entry with this id through the form's picker, as the user does. */
    private void pick(Activity form, int button, String id, String name) throws Exception {
        click(form, button);
        // Robolectric only records the intent started by the click and does not launch the picker,
        // so the result must be delivered by hand.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomSearchSpinner.class.getName(), picker.getComponent().getClassName());
        // The picker's req_code extra (0 if absent) is passed back as the result code, together
        // with the chosen id and label under result_id and result_value.
        int code = picker.getIntExtra("req_code", 0);
        shadowOf(form).receiveResult(picker, code, new Intent().putExtra("result_id", id).putExtra("result_value", name));
    }

    @Test
    public void theListShowsActiveOrFrozenEmployees() throws Exception {
        ActivityTemporaryEmp list = list();
        // The load request names both kitchens as kitchens=1,2. The reply gives two active rows.
        assertTrue(request("get_temp_employees_by_user").contains("kitchens=1,2"));
        assertEquals(2, rows(list, R.id.recyclerview));
        // Tapping the frozen filter reloads the same RecyclerView with frozen employees only, one
        // row here.
        click(list, R.id.frozen_emp);
        assertEquals(1, rows(list, R.id.recyclerview));
        assertTrue(text(row(list, R.id.recyclerview, 0), R.id.txt_name).endsWith("Joseph T"));
    }

    @Test
    public void aNewEmployeeIsRefusedUntilCompleteThenSent() throws Exception {
        ActivityTemporaryEmp list = list();
        click(list, R.id.add_new);
        Activity form = follow(list);
        assertEquals(ActivityCreateTemporaryEmp.class, form.getClass());
        // Submitting the empty form puts the error on the name field and sends nothing.
        click(form, R.id.submit);
        assertEquals("Enter Name", ((EditText) form.findViewById(R.id.name)).getError().toString());
        ((EditText) form.findViewById(R.id.name)).setText("Rekha B");
        ((EditText) form.findViewById(R.id.contact_no)).setText("98450");
        // A five-digit number such as 98450 is refused with the 10-digit message; 9845012345
        // passes that check.
        click(form, R.id.submit);
        assertEquals("Enter a 10 digit number", ((EditText) form.findViewById(R.id.contact_no)).getError().toString());
        ((EditText) form.findViewById(R.id.contact_no)).setText("9845012345");
        pick(form, R.id.id_type, "1", "Aadhaar");
        // Opening the id-type picker must first fetch the id types, so this request exists once
        // the picker has been answered.
        assertTrue(request("get_id_types") != null);
        // The date of birth is given through the view's tag, not its text.
        form.findViewById(R.id.dob).setTag("1996-04-02");
        pick(form, R.id.job, "2", "Helper");
        pick(form, R.id.shift, "1", "Morning");
        pick(form, R.id.contractor, "2", "City Staffing");
        click(form, R.id.submit);
        // With every field but the hub and id number filled, submit still sends nothing; request
        // returns null because no add_temp_employee request was recorded.
        assertNull(request("add_temp_employee"));
        pick(form, R.id.hub, "1", "Koramangala Hub");
        ((EditText) form.findViewById(R.id.id_number)).setText("XXXX-1234");
        click(form, R.id.submit);
        // Only after the hub is picked and an id number typed does the add go out. It carries the
        // picked ids (id type 1, contractor 2, hub 1) rather than their labels, and the form then
        // finishes.
        String sent = request("add_temp_employee");
        assertTrue(sent.contains("temp_employee_name=Rekha B"));
        assertTrue(sent.contains("temp_employee_id_type=1"));
        assertTrue(sent.contains("contractor_id=2"));
        assertTrue(sent.contains("temp_employee_hub=1"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void editingAnEmployeeSendsTheirId() throws Exception {
        ActivityTemporaryEmp list = list();
        // Editing the first row opens the same form pre-filled, with the submit button relabelled
        // Update.
        row(list, R.id.recyclerview, 0).findViewById(R.id.edit_employee).performClick();
        Activity form = follow(list);
        assertEquals("Lakshmi M", ((EditText) form.findViewById(R.id.name)).getText().toString());
        assertEquals("Update", ((Button) form.findViewById(R.id.submit)).getText().toString());
        click(form, R.id.submit);
        // Resubmitting without changes still sends, and temp_employee_id=701 marks the request as
        // an edit of that employee.
        assertTrue(request("add_temp_employee").contains("temp_employee_id=701"));
    }

    @Test
    public void aRowMovedUpByARemovalEditsItsOwnEmployee() throws Exception {
        ActivityTemporaryEmp list = list();
        // Binding row 1 here gives it a view holder before row 0 is removed. After the removal
        // that holder sits at position 0, and the form must open for the employee who was second
        // in the list.
        row(list, R.id.recyclerview, 1);
        ((GuestEmpAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).remove(0);
        // the second row moves up without being bound again
        row(list, R.id.recyclerview, 0).findViewById(R.id.edit_employee).performClick();
        Activity form = follow(list);
        assertEquals("Imran S", ((EditText) form.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void freezingAnEmployeeAsksFirstThenSendsTheStatus() throws Exception {
        ActivityTemporaryEmp list = list();
        // Tapping the switch only opens a confirmation dialog; nothing is sent until filter_ok is
        // pressed.
        row(list, R.id.recyclerview, 0).findViewById(R.id.freeze_emp).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to FREEZE employee ?", ((android.widget.TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("update_temp_employee_status");
        // The confirmed freeze sends emp_id=701 with status=0, and the row's switch then reads
        // FREEZE.
        assertTrue(sent, sent.contains("emp_id=701") && sent.contains("status=0"));
        assertEquals("FREEZE", text(row(list, R.id.recyclerview, 0), R.id.freeze_emp));
    }

    @Test
    public void anEmployeeIsMovedToAnotherHubAndTheListReloads() throws Exception {
        ActivityTemporaryEmp list = list();
        row(list, R.id.recyclerview, 0).findViewById(R.id.hub_transfer).performClick();
        android.app.Dialog transfer = ShadowDialog.getLatestDialog();
        // Each radio button carries its hub id as its tag. The ticked one must be the employee's
        // current hub, 1.
        android.widget.RadioGroup hubs = transfer.findViewById(R.id.rd_select_hub);
        // the employee's own hub is ticked first
        assertEquals("1", transfer.findViewById(hubs.getCheckedRadioButtonId()).getTag());
        ((android.widget.RadioButton) hubs.getChildAt(1)).setChecked(true);
        // Ticking the second radio button selects hub 2, sent as hub_id=2. Counting requests here
        // lets the last assertion look only at what the transfer sent.
        int before = server.requests().size();
        transfer.findViewById(R.id.filter_ok).performClick();
        settle();
        String sent = request("update_temp_employee_hub");
        assertTrue(sent, sent.contains("emp_id=701") && sent.contains("hub_id=2") && sent.contains("username=Test Manager"));
        assertEquals("Hub transfered succesfully ", ShadowToast.getTextOfLatestToast());
        // A get_temp_employees_by_user request among those sent after the confirm shows the list
        // was reloaded after the move.
        assertTrue(server.requests().subList(before, server.requests().size()).toString().contains("get_temp_employees_by_user"));
    }

    /** Taps the first employee's freeze switch, confirms, and returns the switch once the reply is in. */
    private SwitchCompat freezeTheFirst(ActivityTemporaryEmp list) throws Exception {
        SwitchCompat freeze = row(list, R.id.recyclerview, 0).findViewById(R.id.freeze_emp);
        // The click opens the confirmation, and filter_ok confirms it; settle then lets the reply
        // be applied before the switch is returned.
        freeze.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok).performClick();
        settle();
        // The status=0 check shows the request really went out, so the callers' assertions test
        // how the reply was handled.
        assertTrue(request("update_temp_employee_status").contains("status=0"));
        return freeze;
    }

    /** The first employee shows, and is held as, not frozen. */
    private void firstStaysUnfrozen(ActivityTemporaryEmp list, SwitchCompat freeze) {
        // The switch, its label and the adapter's model must agree: unchecked, labelled UNFREEZE,
        // and freeze value "1".
        assertFalse(freeze.isChecked());
        assertEquals("UNFREEZE", freeze.getText().toString());
        GuestEmpAdapter adapter = (GuestEmpAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
        assertEquals("1", adapter.getValues().get(0).getFreeze());
    }

    @Test
    public void aFreezeTheServerRefusesIsPutBack() throws Exception {
        ActivityTemporaryEmp list = list();
        // A JSON reply with status FAILED and a non-JSON body must both roll the switch back. The
        // same row is frozen on each pass, so the second pass also relies on the first having
        // restored the switch and model.
        for (String reply : new String[] {"{\"status\": \"FAILED\"}", "Service Unavailable"}) {
            answer("update_temp_employee_status", reply);
            firstStaysUnfrozen(list, freezeTheFirst(list));
        }
    }

    @Test
    public void aFreezeThatFailsOnTheWayIsPutBack() throws Exception {
        ActivityTemporaryEmp list = list();
        // the stand-in answers 404
        assertTrue(new File(data, "update_temp_employee_status.json").delete());
        // With its reply file deleted the status request fails in transit, and the switch must
        // come back just as it does for a refused reply.
        firstStaysUnfrozen(list, freezeTheFirst(list));
    }
}
