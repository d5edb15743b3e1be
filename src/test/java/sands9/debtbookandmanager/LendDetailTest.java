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

public class LendDetailTest extends AppTest {

    /** The app as the launcher starts it: MainActivity records the current book (book 1). */
    @Before
    public void launch() {
        start(MainActivity.class, new Intent());
    }

    /** Collects on the lend's transactions screen, opened by the detail's round button; comes back. */
    private static LendDetail collect(LendDetail detail, String amount) {
        LocalDate today = LocalDate.now();
        click(detail.findViewById(R.id.fabDebtTransaction_LDA));
        LendTransaction txn = follow(detail, LendTransaction.class);
        click(txn.rlPayDebt_LTA);
        txn.etAmount_LTA.setText(amount);
        click((View) txn.tvDateAddPay_LTA.getParent());
        pickDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        click(txn.findViewById(R.id.ivProceedAddPay_LTA));
        click(txn.findViewById(R.id.ibBack_LTA));
        return follow(txn, LendDetail.class);
    }

    @Test
    public void detailShowsTheLendEditsSavesAndGoesToItsTransactions() throws Exception {
        LocalDate today = LocalDate.now(), start = today.minusDays(10), due = today.plusDays(30);
        Lend list = addLend("Ann", "1000", start.getYear(), start.getMonthValue(), start.getDayOfMonth());
        LendDetail detail = DebtDetailTest.openRow(list, "Ann", LendDetail.class);
        assertEquals("Ann", detail.etName_LDA.getText().toString());
        assertEquals("1000", detail.etTotalDebt_LDA.getText().toString());
        assertEquals("1000", detail.etRemaining_LDA.getText().toString());
        assertEquals(" : " + DebtDetailTest.dmy(start), detail.tvColonDateStart.getText().toString());
        assertEquals(" : -", detail.tvColonTimeLeft.getText().toString());

        detail = collect(detail, "400");
        assertEquals("400", detail.etTotalPaid_LDA.getText().toString());
        assertEquals("600", detail.etRemaining_LDA.getText().toString());
        assertEquals("600", prefs.getString("1Remaining Lend0", null));

        click(detail.ibEditSave_LDA);
        detail.etName_LDA.setText("Ann B");
        click(detail.llCurrency_LDA);
        chooseMenuItem("Japan (Japanese yen)");
        // total pop-up: 1000 becomes 1200
        click(detail.etTotalDebt_LDA);
        EditText total = first(latestDialog().getWindow().getDecorView(), EditText.class);
        total.setText("1200");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("800", detail.etRemaining_LDA.getText().toString());
        // interest pop-up: 1% a day for the 10 days since the start
        click(detail.etInterest_LDA);
        View pop = latestDialog().getWindow().getDecorView();
        first(pop, EditText.class).setText("1");
        click(withText(pop, "Interest/Month"));
        chooseMenuItem("Interest/Day");
        click(withText(pop, "OK"));
        assertEquals("12 (1% Daily)", detail.etInterest_LDA.getText().toString());
        assertEquals("1320", detail.etTotalDebt_LDA.getText().toString());
        assertEquals("920", detail.etRemaining_LDA.getText().toString());
        // payment pop-up
        click(detail.etPayment_LDA);
        pop = latestDialog().getWindow().getDecorView();
        first(pop, EditText.class).setText("100");
        click(withText(pop, "OK"));
        assertEquals("100 (Monthly)", detail.etPayment_LDA.getText().toString());
        // due date, its interest to that day, time left, and a reminder
        click(detail.rlDueDate_LDA);
        pickDate(due.getYear(), due.getMonthValue(), due.getDayOfMonth());
        assertEquals(" : 30 days", detail.tvColonTimeLeft.getText().toString());
        assertEquals(" : 40 days", detail.tvColonDuration.getText().toString());
        assertEquals("480", detail.etTotalInterest_LDA.getText().toString());
        click(detail.cbReminder1_LDA);
        assertTrue(detail.cbReminder1_LDA.isChecked());
        click(detail.ibEditSave_LDA);

        assertEquals("Ann B", prefs.getString("1Lend Name0", null));
        assertEquals("1200", prefs.getString("1Lend Amount0", null));
        assertEquals("920", prefs.getString("1Remaining Lend0", null));
        assertEquals("1", prefs.getString("1Lend Interest Field0", null));
        assertEquals("%", prefs.getString("1Lend Interest Type0", null));
        assertEquals("Interest/Day", prefs.getString("1Lend Interest Per0", null));
        assertEquals("100", prefs.getString("1Lend Payment Amount0", null));
        assertEquals("Pay/Month", prefs.getString("1Lend Payment Per0", null));
        assertEquals(DebtDetailTest.dmy(due), prefs.getString("1Lend Due Date0", null));
        assertEquals("Japan (Japanese yen)", prefs.getString("1Currency Name Lend0", null));
        assertEquals("¥", prefs.getString("1Currency Symbol Lend0", null));
        assertEquals("Checked", prefs.getString("1Lend Reminder 10", null));
        String tag = prefs.getString("1Lend Reminder 1 tag0", "null");
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());

        // the amount-with-interest pop-up
        click(detail.ibMoreTotalDebt_LDA);
        assertEquals("¥ 1200", detail.tv2_puvdwi.getText().toString());
        assertEquals("¥ 120", detail.tv4_puvdwi.getText().toString());

        // the transactions screen (given the lend's index) shows and stores the same remaining
        click(detail.findViewById(R.id.fabDebtTransaction_LDA));
        assertEquals(0, shadowOf(detail).peekNextStartedActivity().getIntExtra("Lend ID", -1));
        assertEquals("¥ 920", follow(detail, LendTransaction.class).tvRemainingAmount_LTA.getText().toString());
        detail = collect(detail, "20");
        assertEquals("420", prefs.getString("1Total Collected0", null));
        assertEquals("900", prefs.getString("1Remaining Lend0", null));
        assertEquals("900", detail.etRemaining_LDA.getText().toString());
    }

    @Test
    public void profilePhotoFromGalleryIsSavedOrRemovedAndTheCurrencyControlStays() throws Exception {
        addLend("Bo", "50", 2024, 3, 1);
        LendDetail detail = start(LendDetail.class, new Intent().putExtra("String ID", prefs.getString("1Lend ID0", "")));
        click(detail.ibEditSave_LDA);
        Photos.fromGallery(detail, detail.ibAddPhoto_LDA);
        assertEquals(detail.rlPhoto_LDA, detail.iv_LDA.getParent());
        assertEquals(detail.rlPhoto_LDA, detail.llCurrency_LDA.getParent());
        // the camera is asked to write into DCIM/Camera; coming back cancelled keeps the photo
        assertTrue(Photos.cameraOutput(detail, detail.ibAddPhoto_LDA).exists());
        assertEquals(1, detail.iPhoto);
        click(detail.ibEditSave_LDA);
        File saved = new File(context.getDir("imageDir", 0), "1Lend Profile Photo0.jpg");
        assertTrue(saved.length() > 0);

        detail = start(LendDetail.class, new Intent().putExtra("String ID", prefs.getString("1Lend ID0", "")));
        assertEquals(detail.rlPhoto_LDA, detail.iv_LDA.getParent());
        click(detail.ibEditSave_LDA);
        click(detail.ibCancelPhoto_LDA);
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        assertEquals(detail.rlPhoto_LDA, detail.llCurrency_LDA.getParent());
        click(detail.ibEditSave_LDA);
        assertFalse(saved.exists());
    }

    @Test
    public void savingWithNothingRemainingFinishesTheLendAndCancelsItsReminder() throws Exception {
        LocalDate today = LocalDate.now(), due = today.plusDays(5);
        addLend("Cy", "500", 2024, 1, 1);
        LendDetail detail = collect(start(LendDetail.class, new Intent().putExtra("String ID", prefs.getString("1Lend ID0", ""))), "200");
        click(detail.ibEditSave_LDA);
        click(detail.rlDueDate_LDA);
        pickDate(due.getYear(), due.getMonthValue(), due.getDayOfMonth());
        click(detail.cbReminder2_LDA);
        click(detail.ibEditSave_LDA);
        String tag = prefs.getString("1Lend Reminder 2 tag0", "null");
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());

        click(detail.ibEditSave_LDA);
        click(detail.etTotalDebt_LDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("200");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("0", detail.etRemaining_LDA.getText().toString());
        click(detail.ibEditSave_LDA);
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        assertEquals("Yes", prefs.getString("1Lend Finish0", null));
        assertEquals(DebtDetailTest.dmy(today), prefs.getString("1Lend Finish Date0", null));
        assertEquals("200", prefs.getString("1Lend Amount0", null));
        assertEquals("0", prefs.getString("1Remaining Lend0", null));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfosByTag(tag).get().get(0).getState());
        click(detail.ibEditSave_LDA);
        assertEquals("Lend is already finished", toast());
    }

    @Test
    public void popUpsAndDatesRefuseWhatTheLendCannotTakeAndBackLeavesUnsaved() {
        addLend("Di", "300", 2024, 6, 10);
        LendDetail detail = collect(start(LendDetail.class, new Intent().putExtra("String ID", prefs.getString("1Lend ID0", ""))), "100");
        click(detail.ibEditSave_LDA);
        detail.etName_LDA.setText("Changed");
        click(detail.cbReminder1_LDA);
        assertEquals("Fill due date first", toast());
        assertFalse(detail.cbReminder1_LDA.isChecked());
        click(detail.rlDueDate_LDA);
        pickDate(2024, 6, 9);
        assertEquals("Due date can not be before date start", toast());
        click(detail.etTotalDebt_LDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("50");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Total lend can not be less than total collected", toast());
        click(detail.etInterest_LDA);
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Fill interest", toast());
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("0");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Interest can not be 0", toast());
        click(detail.etPayment_LDA);
        first(latestDialog().getWindow().getDecorView(), EditText.class).setText("301");
        click(withText(latestDialog().getWindow().getDecorView(), "OK"));
        assertEquals("Payment amount can not be bigger than total lend", toast());
        assertEquals("200", detail.etRemaining_LDA.getText().toString());

        click(detail.findViewById(R.id.ibBack_LDA));
        click(withText(latestDialog().getWindow().getDecorView(), "Yes"));
        follow(detail, Lend.class);
        assertEquals("Di", prefs.getString("1Lend Name0", null));
    }
}
