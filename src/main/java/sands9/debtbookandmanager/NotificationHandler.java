/*
 * Links the debt and lend screens to WorkManager. The two static helpers run on the caller's side.
 * doWork runs later on a WorkManager thread with nothing but the input Data, so every value the
 * notification and its tap need must be packed into that Data when the reminder is scheduled. The
 * tag ties queued work to its reminder so that it can be dropped again.
 */
package sands9.debtbookandmanager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

/**
 * The due-date reminders. scheduleReminder queues this work to run once after the delay, tagged
 * with the reminder's tag so that cancelReminder can drop it. When it runs it posts the
 * notification from the Data keys "title", "text" and "id"; a tap opens DebtDetail ("type" 0) or
 * LendDetail ("type" 1) with the "Book ID" and "String ID" of that debt or lend.
 */
public class NotificationHandler extends Worker {

    /**
     * Serves both as the channel created on Android O and later and as the channel the builder
     * posts to, so the two always match.
     */
    public static final String CHANNEL_ID = "Debt and Lend Reminder";

    public NotificationHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void scheduleReminder(long delayMs, Data data, String tag) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationHandler.class)
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
                .setInputData(data)
                .addTag(tag)
                .build();
        // The no-argument getInstance returns the app's default WorkManager.
        WorkManager.getInstance().enqueue(request);
    }

    public static void cancelReminder(String tag) {
        // Cancels every unfinished request carrying the tag, so two schedules under one tag are
        // both dropped by one call.
        WorkManager.getInstance().cancelAllWorkByTag(tag);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        Context context = getApplicationContext();

        Intent intent;
        // Any type other than 1, including a missing one, opens DebtDetail.
        if (data.getInt("type", 0) == 1) {
            intent = new Intent(context, LendDetail.class);
        } else {
            intent = new Intent(context, DebtDetail.class);
        }
        intent.putExtra("Book ID", data.getInt("Book ID", -1));
        intent.putExtra("String ID", data.getString("String ID"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The id is both the PendingIntent request code and the notification id. Equal ids share
        // one pending intent, whose extras FLAG_UPDATE_CURRENT overwrites, and one notification,
        // which is replaced.
        int id = data.getInt("id", 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(data.getString("title"))
                .setContentText(data.getString("text"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
        // Always reports success, so WorkManager never retries this work.
        return Result.success();
    }
}
