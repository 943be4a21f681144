package com.elmelix.cashpirate;

import com.elmelix.cashpirate.messages.AccountResponseMessage;

/** Loads the account section: the account's details and figures. */
final class AccountTask extends SectionTask<AccountResponseMessage> {
	AccountTask(final Overview overview) {
		super(overview, "Modules/account", AccountResponseMessage.class);
	}

	@Override
	void show(final AccountResponseMessage message, final SectionFragment fragment) {
		overview.showAccount(message, fragment);
	}
}
