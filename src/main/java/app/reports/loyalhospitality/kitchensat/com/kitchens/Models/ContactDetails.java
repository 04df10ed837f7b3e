/*
 * Holds one contact as strings plus a selection flag, serializable so it can be passed between
 * screens. Everything except selected is fixed by the constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One employee contact of the contacts screens: name, number, designation, photo, company and email; selected marks it for a group mail or message.
 */
public class ContactDetails implements Serializable {
    String name;
    String contact;
    String designation;
    String image_url;
    String company;
    String employee_email;
    String dsp_type;
    String emp_id;
    /**
     * Not set by the constructor, so every new contact starts unselected (false) until setSelected
     * changes it.
     */
    boolean selected;

    /**
     * Eight String parameters in a row; swapping contact and designation compiles silently, so
     * keep the declared order.
     */
    public ContactDetails(String name, String contact, String designation, String image_url, String company, String employee_email, String dsp_type, String emp_id) {
        this.name = name;
        this.contact = contact;
        this.designation = designation;
        this.image_url = image_url;
        this.company = company;
        this.employee_email = employee_email;
        this.dsp_type = dsp_type;
        this.emp_id = emp_id;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    public String getDesignation() {
        return designation;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCompany() {
        return company;
    }

    public String getEmployee_email() {
        return employee_email;
    }

    public String getDsp_type() {
        return dsp_type;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
