/*
 * Binds the overview path to SectionTask, so show runs on the main thread only after a success
 * status and while the fragment still has its view.
 */
package com.elmelix.cashpirate;

import com.elmelix.cashpirate.messages.OverviewResponseMessage;

/** Loads the overview section and hands it to Overview.showOverview. */
final class OverviewTask extends SectionTask<OverviewResponseMessage> {
	OverviewTask(final Overview overview) {
		super(overview, "Modules/overview", OverviewResponseMessage.class);
	}

	@Override
	void show(final OverviewResponseMessage message, final SectionFragment fragment) {
		overview.showOverview(message, fragment);
	}
}
