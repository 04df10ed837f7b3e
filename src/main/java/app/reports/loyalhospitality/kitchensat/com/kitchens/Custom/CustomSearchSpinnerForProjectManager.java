package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ListDataAdapterForDish;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.ListDataForProjectManagerAdapter;

/**
 * The dish picker with project-manager rows: each row reads "id-name" (e.g. a counter number and
 * its merchant). The search box filters as in the dish picker; the rows it leaves are shown again
 * through ListDataForProjectManagerAdapter, which returns the choice with req_code as result code.
 */
public class CustomSearchSpinnerForProjectManager extends CustomSearchSpinnerForDish {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.setAdapter(new ListDataForProjectManagerAdapter(input));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                recyclerView.setAdapter(new ListDataForProjectManagerAdapter(((ListDataAdapterForDish) recyclerView.getAdapter()).getValues()));
            }
        });
    }
}
