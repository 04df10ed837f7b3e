/*
 * Holds the endpoint locations of the app's remote HTTP services as public static strings that any
 * class can read; the class does no other work. The JVM runs the initializers once, top to bottom,
 * when the class is first initialized. That order puts base_url in place before any field that
 * appends a path segment to it. The values span several hosts and path prefixes: report APIs,
 * payroll APIs, PHP scripts on a numeric host, and a branch host. No field is final, so code
 * anywhere can overwrite a value at runtime, and every later reader sees the new string.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

/**
 * Has only static fields and no methods or explicit constructor, so creating an instance adds
 * nothing; callers read the fields directly through the class name.
 */
public class Global
{
    /**
     * The trailing slash matters because derived fields append a bare segment with no separator:
     * base_url plus "login" gives the base followed by "login". Without the slash, the segment
     * would fuse with the last path element and form "App_apilogin".
     */
    public static  String base_url="https://portal.example/sk_admin/App_api/";
    /**
     * The three pie-chart fields differ only by a level suffix on the same path. They are written
     * out in full rather than built from a shared prefix.
     */
    public static  String summary_graph_level3="https://portal.example/reports/Api/android_piechart_level3";
    public static  String summary_graph_level2="https://portal.example/reports/Api/android_piechart_level2";
    public static  String summary_graph="https://portal.example/reports/Api/android_piechart";

    /**
     * Because base_url is not final, this concatenation is not a compile-time constant and runs
     * during class initialization. A later assignment to base_url does not change login, which
     * keeps the text it received then.
     */
    public static String login=base_url+"login";
    /**
     * Both OTP fields follow the same append-to-base pattern, so they share base_url's host and
     * path prefix.
     */
    public static String request_otp=base_url+"requestOTP";
    public static String request_otp_email=base_url+"forget_passowrd_send_otp";


    /**
     * Built from base_url the same way, so its value is fixed once class initialization finishes.
     */
    public static String unfreez_item_load_url=base_url+"getFreezDedishes";

    // surprise menu
    public static String surprise_get_items=base_url+"getDishes";
    /**
     * Like the surprise-menu item field above it, this and the submit field append their segment
     * to base_url.
     */
    public static String surprise_get_offer=base_url+"getsurOfferMaster";
    public static String surprise_submit=base_url+"recieveSurpriseOffer";

    /**
     * Spelled out in full even though it starts with the same text as base_url, so an edit to
     * base_url in source will not carry over to this field.
     */
    public static String token="https://portal.example/sk_admin/App_api/update_employee_fcm_details";


    /**
     * Another base_url-derived field; any change to the base prefix applies here too.
     */
    public static String load_active_items=base_url+"getMerchantActiveDishes";

  /**
   * Points at the reports API prefix rather than base_url, so it is independent of the base
   * prefix.
   */
  public static String full_menu="https://portal.example/reports/Api/android_itemlist";

    /**
     * load_brands2 is the same path with "_wo_compare" appended, so the two strings name separate
     * endpoints that differ by that suffix.
     */
    public static String load_brands="https://portal.example/reports/Api/android_report_sync_level2";
    public static String load_brands2="https://portal.example/reports/Api/android_report_sync_level2_wo_compare";
    /**
     * load_items2 is not the level-3 path with a suffix; its path is the sync report with
     * "w_compare" appended, so check the full string before pairing it with load_items.
     */
    public static String load_items="https://portal.example/reports/Api/android_report_sync_level3";
    public static String load_items2="https://portal.example/reports/Api/android_report_sync_w_compare";
    public static String orderwise_cancelled="https://portal.example/reports/Api/android_orderwise_report";

    /**
     * A single report endpoint used as is, with no trailing separator for appended text.
     */
    public static String billwise_itemdetail="https://portal.example/reports/Api/order_detail_popup";

    /**
     * freez_url and unfreez_url form a pair built from base_url whose segments differ only in the
     * "freez"/"unfreez" prefix.
     */
    public static  String freez_url=base_url+"freezDishesMerchant";
    public static  String unfreez_url=base_url+"unfreezDishesMerchant";

    /**
     * Unlike unfreez_url, this segment has no "Merchant" suffix, so it names a different endpoint
     * on the same base.
     */
    public static  String unfreez_url2=base_url+"unfreezDishes";

    /**
     * The three freeze-log fields form a level group; each appends "_level2" or "_level3" to the
     * same log path.
     */
    public static  String freezed_report="https://portal.example/reports/Api/freezed_items_log";
    public static  String freezed_reportlevel2="https://portal.example/reports/Api/freezed_items_log_level2";

    public static  String freezed_reportlevel3="https://portal.example/reports/Api/freezed_items_log_level3";

    /**
     * The count and discount fields in this block all sit under the reports API prefix and are
     * used as complete strings.
     */
    public static  String  merchantwisecount="https://portal.example/reports/Api/merchent_wise_count_report";
    public static  String  hubwise_discount_level2="https://portal.example/reports/Api/hubwise_discount";
    public static  String  merchantwisecount_l2="https://portal.example/reports/Api/merchent_wise_count_report_level2";
    public static  String  brandwise_discount_level1="https://portal.example/reports/Api/brandwise_discount";
    public static  String  homepagr_count="https://portal.example/reports/Api/outlet_wise_order_count";
    public static  String  bottom_report="https://portal.example/reports/Api/android_report_sync_bottomitems";

    /**
     * The three discount report fields repeat the level pattern: the base path, then "_level2" and
     * "_level3" forms.
     */
    public static  String  discounr_report_level1="https://portal.example/reports/Api/android_discount_report";
    public static  String  discounr_report_level2="https://portal.example/reports/Api/android_discount_report_level2";
    public static  String  discounr_report_level3="https://portal.example/reports/Api/android_discount_report_level3";
    /**
     * outlet_graph2 is outlet_graph's path with "_wo_compare" added, mirroring the load_brands
     * pair.
     */
    public static  String  outlet_graph2="https://portal.example/reports/Api/android_report_sync_wo_compare";
    public static  String  outlet_graph="https://portal.example/reports/Api/android_report_sync";
    public static  String  dsrreport="https://portal.example/reports/Api/android_dsr";
    public static  String  timewise_chart="https://portal.example/reports/Api/hour_wise_report";
    public static  String  load_topsales="https://portal.example/reports/Api/top_items_contribution";
    /**
     * These two fields use a "reports/till" prefix instead of "reports/Api", so a change to the
     * API prefix does not apply to them.
     */
    public static  String  sales_count="https://portal.example/reports/till/order_status_till";
    public static  String  sales_count_monthly="https://portal.example/reports/till/order_status_till_monthly";


    /**
     * The level-2 field is the level-1 path with "_level2" appended.
     */
    public static  String  load_itemcontribution_level1="https://portal.example/reports/Api/time_slot_contribution";
    public static  String  load_itemcontribution_level2="https://portal.example/reports/Api/time_slot_contribution_level2";

    /**
     * The "api" segment is lowercase here, unlike most neighbours; URL paths are case-sensitive by
     * standard, so keep the case as written.
     */
    public static  String  analise_url="https://portal.example/reports/api/fast_moving_items_sp";

    /**
     * Also under the lowercase "api" segment, with the level-2 field formed by appending
     * "_level2".
     */
    public static  String load_orderconversion_level1="https://portal.example/reports/api/order_conversion_report";
    public static  String load_orderconversion_level2="https://portal.example/reports/api/order_conversion_report_level2";


    public static  String load_visibility_report="https://portal.example/reports/Api/android_zomato_visibility_report";

    /**
     * The fields from here onward use the "payrol/Api" prefix on the portal host until the
     * numeric-host fields begin.
     */
    public static String payroll_pending_counts="https://portal.example/payrol/Api/get_App_approval_count";

    public static String load_leavetypes="https://portal.example/payrol/Api/get_leave_type";
    public static String load_jobs="https://portal.example/payrol/Api/get_job_description";
    public static String load_shift="https://portal.example/payrol/Api/fetch_shifts";
    public static String load_newemployee_appr="https://portal.example/payrol/Api/get_App_employee_approval";
    /**
     * submit_newemp is get_combos's path with "_insert" appended, so the read and insert calls go
     * to separate endpoints.
     */
    public static String submit_newemp="https://portal.example/payrol/Api/get_create_new_employee_insert";
    public static String get_combos="https://portal.example/payrol/Api/get_create_new_employee";
    public static String load_emp_details="https://portal.example/payrol/Api/get_App_employee_approval_details";
    /**
     * emp_approve and emp_reject differ only in the final "_accept" or "_reject" suffix on the
     * same approval path.
     */
    public static String emp_approve="https://portal.example/payrol/Api/get_App_employee_approval_accept";
    public static String emp_reject="https://portal.example/payrol/Api/get_App_employee_approval_reject";
    public static String salary_inc_load="https://portal.example/payrol/Api/get_App_employee_salary_approval";
    /**
     * Salary approvals follow the same accept/reject suffix pattern as the employee approvals
     * above.
     */
    public static String salary_inc_approve="https://portal.example/payrol/Api/get_App_employee_salary_approval_accept";
    public static String salary_inc_reject="https://portal.example/payrol/Api/get_App_employee_salary_approval_reject";
    public static String payroll_profile="https://portal.example/payrol/Api/get_App_employee_details";
    public static String payroll_change_Password="https://portal.example/payrol/Api/get_update_employee_password";
    public static String update_salary="https://portal.example/payrol/Api/get_App_update_employee_salary";

    public static String loademp_details="https://portal.example/payrol/Api/get_App_employee_few_details";
    public static String update_payroll_profile="https://portal.example/payrol/Api/get_update_employee_image";
    public static String get_employeeleaverequest="https://portal.example/payrol/Api/get_approve_employee_request_leave";
    public static String get_approve_employee_request_leave_details="https://portal.example/payrol/Api/get_approve_employee_request_leave_details";
    public static String submit_leaveapply="https://portal.example/payrol/Api/add_apply_employee_leave";
    /**
     * Goes by its string, not its name: this field points at the get_company endpoint.
     */
    public static String leave_approval="https://portal.example/payrol/Api/get_company";
    public static String load_compensation_leaves="https://portal.example/payrol/Api/get_add_bonus_leave";
    public static String upload_compensation="https://portal.example/payrol/Api/get_insert_add_bonus_leave";

    /**
     * The list and upload fields for absent-attendance approvals sit side by side; the upload path
     * carries the "insert" form.
     */
    public static String leave_approval_list="https://portal.example/payrol/Api/get_App_absent_attendance_approval";
    public static String leave_approval_upload="https://portal.example/payrol/Api/get_insert_absent_leave_approval";
    /**
     * accept_leave and reject_leave share one request-leave path and differ only by the final
     * suffix.
     */
    public static String accept_leave="https://portal.example/payrol/Api/get_App_approve_employee_request_leave_accept";
    public static String reject_leave="https://portal.example/payrol/Api/get_App_approve_employee_request_leave_reject";

    /**
     * The submit field is this path with "insert_" placed after "get_", so the two are distinct
     * endpoints.
     */
    public static String  get_approve_employee_bonus_leave="https://portal.example/payrol/Api/get_approve_employee_bonus_leave";
    public static String  get_approve_employee_bonus_leave_submit="https://portal.example/payrol/Api/get_insert_approve_employee_bonus_leave";

    /**
     * Points to a PHP script on the numeric host, not the payroll prefix around it, so host
     * changes there must be made here separately.
     */
    public static String load_conversionrate="https://203.0.113.16/project_manager/Application/Api_gas_metrer_details.php";
    public static String add_event="https://portal.example/payrol/Api/get_event_insert";
    public static String employeeDuty="https://portal.example/payrol/Api/get_employee_on_duty";

    /**
     * The event and task fields below all use the payroll prefix and are complete strings with no
     * trailing separator.
     */
    public static String add_task="https://portal.example/payrol/Api/get_task_insert";
    public static String event_count="https://portal.example/payrol/Api/get_request_count";
    public static String event_list="https://portal.example/payrol/Api/get_event_list";
    public static String event_list_detail="https://portal.example/payrol/Api/get_event_list_details";
    public static String del_event="https://portal.example/payrol/Api/get_event_delete";
    public static String list_task="https://portal.example/payrol/Api/get_task_list";
    public static String get_task_assign_type = "https://portal.example/payrol/Api/get_task_assign_type";

    public static String get_users_under_current = "https://portal.example/payrol/Api/get_users_under_current";

    public static String del_task="https://portal.example/payrol/Api/get_task_delete";
    public static String task_finish="https://portal.example/payrol/Api/get_task_finish";
    public static String update_persentage="https://portal.example/payrol/Api/get_insert_task_percentage";
    public static String image_comment="https://portal.example/payrol/Api/get_insert_task_file";
    public static String add_comment="https://portal.example/payrol/Api/get_insert_task_discussion";
    /**
     * The last of the task endpoints; it is used as a full string like the rest.
     */
    public static String get_mnth_cnt="https://portal.example/payrol/Api/get_task_month_list";

    public static String emp_checkin_details="https://portal.example/payrol/Api/get_merchantApp_employee_checkin_details";
    public static String checkin_detail_load="https://portal.example/payrol/Api/get_merchantApp_employee_monthly_checkin_details";
    public static String event_list_daywise="https://portal.example/payrol/Api/get_event_list_filtered";

    public static String employee_leave_history="https://portal.example/payrol/Api/leave_history_report_new";
      /**
       * Ends with a slash, so anything a caller appends becomes the next path segment. It differs
       * from empdet_pop2 only by "hrms" in place of "payrol".
       */
      public static String cok_empdet_pop2="https://portal.example/hrms/Api/get_employee_details_new/";

    /**
     * Also ends with a slash; appending a value such as "42" yields the path followed by "42" as
     * its final segment.
     */
    public static String empdet_pop2="https://portal.example/payrol/Api/get_employee_details_new/";
    public static String employee_details="https://portal.example/payrol/Api/get_App_employee_details_new";


    /**
     * The temp-employee fields that follow share the payroll prefix and each names a single
     * endpoint.
     */
    public static String create_tmp_emp="https://portal.example/payrol/Api/add_temp_employee";

    public static String get_tmp_emp_deatils="https://portal.example/payrol/Api/get_temp_employees_by_user";
    public static String updateStatus_tem_emp="https://portal.example/payrol/Api/update_temp_employee_status";
    public static String temp_emp_contractor="https://portal.example/payrol/Api/contractor_list";
    public static String temp_id_proof="https://portal.example/payrol/Api/get_id_types";
    public static String get_tmp_emp_change_hub="https://portal.example/payrol/Api/update_temp_employee_hub";

    /**
     * The method name follows the script name as path info, so the server routes by the segment
     * after ".php".
     */
    public static String submit_priotiyu="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/update_work_categories";
    /**
     * The trailing "?" means appended text starts the query string: appending "a=1&b=2" yields the
     * script path followed by "?a=1&b=2".
     */
    public static String project_manager="https://203.0.113.16/project_manager/Application/app/project_manager/dashboard.php?";

    /**
     * Ends at the script name with no "?", so any query parameters must bring their own separator.
     */
    public static String  pending_count="https://203.0.113.16/project_manager/Application/app/project_manager/api.php";

    /**
     * Each of these dashboard-style pages ends with "?", ready for a caller's query string.
     */
    public static String live_staus="https://203.0.113.16/project_manager/Application/app/project_manager/merchantstatus.php?";
    public static String merchant_aproval="https://203.0.113.16/project_manager/Application/app/project_manager/newmerchantapproval.php?";
    public static String payment_aproval="https://203.0.113.16/project_manager/Application/app/project_manager/advanceapproval.php?";
    /**
     * Routed through Api_app.php and ending with a slash, so an appended value becomes a path
     * segment rather than a query.
     */
    public static String paymentApproval="https://203.0.113.16/project_manager/Application/Api_app.php/advance_approval_list/";
    public static String powoaproval="https://203.0.113.16/project_manager/Application/app/project_manager/poapprove.php?";
    public static String merchantalotlist="https://203.0.113.16/project_manager/Application/app/project_manager/merchantalotlist.php?";
    /**
     * The report fields in this run are Api_app.php routes with the method as path info and
     * nothing meant to be appended.
     */
    public static String advance_Report="https://203.0.113.16/project_manager/Application/Api_app.php/advance_reports";
    public static String powo_report="https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_reports";
    public static String powoApproval="https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_approval";
    public static String merchant_item_alotted_reports="https://203.0.113.16/project_manager/Application/Api_app.php/merchant_item_alotted_reports";
    public static String merchant_item_alotted_reports_detailed="https://203.0.113.16/project_manager/Application/Api_app.php/merchant_item_alotted_reports_detailed";
    public static String outlet_item_excess_reports="https://203.0.113.16/project_manager/Application/Api_app.php/outlet_item_excess_reports";
    public static String  merchant_item_excess_reports="https://203.0.113.16/project_manager/Application/Api_app.php/merchant_item_excess_reports";
    public static String pendingBill_lisiting="https://203.0.113.16/project_manager/Application/Api_app.php/pending_bill_reports";
    public static String outletwise_capex_reports="https://203.0.113.16/project_manager/Application/Api_app.php/outletwise_capex_reports";
    /**
     * Ends right after "Api_app.php/", so it names no method by itself; appending "x" yields a
     * request to the "x" route of that script.
     */
    public static String outletwise_capex_reports_po="https://203.0.113.16/project_manager/Application/Api_app.php/";

    // Supervisor:-- Browse List and Submit Evaluation
    public static String offboarding_list="https://203.0.113.16/project_manager/Application/Api_app.php/offboarding_list";
    /**
     * This is a routed Api_app.php method, while the evaluation field below is a standalone
     * script.
     */
    public static String offboarding_list_detailed="https://203.0.113.16/project_manager/Application/Api_app.php/offboarding_list_detailed";
    /**
     * A separate PHP script rather than an Api_app.php route, so its path has no method segment.
     */
    public static String offboarding_asset_evaluation="https://203.0.113.16/project_manager/Application/Api_app_offboarding_asset_evaluation.php";

    // Vertical:-Approve/Reject asset details.
    public static String off_board_merchant_approval="https://203.0.113.16/project_manager/Application/Api_app.php/offboarding_merchant_approval_list/";

    // Approval Status App..
    public static String approval_status="https://203.0.113.16/project_manager/Application/Api_approval.php/final_report/";
    /**
     * Routed through Api_approval.php; loaad_counts below ends with a slash for an appended
     * segment, while this one does not.
     */
    public static String approval_status_empwise="https://203.0.113.16/project_manager/Application/Api_approval.php/users_and_count";
    public static String loaad_counts="https://203.0.113.16/project_manager/Application/Api_approval.php/user_details/";

    // aggregatorwise report
    public static String aggregatorwise="https://portal.example/reports/Api/aggregator_wise_report";
    /**
     * The level fields append "_level2" and "_level3" to the aggregator report path.
     */
    public static String aggregatorwise_2ndLevel="https://portal.example/reports/Api/aggregator_wise_report_level2";
    public static String aggregatorwise_2ndLeve3="https://portal.example/reports/Api/aggregator_wise_report_level3";

    // sales summary
    public static String summary_level0="https://portal.example/reports/Api/date_wise_sales_summerized_report";
    /**
     * Under the reports API prefix like the summary field above it, and used as a complete string.
     */
    public static String merchant_employee_checkin="https://portal.example/reports/Api/kcic_attendance_report";
    // Add Lease Manager

    public static String lease_manager="https://203.0.113.16/project_manager/Application/app/lease_management/dashboard.php?";
    /**
     * These lease fields are standalone PHP scripts ending with "?", so callers append query
     * parameters directly.
     */
    public static String lease_manager_count="https://203.0.113.16/project_manager/Application/Api_app_lease_management_categories.php?";
    public static String lease_listing="https://203.0.113.16/project_manager/Application/Api_app_lease_management_agreements.php?";
    public static String lease_listing_view="https://203.0.113.16/project_manager/Application/Api_app_lease_management_details.php?";

    /**
     * Every operand is a string literal, so the compiler folds this into one constant despite the
     * field not being final. The value equals the single literal with no runtime concatenation.
     */
    public static  String add_chitti="https://203.0.113.16/project_manager/Application/" +"Api_app.php"+"/add_chitti";
    public static  String resend_chitti="https://203.0.113.16/project_manager/Application/"+"Api_app.php"+"/resend_chitti";
    /**
     * view_chitti and view_chitti_detailed are Api_app.php routes, while chitti below is a
     * dashboard page that expects a query string.
     */
    public static  String view_chitti="https://203.0.113.16/project_manager/Application/Api_app.php/view_chitti";
    public static  String view_chitti_detailed="https://203.0.113.16/project_manager/Application/Api_app.php/view_chitti_detailed";
    public static  String chitti="https://203.0.113.16/project_manager/Application/app/chitti/dashboard.php?";

    /**
     * Ends with "?", like the other dashboard pages.
     */
    public static  String cfms="https://203.0.113.16/project_manager/Application/app/cfms/dashboard.php?";

    /**
     * The lag-time fields share one report path and differ by suffix: "_itemwise", "_brandwise",
     * "_detailed1" or "_detailed2".
     */
    public static  String orders_lag_time_analysis="https://portal.example/reports/Api/orders_lag_time_analysis";
    public static  String orders_lag_time_analysis_itemwise="https://portal.example/reports/Api/orders_lag_time_analysis_itemwise";
    public static  String orders_lag_time_analysis_brandwise="https://portal.example/reports/Api/orders_lag_time_analysis_brandwise";
    public static  String orders_lag_time_analysis_detailed1="https://portal.example/reports/Api/orders_lag_time_analysis_detailed1";
    public static  String orders_lag_time_analysis_detailed2="https://portal.example/reports/Api/orders_lag_time_analysis_detailed2";
    /**
     * The order-count fields here are complete report endpoints with no trailing separator.
     */
    public static  String brand_wise_order="https://portal.example/reports/Api/brand_wise_order";
    public static  String brand_wise_order_count="https://portal.example/reports/Api/brand_wise_order_count";
    public static  String company_wise_order="https://portal.example/reports/Api/company_wise_order";
    public static  String hub_wise_order="https://portal.example/reports/Api/hub_wise_order";

    /**
     * Each list field in these three pairs ends with a slash for an appended segment; its matching
     * view field does not.
     */
    public static  String expense_approval_list="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_approval_list/";
    public static  String expense_approval_view="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_expense_details";

    public static  String income_approval_list="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_income_approval_list/";
    public static  String income_approval_view="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_income_details";

    public static  String transfer_approval_list="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_transfer_approval_list/";
    public static  String transfer_approval_view="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_transfer_details";

    /**
     * A payroll endpoint used as a complete string.
     */
    public static  String leave_history="https://portal.example/payrol/Api/get_employee_leave_details";



    /**
     * opex_graph is a standalone chart script, while cfms_count is an Api_app.php route ending
     * with a slash.
     */
    public static  String opex_graph="https://203.0.113.16/project_manager/Application/Api_chart.php";
    public static  String cfms_count="https://203.0.113.16/project_manager/Application/Api_app.php/cfms_approval_count_dashboard/";

    /**
     * The four pending-work fields are Api_work_tracking.php routes. The finish group below
     * mirrors them with "finish_" in place of "pending_".
     */
    public static  String project_work_cat="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/pending_work_category_details";
    public static  String project_work_outlet="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/pending_work_outlet_details";
    public static  String project_work_vendor="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/pending_work_vendor_details";
    public static  String project_work_task="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/pending_work_details";

    /**
     * These match the pending-work fields one for one, swapping "pending_" for "finish_" in each
     * route.
     */
    public static  String project_work_cat_finish="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/finish_work_category_details";
    public static  String project_work_outlet_finish="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/finish_work_outlet_details";
    public static  String project_work_vendor_finish="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/finish_work_vendor_details";
    public static  String project_work_task_finish="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/finish_work_details";

    public static  String project_sub_contractor="";
    /**
     * Routed through Api_work_tracking.php and used as a full string.
     */
    public static  String project_contractor="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/get_vendors";

    /**
     * The create and save fields are standalone scripts, while the work and category fields are
     * Api_work_tracking.php routes.
     */
    public static  String project_create_work="https://203.0.113.16/project_manager/Application/Api_work_assign_works_new.php";
    /**
     * Ends with a slash, so an appended value becomes the route's next path segment.
     */
    public static  String project_work_Work="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/get_works_by_category/";
    public static  String project_work_Categories="https://203.0.113.16/project_manager/Application/Api_work_tracking.php/get_work_categories";
    public static  String project_save_works_by_category="https://203.0.113.16/project_manager/Application/Api_work_add_works.php";
    public static  String project_save_work_categories="https://203.0.113.16/project_manager/Application/Api_work_add_category.php";

    /**
     * Both fields are Api_app.php report routes with no trailing separator.
     */
    public static  String warehouse_listing="https://203.0.113.16/project_manager/Application/Api_app.php/warehouse_livestock_reports";
    public static  String itmewiseDelivery_report="https://203.0.113.16/project_manager/Application/Api_app.php/itemwise_reports";


    public static  String item_quotaion="https://203.0.113.16/project_manager/Application/Api_app.php/item_quotation";
    /**
     * Unlike item_quotaion, this ends with a slash, so a value appended by the caller becomes a
     * path segment.
     */
    public static  String item_quotaion_view="https://203.0.113.16/project_manager/Application/Api_app.php/item_quotaion_details/";


    /**
     * The pending and required-order report fields are Api_app.php routes used as complete
     * strings.
     */
    public static  String item_required_order_list_reports="https://203.0.113.16/project_manager/Application/Api_app.php/item_required_order_list_reports";
    public static  String po_item_pending_report="https://203.0.113.16/project_manager/Application/Api_app.php/po_wo_pending_reports";
    public static  String work_itme_Delivery_report="https://203.0.113.16/project_manager/Application/Api_app.php/work_item_pending_reports";



    /**
     * find_barcode is an Api_app.php route, while Api_app_add_chitti and BarCode_status are
     * standalone scripts.
     */
    public static  String find_barcode="https://203.0.113.16/project_manager/Application/Api_app.php/find_barcode";
    public static  String Api_app_add_chitti="https://203.0.113.16/project_manager/Application/Api_app_add_chitti.php";
    public static  String BarCode_status="https://203.0.113.16/project_manager/Application/app/project_manager/findbarcode.php";
    public static String alloted_barCode="https://203.0.113.16/project_manager/Application/Api_app.php/outletwise_barcode_reports";

    /**
     * Built from base_url, so it shares the prefix captured at class initialization.
     */
    public static String make_active_inactive=base_url+"stockUpdate";

    /**
     * Holds the same text as electricity_expense_detail_ot. Since both are literals, the JVM
     * interns them as one String object, and both refer to the same endpoint.
     */
    public static String electricity_expense="https://203.0.113.16/project_manager/Application/Api_merchant_electric_datewise_web_reports.php";
    public static String electricity_expense_detail="https://203.0.113.16/project_manager/Application/Api_merchant_electric_brandwise_web_reports.php";
    public static String electricity_expense_detail_ot="https://203.0.113.16/project_manager/Application/Api_merchant_electric_datewise_web_reports.php";
    /**
     * The brandwise and outletwise fields are separate scripts whose names differ in the grouping
     * word.
     */
    public static String electricity_expense_detail_otl="https://203.0.113.16/project_manager/Application/Api_merchant_electric_outletwise_web_reports.php";


    /**
     * A payroll endpoint used as a complete string.
     */
    public static String get_leavehistory="https://portal.example/payrol/Api/get_App_employee_leave_history";


    /**
     * The water fields use the lowercase "api" segment; keep the case exactly as written.
     */
    public static String water_expense_graph="https://portal.example/reports/api/water_expense_report";
    public static String water_expense_detail_ot="https://portal.example/reports/api/water_expense_outletwise";
    public static String water_expense_detail_datewise="https://portal.example/reports/api/water_expense_datewise";

    public static String water_expense_brandwise="https://portal.example/reports/api/water_expense_brandwise_report";

    /**
     * The gas fields share one report name, with "_datewise" and "_ot" forms beside the plain one.
     */
    public static String gas_expense="https://portal.example/reports/api/gas_consumption_report_datewise";
    public static String gas_expense_detail="https://portal.example/reports/api/gas_consumption_report";
    public static String gas_expense_detail_ot="https://portal.example/reports/api/gas_consumption_report_ot";


    /**
     * Uses a "sync_lh" path under the payroll host rather than the "Api" segment.
     */
    public static String insert_attendence="https://portal.example/payrol/sync_lh/insert_attendance_mantra";


    /**
     * Lives on the branch host and mirrors the project_manager dashboard path under a "cok_"
     * prefix, keeping its trailing "?".
     */
    public static String cokproject_manager="https://branch.portal.example/cok_project_manager/Application/app/project_manager/dashboard.php?";
    /**
     * No trailing slash, so any appended path must begin with "/".
     */
    public static String webpos_url="https://203.0.113.102/fs/site/wwwroot/webpos_mob";
    /**
     * Both fields use the merchant_onboard "Mobile_Api" prefix on the numeric host.
     */
    public static String loadMerchantLiveStatus="https://203.0.113.16/merchant_onboard/Mobile_Api/merchant_live_status";
    public static String loadPoswiseStatus="https://203.0.113.16/merchant_onboard/Mobile_Api/poswise_status_reports";
    /**
     * Built from base_url like the other base-derived fields.
     */
    public static String update_android_id=base_url+"push_android_id";
    /**
     * Ends with "username=", so a value concatenated onto it becomes that parameter's value, after
     * a fixed "page=1".
     */
    public static String powerbi_url="https://203.0.113.16/project_manager/App/mobile/powerbi/reports.php?page=1&username=";
    /**
     * These branch-host fields mirror the numeric-host poapprove, advanceapproval, api and cfms
     * paths under the "cok_" prefix.
     */
    public static String cokpowoaproval="https://branch.portal.example/cok_project_manager/Application/app/project_manager/poapprove.php?";
    public static String cokpayment_aproval="https://branch.portal.example/cok_project_manager/Application/app/project_manager/advanceapproval.php?";
    public static String cokpending_count="https://branch.portal.example/cok_project_manager/Application/app/project_manager/api.php";
    public static String cokcfms="https://branch.portal.example/cok_project_manager/Application/app/cfms/dashboard.php?";

    /**
     * Both approval pages end with "?" for appended query parameters.
     */
    public static String onboarding_aproval="https://203.0.113.16/project_manager/Application/app/project_manager/onboardingmerchantapproval.php?";

    public static String onboard_merchant="https://203.0.113.16/project_manager/Application/app/project_manager/offboardingmerchantapproval_new.php?";
    /**
     * The predictive fields pair a base report with "_orders", and a comparison report with its
     * own "_orders" form.
     */
    public static String predictive_analysis="https://portal.example/reports/Api/predictive_analysis";
    public static String predictive_analysis_orders="https://portal.example/reports/Api/predictive_analysis_orders";
    public static String predictive_comparison="https://portal.example/reports/Api/predictive_analysis_comparison";
    public static String predictive_comparison_order="https://portal.example/reports/Api/predictive_analysis_comparison_orders";

    public static String android_sales_weekwise="https://portal.example/reports/Api/android_sales_weekwise";

    /**
     * The closing-stock fields append their segment to base_url.
     */
    public static String viewClosingStock=base_url+"viewClosingStock";
    public static String viewItemwiseClosingStock=base_url+"viewItemwiseClosingStock";
    public static String viewStorewiseClosingStock=base_url+"viewStorewiseClosingStock";

    /**
     * The exit trigger and exit approval fields are separate payroll endpoints.
     */
    public static String exit_employee_fragment="https://portal.example/payrol/Api/employee_exit_triggered";

    public static String  approve_reject_exit="https://portal.example/payrol/Api/employee_exit_approve";
    public static String item_availability="https://portal.example/reports/Api/item_availability";

    /**
     * The cancelled-order fields use the lowercase "api" segment and differ by "_orderwise" and
     * "_itemwise" suffixes.
     */
    public static String load_cancelled="https://portal.example/reports/api/cancelled_order_report";


    public static String cancelled_order_report_orderwise="https://portal.example/reports/api/cancelled_order_report_orderwise";
    public static String load_cancelled_items="https://portal.example/reports/api/cancelled_order_report_itemwise";

    /**
     * Also under the lowercase "api" segment, and used as a complete report endpoint.
     */
    public static String summarised_sales="https://portal.example/reports/api/sales_summerized_report";

}
