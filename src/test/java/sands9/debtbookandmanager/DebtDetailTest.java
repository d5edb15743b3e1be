package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.time.LocalDate;

public class DebtDetailTest extends AppTest {

    /** The app as the launcher starts it: MainActivity records the current book (book 1). */
    @Before
    public void launch() {
        start(MainActivity.class, new Intent());
    }

    /** Opens the list row that shows that name, as a user taps it. */
    static <T extends Activity> T openRow(Activity list, String name, Class<T> detail) {
        Photos.tap(withText(list, name));
        return follow(list, detail);
    }

    /** Pays on the debt's transactions screen, opened by the detail's round button; comes back. */
    private static DebtDetail pay(DebtDetail detail, String amount) {
        LocalDate today = LocalDate.now();
        click(detail.findViewById(R.id.fabDebtTransaction_DDA));
        DebtTransaction txn = follow(detail, DebtTransaction.class);
        click(txn.rlPayDebt_DTA);
        txn.etAmount_DTA.setText(amount);
        click((View) txn.tvDateAddPay_DTA.getParent());
        pickDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        click(txn.findViewById(R.id.ivProceedAddPay_DTA));
        click(txn.findViewById(R.id.ibBack_DTA));
        return follow(txn, DebtDetail.class);
    }

    static String dmy(LocalDate d) {
        return String.format("%02d/%02d/%d", d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }

    @Test
    public void detailShowsTheDebtEditsSavesAndGoesToItsTransactions() throws Exception {
        LocalDate today = LocalDate.now(), start = today.minusDays(10), due = today.plusDays(30);
        Debt list = addDebt("Ann", "1000", start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        DebtDetail detail = openRow(list, "Ann", DebtDetail.class);
        assertEquals("Ann", detail.etName_DDA.getText().toString());
        assertEquals("1000", detail.etTotalDebt_DDA.getText().toString());
        assertEquals("1000", detail.etRemaining_DDA.getText().toString());
        assertEquals(" : " + dmy(start), detail.tvColonDateStart.getText().toString());
        assertEquals(" : -", detail.tvColonTimeLeft.getText().toString());

        detail = pay(detail, "400");
        assertEquals("400", detail.etTotalPaid_DDA.getText().toString());
        assertEquals("600", detail.etRemaining_DDA.getText().toString());
        assertEquals("600", prefs.getString("1Remaining Debt0", null));

        click(detail.ibEditSave_DDA);
        detail.etName_DDA.setText("Ann B");
        click(detail.llCurrency_DDA);
        chooseMenuItem("Japan (Japanese yen)");
        // total pop-up: 1000 becomes 1200
        click(detail.etTotalDebt_DDA);
        EditText total = first(latestDialog().getWindow().getDecorView(), EditText.class);
        total.setText("1200");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("800", detail.etRemaining_DDA.getText().toString());
        // interest pop-up: 1% a day for the 10 days since the start
        click(detail.etInterest_DDA);
        View pop = latestDialog().getWindow().getDecorView();
        first(pop, EditText.class).setText("1");
        click(withText(pop, "Interest/Month"));
        chooseMenuItem("Interest/Day");
        click(withText(pop, "OK"));
        assertEquals("12 (1% Daily)", detail.etInterest_DDA.getText().toString());
        assertEquals("1320", detail.etTotalDebt_DDA.getText().toString());
        assertEquals("920", detail.etRemaining_DDA.getText().toString());
        // payment pop-up
        click(detail.etPayment_DDA);
        pop = latestDialog().getWindow().getDecorView();
        first(pop, EditText.class).setText("100");
        click(withText(pop, "OK"));
        assertEquals("100 (Monthly)", detail.etPayment_DDA.getText().toString());
        // due date, its interest to that day, time left, and a reminder
        click(detail.rlDueDate_DDA);
        pickDate(due.getYear(), due.getMonthValue(), due.getDayOfMonth());
        assertEquals(" : 30 days", detail.tvColonTimeLeft.getText().toString());
        assertEquals(" : 40 days", detail.tvColonDuration.getText().toString());
        assertEquals("480", detail.etTotalInterest_DDA.getText().toString());
        click(detail.cbReminder1_DDA);
        assertTrue(detail.cbReminder1_DDA.isChecked());
        click(detail.ibEditSave_DDA);

        assertEquals("Ann B", prefs.getString("1Debt Name0", null));
        assertEquals("1200", prefs.getString("1Debt Amount0", null));
        assertEquals("920", prefs.getString("1Remaining Debt0", null));
        assertEquals("1", prefs.getString("1Debt Interest Field0", null));
        assertEquals("%", prefs.getString("1Debt Interest Type0", null));
        assertEquals("Interest/Day", prefs.getString("1Debt Interest Per0", null));
        assertEquals("100", prefs.getString("1Debt Payment Amount0", null));
        assertEquals("Pay/Month", prefs.getString("1Debt Payment Per0", null));
        assertEquals(dmy(due), prefs.getString("1Debt Due Date0", null));
        assertEquals("Japan (Japanese yen)", prefs.getString("1Currency Name0", null));
        assertEquals("¥", prefs.getString("1Currency Symbol0", null));
        assertEquals("Checked", prefs.getString("1Debt Reminder 10", null));
        String tag = prefs.getString("1Debt Reminder 1 tag0", "null");
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());

        // the amount-with-interest pop-up
        click(detail.ibMoreTotalDebt_DDA);
        assertEquals("¥ 1200", detail.tv2_puvdwi.getText().toString());
        assertEquals("¥ 120", detail.tv4_puvdwi.getText().toString());

        // the transactions screen (given the debt's index) shows and stores the same remaining
        click(detail.findViewById(R.id.fabDebtTransaction_DDA));
        assertEquals(0, shadowOf(detail).peekNextStartedActivity().getIntExtra("Debt ID", -1));
        assertEquals("¥ 920", follow(detail, DebtTransaction.class).tvRemainingAmount_DTA.getText().toString());
        detail = pay(detail, "20");
        assertEquals("420", prefs.getString("1Total Paid0", null));
        assertEquals("900", prefs.getString("1Remaining Debt0", null));
        assertEquals("900", detail.etRemaining_DDA.getText().toString());
    }

    @Test
    public void profilePhotoFromGalleryIsSavedOrRemovedAndTheCurrencyControlStays() throws Exception {
        addDebt("Bo", "50", 2024, 3, 1);
        DebtDetail detail = start(DebtDetail.class, new Intent().putExtra("String ID", prefs.getString("1Debt ID0", "")));
        click(detail.ibEditSave_DDA);
        Photos.fromGallery(detail, detail.ibAddPhoto_DDA);
        assertEquals(detail.rlPhoto_DDA, detail.iv_DDA.getParent());
        assertEquals(detail.rlPhoto_DDA, detail.llCurrency_DDA.getParent());
        // the camera is asked to write into DCIM/Camera; coming back cancelled keeps the photo
        assertTrue(Photos.cameraOutput(detail, detail.ibAddPhoto_DDA).exists());
        assertEquals(1, detail.iPhoto);
        click(detail.ibEditSave_DDA);
        File saved = new File(context.getDir("imageDir", 0), "1Debt Profile Photo0.jpg");
        assertTrue(saved.length() > 0);

        detail = start(DebtDetail.class, new Intent().putExtra("String ID", prefs.getString("1Debt ID0", "")));
        assertEquals(detail.rlPhoto_DDA, detail.iv_DDA.getParent());
        click(detail.ibEditSave_DDA);
        click(detail.ibCancelPhoto_DDA);
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        assertEquals(detail.rlPhoto_DDA, detail.llCurrency_DDA.getParent());
        click(detail.ibEditSave_DDA);
        assertFalse(saved.exists());
    }

    @Test
    public void savingWithNothingRemainingFinishesTheDebtAndCancelsItsReminder() throws Exception {
        LocalDate today = LocalDate.now(), due = today.plusDays(5);
        addDebt("Cy", "500", 2024, 1, 1);
        DebtDetail detail = pay(start(DebtDetail.class, new Intent().putExtra("String ID", prefs.getString("1Debt ID0", ""))), "200");
        click(detail.ibEditSave_DDA);
        click(detail.rlDueDate_DDA);
        pickDate(due.getYear(), due.getMonthValue(), due.getDayOfMonth());
        click(detail.cbReminder2_DDA);
        click(detail.ibEditSave_DDA);
        String tag = prefs.getString("1Debt Reminder 2 tag0", "null");
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());

        click(detail.ibEditSave_DDA);
        click(detail.etTotalDebt_DDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("200");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("0", detail.etRemaining_DDA.getText().toString());
        click(detail.ibEditSave_DDA);
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        assertEquals("Yes", prefs.getString("1Debt Finish0", null));
        assertEquals(dmy(today), prefs.getString("1Debt Finish Date0", null));
        assertEquals("200", prefs.getString("1Debt Amount0", null));
        assertEquals("0", prefs.getString("1Remaining Debt0", null));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());
        click(detail.ibEditSave_DDA);
        assertEquals("Debt is already finished", toast());
    }

    @Test
    public void popUpsAndDatesRefuseWhatTheDebtCannotTakeAndBackLeavesUnsaved() {
        addDebt("Di", "300", 2024, 6, 10);
        DebtDetail detail = pay(start(DebtDetail.class, new Intent().putExtra("String ID", prefs.getString("1Debt ID0", ""))), "100");
        click(detail.ibEditSave_DDA);
        detail.etName_DDA.setText("Changed");
        click(detail.cbReminder1_DDA);
        assertEquals("Fill due date first", toast());
        assertFalse(detail.cbReminder1_DDA.isChecked());
        click(detail.rlDueDate_DDA);
        pickDate(2024, 6, 9);
        assertEquals("Due date can not be before date start", toast());
        click(detail.etTotalDebt_DDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("50");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Total debt can not be less than total paid", toast());
        click(detail.etInterest_DDA);
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Fill interest", toast());
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("0");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Interest can not be 0", toast());
        click(detail.etPayment_DDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("301");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Payment amount can not be bigger than total debt", toast());
        assertEquals("200", detail.etRemaining_DDA.getText().toString());

        click(detail.findViewById(R.id.ibBack_DDA));
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        follow(detail, Debt.class);
        assertEquals("Di", prefs.getString("1Debt Name0", null));
    }
}
