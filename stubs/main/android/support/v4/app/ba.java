// Stand-in for the support library's TaskStackBuilder (shrunk name `ba`): hands on to the framework's TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

public class ba {
	private final TaskStackBuilder builder;

	private ba(TaskStackBuilder builder) {
		this.builder = builder;
	}

	/** create(Context) */
	public static ba a(Context context) {
		return new ba(TaskStackBuilder.create(context));
	}

	/** addParentStack(Class) */
	public ba a(Class<?> activityClass) {
		builder.addParentStack(activityClass);
		return this;
	}

	/** addNextIntent(Intent) */
	public ba a(Intent intent) {
		builder.addNextIntent(intent);
		return this;
	}

	/** getPendingIntent(0, FLAG_UPDATE_CURRENT) */
	public PendingIntent b() {
		return builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
