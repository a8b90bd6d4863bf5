/*
 * Runs as a foreground service whose ongoing notification opens PermissionActivity when tapped. On
 * each start command it creates the notification channel on API 26 and later. It then builds a
 * PendingIntent whose flags depend on the API level and builds the notification with either the
 * platform builder or NotificationCompat. Finally it promotes itself with startForeground.
 */
package com.mitenex.kascallerbookid.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.mitenex.kascallerbookid.R;
import com.mitenex.kascallerbookid.activity.PermissionActivity;
import com.mitenex.kascallerbookid.StringDecoder;

public class PermissionsForegroundService extends Service {

    /**
     * The same id names the channel created in createNotificationChannel and is passed to
     * Notification.Builder. On API 26 and later a notification is only shown on a channel that
     * exists, so both must match.
     */
    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private void createNotificationChannel() {
        // Channels exist only from API 26. Re-creating a channel with an existing id does not add
        // a second one, so this can run on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        createNotificationChannel();
        Intent notificationIntent = new Intent(this, PermissionActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);


        PendingIntent pendingIntent = null;
        // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there. Older levels keep FLAG_UPDATE_CURRENT, which replaces the extras of an existing
        // matching PendingIntent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT != Build.VERSION_CODES.S_V2) {
            pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            pendingIntent = PendingIntent.getActivity(this,
                    0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        Notification notification = null;

        // The platform builder that takes a channel id exists only from API 26. Older devices use
        // NotificationCompat and set a priority instead of relying on channel importance.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.icon9)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.icon9))
                    .setContentTitle(getString(R.string.alert))
                    .setContentText(getString(R.string.alert))
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
        }
        else {
            // API levels < 26 do not support notification channels
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.icon9)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.icon9))
                    .setContentTitle(getString(R.string.alert))
                    .setContentText(getString(R.string.alert))
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .build();
        }

        // Posts the notification under id 124 and marks the service as foreground. Another
        // notification posted with id 124 by this app would replace it.
        startForeground(124, notification);
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // commands.
        return null;
    }

}
