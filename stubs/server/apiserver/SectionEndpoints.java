/*
 * The API server stand-in's calls of the overview, earn and offers sections and the FAQ/About
 * dialogs (see ApiServer). Catalogue: offers.json, earn.json, goals.json, faq.html, about.html.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SectionEndpoints {
	/** One of the app's own offers, as offers.json holds it and the app reads it. */
	static final class Offer {
		int campaignId;
		int coins;
		int difficulty;
		String android_name, android_package, android_icon, description, background_color, button_text, redirect_url;
	}

	private static final class Goal {
		int id;
		int coins;
		String name;
	}

	private SectionEndpoints() {
	}

	static void register(ApiServer server) {
		State state = server.state;
		server.onUser("Modules/overview", call -> {
			State.Account account = call.account;
			Map<String, Object> answer = ApiServer.result("success", null);
			synchronized (state) {
				answer.put("notificationMessage", account.notification);
				Offer top = null;
				for (Offer offer : openOffers(account)) {
					if (top == null || offer.coins > top.coins) {
						top = offer;
					}
				}
				if (top != null) {
					answer.put("topOffer", top);
				}
				answer.put("balance", Map.of("pending", account.coinsPending, "awarded", account.coinsCurrent));
				Goal goal = null;
				for (Goal each : ApiServer.catalogue("goals.json", Goal[].class)) {
					goal = each.id == account.goalId ? each : goal;
				}
				answer.put("goal", Map.of("id", account.goalId, "name", goal == null ? "" : goal.name,
						"percentComplete", goal == null ? 0 : Math.min(100, account.coinsCurrent * 100 / goal.coins)));
				int levelTwo = 0;
				for (State.Account referral : state.referralsOf(account)) {
					levelTwo += state.referralsOf(referral).size();
				}
				answer.put("referral", Map.of("numLevelOne", state.referralsOf(account).size(), "numLevelTwo", levelTwo));
				answer.put("checkRetention", !account.completed.isEmpty());
			}
			return answer;
		});
		server.onUser("Modules/earn", call -> {
			JsonObject answer = ApiServer.catalogue("earn.json", JsonObject.class);
			answer.addProperty("status", "success");
			answer.addProperty("userId", call.account.id);
			return answer;
		});
		server.onUser("Modules/cashpirate_offers", call -> {
			Map<String, Object> answer = ApiServer.result("success", null);
			synchronized (state) {
				answer.put("offers", openOffers(call.account));
			}
			return answer;
		});
		server.onUser("Modules/reserve_cashpirate_offer", call -> {
			for (Offer offer : offers()) {
				if (String.valueOf(offer.campaignId).equals(call.param("campaign_id"))) {
					synchronized (state) {
						call.account.reservations.put(offer.campaignId, System.currentTimeMillis());
					}
					return ApiServer.result("success", null);
				}
			}
			return ApiServer.result("failure", "This offer is not available any more.");
		});
		server.onUser("Modules/faq", call -> ApiServer.result("success", ApiServer.text("faq.html")));
		server.onUser("Modules/about", call -> ApiServer.result("success", ApiServer.text("about.html")));
	}

	/** The catalogue's offers. */
	static Offer[] offers() {
		return ApiServer.catalogue("offers.json", Offer[].class);
	}

	/** The offers the account has not completed yet; redirect links carry the account's id. */
	static List<Offer> openOffers(State.Account account) {
		List<Offer> open = new ArrayList<>();
		for (Offer offer : offers()) {
			if (!account.completed.contains(offer.campaignId)) {
				if (!offer.redirect_url.isEmpty()) {
					offer.redirect_url += "&sub_id=" + account.id;
				}
				open.add(offer);
			}
		}
		return open;
	}
}
