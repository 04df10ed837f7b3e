/*
 * Hosts one fragment at a time in content_home, starting with the time-wise home graph, and builds
 * a flat options menu. Menu entries come in two kinds: most carry an Intent and are started by
 * onOptionsItemSelected, while the rest carry a click listener that swaps the fragment through
 * loadFragment. A few intents take values from the userinfo prefs written at sign-in or from
 * today's date, and those values are fixed when the menu is built.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.CokHrmsAdminMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomAlertAsk;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.CountwiseHomePageFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.FreezedHistoryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OpnexAndSalesGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OutletwiseBudjetwiseGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.OutletwiseProjectOngoingGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.RunningOrdersfragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.TimewiseHomePageGraphFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.WeekwiseChartHomepageFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.CalenderActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollAdminMainView;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollChangePasswordActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrollUserProfileActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.VirtualIDCard;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBalancePayableDetalisReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityNewChitti;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOffBordingApprovalStatusReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.AggregatorOnBoardDetalis;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OffBoardMerchantNewActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OutletwiseSqftCapexDeatlisReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.Utililitis;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen: the home graphs in content_home, and a menu that opens the screens that no
 * other screen starts.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // savedInstanceState is not checked, so after a rotation this runs again and the time-wise
        // graph replaces whatever fragment had been restored.
        loadFragment(new TimewiseHomePageGraphFragment());
    }

    public void loadFragment(Fragment fragment) {
        // replace removes any fragment already in content_home. With no back stack entry, the back
        // key does not return to the earlier graph. commit applies the change asynchronously,
        // after this call returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_home, fragment).commit();
    }

    public File saveBitMap(Context context, View view) {
        // Delegates to Utililitis.saveBitMap and returns its file unchanged.
        return Utililitis.saveBitMap(context, view);
    }

    /**
     * Every intent and extra is created here, once, when the menu is built, so prefs such as
     * user_id and kitchens are read at that moment and later changes to them do not reach these
     * items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // start
        Intent permissions = new Intent(this, ActivityAssignPermission.class);
        // An empty string is sent when no user_id is stored.
        permissions.putExtra("user_id", getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_id", ""));
        menu.add("Assign Permission").setIntent(permissions);
        // home
        menu.add("Order Count").setOnMenuItemClickListener(i -> { loadFragment(new CountwiseHomePageFragment()); return true; });
        menu.add("Weekwise Sales").setOnMenuItemClickListener(i -> { loadFragment(new WeekwiseChartHomepageFragment()); return true; });
        // Each tap builds a new RunningOrdersfragment, and that new view starts its own load, so
        // tapping again fetches fresh orders.
        menu.add("Running Orders").setOnMenuItemClickListener(i -> { loadFragment(new RunningOrdersfragment()); return true; });
        // sales
        menu.add("Sales Overview").setIntent(new Intent(this, SalesOverview.class));
        menu.add("Menu Manager").setIntent(new Intent(this, ActivityMenumanager.class));
        menu.add("Offers").setIntent(new Intent(this, OfferActivity.class));
        menu.add("Hourwise Report").setIntent(new Intent(this, ActivityHourwiseReport.class));
        menu.add("Hubwise Order Type").setIntent(new Intent(this, ActivityHubwiseOrdertype.class));
        // Both lag-time entries open the same activity; only the type extra, OutletsLagTime or
        // OrdersLagTime, tells them apart.
        menu.add("Outlets Lag Time").setIntent(new Intent(this, OutletsLagTimeActivity.class).putExtra("type", "OutletsLagTime"));
        menu.add("Orders Lag Time").setIntent(new Intent(this, OutletsLagTimeActivity.class).putExtra("type", "OrdersLagTime"));
        menu.add("Delivery Boys").setIntent(new Intent(this, DeliveryBoyActivity.class));
        menu.add("Brand Freeze").setIntent(new Intent(this, BrandFreezeActivity.class));
        menu.add("Offline Sales Entry").setIntent(new Intent(this, BoomKitchenSales.class));
        // This entry swaps the fragment in place, like the three home entries above and the three
        // graph entries under works.
        menu.add("Freezed History").setOnMenuItemClickListener(i -> { loadFragment(new FreezedHistoryFragment()); return true; });
        // onboarding
        menu.add("Onboarding Dashboard").setIntent(new Intent(this, OnboardDashboardActivity.class));
        menu.add("KAM Onboarding").setIntent(new Intent(this, KamOnboarding.class).putExtra("dis_type", "onboarding"));
        menu.add("Onboarding Status").setIntent(new Intent(this, ActivityOnboardingStatus.class));
        menu.add("Merchant Approval").setIntent(new Intent(this, MarchantApprovalActivity.class));
        menu.add("Onboard Merchant").setIntent(new Intent(this, OnboardMerchant.class));
        menu.add("Aggregator Onboard").setIntent(new Intent(this, AggregatorOnboardActivity.class));
        menu.add("Aggregator Status").setIntent(new Intent(this, AggregatorStatusDetils.class));
        menu.add("Revenue Share Approval").setIntent(new Intent(this, ShareDetails.class));
        menu.add("Contacts").setIntent(new Intent(this, ContactsActivity.class));
        // payroll
        menu.add("Payroll").setIntent(new Intent(this, PayrollAdminMainView.class));
        menu.add("Tasks Calendar").setIntent(new Intent(this, CalenderActivity.class));
        Intent dayTasks = new Intent(this, ActivityEventDetail.class);
        // The date is formatted as year-month-day with the English locale when the menu is built,
        // so if the app stays open past midnight this entry keeps the earlier day until the menu
        // is built again.
        dayTasks.putExtra("date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        menu.add("Tasks of the Day").setIntent(dayTasks);
        menu.add("Virtual ID Card").setIntent(new Intent(this, VirtualIDCard.class));
        menu.add("Payroll Password").setIntent(new Intent(this, PayrollChangePasswordActivity.class));
        menu.add("Temporary Employees").setIntent(new Intent(this, ActivityTemporaryEmp.class));
        menu.add("News Feed").setIntent(new Intent(this, ActivityNewsFeed.class));
        menu.add("Merchant Employee Check-in").setIntent(new Intent(this, MerchantEmployeeCheckInActivity.class));
        menu.add("Employee Assets").setIntent(new Intent(this, EmployeeAssetsStatusActivity.class));
        menu.add("Check-in User-wise").setIntent(new Intent(this, CheckInUserWiseActivity.class));
        menu.add("KCIC Check-in").setIntent(new Intent(this, KCICCheckinHubwiseActivity.class));
        menu.add("Verify Check-in").setIntent(new Intent(this, VerifyCheckInActivity.class));
        // cokhrms
        menu.add("COK HRMS").setIntent(new Intent(this, CokHrmsAdminMainView.class));
        menu.add("My Profile").setIntent(new Intent(this, PayrollUserProfileActivity.class));
        // projects
        menu.add("Project Manager").setIntent(new Intent(this, ActivityNewProjectManager.class));
        menu.add("Chitti").setIntent(new Intent(this, ActivityNewChitti.class));
        menu.add("Balance Payable").setIntent(new Intent(this, ActivityBalancePayableDetalisReport.class));
        menu.add("Offboarding Approval Report").setIntent(new Intent(this, ActivityOffBordingApprovalStatusReport.class));
        menu.add("Aggregator Onboarding").setIntent(new Intent(this, AggregatorOnBoardDetalis.class));
        Intent sqftDetails = new Intent(this, OutletwiseSqftCapexDeatlisReports.class);
        // The user's kitchens pref goes out as the outlet extra, empty when none is stored, and
        // the counter extra is always the fixed value ALL.
        sqftDetails.putExtra("outlet", getSharedPreferences("userinfo", MODE_PRIVATE).getString("kitchens", ""));
        sqftDetails.putExtra("counter", "ALL");
        menu.add("Outletwise Sqft Capex Details").setIntent(sqftDetails);
        menu.add("Closing Stock").setIntent(new Intent(this, ActivityViewClosingStock.class));
        menu.add("Offboard Merchants").setIntent(new Intent(this, OffBoardMerchantNewActivity.class));
        // finance
        menu.add("CFMS Approvals").setIntent(new Intent(this, ActivityNewCFMS.class));
        menu.add("PO/WO Approval").setIntent(new Intent(this, ActivityNewPOWOApproval.class));
        menu.add("Advance Payment Approval").setIntent(new Intent(this, ActivityNewAdavancePayment.class));
        Intent approvalStatus = new Intent(this, ActivityApprovalStatus.class);
        // The signed-in user name goes along as an extra, empty when none is stored.
        approvalStatus.putExtra("user_name", getSharedPreferences("userinfo", MODE_PRIVATE).getString("user_name", ""));
        menu.add("Approval Status").setIntent(approvalStatus);
        menu.add("Lease Management").setIntent(new Intent(this, ActivityNewLeaseManagement.class));
        menu.add("Off-Boarding Merchant Approval").setIntent(new Intent(this, ActivityOffBoardMerchantApproval.class));
        menu.add("Off-Boarding Approval Status").setIntent(new Intent(this, ActivityOffboardingApprovalStatus.class));
        menu.add("Asset Scrap / Lost").setIntent(new Intent(this, AssetScrapLost.class));
        // works
        menu.add("Work Tasks").setIntent(new Intent(this, ActivityProjectWorkTask1.class));
        menu.add("Add User").setIntent(new Intent(this, ActivityAddUser.class));
        // These three graph entries also reuse content_home, replacing whichever fragment is
        // shown.
        menu.add("Outletwise Budget").setOnMenuItemClickListener(i -> { loadFragment(new OutletwiseBudjetwiseGraph()); return true; });
        menu.add("Project Ongoing Work").setOnMenuItemClickListener(i -> { loadFragment(new OutletwiseProjectOngoingGraph()); return true; });
        menu.add("Opex and Sales").setOnMenuItemClickListener(i -> { loadFragment(new OpnexAndSalesGraph()); return true; });
        // utilities
        menu.add("Electricity Consumption").setIntent(new Intent(this, ActivityElectricityConsumption.class));
        menu.add("Electricity Expense").setIntent(new Intent(this, ActivityElectricityExpence.class));
        menu.add("Gas Consumption").setIntent(new Intent(this, ActivityGasConsumption.class));
        menu.add("Gas Expense").setIntent(new Intent(this, ActivityGasExpence.class));
        menu.add("Water Consumption").setIntent(new Intent(this, ActivityWaterConsumption.class));
        menu.add("Water Consumption New").setIntent(new Intent(this, ActivityWaterConsumptionNew.class));
        menu.add("Water Expense").setIntent(new Intent(this, ActivityWaterExpence.class));
        // Logout only opens CustomAlertAsk; nothing in this class clears the userinfo prefs.
        menu.add("Logout").setIntent(new Intent(this, CustomAlertAsk.class));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every intent entry is started here and reported as handled, with the intent built when
        // the menu was created.
        if (item.getIntent() != null) {
            startActivity(item.getIntent());
            return true;
        }
        // Any item with neither an intent nor a consuming listener falls through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
