/*
 * Shows each OnboardingDocs group as a tile whose document list is built in code at bind time. For
 * every KeyVal in getDisp_vals(), a new TextView is created, labelled with the id, padded,
 * coloured by parsing the value, and added to the tile's container. A tile therefore grows with
 * the number of its documents.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.KeyVal;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.OnboardingDocs;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * Roadmap document tiles: one tile per document group with its title, and under it each document
 * name (KeyVal id) on its status colour (KeyVal value).
 */
public class DocAdapter extends RecyclerView.Adapter<DocAdapter.ViewHolder> {

    private List<OnboardingDocs> values;

    public List<OnboardingDocs> getValues() {
        return values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        LinearLayout docs;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            docs = (LinearLayout) v.findViewById(R.id.docs);
        }
    }

    public DocAdapter(List<OnboardingDocs> myDataset) {
        values = myDataset;
    }

    @Override
    public DocAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_doc, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(values.get(position).getTitle());
        // Recycled tiles keep the previous group's documents, so they are cleared first.
        holder.docs.removeAllViews();
        // An empty getDisp_vals() leaves the tile showing its title only.
        for (KeyVal doc : values.get(position).getDisp_vals()) {
            TextView name = new TextView(holder.docs.getContext());
            name.setText(doc.getId());
            // setPadding takes raw pixels, so the spacing looks smaller on denser screens.
            name.setPadding(8, 4, 8, 4);
            // Color.parseColor accepts forms such as "#RRGGBB" or a colour name and throws
            // IllegalArgumentException on anything else; such a document is still added, only
            // without a background colour.
            try {
                name.setBackgroundColor(Color.parseColor(doc.getValue()));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            holder.docs.addView(name);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
