// Stand-in for the analytics SDK's usage fields: the API calls am records.
package com.google.analytics.tracking.android;

enum an {
	SET_DRY_RUN,
	GET_DRY_RUN,
	GET_APP_OPT_OUT,
	CONSTRUCT_EVENT,
	MAP_BUILDER_SET
}
