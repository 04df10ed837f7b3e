/*
 * Shows a closable intro popup. The header text comes from the launching intent. The body text is
 * looked up in a JSON object saved under "app_menu_desc" in the "userinfo" preferences, using the
 * intent's "page" extra as the key.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityIntro extends AppCompatActivity {
    Button close;
    TextView header, display_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        close=(Button)findViewById(R.id.close);
        header=(TextView)findViewById(R.id.header);
        display_message=(TextView)findViewById(R.id.display_message);

        // The description is loaded only when a "header" extra is present; without one, both texts
        // keep their layout defaults.
        if(getIntent().getStringExtra("header")!=null){
            header.setText(getIntent().getStringExtra("header"));
            loadDescription(getIntent().getStringExtra("page"));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDescription(String page) {
        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        // If the preference is missing, parsing the default text throws JSONException, as does a
        // page key absent from the object. In either case the message view is left unchanged.
        String desc = pref.getString("app_menu_desc", "");
        try {
            JSONObject obj=new JSONObject(desc);
            desc=obj.getString(page);
            display_message.setText(desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
