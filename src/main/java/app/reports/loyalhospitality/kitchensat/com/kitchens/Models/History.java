/*
 * Holds one history entry as five strings set by the constructor and exposed through getters and
 * setters, with no parsing. history_percentage and history_datetime are kept as text, so any
 * arithmetic or date ordering must happen in the caller.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class History {
    /**
     * count is stored exactly as given and is not derived from any list or from the other fields,
     * so it can disagree with them.
     */
    String history_percentage,history_comment,history_by,history_datetime,
            count;

    public History(String history_percentage, String history_comment, String history_by, String history_datetime, String count) {
        this.history_percentage = history_percentage;
        this.history_comment = history_comment;
        this.history_by = history_by;
        this.history_datetime = history_datetime;
        this.count = count;
    }

    public String getHistory_percentage() {
        return history_percentage;
    }

    public void setHistory_percentage(String history_percentage) {
        this.history_percentage = history_percentage;
    }

    public String getHistory_comment() {
        return history_comment;
    }

    public void setHistory_comment(String history_comment) {
        this.history_comment = history_comment;
    }

    public String getHistory_by() {
        return history_by;
    }

    public void setHistory_by(String history_by) {
        this.history_by = history_by;
    }

    public String getHistory_datetime() {
        return history_datetime;
    }

    public void setHistory_datetime(String history_datetime) {
        this.history_datetime = history_datetime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
