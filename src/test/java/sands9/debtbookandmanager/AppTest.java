package sands9.debtbookandmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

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
        org.junit.Assert.assertNotNull("no screen was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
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

    /**
     * The first view of that class on the screen. The screens give many views new ids in code, so
     * findViewById finds only some of them.
     */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends View> T first(Activity screen, Class<T> type) {
        return first(screen.getWindow().getDecorView(), type);
    }

    /** The view showing exactly that text, or null. */
    protected static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView withText(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text);
    }

    /** Adds a debt as a user does: the list's round button, then name, amount, start date, save. */
    protected static Debt addDebt(String name, String amount, int year, int month, int day) {
        Debt list = start(Debt.class, new Intent());
        click(first(list, FloatingActionButton.class));
        NewDebt form = follow(list, NewDebt.class);
        form.etName_NDA.setText(name);
        form.etAmount_NDA.setText(amount);
        click(form.tvDateStart_NDA);
        pickDate(year, month, day);
        click(form.ibProceed_NDA);
        return follow(form, Debt.class);
    }

    /** Adds a lend as a user does: the list's round button, then name, amount, start date, save. */
    protected static Lend addLend(String name, String amount, int year, int month, int day) {
        Lend list = start(Lend.class, new Intent());
        click(first(list, FloatingActionButton.class));
        NewLend form = follow(list, NewLend.class);
        form.etName_NLA.setText(name);
        form.etAmount_NLA.setText(amount);
        click(form.tvDateStart_NLA);
        pickDate(year, month, day);
        click(form.ibProceed_NLA);
        return follow(form, Lend.class);
    }
}
