package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * One news item of the feed: its title and body, as a news notification carries them.
 */
public class NewsFeed implements Serializable {
    String title;
    String body;

    public NewsFeed(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
