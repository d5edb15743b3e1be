package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** What the app's tests share: the "mypref" file, starting screens as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context context;
    protected SharedPreferences prefs;

    @Before
    public void openPreferences() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** Starts a screen with the given intent, through onCreate, onStart and onResume. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that {@code from} asked for last, with the intent it built. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the date on the picker that is showing and presses its OK button; month is 1 to 12. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Chooses the item with the given title on the pop-up menu that is showing. */
    protected static void chooseMenuItem(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** The first view of the tree, depth first, that matches. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first view of that class on the screen. The screens give many views new ids in code, so
     * findViewById finds only some of them.
     */
    protected static <T extends View> T first(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    protected static <T extends View> T first(Activity screen, Class<T> type) {
        return first(screen.getWindow().getDecorView(), type);
    }

    /** The view showing exactly that text, or null. */
    protected static TextView withText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    protected static TextView withText(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** Adds a debt as a user does: the list's round button, then name, amount, start date, save. */
    protected static Debt addDebt(String name, String amount, int year, int month, int day) {
        return addEntry(Debt.class, NewDebt.class, name, amount, year, month, day);
    }

    /** Adds a lend as a user does: the list's round button, then name, amount, start date, save. */
    protected static Lend addLend(String name, String amount, int year, int month, int day) {
        return addEntry(Lend.class, NewLend.class, name, amount, year, month, day);
    }

    /** Adds a debt or lend through its list's round button and its form; returns the list. */
    static <T extends Activity> T addEntry(Class<T> list, Class<? extends Activity> form,
            String name, String amount, int year, int month, int day) {
        T shown = start(list, new Intent());
        click(first(shown, FloatingActionButton.class));
        Activity filled = follow(shown, form);
        AppTest.<TextView>v(filled, "etName").setText(name);
        AppTest.<TextView>v(filled, "etAmount").setText(amount);
        click(v(filled, "tvDateStart"));
        pickDate(year, month, day);
        click(v(filled, "ibProceed"));
        return follow(filled, list);
    }

    /** The view suffix of a screen: its capitals and "A" (_DA, _NDA, _DDA, _LTA). */
    static String suffix(Activity screen) {
        return "_" + screen.getClass().getSimpleName().replaceAll("[^A-Z]", "") + "A";
    }

    /** The screen's field of that name, with the screen's suffix if it has one. */
    @SuppressWarnings("unchecked")
    static <T> T v(Activity screen, String name) {
        try {
            Field f;
            try {
                f = screen.getClass().getDeclaredField(name + suffix(screen));
            } catch (NoSuchFieldException e) {
                f = screen.getClass().getDeclaredField(name);
            }
            f.setAccessible(true);
            return (T) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view with that content description. */
    static View described(Activity screen, String description) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, description,
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Taps the view as a user does: the view, or the row around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The view showing that text in the dialog that is showing. */
    static TextView inDialog(String text) {
        return withText(latestDialog().getWindow().getDecorView(), text);
    }

    /** Today moved by some days. */
    static LocalDate day(int plus) {
        return LocalDate.now().plusDays(plus);
    }

    /** The day as the app stores it, dd/MM/yyyy. */
    static String text(LocalDate day) {
        return String.format(Locale.US, "%02d/%02d/%04d", day.getDayOfMonth(), day.getMonthValue(), day.getYear());
    }

    static void pick(LocalDate day) {
        pickDate(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
    }

    /** The one reminder work with this tag. */
    static WorkInfo work(String tag) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get();
        assertEquals(1, work.size());
        return work.get(0);
    }

    /** The user allowed the app the phone's storage. */
    static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The phone: DCIM and DCIM/Camera lie on the external storage that the app's FileProvider
     * serves (its one root, "dcim", is DCIM), and its contacts and media stores answer.
     */
    @Before
    public void setUpPhone() throws Exception {
        File dcim = dcim();
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        // FileProvider keeps its roots in a static cache; each test has new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Phone.rows.clear();
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.class, MediaStore.AUTHORITY);
    }

    static File dcim() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /** A real JPEG of the given width, as a camera, gallery or contacts app hands it over. */
    static byte[] jpeg(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The gallery returns this picture (a file in DCIM/Camera) for the pick that {@code screen} started. */
    static void fromGallery(Activity screen, byte[] picture) throws Exception {
        File file = new File(dcim(), "Camera/IMG_" + System.nanoTime() + ".jpg");
        Files.write(file.toPath(), picture);
        Uri media = Uri.parse("content://media/external/images/media/7");
        Phone.serve(media, new String[] {MediaStore.Images.Media.DATA}, file.getPath());
        answerPick(screen, media);
    }

    /**
     * A gallery or cloud picker that hands over the picture only as a stream: its content URI has
     * no file path in the DATA column.
     */
    static void fromPicker(Activity screen, byte[] picture) {
        Uri media = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/9");
        Phone.serve(media, new String[] {MediaStore.Images.Media.DATA}, (Object) null);
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(media, () -> new ByteArrayInputStream(picture));
        answerPick(screen, media);
    }

    /** The gallery's answer to the pick that {@code screen} started: the picture behind {@code media}. */
    private static void answerPick(Activity screen, Uri media) {
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));
        idle();
    }

    /**
     * The camera, for the shot that {@code screen} asked for: writes the picture to the file behind
     * the URI it was given and returns OK, or without a picture comes back cancelled; gives the file.
     */
    static File camera(Activity screen, byte[] picture) throws Exception {
        return camera(screen, screen, picture);
    }

    /**
     * The camera as above, but Android ended the app while the camera was in front, so the
     * picture comes back to {@code back}, the screen made anew by {@link #recreated}.
     */
    static File camera(Activity screen, Activity back, byte[] picture) throws Exception {
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File file = fileOf(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        if (picture != null) {
            Files.write(file.toPath(), picture);
        }
        shadowOf(back).callOnActivityResult(capture.requestCode, picture != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
        return file;
    }

    /**
     * Android ended the app while another app was in front; on return it makes the screen anew,
     * with the same intent, from the state the screen saved. Its requests stay with {@code screen}.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreated(T screen) {
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(screen, state);
        T again = (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup(state).get();
        idle();
        return again;
    }

    /** The file behind a content URI of the app's FileProvider (its one root: DCIM). */
    static File fileOf(Uri uri) {
        assertEquals("sands9.debtbookandmanager.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().startsWith("/dcim/"));
        return new File(Environment.getExternalStorageDirectory(), "DCIM/" + uri.getPath().substring(6));
    }

    /** The phone's contacts and media stores: each uri answers with the one row served for it. */
    public static class Phone extends ContentProvider {
        static final Map<Uri, Object[][]> rows = new HashMap<>();

        static void serve(Uri uri, String[] columns, Object... row) {
            rows.put(uri, new Object[][] {columns, row});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Object[][] served = rows.get(uri);
            if (served == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor((String[]) served[0]);
            cursor.addRow(served[1]);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
