/*
 * Keeps one network name for each kind of ad (splash, content, exit, banner), plus the StartApp id
 * and the pause between ads. init must run first: until then every network is empty and adDelay is
 * 0. Each network setting goes through resolveNetwork, so a field only ever holds a name from
 * NETWORKS or its previous value. Later changes write the public fields directly or go through
 * setNetworkId and resolveNetwork again.
 */
package com.pelrorex.cheerleader.training1514478890;

import java.util.Arrays;
import java.util.List;

/* The ad settings of the app, read from the string resources; the page may change them through the bridge. */
public class AdsManager {

	/**
	 * These are the only names resolveNetwork accepts; any other name in a setting leaves the
	 * field's current value in place.
	 */
	static final List<String> NETWORKS = Arrays.asList("startapp", "leadbolt", "leadbolthtml", "mobilecore", "admob", "just_a_dummy_network");

	public String splashNetwork = "";
	public String contentNetwork = "";
	public String exitNetwork = "";
	public String bannerNetwork = "";
	public String startAppId = "";
	public int adDelay = 0;	// MILLISECONDS BETWEEN TWO ADS.

	public void init(MainActivity activity) {
		// Priority 1 with an empty current value gives the first listed network if it is handled,
		// else an empty name.
		splashNetwork = resolveNetwork(activity.getString(R.string.adsSplashNetwork), 1, "");
		contentNetwork = resolveNetwork(activity.getString(R.string.adsContentNetwork), 1, "");
		exitNetwork = resolveNetwork(activity.getString(R.string.adsExitNetwork), 1, "");
		bannerNetwork = resolveNetwork(activity.getString(R.string.adsBannerNetwork), 1, "");
		startAppId = activity.getString(R.string.adsStartAppId);
		// A resource that is not a whole number throws NumberFormatException here, after the
		// networks and id are already set.
		adDelay = Integer.parseInt(activity.getString(R.string.adsDelay));
	}

	// A setting may list several networks, best first, separated by commas: give the one at that priority (1 = first)
	// when the app handles it, else the current one.
	public String resolveNetwork(String network, int priority, String current) {
		// For example, "admob, startapp" splits into "admob" and " startapp", and the trim below
		// drops the space. An empty setting gives one empty name, which is not in NETWORKS, so the
		// current value is returned.
		String[] names = network.split(",");
		if (priority < 1 || priority > names.length)
			return current;
		String name = names[priority - 1].trim();
		return NETWORKS.contains(name) ? name : current;
	}

	/**
	 * Only startapp is handled and every other network is ignored. An empty id falls back to the
	 * number, so ("startapp", "", 2024) stores "2024".
	 */
	public void setNetworkId(String network, String id, int iid) {	// THE PAGE SETS THE ID OF A NETWORK.
		if (network.equals("startapp"))
			startAppId = (id.length() > 0) ? id : String.valueOf(iid);
	}
}
