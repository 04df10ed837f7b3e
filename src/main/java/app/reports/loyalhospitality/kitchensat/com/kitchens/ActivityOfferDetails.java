/*
 * Displays the details of one offer, taken from string extras on the launching intent with one
 * TextView per field, and closes when the close button is tapped.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityOfferDetails extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout pb;
    TextView close_btn;
    TextView outlet,brand,offer,fromDate,toDate,takeway,minimum_order_value,maximum_discount,applicable_first_order;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_details);
        init();
        // Only outlet_name is checked; when it is absent, no view is filled and each keeps its
        // layout text.
        if(getIntent().getStringExtra("outlet_name")!=null){
            outlet.setText(getIntent().getStringExtra("outlet_name"));
            brand.setText(getIntent().getStringExtra("brand_name"));
            offer.setText(getIntent().getStringExtra("offer_text"));
            fromDate.setText(getIntent().getStringExtra("from_date"));
            toDate.setText(getIntent().getStringExtra("to_date"));
            takeway.setText(getIntent().getStringExtra("take_away"));
            minimum_order_value.setText(getIntent().getStringExtra("minimum_order_value"));
            maximum_discount.setText(getIntent().getStringExtra("maximum_discount"));

            // Only the value "0" (compared ignoring case) shows No; any other value, such as "1",
            // shows Yes.
            applicable_first_order.setText(getIntent().getStringExtra("applicable_first_order").equalsIgnoreCase("0")?"No":"Yes");
        }
    }
    /**
     * Must run after setContentView so findViewById can resolve the views; it also registers this
     * activity as the close button's listener.
     */
    private void init() {
        pb = (RelativeLayout) findViewById(R.id.pb);
        close_btn = (TextView) findViewById(R.id.close_btn);
        outlet = (TextView) findViewById(R.id.outlet);
        brand = (TextView) findViewById(R.id.brand);
        offer = (TextView) findViewById(R.id.offer);
        fromDate = (TextView) findViewById(R.id.fromDate);
        toDate = (TextView) findViewById(R.id.toDate);
        takeway = (TextView) findViewById(R.id.takeway);
        minimum_order_value = (TextView) findViewById(R.id.minimum_order_value);
        maximum_discount = (TextView) findViewById(R.id.maximum_discount);
        applicable_first_order = (TextView) findViewById(R.id.applicable_first_order);
        close_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // close_btn is the only view wired to this listener, so it is the only case.
        switch (view.getId()){
            case R.id.close_btn:
                finish();
                break;
        }
    }
}
