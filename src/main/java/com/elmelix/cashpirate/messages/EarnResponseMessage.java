/*
 * Data holder for an earn-screen reply. It holds titles and texts for one info box above and one
 * below, a status, a user id, and nine int show flags, one per offer or ad source.
 */
package com.elmelix.cashpirate.messages;

public class EarnResponseMessage {
	/**
	 * Info-box strings are null when never set; their setters take a generic value parameter but
	 * each writes only its own named field.
	 */
	private String infoBoxAboveText;
	private String infoBoxAboveTitle;
	private String infoBoxBelowText;
	private String infoBoxBelowTitle;
	/**
	 * The show flags are kept as ints with no interpretation here. Unset flags read as 0, and the
	 * class defines no rule for which values enable a source.
	 */
	private int showRalbetia;
	private int showAdcolony;
	private int showCashPirate;
	private int showFlurry;
	private int showRadiumOne;
	private int showSponsorpay;
	private int showSupersonic;
	private int showTapjoy;
	private int showTrialpay;
	private String status;
	private String userId;

	public String getInfoBoxAboveText() {
		return infoBoxAboveText;
	}

	public String getInfoBoxAboveTitle() {
		return infoBoxAboveTitle;
	}

	public String getInfoBoxBelowText() {
		return infoBoxBelowText;
	}

	public String getInfoBoxBelowTitle() {
		return infoBoxBelowTitle;
	}

	/**
	 * Getters return stored values directly with no fallback or conversion.
	 */
	public int getShowRalbetia() {
		return showRalbetia;
	}

	public int getShowAdcolony() {
		return showAdcolony;
	}

	public int getShowCashPirate() {
		return showCashPirate;
	}

	public int getShowFlurry() {
		return showFlurry;
	}

	public int getShowRadiumOne() {
		return showRadiumOne;
	}

	public int getShowSponsorpay() {
		return showSponsorpay;
	}

	public int getShowSupersonic() {
		return showSupersonic;
	}

	public int getShowTapjoy() {
		return showTapjoy;
	}

	public int getShowTrialpay() {
		return showTrialpay;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public void setInfoBoxAboveText(String value) {
		infoBoxAboveText = value;
	}

	public void setInfoBoxAboveTitle(String value) {
		infoBoxAboveTitle = value;
	}

	public void setInfoBoxBelowText(String value) {
		infoBoxBelowText = value;
	}

	public void setInfoBoxBelowTitle(String value) {
		infoBoxBelowTitle = value;
	}

	public void setShowRalbetia(int showRalbetia) {
		this.showRalbetia = showRalbetia;
	}

	public void setShowAdcolony(int showAdcolony) {
		this.showAdcolony = showAdcolony;
	}

	public void setShowCashPirate(int showCashPirate) {
		this.showCashPirate = showCashPirate;
	}

	public void setShowFlurry(int showFlurry) {
		this.showFlurry = showFlurry;
	}

	public void setShowRadiumOne(int showRadiumOne) {
		this.showRadiumOne = showRadiumOne;
	}

	public void setShowSponsorpay(int showSponsorpay) {
		this.showSponsorpay = showSponsorpay;
	}

	public void setShowSupersonic(int showSupersonic) {
		this.showSupersonic = showSupersonic;
	}

	public void setShowTapjoy(int showTapjoy) {
		this.showTapjoy = showTapjoy;
	}

	public void setShowTrialpay(int showTrialpay) {
		this.showTrialpay = showTrialpay;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}



}
