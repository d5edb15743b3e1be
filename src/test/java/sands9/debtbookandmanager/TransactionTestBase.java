package sands9.debtbookandmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the transaction tests of both sides share: a phone's gallery, camera and DCIM folder. */
public abstract class TransactionTestBase extends AppTest {

    static final String FOLDER = "Debt Book and Manager";
    File dcim;

    /** The phone's gallery: answers the MediaStore DATA column of a picked image, as it does. */
    public static class Gallery extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUpPhone() throws Exception {
        // As on a phone: DCIM and DCIM/Camera lie on the external storage that the FileProvider
        // serves, and the storage permission was granted.
        dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        new File(dcim, "Camera").mkdirs();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static cache; each test has new storage folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /** A real JPEG of the given width. */
    static byte[] jpeg(int width) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The gallery returns this picture for the pick that {@code screen} started. */
    void pickFromGallery(Activity screen, byte[] picture) throws Exception {
        File file = new File(dcim, "Camera/IMG_" + System.nanoTime() + ".jpg");
        Files.write(file.toPath(), picture);
        Gallery.path = file.getPath();
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        idle();
    }

    /** The camera writes this picture to the URI that {@code screen} gave it, and returns no data. */
    void takeWithCamera(Activity screen, byte[] picture) throws Exception {
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(fileOf(output).toPath(), picture);
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Bytes of what the viewer app that {@code screen} asked to show a photo would read. */
    byte[] viewedPhoto(Activity screen) throws Exception {
        Intent view = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        org.junit.Assert.assertEquals("image/*", view.getType());
        return Files.readAllBytes(fileOf(view.getData()).toPath());
    }

    /** The file behind a content URI of the app's FileProvider (its one root: DCIM). */
    static File fileOf(Uri uri) {
        org.junit.Assert.assertEquals("sands9.debtbookandmanager.provider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().startsWith("/dcim/"));
        return new File(Environment.getExternalStorageDirectory(), "DCIM/" + uri.getPath().substring(6));
    }

    /** The state of the one reminder work with this tag. */
    static WorkInfo.State reminder(String tag) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get();
        org.junit.Assert.assertEquals(1, work.size());
        return work.get(0).getState();
    }

    /** The list row of a debt or lend, as the user taps it. */
    static View rowOf(Activity list, String name) {
        View view = withText(list, name);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The transaction row that shows this text (" : 20/01/2026", " : $ 50"). */
    static ViewGroup transaction(LinearLayout list, String text) {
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
        if (view instanceof ImageView && !(view instanceof ImageButton)) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = photoIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View parentOf(View view) {
        return (View) view.getParent();
    }

    static View inDialog(String text) {
        return withText(latestDialog().getWindow().getDecorView(), text);
    }
}
