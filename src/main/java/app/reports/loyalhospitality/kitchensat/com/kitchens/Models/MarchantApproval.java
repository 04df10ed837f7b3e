/*
 * Holds one merchant brand's record as thirty strings: identity and approval fields, trade and
 * contact details, business profile values, kitchen assignment, rejection details, swap status and
 * server mapping. The constructor fills every field at once and each has a getter and setter. None
 * of them validates, trims or converts a value. Fields whose names start with a capital letter are
 * assigned without this. in the constructor and setters, because their parameters differ from them
 * only in case.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

/**
 * There is no equals or hashCode override, so two records with identical strings are different
 * keys in a map or set, and lookups rely on object identity.
 */
public class MarchantApproval {
    /**
     * id and ass_id are separate fields; the constructor takes id first and ass_id last, and
     * nothing links them.
     */
    String id;
    String merchant_brand;
    /**
     * approvalBy and approvedName are independent strings; setting one leaves the other unchanged.
     */
    String approvalBy;
    String approvedName;
    String type;
    /**
     * These capitalised fields are distinct from their lower-case constructor parameters because
     * Java names are case-sensitive, which lets those assignments leave out this.
     */
    String TradeName;
    String state;
    String city;
    String EstablishedFrom;
    String BrandPronotersname;
    String contactPerson;
    String ContactNumber;
    String EmailId;
    /**
     * BrandRating, TurnOver and OrdersPerOultet are held as text. Any ranking or sum needs parsing
     * by the caller, which must also handle null and non-numeric input.
     */
    String BrandRating;
    String TurnOver;
    String OrdersPerOultet;
    String CuisineType;
    String SegrmentType;
    String OperationTiming;
    /**
     * assignid, outlet, assignsqft and assign_counter are set together by the constructor, but
     * each setter changes only its own field. Partial updates can therefore leave them out of
     * step.
     */
    String assignid;
    String outlet;
    String assignsqft;
    String assign_counter;
    /**
     * rejectFrom and rejectReson have no default; a record built with nulls here returns null from
     * their getters.
     */
    String rejectFrom;
    String rejectReson;
    /**
     * No fixed set of values is enforced for swap_kitchen_status; any string, null included, is
     * accepted.
     */
    String swap_kitchen_status;
    /**
     * The three server fields are stored independently and are not checked against the assignment
     * fields.
     */
    String assign_server_company;
    String assign_server_brand;
    String server_store_id;
    String ass_id;

    /**
     * There are thirty positional String parameters, so the compiler cannot catch two swapped
     * arguments. Each call must follow the order exactly, from id through ass_id.
     */
    public MarchantApproval(String id, String merchant_brand, String approvalBy, String approvedName, String type, String tradeName, String state, String city, String establishedFrom, String brandPronotersname, String contactPerson, String contactNumber, String emailId, String brandRating, String turnOver, String ordersPerOultet, String cuisineType, String segrmentType, String operationTiming, String assignid, String outlet, String assignsqft, String assign_counter, String rejectFrom, String rejectReson, String swap_kitchen_status, String assign_server_company, String assign_server_brand, String server_store_id, String ass_id) {
        this.id = id;
        this.merchant_brand = merchant_brand;
        this.approvalBy = approvalBy;
        this.approvedName = approvedName;
        this.type = type;
        // No this. is needed here: the parameter is tradeName and the field is TradeName, so the
        // names do not clash.
        TradeName = tradeName;
        this.state = state;
        this.city = city;
        EstablishedFrom = establishedFrom;
        BrandPronotersname = brandPronotersname;
        this.contactPerson = contactPerson;
        ContactNumber = contactNumber;
        EmailId = emailId;
        BrandRating = brandRating;
        TurnOver = turnOver;
        OrdersPerOultet = ordersPerOultet;
        CuisineType = cuisineType;
        SegrmentType = segrmentType;
        OperationTiming = operationTiming;
        this.assignid = assignid;
        this.outlet = outlet;
        this.assignsqft = assignsqft;
        this.assign_counter = assign_counter;
        this.rejectFrom = rejectFrom;
        this.rejectReson = rejectReson;
        this.swap_kitchen_status = swap_kitchen_status;
        this.assign_server_company = assign_server_company;
        this.assign_server_brand = assign_server_brand;
        this.server_store_id = server_store_id;
        this.ass_id = ass_id;
    }

    /**
     * The accessors are not in field order; this pair comes first but behaves like all the others.
     */
    public String getSwap_kitchen_status() {
        return swap_kitchen_status;
    }

    public void setSwap_kitchen_status(String swap_kitchen_status) {
        this.swap_kitchen_status = swap_kitchen_status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchant_brand() {
        return merchant_brand;
    }

    public void setMerchant_brand(String merchant_brand) {
        this.merchant_brand = merchant_brand;
    }

    public String getApprovalBy() {
        return approvalBy;
    }

    public void setApprovalBy(String approvalBy) {
        this.approvalBy = approvalBy;
    }

    public String getApprovedName() {
        return approvedName;
    }

    public void setApprovedName(String approvedName) {
        this.approvedName = approvedName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTradeName() {
        return TradeName;
    }

    /**
     * This setter writes the capitalised field directly, as the constructor does. If the parameter
     * were named TradeName it would shadow the field, and the assignment would need this.
     */
    public void setTradeName(String tradeName) {
        TradeName = tradeName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEstablishedFrom() {
        return EstablishedFrom;
    }

    public void setEstablishedFrom(String establishedFrom) {
        EstablishedFrom = establishedFrom;
    }

    public String getBrandPronotersname() {
        return BrandPronotersname;
    }

    public void setBrandPronotersname(String brandPronotersname) {
        BrandPronotersname = brandPronotersname;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getBrandRating() {
        return BrandRating;
    }

    public void setBrandRating(String brandRating) {
        BrandRating = brandRating;
    }

    public String getTurnOver() {
        return TurnOver;
    }

    public void setTurnOver(String turnOver) {
        TurnOver = turnOver;
    }

    public String getOrdersPerOultet() {
        return OrdersPerOultet;
    }

    public void setOrdersPerOultet(String ordersPerOultet) {
        OrdersPerOultet = ordersPerOultet;
    }

    public String getCuisineType() {
        return CuisineType;
    }

    public void setCuisineType(String cuisineType) {
        CuisineType = cuisineType;
    }

    public String getSegrmentType() {
        return SegrmentType;
    }

    public void setSegrmentType(String segrmentType) {
        SegrmentType = segrmentType;
    }

    public String getOperationTiming() {
        return OperationTiming;
    }

    public void setOperationTiming(String operationTiming) {
        OperationTiming = operationTiming;
    }

    public String getAssignid() {
        return assignid;
    }

    public void setAssignid(String assignid) {
        this.assignid = assignid;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getAssignsqft() {
        return assignsqft;
    }

    public void setAssignsqft(String assignsqft) {
        this.assignsqft = assignsqft;
    }

    public String getAssign_counter() {
        return assign_counter;
    }

    public void setAssign_counter(String assign_counter) {
        this.assign_counter = assign_counter;
    }

    public String getRejectFrom() {
        return rejectFrom;
    }

    public void setRejectFrom(String rejectFrom) {
        this.rejectFrom = rejectFrom;
    }

    public String getRejectReson() {
        return rejectReson;
    }

    public void setRejectReson(String rejectReson) {
        this.rejectReson = rejectReson;
    }

    public String getAssign_server_company() {
        return assign_server_company;
    }

    public void setAssign_server_company(String assign_server_company) {
        this.assign_server_company = assign_server_company;
    }

    public String getAssign_server_brand() {
        return assign_server_brand;
    }

    public void setAssign_server_brand(String assign_server_brand) {
        this.assign_server_brand = assign_server_brand;
    }

    public String getServer_store_id() {
        return server_store_id;
    }

    public void setServer_store_id(String server_store_id) {
        this.server_store_id = server_store_id;
    }

    /**
     * ass_id is returned as stored; it is separate from both assignid and id.
     */
    public String getAss_id() {
        return ass_id;
    }

    public void setAss_id(String ass_id) {
        this.ass_id = ass_id;
    }
}
