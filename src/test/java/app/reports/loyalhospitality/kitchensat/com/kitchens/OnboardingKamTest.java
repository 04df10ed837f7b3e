package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Custom.CustomSearchSpinner;
import app.reports.loyalhospitality.kitchensat.com.kitchens.Models.ItemData;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A KAM's onboarding: adding a merchant enquiry. */
public class OnboardingKamTest extends OnboardingTestBase {

    /** Opens a picker of the form and answers it with the entry at {@code index} of its list. */
    @SuppressWarnings("unchecked")
    private void pick(Activity form, int fieldId, int index) {
        form.findViewById(fieldId).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomSearchSpinner.class.getName(), picker.getComponent().getClassName());
        ItemData item = ((ArrayList<ItemData>) picker.getSerializableExtra("data_list")).get(index);
        int code = picker.getIntExtra("req_code", 0);
        shadowOf(form).receiveResult(picker, code, new Intent().putExtra("result_id", item.getId()).putExtra("result_value", item.getName()));
    }

    @Test
    public void addMerchantRefusesAnIncompleteFormThenSendsIt() throws Exception {
        signIn();
        AddNewMerchant a = open(AddNewMerchant.class, null);
        a.findViewById(R.id.submit).performClick();
        assertEquals("Select KAM", ShadowToast.getTextOfLatestToast());

        pick(a, R.id.kam, 1);
        a.findViewById(R.id.submit).performClick();
        assertEquals("Enter Brand Name", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests().size());

        ((EditText) a.findViewById(R.id.brand)).setText("Tandoor Tales");
        pick(a, R.id.entity_type, 0);
        pick(a, R.id.select_entity, 1);
        pick(a, R.id.select_enqtype, 0);
        a.findViewById(R.id.submit).performClick();
        settle();
        String sent = lastRequest();
        assertTrue(sent, sent.startsWith("POST /merchant_onboard/Api/submit_merchant_enquiry_form_details"));
        assertTrue(sent, sent.contains("kam=32") && sent.contains("merchant_brand=Tandoor Tales") && sent.contains("merchant_server_company_id=6"));
        assertEquals("Merchant added succesfully", ShadowToast.getTextOfLatestToast());
    }
}
