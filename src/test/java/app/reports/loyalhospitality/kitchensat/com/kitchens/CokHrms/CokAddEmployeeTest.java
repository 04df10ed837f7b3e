/*
 * Exercises the add-employee tile of COK HRMS: the form fetches its choices for the user on
 * opening and is filled through text fields, pick lists and a date dialog. On submit it either
 * sends an insert request, toasts and clears itself, or marks the first empty field with an error
 * and sends nothing.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-employee form of COK HRMS: its pickers, its own checks and what it sends. */
public class CokAddEmployeeTest extends CokHrmsTestSupport {

    private void type(View f, int id, String value) {
        ((EditText) f.findViewById(id)).setText(value);
    }

    /**
     * Opens a picker by tapping the field, then chooses the entry with the given key and label
     * through pick.
     */
    private void choose(View f, int id, String key, String value) throws Exception {
        f.findViewById(id).performClick();
        pick(key, value);
    }

    @Test
    public void aFilledFormAddsTheEmployee() throws Exception {
        openHost();
        View f = tile(R.id.add_new_employee);
        assertNotNull(sent("get_create_new_employee", "emp_id=21"));
        // Each required text field gets a placeholder first, so only the fields the test checks
        // carry real values.
        int[] texts = {R.id.name, R.id.father_name, R.id.description, R.id.nick_name, R.id.phone, R.id.mobile, R.id.nominee,
                R.id.nominee_relation, R.id.nominee_contact, R.id.aadhar_card_no, R.id.email, R.id.address, R.id.place, R.id.experience};
        for (int id : texts) {
            type(f, id, "x");
        }
        type(f, R.id.name, "Lekha Pillai");
        choose(f, R.id.designationx, "9", "Cook");
        choose(f, R.id.state, "18", "Kerala");
        choose(f, R.id.district, "7", "Ernakulam");
        choose(f, R.id.blood_group, "O+", "O+");
        // The date of birth takes whatever date the dialog opens on, by pressing its positive
        // button.
        f.findViewById(R.id.dob).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(f, R.id.section, "2", "Hot Kitchen");
        choose(f, R.id.official_designation, "4", "Line Cook");
        choose(f, R.id.company, "2", "Kakkanad Hub");
        choose(f, R.id.job_type, "Permanent", "Permanent");
        click(f, R.id.submit);
        // Keys go out, not labels: Cook is sent as designation=9 and Kerala as state=18, and
        // sex=Male is sent although the test never sets it.
        assertNotNull(sent("get_create_new_employee_insert", "name=Lekha Pillai", "designation=9", "state=18", "district=7",
                "section=2", "off_designation=4", "company=2", "job_type=Permanent", "sex=Male", "blood=O+"));
        assertEquals("Employee added succesfully", ShadowToast.getTextOfLatestToast());
        // A successful insert empties the form, shown here by the name field.
        assertEquals("", ((EditText) f.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void anUnfinishedFormIsRefused() throws Exception {
        openHost();
        View f = tile(R.id.add_new_employee);
        click(f, R.id.submit);
        // Checks run in field order and stop at the first empty one: name first, then father name
        // once a name is typed.
        assertEquals("Enter name", ((EditText) f.findViewById(R.id.name)).getError().toString());
        type(f, R.id.name, "Lekha Pillai");
        click(f, R.id.submit);
        assertEquals("Enter Father name", ((EditText) f.findViewById(R.id.father_name)).getError().toString());
        assertNull(sent("get_create_new_employee_insert"));
    }
}
