/*
 * Tests reminders end to end on a test WorkManager whose synchronous executor runs a job on the
 * calling thread as soon as its delay is marked as met. fire does that for one tag and returns the
 * newest notification posted. The debt test schedules its reminders through the new debt form and
 * then cancels one by deleting the debt. The lend test schedules directly through
 * NotificationHandler with a Data payload, then checks what tapping the notification opens and
 * that cancelling by tag works.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** Job 12: a ticked reminder is scheduled, fires on its day, opens its debt or lend, and is cancelled. */
public class ReminderTest extends AppTest {

    @Before
    public void useTestWorkManager() {
        // This runs before each test, so every screen that schedules work finds the test
        // WorkManager; setting book_id to 1 makes the keys begin with "1".
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        prefs.edit().putInt("book_id", 1).commit();
    }

    private Notification fire(String tag) throws Exception {
        // Marking the initial delay as met runs the job now, and since the executor is synchronous
        // it has finished by the time the call returns, so its state is already SUCCEEDED.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(work(tag).getId());
        assertEquals(WorkInfo.State.SUCCEEDED, work(tag).getState());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The newest notification posted is taken as the one this job just posted.
        return posted.get(posted.size() - 1);
    }

    @Test
    public void debtReminderFiresOpensTheDebtAndDeletingTheDebtCancelsTheOther() throws Exception {
        Debt list = start(Debt.class, new Intent());
        click(first(list, com.google.android.material.floatingactionbutton.FloatingActionButton.class));
        NewDebt form = follow(list, NewDebt.class);
        form.etName_NDA.setText("Ann");
        form.etAmount_NDA.setText("100");
        click(form.tvDateStart_NDA);
        pick(day(0));
        click(form.cbDueDate_NDA);
        click(form.tvDueDate1_NDA);
        pick(day(3));
        click(form.cbReminder1_NDA);
        click(form.cbReminder2_NDA);
        click(form.ibProceed_NDA);

        // The tags of reminders 1 and 2 of the first debt, read from the keys the form stored.
        String onTheDay = prefs.getString("1Debt Reminder 1 tag0", null);
        String dayBefore = prefs.getString("1Debt Reminder 2 tag0", null);
        assertEquals(WorkInfo.State.ENQUEUED, work(onTheDay).getState());
        Notification notification = fire(onTheDay);
        assertEquals("Debt Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Today is the due date", notification.extras.getString(Notification.EXTRA_TEXT));

        // The intent saved in the notification's content intent is started as the user's tap would
        // start it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        DebtDetail detail = start(DebtDetail.class, tap);
        assertEquals("Ann", detail.etName_DDA.getText().toString());

        // Deleting the debt must bring its count to 0 and cancel reminder 2, which has not fired.
        click(described(detail, "Delete"));
        click(inDialog("OK"));
        assertEquals(0, prefs.getInt("1jlh_Debt", -1));
        assertEquals(WorkInfo.State.CANCELLED, work(dayBefore).getState());
    }

    @Test
    public void lendReminderOpensTheLend() throws Exception {
        Lend list = addLend("Bob", "50", 2026, 1, 5);
        String id = prefs.getString("1Lend ID0", null);
        // The payload carries the book id 1 and the stored ID of the lend; with these values, the
        // tap's intent must name LendDetail and show that lend.
        Data data = new Data.Builder().putString("title", "Lend Reminder").putString("text", "Tomorrow is the due date")
                .putInt("id", 7).putInt("type", 1).putInt("Book ID", 1).putString("String ID", id).build();
        // The delay of 60000 ms never elapses in the test; fire skips it.
        NotificationHandler.scheduleReminder(60000, data, "lend tag");

        Intent tap = shadowOf(fire("lend tag").contentIntent).getSavedIntent();
        assertEquals(LendDetail.class.getName(), tap.getComponent().getClassName());
        LendDetail detail = start(LendDetail.class, tap);
        assertEquals("Bob", detail.etName_LDA.getText().toString());

        // A second job is scheduled only so that cancelReminder can be checked by its tag.
        NotificationHandler.scheduleReminder(60000, data, "other tag");
        NotificationHandler.cancelReminder("other tag");
        assertEquals(WorkInfo.State.CANCELLED, work("other tag").getState());
    }
}
