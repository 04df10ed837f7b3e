/*
 * Carries one guest employee record of nineteen string fields, and implements Serializable so a
 * whole record can go through Java serialization. The constructor fills every field at once, and
 * getters and setters then read or replace single values with no checks. Nulls, empty strings and
 * unformatted dates such as dob and freeze_date therefore pass through unchanged.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

public class GuestEmp implements Serializable {
    /**
     * All fields are package-private Strings, so code in the same package can bypass the
     * accessors; freeze and freeze_date are independent text values, and nothing here keeps them
     * consistent with each other.
     */
    String id, name, contactno, idproof, idprrofNumber, dob, job, image, freeze;
    String freeze_date, createby, contractor_id, employee_merchant, temp_employee_hub, temp_employee_id_type;
    String temp_employee_shift_id, shift_name, company_name, temp_employee_job;

    /**
     * Arguments are matched by position, and company_name comes before shift_name here although
     * the fields declare shift_name first. Both are Strings, so swapping these two at a call site
     * still compiles and silently stores each value in the other field.
     */
    public GuestEmp(String id, String name, String contactno, String idproof, String idprrofNumber, String dob, String job, String image, String freeze, String freeze_date, String createby, String contractor_id, String employee_merchant, String temp_employee_hub, String temp_employee_id_type, String temp_employee_shift_id, String company_name, String shift_name, String temp_employee_job) {
        this.id = id;
        this.name = name;
        this.contactno = contactno;
        this.idproof = idproof;
        this.idprrofNumber = idprrofNumber;
        this.dob = dob;
        this.job = job;
        this.image = image;
        this.freeze = freeze;
        this.freeze_date = freeze_date;
        this.createby = createby;
        this.contractor_id = contractor_id;
        this.employee_merchant = employee_merchant;
        this.temp_employee_hub = temp_employee_hub;
        this.temp_employee_id_type = temp_employee_id_type;
        this.temp_employee_shift_id = temp_employee_shift_id;
        // Assignment is by name, so the parameter order above does not affect which field receives
        // which value.
        this.shift_name = shift_name;
        this.company_name = company_name;
        this.temp_employee_job = temp_employee_job;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getIdproof() {
        return idproof;
    }

    public void setIdproof(String idproof) {
        this.idproof = idproof;
    }

    /**
     * The accessors keep the idprrofNumber spelling of the field; code that looks this property up
     * by name must use that exact spelling.
     */
    public String getIdprrofNumber() {
        return idprrofNumber;
    }

    public void setIdprrofNumber(String idprrofNumber) {
        this.idprrofNumber = idprrofNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * freeze is a String, not a boolean, so callers compare its text; this class gives no meaning
     * to any particular value.
     */
    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getFreeze_date() {
        return freeze_date;
    }

    public void setFreeze_date(String freeze_date) {
        this.freeze_date = freeze_date;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getContractor_id() {
        return contractor_id;
    }

    public void setContractor_id(String contractor_id) {
        this.contractor_id = contractor_id;
    }

    public String getEmployee_merchant() {
        return employee_merchant;
    }

    public void setEmployee_merchant(String employee_merchant) {
        this.employee_merchant = employee_merchant;
    }

    public String getTemp_employee_hub() {
        return temp_employee_hub;
    }

    public void setTemp_employee_hub(String temp_employee_hub) {
        this.temp_employee_hub = temp_employee_hub;
    }

    public String getTemp_employee_id_type() {
        return temp_employee_id_type;
    }

    public void setTemp_employee_id_type(String temp_employee_id_type) {
        this.temp_employee_id_type = temp_employee_id_type;
    }

    public String getTemp_employee_shift_id() {
        return temp_employee_shift_id;
    }

    public void setTemp_employee_shift_id(String temp_employee_shift_id) {
        this.temp_employee_shift_id = temp_employee_shift_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getTemp_employee_job() {
        return temp_employee_job;
    }

    public void setTemp_employee_job(String temp_employee_job) {
        this.temp_employee_job = temp_employee_job;
    }
}
