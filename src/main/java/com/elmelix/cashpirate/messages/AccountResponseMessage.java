/*
 * Data holder for an account reply: coin balances, a name, a date, payout counts, two referral
 * counts and a status. Each field has a getter and setter with no validation or derived values.
 */
package com.elmelix.cashpirate.messages;

/**
 * Unset fields keep Java defaults: 0 for every int counter and null for date, name and status, so
 * callers reading the strings should expect null.
 */
public class AccountResponseMessage {
	private int coinsBonus;
	private int coinsCurrent;
	private int coinsPending;
	private int coinsRemainingBonus;
	private int coinsTotal;
	private String date;
	private String name;
	private int payoutNumber;
	private int payoutTotal;
	private int referrals1;
	private int referrals2;
	private String status;

	public int getCoinsBonus() {
		return coinsBonus;
	}

	public int getCoinsCurrent() {
		return coinsCurrent;
	}

	public int getCoinsPending() {
		return coinsPending;
	}

	public int getCoinsRemainingBonus() {
		return coinsRemainingBonus;
	}

	public int getCoinsTotal() {
		return coinsTotal;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public int getPayoutNumber() {
		return payoutNumber;
	}

	public int getPayoutTotal() {
		return payoutTotal;
	}

	public int getReferrals1() {
		return referrals1;
	}

	public int getReferrals2() {
		return referrals2;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Setters store values as given; nothing checks ranges or consistency, so for example
	 * coinsCurrent may be set above coinsTotal.
	 */
	public void setCoinsBonus(int coinsBonus) {
		this.coinsBonus = coinsBonus;
	}

	public void setCoinsCurrent(int coinsCurrent) {
		this.coinsCurrent = coinsCurrent;
	}

	public void setCoinsPending(int coinsPending) {
		this.coinsPending = coinsPending;
	}

	public void setCoinsRemainingBonus(int coinsRemainingBonus) {
		this.coinsRemainingBonus = coinsRemainingBonus;
	}

	public void setCoinsTotal(int coinsTotal) {
		this.coinsTotal = coinsTotal;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayoutNumber(int payoutNumber) {
		this.payoutNumber = payoutNumber;
	}

	public void setPayoutTotal(int payoutTotal) {
		this.payoutTotal = payoutTotal;
	}

	public void setReferrals1(int referrals1) {
		this.referrals1 = referrals1;
	}

	public void setReferrals2(int referrals2) {
		this.referrals2 = referrals2;
	}

	public void setStatus(String status) {
		this.status = status;
	}



}
