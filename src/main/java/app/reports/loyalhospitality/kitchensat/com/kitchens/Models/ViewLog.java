package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One comment of a merchant's onboarding log: the text, its date and author, the author's picture, and the reminder set on it (datetime, reminder id, the log type it belongs to); coments is true when a reminder time is set.
 */
public class ViewLog implements Serializable {
    String id;
    String comment;
    String date;
    String addedby;
    String profile_pic;
    String datetime;
    String rem_id;
    String disp_type;
    boolean coments;

    public ViewLog(String id, String comment, String date, String addedby, String profile_pic, String datetime, String rem_id, String disp_type, boolean coments) {
        this.id = id;
        this.comment = comment;
        this.date = date;
        this.addedby = addedby;
        this.profile_pic = profile_pic;
        this.datetime = datetime;
        this.rem_id = rem_id;
        this.disp_type = disp_type;
        this.coments = coments;
    }

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getAddedby() {
        return addedby;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getRem_id() {
        return rem_id;
    }

    public String getDisp_type() {
        return disp_type;
    }

    public boolean isComents() {
        return coments;
    }
}
