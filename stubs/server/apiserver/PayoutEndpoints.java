/*
 * Stand-in for the app's API server (see ApiServer): the payouts, referrals, account and invite calls.
 * Goals, countries and referral filters come from goals.json, countries.json and referral_filters.json.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayoutEndpoints {
	/** A goal of the catalogue; canRedeem is computed for the asking account. */
	static final class Goal {
		int id;
		String name;
		String description;
		String image;
		int coins;
		String reward_type;
		List<String> countries;
		int canRedeem;
	}

	/** A country (code) or referral filter (key) of the catalogue. */
	static final class Option {
		String code;
		String key;
		String name;
	}

	private PayoutEndpoints() {
	}

	/** The catalogue's goal with this id as the account sees it, or null. */
	static Goal goal(String id, State.Account account) {
		for (Goal goal : ApiServer.catalogue("goals.json", Goal[].class)) {
			if (String.valueOf(goal.id).equals(id)) {
				goal.canRedeem = account.coinsCurrent >= goal.coins ? 1 : 0;
				return goal;
			}
		}
		return null;
	}

	static void register(ApiServer server) {
		State state = server.state;
		server.onUser("Modules/payouts", call -> {
			String country = call.param("country");
			List<Goal> goals = new ArrayList<>();
			synchronized (state) {
				call.account.country = country;
				for (Goal goal : ApiServer.catalogue("goals.json", Goal[].class)) {
					if (country.isEmpty() || goal.countries == null || goal.countries.contains(country)) {
						goal.canRedeem = call.account.coinsCurrent >= goal.coins ? 1 : 0;
						goals.add(goal);
					}
				}
			}
			Map<String, Object> answer = ApiServer.result("success", null);
			answer.put("countries", ApiServer.catalogue("countries.json", Option[].class));
			answer.put("goals", goals);
			return answer;
		});
		server.onUser("Modules/set_goal", call -> {
			Goal goal = goal(call.param("goal_id"), call.account);
			if (goal == null) {
				return ApiServer.result("failure", "This goal is not available.");
			}
			synchronized (state) {
				call.account.goalId = goal.id;
			}
			return ApiServer.result("success", null);
		});
		server.onUser("Modules/payout_details", call -> {
			Goal goal = goal(call.param("goal_id"), call.account);
			if (goal == null) {
				return ApiServer.result("failure", "This goal is not available.");
			}
			Map<String, Object> answer = ApiServer.result("success", "Redeem " + goal.coins + " coins for " + goal.name
					+ ". Your balance: " + call.account.coinsCurrent + " coins.");
			answer.put("goal", goal);
			return answer;
		});
		server.onUser("Modules/payout_request", call -> {
			synchronized (state) {
				Goal goal = goal(call.param("goal_id"), call.account);
				String email = call.param("payout_email");
				if (goal == null) {
					return ApiServer.result("failure", "This goal is not available.");
				}
				if (goal.canRedeem == 0) {
					return ApiServer.result("failure", "You need " + (goal.coins - call.account.coinsCurrent) + " more coins for this payout.");
				}
				if (goal.reward_type.equals("money") && !email.contains("@")) {
					return ApiServer.result("failure", "Please enter your PayPal e-mail address.");
				}
				call.account.coinsCurrent -= goal.coins;
				call.account.payouts.add(new String[] {String.valueOf(goal.id), email, String.valueOf(goal.coins)});
				return ApiServer.result("success", null);
			}
		});
		server.onUser("Modules/referrals", call -> {
			String filter = call.param("filter");
			List<Map<String, Object>> referrals = new ArrayList<>();
			synchronized (state) {
				for (State.Account referral : state.referralsOf(call.account)) {
					if (filter.equals("active") && referral.coinsTotal == 0 || filter.equals("inactive") && referral.coinsTotal > 0) {
						continue;
					}
					int subCoins = 0;
					for (State.Account sub : state.referralsOf(referral)) {
						subCoins += sub.coinsTotal;
					}
					Map<String, Object> item = new LinkedHashMap<>();
					item.put("id", referral.id);
					item.put("name", referral.name);
					item.put("ageDays", (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(referral.date).getTime()) / 86400000L);
					item.put("coins", referral.coinsTotal);
					item.put("subCoins", subCoins);
					item.put("subCount", state.referralsOf(referral).size());
					item.put("hasAvatar", referral.avatar != null);
					referrals.add(item);
				}
			}
			Map<String, Object> answer = ApiServer.result("success", null);
			answer.put("filters", ApiServer.catalogue("referral_filters.json", Option[].class));
			answer.put("referrals", referrals);
			return answer;
		});
		server.onUser("Modules/account", call -> {
			State.Account account = call.account;
			Map<String, Object> answer = ApiServer.result("success", null);
			synchronized (state) {
				int referrals2 = 0;
				for (State.Account referral : state.referralsOf(account)) {
					referrals2 += state.referralsOf(referral).size();
				}
				int payoutTotal = 0;
				for (String[] payout : account.payouts) {
					payoutTotal += Integer.parseInt(payout[2]);
				}
				answer.put("name", account.name);
				answer.put("date", account.date);
				answer.put("referrals1", state.referralsOf(account).size());
				answer.put("referrals2", referrals2);
				answer.put("coinsTotal", account.coinsTotal);
				answer.put("coinsBonus", account.coinsBonus);
				// Referred accounts get +50% on their first 1000 coins: at most 500 bonus coins.
				answer.put("coinsRemainingBonus", account.referrer == null ? 0 : Math.max(0, 500 - account.coinsBonus));
				answer.put("coinsPending", account.coinsPending);
				answer.put("coinsCurrent", account.coinsCurrent);
				answer.put("payoutTotal", payoutTotal);
				answer.put("payoutNumber", account.payouts.size());
			}
			return answer;
		});
		server.onUser("Modules/set_username", call -> {
			String name = call.param("username").trim();
			if (name.isEmpty()) {
				return ApiServer.result("failure", "Please enter a name.");
			}
			synchronized (state) {
				call.account.name = name;
			}
			return ApiServer.result("success", null);
		});
		server.onUser("Modules/set_password", call -> {
			if (call.param("newpassword").isEmpty()) {
				return ApiServer.result("failure", "Please enter a password.");
			}
			synchronized (state) {
				call.account.password = call.param("newpassword");
			}
			return ApiServer.result("success", null);
		});
		server.onUser("Modules/account_earnings_history", call -> {
			StringBuilder html = new StringBuilder("<table>");
			synchronized (state) {
				for (String[] earning : call.account.earnings) {
					html.append("<tr><td>").append(earning[0]).append("</td><td>").append(earning[1]).append(" coins</td></tr>");
				}
			}
			return ApiServer.result("success", call.account.earnings.isEmpty() ? "<p>No earnings yet.</p>" : html + "</table>");
		});
		server.onUser("Modules/account_payouts_history", call -> {
			StringBuilder html = new StringBuilder("<table>");
			synchronized (state) {
				for (String[] payout : call.account.payouts) {
					Goal goal = goal(payout[0], call.account);
					html.append("<tr><td>").append(goal == null ? "Goal " + payout[0] : goal.name).append("</td><td>")
							.append(payout[1]).append("</td><td>").append(payout[2]).append(" coins</td></tr>");
				}
			}
			return ApiServer.result("success", call.account.payouts.isEmpty() ? "<p>No payouts yet.</p>" : html + "</table>");
		});
		server.onUser("Modules/set_avatar", call -> {
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(call.param("image"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return ApiServer.result("failure", "The picture could not be read.");
			}
			State.Account account = call.account;
			synchronized (state) {
				account.avatar = image;
			}
			server.on("files/avatars/" + account.id + ".jpg", avatarCall -> account.avatar);
			return ApiServer.result("success", null);
		});
		server.onUser("Modules/invite_details", call -> {
			Map<String, Object> answer = ApiServer.result("success", null);
			answer.put("code", call.account.referralCode);
			return answer;
		});
	}
}
