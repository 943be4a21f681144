// Stand-in for AdColony's ad listener (shrunk name `do`): told how an ad attempt ended.
package com.jirbo.adcolony;

public interface do_ {
	void a(dn ad);
}
