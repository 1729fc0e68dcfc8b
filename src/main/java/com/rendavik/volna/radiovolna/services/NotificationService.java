/*
 * Builds the player notifications and handles taps on their buttons. MediaPlayerService calls the
 * static builders, and each build makes sure the low-importance channel exists on Android O and
 * later. The close and play/stop buttons start this service with an ACTION code, and the
 * notification body opens the station screen. onStartCommand forwards the code to
 * MediaPlayerService's start helpers and stops itself half a second later.
 */
package com.rendavik.volna.radiovolna.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.ShortStation;
import com.rendavik.volna.radiovolna.ui.stations.OneStationActivity;

import static com.rendavik.volna.radiovolna.services.MediaPlayerService.ACTION;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.ACTION_PAUSE_STATION;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.ACTION_PLAY_STATION;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.ACTION_STOP_STATION;
import static com.rendavik.volna.radiovolna.services.MediaPlayerService.STATION;

public class NotificationService extends Service {

    public static final String CHANNEL_ID = "station_channel";

    /**
     * Request codes keep the close, play/stop and content PendingIntents apart; play and stop
     * share one code, and only one of them is attached per notification.
     */
    private static final int PLAY_NOTIFICATION_REQUEST_CODE = 5731;
    private static final int CLOSE_NOTIFICATION_REQUEST_CODE = 5732;
    private static final int OPEN_STATION_NOTIFICATION_REQUEST_CODE = 5733;

    private static String getChannelId(Context context) {
        // On O and later a channel is required, so it is created on every build; creating a
        // channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return createNotificationChannel(context);
        } else {
            return CHANNEL_ID;
        }
    }

    private static String createNotificationChannel(Context context){
        String channelName = "RadioVolna Background Service";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return CHANNEL_ID;
    }

    /**
     * A title-only notification without buttons, used while the stream is still starting.
     */
    public static Notification buildSmallNotification(Context context, String title) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        remoteViews.setTextViewText(R.id.tvTitle, title);

        return new NotificationCompat.Builder(context, getChannelId(context))
                .setSmallIcon(R.drawable.notify_icon)
                .setContent(remoteViews)
                .build();
    }

    /**
     * A single toggle button follows playing: while playing it shows a stop icon and sends a
     * pause, otherwise a play icon that sends a play with the station.
     */
    public static Notification buildNotification(Context context, String title, String subtitle, Bitmap logo, boolean playing, ShortStation station) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        remoteViews.setTextViewText(R.id.tvTitle, title);
        remoteViews.setTextViewText(R.id.tvDescription, subtitle);
        remoteViews.setImageViewBitmap(R.id.ivLogo, logo);
        if (playing) {
            remoteViews.setImageViewResource(R.id.ivPlayStop, R.drawable.notify_ic_stop);
        } else {
            remoteViews.setImageViewResource(R.id.ivPlayStop, R.drawable.notify_ic_play);
        }

        remoteViews.setOnClickPendingIntent(R.id.ivClose, closePendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.ivPlayStop, playing ? stopPendingIntent(context, station) : playPendingIntent(context, station));

        return new NotificationCompat.Builder(context, getChannelId(context))
                .setSmallIcon(R.drawable.notify_icon)
                .setContent(remoteViews)
                .setContentIntent(contentPendingIntent(context, station))
                .build();
    }

    /**
     * Close sends a stop, which in MediaPlayerService ends with the notification removed.
     */
    private static PendingIntent closePendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(ACTION, ACTION_STOP_STATION);
        return PendingIntent.getService(context, CLOSE_NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent playPendingIntent(Context context, ShortStation station) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(ACTION, ACTION_PLAY_STATION);
        intent.putExtra(STATION, station);
        // PendingIntents match on component and request code, not extras, so with
        // FLAG_UPDATE_CURRENT play and stop overwrite each other's extras in the shared slot, and
        // the most recently built action is the one sent.
        return PendingIntent.getService(context, PLAY_NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent stopPendingIntent(Context context, ShortStation station) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.putExtra(ACTION, ACTION_PAUSE_STATION);
        intent.putExtra(STATION, station);
        return PendingIntent.getService(context, PLAY_NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent contentPendingIntent(Context context, ShortStation station) {
        Intent intent = new Intent(context, OneStationActivity.class);
        // Extras for the station screen; CLEAR_TOP reuses an existing instance in the task and
        // closes activities above it.
        intent.putExtra("station_id", station.getId());
        intent.putExtra("station_title", station.getTitle());
        intent.putExtra("station_rf", station.getRF());
        intent.putExtra("back_to_main", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, OPEN_STATION_NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing ACTION defaults to stop, so a bare start of this service ends playback.
        int action = intent.getIntExtra(ACTION, ACTION_STOP_STATION);

        switch (action) {
            case ACTION_PLAY_STATION: {
                // Passed on to the player, which reads it under its SHORT_STATION key through
                // startPlayback.
                ShortStation station = intent.getParcelableExtra(STATION);
                MediaPlayerService.startPlayback(this, station);
                break;
            }
            case ACTION_PAUSE_STATION: {
                MediaPlayerService.pause(this);
                break;
            }
            case ACTION_STOP_STATION: {
                MediaPlayerService.stop(this);
                break;
            }
        }

        // Stops itself 500 ms after forwarding the command; each tap starts it again.
        new Handler().postDelayed(this::stopSelf, 500);

        return START_NOT_STICKY;
    }
}
