/*
 * The API server stand-in's calls of the app's background jobs: the notification offer, the
 * completed-offer report and the retention check (see ApiServer).
 */
package apiserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BackgroundEndpoints {
	/** A reservation counts for a completed install within this time, as the app reports it. */
	private static final long RESERVATION_MILLIS = 20 * 60 * 1000;

	private BackgroundEndpoints() {
	}

	static void register(ApiServer server) {
		State state = server.state;
		server.onUser("Modules/get_cashpirate_notification_offer", call -> {
			Map<String, Object> answer = ApiServer.result("success", null);
			List<SectionEndpoints.Offer> best = new ArrayList<>();
			synchronized (state) {
				for (SectionEndpoints.Offer offer : SectionEndpoints.openOffers(call.account)) {
					if (best.isEmpty() || offer.coins > best.get(0).coins) {
						best.clear();
						best.add(offer);
					}
				}
			}
			answer.put("offers", best);
			return answer;
		});
		server.onUser("Modules/complete_cashpirate_offer", call -> {
			State.Account account = call.account;
			synchronized (state) {
				SectionEndpoints.Offer reserved = null;
				long latest = System.currentTimeMillis() - RESERVATION_MILLIS;
				for (SectionEndpoints.Offer offer : SectionEndpoints.offers()) {
					Long time = account.reservations.get(offer.campaignId);
					if (time != null && time >= latest && !account.completed.contains(offer.campaignId)) {
						reserved = offer;
						latest = time;
					}
				}
				if (reserved == null) {
					return ApiServer.result("failure", "No offer was reserved for this install.");
				}
				account.completed.add(reserved.campaignId);
				account.completionIdentifiers.add(call.param("identifier"));
				account.coinsCurrent += reserved.coins;
				account.coinsTotal += reserved.coins;
				account.earnings.add(new String[] {reserved.android_name, String.valueOf(reserved.coins)});
				return ApiServer.result("success", "You earned " + reserved.coins + " coins for " + reserved.android_name + ".");
			}
		});
		server.onUser("Modules/get_retention_checks", call -> {
			Map<String, Object> answer = ApiServer.result("success", null);
			List<Map<String, String>> apps = new ArrayList<>();
			synchronized (state) {
				for (SectionEndpoints.Offer offer : SectionEndpoints.offers()) {
					if (call.account.completed.contains(offer.campaignId)) {
						apps.add(Map.of("android_package", offer.android_package));
					}
				}
			}
			answer.put("apps", apps);
			return answer;
		});
		server.onUser("Modules/report_retention_checks", call -> {
			synchronized (state) {
				for (String list : new String[] {"installed", "missing"}) {
					for (String name : call.param(list).split(",")) {
						if (!name.isEmpty()) {
							call.account.retained.put(name, list.equals("installed"));
						}
					}
				}
			}
			return ApiServer.result("success", null);
		});
	}
}
