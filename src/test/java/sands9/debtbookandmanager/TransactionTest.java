package sands9.debtbookandmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.work.WorkInfo;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Locale;

/** Jobs 7 and 11: the transactions of a debt or lend: add, pay or collect, edit, delete, photos. */
abstract class TransactionTest extends EntryTest {

    /** "Pay" or "Collect", as the side's refusals name a payment. */
    final String pay;
    /** The side's screens that change and remove a transaction's photo. */
    final Class<? extends Activity> editPhoto, removePhoto;

    TransactionTest(String word, String paid, String currencyName, String pay,
            Class<? extends Activity> editPhoto, Class<? extends Activity> removePhoto) {
        super(word, paid, currencyName);
        this.pay = pay;
        this.editPhoto = editPhoto;
        this.removePhoto = removePhoto;
    }

    /** As on the phone, the user had allowed the storage. */
    @Before
    public void storageAllowed() {
        allowStorage();
    }

    /** The entry whose transactions the test opened (of book 0: the list was started directly). */
    int opened = 0;

    /** What the opened entry keeps under that key ("Remaining Debt" is "0Remaining Debt0"). */
    String of(String key) {
        return prefs.getString("0" + key + opened, null);
    }

    String total() {
        return of(word + " Amount");
    }

    String remaining() {
        return of("Remaining " + word);
    }

    int count() {
        return prefs.getInt("0jlh_" + word + "Transaction" + opened, 0);
    }

    /** A field of the opened entry's transaction i. */
    String key(String field, int i) {
        return prefs.getString("0" + word + " Name" + opened + word + " Transaction " + field + i, null);
    }

    File photo(String folder, int i) {
        return new File(folder, "0" + word + " Transaction Photo " + opened + " " + i + ".jpg");
    }

    /** Opens the transactions of a new entry as a user does: list row, detail, round button. */
    Activity openTransactions(String name, String amount) {
        return transactionsOf(add(name, amount, LocalDate.of(2026, 1, 10)), name);
    }

    Activity transactionsOf(Activity list, String name) {
        Activity detail = openRow(list, name);
        click(first(detail, FloatingActionButton.class));
        return follow(detail, screen("Transaction"));
    }

    /** Fills the add (or pay) form. */
    static void enter(Activity screen, boolean add, String amount, int day, String description) {
        click(v(screen, add ? "rlAddDebt" : "rlPayDebt"));
        type(screen, "etAmount", amount);
        tap(v(screen, "tvDateAddPay"));
        pickDate(2026, 1, day);
        type(screen, "etDescription", description);
    }

    void save(Activity screen) {
        click(view(screen, "ivProceedAddPay"));
    }

    /** Taps "Add Photo", then the source on the pop-up. */
    static void addPhoto(Activity screen, String source) {
        tap(withText(screen, "Add Photo"));
        tap(inDialog(source));
    }

    @Test
    public void addPayEditDeleteViewPhotosSortAndFinishADebtOrLend() throws Exception {
        Activity txn = openTransactions("Ann", "100");
        assertEquals("Ann", shown(txn, "tvNameField"));
        assertEquals("$ 100", shown(txn, "tvRemainingAmount"));
        String imageDir = context.getDir("imageDir", 0).getPath();
        String folder = new File(dcim(), FOLDER).getPath();

        // add 50 on 20/01 with a photo from the gallery
        byte[] galleryPhoto = jpeg(60);
        enter(txn, true, "50", 20, "more");
        addPhoto(txn, "Gallery");
        fromGallery(txn, galleryPhoto);
        save(txn);
        assertEquals("150", total());
        assertEquals("150", remaining());
        assertEquals("Add", key("Type", 0));
        assertEquals("50", key("Amount", 0));
        assertEquals("20/01/2026", key("Date", 0));
        assertEquals("more", key("Description", 0));
        assertTrue(photo(imageDir, 0).exists());
        assertArrayEquals(galleryPhoto, Files.readAllBytes(photo(folder, 0).toPath()));

        // pay 30 on 15/01 with a photo from the camera
        byte[] cameraPhoto = jpeg(70);
        enter(txn, false, "30", 15, "");
        addPhoto(txn, "Camera");
        camera(txn, cameraPhoto);
        save(txn);
        assertEquals("30", of(paid));
        assertEquals("120", remaining());
        assertEquals("Pay", key("Type", 1));
        assertEquals(2, count());
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 1).toPath()));

        // sorted by transaction date, then the other way, then by creation
        assertFirstRowShows(txn, " : 15/01/2026");
        click(v(txn, "ibAscDes"));
        assertFirstRowShows(txn, " : 20/01/2026");
        click(v(txn, "btSort"));
        chooseMenuItem("Sort by Transaction Created");
        assertFirstRowShows(txn, " : 15/01/2026");

        // the row's photo opens in a viewer
        click(photoIn(row(txn, " : 20/01/2026")));
        assertArrayEquals(galleryPhoto, viewedPhoto(txn));

        // edit the addition to 60
        editTo(txn, " : 20/01/2026", null, "60");
        assertEquals("160", total());
        assertEquals("130", remaining());
        assertEquals("60", key("Amount", 0));

        // delete the addition: the payment and its photo move down to index 0
        click(rowButton(row(txn, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("100", total());
        assertEquals("70", remaining());
        assertEquals(1, count());
        assertEquals("Pay", key("Type", 0));
        assertEquals("15/01/2026", key("Date", 0));
        assertArrayEquals(cameraPhoto, Files.readAllBytes(photo(folder, 0).toPath()));
        assertFalse(photo(folder, 1).exists());

        // paying the rest finishes it
        enter(txn, false, "70", 25, "");
        save(txn);
        click(inDialog("Yes"));
        assertEquals("Yes", of(word + " Finish"));
        assertEquals(text(day(0)), of(word + " Finish Date"));
        assertEquals("0", remaining());
        enter(txn, true, "5", 26, "");
        save(txn);
        assertEquals("This " + word.toLowerCase() + " is already finished", toast());
        assertEquals(2, count());

        // back to the detail of the same entry
        txn.onBackPressed();
        assertEquals(of(word + " ID"), shadowOf(txn).getNextStartedActivity().getStringExtra("String ID"));
    }

    @Test
    public void addPayEditAndDeleteKeepTheTotalsAndRefuseWrongEntries() {
        String lower = word.toLowerCase();
        Activity txn = openTransactions("Di", "100");
        click(v(txn, "rlPayDebt"));
        View saveButton = view(txn, "ivProceedAddPay");
        click(saveButton);
        assertEquals("Fill amount", toast());
        assertEquals("The amount can not be 0", typeAndSave(txn, "etAmount", "0", saveButton));
        assertEquals("Fill date", typeAndSave(txn, "etAmount", "150", saveButton));
        tap(v(txn, "tvDateAddPay"));
        pickDate(2026, 1, 5);
        assertEquals("Transaction date can not be before start date", toast());
        assertEquals("Date", shown(txn, "tvDateAddPay"));
        enter(txn, false, "150", 20, "");
        save(txn);
        assertEquals(pay + " amount can not bigger than remaining " + lower, toast());
        assertEquals(0, count());

        enter(txn, false, "40", 20, "");
        save(txn);
        enter(txn, true, "20", 21, "");
        save(txn);
        assertEquals("120", total());
        assertEquals("40", of(paid));
        assertEquals("80", remaining());

        // editing the payment to more than is owed is refused; the addition becomes a payment
        editTo(txn, " : 20/01/2026", null, "130");
        assertEquals(pay + " amount can not be bigger than remaining " + lower, toast());
        assertEquals("40", of(paid));
        latestDialog().dismiss();
        editTo(txn, " : 21/01/2026", R.id.btPay_adt, "");
        assertEquals("Fill amount", toast());
        editTo(txn, " : 21/01/2026", R.id.btPay_adt, "20");
        assertEquals("Pay", key("Type", 1));
        assertEquals("100", total());
        assertEquals("60", of(paid));
        assertEquals("40", remaining());

        // deleting the first payment gives it back
        click(rowButton(row(txn, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals("20", of(paid));
        assertEquals("80", remaining());
        assertEquals("21/01/2026", key("Date", 0));
        assertEquals(1, count());
    }

    @Test
    public void aLoneDotIsRefusedAsAnAmountInTheFormTheEditDialogAndBackFromThePhotoScreen() throws Exception {
        Activity txn = openTransactions("Lu", "100");
        click(v(txn, "rlPayDebt"));
        assertEquals("Fill a valid number", typeAndSave(txn, "etAmount", ".", view(txn, "ivProceedAddPay")));
        assertEquals(0, count());
        enter(txn, false, "30", 20, "");
        save(txn);
        editTo(txn, " : 20/01/2026", null, ".");
        assertEquals("Fill a valid number", toast());
        assertEquals("30", key("Amount", 0));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.ibAddPhoto_edt));
        Activity edit = follow(txn, editPhoto);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        fromGallery(edit, jpeg(50));
        follow(edit, screen("Transaction"));
        assertEquals("Fill a valid number", toast());
        assertEquals("0", first(latestDialog().getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void payingOrEditingToExactlyTheRestOfDecimalAmountsFinishesIt() {
        // 0.2 - 0.1 + 0.2 comes out a hair over 0.3 in binary
        Activity txn = openTransactions("Ed", "0.3");
        enter(txn, false, "0.1", 20, "");
        save(txn);
        enter(txn, false, "0.1", 21, "");
        save(txn);
        assertEquals("0.1", remaining());
        editTo(txn, " : 21/01/2026", null, "0.2");
        click(inDialog("Yes"));
        assertEquals("0.3", of(paid));
        assertEquals("0", remaining());
        assertEquals("0.2", key("Amount", 1));

        // and so does 0.1 + 0.2
        txn = transactionsOf(add("Fi", "0.3", LocalDate.of(2026, 1, 10)), "Fi");
        opened = 1;
        enter(txn, false, "0.1", 20, "");
        save(txn);
        enter(txn, false, "0.2", 21, "");
        save(txn);
        click(inDialog("Yes"));
        assertEquals("Yes", of(word + " Finish"));
        assertEquals("0.3", of(paid));
        assertEquals("0", remaining());
    }

    @Test
    public void yearlyInterestCountsEachYearAndDeletingAnEntryKeepsTheInterestOnWhatIsLeft() {
        // 10% a year on 1000, from this day of 2024, a leap year
        int years = day(0).getYear() - 2024;
        Activity list = start(screen(""), new Intent());
        click(first(list, FloatingActionButton.class));
        Activity form = follow(list, screen("New"));
        fill(form, "Ida", "1000", day(0).withYear(2024));
        click(v(form, "cbInterest"));
        click(v(form, "btInterestPer"));
        chooseMenuItem("Interest/Year");
        click(v(form, "btInterestType"));
        chooseMenuItem("%");
        type(form, "etInterestPer", "10");
        click(v(form, "ibProceed"));
        Activity txn = transactionsOf(follow(form, screen("")), "Ida");
        assertEquals(String.format(Locale.US, "$ %,d", 1000 + 100 * years), shown(txn, "tvRemainingAmount"));

        enter(txn, true, "500", 20, "");
        save(txn);
        assertEquals(String.valueOf(1500 + 150 * years), remaining());
        click(rowButton(row(txn, " : 20/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals(String.valueOf(1000 + 100 * years), remaining());
        enter(txn, false, "100", 21, "");
        save(txn);
        click(rowButton(row(txn, " : 21/01/2026"), 1));
        click(inDialog("OK"));
        assertEquals(String.valueOf(1000 + 100 * years), remaining());
    }

    @Test
    public void photoAfterACancelledPromptAShotBackAfterTheAppWasEndedAPickWithoutAPathAndAFailedCopy() throws Exception {
        Activity txn = openTransactions("Jo", "100");
        String folder = new File(dcim(), FOLDER).getPath();
        // the storage prompt cancelled: Android answers with no result, and nothing happens
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(v(txn, "rlPayDebt"));
        addPhoto(txn, "Camera");
        txn.onRequestPermissionsResult(1, new String[0], new int[0]);
        allowStorage();

        byte[] shot = jpeg(70);
        addPhoto(txn, "Camera");
        Activity back = recreated(txn);
        camera(txn, back, shot);
        enter(back, false, "30", 20, "");
        save(back);
        assertArrayEquals(shot, Files.readAllBytes(photo(folder, 0).toPath()));

        byte[] picked = jpeg(60);
        enter(back, true, "10", 21, "");
        addPhoto(back, "Gallery");
        fromPicker(back, picked);
        save(back);
        assertArrayEquals(picked, Files.readAllBytes(photo(folder, 1).toPath()));

        // a folder in the way of the DCIM copy: the failed copy is told, the entry is kept
        photo(folder, 2).mkdirs();
        enter(back, true, "5", 22, "");
        addPhoto(back, "Gallery");
        fromGallery(back, jpeg(50));
        save(back);
        assertEquals("IOException save original transaction photo", toast());
        assertEquals(3, count());
    }

    @Test
    public void payingOffFromTheEditDialogFinishesTheDebtOrLendAndCancelsItsReminders() throws Exception {
        // one due in a year, with its due-date and day-before reminders ticked
        Activity list = start(screen(""), new Intent());
        click(first(list, FloatingActionButton.class));
        Activity form = follow(list, screen("New"));
        fill(form, "Bob", "100", LocalDate.of(2026, 1, 10));
        click(v(form, "cbDueDate"));
        click(v(form, "tvDueDate1"));
        pickDate(day(0).getYear() + 1, 3, 15);
        click(v(form, "cbReminder1"));
        click(v(form, "cbReminder2"));
        click(v(form, "ibProceed"));
        list = follow(form, screen(""));
        String[] tags = {of(word + " Reminder 1 tag"), of(word + " Reminder 2 tag")};
        for (String tag : tags) {
            assertEquals(WorkInfo.State.ENQUEUED, work(tag).getState());
        }
        Activity txn = transactionsOf(list, "Bob");

        // pay 40, then edit the payment to the whole 100
        enter(txn, false, "40", 20, "");
        save(txn);
        editTo(txn, " : 20/01/2026", null, "100");
        click(inDialog("Yes"));
        assertEquals("Yes", of(word + " Finish"));
        assertEquals(text(day(0)), of(word + " Finish Date"));
        assertEquals("100", of(paid));
        assertEquals("0", remaining());
        assertEquals("100", key("Amount", 0));
        for (String tag : tags) {
            assertEquals(WorkInfo.State.CANCELLED, work(tag).getState());
        }
        click(rowButton(row(txn, " : 20/01/2026"), 0));
        assertEquals(word + " is already finished", toast());
    }

    @Test
    public void editDialogPhotoButtonsGoToThePhotoScreensAndBack() throws Exception {
        add("Dee", "70", LocalDate.of(2026, 1, 5));
        Activity txn = openTransactions("Cy", "100");
        opened = 1;
        byte[] before = jpeg(50);
        byte[] after = jpeg(80);
        enter(txn, false, "30", 20, "rent");
        addPhoto(txn, "Gallery");
        fromGallery(txn, before);
        save(txn);
        File saved = photo(new File(dcim(), FOLDER).getPath(), 0);

        // edit: make it an addition of 40, then take another photo on the edit-photo screen
        click(rowButton(row(txn, " : 20/01/2026"), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.btAdd_adt));
        first(dialog, EditText.class).setText("40");
        click(dialog.findViewById(R.id.ibAddPhoto_edt));
        Activity edit = follow(txn, editPhoto);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        fromGallery(edit, after);
        txn = follow(edit, screen("Transaction"));
        dialog = latestDialog().getWindow().getDecorView();
        assertEquals("40", first(dialog, EditText.class).getText().toString());
        assertEquals("rent", ((EditText) dialog.findViewById(R.id.etDescription_adt)).getText().toString());
        click(first(dialog, ImageButton.class));
        assertEquals("Add", key("Type", 0));
        assertEquals("140", total());
        assertEquals("0", of(paid));
        assertArrayEquals(after, Files.readAllBytes(saved.toPath()));

        // edit again: the remove-photo screen shows that photo, and Yes removes it
        click(rowButton(row(txn, " : 20/01/2026"), 0));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.ibRemovePhoto_edt));
        Activity remove = follow(txn, removePhoto);
        click(photoIn(remove.getWindow().getDecorView()));
        assertArrayEquals(after, viewedPhoto(remove));
        click(remove.findViewById(R.id.btYes_rept));
        txn = follow(remove, screen("Transaction"));
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertFalse(saved.exists());
        assertEquals("40", key("Amount", 0));
        assertEquals(null, photoIn(v(txn, "llTransactionList")));
    }

    @Test
    public void editPhotoScreenTakesAShotAfterAndroidEndedTheAppAndAPhotoWithoutPath() throws Exception {
        Activity txn = openTransactions("Eve", "100");
        enter(txn, false, "30", 20, "");
        save(txn);
        File saved = photo(new File(dcim(), FOLDER).getPath(), 0);

        // the camera answers after Android made the screen anew: its shot becomes the photo
        byte[] shot = jpeg(70);
        Activity edit = editPhotoScreen(txn);
        click(edit.findViewById(R.id.llFromCamera_pupi));
        Activity again = recreated(edit);
        camera(edit, again, shot);
        txn = follow(again, screen("Transaction"));
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertArrayEquals(shot, Files.readAllBytes(saved.toPath()));

        // a picker that gives the picture only as a stream
        byte[] picked = jpeg(90);
        edit = editPhotoScreen(txn);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        fromPicker(edit, picked);
        txn = follow(edit, screen("Transaction"));
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void editPhotoScreenRefusesWhatItCanNotReadOrWrite() throws Exception {
        Activity txn = openTransactions("Flo", "100");
        enter(txn, false, "30", 20, "");
        save(txn);
        Activity edit = editPhotoScreen(txn);

        // a picked file and a shot that are no pictures: the screen stays as it was
        click(edit.findViewById(R.id.llFromGallery_pupi));
        fromGallery(edit, "no picture".getBytes());
        assertEquals("Can not read the photo", toast());
        click(edit.findViewById(R.id.llFromCamera_pupi));
        camera(edit, new byte[0]);
        assertEquals("Can not read the photo", toast());
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        // the storage permission dialog closed without an answer
        shadowOf(edit.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.llFromCamera_pupi));
        shadowOf(edit).getNextStartedActivity();
        edit.onRequestPermissionsResult(shadowOf(edit).getNextStartedActivityForResult().requestCode, new String[0], new int[0]);
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        // the app's DCIM folder can't be made: the copy is refused and the screen goes back
        allowStorage();
        File folder = new File(dcim(), FOLDER);
        folder.delete();
        Files.write(folder.toPath(), new byte[0]);
        click(edit.findViewById(R.id.llFromGallery_pupi));
        fromGallery(edit, jpeg(60));
        assertEquals("IOException save original EDIT transaction photo", toast());
        txn = follow(edit, screen("Transaction"));
        click(first(latestDialog().getWindow().getDecorView(), ImageButton.class));
        assertEquals("30", key("Amount", 0));
        assertEquals(null, photoIn(v(txn, "llTransactionList")));
    }

    /** Opens the edit dialog of the row of 20/01/2026, then its photo button's screen. */
    Activity editPhotoScreen(Activity txn) {
        click(rowButton(row(txn, " : 20/01/2026"), 0));
        click(latestDialog().getWindow().getDecorView().findViewById(R.id.ibAddPhoto_edt));
        return follow(txn, editPhoto);
    }

    /** Opens the edit dialog of the row with that date, switches type if asked, sets the amount, Done. */
    static void editTo(Activity screen, String date, Integer type, String amount) {
        click(rowButton(row(screen, date), 0));
        View dialog = latestDialog().getWindow().getDecorView();
        if (type != null) {
            click(dialog.findViewById(type));
        }
        first(dialog, EditText.class).setText(amount);
        click(first(dialog, ImageButton.class));
    }

    static void assertFirstRowShows(Activity screen, String text) {
        assertTrue(text, withText(AppTest.<LinearLayout>v(screen, "llTransactionList").getChildAt(0), text) != null);
    }

    /** Bytes of what the viewer app that {@code screen} asked to show a photo would read. */
    static byte[] viewedPhoto(Activity screen) throws Exception {
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("image/*", view.getType());
        return Files.readAllBytes(fileOf(view.getData()).toPath());
    }

    /** The transaction row that shows this text (" : 20/01/2026", " : $ 50"). */
    static ViewGroup row(Activity screen, String text) {
        LinearLayout list = v(screen, "llTransactionList");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError("no transaction shows " + text);
    }

    /** The row's edit (0) or delete (1) button. */
    static ImageButton rowButton(ViewGroup row, int which) {
        return (ImageButton) ((ViewGroup) first(row, ImageButton.class).getParent()).getChildAt(which);
    }

    /** The photo of a transaction row (an ImageView that is no button). */
    static ImageView photoIn(View view) {
        return (ImageView) find(view, v -> v instanceof ImageView && !(v instanceof ImageButton));
    }
}
