package com.elmelix.cashpirate;

import com.elmelix.cashpirate.messages.EarnResponseMessage;

/** Loads the earn section and hands it to Overview.showEarn. */
final class EarnTask extends SectionTask<EarnResponseMessage> {
	EarnTask(final Overview overview) {
		super(overview, "Modules/earn", EarnResponseMessage.class);
	}

	@Override
	void show(final EarnResponseMessage message, final SectionFragment fragment) {
		overview.showEarn(message, fragment);
	}
}
