// Stand-in for the support library's NotificationCompat.Builder: hands on to the
// framework's Notification.Builder (on a notification channel of its own where the platform needs one).
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {
	public static class Builder {
		private static final String CHANNEL = "default";
		private final Notification.Builder builder;

		public Builder(Context context) {
			// Unlike the support library, whose builder never creates a channel, this stub
			// registers a "default" channel on API 26 and above and builds on it.
			if (Build.VERSION.SDK_INT >= 26) {
				context.getSystemService(NotificationManager.class).createNotificationChannel(
						new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, CHANNEL);
			} else {
				builder = new Notification.Builder(context);
			}
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setDefaults(int defaults) {
			builder.setDefaults(defaults);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
