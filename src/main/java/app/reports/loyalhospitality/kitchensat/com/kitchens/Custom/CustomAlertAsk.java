/*
 * Two-button prompt. Logout wipes every saved "userinfo" preference and opens Login as the only
 * screen in a new task. Exit simply closes the prompt.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Login;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

public class CustomAlertAsk extends AppCompatActivity {
    Button logout, exit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_alert_ask);
        logout = (Button) findViewById(R.id.alert_logout);
        exit = (Button) findViewById(R.id.alert_exit);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent (CustomAlertAsk.this, Login.class);
                SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // clear() removes every key in the file, not just login data, and apply() writes
                // the change to disk asynchronously.
                editor.clear();
                editor.apply();
                // These flags start Login in a fresh task and drop all existing activities, so
                // Back cannot return into the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
