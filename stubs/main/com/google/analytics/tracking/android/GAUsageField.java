// Stand-in for the analytics SDK's usage fields: the API calls GAUsage records.
package com.google.analytics.tracking.android;

enum GAUsageField {
	SET_DRY_RUN,
	GET_DRY_RUN,
	GET_APP_OPT_OUT,
	CONSTRUCT_EVENT,
	MAP_BUILDER_SET
}
