/*
 * Lists the file paths passed in the launching intent, narrows them as the user types, and on a
 * tap opens the chosen file and returns its full path to the caller. onCreate reads the list, the
 * result code and an optional label from the intent extras, then shows the whole list. Each text
 * change builds a new FileAdapter over the matching subset, so input itself is never altered. Rows
 * show only the last path segment but hand back the full path.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The files attached to a task ("data_list": their paths on the payroll server), with a search
 * box like CustomSearchSpinner. Tapping one opens it from the server and hands its path back as
 * "result_value" with req_code as the result code.
 */
public class CustomSearchFile extends AppCompatActivity {
    EditText search;
    TextView close_btn, desc_text;
    /**
     * The caller's code, taken from the "req_code" extra and passed to setResult as the result
     * code rather than RESULT_OK, so the caller has to compare resultCode against the code it
     * sent.
     */
    public int req_code;
    RecyclerView recyclerView;
    /**
     * The full, unfiltered list, replaced in onCreate by the "data_list" extra; every filter pass
     * reads it, so clearing the search shows every entry again.
     */
    List<String> input = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_search_spinner);

        recyclerView = (RecyclerView) findViewById(R.id.rec1);
        search = (EditText) findViewById(R.id.search_text);
        close_btn = (TextView) findViewById(R.id.close_btn);
        desc_text = (TextView) findViewById(R.id.label1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here makes no setResult call, so the caller gets the default canceled
                // result and no path.
                finish();
            }
        });

        input = (List<String>) getIntent().getSerializableExtra("data_list");
        // The extra is turned into text and parsed, so it may be sent either as an int or as
        // numeric text.
        req_code = Integer.parseInt(getIntent().getExtras().get("req_code").toString());
        if (getIntent().getExtras().get("desc_text") != null) {
            // With the extra "Invoice" the label reads "Select Invoice"; without it the layout's
            // own label text stays.
            desc_text.setText("Select " + getIntent().getExtras().get("desc_text").toString());
        }
        recyclerView.setAdapter(new FileAdapter(input));

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> result = new ArrayList<>();
                for (String file : input) {
                    // Case-insensitive substring match on the trimmed query, so an empty or
                    // all-space query keeps every path. It tests the full path, so "bills" matches
                    // "bills/a.pdf" even though only "a.pdf" is shown.
                    if (file.toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        result.add(file);
                    }
                }
                // A fresh adapter for each change, built from the filtered copy.
                recyclerView.setAdapter(new FileAdapter(result));
            }
        });
    }

    class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
        List<String> values;

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;

            ViewHolder(View v) {
                super(v);
                name = (TextView) v.findViewById(android.R.id.text1);
            }
        }

        FileAdapter(List<String> values) {
            this.values = values;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String path = values.get(position);
            // "tasks/bills/a.pdf" shows as "a.pdf"; a path with no '/' gives lastIndexOf -1, so
            // the whole path is shown.
            holder.name.setText(path.substring(path.lastIndexOf('/') + 1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer is started before the result is set and the screen finishes, so
                    // the caller receives the full path, not the shown name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/payrol/" + path)));
                    Intent result = new Intent();
                    result.putExtra("result_value", path);
                    setResult(req_code, result);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
