/*
 * Drives Settings from the debt list: it picks a colour, sets the decimal digits and a password,
 * then checks the stored keys and that the reopened list uses all three. A second test checks that
 * back returns to the screen named by the toSettings extra.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;

/** Job 3: what Settings writes, and the screens using it. */
public class SettingsTest extends AppTest {

    @Test
    public void colourDigitsAndPasswordAreSavedAndUsedByTheList() {
        prefs.edit().putInt("book_id", 1).commit();
        Debt list = addDebt("Ann", "10.12345", 2026, 1, 5);
        // Before digits are set, 10.12345 shows with four decimals as 10.1235; after "2" is saved
        // under the key "4", it shows as 10.12.
        assertEquals("$ 10.1235", list.tvTotalDebtAmount_DA.getText().toString());

        click(list.findViewById(R.id.ibSettings_DA));
        Settings settings = follow(list, Settings.class);
        click(settings.findViewById(R.id.btColour2_SA));
        assertEquals("#1565C0", prefs.getString("Colour", ""));
        settings.etDecimal_SA.setText("2");
        click(settings.cbPassword_SA);
        click(settings.btSave_SA);
        // With the password box ticked, saving refuses an empty password.
        assertEquals("Fill password", toast());
        settings.etPassword_SA.setText("abc");
        click(settings.btSave_SA);
        assertEquals("2", prefs.getString("4", ""));
        assertEquals("abc", prefs.getString("Password", ""));
        assertEquals(1, prefs.getInt("Password enable", 0));

        click(settings.findViewById(R.id.ibBack_SA));
        Debt again = follow(settings, Debt.class);
        // Back from Settings opens the list with Pass set to 1.
        assertEquals(1, again.getIntent().getIntExtra("Pass", 0));
        assertEquals("$ 10.12", again.tvTotalDebtAmount_DA.getText().toString());
        assertEquals(Color.parseColor("#1565C0"), ((ColorDrawable) again.rlHeader_DA.getBackground()).getColor());

        // The Settings instance is still used after leaving it; unticking the box and saving must
        // set the flag back to 0.
        click(settings.cbPassword_SA);
        click(settings.btSave_SA);
        assertEquals(0, prefs.getInt("Password enable", 1));
    }

    @Test
    public void backReturnsToTheScreenThatOpenedSettings() {
        // A toSettings value of 2 sends back to Lend; with no extra, back goes to MainActivity.
        Settings fromLend = start(Settings.class, new Intent().putExtra("toSettings", 2));
        fromLend.onBackPressed();
        follow(fromLend, Lend.class);
        Settings fromHome = start(Settings.class, new Intent());
        click(fromHome.findViewById(R.id.ibBack_SA));
        follow(fromHome, MainActivity.class);
    }
}
