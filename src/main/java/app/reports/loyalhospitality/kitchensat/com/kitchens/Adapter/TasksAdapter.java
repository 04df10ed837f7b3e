/*
 * Binds Tasks records to rows that split the task date into separate year, day and month views. A
 * single category string decides two things: the row background and the screen a tap opens. The
 * value task leads to the priority colours and the task screen, and any other value leads to the
 * reminder shape and the reminder screen. The whole record travels to that screen in the intent.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.Tasks;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.UpdateAssignedReminderActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.UpdateAssignedTaskActivity;
import app.reports.loyalhospitality.kitchensat.com.kitchens.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tasks and reminders of the calendar screens, one row each with its date, name and description,
 * coloured by priority like the task rows of TaskUserAdapter. Tapping a task opens
 * UpdateAssignedTaskActivity, a reminder UpdateAssignedReminderActivity, as the calendar's day
 * popup does.
 */
public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {
    /**
     * This is the caller's list, read on each bind and returned by getValues.
     */
    private List<Tasks> values;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView task_name, task_description, year_of_date, day_of_date, month_of_date;
        LinearLayout change_bg;

        public ViewHolder(View v) {
            super(v);
            task_name = (TextView) v.findViewById(R.id.task_name);
            task_description = (TextView) v.findViewById(R.id.task_description);
            year_of_date = (TextView) v.findViewById(R.id.year_of_date);
            day_of_date = (TextView) v.findViewById(R.id.day_of_date);
            month_of_date = (TextView) v.findViewById(R.id.month_of_date);
            change_bg = (LinearLayout) v.findViewById(R.id.change_bg);
        }
    }

    public TasksAdapter(List<Tasks> myDataset) {
        values = myDataset;
    }

    public List<Tasks> getValues() {
        return values;
    }

    @Override
    public TasksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_task, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Tasks item = values.get(position);
        holder.task_name.setText(item.getTask_name());
        holder.task_description.setText(item.getDescription());
        try {
            // The stored date must be in yyyy-MM-dd form. Locale.ENGLISH keeps both the parsing
            // and the month name independent of the device language.
            Date fuldate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(item.getTask_date());
            holder.year_of_date.setText(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(fuldate));
            holder.day_of_date.setText(new SimpleDateFormat("dd", Locale.ENGLISH).format(fuldate));
            // dd keeps a leading zero for single-digit days. MMM gives the short English month
            // name, followed by the space written into the pattern.
            holder.month_of_date.setText(new SimpleDateFormat("MMM ", Locale.ENGLISH).format(fuldate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only the exact lowercase text task counts as a task. Anything else is drawn and opened
        // as a reminder.
        if (item.getTask_category().equals("task")) {
            switch (item.getPriority()) {
                case "high":
                    holder.change_bg.setBackgroundResource(R.drawable.layout_round_shape_red_bg);
                    break;
                case "medium":
                    holder.change_bg.setBackgroundResource(R.drawable.layout_round_shape_orange_bg);
                    break;
                case "low":
                    holder.change_bg.setBackgroundResource(R.drawable.layout_round_shape_yellow_bg);
                    break;
                // An unknown priority sets resource 0, which removes the background, so a recycled
                // row does not keep another task's colour.
                default:
                    holder.change_bg.setBackgroundResource(0);
                    break;
            }
        } else {
            holder.change_bg.setBackgroundResource(R.drawable.layout_round_shape_reminder_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The same category test as above picks the screen, so a row drawn as a reminder
                // always opens the reminder screen.
                Intent intent = new Intent(context, item.getTask_category().equals("task")
                        ? UpdateAssignedTaskActivity.class : UpdateAssignedReminderActivity.class);
                // The whole record is passed under the key full_object, so the opened screen
                // receives every field of it.
                intent.putExtra("full_object", item);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
