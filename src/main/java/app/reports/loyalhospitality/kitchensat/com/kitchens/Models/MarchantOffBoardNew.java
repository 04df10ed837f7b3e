/*
 * Holds one merchant offboarding row as eleven strings: id, brand, outlet, company,
 * offboading_date, three stage statuses, the requester and a final status. The constructor sets
 * all of them and each has a getter and setter. None is validated or parsed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class MarchantOffBoardNew {
    String id;
    String brand;
    String outlet;
    String company;
    /**
     * offboading_date is text, so ordering rows by it compares characters, not dates.
     */
    String offboading_date;
    /**
     * AcknowledgeStatus, EvaluationStatus and BrachStatus are independent of status. Nothing here
     * derives status from the other three or keeps them in step.
     */
    String AcknowledgeStatus;
    String EvaluationStatus;
    String BrachStatus;
    String AccountDetils;
    /**
     * AccountDetils is a single string, so any structure inside it is left to the caller to
     * interpret.
     */
    String RequestBy;
    String status;

    /**
     * Eleven positional Strings in field order. The capitalised fields are assigned without this.
     * because their parameter names differ only in case.
     */
    public MarchantOffBoardNew(String id, String brand, String outlet, String company, String offboading_date, String acknowledgeStatus, String evaluationStatus, String brachStatus, String accountDetils, String requestBy, String status) {
        this.id = id;
        this.brand = brand;
        this.outlet = outlet;
        this.company = company;
        this.offboading_date = offboading_date;
        AcknowledgeStatus = acknowledgeStatus;
        EvaluationStatus = evaluationStatus;
        BrachStatus = brachStatus;
        AccountDetils = accountDetils;
        RequestBy = requestBy;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOffboading_date() {
        return offboading_date;
    }

    public void setOffboading_date(String offboading_date) {
        this.offboading_date = offboading_date;
    }

    public String getAcknowledgeStatus() {
        return AcknowledgeStatus;
    }

    public void setAcknowledgeStatus(String acknowledgeStatus) {
        AcknowledgeStatus = acknowledgeStatus;
    }

    public String getEvaluationStatus() {
        return EvaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        EvaluationStatus = evaluationStatus;
    }

    public String getBrachStatus() {
        return BrachStatus;
    }

    public void setBrachStatus(String brachStatus) {
        BrachStatus = brachStatus;
    }

    public String getAccountDetils() {
        return AccountDetils;
    }

    public void setAccountDetils(String accountDetils) {
        AccountDetils = accountDetils;
    }

    /**
     * RequestBy is returned unchanged; it is not compared with company or any other field here.
     */
    public String getRequestBy() {
        return RequestBy;
    }

    public void setRequestBy(String requestBy) {
        RequestBy = requestBy;
    }
}
