/*
 * Shows each picked attachment in a row that holds both an image view and a file-name text, and
 * makes exactly one of the two visible. Binding chooses by whether the model carries a bitmap.
 * With a bitmap, the picture shows and the name is hidden. Without one, the image is hidden and
 * the model's file name shows. The adapter only reads the caller's list.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.UpdateAssignedTaskActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.util.List;

/**
 * The files picked for a task comment before they are uploaded: an image shows its picture, a
 * document its file name.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<ImageModel> values;
    UpdateAssignedTaskActivity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView file_name;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            file_name = (TextView) v.findViewById(R.id.file_name);
        }
    }

    public ImageAdapter(List<ImageModel> myDataset, UpdateAssignedTaskActivity activity) {
        values = myDataset;
        this.activity = activity;
    }

    @Override
    public ImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_task_file, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageModel item = values.get(position);
        // Both branches set the visibility of both views, because a recycled holder may still show
        // the other kind of file from its last row. For example, a holder that showed a document
        // name and is rebound to a camera image must hide file_name again.
        if (item.getBitmap() != null) {
            holder.image.setImageBitmap(item.getBitmap());
            holder.image.setVisibility(View.VISIBLE);
            holder.file_name.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            // In ImageModel, fileName starts as an empty string, so a document whose name was
            // never set shows a blank line.
            holder.file_name.setText(item.getFileName());
            holder.file_name.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
