/*
 * Summarises one user's onboarding activity as strings: a user, a count, a brand_list and
 * history_data, all set by the constructor, plus a counter that only its setter fills.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class OnboardingStatusUserwise {

    String user="";
    String count="";
    String brand_list="";
    /**
     * This field has no initializer and the constructor does not set it, so getCounter returns
     * null until setCounter is called. Every other field starts as an empty string or a
     * constructor argument.
     */
    String counter;
    String history_data="";

    public OnboardingStatusUserwise(String user, String count, String brand_list, String history_data) {
        this.user = user;
        this.count = count;
        this.brand_list = brand_list;
        this.history_data = history_data;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(String brand_list) {
        this.brand_list = brand_list;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getHistory_data() {
        return history_data;
    }

    public void setHistory_data(String history_data) {
        this.history_data = history_data;
    }
}
