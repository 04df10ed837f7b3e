/*
 * Screen that lets the user pick a sort field and a direction from two radio groups and hands the
 * choice back to the activity that started it. The incoming "load_type" extra preselects the
 * field. OK returns the tags of the two checked buttons with RESULT_OK. Cancel just finishes
 * without setting a result, so the caller gets Android's default cancelled result.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

public class FilterPopUp extends AppCompatActivity {
    Button ok,cancel;
    RadioGroup rg,direction;
    RadioButton contribution,sales_amt,sales_qty,up,down;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_pop_up);
        ok=(Button)findViewById(R.id.filter_ok);
        cancel=(Button)findViewById(R.id.filter_cancel);
        rg=(RadioGroup)findViewById(R.id.rad_filter);
        direction=(RadioGroup)findViewById(R.id.direction);
        contribution=(RadioButton)findViewById(R.id.contribution);
        sales_amt=(RadioButton)findViewById(R.id.sales_amount);
        sales_qty=(RadioButton)findViewById(R.id.sales_qty);
        up=(RadioButton)findViewById(R.id.up);
        down=(RadioButton)findViewById(R.id.down);

        Intent intent=getIntent();
        // If the extra is absent, or holds a value other than the three handled below, the field
        // group keeps whatever the layout checks.
        if(intent.getStringExtra("load_type")!=null){

            switch (intent.getStringExtra("load_type")){
                case "contribution":
                {
                    contribution.setChecked(true);
                    break;
                }
                case "sales_amount":{
                    sales_amt.setChecked(true);
                    break;
                }
                case "sales_qty":{
                    sales_qty.setChecked(true);
                    break;
                }
            }
        }



        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();

                // Both groups need a checked button at this point. The caller receives each
                // button's tag text, not its view id, so the tags set in the layout are what the
                // caller must match against.
                RadioButton rad_select = (RadioButton)findViewById(rg.getCheckedRadioButtonId());
                intent.putExtra("button_name", rad_select.getTag().toString());

                // Same lookup as above for the direction group. It returns the tag under
                // "direction", next to "button_name", in a fresh result intent.
                RadioButton rad_select2 = (RadioButton)findViewById(direction.getCheckedRadioButtonId());
                intent.putExtra("direction",rad_select2.getTag().toString());


                setResult(RESULT_OK,intent);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
