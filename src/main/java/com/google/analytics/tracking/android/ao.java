package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ao extends bg {
  /**
   * The single instance, created lazily and guarded by the class lock.
   */
  private static ao g;
  private Context c;
  private volatile Boolean d = Boolean.valueOf(false);
  private h b;
  private boolean a;
  private as f;
  private final Map<String, bf> e = new HashMap();

  private ao(Context context)
  {
    this(context, ai.a(context));
  }

  private ao(Context context, h handler)
  {
    if (context == null) {
      throw new IllegalArgumentException("context cannot be null");
    }
    // Only the application context is kept so the singleton does not hold an Activity.
    this.c = context.getApplicationContext();
    this.b = handler;
    i.a(this.c);
    ba.a(this.c);
    j.a(this.c);
    this.f = new m();
  }

  /**
   * Returns null until a(Context) has run once.
   */
  static ao a()
  {
    synchronized (ao.class) {
      return g;
    }
  }

  public static ao a(Context context)
  {
    synchronized (ao.class) {
      if (g == null) {
        g = new ao(context);
      }
      return g;
    }
  }

  @Override
  final void a(Map<String, String> map)
  {
    // Synchronized so fields added to the map and the state read by am go out together with each
    // hit.
    synchronized (this) {
      bh.a(map, "&ul", bh.a(Locale.getDefault()));
      bh.a(map, "&sr", ba.a().a("&sr"));
      map.put("&_u", am.a().c());
      am.a().b();
      this.b.a(map);
    }
  }

  public final void a(boolean enabled)
  {
    am.a().a(an.SET_DRY_RUN);
    this.a = enabled;
  }

  public final boolean b()
  {
    am.a().a(an.GET_DRY_RUN);
    return this.a;
  }

  public final boolean c()
  {
    am.a().a(an.GET_APP_OPT_OUT);
    return this.d.booleanValue();
  }

  public final as d()
  {
    return this.f;
  }
}
