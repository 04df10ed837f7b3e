/*
 * Groups a company's name and id with a map from string keys to lists of EmployeeHubwiseDetails,
 * kept in insertion order. One constructor starts with an empty map that accepts new entries. The
 * other fills the map with the given keys, each mapped to null, so anything that reads the map
 * must handle null lists.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Companywise implements Serializable {

    String companyName;
    String CompanyId;
    Map<String, List<EmployeeHubwiseDetails>> designationwiseCount;

    public Companywise(String companyName, String CompanyId) {
        this.companyName = companyName;
        this.CompanyId = CompanyId;
        this.designationwiseCount = new LinkedHashMap<>();
    }

    public Companywise(String companyName, String CompanyId, Set<String> keySet) {
        this.companyName = companyName;
        this.CompanyId = CompanyId;
        // With a null or empty keySet, the field stays Collections.emptyMap(), which rejects put.
        // In that case, swap in a new map with setDesignationwiseCount before adding entries.
        // Example: keys {A, B} give {A=null, B=null}.
        this.designationwiseCount = Collections.emptyMap();
        if (keySet != null && keySet.size() > 0) {
            this.designationwiseCount = new LinkedHashMap<>();
            for (String keys : keySet) {
                this.designationwiseCount.put(keys, null);
            }
        }
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    /**
     * Returns the map itself rather than a copy, so changes made by callers change this object.
     */
    public Map<String, List<EmployeeHubwiseDetails>> getDesignationwiseCount() {
        return designationwiseCount;
    }

    public void setDesignationwiseCount(Map<String, List<EmployeeHubwiseDetails>> DesignationwiseCount) {
        this.designationwiseCount = DesignationwiseCount;
    }

}
