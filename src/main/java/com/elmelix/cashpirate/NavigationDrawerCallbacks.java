package com.elmelix.cashpirate;

public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);

    void setDrawerOpen(boolean drawerOpen);
}
