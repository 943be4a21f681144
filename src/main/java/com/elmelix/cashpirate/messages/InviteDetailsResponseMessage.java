/*
 * The invite-details reply is filled by the JSON parser and read only through getters.
 */
package com.elmelix.cashpirate.messages;

public class InviteDetailsResponseMessage {
	private String status;
	private String code;

	public String getStatus() {
		return status;
	}

	public String getCode() {
		return code;
	}
}
