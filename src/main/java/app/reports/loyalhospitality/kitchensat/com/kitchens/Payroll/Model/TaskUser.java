package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * A user under the signed-in one in the task hierarchy (get_users_under_current).
 */
public class TaskUser implements Serializable {
    String user_id;
    String name;

    public TaskUser(String user_id, String name) {
        this.user_id = user_id;
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }
}
