/*
 * Menu screen with a back link and two buttons: one opens ActivityChittiForm for a new sale, the
 * other opens ActivitySalesHistory. All three views share the activity's onClick, which dispatches
 * on the view ID.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

public class ActivityNewChitti extends AppCompatActivity implements View.OnClickListener {
    Button newSales,history;
    TextView back;RelativeLayout pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chitti);
        init();
    }

    private void init() {
        newSales=(Button)findViewById(R.id.newSales);
        history=(Button)findViewById(R.id.history);
        pb=(RelativeLayout)findViewById(R.id.pb);
        back=(TextView)findViewById(R.id.back);
        back.setOnClickListener(this);
        newSales.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each destination starts on top of this screen, so leaving it returns here. Back finishes
        // this screen instead.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.newSales:
                startActivity(new Intent(ActivityNewChitti.this,ActivityChittiForm.class));
                break;
            case R.id.history:
                startActivity(new Intent(ActivityNewChitti.this,ActivitySalesHistory.class));
                break;
        }
    }
}
