package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

/**
 * A CFMS income entry awaiting approval: a BankTransferApproval row (ledger as transferFrom, party
 * as transferNo, bank as narration) with the outlet it was booked at.
 */
public class IncomeApproval extends BankTransferApproval {
    String outlet;

    public IncomeApproval(String id, String date, String transferFrom, String amount, String transferNo, String narration, String sapRef, String transferTo, String isSelected, String color, String approvalCount, String acceptedCount, String outlet, String level, String reject) {
        super(id, date, transferFrom, amount, transferNo, narration, sapRef, transferTo, isSelected, color, approvalCount, acceptedCount, level, reject);
        this.outlet = outlet;
    }

    public String getOutlet() {
        return outlet;
    }
}
