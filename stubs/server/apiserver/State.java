/*
 * In-memory state of the API server stand-in: accounts, their coins, goals, reservations,
 * payouts, avatars, and the install referrers it was sent.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
	public static final class Account {
		public String id;
		public String email;
		public String password;
		public String name;
		public String date;
		public String referralCode;
		public Account referrer;
		public boolean banned;
		public int coinsCurrent;
		public int coinsPending;
		public int coinsTotal;
		public int coinsBonus;
		public int goalId;
		public String country = "";
		public byte[] avatar;
		/** campaign id -> time of the latest reservation. */
		public final Map<Integer, Long> reservations = new LinkedHashMap<>();
		/** Campaign ids of the app's own offers this account completed. */
		public final java.util.Set<Integer> completed = new java.util.LinkedHashSet<>();
		/** The message the overview's notification box shows ("" for none). */
		public String notification = "";
		/** Each earning: description and coins. */
		public final List<String[]> earnings = new ArrayList<>();
		/** Each payout request: goal id, e-mail (or empty) and coins. */
		public final List<String[]> payouts = new ArrayList<>();
		/** Completed offers' packages as the last retention check found them: still installed or not. */
		public final Map<String, Boolean> retained = new LinkedHashMap<>();
		/** The identifiers the completed-offer reports carried. */
		public final List<String> completionIdentifiers = new ArrayList<>();
	}

	public final Map<String, Account> accounts = new LinkedHashMap<>();
	/** Install referrers as sent, each with its client address under "client_address". */
	public final List<Map<String, String>> installReferrers = new ArrayList<>();
	/** Forgot-password requests that found an account, by e-mail. */
	public final List<String> passwordResets = new ArrayList<>();
	private int nextId = 1;

	/** Adds an account; the password is kept as the app encodes it. */
	public synchronized Account addAccount(String email, String encodedPassword, Account referrer) {
		Account account = new Account();
		account.id = String.valueOf(nextId++);
		account.email = email;
		account.password = encodedPassword;
		account.name = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
		account.date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		account.referralCode = "CP" + account.id + Integer.toString(Math.abs(email.hashCode()) % 1000, 36).toUpperCase();
		account.referrer = referrer;
		accounts.put(email.toLowerCase(), account);
		return account;
	}

	public synchronized Account byEmail(String email) {
		return email == null ? null : accounts.get(email.toLowerCase());
	}

	public synchronized Account byId(String id) {
		for (Account account : accounts.values()) {
			if (account.id.equals(id)) {
				return account;
			}
		}
		return null;
	}

	public synchronized Account byReferralCode(String code) {
		for (Account account : accounts.values()) {
			if (account.referralCode.equalsIgnoreCase(code)) {
				return account;
			}
		}
		return null;
	}

	/** The account whose e-mail and encoded password match, or null. */
	public synchronized Account signIn(String email, String encodedPassword) {
		Account account = byEmail(email);
		return account != null && account.password.equals(encodedPassword) ? account : null;
	}

	/** The accounts that the given one referred. */
	public synchronized List<Account> referralsOf(Account referrer) {
		List<Account> referred = new ArrayList<>();
		for (Account account : accounts.values()) {
			if (account.referrer == referrer) {
				referred.add(account);
			}
		}
		return referred;
	}

	/** The referral code of the latest install referrer sent from this client address, or null. */
	public synchronized String referrerCodeFor(String clientAddress) {
		for (int i = installReferrers.size() - 1; i >= 0; i--) {
			Map<String, String> referrer = installReferrers.get(i);
			if (clientAddress.equals(referrer.get("client_address")) && referrer.containsKey("referral_code")) {
				return referrer.get("referral_code");
			}
		}
		return null;
	}
}
