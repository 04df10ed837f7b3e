/*
 * Shows the running orders of one brand, received as a serialized BrandwiseRunningOrder in the
 * "orders" intent extra, in a RecyclerView list. onCreate calls init to bind views and listeners,
 * then fills the header and adapter from the intent. Tapping a column header re-sorts the
 * adapter's current rows through sortList, and typing in the search box rebuilds the list from
 * input2 by outlet name. Each change swaps in a new RunningOrderDetailsAdapter instead of changing
 * the existing one.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter.RunningOrderDetailsAdapter;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.BrandwiseRunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.RunningOrder;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.RunningOrderSortorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityRunningOrderDetalis extends AppCompatActivity {
    RecyclerView rcl;
    RunningOrderDetailsAdapter mAdaptor;
    RecyclerView.LayoutManager layoutManager;
    TextView close_btn,status,orderId,aggregatorName,brandName,brand,count,totalCount,outlet,hub;
    RelativeLayout pb;
    EditText search_name;
    /**
     * input2 holds the brand data from the intent; the search filter always reads its order list,
     * not the adapter's current rows.
     */
    BrandwiseRunningOrder input2,runningOrder;
    /**
     * One direction flag shared by every sortable header, so tapping column A and then column B
     * sorts B "down" on its first tap.
     */
    String sort_order="up";
    public String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_order_detalis);
        // init must run first because the branches below write to count, totalCount, brand and
        // rcl, which it looks up.
        init();
        // With no "type" extra, input2 and mAdaptor stay unset and the list stays empty.
        if(getIntent().getStringExtra("type") != null)
        {
            type = getIntent().getStringExtra("type");
            // Only a case-insensitive "order" shows the order count under the "Count" label; any
            // other type shows the total order value under "Amt".
            if(type.equalsIgnoreCase("order"))
            {
                count.setText("Count");
                input2 = (BrandwiseRunningOrder)getIntent().getSerializableExtra("orders");
                totalCount.setText(String.valueOf(input2.getOrderCount()));
                brand.setText("(" + input2.getBrandName() + ")");
                mAdaptor = new RunningOrderDetailsAdapter(input2.getOrders(),this);
                rcl.setAdapter(mAdaptor);

            }else{
                count.setText("Amt");
                input2 = (BrandwiseRunningOrder)getIntent().getSerializableExtra("orders");
                totalCount.setText(String.valueOf(input2.getTotalOrderValue()));
                brand.setText("(" + input2.getBrandName() + ")");
                mAdaptor = new RunningOrderDetailsAdapter(input2.getOrders(),this);
                rcl.setAdapter(mAdaptor);
            }
        }
    }

    /**
     * Looks up every view, gives rcl a vertical LinearLayoutManager, and wires the close button,
     * the six sort headers and the search box.
     */
    private void init() {
        pb = (RelativeLayout)findViewById(R.id.pb);
        close_btn = (TextView)findViewById(R.id.close_btn);
        rcl = (RecyclerView)findViewById(R.id.rcl);
        layoutManager = new LinearLayoutManager(this);
        rcl.setLayoutManager(layoutManager);
        brand = (TextView)findViewById(R.id.brand);
        count = (TextView)findViewById(R.id.count);
        totalCount = (TextView)findViewById(R.id.totalCount);
        outlet = (TextView)findViewById(R.id.outlet);
        search_name = (EditText)findViewById(R.id.search_name);
        hub = (TextView)findViewById(R.id.hub);
        brandName = (TextView)findViewById(R.id.brandName);
        orderId = (TextView)findViewById(R.id.orderId);
        aggregatorName = (TextView)findViewById(R.id.aggregatorName);
        status = (TextView)findViewById(R.id.status);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        brandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current flag is used for this sort and then flipped: the first tap sorts
                // "up" and the next tap of any header sorts "down".
                sortList("brand",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("count",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });
        hub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("hub",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });

        aggregatorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("aggregatorName",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("status",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });
        orderId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortList("orderID",sort_order);
                sort_order=(sort_order.equals("up")?"down":"up");
            }
        });
        search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<RunningOrder> orders = new ArrayList<>();
                for(RunningOrder o : input2.getOrders()){
                    // The query is trimmed and lower-cased on each edit. An empty query matches
                    // every order, because every string contains "", so clearing the box restores
                    // the full list.
                    if(o.getOutletName().toLowerCase().contains(s.toString().trim().toLowerCase())){
                        orders.add(o);
                    }
                }

                // The filtered list gets a fresh adapter, so later sorts through
                // mAdaptor.getValues() act only on the rows that are shown.
                mAdaptor =new RunningOrderDetailsAdapter(orders,ActivityRunningOrderDetalis.this);
                rcl.setAdapter(mAdaptor);
            }
        });


    }

    /**
     * Sorts the rows the adapter currently shows by the column key, using RunningOrderSortorter,
     * in the given direction. It does nothing when there is no adapter yet or when the list is
     * empty.
     */
    private void sortList(String mColKey,String mColOrder) {
        if(mAdaptor != null && mAdaptor.getItemCount() > 0)
        {
            List<RunningOrder> orders = mAdaptor.getValues();
            // Collections.sort reorders the list that getValues returned in place, before it is
            // handed to the new adapter.
            Collections.sort(orders, new RunningOrderSortorter(mColKey, mColOrder));
            // A new adapter is set on the sorted list so the RecyclerView rebinds every row in the
            // new order.
            mAdaptor =new RunningOrderDetailsAdapter(orders, ActivityRunningOrderDetalis.this);
            rcl.setAdapter(mAdaptor);
            mAdaptor.notifyDataSetChanged();
        }

    }

}
