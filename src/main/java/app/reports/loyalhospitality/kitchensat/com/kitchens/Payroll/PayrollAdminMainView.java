/*
 * Runs the payroll admin screen, a column of tile layouts that each open a payroll fragment in the
 * content_main_payroll container, plus badges that show pending approval counts. onCreate binds
 * the views, loads the employee-details fragment as the default and then requests the counts.
 * Which tiles are shown is decided once at startup from the "userinfo" shared preferences, mostly
 * through setUserPermissions, which hides a tile unless its access name is among the stored
 * permissions. changeBackground moves the highlight from the tile held in selected_id to the newly
 * tapped tile.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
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

import app.reports.loyalhospitality.kitchensat.com.kitchens.Fragments.UserwiseAgeGraph;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Global;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.AddCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.AddEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ApproveCompensationFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.CalenderFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.CheckInReportlEmpwiseFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.CheckInReportlFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.EmpLeaveRequestFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.EmployeeDetailsFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.EmployeeLeaveHistoryFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.ExitEmployeeFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.HubwiseEmployeeReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.HubwiseEmployeeReportCombined;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.KCICReportFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.LeaveApprovalFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.LeaveStatusFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.NewEmployeeApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.SalaryIncimentApprFragment;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.PayrolFragments.SalaryWiseReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PayrollAdminMainView extends AppCompatActivity {

    /**
     * These are the tiles on the screen. selected_id is not a layout of its own; it points at
     * whichever tile currently has the selected background, starting at employee_details.
     */
    LinearLayout leave_aproval,compensation_leave,approve_compensation,employee_leaverequest,employee_details,new_emp_approval,salary_increment_approval,checkin_report,checkin_report_monthly,salary_details,selected_id,
            leave_approval_status,add_new_employee,calender,exit_employee_approval,employee_leave_history,kcic_report,userwise_graph,cok_checkin,hubwiseReport,hubwiseReportcombined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payrol_admin_main_view);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#bc1825"));
        }

        // This must run before any tile click or count response, because it assigns the badge
        // fields and selected_id that loadhintvalues and changeBackground use.
        initialiseViews();
        // This is the default content, and it matches selected_id being set to employee_details
        // inside initialiseViews.
        loadFragment(new EmployeeDetailsFragment());
        loadApprCounts();
    }



    /**
     * Sends a GET to the counts endpoint with the stored approval level added as a path segment,
     * so level "2" gives ".../2". With no stored level the URL ends in a bare slash. The response
     * body goes to loadhintvalues.
     */
    public void loadApprCounts(){
        String apprLevel = getSharedPreferences("userinfo", MODE_PRIVATE).getString("apprLevel", "");
        Log.i("gfvfvgfvff",Global.payroll_pending_counts+"/"+apprLevel);
        StringRequest postrequest = new StringRequest(Request.Method.GET, Global.payroll_pending_counts+"/"+apprLevel,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("ccvbg",response);
                        loadhintvalues(response);
                    }
                },
                new Response.ErrorListener() {
                    // Network failures are ignored, so the badges stay as they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }
        );

        VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(postrequest);
    }

    /**
     * Expects a JSON object with five count fields. getString turns numbers into text, so 3 and
     * "3" both display "3". A value of "0" leaves the badge untouched rather than hiding it. For
     * example, {"long_leave_approval":"3","bonus_approval":"0",...} puts "3" on the long-leave
     * badge and leaves the bonus badge as it is.
     */
    private void loadhintvalues(String response) {
            try {
                // A missing key or a non-JSON body throws JSONException, which stops the remaining
                // badge updates. Badges already set earlier in the block keep their new values.
                JSONObject jsonObject1=new JSONObject(response);
                if(!jsonObject1.getString("long_leave_approval").equals("0")){
                    hint_count_longleave_approval.setText(jsonObject1.getString("long_leave_approval"));
                    hint_count_longleave_approval.setVisibility(View.VISIBLE);
                }
                if(!jsonObject1.getString("bonus_approval").equals("0")){
                    hint_count_bonus_approval.setText(jsonObject1.getString("bonus_approval"));
                    hint_count_bonus_approval.setVisibility(View.VISIBLE);
                }
                if(!jsonObject1.getString("absent_approval").equals("0")){
                    // The absent_approval count goes to the general leave-approval badge.
                    hint_count_leave_approval.setText(jsonObject1.getString("absent_approval"));
                    hint_count_leave_approval.setVisibility(View.VISIBLE);
                }
                if(!jsonObject1.getString("new_employee").equals("0")){
                    hint_count_emp_approval.setText(jsonObject1.getString("new_employee"));
                    hint_count_emp_approval.setVisibility(View.VISIBLE);
                }
                if(!jsonObject1.getString("salary").equals("0")){
                    hint_count_salary_approval.setText(jsonObject1.getString("salary"));
                    hint_count_salary_approval.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


    }

    /**
     * These are the count badges for the approval tiles. They are assigned in initialiseViews and
     * filled only by loadhintvalues.
     */
    TextView hint_count_leave_approval,hint_count_longleave_approval,hint_count_bonus_approval,hint_count_emp_approval,hint_count_salary_approval;
    /**
     * Binds every tile, applies the visibility rules for each tile and attaches click listeners.
     * Every listener follows the same two steps: move the highlight, then replace the content with
     * a fresh fragment instance.
     */
    private void initialiseViews() {

        hint_count_longleave_approval = findViewById(R.id.hint_count_longleave_approval);
        hint_count_bonus_approval = findViewById(R.id.hint_count_bonus_approval);
        hint_count_leave_approval = findViewById(R.id.hint_count_leave_approval);
        hint_count_emp_approval = findViewById(R.id.hint_count_emp_approval);
        hint_count_salary_approval = findViewById(R.id.hint_count_salary_approval);


        leave_aproval=findViewById(R.id.leave_aproval);
        // Each setUserPermissions call reads and parses the stored permission JSON again.
        setUserPermissions("leave_aproval",leave_aproval);

        compensation_leave=findViewById(R.id.compensation_leave);
        setUserPermissions("compensation_leave",compensation_leave);
        approve_compensation=findViewById(R.id.approve_compensation);
        setUserPermissions("approve_compensation",approve_compensation);
        employee_leaverequest=findViewById(R.id.employee_leaverequest);
        setUserPermissions("employee_leaverequest",employee_leaverequest);
        employee_details=findViewById(R.id.employee_details);
        setUserPermissions("employee_details",employee_details);
        new_emp_approval=findViewById(R.id.new_emp_approval);
        setUserPermissions("new_emp_approval",new_emp_approval);
        salary_increment_approval=findViewById(R.id.salary_increment_approval);
        setUserPermissions("salary_increment_approval",salary_increment_approval);
        checkin_report=findViewById(R.id.checkin_report);
        setUserPermissions("checkin_report",checkin_report);
        checkin_report_monthly=findViewById(R.id.checkin_report_monthly);
        setUserPermissions("checkin_report_monthly",checkin_report_monthly);
        leave_approval_status=findViewById(R.id.leave_approval_status);
        setUserPermissions("leave_approval_status",leave_approval_status);
        add_new_employee=findViewById(R.id.add_new_employee);
        setUserPermissions("add_new_employee",add_new_employee);
        // calender, userwise_graph, kcic_report and salary_details are not passed to
        // setUserPermissions. Their visibility comes from the layout or from the rules below.
        calender=findViewById(R.id.calender);
        exit_employee_approval=findViewById(R.id.exit_employee_approval);
        setUserPermissions("exit_employee_approval",exit_employee_approval);
        employee_leave_history=findViewById(R.id.employee_leave_history);
        // This tile is gated by the same access name as exit_employee_approval, so the two appear
        // or disappear together.
        setUserPermissions("exit_employee_approval",employee_leave_history);
        userwise_graph=findViewById(R.id.userwise_graph);
        salary_details=findViewById(R.id.salary_details);
        cok_checkin=findViewById(R.id.cok_checkin);
        // cok_checkin is always hidden and gets no click listener.
        cok_checkin.setVisibility(View.GONE);
        hubwiseReport=findViewById(R.id.hubwiseReport);
        // Both hub-wise report tiles use the employee_details access name, so a user who sees
        // employee details also sees them.
        setUserPermissions("employee_details",hubwiseReport);
        hubwiseReportcombined=findViewById(R.id.hubwiseReportcombined);
        setUserPermissions("employee_details",hubwiseReportcombined);
        // The salary report tile depends only on whether the stored user_name matches one of four
        // fixed account names, not on app_permissions.
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        String user_email = pref.getString("user_name", "");
        if(user_email.equals("staff1@payroll.example")||user_email.equals("staff2@payroll.example")||user_email.equals("staff3@payroll.example")
                ||user_email.equals("team@payroll.example")){
            salary_details.setVisibility(View.VISIBLE);
        }
        else {
            salary_details.setVisibility(View.GONE);
        }




        kcic_report=findViewById(R.id.kcic_report);

        // This must match the fragment loaded first in onCreate, so the first changeBackground
        // call resets the right tile. It also makes sure selected_id is non-null before any click.
        selected_id=employee_details;
        leave_aproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(leave_aproval);
                // A new fragment instance is created on every tap, even on the tile that is
                // already selected, so its content is built from scratch each time.
                loadFragment(new LeaveApprovalFragment());
            }
        });
        compensation_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(compensation_leave);
                loadFragment(new AddCompensationFragment());
            }
        });
        approve_compensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(approve_compensation);
                loadFragment(new ApproveCompensationFragment());
            }
        });
        employee_leaverequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(employee_leaverequest);
                loadFragment(new EmpLeaveRequestFragment());
            }
        });
        employee_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(employee_details);
                loadFragment(new EmployeeDetailsFragment());
            }
        });
        new_emp_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(new_emp_approval);
                loadFragment(new NewEmployeeApprFragment());
            }
        });
        salary_increment_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(salary_increment_approval);
                loadFragment(new SalaryIncimentApprFragment());
            }
        });
        checkin_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(checkin_report);
                loadFragment(new CheckInReportlFragment());
            }
        });
        checkin_report_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(checkin_report_monthly);
                loadFragment(new CheckInReportlEmpwiseFragment());
            }
        });
        leave_approval_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(leave_approval_status);
                loadFragment(new LeaveStatusFragment());
            }
        });
        add_new_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(add_new_employee);
                loadFragment(new AddEmployeeFragment());
            }
        });
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(calender);
                loadFragment(new CalenderFragment());
            }
        });
        exit_employee_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(exit_employee_approval);
                loadFragment(new ExitEmployeeFragment());
            }
        });
        employee_leave_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(employee_leave_history);
                loadFragment(new EmployeeLeaveHistoryFragment());
            }
        });
        userwise_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(userwise_graph);
                loadFragment(new UserwiseAgeGraph());
            }
        });
        salary_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(salary_details);
                loadFragment(new SalaryWiseReport());
            }
        });
        kcic_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(kcic_report);
                loadFragment(new KCICReportFragment());
            }
        });
        hubwiseReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(hubwiseReport);
                loadFragment(new HubwiseEmployeeReport());
            }
        });
        hubwiseReportcombined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeBackground(hubwiseReportcombined);
                loadFragment(new HubwiseEmployeeReportCombined());
            }
        });




    }

    /**
     * replace removes whatever fragment is in the container and adds the new one. No back stack
     * entry is added, so Back does not return to the previous tile's fragment. commit schedules
     * the change rather than applying it at once.
     */
    public void loadFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content_main_payroll, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Resets the previously selected tile to the plain drawable, then highlights the new one. If
     * both are the same tile, the selected drawable wins because it is set second. For example,
     * with employee_details selected, tapping checkin_report gives employee_details the plain
     * drawable and checkin_report the selected one, and selected_id becomes checkin_report.
     */
    private void changeBackground(LinearLayout selectedView) {
        // setBackground was added in API 16, so older devices use setBackgroundDrawable, which
        // applies the same drawable.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            selected_id.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles));
            selectedView.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles_selected));
        }
        else {
            selected_id.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles));
            selectedView.setBackground(ContextCompat.getDrawable(this,R.drawable.layout_round_shape_tiles_selected));
        }
        selected_id=selectedView;
    }

    // While true, the window ignores touch input.
    public void resetVisibility(boolean isVisible){
        // Passing the flag as both the value and the mask changes only that bit and leaves the
        // other window flags as they were.
        if(isVisible)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the fragment framework route results to fragments that started
        // activities; this override only adds a log line.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ytyhttg","onActivityResult: ");
    }

    // Hides the tile unless one of the stored app permissions equals the given access name.
    private void setUserPermissions(String access_given, LinearLayout linearLayout) {
        // app_permissions is read as a JSON object whose values are access names; the keys are not
        // used. An empty or malformed string makes the constructor throw, which leaves
        // access_found false and hides every gated tile. For example,
        // {"1":"leave_aproval","2":"checkin_report"} with access "checkin_report" matches on the
        // second key, so the tile keeps its layout visibility.
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        String app_permissions = pref.getString("app_permissions", "");
        Boolean access_found=false;
        try {
            JSONObject jsonObject=new JSONObject(app_permissions);
            Iterator<?> keys = jsonObject.keys();
            while( keys.hasNext() ) {
                String key = (String)keys.next();
                if(((String) jsonObject.get(key)).equals(access_given)){
                    access_found=true;
                    break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("dfghh",e.getMessage());
        }
        // A tile is only ever hidden here, never made visible, so a match leaves the layout's
        // visibility in place.
        if(!access_found)linearLayout.setVisibility(View.GONE);
    }
}
