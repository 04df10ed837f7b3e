/*
 * Reads the design file name from the launching intent and either shows a placeholder message or
 * loads that file from the onboarding server into an image view; the close button finishes the
 * activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import com.squareup.picasso.Picasso;

/**
 * Shows an outlet's (or a kitchen's) design drawing, the file named by the "design" extra on the
 * onboarding server.
 */
public class OutletMapActivity extends AppCompatActivity {
    TextView close_btn, design_name;
    ImageView outlet_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_map);
        close_btn = findViewById(R.id.close_btn);
        design_name = findViewById(R.id.design_name);
        outlet_map = findViewById(R.id.outlet_map);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String design = getIntent().getStringExtra("design");
        // The text null, in any case, counts as missing just as a real null or an empty extra
        // does.
        if (design == null || design.equals("") || design.equalsIgnoreCase("null")) {
            design_name.setText("No design uploaded");
        } else {
            design_name.setText(design);
            // The file name is appended to the server path and passed through
            // VolleySingleton.rewrite before Picasso fetches it asynchronously into the image.
            Picasso.with(this).load(VolleySingleton.rewrite("https://203.0.113.10/merchant_onboard/" + design)).into(outlet_map);
        }
    }
}
