/*
 * Shows one of two report sections on a shared screen, chosen by the "type" intent extra, and sets
 * the title to match; the back control finishes the activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OutletsLagTimeActivity extends AppCompatActivity {

    TextView title,back;

    LinearLayout linearOutetLag,linarOrderLag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlets_lag_time);

        title = findViewById(R.id.title);
        linearOutetLag = findViewById(R.id.linearOutetLag);
        linarOrderLag = findViewById(R.id.linarOrderLag);
        back = findViewById(R.id.back);

        // Without a type extra, neither the section visibility nor the title changes, so the
        // layout's own defaults stay. Any value other than "OutletsLagTime", compared ignoring
        // case, shows the order section titled "Order Count".
        if (getIntent().getStringExtra("type")!=null){
            if (getIntent().getStringExtra("type").equalsIgnoreCase("OutletsLagTime")){
                linearOutetLag.setVisibility(View.VISIBLE);
                linarOrderLag.setVisibility(View.GONE);
                title.setText("Outlets Lag Time");
            }
            else {
                linearOutetLag.setVisibility(View.GONE);
                linarOrderLag.setVisibility(View.VISIBLE);
                title.setText("Order Count");
            }
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
