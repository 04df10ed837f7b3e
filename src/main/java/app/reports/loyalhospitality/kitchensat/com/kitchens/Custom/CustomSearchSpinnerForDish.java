/*
 * Shows the ItemData list from the "data_list" extra as rows, one of which can be chosen. Each
 * keystroke in the search box replaces the adapter with a new ListDataAdapterForDish over the
 * items whose names contain the typed text. req_code and row_number are public fields that are
 * read from the starting intent. close_btn finishes with no result set.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ListDataAdapterForDish;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen single-choice picker over the "data_list" extra, with a search box. The chosen row
 * goes back as "result_id" and "result_value" (and "row_number" when one came in), with req_code
 * as the result code.
 */
public class CustomSearchSpinnerForDish extends AppCompatActivity {
    /**
     * row_number stays -1 unless the caller passes a "row_number" int extra.
     */
    EditText search;TextView close_btn, desc_text;public int req_code;public int row_number=-1;
    RecyclerView recyclerView;List<ItemData> input = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_search_spinner);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = (RecyclerView) findViewById(R.id.rec1);
        search=(EditText) findViewById(R.id.search_text);
        close_btn = (TextView) findViewById(R.id.close_btn);
        desc_text = (TextView) findViewById(R.id.label1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The "data_list" extra must be a serializable List of ItemData. This cast is unchecked.
        input = (List<ItemData>) getIntent().getSerializableExtra("data_list");
        // The "req_code" extra is required and must hold an integer, e.g. "5" becomes 5. A missing
        // or non-numeric value throws here.
        req_code=Integer.parseInt(getIntent().getExtras().get("req_code").toString());
        // Reads -1 when the caller sent no "row_number" extra.
        row_number=getIntent().getIntExtra("row_number",-1);
        if (getIntent().getExtras().get("desc_text")!=null){
            desc_text.setText("Select "+getIntent().getExtras().get("desc_text").toString());
        }
        recyclerView.setAdapter(new ListDataAdapterForDish(input));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<ItemData> result = new ArrayList<>();
                for (ItemData data : input) {
                    // The query is trimmed and lowercased, so " Dal" matches "Tadka dal". Empty
                    // text keeps every item, because contains("") is true.
                    if (data.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        result.add(data);
                    }
                }
                // A new adapter is built over the matches on each change. The full input list
                // itself is left untouched.
                recyclerView.setAdapter(new ListDataAdapterForDish(result));
            }
        });
    }
}
