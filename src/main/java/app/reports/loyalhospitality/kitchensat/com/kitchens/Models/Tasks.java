/*
 * Holds one task record as plain fields for the app's task screens. Every value except the two
 * people lists is kept as a String exactly as given, so no date, priority or percentage is parsed
 * or checked here. An object can be built empty and filled through setters, or filled all at once
 * by the full constructor. It implements Serializable, so it can be written with Java
 * serialization, and doing so also writes every KeyVal element of both lists.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class Tasks implements Serializable {
    /**
     * Dates, priority and type are free-form strings with no format enforced; comparing or sorting
     * them needs parsing by the caller.
     */
    String task_id, task_name, description, priority, type, finish_date, task_date;
    /**
     * Both lists hold KeyVal entries, and the class stores the caller's list objects themselves
     * rather than copies.
     */
    ArrayList<KeyVal> assigned_to, reportto;
    String list_type, discussion, task_percentage_finished, task_category, taskFile;

    /**
     * Leaves every field null, so callers that read before setting must handle null strings and
     * null lists.
     */
    public Tasks() {

    }

    /**
     * Parameters follow the field declaration order. Both lists are kept by reference, so adding
     * to the caller's list afterwards changes this task too.
     */
    public Tasks(String task_id, String task_name, String description, String priority, String type, String finish_date, String task_date, ArrayList<KeyVal> assigned_to, ArrayList<KeyVal> reportto, String list_type, String discussion, String task_percentage_finished, String task_category, String taskFile) {
        this.task_id = task_id;
        this.task_name = task_name;
        this.description = description;
        this.priority = priority;
        this.type = type;
        this.finish_date = finish_date;
        this.task_date = task_date;
        this.assigned_to = assigned_to;
        this.reportto = reportto;
        this.list_type = list_type;
        this.discussion = discussion;
        this.task_percentage_finished = task_percentage_finished;
        this.task_category = task_category;
        this.taskFile = taskFile;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
    }

    /**
     * Returns the stored list itself, so changes made through it change this task's assignees.
     */
    public ArrayList<KeyVal> getAssigned_to() {
        return assigned_to;
    }

    public void setAssigned_to(ArrayList<KeyVal> assigned_to) {
        this.assigned_to = assigned_to;
    }

    public ArrayList<KeyVal> getReportto() {
        return reportto;
    }

    public void setReportto(ArrayList<KeyVal> reportto) {
        this.reportto = reportto;
    }

    public String getTask_date() {
        return task_date;
    }

    public void setTask_date(String task_date) {
        this.task_date = task_date;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getDiscussion() {
        return discussion;
    }

    public void setDiscussion(String discussion) {
        this.discussion = discussion;
    }

    /**
     * Kept as text; a caller wanting a number must parse it and handle null or non-numeric values.
     */
    public String getTask_percentage_finished() {
        return task_percentage_finished;
    }

    public void setTask_percentage_finished(String task_percentage_finished) {
        this.task_percentage_finished = task_percentage_finished;
    }

    public String getTask_category() {
        return task_category;
    }

    public void setTask_category(String task_category) {
        this.task_category = task_category;
    }

    public String getTaskFile() {
        return taskFile;
    }

    public void setTaskFile(String taskFile) {
        this.taskFile = taskFile;
    }
}
