package com.elmelix.cashpirate.messages;

import java.util.ArrayList;

public class CashPirateOffersResponseMessage {
	private String status;

	ArrayList<CashPirateOffersResponseMessage$OfferData> offers;


	public ArrayList<CashPirateOffersResponseMessage$OfferData> getOffers() {
		return offers;
	}

	public String getStatus() {
		return status;
	}

	public void setOffers(ArrayList<CashPirateOffersResponseMessage$OfferData> offers) { this.offers = offers;}

	public void setStatus(String status) {
		this.status = status;
	}

}
