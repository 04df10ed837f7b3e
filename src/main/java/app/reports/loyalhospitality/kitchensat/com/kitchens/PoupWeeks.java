/*
 * Presents one radio button per week, newest first, and returns the chosen week number to the
 * caller as a String extra with RESULT_OK. Cancel finishes without setting a result.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Week picker for the sales overview: lists the weeks of this year from the "weel_limit" extra (the
 * current week number) down to week 1, and answers the chosen week number as "day_id".
 */
public class PoupWeeks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poup_weeks);
        ((TextView) findViewById(R.id.week_header)).setText("Select Week");
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rad_weeks);
        // A missing extra gives 0, which creates no buttons, so OK can only show the toast.
        int week_no = getIntent().getIntExtra("weel_limit", 0);
        // The weeks run downward, and each button's view id and tag are both its week number. For
        // example, a limit of 3 adds Week 3, Week 2 and Week 1 with ids 3, 2 and 1.
        for (int j = week_no; j > 0; j--) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(j);
            radioButton.setText("Week " + j);
            radioButton.setTag(j);
            radioGroup.addView(radioButton);
        }
        Button filter_ok = (Button) findViewById(R.id.filter_ok);
        filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                // With nothing checked the group reports -1, findViewById finds no view and
                // returns null, and only the toast is shown.
                if (radioButton == null) {
                    Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent output = new Intent();
                // The tag is an Integer, so the result is its text, for example "3", not an int
                // extra.
                output.putExtra("day_id", radioButton.getTag().toString());
                setResult(RESULT_OK, output);
                finish();
            }
        });
        findViewById(R.id.filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
