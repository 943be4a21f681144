/*
 * Keeps one process-wide analytics object, made lazily under the class lock and bound to the
 * application context. Its constructor sets up the default providers for app fields, screen
 * resolution and client id before any hit is sent. Each hit passes through sendHit, which fills in
 * the device language and screen resolution, attaches the usage sequence recorded in GAUsage and
 * hands the map to the analytics thread. The public getters and setters each record a usage flag
 * in GAUsage first.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GoogleAnalytics extends TrackerHandler {
  private static GoogleAnalytics instance;
  private Context context;
  private volatile Boolean appOptOut = Boolean.valueOf(false);
  private AnalyticsThread thread;
  private boolean dryRun;
  private Logger logger;
  private final Map<String, Tracker> trackers = new HashMap();

  private GoogleAnalytics(Context context)
  {
    this(context, GAThread.getInstance(context));
  }

  private GoogleAnalytics(Context context, AnalyticsThread handler)
  {
    if (context == null) {
      throw new IllegalArgumentException("context cannot be null");
    }
    // The application context is kept because the single instance lives as long as the process.
    this.context = context.getApplicationContext();
    this.thread = handler;
    AppFieldsDefaultProvider.initializeProvider(this.context);
    ScreenResolutionDefaultProvider.initializeProvider(this.context);
    ClientIdDefaultProvider.initializeProvider(this.context);
    this.logger = new DefaultLoggerImpl();
  }

  /**
   * Returns null until getInstance(Context) has run once.
   */
  static GoogleAnalytics getInstance()
  {
    synchronized (GoogleAnalytics.class) {
      return instance;
    }
  }

  public static GoogleAnalytics getInstance(Context context)
  {
    synchronized (GoogleAnalytics.class) {
      // Only the first caller's context is used; later calls get the existing instance.
      if (instance == null) {
        instance = new GoogleAnalytics(context);
      }
      return instance;
    }
  }

  @Override
  final void sendHit(Map<String, String> map)
  {
    // Synchronized so fields added to the map and the state read by GAUsage go out together with each
    // hit.
    synchronized (this) {
      // putIfAbsent keeps any language or resolution the caller already set.
      Utils.putIfAbsent(map, "&ul", Utils.getLanguage(Locale.getDefault()));
      Utils.putIfAbsent(map, "&sr", ScreenResolutionDefaultProvider.getProvider().getValue("&sr"));
      map.put("&_u", GAUsage.getInstance().getAndClearSequence());
      GAUsage.getInstance().getAndClearUsage();
      this.thread.sendHit(map);
    }
  }

  public final void setDryRun(boolean enabled)
  {
    GAUsage.getInstance().setUsage(GAUsageField.SET_DRY_RUN);
    this.dryRun = enabled;
  }

  public final boolean isDryRunEnabled()
  {
    GAUsage.getInstance().setUsage(GAUsageField.GET_DRY_RUN);
    return this.dryRun;
  }

  public final boolean getAppOptOut()
  {
    GAUsage.getInstance().setUsage(GAUsageField.GET_APP_OPT_OUT);
    return this.appOptOut.booleanValue();
  }

  public final Logger getLogger()
  {
    return this.logger;
  }
}
