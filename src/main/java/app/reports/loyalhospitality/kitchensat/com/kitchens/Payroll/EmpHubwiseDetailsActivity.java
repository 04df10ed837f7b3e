/*
 * Shows one Companywise object, passed in the launching intent as a Serializable extra under the
 * key "list", as a scrolling list drawn by EmpHubwiseAdapter. onCreate inflates the layout, lets
 * init bind the views, and only then attaches the adapter; the close button ends the activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.EmpHubwiseAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model.Companywise;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

public class EmpHubwiseDetailsActivity extends AppCompatActivity {
 private RecyclerView.LayoutManager layoutManager;
    RecyclerView recycler_view;
    private EmpHubwiseAdapter mAdaptor;
    Companywise list;
TextView company_Name, brandName, share_type, minSales, minShare, OutletName,close_btn,counterNo,from,to,counterArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_hubwise_details);
        // Must run before setAdapter, because recycler_view stays null until init looks it up.
        init();

        list= (Companywise) getIntent().getSerializableExtra("list");
        mAdaptor = new EmpHubwiseAdapter(list);
        recycler_view.setAdapter(mAdaptor);

    }



    public void init() {
        close_btn=(TextView)findViewById(R.id.close_btn);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        // A LinearLayoutManager built with only a context lays its rows out vertically.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(layoutManager);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this screen and returns to the activity beneath it on the back stack.
                finish();
            }
        });

    }


}
