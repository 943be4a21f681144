/*
 * Filled by JsonResponseParser, which SectionTask calls only after the reply's status reads
 * "success". There are no setters, so the parser supplies every value, and the nested types group
 * the balance, goal and referral figures.
 */
package com.elmelix.cashpirate.messages;

/** The overview section: its top offer is one of the app's own offers. */
public class OverviewResponseMessage {
	private String status;
	private String notificationMessage;
	/**
	 * Shares OfferData with the offers section, so the top offer's earn button can reserve it the
	 * same way.
	 */
	private CashPirateOffersResponseMessage.OfferData topOffer;
	/**
	 * Null unless the parser sets it, because nothing here initialises it.
	 */
	private Balance balance;
	private Goal goal;
	private Referral referral;
	/**
	 * Stays at the primitive default false unless the reply sets it.
	 */
	private boolean checkRetention;

	public String getStatus() {
		return status;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public CashPirateOffersResponseMessage.OfferData getTopOffer() {
		return topOffer;
	}

	public Balance getBalance() {
		return balance;
	}

	public Goal getGoal() {
		return goal;
	}

	public Referral getReferral() {
		return referral;
	}

	public boolean isCheckRetention() {
		return checkRetention;
	}

	public static class Balance {
		private int pending;
		private int awarded;

		public int getPending() {
			return pending;
		}

		public int getAwarded() {
			return awarded;
		}
	}

	public static class Goal {
		private int id;
		private String name;
		private int percentComplete;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getPercentComplete() {
			return percentComplete;
		}
	}

	public static class Referral {
		private int numLevelOne;
		private int numLevelTwo;

		public int getNumLevelOne() {
			return numLevelOne;
		}

		public int getNumLevelTwo() {
			return numLevelTwo;
		}
	}
}
