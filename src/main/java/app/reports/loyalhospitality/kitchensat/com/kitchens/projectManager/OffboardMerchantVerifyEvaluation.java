package app.reports.loyalhospitality.kitchensat.com.kitchens.projectManager;

/**
 * Verifying an offboarding merchant's asset evaluation: the evaluation screen itself, opened with
 * the same "id" extra, where the counted quantities are checked and sent again.
 */
public class OffboardMerchantVerifyEvaluation extends ActivityOffboardMerchantEvaluation {
}
