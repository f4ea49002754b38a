/*
 * Checks resolveNetwork. Priorities 1 and 2 pick the listed networks, while a priority beyond the
 * list, an unknown name or an empty setting all return the current value.
 */
package com.pelrorex.cheerleader.training1514478890;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdsManagerTest {

	@Test
	public void resolveNetworkTakesTheHandledNetworkAtThePriorityElseTheCurrent() {
		AdsManager ads = new AdsManager();
		assertEquals("admob", ads.resolveNetwork("admob, startapp", 1, "leadbolt"));
		assertEquals("startapp", ads.resolveNetwork("admob, startapp", 2, "leadbolt"));
		assertEquals("leadbolt", ads.resolveNetwork("admob, startapp", 3, "leadbolt"));
		assertEquals("leadbolt", ads.resolveNetwork("othernet", 1, "leadbolt"));
		assertEquals("leadbolt", ads.resolveNetwork("", 1, "leadbolt"));
	}
}
