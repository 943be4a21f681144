/*
 * The API server stand-in's Users/* calls: sign in, register, forgot password, install referrer.
 */
package apiserver;

import java.util.HashMap;
import java.util.Map;

final class UserEndpoints {
	private UserEndpoints() {
	}

	static void register(ApiServer server) {
		State state = server.state;
		server.on("Users/login", call -> {
			State.Account account = state.byEmail(call.param("email"));
			if (account == null) {
				return login("failure", 0, null, state.referrerCodeFor(call.clientAddress));
			}
			if (!account.password.equals(call.param("password"))) {
				return login("failure", 1, null, null);
			}
			return account.banned ? login("banned", 1, null, null) : login("success", 1, account.id, null);
		});
		server.on("Users/register", call -> {
			String email = call.param("email");
			if (state.byEmail(email) != null || !email.contains("@") || call.param("password").isEmpty()) {
				return login("failure", state.byEmail(email) == null ? 0 : 1, null, null);
			}
			String code = call.param("referral_code").trim();
			State.Account referrer = code.isEmpty() ? null : state.byReferralCode(code);
			if (!code.isEmpty() && referrer == null) {
				return login("referral_failure", 0, null, null);
			}
			return login("success", 1, state.addAccount(email, call.param("password"), referrer).id, null);
		});
		server.on("Users/forgot_password", call -> {
			State.Account account = state.byEmail(call.param("email"));
			if (account == null) {
				return ApiServer.result("failure", "No account is registered for " + call.param("email") + ".");
			}
			synchronized (state) {
				state.passwordResets.add(account.email);
			}
			return ApiServer.result("success", "We sent a link to reset your password to " + account.email + ".");
		});
		server.on("Users/install_receiver", call -> {
			Map<String, String> referrer = new HashMap<>(call.params);
			referrer.keySet().removeAll(java.util.List.of("email", "password", "app_version", "user_id"));
			referrer.put("client_address", call.clientAddress);
			synchronized (state) {
				state.installReferrers.add(referrer);
			}
			return ApiServer.result("success", null);
		});
	}

	private static Map<String, Object> login(String status, int isRegistered, String userId, String referrerCode) {
		Map<String, Object> answer = ApiServer.result(status, null);
		answer.put("isRegistered", isRegistered);
		answer.put("userId", userId == null ? "" : userId);
		answer.put("referrerCode", referrerCode == null ? "" : referrerCode);
		return answer;
	}
}
