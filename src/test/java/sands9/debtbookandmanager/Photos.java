package sands9.debtbookandmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/** A photo chosen as the camera and gallery apps hand it back to the screen that asked. */
final class Photos {

    private Photos() {
    }

    /** The gallery's media store: a picked image's row gives its file path in the DATA column. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "gallery.jpg").getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void jpeg(OutputStream out) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xff0000);
        ImageIO.write(image, "jpg", out);
        out.close();
    }

    /** Taps the view, or the row around it that takes the tap. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppTest.click(view);
    }

    /**
     * Taps add-photo, then Camera, and returns the picture file the camera was asked to write.
     * (The camera's RESULT_OK cannot be replayed here: the screen shows the file through
     * ImageView.setImageURI, whose file descriptor Robolectric cannot close on Java 17 without
     * --add-opens java.base/java.io.)
     */
    static File cameraOutput(Activity screen, View addPhoto) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, DCIM lies in the external storage, where the app's FileProvider looks;
        // one folder for every test, since FileProvider keeps the first root it was given.
        java.nio.file.Path storage = new File("target/external-storage").getAbsoluteFile().toPath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        new File(dcim, "Camera").mkdirs();
        AppTest.click(addPhoto);
        tap(AppTest.withText(AppTest.latestDialog().getWindow().getDecorView(), "Camera"));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        org.junit.Assert.assertEquals("sands9.debtbookandmanager.provider", output.getAuthority());
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        AppTest.idle();
        // the app's FileProvider maps ".../dcim/<path>" to DCIM/<path>
        return new File(dcim, output.getPath().substring("/dcim/".length()));
    }

    /** Taps add-photo, then Gallery; the gallery returns the content URI of the picked image. */
    static void fromGallery(Activity screen, View addPhoto) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        jpeg(new FileOutputStream(new File(dcim, "gallery.jpg")));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        AppTest.click(addPhoto);
        tap(AppTest.withText(AppTest.latestDialog().getWindow().getDecorView(), "Gallery"));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppTest.idle();
    }
}
