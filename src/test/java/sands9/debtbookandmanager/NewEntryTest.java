/*
 * Tests the new-entry form of either side by driving it as a user would, through clicks, menu
 * choices, date picks and simulated permission dialogs and activity results. Each test then checks
 * what book 1 keeps under the side's keys, the profile photo file, the enqueued reminder work and
 * the list that the form hands over to. Subclasses fix the side by passing its word and keys to
 * the constructor, so every test here runs once for debts and once for lends. grant and
 * cancelRequest answer the form's last permission request in the two ways Android can, and tests
 * call them straight after the click that raised it.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Jobs 5 and 9: the new debt or lend form, its checks, photos, contact and reminders. */
abstract class NewEntryTest extends EntryTest {

    NewEntryTest(String word, String paid, String currencyName) {
        super(word, paid, currencyName);
    }

    /** Grants what the screen asked for, and answers it as the system does. */
    void grant(Activity form, String permission) {
        // The shadow records the last permission request the form made; the assertion fails the
        // test when the preceding click raised none, and only the first requested permission is
        // compared.
        ShadowActivity.PermissionsRequest ask = shadowOf(form).getLastRequestedPermission();
        assertNotNull("nothing asks for " + permission, ask);
        assertEquals(permission, ask.requestedPermissions[0]);
        // The permission dialog shows up as a started activity, so it is taken off the queue here;
        // a later getNextStartedActivityForResult then sees what the form starts after the grant,
        // such as the contact picker.
        shadowOf(form).getNextStartedActivityForResult(); // the system's permission dialog
        // The grant is made before the callback runs, so a permission check made inside
        // onRequestPermissionsResult already sees the permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        form.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
    }

    @Test
    public void formStoresEveryFieldAndGalleryPhotoSchedulesTickedRemindersAndListShowsIt() throws Exception {
        Activity form = openForm();
        LocalDate due = day(10);
        fill(form, "Bob", "1000", day(0));
        type(form, "etDescription", "car");
        // The currency menu is opened from the row that holds tvCurrency, so the click goes to its
        // parent view.
        click((View) ((View) v(form, "tvCurrency")).getParent());
        chooseMenuItem("Germany (Euro)");
        // Choosing the euro must change all three symbol labels, next to the amount, the interest
        // and the periodic payment, to €.
        for (String symbol : new String[] {"tvCurrencySymbol", "tvCurrencyInterest", "tvCurrencyPeriodicPaymanet"}) {
            assertEquals(symbol, "€", shown(form, symbol));
        }
        click(v(form, "cbInterest"));
        // Ticking interest must place rlInterest1 inside rlInterest0.
        assertSame(v(form, "rlInterest0"), ((View) v(form, "rlInterest1")).getParent());
        click(v(form, "btInterestPer"));
        chooseMenuItem("Interest/Week");
        click(v(form, "btInterestType"));
        chooseMenuItem("Fixed");
        // With the Fixed type, the first child of the interest row is expected to show the
        // currency symbol.
        assertEquals("€", ((TextView) ((android.view.ViewGroup) v(form, "rlTvEtTvInterest")).getChildAt(0)).getText());
        type(form, "etInterestPer", "5");
        click(v(form, "cbPeriodicPayment"));
        click(v(form, "btPeriodicPayment"));
        chooseMenuItem("Pay/Week");
        type(form, "etPeriodicPayment", "100");
        click(v(form, "cbDueDate"));
        click(v(form, "ibDueDate"));
        pick(due);
        click(v(form, "cbReminder1"));
        click(v(form, "cbReminder4"));
        assertTrue(((CheckBox) v(form, "cbReminder4")).isChecked());

        // The user allowed the storage before; the gallery app hands back a picture of its store.
        allowStorage();
        // Storage is allowed up front, so no permission request stands between choosing the
        // gallery and its result.
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromGallery_pupi));
        fromGallery(form, jpeg(64));
        assertNotNull(((ImageView) v(form, "iv")).getDrawable());

        click(v(form, "ibProceed"));
        Activity list = follow(form, screen(""));
        assertTrue("the saved form stays open under the list", form.isFinishing());
        // The count key of the side's entries in book 1 must be 1 after one save; the refusal test
        // checks that this key is absent instead.
        assertEquals(1, prefs.getInt("1jlh_" + word, 0));
        assertEquals("Bob", stored("Name"));
        assertEquals("1000", stored("Amount"));
        assertEquals("car", stored("Description"));
        // The currency is kept as its code under the side's own currency key, which has no side
        // word in it, so it is read directly rather than through stored().
        assertEquals("EUR", prefs.getString("1" + currencyName + "0", null));
        assertEquals(text(day(0)), stored("Start"));
        assertEquals(text(due), stored("Due Date"));
        // The three interest keys joined with spaces, for example "Interest/Week" + "Fixed" + "5".
        assertEquals("Interest/Week Fixed 5", stored("Interest Per") + " " + stored("Interest Type") + " " + stored("Interest Field"));
        assertEquals("Pay/Week 100", stored("Payment Per") + " " + stored("Payment Amount"));
        // A new entry starts with nothing paid back, stored as the string "0".
        assertEquals("0", prefs.getString("1" + paid + "0", null));
        assertNotNull(stored("ID"));
        // Reminders 1 and 4 were ticked: each must be marked "Checked" and have a tag naming an
        // enqueued job, while the unticked reminder 2 stores nothing.
        for (int reminder : new int[] {1, 4}) {
            assertEquals("Checked", stored("Reminder " + reminder));
            assertEquals(WorkInfo.State.ENQUEUED, work(stored("Reminder " + reminder + " tag")).getState());
        }
        assertNull(stored("Reminder 2"));
        assertTrue(profilePhoto().exists());
        assertNotNull(withText(list, "Bob"));
        // The list shows the amount 1000 with a thousands separator, as "1,000".
        assertNotNull(withText(list, "1,000"));
    }

    @Test
    public void cameraShotTakenAfterStoragePermissionIsSavedAsTheProfilePhoto() throws Exception {
        Activity form = openForm();
        fill(form, "Ann", "50", day(0));
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromCamera_pupi));
        grant(form, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera app writes its shot where the uri points: the provider's "dcim" root is DCIM.
        camera(form, jpeg(64));
        click(v(form, "ibProceed"));
        follow(form, screen(""));
        assertTrue(profilePhoto().exists());
    }

    @Test
    public void cameraShotReachingTheFormMadeAnewAfterAndroidEndedTheAppIsSaved() throws Exception {
        Activity form = openForm();
        allowStorage();
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromCamera_pupi));
        Activity again = recreated(form);
        camera(form, again, jpeg(64));
        assertNotNull(((ImageView) v(again, "iv")).getDrawable());
        fill(again, "Ann", "50", day(0));
        click(v(again, "ibProceed"));
        follow(again, screen(""));
        assertTrue(profilePhoto().exists());
    }

    @Test
    public void pictureThatThePickerHandsOverOnlyAsAStreamIsSaved() throws Exception {
        Activity form = openForm();
        fill(form, "Ann", "50", day(0));
        allowStorage();
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromGallery_pupi));
        fromPicker(form, jpeg(64));
        assertNotNull(((ImageView) v(form, "iv")).getDrawable());
        click(v(form, "ibProceed"));
        follow(form, screen(""));
        assertTrue(profilePhoto().exists());
    }

    /** The request was cancelled: Android answers it with no permissions and no results. */
    static void cancelRequest(Activity form) {
        // Android answers an interrupted request with empty permission and result arrays, and that
        // is what this sends back for the form's last request.
        ShadowActivity.PermissionsRequest ask = shadowOf(form).getLastRequestedPermission();
        form.onRequestPermissionsResult(ask.requestCode, new String[0], new int[0]);
        idle();
    }

    @Test
    public void cancelledContactCameraAndGalleryPermissionRequestsAreLeftUnanswered() {
        Activity form = openForm();
        click(described(form, "Add contact"));
        cancelRequest(form);
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromCamera_pupi));
        cancelRequest(form);
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromGallery_pupi));
        cancelRequest(form);
        assertNull("a cancelled request is no refusal", toast());
    }

    @Test
    public void tappingThePickedPhotoRemovesItSoNoneIsSaved() throws Exception {
        Activity form = openForm();
        fill(form, "Eve", "10", day(0));
        allowStorage();
        click(described(form, "Add photo"));
        click(latestDialog().findViewById(R.id.llFromGallery_pupi));
        fromGallery(form, jpeg(64));
        click(v(form, "iv"));
        click(v(form, "ibProceed"));
        follow(form, screen(""));
        assertFalse(profilePhoto().exists());
    }

    @Test
    public void contactButtonAsksToReadContactsThenTakesNameAndPhotoOfThePickedOne() throws Exception {
        Activity form = openForm();
        click(described(form, "Add contact"));
        grant(form, Manifest.permission.READ_CONTACTS);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent; // the last one
        assertEquals("the contact picker opens last and alone", Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
        Uri carol = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 5);
        // Contact 5 is served with the id "5" and the display name "Carol", and its photo
        // directory with a JPEG; the form reads these after the pick.
        Phone.serve(carol, new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, "5", "Carol");
        Phone.serve(Uri.withAppendedPath(carol, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY),
                new String[] {ContactsContract.Contacts.Photo.PHOTO}, (Object) jpeg(64));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(carol));
        assertEquals("Carol", shown(form, "etName"));
        type(form, "etAmount", "20");
        click(v(form, "tvDateStart"));
        pick(day(0));
        click(v(form, "ibProceed"));
        follow(form, screen(""));
        assertEquals("Carol", stored("Name"));
        // The stored contact id is the _ID served for the picked contact, "5".
        assertEquals("5", stored("Contact ID"));
        assertTrue(profilePhoto().exists());
    }

    @Test
    public void formRefusesEachMissingOrWrongValueWithItsToastAndStoresNothing() {
        // Each save reports only the first check that fails, so the fields are filled one at a
        // time in the order the form checks them: name, amount (".", then "0", then "100"), start
        // date, due date, interest and payment.
        Activity form = openForm();
        String lower = word.toLowerCase();
        LocalDate today = day(0), later = day(10);
        View save = v(form, "ibProceed");
        click(save);
        assertEquals("Fill name", toast());
        assertEquals("Fill " + lower + " amount", typeAndSave(form, "etName", "Bob", save));
        assertEquals("Fill a valid number", typeAndSave(form, "etAmount", ".", save));
        assertEquals(word + " amount can not be 0", typeAndSave(form, "etAmount", "0", save));
        assertEquals("Fill date start", typeAndSave(form, "etAmount", "100", save));
        // A due date cannot be picked before there is a start date, and a reminder cannot be
        // ticked before there is a due date; the box stays unticked.
        click(v(form, "cbDueDate"));
        click(v(form, "ibDueDate"));
        assertEquals("Fill date start first", toast());
        click(v(form, "cbReminder1"));
        assertEquals("Fill due date first", toast());
        assertFalse(((CheckBox) v(form, "cbReminder1")).isChecked());
        click(v(form, "tvDateStart"));
        // The start date is day(10), and with the due date still empty a save asks for the due
        // date.
        pick(later);
        click(save);
        assertEquals("Fill due date", toast());
        click(v(form, "ibDueDate"));
        // A due date of day(0), before the start of day(10), is refused and the due date label
        // stays empty.
        pick(today);
        assertEquals("Due date can not be before date start", toast());
        assertEquals("", shown(form, "tvDueDate1"));
        // Start and due date are both set to day(0), which is accepted, yet ticking reminder 1 is
        // then refused and the box stays unticked.
        click(v(form, "tvDateStart"));
        pick(today);
        click(v(form, "ibDueDate"));
        pick(today);
        click(v(form, "cbReminder1"));
        assertEquals("Reminder can not be set", toast());
        assertFalse(((CheckBox) v(form, "cbReminder1")).isChecked());
        // Moving the start date to day(10), past the due date, is refused and the start label
        // keeps day(0).
        click(v(form, "tvDateStart"));
        pick(later);
        assertEquals("Date start can not be after due date", toast());
        assertEquals("Date Start : " + text(today), shown(form, "tvDateStart"));
        click(v(form, "cbInterest"));
        click(save);
        assertEquals("Fill interest", toast());
        assertEquals("Interest can not be 0", typeAndSave(form, "etInterestPer", "0", save));
        type(form, "etInterestPer", "5");
        click(v(form, "cbPeriodicPayment"));
        click(save);
        assertEquals("Fill Payment", toast());
        assertEquals("Payment can not be 0", typeAndSave(form, "etPeriodicPayment", "0", save));
        // A periodic payment of 500 is bigger than the amount of 100 and is refused.
        assertEquals("Periodic payment amount can not be bigger than " + lower + " amount", typeAndSave(form, "etPeriodicPayment", "500", save));
        // After every refusal, no count key exists and no screen was started.
        assertFalse(prefs.contains("1jlh_" + word));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void savingEndsWhenEveryBookHadItsLastDebtAndLendDeleted() throws Exception {
        Activity form = openForm();
        // What deleting the book's last debt and last lend leaves.
        prefs.edit().putInt("1jlh_Debt", 0).putInt("1jlh_Lend", 0).commit();
        fill(form, "Bob", "100", day(0));
        View save = v(form, "ibProceed");
        // The save runs on its own thread and is limited to 20 seconds, so a save that never
        // returns fails the test instead of hanging it.
        FutureTask<Void> saving = new FutureTask<>(() -> {
            save.performClick();
            return null;
        });
        Thread saver = new Thread(saving);
        // As a daemon, a stuck saver thread does not keep the JVM running after the tests end.
        saver.setDaemon(true);
        saver.start();
        try {
            saving.get(20, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            fail("saving never ends");
        }
        // Once the save has returned, idle runs whatever it left pending, and only then are the
        // count and the list checked.
        idle();
        assertEquals(1, prefs.getInt("1jlh_" + word, 0));
        follow(form, screen(""));
    }
}
