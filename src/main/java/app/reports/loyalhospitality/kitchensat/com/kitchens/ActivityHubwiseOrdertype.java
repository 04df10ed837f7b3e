/*
 * Opens a screen that only sets its layout, activity_hubwise_ordertype, with no data loading or
 * listeners.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityHubwiseOrdertype extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hubwise_ordertype);
    }
}
