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

public class LendTransactionTest extends TransactionTestBase {

    /** Opens the transactions of a new lend as a user does: list row, detail, round button. */
    LendTransaction openTransactions(String name, String amount) {
        Lend list = addLend(name, amount, 2026, 1, 10);
        click(rowOf(list, name));
        LendDetail detail = follow(list, LendDetail.class);
        click(first(detail, FloatingActionButton.class));
        return follow(detail, LendTransaction.class);
    }

    /** Fills the add (or collect) form and saves it. */
    static void enter(LendTransaction screen, boolean add, String amount, int day, String description) {
        click(add ? screen.rlAddDebt_LTA : screen.rlPayDebt_LTA);
        screen.etAmount_LTA.setText(amount);
        click(parentOf(screen.tvDateAddPay_LTA));
        pickDate(2026, 1, day);
        screen.etDescription_LTA.setText(description);
    }

    static void save(LendTransaction screen) {
        click(screen.findViewById(R.id.ivProceedAddPay_LTA));
    }

    /** The lend whose transactions the test opened. */
    int opened = 0;

    String key(String field, int i) {
        return prefs.getString("0Lend Name" + opened + "Lend Transaction " + field + i, null);
    }

    File photo(String folder, int i) {
        return new File(folder, "0Lend Transaction Photo " + opened + " " + i + ".jpg");
    }

    @Test
    public void addCollectEditDeleteViewPhotosSortAndFinishALend() throws Exception {
        LendTransaction screen = openTransactions("Ann", "100");
        assertEquals("Ann", screen.tvNameField_LTA.getText().toString());
        assertEquals("$ 100", screen.tvRemainingAmount_LTA.getText().toString());
        String imageDir = context.getDir("imageDir", 0).getPath();
        String folder = new File(dcim, FOLDER).getPath();

        // add 50 on 20/01 with a photo from the gallery
        byte[] galleryPhoto = jpeg(60);
        enter(screen, true, "50", 20, "more");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Gallery")));
        pickFromGallery(screen, galleryPhoto);
        save(screen);
        assertEquals("150", prefs.getString("0Lend Amount0", null));
        assertEquals("150", prefs.getString("0Remaining Lend0", null));
        assertEquals("Add", key("Type", 0));
        assertEquals("50", key("Amount", 0));
        assertEquals("20/01/2026", key("Date", 0));
        assertEquals("more", key("Description", 0));
        assertTrue(photo(imageDir, 0).exists());
        assertArrayEquals(galleryPhoto, Files.readAllBytes(photo(folder, 0).toPath()));

        // collect 30 on 15/01 with a photo from the camera
        byte[] cameraPhoto = jpeg(70);
        enter(screen, false, "30", 15, "");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Camera")));
        takeWithCamera(screen, cameraPhoto);
        save(screen);
        assertEquals("30", prefs.getString("0Total Collected0", null));
        assertEquals("120", prefs.getString("0Remaining Lend0", null));
        assertEquals("Pay", key("Type", 1));
        assertEquals(2, prefs.getInt("0jlh_LendTransaction0", 0));
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 1).toPath()));

        // sorted by transaction date, then the other way, then by creation
        assertFirstRowShows(screen, " : 15/01/2026");
        click(screen.ibAscDes_LTA);
        assertFirstRowShows(screen, " : 20/01/2026");
        click(screen.btSort_LTA);
        chooseMenuItem("Sort by Transaction Created");
        assertFirstRowShows(screen, " : 15/01/2026");

        // the row's photo opens in a viewer
        ViewGroup added = transaction(screen.llTransactionList_LTA, " : 20/01/2026");
        click(photoIn(added));
        assertArrayEquals(galleryPhoto, viewedPhoto(screen));

        // edit the addition to 60
        editTo(screen, " : 20/01/2026", null, "60");
        assertEquals("160", prefs.getString("0Lend Amount0", null));
        assertEquals("130", prefs.getString("0Remaining Lend0", null));
        assertEquals("60", key("Amount", 0));

        // delete the addition: the collection and its photo move down to index 0
        click(rowButton(transaction(screen.llTransactionList_LTA, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("100", prefs.getString("0Lend Amount0", null));
        assertEquals("70", prefs.getString("0Remaining Lend0", null));
        assertEquals(1, prefs.getInt("0jlh_LendTransaction0", 0));
        assertEquals("Pay", key("Type", 0));
        assertEquals("15/01/2026", key("Date", 0));
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 0).toPath()));
        assertFalse(photo(folder, 1).exists());

        // collecting the rest finishes the lend
        enter(screen, false, "70", 25, "");
        save(screen);
        click(inDialog("Yes"));
        assertEquals("Yes", prefs.getString("0Lend Finish0", null));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("0Lend Finish Date0", null));
        assertEquals("0", prefs.getString("0Remaining Lend0", null));
        enter(screen, true, "5", 26, "");
        save(screen);
        assertEquals("This lend is already finished", toast());
        assertEquals(2, prefs.getInt("0jlh_LendTransaction0", 0));

        // back to the detail of the same lend
        screen.onBackPressed();
        assertEquals(prefs.getString("0Lend ID0", null),
                shadowOf(screen).getNextStartedActivity().getStringExtra("String ID"));
    }

    @Test
    public void addCollectEditAndDeleteKeepTheTotalsAndRefuseWrongEntries() {
        LendTransaction screen = openTransactions("Di", "100");
        click(screen.rlPayDebt_LTA);
        save(screen);
        assertEquals("Fill amount", toast());
        screen.etAmount_LTA.setText("0");
        save(screen);
        assertEquals("The amount can not be 0", toast());
        screen.etAmount_LTA.setText("150");
        save(screen);
        assertEquals("Fill date", toast());
        click(parentOf(screen.tvDateAddPay_LTA));
        pickDate(2026, 1, 5);
        assertEquals("Transaction date can not be before start date", toast());
        assertEquals("Date", screen.tvDateAddPay_LTA.getText().toString());
        enter(screen, false, "150", 20, "");
        save(screen);
        assertEquals("Collect amount can not bigger than remaining lend", toast());
        assertEquals(0, prefs.getInt("0jlh_LendTransaction0", 0));

        enter(screen, false, "40", 20, "");
        save(screen);
        enter(screen, true, "20", 21, "");
        save(screen);
        assertEquals("120", prefs.getString("0Lend Amount0", null));
        assertEquals("40", prefs.getString("0Total Collected0", null));
        assertEquals("80", prefs.getString("0Remaining Lend0", null));

        // editing the collection to more than is owed is refused; the addition becomes a collection
        editTo(screen, " : 20/01/2026", null, "130");
        assertEquals("Collect amount can not be bigger than remaining lend", toast());
        assertEquals("40", prefs.getString("0Total Collected0", null));
        latestDialog().dismiss();
        editTo(screen, " : 21/01/2026", R.id.btPay_adt, "");
        assertEquals("Fill amount", toast());
        editTo(screen, " : 21/01/2026", R.id.btPay_adt, "20");
        assertEquals("Pay", key("Type", 1));
        assertEquals("100", prefs.getString("0Lend Amount0", null));
        assertEquals("60", prefs.getString("0Total Collected0", null));
        assertEquals("40", prefs.getString("0Remaining Lend0", null));

        // deleting the first collection gives it back
        click(rowButton(transaction(screen.llTransactionList_LTA, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("20", prefs.getString("0Total Collected0", null));
        assertEquals("80", prefs.getString("0Remaining Lend0", null));
        assertEquals("21/01/2026", key("Date", 0));
        assertEquals(1, prefs.getInt("0jlh_LendTransaction0", 0));
    }

    /** Opens the edit dialog of the row with that date, switches type if asked, sets the amount, Done. */
    static void editTo(LendTransaction screen, String date, Integer type, String amount) {
        click(rowButton(transaction(screen.llTransactionList_LTA, date), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        if (type != null) {
            click(dialog.findViewById(type));
        }
        first(dialog, EditText.class).setText(amount);
        click(first(dialog, ImageButton.class));
    }

    @Test
    public void payingOffFromTheEditDialogFinishesTheLendAndCancelsItsReminders() throws Exception {
        // a lend due in a year, with its due-date and day-before reminders ticked
        Lend list = start(Lend.class, new Intent());
        click(first(list, FloatingActionButton.class));
        NewLend form = follow(list, NewLend.class);
        form.etName_NLA.setText("Bob");
        form.etAmount_NLA.setText("100");
        click(form.tvDateStart_NLA);
        pickDate(2026, 1, 10);
        click(form.cbDueDate_NLA);
        click(form.tvDueDate1_NLA);
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 3, 15);
        click(form.cbReminder1_NLA);
        click(form.cbReminder2_NLA);
        click(form.ibProceed_NLA);
        list = follow(form, Lend.class);
        String[] tags = {prefs.getString("0Lend Reminder 1 tag0", null), prefs.getString("0Lend Reminder 2 tag0", null)};
        for (String tag : tags) {
            assertEquals(WorkInfo.State.ENQUEUED, reminder(tag));
        }
        click(rowOf(list, "Bob"));
        LendDetail detail = follow(list, LendDetail.class);
        click(first(detail, FloatingActionButton.class));
        LendTransaction screen = follow(detail, LendTransaction.class);

        // collect 40, then edit the collection to the whole 100
        enter(screen, false, "40", 20, "");
        save(screen);
        editTo(screen, " : 20/01/2026", null, "100");
        click(inDialog("Yes"));
        assertEquals("Yes", prefs.getString("0Lend Finish0", null));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("0Lend Finish Date0", null));
        assertEquals("100", prefs.getString("0Total Collected0", null));
        assertEquals("0", prefs.getString("0Remaining Lend0", null));
        assertEquals("100", key("Amount", 0));
        for (String tag : tags) {
            assertEquals(WorkInfo.State.CANCELLED, reminder(tag));
        }
        click(rowButton(transaction(screen.llTransactionList_LTA, " : 20/01/2026"), 0));
        assertEquals("Lend is already finished", toast());
    }

    @Test
    public void editDialogPhotoButtonsGoToThePhotoScreensAndBack() throws Exception {
        addLend("Dee", "70", 2026, 1, 5);
        LendTransaction screen = openTransactions("Cy", "100");
        opened = 1;
        byte[] before = jpeg(50);
        byte[] after = jpeg(80);
        enter(screen, false, "30", 20, "rent");
        click(parentOf(withText(screen, "Add Photo")));
        click(parentOf(inDialog("Gallery")));
        pickFromGallery(screen, before);
        save(screen);
        File saved = photo(new File(dcim, FOLDER).getPath(), 0);

        // edit: make it an addition of 40, then take another photo on EditTransactionPhotoLend
        click(rowButton(transaction(screen.llTransactionList_LTA, " : 20/01/2026"), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.btAdd_adt));
        first(dialog, EditText.class).setText("40");
        click(dialog.findViewById(R.id.ibAddPhoto_edt));
        EditTransactionPhotoLend edit = follow(screen, EditTransactionPhotoLend.class);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        pickFromGallery(edit, after);
        screen = follow(edit, LendTransaction.class);
        dialog = latestDialog().getWindow().getDecorView();
        assertEquals("40", first(dialog, EditText.class).getText().toString());
        assertEquals("rent", ((EditText) dialog.findViewById(R.id.etDescription_adt)).getText().toString());
        click(first(dialog, ImageButton.class));
        assertEquals("Add", key("Type", 0));
        assertEquals("140", prefs.getString("0Lend Amount1", null));
        assertEquals("0", prefs.getString("0Total Collected1", null));
        assertArrayEquals(after, Files.readAllBytes(saved.toPath()));

        // edit again: RemoveEditTransactionPhotoLend shows that photo, and Yes removes it
        click(rowButton(transaction(screen.llTransactionList_LTA, " : 20/01/2026"), 0));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.ibRemovePhoto_edt));
        RemoveEditTransactionPhotoLend remove = follow(screen, RemoveEditTransactionPhotoLend.class);
        click(photoIn(remove.getWindow().getDecorView()));
        assertArrayEquals(after, viewedPhoto(remove));
        click(remove.findViewById(R.id.btYes_rept));
        screen = follow(remove, LendTransaction.class);
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertFalse(saved.exists());
        assertEquals("40", key("Amount", 0));
        assertEquals(null, photoIn(screen.llTransactionList_LTA));
    }

    static void assertFirstRowShows(LendTransaction screen, String text) {
        assertTrue(text, withText(screen.llTransactionList_LTA.getChildAt(0), text) != null);
    }
}
