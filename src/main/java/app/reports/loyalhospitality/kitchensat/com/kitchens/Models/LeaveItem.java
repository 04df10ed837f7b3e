/*
 * Holds a leave date and its reason as two strings fixed at construction; the date is not parsed,
 * so whatever format the caller passes is kept.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One leave day: its date and the reason given.
 */
public class LeaveItem implements Serializable {
    String date;
    String descreption;

    public LeaveItem(String date, String descreption) {
        this.date = date;
        this.descreption = descreption;
    }

    public String getDate() {
        return date;
    }

    public String getDescreption() {
        return descreption;
    }
}
