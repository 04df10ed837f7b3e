/*
 * Holds one discussion record as six String fields, each with a getter and setter. Nothing is
 * parsed or checked, so ids and the time stay exactly as the text supplied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

public class Discussion {

    String disc_id;
    String disc_task_id;
    String disc_employee_id;
    String disc_description;
    String disc_entryby;
    /**
     * Kept as text, so the caller must parse it before sorting or comparing by time.
     */
    String disc_time;

    /**
     * All six parameters are Strings, so the compiler cannot catch arguments passed in the wrong
     * order. Callers must keep this order: id, task id, employee id, description, entry-by, time.
     */
    public Discussion(String disc_id,String disc_task_id,
                      String disc_employee_id,String disc_description,
                      String disc_entryby,String disc_time){
        this.disc_id=disc_id;
        this.disc_task_id=disc_task_id;
        this.disc_employee_id=disc_employee_id;
        this.disc_description=disc_description;
        this.disc_entryby=disc_entryby;
        this.disc_time=disc_time;
    }

    public String getDisc_id(){
        return disc_id;
    }
    public void setDisc_id(String disc_id){
        this.disc_id=disc_id;
    }
    public String getDisc_task_id(){
        return disc_task_id;
    }
    public void setDisc_task_id(String disc_task_id){
        this.disc_task_id=disc_task_id;
    }
    public String getDisc_employee_id(){
        return disc_employee_id;
    }
    public void setDisc_employee_id(String disc_employee_id){
        this.disc_employee_id=disc_employee_id;
    }
    public String getDisc_description(){return disc_description;}
    public void setDisc_description(String disc_description){
        this.disc_description=disc_description;
    }
    public String getDisc_entryby(){
        return disc_entryby;
    }
    public void setDisc_entryby(String disc_entryby){
        this.disc_entryby=disc_entryby;
    }
    public String getDisc_time(){return disc_time;}
    public void setDisc_time(String disc_time){
        this.disc_time=disc_time;
    }



}
