package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.COKCheckinHubwiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokCheckInUserWiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokCheckinSalarywiseActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.junit.Test;

public class CokCheckinActivitiesTest extends CokDataTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.data_list)).getAdapter().getItemCount();
    }

    @Test
    public void hubwiseCountsWorkedDaysPerHubLeavingOutLossOfPay() throws Exception {
        signIn();
        COKCheckinHubwiseActivity hubwise = open(COKCheckinHubwiseActivity.class, null);
        assertTrue(server.requests().get(0).contains("fetch_lh_dets"));
        assertTrue(server.requests().get(0).contains("outlets=1,2"));
        assertEquals(2, rows(hubwise));
        // Kakkanad 3 + (2 - 1 LOP) + 1, Edappally 4
        assertEquals("9", text(hubwise, R.id.total_worked));
        assertEquals("-9", text(hubwise, R.id.total_diff));
    }

    @Test
    public void userwiseFromHubwiseListsEmployeesByAttendance() throws Exception {
        signIn();
        COKCheckinHubwiseActivity hubwise = open(COKCheckinHubwiseActivity.class, null);
        hubwise.findViewById(R.id.userwise).performClick();
        Activity userwise = follow(hubwise);
        assertEquals(CokCheckInUserWiseActivity.class, userwise.getClass());
        assertTrue(server.requests().get(server.requests().size() - 1).startsWith("GET /hrms/api/payrol_employees_attendance/"));
        assertEquals(2, rows(userwise));
    }

    @Test
    public void salarywiseFromUserwiseSumsSalariesAndWorkedDays() throws Exception {
        signIn();
        CokCheckInUserWiseActivity userwise = open(CokCheckInUserWiseActivity.class, null);
        userwise.findViewById(R.id.salarywise).performClick();
        Activity salarywise = follow(userwise);
        assertEquals(CokCheckinSalarywiseActivity.class, salarywise.getClass());
        assertEquals(2, rows(salarywise));
        assertEquals("8600", text(salarywise, R.id.total_worked));
        assertEquals("9", text(salarywise, R.id.total_diff));
    }
}
