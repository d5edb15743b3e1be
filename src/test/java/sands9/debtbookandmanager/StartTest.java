/*
 * Tests the app's start: launch resolves the launcher intent from the package manager, asserts
 * that it names MainActivity and starts it as Android would. The first test checks that a first
 * launch records book 1 and that home opens both lists and Settings. The others check the password
 * gate, on its own and when a detail screen asks for it, which must lead back to the same debt.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import org.junit.Test;

/** Jobs 1 and 2: the launcher, the password gate and the password screen. */
public class StartTest extends AppTest {

    private MainActivity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return start(MainActivity.class, launch);
    }

    @Test
    public void launcherRecordsTheBookAndOpensTheListsAndSettings() {
        MainActivity home = launch();
        // On a first launch with empty preferences, home writes the book count, the first book's
        // id and the current book, each as 1.
        assertEquals(1, prefs.getInt("jlh_Book", 0));
        assertEquals(1, prefs.getInt("1book_id", 0));
        assertEquals(1, prefs.getInt("book_id", 0));

        click(home.findViewById(R.id.btDebt_MA));
        follow(home, Debt.class);
        click(home.findViewById(R.id.btLend_MA));
        follow(home, Lend.class);
        click(home.findViewById(R.id.btSettings_MA));
        Settings settings = follow(home, Settings.class);
        settings.onBackPressed();
        follow(settings, MainActivity.class);
    }

    @Test
    public void passwordGateLetsOnlyTheRightPasswordThrough() {
        prefs.edit().putInt("Password enable", 1).putString("Password", "1234").commit();
        MainActivity home = launch();
        // With a password enabled, home finishes itself and hands over to PasswordActivity.
        assertTrue(home.isFinishing());
        PasswordActivity password = follow(home, PasswordActivity.class);

        EditText field = first(password, EditText.class);
        click(password.findViewById(R.id.bt_PA));
        assertEquals("Fill password", toast());
        field.setText("4321");
        click(password.findViewById(R.id.bt_PA));
        assertEquals("Wrong password", toast());
        // An empty or wrong password only shows a toast and starts no screen.
        assertEquals(null, shadowOf(password).getNextStartedActivity());

        field.setText("1234");
        // The image button toggles the field between hidden and shown text, and a second press
        // hides it again.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(first(password, android.widget.ImageButton.class));
        assertTrue(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(first(password, android.widget.ImageButton.class));
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(password.findViewById(R.id.bt_PA));
        MainActivity passed = follow(password, MainActivity.class);
        // After the right password, the new home stays open and passes Pass=1 to the lists it
        // opens.
        assertFalse(passed.isFinishing());
        click(passed.findViewById(R.id.btDebt_MA));
        assertEquals(1, shadowOf(passed).getNextStartedActivity().getIntExtra("Pass", 0));
    }

    @Test
    public void passwordAskedByADetailScreenReturnsToTheSameDebt() {
        prefs.edit().putInt("book_id", 1).commit();
        addDebt("Ann", "10", 2026, 1, 5);
        addDebt("Bob", "20", 2026, 1, 6);
        prefs.edit().putInt("Password enable", 1).putString("Password", "1234").commit();

        // An intent like a reminder tap names the second debt, stored at index 1 as "1Debt ID1",
        // so the detail reached after the password must show Bob, not Ann.
        Intent reminderTap = new Intent().putExtra("Book ID", 1).putExtra("String ID", prefs.getString("1Debt ID1", null));
        DebtDetail locked = start(DebtDetail.class, reminderTap);
        PasswordActivity password = follow(locked, PasswordActivity.class);
        first(password, EditText.class).setText("1234");
        click(password.findViewById(R.id.bt_PA));
        DebtDetail detail = follow(password, DebtDetail.class);
        assertEquals("Bob", detail.etName_DDA.getText().toString());
    }
}
