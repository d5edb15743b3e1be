package sands9.debtbookandmanager;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * Starts WorkManager when the app starts, so that NotificationHandler can schedule and cancel the
 * due-date reminders from any screen.
 */
public class DebtBookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().build());
        }
    }
}
