/*
 * Presents a menu screen of project-manager report buttons and routes each tap to a separate
 * report activity. onCreate inflates the layout, and init looks up every button plus the back
 * label and registers this activity as their single click listener. That makes onClick the one
 * place that maps a view id to a destination. Each report starts with an explicit Intent on top of
 * this screen, so leaving a report lands back here; only the back label closes the menu itself.
 * Adding a report means adding a field, a lookup and a listener registration in init, and a case
 * in onClick.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityAdavancePaymentReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityBarCodeStatus;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseQuotation;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityItemwiseRequiredListReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantLiveStatusReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantStatusUpdateReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantwiseAlotedReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityMerchantwiseItemExcessReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletItemExcessReports;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletMerchantwiseAlottedBarcodeReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityOutletwiseCapex;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPOWOReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPendingBillReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityPoItemDeliveryPendingReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWareHouseLiveStockReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWorkItemPendingReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ActivityWorkStatusReport;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.ItemwiseDeliveryPendingReportsActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager.OutletwiseSqftCapexReports;

public class ActivityNewProjectManager extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tapping this label finishes the activity rather than opening a report.
     */
    TextView back;
    RelativeLayout pb;
    /**
     * Report buttons, each wired in init and handled by a matching case in onClick.
     */
    Button statusReport,alotedReport,barcodeReport,liveStatusReport,stockReport;
    /**
     * The remaining report buttons; each field name matches its layout id, while the report it
     * opens is decided only by onClick.
     */
    Button powoReport,poItemReport,adavancePaidReport,deliveryReport,requiredReport,pendingReport,outlet_excessReport
            ,merchant_excessReport,quotation_report,bill_report,outletWise_report,barCodeStatus,workStatusReport,outletwiseSqftCapex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project_manager);
        // init depends on the content view set just above; called earlier, every findViewById
        // would return null and the listener registration would throw a NullPointerException.
        init();
    }

    /**
     * Binds each control to its layout view first, then registers the listeners, because
     * setOnClickListener on a view the layout lacks would throw a NullPointerException.
     */
    private void init(){
        back=(TextView) findViewById(R.id.back);
        bill_report=(Button) findViewById(R.id.bill_report);
        quotation_report=(Button) findViewById(R.id.quotation_report);
        outletWise_report=(Button) findViewById(R.id.outletWise_report);
        powoReport=(Button) findViewById(R.id.powoReport);
        poItemReport=(Button) findViewById(R.id.poItemReport);
        adavancePaidReport=(Button) findViewById(R.id.adavancePaidReport);
        deliveryReport=(Button) findViewById(R.id.deliveryReport);
        requiredReport=(Button) findViewById(R.id.requiredReport);
        pendingReport=(Button) findViewById(R.id.pendingReport);
        outlet_excessReport=(Button) findViewById(R.id.outlet_excessReport);
        merchant_excessReport=(Button) findViewById(R.id.merchant_excessReport);
        statusReport=(Button) findViewById(R.id.statusReport);
        alotedReport=(Button) findViewById(R.id.alotedReport);
        barcodeReport=(Button) findViewById(R.id.barcodeReport);
        liveStatusReport=(Button) findViewById(R.id.liveStatusReport);
        barCodeStatus=(Button) findViewById(R.id.barCodeStatus);
        stockReport=(Button) findViewById(R.id.stockReport);
        workStatusReport=(Button) findViewById(R.id.workStatusReport);
        outletwiseSqftCapex=(Button) findViewById(R.id.outletwiseSqftCapex);


        // One shared listener, this activity, serves all twenty views, and onClick tells them
        // apart by view id. A view registered here without a matching case in onClick does nothing
        // when tapped.
        bill_report.setOnClickListener(this);
        quotation_report.setOnClickListener(this);
        outletWise_report.setOnClickListener(this);
        powoReport.setOnClickListener(this);
        poItemReport.setOnClickListener(this);
        adavancePaidReport.setOnClickListener(this);
        deliveryReport.setOnClickListener(this);
        requiredReport.setOnClickListener(this);
        pendingReport.setOnClickListener(this);
        outlet_excessReport.setOnClickListener(this);
        merchant_excessReport.setOnClickListener(this);
        statusReport.setOnClickListener(this);
        alotedReport.setOnClickListener(this);
        barcodeReport.setOnClickListener(this);
        liveStatusReport.setOnClickListener(this);
        barCodeStatus.setOnClickListener(this);
        back.setOnClickListener(this);
        stockReport.setOnClickListener(this);
        workStatusReport.setOnClickListener(this);
        outletwiseSqftCapex.setOnClickListener(this);


    }

    /**
     * Dispatches on the clicked view's id; every case except back starts exactly one report
     * activity with an explicit Intent and keeps this screen in the back stack.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            // Finishing only this activity returns to whichever screen launched it.
            case R.id.back:
                finish();
                break;
            case R.id.adavancePaidReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityAdavancePaymentReport.class));
                break;
            case R.id.alotedReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityMerchantwiseAlotedReport.class));
                break;
            case R.id.barcodeReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityOutletMerchantwiseAlottedBarcodeReport.class));
                break;
            case R.id.barCodeStatus:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityBarCodeStatus.class));
                break;
            // The id bill_report maps to ActivityPendingBillReport; ids and target classes are not
            // named alike, so this switch is the only record of which button opens which report.
            case R.id.bill_report:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityPendingBillReport.class));
                break;
            case R.id.deliveryReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ItemwiseDeliveryPendingReportsActivity.class));
                break;
            case R.id.liveStatusReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityMerchantLiveStatusReport.class));
                break;
            case R.id.merchant_excessReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityMerchantwiseItemExcessReports.class));
                break;
            // outletWise_report opens ActivityOutletwiseCapex, a different screen from
            // OutletwiseSqftCapexReports in the last case.
            case R.id.outletWise_report:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityOutletwiseCapex.class));
                break;
            case R.id.outlet_excessReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityOutletItemExcessReports.class));
                break;
            // pendingReport opens the work-item pending report. deliveryReport above opens the
            // itemwise delivery pending report, and poItemReport below opens the PO item delivery
            // pending report.
            case R.id.pendingReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityWorkItemPendingReport.class));
                break;
            case R.id.poItemReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityPoItemDeliveryPendingReport.class));
                break;
            case R.id.powoReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityPOWOReport.class));
                break;
            case R.id.quotation_report:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityItemwiseQuotation.class));
                break;
            case R.id.requiredReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityItemwiseRequiredListReports.class));
                break;
            // statusReport opens the merchant status update report, whereas liveStatusReport above
            // opens the merchant live status report.
            case R.id.statusReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityMerchantStatusUpdateReport.class));
                break;
            case R.id.stockReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityWareHouseLiveStockReport.class));
                break;
            case R.id.workStatusReport:
                startActivity(new Intent(ActivityNewProjectManager.this,ActivityWorkStatusReport.class));
                break;
            // Last case of the switch; a new report needs its own case here as well as a lookup
            // and listener in init.
            case R.id.outletwiseSqftCapex:
                startActivity(new Intent(ActivityNewProjectManager.this, OutletwiseSqftCapexReports.class));
                break;
        }
    }
}
