/*
 * Builds hit parameter maps and records each builder call in GAUsage; createEvent fills in the
 * event type, category, action, label and a null value.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
  private Map<String, String> map = new HashMap();

  public static MapBuilder createEvent(String category, String action, String label)
  {
    GAUsage.getInstance().setUsage(GAUsageField.CONSTRUCT_EVENT);
    return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", null);
  }

  public final MapBuilder set(String key, String value) {
    GAUsage.getInstance().setUsage(GAUsageField.MAP_BUILDER_SET);
    this.map.put(key, value);
    return this;
  }

  public final Map<String, String> build()
  {
    // Returns a copy, so later set calls don't change maps already built.
    return new HashMap(this.map);
  }
}
