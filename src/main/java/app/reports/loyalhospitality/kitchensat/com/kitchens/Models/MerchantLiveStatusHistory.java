/*
 * Describes one merchant entry in a status history list: brand, company, counter number, merchant
 * name, size, type, design, sqft, block, outlet design, status, process, an alloutletType value
 * and a datewise value. The constructor sets fourteen of these fields. outet_name is left for
 * setOutet_name to fill afterwards. Every accessor pair reads or replaces a single field with no
 * validation or conversion.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class MerchantLiveStatusHistory {

    /**
     * This is the only field without an initializer and the only one the constructor skips, so
     * getOutet_name returns null until setOutet_name is called.
     */
    String outet_name;
    String brandName="";
    String companyName="";
    String counterNo="";
    String merchantName="";
    String size="";

    /**
     * All fourteen String arguments are positional, so a swapped pair such as status and process
     * compiles and lands in the wrong fields. The fields declared below this constructor are still
     * initialised before its body runs, so these arguments replace their empty defaults.
     */
    public MerchantLiveStatusHistory(String brandName, String companyName, String counterNo, String merchantName, String size, String type, String design, String sqft, String block, String outlet_design, String status, String process, String alloutletType, String datewise) {
        this.brandName = brandName;
        this.companyName = companyName;
        this.counterNo = counterNo;
        this.merchantName = merchantName;
        this.size = size;
        this.type = type;
        this.design = design;
        this.sqft = sqft;
        this.block = block;
        this.outlet_design = outlet_design;
        this.status = status;
        this.process = process;
        this.alloutletType = alloutletType;
        this.datewise = datewise;
    }

    String type="";
    String design="";
    String sqft="";
    String block="";
    String outlet_design="";
    String status="";
    String process="";
    String alloutletType="";
    String datewise="";

    public String getDatewise() {
        return datewise;
    }

    public void setDatewise(String datewise) {
        this.datewise = datewise;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Callers must allow for null here whenever setOutet_name has not been called, because the
     * constructor never assigns this field.
     */
    public String getOutet_name() {
        return outet_name;
    }

    public void setOutet_name(String outet_name) {
        this.outet_name = outet_name;
    }


    /**
     * outlet_design is kept apart from design: the two are filled from separate constructor
     * arguments and nothing here copies one into the other.
     */
    public String getOutlet_design() {
        return outlet_design;
    }

    public void setOutlet_design(String outlet_design) {
        this.outlet_design = outlet_design;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getAlloutletType() {
        return alloutletType;
    }

    public void setAlloutletType(String alloutletType) {
        this.alloutletType = alloutletType;
    }
}
