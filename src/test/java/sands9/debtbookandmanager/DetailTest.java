/*
 * Robolectric tests of the detail screen of one debt or lend entry, run once per side by
 * subclasses that pass the side's word, its paid-back key and its currency key. Each test starts
 * MainActivity, stores entries through the shared helpers or straight into SharedPreferences,
 * opens the detail with the entry's ID, then drives the edit/save button, pop-ups, date picker and
 * photo choices. It checks both the views and the preference keys the screen writes. Those keys
 * are built as book "1" + word + field + slot index, so slot 0 is the first stored entry and later
 * slots follow in order.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.work.Data;
import androidx.work.WorkInfo;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.time.LocalDate;

/** Jobs 6 and 10: the debt or lend detail screen, and the rules of interest, time and deleting it rests on. */
abstract class DetailTest extends EntryTest {

    /**
     * The three words are the side's key parts; a subclass such as DebtDetailTest passes them so
     * every test here runs unchanged for its side.
     */
    DetailTest(String word, String paid, String currencyName) {
        super(word, paid, currencyName);
    }

    /** The app as the launcher starts it: MainActivity records the current book (book 1). */
    @Before
    public void launch() {
        start(MainActivity.class, new Intent());
    }

    /** The detail of the first entry, as a reminder's tap starts it. */
    Activity detail() {
        // stored("ID") is the first entry's ID, so this opens slot 0 only; other slots are opened
        // by passing their own ID.
        return start(screen("Detail"), new Intent().putExtra("String ID", stored("ID")));
    }

    String remaining() {
        // Slot 0's remaining amount as the screen stores it in book 1, or null while nothing was
        // stored.
        return prefs.getString("1Remaining " + word + "0", null);
    }

    /** Pays (or collects) on the transactions screen, opened by the detail's round button; comes back. */
    Activity pay(Activity detail, String amount) {
        // The payment is dated today through day(0), so it counts in interest and remaining from
        // today. The screen is left through ibBack and the Detail screen started again is
        // returned, so callers must go on with the returned activity, not the one they passed.
        click(view(detail, "fabDebtTransaction"));
        Activity txn = follow(detail, screen("Transaction"));
        click(v(txn, "rlPayDebt"));
        type(txn, "etAmount", amount);
        tap(v(txn, "tvDateAddPay"));
        pick(day(0));
        click(view(txn, "ivProceedAddPay"));
        click(view(txn, "ibBack"));
        return follow(txn, screen("Detail"));
    }

    /** Types the value into the pop-up that is showing and presses its OK. */
    static void answer(String value) {
        // Fills the first EditText of the newest dialog, so it suits pop-ups whose value field
        // comes first and that need nothing else chosen before OK.
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText(value);
        click(inDialog("OK"));
    }

    @Test
    public void detailShowsTheDebtOrLendEditsSavesAndGoesToItsTransactions() throws Exception {
        // The start ten days back and the due date thirty days ahead give the 10 days of interest
        // to today and the 40 days to the due date checked below.
        LocalDate start = day(-10), due = day(30);
        Activity detail = openRow(add("Ann", "1000", start), "Ann");
        assertEquals("Ann", shown(detail, "etName"));
        assertEquals("1000", shown(detail, "etTotalDebt"));
        assertEquals("1000", shown(detail, "etRemaining"));
        assertEquals(" : " + text(start), shown(detail, "tvColonDateStart"));
        assertEquals(" : -", shown(detail, "tvColonTimeLeft"));

        // 400 paid of 1000 leaves 600, shown and stored alike.
        detail = pay(detail, "400");
        assertEquals("400", shown(detail, "etTotalPaid"));
        assertEquals("600", shown(detail, "etRemaining"));
        assertEquals("600", remaining());

        click(v(detail, "ibEditSave"));
        type(detail, "etName", "Ann B");
        click(v(detail, "llCurrency"));
        chooseMenuItem("Japan (Japanese yen)");
        // total pop-up: 1000 becomes 1200
        click(v(detail, "etTotalDebt"));
        answer("1200");
        // Raising the total keeps what was paid: 1200 − 400 = 800.
        assertEquals("800", shown(detail, "etRemaining"));
        // interest pop-up: 1% a day for the 10 days since the start
        click(v(detail, "etInterest"));
        // Unlike answer, the period must be switched from Interest/Month to Interest/Day before
        // OK.
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("1");
        click(inDialog("Interest/Month"));
        chooseMenuItem("Interest/Day");
        click(inDialog("OK"));
        // 1% of 1200 is 12 a day; 10 days give 120, so the total shown is 1320 and the remaining
        // 1320 − 400 = 920.
        assertEquals("12 (1% Daily)", shown(detail, "etInterest"));
        assertEquals("1320", shown(detail, "etTotalDebt"));
        assertEquals("920", shown(detail, "etRemaining"));
        // payment pop-up
        click(v(detail, "etPayment"));
        answer("100");
        assertEquals("100 (Monthly)", shown(detail, "etPayment"));
        // due date, its interest to that day, time left, and a reminder
        click(v(detail, "rlDueDate"));
        pick(due);
        assertEquals(" : 30 days", shown(detail, "tvColonTimeLeft"));
        assertEquals(" : 40 days", shown(detail, "tvColonDuration"));
        // 12 a day over the 40 days from start to due date is 480.
        assertEquals("480", shown(detail, "etTotalInterest"));
        click(v(detail, "cbReminder1"));
        assertTrue(((CheckBox) v(detail, "cbReminder1")).isChecked());
        click(v(detail, "ibEditSave"));

        // The stored Amount stays the 1200 without interest, while the stored remaining is the 920
        // that holds the interest up to today.
        assertEquals("Ann B", stored("Name"));
        assertEquals("1200", stored("Amount"));
        assertEquals("920", remaining());
        assertEquals("1", stored("Interest Field"));
        assertEquals("%", stored("Interest Type"));
        assertEquals("Interest/Day", stored("Interest Per"));
        assertEquals("100", stored("Payment Amount"));
        assertEquals("Pay/Month", stored("Payment Per"));
        assertEquals(text(due), stored("Due Date"));
        assertEquals("JPY", prefs.getString("1" + currencyName + "0", null));
        assertEquals("¥", prefs.getString("1" + currencyName.replace("Name", "Symbol") + "0", null));
        assertEquals("Checked", stored("Reminder 1"));
        // Checking a reminder and saving enqueues work under the tag saved with the entry.
        assertEquals(WorkInfo.State.ENQUEUED, work(stored("Reminder 1 tag")).getState());

        // the amount-with-interest pop-up
        click(v(detail, "ibMoreTotalDebt"));
        // The pop-up splits the total into the amount without interest and the 120 of interest so
        // far, both with the chosen yen symbol.
        assertEquals("¥ 1200", shown(detail, "tv2_puvdwi"));
        assertEquals("¥ 120", shown(detail, "tv4_puvdwi"));

        // the transactions screen (given the entry's index) shows and stores the same remaining
        click(view(detail, "fabDebtTransaction"));
        // The transactions screen is handed the entry's slot index (0 here), not its string ID.
        assertEquals(0, shadowOf(detail).peekNextStartedActivity().getIntExtra(word + " ID", -1));
        assertEquals("¥ 920", shown(follow(detail, screen("Transaction")), "tvRemainingAmount"));
        detail = pay(detail, "20");
        // The two payments add up: 400 + 20 = 420 paid, and the remaining falls from 920 to 900.
        assertEquals("420", prefs.getString("1" + paid + "0", null));
        assertEquals("900", remaining());
        assertEquals("900", shown(detail, "etRemaining"));
    }

    @Test
    public void profilePhotoFromGalleryOrCameraIsSavedOrRemovedAndTheCurrencyControlStays() throws Exception {
        add("Bo", "50", LocalDate.of(2024, 3, 1));
        Activity detail = detail();
        click(v(detail, "ibEditSave"));
        // Storage access is granted before any photo source is chosen.
        allowStorage();
        click(v(detail, "ibAddPhoto"));
        tap(inDialog("Gallery"));
        fromGallery(detail, jpeg(40));
        // A photo and the currency control both sit in rlPhoto, so picking a photo leaves the
        // currency control where it was.
        assertEquals(v(detail, "rlPhoto"), ((View) v(detail, "iv")).getParent());
        assertEquals(v(detail, "rlPhoto"), ((View) v(detail, "llCurrency")).getParent());
        // the camera writes its shot into the file the screen handed over, which is shown and saved
        click(v(detail, "ibAddPhoto"));
        tap(inDialog("Camera"));
        camera(detail, jpeg(48));
        assertEquals(48, ((ImageView) v(detail, "iv")).getDrawable().getIntrinsicWidth());
        assertEquals(v(detail, "rlPhoto"), ((View) v(detail, "iv")).getParent());
        click(v(detail, "ibEditSave"));
        // The saved profile photo is 48 wide, so the camera shot replaced the gallery one of width
        // 40.
        assertEquals(48, BitmapFactory.decodeFile(profilePhoto().getPath()).getWidth());

        // Reopening shows the saved photo from its file.
        detail = detail();
        assertEquals(v(detail, "rlPhoto"), ((View) v(detail, "iv")).getParent());
        click(v(detail, "ibEditSave"));
        click(v(detail, "ibCancelPhoto"));
        click(inDialog("Yes"));
        assertEquals(v(detail, "rlPhoto"), ((View) v(detail, "llCurrency")).getParent());
        click(v(detail, "ibEditSave"));
        // Removing the photo and saving deletes its file.
        assertFalse(profilePhoto().exists());
    }

    @Test
    public void photoComesBackToTheScreenMadeAnewFromAPickerWithoutPathAndAnUnreadableOneChangesNothing() throws Exception {
        add("Ez", "50", LocalDate.of(2024, 3, 1));
        Activity detail = detail();
        click(v(detail, "ibEditSave"));
        click(v(detail, "ibAddPhoto"));
        tap(inDialog("Camera"));
        // the storage request was cancelled: Android answers with no results
        detail.onRequestPermissionsResult(1, new String[0], new int[0]);
        allowStorage();
        click(v(detail, "ibAddPhoto"));
        tap(inDialog("Camera"));
        // The screen is made anew while the camera is open; the shot is then delivered to the new
        // screen, which must still know the file it handed over.
        Activity back = recreated(detail);
        camera(detail, back, jpeg(48));
        assertEquals(48, ((ImageView) v(back, "iv")).getDrawable().getIntrinsicWidth());
        click(v(back, "ibEditSave"));
        click(v(back, "ibEditSave"));
        assertEquals(48, BitmapFactory.decodeFile(profilePhoto().getPath()).getWidth());

        click(v(back, "ibEditSave"));
        click(v(back, "ibAddPhoto"));
        tap(inDialog("Gallery"));
        // A picker result that gives no file path still has to be read into the screen.
        fromPicker(back, jpeg(30));
        click(v(back, "ibAddPhoto"));
        tap(inDialog("Camera"));
        // Bytes that are not an image give a toast and keep the photo already shown.
        camera(back, "not a photo".getBytes());
        assertEquals("Can not read the photo", toast());
        click(v(back, "ibAddPhoto"));
        tap(inDialog("Gallery"));
        fromGallery(back, "not a photo".getBytes());
        // The unreadable gallery pick changed nothing either: the 30-wide photo from the picker is
        // still shown and is the one saved.
        assertEquals(30, ((ImageView) v(back, "iv")).getDrawable().getIntrinsicWidth());
        click(v(back, "ibEditSave"));
        assertEquals(30, BitmapFactory.decodeFile(profilePhoto().getPath()).getWidth());
    }

    @Test
    public void eachCurrencyIsStoredUnderItsOwnNameWithItsOwnSymbol() {
        // Each pick is the menu text, the name to store and the symbol to store; the last one has
        // no short code, so its whole name is stored.
        String[][] picks = {{"Guernsey (British pound)", "GBP", "£"}, {"Guinea (Guinean franc)", "GNF", "Fr"},
                {"Transnistria (Transnistrian ruble)", "Transnistrian ruble", "\u0440."}};
        Activity form = openForm();
        // The currency control on the new-entry form is the parent of tvCurrency.
        click((View) ((View) v(form, "tvCurrency")).getParent());
        chooseMenuItem(picks[1][0]);
        assertEquals(picks[1][1] + " " + picks[1][2], shown(form, "tvCurrency") + " " + shown(form, "tvCurrencySymbol"));
        add("Fe", "10", LocalDate.of(2024, 1, 1));
        Activity detail = detail();
        // Every pick is saved in turn over slot 0, so each must overwrite both its name key and
        // its symbol key.
        for (String[] pick : picks) {
            click(v(detail, "ibEditSave"));
            click(v(detail, "llCurrency"));
            chooseMenuItem(pick[0]);
            click(v(detail, "ibEditSave"));
            assertEquals(pick[1], prefs.getString("1" + currencyName + "0", null));
            assertEquals(pick[2], prefs.getString("1" + currencyName.replace("Name", "Symbol") + "0", null));
        }
    }

    @Test
    public void savingWithNothingRemainingFinishesTheDebtOrLendAndCancelsItsReminder() throws Exception {
        add("Cy", "500", LocalDate.of(2024, 1, 1));
        // 200 paid of 500, with a due date in five days and reminder 2 checked, gives a reminder
        // that is enqueued.
        Activity detail = pay(detail(), "200");
        click(v(detail, "ibEditSave"));
        click(v(detail, "rlDueDate"));
        pick(day(5));
        click(v(detail, "cbReminder2"));
        click(v(detail, "ibEditSave"));
        String tag = stored("Reminder 2 tag");
        assertEquals(WorkInfo.State.ENQUEUED, work(tag).getState());

        click(v(detail, "ibEditSave"));
        click(v(detail, "etTotalDebt"));
        // Dropping the total to what was paid leaves 0 remaining, so the next save asks whether to
        // finish.
        answer("200");
        assertEquals("0", shown(detail, "etRemaining"));
        click(v(detail, "ibEditSave"));
        click(inDialog("Yes"));
        assertEquals("Yes", stored("Finish"));
        assertEquals(text(day(0)), stored("Finish Date"));
        assertEquals("200", stored("Amount"));
        assertEquals("0", remaining());
        // Finishing stamps today as Finish Date, keeps the new amount and cancels the reminder's
        // work.
        assertEquals(WorkInfo.State.CANCELLED, work(tag).getState());
        click(v(detail, "ibEditSave"));
        // A finished entry can no longer be edited, and the edit button answers with a toast.
        assertEquals(word + " is already finished", toast());
    }

    @Test
    public void popUpsAndDatesRefuseWhatTheDebtOrLendCannotTakeAndBackLeavesUnsaved() {
        String lower = word.toLowerCase();
        add("Di", "300", LocalDate.of(2024, 6, 10));
        // 100 paid of 300 leaves 200; every refusal below must leave that remaining as it was.
        Activity detail = pay(detail(), "100");
        click(v(detail, "ibEditSave"));
        type(detail, "etName", "Changed");
        click(v(detail, "cbReminder1"));
        assertEquals("Fill due date first", toast());
        assertFalse(((CheckBox) v(detail, "cbReminder1")).isChecked());
        click(v(detail, "rlDueDate"));
        // One day before the start of 10/06/2024 is refused.
        pickDate(2024, 6, 9);
        assertEquals("Due date can not be before date start", toast());
        click(v(detail, "etTotalDebt"));
        // 50 is below the 100 paid.
        answer("50");
        assertEquals("Total " + lower + " can not be less than " + paid.toLowerCase(), toast());
        answer(".");
        assertEquals("Fill a valid number", toast());
        click(v(detail, "etInterest"));
        click(inDialog("OK"));
        assertEquals("Fill interest", toast());
        // After a refused value the pop-up stays open, so the next answer goes into it.
        answer("0");
        assertEquals("Interest can not be 0", toast());
        answer(".");
        assertEquals("Fill a valid number", toast());
        click(v(detail, "etPayment"));
        // 301 is above the total of 300.
        answer("301");
        assertEquals("Payment amount can not be bigger than total " + lower, toast());
        answer(".");
        assertEquals("Fill a valid number", toast());
        assertEquals("200", shown(detail, "etRemaining"));

        click(view(detail, "ibBack"));
        // Back asks before leaving with unsaved edits; Yes leaves without saving, so the stored
        // name stays "Di".
        click(inDialog("Yes"));
        follow(detail, screen(""));
        assertEquals("Di", stored("Name"));
    }

    /** Stores the first entry as the new-entry form does, with an amount of 1000, and opens its detail. */
    private Activity show(String start, String due, String rate, String type, String per) {
        String w = "1" + word;
        // The count key "1jlh_" + word set to 1 makes slot 0 the only entry, and its ID "id" is
        // what detail() then opens.
        prefs.edit().putInt("1jlh_" + word, 1).putString(w + " ID0", "id")
                .putString(w + " Name0", "X").putString(w + " Amount0", "1000")
                .putString(w + " Start0", start).putString(w + " Due Date0", due)
                .putString(w + " Interest Field0", rate)
                .putString(w + " Interest Type0", type)
                .putString(w + " Interest Per0", per).commit();
        return detail();
    }

    /** Checks the duration and the total interest up to the due date that the screen shows. */
    private void expect(String start, String due, String rate, String type, String per,
            String duration, String totalInterest) {
        Activity detail = show(start, due, rate, type, per);
        // Names the case in each failure message, so a failing line of the table shows which dates
        // and rate broke.
        String what = word + " " + start + " to " + due + " " + rate + type + " " + per;
        assertEquals(what, " : " + duration, shown(detail, "tvColonDuration"));
        assertEquals(what, totalInterest, shown(detail, "etTotalInterest"));
    }

    @Test
    public void interestCountsWholeDaysWeeksMonthsAndYearsAcrossMonthEndsLeapYearsAndNewYear() {
        // 30/12/2023 to 02/01/2024 is 3 days at 1 a day. The next two rows use 1% of 1000, which
        // is 10 a day: over the leap day 2 days give 20, and without it 1 day gives 10.
        expect("30/12/2023", "02/01/2024", "1", "Fixed", "Interest/Day", "3 days", "3");
        expect("28/02/2024", "01/03/2024", "1", "%", "Interest/Day", "2 days", "20");
        expect("28/02/2023", "01/03/2023", "1", "%", "Interest/Day", "1 day", "10");
        // 731 days hold 104 whole weeks; 104 × 7 is 728, and the 3 days left over earn nothing.
        expect("01/01/2023", "01/01/2025", "7", "Fixed", "Interest/Week", "731 days", "728");
        // Months go by calendar date, not by a fixed number of days: 59 and 62 days both hold two
        // whole months, each 5% of 1000 = 50, so 100.
        expect("31/01/2023", "31/03/2023", "5", "%", "Interest/Month", "59 days", "100");
        expect("15/12/2023", "15/02/2024", "5", "%", "Interest/Month", "62 days", "100");
        // a year is 366 days only when it holds a 29 February
        expect("01/01/2024", "01/01/2026", "100", "Fixed", "Interest/Year", "731 days", "200");
        // From 01/03/2024 the next 365 days hold no 29 February, so they are a whole year at 10%
        // of 1000 = 100. The next row's 365 days hold 29/02/2024, so its year would need 366 days
        // and earns 0.
        expect("01/03/2024", "01/03/2025", "10", "%", "Interest/Year", "365 days", "100");
        expect("01/03/2023", "29/02/2024", "10", "%", "Interest/Year", "365 days", "0");
        // The interest field shows the amount per period first: 5% of 1000 is 50 a month, and a
        // fixed 30 is shown as is.
        assertEquals("50 (5% Monthly)", shown(show("01/03/2023", "29/02/2024", "5", "%", "Interest/Month"), "etInterest"));
        assertEquals("30 (Weekly)", shown(show("01/03/2023", "29/02/2024", "30", "Fixed", "Interest/Week"), "etInterest"));
    }

    @Test
    public void interestShownAfterSavingOrFinishingIsOnTheAmountJustSaved() {
        for (String paidBack : new String[] {"0", "1250"}) {
            // The paid amount is set before the entry is stored, so 1250 paid equals the new
            // amount and saving asks to finish.
            prefs.edit().putString("1" + paid + "0", paidBack).commit();
            Activity detail = show(text(day(0)), text(day(30)), "1.5", "%", "Interest/Week");
            click(v(detail, "ibEditSave"));
            // with interest the amount is changed in the amount-with-interest pop-up
            click(v(detail, "ibMoreTotalDebt"));
            Dialog more = latestDialog();
            click(v(detail, "tv2_puvdwi"));
            answer("1250");
            click(more.findViewById(R.id.ibCancel_puvdwi));
            click(v(detail, "ibEditSave"));
            if (!paidBack.equals("0")) {
                click(inDialog("Yes"));
                assertEquals("Yes", stored("Finish"));
            }
            assertEquals("1250", stored("Amount"));
            // 1.5% of the new 1250 is 18.75 a week, not the 15 it would be on the old 1000.
            assertEquals("18.75 (1.5% Weekly)", shown(detail, "etInterest"));
        }
    }

    @Test
    public void timeLeftCountsFromTodayAndShowsNothingOnOrAfterTheDueDay() {
        String start = text(day(-3));
        // Time left counts from today: 400 and 1 day ahead show their count, while a due date
        // today or already past shows "-".
        assertEquals(" : 400 days", shown(show(start, text(day(400)), "0", "", ""), "tvColonTimeLeft"));
        assertEquals(" : 1 day", shown(show(start, text(day(1)), "0", "", ""), "tvColonTimeLeft"));
        assertEquals(" : -", shown(show(start, text(day(0)), "0", "", ""), "tvColonTimeLeft"));
        assertEquals(" : -", shown(show(start, text(day(-1)), "0", "", ""), "tvColonTimeLeft"));
    }

    @Test
    public void deletingOneInTheMiddleMovesTheLaterDownAndLeavesNothingBehind() throws Exception {
        File dir = context.getDir("imageDir", 0);
        File folder = new File(dcim(), FOLDER);
        // The transaction photo is also made in the DCIM folder, so deleting must remove both
        // copies.
        folder.mkdirs();
        String w = word, b = "1" + word;
        for (String name : new String[] {"A", "B", "C"}) {
            add(name, "10", LocalDate.of(2024, 1, 1));
        }
        // B (slot 1) has a profile photo, two transactions (the first with its photo) and a reminder;
        // C (slot 2) has a transaction without photo and another reminder, and no photo.
        assertTrue(new File(dir, b + " Profile Photo1.jpg").createNewFile());
        assertTrue(new File(dir, b + " Transaction Photo 1 0.jpg").createNewFile());
        assertTrue(new File(folder, b + " Transaction Photo 1 0.jpg").createNewFile());
        // A reminder one day out, scheduled under B's tag so deleting B can be seen to cancel it.
        NotificationHandler.scheduleReminder(86_400_000L, Data.EMPTY, "tag-b" + w);
        String idC = prefs.getString(b + " ID2", null);
        // Transaction counts and fields are keyed by the owner's slot: B (slot 1) has two
        // transactions, C (slot 2) one; reminder 1 is on B and reminder 2 on C.
        prefs.edit().putInt("1jlh_" + w + "Transaction1", 2).putInt("1jlh_" + w + "Transaction2", 1)
                .putString(b + " Name1" + w + " Transaction Amount0", "7")
                .putString(b + " Name1" + w + " Transaction Amount1", "3")
                .putString(b + " Name1" + w + " Transaction Description1", "B's")
                .putString(b + " Name2" + w + " Transaction Amount0", "5")
                .putString(b + " Reminder 11", "Checked").putString(b + " Reminder 1 tag1", "tag-b" + w)
                .putString(b + " Reminder 22", "Checked").putString(b + " Reminder 2 tag2", "tag-c" + w)
                .commit();

        Activity detail = start(screen("Detail"), new Intent().putExtra("String ID", prefs.getString(b + " ID1", "")));
        click(described(detail, "Delete"));
        click(inDialog("OK"));
        follow(detail, screen(""));

        // Deleting B, the middle of three, leaves two entries, with C moved into slot 1 along with
        // its ID and its only transaction.
        assertEquals(2, prefs.getInt("1jlh_" + w, 0));
        assertEquals("C", prefs.getString(b + " Name1", null));
        assertEquals(idC, prefs.getString(b + " ID1", null));
        assertEquals("5", prefs.getString(b + " Name1" + w + " Transaction Amount0", null));
        assertFalse("no description stays none", prefs.contains(b + " Name1" + w + " Transaction Description0"));
        // C has one transaction: B's second stays nowhere, so C's next one takes none of it over
        assertFalse(prefs.contains(b + " Name1" + w + " Transaction Amount1"));
        assertFalse(prefs.contains(b + " Name1" + w + " Transaction Description1"));
        // C's reminder 2 tag comes along to slot 1, while B's reminder 1 is gone and its work
        // cancelled.
        assertEquals("tag-c" + w, prefs.getString(b + " Reminder 2 tag1", null));
        assertEquals("null", prefs.getString(b + " Reminder 11", "null"));
        assertEquals(WorkInfo.State.CANCELLED, work("tag-b" + w).getState());
        // nothing of B stays on C, which had no photos
        assertFalse(new File(dir, b + " Profile Photo1.jpg").exists());
        assertFalse(new File(dir, b + " Transaction Photo 1 0.jpg").exists());
        assertFalse(new File(folder, b + " Transaction Photo 1 0.jpg").exists());
        // the freed slot 2 keeps nothing that a new one there would take over
        for (int r = 1; r <= 4; r++) {
            assertFalse(prefs.contains(b + " Reminder " + r + "2"));
            assertFalse(prefs.contains(b + " Reminder " + r + " tag2"));
        }
        // A new entry D takes freed slot 2 and must not show the reminder C had there.
        detail = openRow(add("D", "10", LocalDate.of(2024, 1, 1)), "D");
        assertFalse(((CheckBox) v(detail, "cbReminder2")).isChecked());
    }
}
