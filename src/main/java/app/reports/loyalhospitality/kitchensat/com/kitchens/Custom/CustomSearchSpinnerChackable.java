/*
 * Shows the ItemData2 list passed in the "data_list" extra as rows with check boxes. Typing in the
 * search box swaps in an adapter over the matching items, but the items themselves are shared, so
 * their checked state survives filtering. check_all sets every item at once. select gathers the
 * checked items from the whole list into the result and finishes. close_btn finishes without
 * setting a result.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ListDataAdapterCheckableNewForDish;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Full-screen checkable picker over the "data_list" extra. It answers with req_code as the result
 * code: "result_id" the checked ids joined by commas, "result_value" a JSON array of them.
 */
public class CustomSearchSpinnerChackable extends AppCompatActivity {
    /**
     * req_code is read from the extras and later returned as the result code, so the caller can
     * tell which picker answered.
     */
    EditText search;TextView close_btn, desc_text;public int req_code;
    /**
     * Holds the full, unfiltered item list. Filtered adapters get new lists that hold these same
     * objects.
     */
    RecyclerView recyclerView;List<ItemData2> input = new ArrayList<>();
    ListDataAdapterCheckableNewForDish mAdapter;
    Button select;
    CheckBox check_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_search_spinner_checkable);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);

        recyclerView = (RecyclerView) findViewById(R.id.rec1);
        search=(EditText) findViewById(R.id.search_text);
        close_btn = (TextView) findViewById(R.id.close_btn);
        desc_text = (TextView) findViewById(R.id.label1);
        select = (Button) findViewById(R.id.select);
        check_all=(CheckBox)findViewById(R.id.check_all);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The "data_list" extra must be a serializable List of ItemData2. This cast is unchecked.
        input = (List<ItemData2>) getIntent().getSerializableExtra("data_list");
        // The "req_code" extra must be present and must parse as an int, e.g. "12" becomes 12.
        // Otherwise parseInt or the lookup throws.
        req_code=Integer.parseInt(getIntent().getExtras().get("req_code").toString());
        if (getIntent().getExtras().get("desc_text")!=null){
            // The label becomes, for example, "Select Items" when desc_text is "Items". When that
            // extra is absent, the label from the layout stays.
            desc_text.setText("Select "+getIntent().getExtras().get("desc_text").toString());
        }
        mAdapter = new ListDataAdapterCheckableNewForDish(input);
        recyclerView.setAdapter(mAdapter);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<ItemData2> result = new ArrayList<>();
                for (ItemData2 data : input) {
                    // The match is a trimmed, case-insensitive substring test: "  RICE " matches
                    // "Fried rice", and empty text matches every item.
                    if (data.getName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        result.add(data);
                    }
                }
                // mAdapter keeps the full list, while the adapter on screen may show only the
                // matches. Checks made while filtered land on the shared items.
                recyclerView.setAdapter(new ListDataAdapterCheckableNewForDish(result));
            }
        });

        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This also ticks or unticks items the search is hiding, then redraws whichever
                // adapter is currently showing.
                for (ItemData2 data : input) {
                    data.setStat(isChecked);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item counts, also those the search hides.
                JSONArray ids = new JSONArray();
                String vals = "";
                for (ItemData2 data : input) {
                    if (data.isStat()) {
                        ids.put(data.getId());
                        // The ids are joined in list order. With checked ids "3" and "7",
                        // result_id is "3,7" and result_value is ["3","7"].
                        vals = vals.isEmpty() ? data.getId() : vals + "," + data.getId();
                    }
                }
                Intent output = new Intent();
                output.putExtra("result_id", vals);
                output.putExtra("result_value", ids.toString());
                // req_code is used as the result code rather than RESULT_OK, so the caller must
                // compare the code against the value it sent.
                setResult(req_code, output);
                finish();
            }
        });
    }
}
