/*
 * Full-screen multi-select picker over the ItemData2 entries held in
 * AddOfferActivity.getInstance().list1. The user can narrow the list with a case-insensitive
 * search, check every entry with check_all, and confirm with select. Each entry's checked state is
 * stored on the shared ItemData2 objects through setStat/isStat, so it survives the adapter being
 * rebuilt on every filter or check-all change. On select, the checked ids and names from the
 * currently shown adapter go back to the caller as comma-joined strings plus a JSON array, with
 * req_code used as the result code.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import app.reports.loyalhospitality.kitchensat.com.kitchens.AddOfferActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData2;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CustomSearchSpinnerChackableForDishNew extends AppCompatActivity {
    EditText search;TextView close_btn, desc_text;public int req_code;
    /**
     * input holds references to the same ItemData2 objects as list1, so toggling stat here also
     * changes the entries in list1.
     */
    RecyclerView recyclerView;List<ItemData2> input = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private ListDataAdapterCheckableNewForDish mAdapter;
    Button select;
    CheckBox check_all;
    List<String> selected_values=new ArrayList<>();
    List<ItemData2> final_list=new ArrayList<>();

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

        search.requestFocus();

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // The first adapter wraps list1 itself, while filtering and check-all always start from
        // input.
        mAdapter = new ListDataAdapterCheckableNewForDish(AddOfferActivity.getInstance().list1);
        input.addAll(AddOfferActivity.getInstance().list1);
        recyclerView.setAdapter(mAdapter);

        // The caller must pass a "req_code" extra. Its string form must parse as an int, or this
        // line throws and the screen fails to open.
        req_code=Integer.parseInt(getIntent().getExtras().get("req_code").toString());

       if (getIntent().getExtras().get("desc_text")!=null){
           desc_text.setText("Select "+getIntent().getExtras().get("desc_text").toString());
       }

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
               for (ItemData2 data : input)
               {
                   // Matching is a case-insensitive substring test on the trimmed query, so an
                   // empty or blank query shows every item.
                   if (data.getName().toLowerCase().contains(s.toString().trim().toLowerCase()))
                   {
                       result.add(data);
                   }
               }
               // A new adapter replaces the old one on each keystroke, and getAll later reads only
               // the items of whichever adapter is current.
               mAdapter = new ListDataAdapterCheckableNewForDish(result);
               recyclerView.setAdapter(mAdapter);
           }
       });


        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAll();
            }
        });

        // Every item in input is set, including ones hidden by the current filter. The full list
        // is then shown, even though the search text stays in the box.
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                List<ItemData2> result = new ArrayList<>();
                for (ItemData2 data : input)
                {
                    data.setStat(isChecked);
                    result.add(data);
                }
                mAdapter = new ListDataAdapterCheckableNewForDish(result);
                recyclerView.setAdapter(mAdapter);
            }
        });
        
        

    }



    /**
     * Duplicates are allowed; each call appends the same reference again.
     */
    public void addToList(ItemData2 itemData) {
        final_list.add(itemData);
    }

    /**
     * Only the first matching occurrence is removed, using ItemData2's equals.
     */
    public void removeFromList(ItemData2 itemData) {
        final_list.remove(itemData);
    }


    private void getAll(){
        // Only items in the current adapter are examined. For example, if the filter shows 2 of 10
        // items, checked items among the other 8 are not returned.
        List<ItemData2> stList = mAdapter.getValues();
        JSONArray arr1=new JSONArray();
        for (ItemData2 data : stList){
            Log.i("desdtghffrfer",data.getName()+"--"+data.getId());
            if(data.isStat()){
                arr1.put(data.getId());
            }
        }
        Intent output = new Intent();
        output.putExtra("result_id",getIdsforsubmit());
        output.putExtra("result_value",getNamesforsubmit());
        output.putExtra("result_value1",arr1.toString());
        // The result code is req_code rather than RESULT_OK, so callers must compare against the
        // code they passed in.
        setResult(req_code,output);
        finish();
    }

    /**
     * Builds the checked ids in adapter order. For example, checked ids 3 and 7 give "3,7,", which
     * is trimmed to "3,7".
     */
    private String getIdsforsubmit() {
        List<ItemData2> stList = mAdapter.getValues();
        String vals="";
        for (ItemData2 data : stList){
            if(data.isStat()){
                vals=vals+data.getId()+",";
            }
        }
        Log.i("bcgfg",vals+"");
        // The trailing comma is cut only when the string has more than one character; with nothing
        // checked the result stays empty.
        if(vals.length()>1){
            vals=vals.substring(0,vals.length()-1);
        }
        return vals;
    }


    /**
     * Same walk as getIdsforsubmit but joins names, so the two strings stay position-aligned for
     * the caller.
     */
    private String getNamesforsubmit() {
        List<ItemData2> stList = mAdapter.getValues();
        String vals="";
        for (ItemData2 data : stList){
            if(data.isStat()){
                vals=vals+data.getName()+",";
            }
        }
        Log.i("bcgfg",vals+"");
        if(vals.length()>1){
            vals=vals.substring(0,vals.length()-1);
        }
        return vals;
    }



}
