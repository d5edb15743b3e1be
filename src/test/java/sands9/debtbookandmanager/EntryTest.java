package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What the tests of the debt and lend lists and forms share. The two sides are mirrors, so each
 * test is written once on the side's word ("Debt" or "Lend"), which names its screens, keys, sort
 * titles and view suffixes (_DA/_LA on the lists, _NDA/_NLA on the forms).
 */
abstract class EntryTest extends AppTest {

    /** "Debt" or "Lend". */
    final String word;
    /** The key of what was paid back: "Total Paid" or "Total Collected". */
    final String paid;
    /** The key of an entry's currency name: "Currency Name" or "Currency Name Lend". */
    final String currencyName;

    EntryTest(String word, String paid, String currencyName) {
        this.word = word;
        this.paid = paid;
        this.currencyName = currencyName;
    }

    /** The side's screen: "" for the list, "New" for the form, "Detail" for the detail. */
    @SuppressWarnings("unchecked")
    Class<? extends Activity> screen(String kind) {
        try {
            String name = kind.equals("Detail") ? word + kind : kind + word;
            return (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list as a user reaches it: the launcher, then the side's button on the home screen. */
    Activity openList() {
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        click(home.findViewById(id("bt" + word + "_MA")));
        return follow(home, screen(""));
    }

    int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The screen's field of that name, with the screen's suffix if it has one. */
    @SuppressWarnings("unchecked")
    static <T> T v(Activity screen, String name) {
        String s = screen.getClass().getSimpleName();
        String suffix = "_" + (s.startsWith("New") ? "N" + s.charAt(3) : s.charAt(0)) + "A";
        try {
            Field f;
            try {
                f = screen.getClass().getDeclaredField(name + suffix);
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

    /** Today moved by some days, as {year, month 1 to 12, day}. */
    static int[] day(int plus) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        return new int[] {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** The day as the app stores it, dd/MM/yyyy. */
    static String text(int[] day) {
        return String.format(Locale.US, "%02d/%02d/%04d", day[2], day[1], day[0]);
    }

    static void pick(int[] day) {
        pickDate(day[0], day[1], day[2]);
    }

    /** A real JPEG picture, as a camera, gallery or contacts app hands it over. */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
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
