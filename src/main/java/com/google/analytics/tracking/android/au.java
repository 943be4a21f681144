package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class au {
  private Map<String, String> a = new HashMap();

  public static au a(String category, String action, String label)
  {
    am.a().a(an.CONSTRUCT_EVENT);
    // The event value is put as null, so the key is present with no value unless set later.
    return new au().a("&t", "event").a("&ec", category).a("&ea", action).a("&el", label).a("&ev", null);
  }

  public final au a(String key, String value) {
    am.a().a(an.MAP_BUILDER_SET);
    this.a.put(key, value);
    return this;
  }

  public final Map<String, String> a()
  {
    // Returns a copy, so later changes to the builder do not affect maps already handed out.
    return new HashMap(this.a);
  }
}
