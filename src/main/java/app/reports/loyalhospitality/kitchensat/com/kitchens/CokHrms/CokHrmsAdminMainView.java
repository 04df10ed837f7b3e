/*
 * Hosts an HRMS admin screen: a set of tile layouts, each of which swaps a report or approval
 * fragment into one container and highlights itself. At creation it binds the tiles and hides
 * those whose module name is absent from the stored permission JSON. It then shows the employee
 * details fragment and fetches pending approval counts over Volley, showing a badge for each
 * non-zero count. Stored preferences under "userinfo" supply the permission list, approval level
 * and user name. selected_id tracks the highlighted tile, so each click can restore the previous
 * tile's plain background before highlighting the new one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokAddCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokAddEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokApproveCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckInReportlEmpwiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckInReportlFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokCheckinFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokEmpLeaveRequestFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokEmployeeDetailsFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokEmployeeLeaveHistoryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokHubwiseEmployeeCombinedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokHubwiseEmployeeReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokLeaveApprovalFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokLeaveStatusFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokNewEmployeeApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokSalaryIncimentApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokSalaryWiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms.HrmsFragments.CokUserwiseAgeGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.CalenderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.KCICReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CokHrmsAdminMainView extends AppCompatActivity {
    /**
     * Report tile wired in initialiseViews with no permission check, so it stays visible for every
     * user.
     */
    LinearLayout kcic_report;

    LinearLayout leave_aproval,new_emp_approval,salary_increment_approval,checkin_report;
    LinearLayout compensation_leave, approve_compensation;
    LinearLayout employee_leaverequest;
    LinearLayout employee_details,checkin_report_monthly,leave_approval_status,add_new_employee;
    LinearLayout calender,exit_employee_approval,employee_leave_history,userwise_graph,salary_details;
    LinearLayout cok_checkin;
    LinearLayout hubwiseReport,hubwiseReportcombined;
    /**
     * Tile currently drawn with the selected background. changeBackground resets it and then
     * replaces it, and initialiseViews seeds it with employee_details to match the fragment shown
     * first.
     */
    LinearLayout selected_id;
    /**
     * Badges for pending approval counts. loadhintvalues only ever sets them VISIBLE and never
     * hides them, so whatever visibility the layout gives them stands while a count is "0".
     */
    TextView hint_count_longleave_approval,hint_count_bonus_approval,hint_count_leave_approval,hint_count_emp_approval,hint_count_salary_approval;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrol_admin_main_view);
        // The status bar colour can only be set from Lollipop on; older devices keep their default
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color. parseColor("#bc1825")) ;
        }

        // Views must be bound before the count request is sent, because its response writes into
        // the badge fields. initialiseViews also seeds selected_id to match the fragment loaded on
        // the next line.
        initialiseViews();
        loadFragment(new CokEmployeeDetailsFragment());
        loadApprCounts();
    }


    public void loadApprCounts() {
        // apprLevel defaults to an empty string, in which case the request path simply ends after
        // the final slash.
        SharedPreferences settings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String apprLevel = settings.getString("apprLevel","");
        Log.i("gfvfvgfvff",Global.payroll_pending_counts+"/"+apprLevel);
        // The approval level is appended as the last path segment of a GET. Volley delivers the
        // listener on the main thread, so loadhintvalues may touch the views directly.
        StringRequest stringReq = new StringRequest(Request.Method.GET, "https://kitchens.example/hrms/"+"Api/get_App_approval_count/"+apprLevel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("ccvbg", response);
                loadhintvalues(response);
            }

        }, new Response.ErrorListener() {
            // A failed request is ignored, leaving every badge as the layout or an earlier
            // response left it.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });
        // Queued on the shared Volley queue. The call returns at once and the badges update later,
        // possibly after the user has already opened another fragment.
        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringReq);
    }

    /**
     * Reads five counts as strings from the response object and shows each badge whose value is
     * not the literal "0". getString throws on a missing key, so the checks stop at the first
     * absent field. For example, if "absent_approval" were missing, the long-leave and bonus
     * badges would already be set but the leave, employee and salary badges would be skipped.
     * Input that is not a JSON object fails at parsing and changes nothing.
     */
    private void loadhintvalues(String response) {
        JSONObject jobj= null;
        try {
            jobj = new JSONObject(response);
            // Compared as text, so a value such as "00" or "0.0" would still show its badge.
            if(!jobj.getString("long_leave_approval").equals("0")){
                hint_count_longleave_approval.setText(jobj.getString("long_leave_approval"));
                hint_count_longleave_approval.setVisibility(View.VISIBLE);
            }
            if (! jobj.getString("bonus_approval").equals("0")) {
                hint_count_bonus_approval.setText(jobj.getString("bonus_approval"));
                hint_count_bonus_approval.setVisibility(View.VISIBLE);
            }
            // The absent_approval count feeds the leave approval badge.
            if (! jobj.getString("absent_approval").equals("0")) {
                hint_count_leave_approval.setText(jobj.getString("absent_approval"));
                hint_count_leave_approval.setVisibility(View.VISIBLE);
            }
            if(!jobj.getString("new_employee").equals("0")){
                hint_count_emp_approval.setText(jobj.getString("new_employee"));
                hint_count_emp_approval.setVisibility(View.VISIBLE);
            }
            if(!jobj.getString("salary").equals("0")){
                hint_count_salary_approval.setText(jobj.getString("salary"));
                hint_count_salary_approval.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each tile, hides the ones the user's permission list lacks, applies the user-name rule
     * for the salary tile, and attaches one click handler per tile. Every handler follows the same
     * two steps, highlight then replace the fragment. A new tile therefore needs a binding, an
     * optional permission check and a handler here.
     */
    private void initialiseViews() {
        hint_count_longleave_approval = findViewById(R.id.hint_count_longleave_approval);
        hint_count_bonus_approval= findViewById(R.id.hint_count_bonus_approval);
        hint_count_leave_approval= findViewById(R.id.hint_count_leave_approval);
        hint_count_emp_approval= findViewById(R.id.hint_count_emp_approval);
        hint_count_salary_approval= findViewById(R.id.hint_count_salary_approval);
        leave_aproval = findViewById(R.id.leave_aproval);
        // Each tile is checked against its module name right after binding. setUserPermissions
        // only ever hides, so a permitted tile keeps its layout visibility.
        setUserPermissions("leave_aproval", leave_aproval);
        compensation_leave = findViewById(R.id.compensation_leave);
        setUserPermissions("compensation_leave", compensation_leave);
        approve_compensation = findViewById(R.id.approve_compensation);
        setUserPermissions("approve_compensation", approve_compensation);
        employee_leaverequest = findViewById(R.id.employee_leaverequest);
        setUserPermissions("employee_leaverequest", employee_leaverequest);
        employee_details = findViewById(R.id.employee_details);
        setUserPermissions("employee_details", employee_details);
        new_emp_approval = findViewById(R.id.new_emp_approval);
        setUserPermissions("new_emp_approval", new_emp_approval);
        salary_increment_approval = findViewById(R.id.salary_increment_approval);
        setUserPermissions("salary_increment_approval", salary_increment_approval);
        checkin_report = findViewById(R.id.checkin_report);
        setUserPermissions("checkin_report", checkin_report);
        checkin_report_monthly = findViewById(R.id.checkin_report_monthly);
        setUserPermissions("checkin_report_monthly", checkin_report_monthly);
        leave_approval_status = findViewById(R.id.leave_approval_status);
        setUserPermissions("leave_approval_status", leave_approval_status);
        add_new_employee = findViewById(R.id.add_new_employee);
        setUserPermissions("add_new_employee", add_new_employee);
        // The calendar tile, like the graph, salary, check-in and KCIC tiles, gets no permission
        // check.
        calender = findViewById(R.id.calender);
        exit_employee_approval = findViewById(R.id.exit_employee_approval);
        setUserPermissions("exit_employee_approval", exit_employee_approval);
        // Leave history visibility follows the exit employee approval module name, so both tiles
        // appear or vanish together.
        employee_leave_history = findViewById(R.id.employee_leave_history);
        setUserPermissions("exit_employee_approval", employee_leave_history);
        userwise_graph = findViewById(R.id.userwise_graph);
        salary_details = findViewById(R.id.salary_details);
        cok_checkin = findViewById(R.id.cok_checkin);
        // Both hub-wise reports follow the employee_details module, so they show exactly when the
        // employee details tile does.
        hubwiseReport = findViewById(R.id.hubwiseReport);
        setUserPermissions("employee_details", hubwiseReport);
        hubwiseReportcombined = findViewById(R.id.hubwiseReportcombined);
        setUserPermissions("employee_details", hubwiseReportcombined);
        SharedPreferences settings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // An empty stored name matches none of the accounts below, so a user with no saved name
        // never sees the salary tile. Its visibility comes only from this name check.
        String user_name = settings.getString("user_name","");
        // salary report is shown only to these accounts
        if (user_name.equals("user.one@hrms.example") || user_name.equals("user.two@hrms.example")|| user_name.equals("user.three@hrms.example") || user_name.equals("team@hrms.example")) {
            salary_details.setVisibility(View.VISIBLE);
        }else{
            salary_details.setVisibility(View.GONE);
        }
        kcic_report = findViewById(R.id.kcic_report);
        // Seeded to the tile whose fragment onCreate loads first, so the first click resets that
        // tile's background.
        selected_id = employee_details;
        leave_aproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh fragment instance is created on every click, so tapping the already
                // shown tile reloads it from scratch rather than reusing the current one.
                changeBackground(leave_aproval);
                loadFragment(new CokLeaveApprovalFragment());
            }
        });
        compensation_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(compensation_leave);
                loadFragment(new CokAddCompensationFragment());
            }
        });
        approve_compensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(approve_compensation);
                loadFragment(new CokApproveCompensationFragment());
            }
        });
        employee_leaverequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(employee_leaverequest);
                loadFragment(new CokEmpLeaveRequestFragment());
            }
        });
        employee_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(employee_details);
                loadFragment(new CokEmployeeDetailsFragment());
            }
        });
        new_emp_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(new_emp_approval);
                loadFragment(new CokNewEmployeeApprFragment());
            }
        });
        salary_increment_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(salary_increment_approval);
                loadFragment(new CokSalaryIncimentApprFragment());
            }
        });
        checkin_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(checkin_report);
                loadFragment(new CokCheckInReportlFragment());
            }
        });
        checkin_report_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(checkin_report_monthly);
                loadFragment(new CokCheckInReportlEmpwiseFragment());
            }
        });
        leave_approval_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(leave_approval_status);
                loadFragment(new CokLeaveStatusFragment());
            }
        });
        add_new_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(add_new_employee);
                loadFragment(new CokAddEmployeeFragment());
            }
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(calender);
                loadFragment(new CalenderFragment());
            }
        });
        exit_employee_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(exit_employee_approval);
                loadFragment(new CokExitEmployeeFragment());
            }
        });
        employee_leave_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(employee_leave_history);
                loadFragment(new CokEmployeeLeaveHistoryFragment());
            }
        });
        userwise_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(userwise_graph);
                loadFragment(new CokUserwiseAgeGraph());
            }
        });
        salary_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(salary_details);
                loadFragment(new CokSalaryWiseReport());
            }
        });
        kcic_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(kcic_report);
                loadFragment(new KCICReportFragment());
            }
        });
        cok_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(cok_checkin);
                loadFragment(new CokCheckinFragment());
            }
        });
        hubwiseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(hubwiseReport);
                loadFragment(new CokHubwiseEmployeeReport());
            }
        });
        hubwiseReportcombined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBackground(hubwiseReportcombined);
                loadFragment(new CokHubwiseEmployeeCombinedReport());
            }
        });
    }

    /**
     * Swaps the given fragment into the content container, discarding whatever was there. The
     * transaction is not added to the back stack, so Back does not step through earlier tiles.
     * commit is scheduled rather than immediate, so the new fragment is attached after this call
     * returns.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main_payroll, fragment);
        fragmentTransaction.commit(); // save the changes
    }

    /**
     * Resets the previous tile to the plain drawable before applying the selected one. With this
     * order, clicking the already selected tile (selected_id equal to selectedItem) ends with it
     * selected, not plain. setBackgroundDrawable is used below Jelly Bean, where setBackground
     * does not exist.
     */
    private void changeBackground(LinearLayout selectedItem){
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            selected_id.setBackgroundDrawable( ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles));
            selectedItem.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles_selected));
        } else {
            selected_id.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles));
            selectedItem.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles_selected));
        }

        // Remembered so the next call knows which tile to reset.
        selected_id = selectedItem;
    }
    /**
     * Passing true makes the whole window ignore touches, and false restores them. The window
     * stays untouchable until a caller passes false.
     */
    public void resetVisibility(boolean value){
        if(value)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets the activity forward results to its fragments; this override adds
        // only a log line.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ytyhttg", "onActivityResult: ");

    }

    /**
     * Hides menu_item unless some value in the stored app_permissions JSON object equals item; the
     * keys themselves are ignored. A missing or malformed permissions string throws during
     * parsing, leaves permit_item false and so hides the tile. The preferences are reread and the
     * JSON reparsed on every call, once per gated tile.
     */
    private void setUserPermissions(String item,LinearLayout menu_item) {
        boolean permit_item = false;
        SharedPreferences settings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String permissions = settings.getString("app_permissions","");
        try {
            JSONObject jsonObj = new JSONObject(permissions);
            Iterator i = jsonObj.keys();
            String key;
            while (i.hasNext()){
                key = i.next().toString();
                String modName = (String) jsonObj.get(key);
                // For example, with {"1":"employee_details"} and item "leave_aproval", no value
                // matches, so the loop ends with permit_item false and the tile is set GONE.
                if(modName.equals(item)){
                    permit_item = true;
                    // The first match is enough; later entries are not examined.
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("dfghh", e.getMessage());
        }
        // Only hiding happens here; a permitted tile is left with whatever visibility it already
        // had.
        if (permit_item == false){
            menu_item.setVisibility(View.GONE);
        }
    }
}
