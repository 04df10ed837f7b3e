/*
 * Records one employee's compensation entry as id, name, description text and a whole number of
 * days, all set by the single constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class Compensation {
    String emp_id;
    String emp_name;
    String descreption;
    /**
     * An int, so fractional days cannot be stored, and nothing here rejects zero or negative
     * values.
     */
    int no_days;

    public Compensation(String emp_id, String emp_name, String descreption, int no_days) {
        this.emp_id = emp_id;
        this.emp_name = emp_name;
        this.descreption = descreption;
        this.no_days = no_days;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getDescreption() {
        return descreption;
    }

    public void setDescreption(String descreption) {
        this.descreption = descreption;
    }

    public int getNo_days() {
        return no_days;
    }

    public void setNo_days(int no_days) {
        this.no_days = no_days;
    }
}
