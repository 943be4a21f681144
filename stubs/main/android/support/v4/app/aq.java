// Stand-in for the support library's NotificationCompat.Builder (shrunk name `aq`): hands on to the
// framework's Notification.Builder (on a notification channel of its own where the platform needs one).
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class aq {
	private static final String CHANNEL = "default";
	private final Context context;
	private final Notification.Builder builder;

	public aq(Context context) {
		this.context = context;
		if (Build.VERSION.SDK_INT >= 26) {
			context.getSystemService(NotificationManager.class).createNotificationChannel(
					new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
	}

	/** setSmallIcon: the app's icon */
	public aq a() {
		int icon = context.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon);
		return this;
	}

	/** setContentTitle */
	public aq a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** setContentText */
	public aq b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** setContentIntent */
	public aq a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** setAutoCancel(true) */
	public aq b() {
		builder.setAutoCancel(true);
		return this;
	}

	/** setDefaults(DEFAULT_ALL) */
	public aq c() {
		builder.setDefaults(Notification.DEFAULT_ALL);
		return this;
	}

	/** build() */
	public Notification d() {
		return builder.build();
	}
}
