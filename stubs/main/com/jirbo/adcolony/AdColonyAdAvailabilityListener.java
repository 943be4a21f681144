// Stand-in for AdColony's ad availability listener: the app implements it; none of its members is called.
package com.jirbo.adcolony;

public interface AdColonyAdAvailabilityListener {
}
