package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One person of an agreement (lessor or lessee: name, age, mobile, address), or one escalation (date, percentage, amount in the first three fields).
 */
public class LeaseManagmentDetalisView implements Serializable {
    String lesse;
    String name;
    String age;
    String mobileNo;
    String address;

    public LeaseManagmentDetalisView(String lesse, String name, String age, String mobileNo, String address) {
        this.lesse = lesse;
        this.name = name;
        this.age = age;
        this.mobileNo = mobileNo;
        this.address = address;
    }

    public String getLesse() {
        return lesse;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAddress() {
        return address;
    }
}
