/*
 * Puts the calling service in the foreground with one low-importance ongoing notification that
 * reopens AppActivity when tapped. The channel and notification are built on the first call and
 * cached in a static field, so later calls from any service reuse the same Notification and id.
 * Below Android O the method does nothing.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.wellatec.aglogictender.AppActivity;
import com.wellatec.aglogictender.R;

public class ForegroundNotification {

    public static Notification foregroundNotification =null;
    /**
     * Computed once when the class loads, so it stays the same for the whole process; the int cast
     * keeps only the low 32 bits of the millisecond time.
     */
    public static final int NOTIFICATION_ID =  (int) System.currentTimeMillis();

    public static void startForegroundNotification(Service service){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(foregroundNotification==null) {
                String NOTIFICATION_CHANNEL_ID = "com.wellatec.aglogictender";
                String channelName = "Foreground Service Channel";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                // The importance given to the constructor is replaced before the channel is
                // registered, so the channel is created at minimum importance.
                notificationChannel.setImportance(NotificationManager.IMPORTANCE_MIN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(notificationChannel);
                Intent intent = new Intent(service, AppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT makes a repeated build update the same
                // PendingIntent rather than add another.
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, "com.wellatec.aglogictender");
                notificationBuilder.setContentText(service.getText(R.string.foreground_notification_message));
                notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setAutoCancel(false);
                foregroundNotification = notificationBuilder.build();

            }
            service.startForeground(NOTIFICATION_ID, foregroundNotification);
        }
    }
}
