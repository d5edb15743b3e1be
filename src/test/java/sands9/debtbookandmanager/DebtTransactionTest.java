package sands9.debtbookandmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.work.WorkInfo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DebtTransactionTest extends TransactionTestBase {

    /** Opens the transactions of a new debt as a user does: list row, detail, round button. */
    DebtTransaction openTransactions(String name, String amount) {
        Debt list = addDebt(name, amount, 2026, 1, 10);
        click(rowOf(list, name));
        DebtDetail detail = follow(list, DebtDetail.class);
        click(first(detail, FloatingActionButton.class));
        return follow(detail, DebtTransaction.class);
    }

    /** Fills the add (or pay) form and saves it. */
    static void enter(DebtTransaction screen, boolean add, String amount, int day, String description) {
        click(add ? screen.rlAddDebt_DTA : screen.rlPayDebt_DTA);
        screen.etAmount_DTA.setText(amount);
        click(parentOf(screen.tvDateAddPay_DTA));
        pickDate(2026, 1, day);
        screen.etDescription_DTA.setText(description);
    }

    static void save(DebtTransaction screen) {
        click(screen.findViewById(R.id.ivProceedAddPay_DTA));
    }

    /** The debt whose transactions the test opened. */
    int opened = 0;

    String key(String field, int i) {
        return prefs.getString("0Debt Name" + opened + "Debt Transaction " + field + i, null);
    }

    File photo(String folder, int i) {
        return new File(folder, "0Debt Transaction Photo " + opened + " " + i + ".jpg");
    }

    @Test
    public void addPayEditDeleteViewPhotosSortAndFinishADebt() throws Exception {
        DebtTransaction screen = openTransactions("Ann", "100");
        assertEquals("Ann", screen.tvNameField_DTA.getText().toString());
        assertEquals("$ 100", screen.tvRemainingAmount_DTA.getText().toString());
        String imageDir = context.getDir("imageDir", 0).getPath();
        String folder = new File(dcim, FOLDER).getPath();

        // add 50 on 20/01 with a photo from the gallery
        byte[] galleryPhoto = jpeg(60);
        enter(screen, true, "50", 20, "more");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Gallery")));
        pickFromGallery(screen, galleryPhoto);
        save(screen);
        assertEquals("150", prefs.getString("0Debt Amount0", null));
        assertEquals("150", prefs.getString("0Remaining Debt0", null));
        assertEquals("Add", key("Type", 0));
        assertEquals("50", key("Amount", 0));
        assertEquals("20/01/2026", key("Date", 0));
        assertEquals("more", key("Description", 0));
        assertTrue(photo(imageDir, 0).exists());
        assertArrayEquals(galleryPhoto, Files.readAllBytes(photo(folder, 0).toPath()));

        // pay 30 on 15/01 with a photo from the camera
        byte[] cameraPhoto = jpeg(70);
        enter(screen, false, "30", 15, "");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Camera")));
        takeWithCamera(screen, cameraPhoto);
        save(screen);
        assertEquals("30", prefs.getString("0Total Paid0", null));
        assertEquals("120", prefs.getString("0Remaining Debt0", null));
        assertEquals("Pay", key("Type", 1));
        assertEquals(2, prefs.getInt("0jlh_DebtTransaction0", 0));
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 1).toPath()));

        // sorted by transaction date, then the other way, then by creation
        assertFirstRowShows(screen, " : 15/01/2026");
        click(screen.ibAscDes_DTA);
        assertFirstRowShows(screen, " : 20/01/2026");
        click(screen.btSort_DTA);
        chooseMenuItem("Sort by Transaction Created");
        assertFirstRowShows(screen, " : 15/01/2026");

        // the row's photo opens in a viewer
        ViewGroup added = transaction(screen.llTransactionList_DTA, " : 20/01/2026");
        click(photoIn(added));
        assertArrayEquals(galleryPhoto, viewedPhoto(screen));

        // edit the addition to 60
        editTo(screen, " : 20/01/2026", null, "60");
        assertEquals("160", prefs.getString("0Debt Amount0", null));
        assertEquals("130", prefs.getString("0Remaining Debt0", null));
        assertEquals("60", key("Amount", 0));

        // delete the addition: the payment and its photo move down to index 0
        click(rowButton(transaction(screen.llTransactionList_DTA, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("100", prefs.getString("0Debt Amount0", null));
        assertEquals("70", prefs.getString("0Remaining Debt0", null));
        assertEquals(1, prefs.getInt("0jlh_DebtTransaction0", 0));
        assertEquals("Pay", key("Type", 0));
        assertEquals("15/01/2026", key("Date", 0));
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 0).toPath()));
        assertFalse(photo(folder, 1).exists());

        // paying the rest finishes the debt
        enter(screen, false, "70", 25, "");
        save(screen);
        click(inDialog("Yes"));
        assertEquals("Yes", prefs.getString("0Debt Finish0", null));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("0Debt Finish Date0", null));
        assertEquals("0", prefs.getString("0Remaining Debt0", null));
        enter(screen, true, "5", 26, "");
        save(screen);
        assertEquals("This debt is already finished", toast());
        assertEquals(2, prefs.getInt("0jlh_DebtTransaction0", 0));

        // back to the detail of the same debt
        screen.onBackPressed();
        assertEquals(prefs.getString("0Debt ID0", null),
                shadowOf(screen).getNextStartedActivity().getStringExtra("String ID"));
    }

    @Test
    public void addPayEditAndDeleteKeepTheTotalsAndRefuseWrongEntries() {
        DebtTransaction screen = openTransactions("Di", "100");
        click(screen.rlPayDebt_DTA);
        save(screen);
        assertEquals("Fill amount", toast());
        screen.etAmount_DTA.setText("0");
        save(screen);
        assertEquals("The amount can not be 0", toast());
        screen.etAmount_DTA.setText("150");
        save(screen);
        assertEquals("Fill date", toast());
        click(parentOf(screen.tvDateAddPay_DTA));
        pickDate(2026, 1, 5);
        assertEquals("Transaction date can not be before start date", toast());
        assertEquals("Date", screen.tvDateAddPay_DTA.getText().toString());
        enter(screen, false, "150", 20, "");
        save(screen);
        assertEquals("Pay amount can not bigger than remaining debt", toast());
        assertEquals(0, prefs.getInt("0jlh_DebtTransaction0", 0));

        enter(screen, false, "40", 20, "");
        save(screen);
        enter(screen, true, "20", 21, "");
        save(screen);
        assertEquals("120", prefs.getString("0Debt Amount0", null));
        assertEquals("40", prefs.getString("0Total Paid0", null));
        assertEquals("80", prefs.getString("0Remaining Debt0", null));

        // editing the payment to more than is owed is refused; the addition becomes a payment
        editTo(screen, " : 20/01/2026", null, "130");
        assertEquals("Pay amount can not be bigger than remaining debt", toast());
        assertEquals("40", prefs.getString("0Total Paid0", null));
        latestDialog().dismiss();
        editTo(screen, " : 21/01/2026", R.id.btPay_adt, "");
        assertEquals("Fill amount", toast());
        editTo(screen, " : 21/01/2026", R.id.btPay_adt, "20");
        assertEquals("Pay", key("Type", 1));
        assertEquals("100", prefs.getString("0Debt Amount0", null));
        assertEquals("60", prefs.getString("0Total Paid0", null));
        assertEquals("40", prefs.getString("0Remaining Debt0", null));

        // deleting the first payment gives it back
        click(rowButton(transaction(screen.llTransactionList_DTA, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("20", prefs.getString("0Total Paid0", null));
        assertEquals("80", prefs.getString("0Remaining Debt0", null));
        assertEquals("21/01/2026", key("Date", 0));
        assertEquals(1, prefs.getInt("0jlh_DebtTransaction0", 0));
    }

    /** Opens the edit dialog of the row with that date, switches type if asked, sets the amount, Done. */
    static void editTo(DebtTransaction screen, String date, Integer type, String amount) {
        click(rowButton(transaction(screen.llTransactionList_DTA, date), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        if (type != null) {
            click(dialog.findViewById(type));
        }
        first(dialog, EditText.class).setText(amount);
        click(first(dialog, ImageButton.class));
    }

    @Test
    public void payingOffFromTheEditDialogFinishesTheDebtAndCancelsItsReminders() throws Exception {
        // a debt due in a year, with its due-date and day-before reminders ticked
        Debt list = start(Debt.class, new Intent());
        click(first(list, FloatingActionButton.class));
        NewDebt form = follow(list, NewDebt.class);
        form.etName_NDA.setText("Bob");
        form.etAmount_NDA.setText("100");
        click(form.tvDateStart_NDA);
        pickDate(2026, 1, 10);
        click(form.cbDueDate_NDA);
        click(form.tvDueDate1_NDA);
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 3, 15);
        click(form.cbReminder1_NDA);
        click(form.cbReminder2_NDA);
        click(form.ibProceed_NDA);
        list = follow(form, Debt.class);
        String[] tags = {prefs.getString("0Debt Reminder 1 tag0", null), prefs.getString("0Debt Reminder 2 tag0", null)};
        for (String tag : tags) {
            assertEquals(WorkInfo.State.ENQUEUED, reminder(tag));
        }
        click(rowOf(list, "Bob"));
        DebtDetail detail = follow(list, DebtDetail.class);
        click(first(detail, FloatingActionButton.class));
        DebtTransaction screen = follow(detail, DebtTransaction.class);

        // pay 40, then edit the payment to the whole 100
        enter(screen, false, "40", 20, "");
        save(screen);
        editTo(screen, " : 20/01/2026", null, "100");
        click(inDialog("Yes"));
        assertEquals("Yes", prefs.getString("0Debt Finish0", null));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("0Debt Finish Date0", null));
        assertEquals("100", prefs.getString("0Total Paid0", null));
        assertEquals("0", prefs.getString("0Remaining Debt0", null));
        assertEquals("100", key("Amount", 0));
        for (String tag : tags) {
            assertEquals(WorkInfo.State.CANCELLED, reminder(tag));
        }
        click(rowButton(transaction(screen.llTransactionList_DTA, " : 20/01/2026"), 0));
        assertEquals("Debt is already finished", toast());
    }

    @Test
    public void editDialogPhotoButtonsGoToThePhotoScreensAndBack() throws Exception {
        addDebt("Dee", "70", 2026, 1, 5);
        DebtTransaction screen = openTransactions("Cy", "100");
        opened = 1;
        byte[] before = jpeg(50);
        byte[] after = jpeg(80);
        enter(screen, false, "30", 20, "rent");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Gallery")));
        pickFromGallery(screen, before);
        save(screen);
        File saved = photo(new File(dcim, FOLDER).getPath(), 0);

        // edit: make it an addition of 40, then take another photo on EditTransactionPhoto
        click(rowButton(transaction(screen.llTransactionList_DTA, " : 20/01/2026"), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.btAdd_adt));
        first(dialog, EditText.class).setText("40");
        click(dialog.findViewById(R.id.ibAddPhoto_edt));
        EditTransactionPhoto edit = follow(screen, EditTransactionPhoto.class);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        pickFromGallery(edit, after);
        screen = follow(edit, DebtTransaction.class);
        dialog = latestDialog().getWindow().getDecorView();
        assertEquals("40", first(dialog, EditText.class).getText().toString());
        assertEquals("rent", ((EditText) dialog.findViewById(R.id.etDescription_adt)).getText().toString());
        click(first(dialog, ImageButton.class));
        assertEquals("Add", key("Type", 0));
        assertEquals("140", prefs.getString("0Debt Amount1", null));
        assertEquals("0", prefs.getString("0Total Paid1", null));
        assertArrayEquals(after, Files.readAllBytes(saved.toPath()));

        // edit again: RemoveEditPhotoTransaction shows that photo, and Yes removes it
        click(rowButton(transaction(screen.llTransactionList_DTA, " : 20/01/2026"), 0));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.ibRemovePhoto_edt));
        RemoveEditPhotoTransaction remove = follow(screen, RemoveEditPhotoTransaction.class);
        click(photoIn(remove.getWindow().getDecorView()));
        assertArrayEquals(after, viewedPhoto(remove));
        click(remove.findViewById(R.id.btYes_rept));
        screen = follow(remove, DebtTransaction.class);
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertFalse(saved.exists());
        assertEquals("40", key("Amount", 0));
        assertEquals(null, photoIn(screen.llTransactionList_DTA));
    }

    static void assertFirstRowShows(DebtTransaction screen, String text) {
        assertTrue(text, withText(screen.llTransactionList_DTA.getChildAt(0), text) != null);
    }
}
