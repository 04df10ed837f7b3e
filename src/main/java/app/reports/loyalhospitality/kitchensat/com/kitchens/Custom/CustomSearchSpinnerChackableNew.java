package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;

import org.json.JSONArray;

/**
 * The checkable picker over the "data_list" extra, answering as CustomSearchSpinnerChackableForDishNew
 * does: "result_id" the checked ids and "result_value" their names, each joined by commas, and
 * "result_value1" a JSON array of the ids, with req_code as the result code.
 */
public class CustomSearchSpinnerChackableNew extends CustomSearchSpinnerChackable {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray ids = new JSONArray();
                String idText = "", names = "";
                for (ItemData2 data : input) {
                    if (data.isStat()) {
                        ids.put(data.getId());
                        idText = idText.isEmpty() ? data.getId() : idText + "," + data.getId();
                        names = names.isEmpty() ? data.getName() : names + "," + data.getName();
                    }
                }
                Intent output = new Intent();
                output.putExtra("result_id", idText);
                output.putExtra("result_value", names);
                output.putExtra("result_value1", ids.toString());
                setResult(req_code, output);
                finish();
            }
        });
    }
}
