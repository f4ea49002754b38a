/*
 * Wraps a web site in a WebView and runs ads, sharing, rating and video playback around it.
 * onCreate builds the start URL from string resources, the locale, the SDK release, network
 * details and an install id. It then shows a local loading page and loads the site with a JsBridge
 * exposed to page script as "Android", which lets the page choose and preload ad networks, set
 * keywords and send action messages. Ad state is shared across methods: lastNormalNetwork and
 * lastExitNetwork record which network is prepared, adReady holds ads back for adsManager.adDelay
 * ms, and the content and back counters decide when a content ad fires. Back presses leave
 * fullscreen video first, then walk WebView history, then offer an exit ad or a confirmation
 * dialog.
 */
package com.pelrorex.cheerleader.training1514478890;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.rating.prompt.RatePrompt;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One activity owns every view and all ad state; bridge calls that touch views or ad state are
 * mostly posted through runOnUiThread, because page script calls the bridge off the main thread.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {

	private WebView		mainWebView;
	private WebView		loadingWebView;
	/**
	 * Set by loadLoadingPage and then by loadMainPage, so after onCreate it holds the main
	 * WebView's settings.
	 */
	private WebSettings	settings;

	private VideoView					videoView;
	private LinearLayout				mainLayout;
	private FrameLayout					customViewContainer;
	/**
	 * Stored by onShowCustomView and called whenever the fullscreen view is removed, so the
	 * WebView knows the fullscreen view has closed.
	 */
	private WebChromeClient.CustomViewCallback	customViewCallback;
	private View bannerView;
	/**
	 * Non-null exactly while a fullscreen view from the chrome client is attached;
	 * isCustomViewShowing and onShowCustomView depend on this.
	 */
	private View								customView;
	private CustomChromeClient					chromeClient;
	
	boolean debugMode;
	Context context;
	ProgressBar loadingProgress;
	ProgressBar horizontalProgress;
	/**
	 * Built once in onCreate with the full query; btnPictures overwrites it with another URL.
	 */
	String currentUrl;
	StartAppHelper startAppHelper;
	
	AdsManager				adsManager;
	/**
	 * Name of the banner network now shown, or empty when none; showBannerNetwork applies the
	 * default only while this is empty.
	 */
	public String currentAdNetwork = "";
	/**
	 * lastNormalNetwork and lastExitNetwork hold the network selectNetwork last prepared for each
	 * ad type; a match lets later calls skip preparation.
	 */
	public String lastNormalNetwork = "";
	public String lastExitNetwork = "";
	/**
	 * Comma-separated key:value pairs built by buildNetworkInfo and turned into query parameters
	 * in onCreate.
	 */
	public String networkInfo = "";
	public String keywords = "";
	/**
	 * True once an exit ad or exit handling has started, so a second back press does not start it
	 * again; the dialogs reset it.
	 */
	public boolean exitPending = false;
	
	static boolean primaryFlag = true;
	public boolean contentFlag = false;
	static boolean primaryOverride = false;
	public boolean backFlag = false;

	static boolean secondaryFlag = true;
	public boolean bannerFlag = false;
	static boolean secondaryOverride = false;
	public boolean splashFlag = false;

	/**
	 * Network queued to show after a content or back action; it is always cleared right after
	 * showNetworkAd runs.
	 */
	public String pendingNetwork = "";
	private boolean adsContentEnabled = false;
	private int contentClickCount = 0;
	private int backClickCount = 0;
	/**
	 * Cleared by showNetworkAd for adsManager.adDelay ms after each shown ad; while false, normal
	 * ad requests are ignored.
	 */
	private boolean adReady = true;
	/**
	 * Built with the activity as field initializer, before onCreate, and reused for every
	 * interstitial so loadAd after showAd prepares the next one.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Read from resources only when content ads are enabled; otherwise all four stay 0, which
	 * turns off both the first-ad match and the cadency checks.
	 */
	private int contentAdFirst;
	private int backAdFirst;
	private int contentAdCadency;
	private int backAdCadency;
	
	/**
	 * Prepares a network ahead of display and records it under the ad type. Repeated calls with
	 * the same network are no-ops, "just_a_dummy_network" is never prepared, and unknown names
	 * change nothing.
	 */
	public void selectNetwork(String network, String networkType) {
		 
		     // GET NETWORK BY TYPE.
		 boolean networkReady = (networkType.equals("exit")) ? lastExitNetwork.equals(network) : lastNormalNetwork.equals(network);

		 if (!networkReady && !network.equals("just_a_dummy_network")) {
			 if (network.equals("startapp")) {
		    	// The helper is created lazily and only once, because its constructor initializes
		    	// the ad SDK with adsManager.startAppId, so adsManager must already be
		    	// initialized.
		    	if (startAppHelper == null) {
		    		startAppHelper = new StartAppHelper();
		    	}
		    	if (networkType.equals("exit"))
		    		lastExitNetwork = "startapp";
		    	else
			    	lastNormalNetwork = "startapp";
		     }
			 else if (network.equals("leadbolt")) {
				 lastNormalNetwork = "leadbolt";
				 if (networkType.equals("exit"))
					 lastExitNetwork = "leadbolt";
				 else
					 lastNormalNetwork = "leadbolt";
			 }
		 }
	}

	/**
	 * Script URL injected after each finished page; while empty, neither the loading overlay nor
	 * the injection happens.
	 */
	String postLoadScript = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		debugMode = getString(R.string.debug).equalsIgnoreCase("true");
		postLoadScript = getString(R.string.postLoadScript);
		
		// AdsManager is initialized first because the splash, banner and exit logic below, and
		// StartAppHelper, all read its networks and ids.
		adsManager = new AdsManager();
		adsManager.init(this);
		
		String layoutName = getString(R.string.defaultLayout);
		// requestWindowFeature must run before setContentView, or Android throws; the layout is
		// looked up by the name held in a string resource.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(getResources().getIdentifier(layoutName, "layout", getPackageName()));

		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
		
		context = this;
		    int time = 0;
		    
		try	{
			
			boolean connected = isNetworkAvailable();
			// Without a network it returns before any WebView setup, so mainWebView and
			// chromeClient stay null; this is why onPause and onResume check mainWebView.
			if (!connected) {
				MessageDialogs.showMessage(context, "", getString(R.string.internetConnection));
				return;
			}

			String adsTimeS = getString(R.string.secondsToLoadDefaultAds);
		    	// Seconds become milliseconds, e.g. "3" gives 3000; a non-numeric value throws and
		    	// ends up in the generic error dialog below.
		    	time = Integer.valueOf(adsTimeS) * 1000;
		    	scheduleAdPreload(time);
		    	String domain = getString(R.string.domain);
		    	String subDir = getString(R.string.subDir);

		    	int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		    	
		    	String mainPreUrl = getString(R.string.webExtrasUrl);
		    	
		    	String query;
		    	// Both branches use the same base URL; only the source of the language code
		    	// differs.
		    	if (getString(R.string.forceLanguage).length() > 0) {
		    		currentUrl = getString(R.string.webUrl, domain, subDir);
				query = "lang=" + getString(R.string.forceLanguage) + "&v=" + versionCode;
		    	}
		    	else {
		    		currentUrl = getString(R.string.webUrl, domain, subDir);
	    			query = "lang=" + Locale.getDefault().getLanguage()  + "&v=" + versionCode; }

		    	// ADD the url parameters
			query += "&sdk=" +Build.VERSION.RELEASE;
			String frameworkVersion = getString(R.string.frameworkVersion);
			query += "&framework=" + frameworkVersion;
			
			query += "&ytube=1";
			query += "&otube=1";

			if (networkInfo.length() == 0) buildNetworkInfo(); // Build the information about network.
			// Turns pairs into query syntax, e.g. "wifi:yes,package:p,mcc:310,mnc:260" becomes
			// "wifi=yes&package=p&mcc=310&mnc=260"; keywords appended to networkInfo go through
			// the same replacement.
			String netStr = networkInfo.replace(",", "&").replace(":", "=");
			query += ("&" + netStr);
			String fullQuery = "";
			// A non-empty extras prefix is placed before the built parameters and joined with "&".
			if (mainPreUrl.isEmpty()) {
				fullQuery = query;
			} else {
				fullQuery = mainPreUrl +"&" + query;
			}
			InstallIdHelper installIdHelper = new InstallIdHelper();
			String installId = installIdHelper.getInstallId(this);
			fullQuery += "&install=" + installId;
			
			// Appends with "?" when the base URL has no query yet, and with "&" otherwise, e.g.
			// "base?x=1" becomes "base?x=1&lang=...".
			if (!currentUrl.contains("?")) {
				currentUrl += "?";
				currentUrl += fullQuery;
			}
			else
				currentUrl += ("&" + fullQuery);

			// The loading page comes first, and customViewContainer is found before the main page
			// loads, so onShowCustomView always has a container to attach to.
			loadLoadingPage();
			customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
			loadMainPage(currentUrl);
			
			String userAgent = getString(R.string.defaultUserAgent);
			
			// An empty resource keeps the WebView's default user agent.
			if (userAgent.length() > 0)
				mainWebView.getSettings().setUserAgentString(userAgent);
			
			// The splash network is taken from adsManager; "startapp" uses the SDK splash with the
			// saved state, and other names go through the normal ad path.
			if (adsManager.splashNetwork != null && adsManager.splashNetwork.length() > 0) {
				if (adsManager.splashNetwork.equals("startapp"))	{
					if (startAppHelper == null) {
						startAppHelper = new StartAppHelper();
					}
					StartAppAd.showSplash(this, savedInstanceState);
				} else {
					showNetworkAd(adsManager.splashNetwork, "normal");
				}
			}

		} catch (Exception e) {
				// Any failure during setup shows a generic message and returns, which skips the
				// chrome client, the progress bar and the content-ad settings below.
				MessageDialogs.showMessage(context, "Ooops!", "Something failed. " +
			"Please restart the application.");
				return;
		}
		
		horizontalProgress = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		chromeClient = new CustomChromeClient();
		// Set only after setup succeeded; hideCustomView calls into chromeClient, so it needs this
		// line to have run.
		mainWebView.setWebChromeClient(chromeClient);

		// HANDLE ADS FOR CONTENT AND BACK CLICKS.
		adsContentEnabled = getString(R.string.adsContentSet).equals("1");
		
		if (adsContentEnabled) {
			contentAdFirst = Integer.parseInt(getString(R.string.adsAftercontentFirst));
			contentAdCadency = Integer.parseInt(getString(R.string.adsAftercontentCadency));
			backAdFirst = Integer.parseInt(getString(R.string.adsAfterbackFirst));
			backAdCadency = Integer.parseInt(getString(R.string.adsAfterbackCadency));
		}
		

		// Only the dialog text comes from here; all three buttons have null listeners, so each one
		// simply closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setMessage(getString(R.string.myCustomMessage))
		.setIcon(R.drawable.ic_launcher)
		.setTitle(getString(R.string.voteTitleMessage))		
		.setPositiveButton(getString(R.string.positiveButton), null)
		.setNegativeButton(getString(R.string.negativeButton), null)
		.setNeutralButton(getString(R.string.neutralButton), null);
		// The prompt starts with no initial delay and appears once the launch count from resources
		// is reached.
		new RatePrompt(this)
		.setCustomDialog(builder)
		.setInitialDelay(0L)
		.setLaunchesBeforePrompt(Integer.parseInt(getString(R.string.launchesToFirstAppRate))).start();
	}

	/**
	 * Exposed to page script as "Android". Its methods run on a WebView thread, so those that
	 * touch views or activity state post a Runnable to the UI thread. host is this activity, cast
	 * back to reach its methods.
	 */
	public class JsBridge {
		Context host;
		
		JsBridge (Context context) {
			host = context;
		}

		@JavascriptInterface
		public void adsDisplay(final String network) {
			// Shows a normal ad from the named network, subject to adReady and the cooldown in
			// showNetworkAd.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((MainActivity) host).showNetworkAd(network, "normal");
				}
			});
		}

		@JavascriptInterface
		public void adsDisplay() {	// NO PARAMETER. DISPLAY CONTENT NETWORK AD.
			// contentNetwork is read when the Runnable runs, so a change made just before still
			// takes effect.
			if (adsManager != null) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((MainActivity) host).showNetworkAd(adsManager.contentNetwork, "normal");
					}
				});
			} 
		}

		@JavascriptInterface
		public void adsPreload(final String network) {
			// Only prepares the network as "normal", so a later adsDisplay with the same name
			// skips the setup step.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					((MainActivity) host).selectNetwork(network, "normal");
				}
			});
		}

		@JavascriptInterface
		public void adsPreload() { // NO PARAMETER. PRELOAD CONTENT AD NETWORK.
			if (adsManager != null) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((MainActivity) host).selectNetwork(adsManager.contentNetwork, "normal");
					}
				});
			}
		}

		@JavascriptInterface
		public void adsSetExit(final String network, final boolean preload) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The network is prepared before it is recorded as the exit network, so the
					// exit ad can show at the first back press.
					if (preload) ((MainActivity) host).selectNetwork(network, "exit");
					((MainActivity) host).setExitNetwork(network);
				}
			});
		}

		/**
		 * Runs directly on the bridge thread, without posting to the UI thread.
		 */
		@JavascriptInterface
		public void adsSetCloseContent(final String network) {
			((MainActivity)host).setContentNetwork (network);
		}

		@JavascriptInterface
		public void adsSetCloseContent() {  // NO PARAMETER. USE THE DEFAULT CONTENT NETWORK.
			((MainActivity)host).setContentNetwork ("");
		}

		@JavascriptInterface
		public void storeImage(String url)	{
			// Uses the activity's context field rather than host; both refer to this activity.
			ImageSaver imageSaver = new ImageSaver(context);
			imageSaver.saveImage(url);
		}

		@JavascriptInterface
		public void adsSetKeywords(String keywords) {
			((MainActivity)host).setKeywords(keywords);
		}

		@JavascriptInterface
		public void adsSetNetworkId(final String priority, final String id, final int iid ) {
			if (adsManager != null) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						((MainActivity)host).adsManager.setNetworkId(priority, id, iid);
					}
				});
			}
		}

		@JavascriptInterface
		public void adsSetBannerNetwork(final String network) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					((MainActivity)host).showBannerNetwork(network);
				}
			});
		}

		@JavascriptInterface
		public void addAlarm(String message) {
			// The message argument is not used; this only launches a clock app if one is found.
			openAlarmClock();
		}

		@JavascriptInterface
		public void setPostloadScriptURL(final String url) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Affects pages that start or finish loading after this point; the current
					// page keeps what it already has.
					postLoadScript = url;
				}
			});
		}

		@JavascriptInterface
		public void setUserAgent(final String userAgent) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainWebView.getSettings().setUserAgentString(userAgent);
				}
			});
		}

		@JavascriptInterface
		public void sendMessage(String message) {
			try {
				new URL(message);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
				startActivity(browserIntent);

			} catch (MalformedURLException e1) {
				if (message.startsWith("youtube://")) {
					String ytlink = message.replaceAll("youtube://", "");
					openYouTube(ytlink);
				}
				if (message.equals("email")){
					btnEmail(mainWebView);  // CONTACT DEVELOPER BY EMAIL
				}
				if (message.equals("rate"))	{
					btnRating(mainWebView); // RATE APPLICATION
				} else if (message.startsWith("rate://")) {
					String rateMessage = message.replaceAll("rate://", "");
					if (rateMessage != null && rateMessage.length() > 0) {
						rateApp(mainWebView, rateMessage);
					}
					else {
						btnRating(mainWebView);
					}
				}
				if (message.equals("share"))	{
					btnShare(mainWebView);	 // SHARE LINK OF APPLICATION
				}
				if (message.startsWith("share://")) {
					// The rest of the message may carry "##data##" to give separate link and text
					// parts; see shareApp.
					String shareLink = message.replaceAll("share://", "");
					shareApp(mainWebView, shareLink);
				}
			}
		}
	}

	/**
	 * Shows an ad only while adReady is true; during the cooldown an exit request still gets the
	 * confirmation dialog, so the user can always leave. A network that is not yet prepared is
	 * prepared first. After an ad, both click counters reset and a cooldown starts, e.g. adDelay
	 * 30000 blocks further normal ads for 30 seconds.
	 */
	public void showNetworkAd(String network, String networkType) {
		
			boolean networkReady = false;
			if (adsManager == null) {
				return;
			}

	 if (!adReady && networkType.equals("exit"))	{
		 showExitDialog();
	 }

	 if (adReady)	{
		// GET NETWORK BY TYPE.
		 networkReady = (networkType.equals("exit")) ? lastExitNetwork.equals(network) : lastNormalNetwork.equals(network);
		 if (!networkReady)	{
			if (networkType.equals("exit")) selectNetwork(network, "exit");
			else selectNetwork(network, "normal");
		 }

		 if (!network.equals("just_a_dummy_network")) {
			 if (network.equals("startapp")) {
		    	// Shows the ad that is already loaded, then starts loading the next one so a later
		    	// call has one ready.
		    	startAppAd.showAd();
		    	startAppAd.loadAd();
		    	// For an exit request the confirmation dialog opens together with the ad.
		    	if (networkType.equals("exit")) showExitDialog();
		     }
			 else if (network.equals("leadbolt")) {
			 } 
		     else {
		    	 // Networks with no display code here show no ad, but an exit request still asks
		    	 // for confirmation.
		    	 if (networkType.equals("exit")) {
		    		 showExitDialog();
		    	 }
		          
		     }
		 }
		 
		 // SET BACK AND CONTENT CLICK COUNT TO 0
		 backClickCount = 0;
		 contentClickCount = 0;
		 	
		 // SET DELAY BEFORE NEXT AD CAN BE DISPLAYED.
		 if (adsManager.adDelay > 0)	{
			adReady = false;
			final int delayTime = adsManager.adDelay;
			// This Handler uses the current thread's looper; callers run on the UI thread, so
			// adReady is reset there.
			Handler handler = new Handler();
					handler.postDelayed(new Runnable()	{
				@Override
			   	 public void run() {
					 adReady = true;
				}
			}, delayTime);
		 }
	 }
		
	}

	/**
	 * Empty names are ignored; otherwise the name is resolved by adsManager, with the current exit
	 * network passed as the third argument.
	 */
	public void setExitNetwork(String network) {
		if (adsManager == null)	return;
		if (network.length() == 0) return;
		adsManager.exitNetwork = adsManager.resolveNetwork(network, 1, adsManager.exitNetwork);
	}

	public void setContentNetwork(String network)	{		// SET CONTENT AD NETWORK.
		// An empty name stands for the current content network, which is then resolved again.
		String net = (network.length() == 0) ? adsManager.contentNetwork : network;
		adsManager.contentNetwork = adsManager.resolveNetwork(net, 1, adsManager.contentNetwork);
	}

	/**
	 * "leadbolt" closes the activity at once; every other network asks the user first.
	 */
	public void handleExitNetwork(String network)	{ 
		if (network.equals ("leadbolt"))
			finish();
		else
			showExitDialog();
	}

	/**
	 * An empty name applies the default banner, but only when no banner is shown and a default
	 * exists; the recursion runs once because the default is non-empty. "none" hides the current
	 * banner and "just_a_dummy_network" leaves everything as it is.
	 */
	public void showBannerNetwork(String network)	{// use same function to hide Banner Network.
		if (adsManager == null) { 
			return;
		}

		if (network.length() == 0 && currentAdNetwork.length() == 0 && adsManager.bannerNetwork.length() > 0) {
			showBannerNetwork(adsManager.bannerNetwork);	// SET THE DEFAULT BANNER NETWORK.
		}
		else if (network.equals("none")) {
			hideStartAppBanner(currentAdNetwork);	// REMOVE THE CURRENT BANNER AD.
		}
		else if (network.equals("just_a_dummy_network")) {	// DO NOT SHOW ANY BANNER USE THIS DUMMY NETWORK TO DO THAT.
		}
		else if (network.equals("startapp"))	{ 
			 // The current banner is hidden before currentAdNetwork changes, so the old banner's
			 // name is the one checked.
			 hideStartAppBanner(currentAdNetwork);
			 currentAdNetwork = network;
		    	if (startAppHelper == null) {
		    		startAppHelper = new StartAppHelper();
		    	}

				// showBanner runs only while the helper's initialized flag is false.
				if (!startAppHelper.initialized) {
					startAppHelper.showBanner(this);
				}

		}
	else if (network.equals("leadbolt")) {
			if(currentAdNetwork.equals("leadolt")) {
				
			}
		}
	}

	/**
	 * Acts only when the given name is "startapp"; other names, and an empty name, leave the
	 * banner alone.
	 */
	public void hideStartAppBanner(String network) {
		if (network.length() == 0)
			return; 
		if (network.equals("startapp")){ 	// Hide a banner one from startapp if that is a current banner.
			if (startAppHelper != null) {
				startAppHelper.banner.setVisibility(View.GONE);
			}
			bannerView = null;
		 }
	}

	/**
	 * With a delay of 0, the default banner shows now and the exit network is prepared after 5000
	 * ms. Otherwise both happen after the delay, e.g. 3000 ms. delayTime keeps the original value
	 * so the Runnable knows whether the banner was already shown.
	 */
	public void scheduleAdPreload(int delay) {	/* Start loading default exit and banner ads after a 
												 * number of milliseconds. */
		final int delayTime = delay;
		if (delay == 0) {	// If delay is 0, show the default banner now.
			showBannerNetwork ("");
			delay = 5000;	// Load exit ad after 5 seconds.
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()	{
			@Override
		  public void run() {
			if (adsManager != null && delayTime != 0) {
				showBannerNetwork("");
			}
			// Prepares the configured exit network only if no exit network has been prepared yet,
			// e.g. by adsSetExit.
			if (lastExitNetwork.length() == 0)
				selectNetwork(adsManager.exitNetwork, "exit");
		  }
		}, delay);
	}

	/**
	 * Rebuilds networkInfo from scratch: wifi state, package name, and mobile country/network
	 * codes when an operator string is available.
	 */
	public void buildNetworkInfo() {
		networkInfo = "";	// Detect current network provider.
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = manager.getNetworkOperator();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifiNetInfo != null && wifiNetInfo.isConnected())
			networkInfo += "wifi:yes";
		else
			networkInfo += "wifi:no";

		String packageName = getApplicationContext().getPackageName();
		networkInfo += ",package:" + packageName;

		// The operator string holds the country code in its first three digits and the network
		// code after that, e.g. "310260" gives mcc 310 and mnc 260. parseInt drops leading zeros,
		// so "001" gives 1; with exactly three digits, mnc stays 999; with no operator (e.g. no
		// SIM), both are left out.
		if (networkOperator != null && networkOperator.length() > 2) {
			int mcc = Integer.parseInt(networkOperator.substring(0, 3));
			int mnc = 999;

			if (networkOperator.length() > 3) mnc = Integer.parseInt(networkOperator.substring(3));
			networkInfo += ",mcc:" + mcc + ",mnc:" + mnc;
		}
		// Keywords are appended as given, with no separator added.
		if (keywords.length() > 0) networkInfo += keywords;
	}

	public void setKeywords(String keys) {
		// Updates networkInfo only; the page URL was already built in onCreate, so keywords set
		// later do not reach it.
		keywords = keys;
		buildNetworkInfo();
	}

	@Override
	protected void onDestroy() {
		Log.d("App", "OnDestroy Method.");
		super.onDestroy();
	}

	public boolean isCustomViewShowing() {
		return (customView != null);
	}
	/**
	 * Depends on chromeClient, which stays null if onCreate returned early.
	 */
	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mainWebView != null)
			mainWebView.onPause(); // stop html and plugin
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mainWebView != null)
			mainWebView.onResume(); // resume html and plugin
		// Called on every resume, whether or not the WebView exists.
		startAppAd.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaves fullscreen when the app stops, so it does not resume in fullscreen.
		if (isCustomViewShowing())
			hideCustomView(); // exit fullscreen when stop app
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While fullscreen, any key closes the fullscreen view and the key is consumed.
		if (isCustomViewShowing()) {
			hideCustomView();
			return true;
		}
		else if ((customView == null) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& mainWebView != null && mainWebView.canGoBack()) {

			// Example with first 2 and cadency 3: the 2nd back press matches first, shows the ad
			// and sets first to 0; if the ad shows, the count restarts. Then the 2nd press gives 2
			// % 3 == 2 and prepares the network, and the 3rd press gives 0 and shows the ad.
			if (adsContentEnabled)	{
				backClickCount++;
				if (backAdCadency != 0 && (backClickCount % backAdCadency == 0))
				{
					pendingNetwork = adsManager.contentNetwork;
					showNetworkAd (pendingNetwork, "normal");
					pendingNetwork = "";
					// Clearing backAdFirst means the first-ad rule fires at most once; after that
					// only cadency applies.
					backAdFirst = 0;
				}
				else if (backAdFirst == backClickCount) {
					pendingNetwork = adsManager.contentNetwork;
					showNetworkAd (pendingNetwork, "normal");
					pendingNetwork = "";
					backAdFirst = 0;
				} else if (backAdCadency != 0 && (backClickCount % backAdCadency == backAdCadency - 1))	{
					// prepare network after backAdCadency clicks
					selectNetwork (adsManager.contentNetwork, "normal");
				}
			}
			mainWebView.goBack();
			 // Returning true consumes the key, so the activity's default back handling does not
			 // run as well.
			 return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles back in priority order: leave fullscreen (counting it as a content view), go back in
	 * history, show the exit ad, and otherwise ask for confirmation.
	 */
	@Override
	public void onBackPressed()	{
		
		if (isCustomViewShowing()) {
			if (videoView == null) {
				hideCustomView();
			}
			else {
				
				// Removes the video view and restores mainLayout; customViewContainer is cleared
				// afterwards, so later fullscreen views have no container.
				videoView.stopPlayback();
				customViewContainer.setVisibility(View.GONE); 
				videoView.setVisibility(View.GONE);
				customViewContainer.removeView(videoView);
				videoView = null;
				customViewContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
				setContentView(mainLayout);
				mainLayout.setVisibility(View.VISIBLE);
				customViewContainer = null;
			}

			// Closing fullscreen counts as one content view, with the same first-ad and cadency
			// rules as back presses; an ad shows only when pendingNetwork gets set.
			if (adsContentEnabled) {
				contentClickCount ++;
				if (contentAdCadency != 0 && (contentClickCount % contentAdCadency == 0)) {
					pendingNetwork = adsManager.contentNetwork;
				} else if (contentAdFirst == contentClickCount) {
					pendingNetwork = adsManager.contentNetwork;
					contentAdFirst = 0;
				}
			}
			
			if (pendingNetwork.length() > 0) {
				showNetworkAd (pendingNetwork, "normal");
				pendingNetwork = "";
			}
			
		} else if (mainWebView != null && mainWebView.canGoBack()) {
			mainWebView.goBack();	// BACK TO PREVIOUS PAGE
		}

		else if (adsManager.exitNetwork.length() > 0 && adReady) {	// while exit network set and ad is ready.

			if (adsManager.exitNetwork.equals("mobilecore") || adsManager.exitNetwork.equals("leadbolt")) {
				// exitPending makes these networks get handled once; the dialogs clear it so a
				// later press can start again.
				if (!exitPending) {
					exitPending = true;
					handleExitNetwork(adsManager.exitNetwork);
				}
			}
			else if(exitPending && adsManager.exitNetwork.equals("leadbolthtml")) {
				showBackDialog();
			}
			
			else if (!exitPending)	{	// show the exit ad unless it is from Admob.
				exitPending = true;
				// The "admob" exit network gets no ad here. Clearing exitNetwork sends every later
				// back press to the plain confirmation dialog.
				if (!adsManager.exitNetwork.equals("admob"))	{
					showNetworkAd(adsManager.exitNetwork, "exit");
				}
				adsManager.exitNetwork = "";
			}
		}
		else {
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.closingActivity))
			.setMessage(getString(R.string.areYouSure))
			.setPositiveButton(getString(R.string.yesButtonText), new DialogInterface.OnClickListener()	{
				public void onClick(DialogInterface dialog, int which) {
					((Activity) context).finish();
				}
			})
			.setNegativeButton(getString(R.string.noButtonText), null).show();
		}
	}

	/**
	 * Resets exitPending before asking, so if the user declines, the next back press can start the
	 * exit flow again.
	 */
	public void showExitDialog()	{
		exitPending = false;

		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.closingActivity))
		.setMessage(getString(R.string.areYouSure)) 
		.setPositiveButton(getString(R.string.yesButtonText), new DialogInterface.OnClickListener() 	{

			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}

		}).setNegativeButton(getString(R.string.noButtonText), null).show();
	}

	 public void justExit(View v) {
		  finish();
	 }

	 /**
	  * Offers exit, stay, or "Back". "Back" hides the exit frame, shows the main frame and puts
	  * the banner back.
	  */
	 public void showBackDialog() {
			exitPending = false;

			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(getString(R.string.closingActivity))
			.setMessage(getString(R.string.areYouSure))
			.setPositiveButton(getString(R.string.yesButtonText), 
					new DialogInterface.OnClickListener()	{
				public void onClick(DialogInterface dialog, int which) {
					((Activity) context).finish();
				}
			}).setNeutralButton(getString(R.string.noButtonText), null)
			.setNegativeButton ("Back", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					exitPending = false;
					FrameLayout bottomLayoutFrame = (FrameLayout) findViewById(R.id.frameLayoutExit);
					FrameLayout mainLayoutFrame = (FrameLayout) findViewById(R.id.frameLayout1);
					bottomLayoutFrame.setVisibility(View.GONE);
					// currentAdNetwork is cleared before the call, so the hide step inside
					// showBannerNetwork does nothing and the same banner network is shown again.
					String temp = currentAdNetwork;
		                        currentAdNetwork = "";
		                        showBannerNetwork(temp);
					mainLayoutFrame.setVisibility(View.VISIBLE);
					
				}
			}).show();
		}
	
	    /**
	     * Tries each known clock activity in table order and launches the first one that is
	     * installed; if none is found, nothing happens.
	     */
	    private void openAlarmClock() {		// OPEN ALARM CLOCK APPLICATION IN THE DEVICE
	        PackageManager pm = getPackageManager();
	        Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	        
	    	// Each row is a label, a package and an activity class; the label is used only in the
	    	// log line.
	    	final String[][] alarmClocks = 
			{
	    	  	{ "HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
	    	  	{ "Standard", "com.android.deskclock", "com.android.deskclock.AlarmClock" },
	    	  	{ "Froyo", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
	    	   	{ "Motorola", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
	    	  	{ "Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm" },
	    	  	{ "Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" },
	    	};
	        
	    	boolean alarmClockFound = false;

	    	for(int n=0; n<alarmClocks.length; n++) {
				String pkg = alarmClocks[n][1];
				String cls = alarmClocks[n][2];
				
				try	{
		            ComponentName cn = new ComponentName(pkg, cls);
		            // getActivityInfo throws NameNotFoundException when the component is missing,
		            // which moves the loop to the next row.
		            pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
	
		            i.setComponent(cn);
		            alarmClockFound = true;
		            break;
		    	} 
				catch (PackageManager.NameNotFoundException e) {
					Log.d("MORLAN", "Alarm clock " + alarmClocks[n][0] + " not found");
		    	}
			}
	    	
	        if (alarmClockFound)
	        {
	            // NEW_TASK starts the clock app in its own task.
	            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(i);
	        }
	    }

		/**
		 * Shows the spinner, configures the main WebView, attaches the bridge and starts loading.
		 * Every button that loads a page calls this, so the bridge is added again each time.
		 * loadUrl only starts the load, and the client is set before the main thread delivers its
		 * callbacks.
		 */
		private void loadMainPage(String url) {
			loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);
			loadingProgress.setVisibility(View.VISIBLE);
			mainWebView = (WebView) findViewById(R.id.fbwebView);
			mainWebView.setBackgroundColor(Color.TRANSPARENT);
			mainWebView.getSettings().setJavaScriptEnabled(true); 
			mainWebView.addJavascriptInterface(new JsBridge(this), "Android");
			mainWebView.getSettings().setDomStorageEnabled(true);
			mainWebView.getSettings().setPluginState(PluginState.ON);
			settings = mainWebView.getSettings();
			settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS); 
			settings.setBuiltInZoomControls(true); 
			mainWebView.getSettings().setPluginState(PluginState.ON);
			mainWebView.loadUrl(url);
			mainWebView.setWebViewClient(new MainWebViewClient());
		}

		@SuppressLint("SetJavaScriptEnabled")
		private void loadLoadingPage() {
			loadingWebView = (WebView) findViewById(R.id.loadingWebview);
			loadingWebView.getSettings().setJavaScriptEnabled(true);
			settings = loadingWebView.getSettings();		
			settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
			settings.setBuiltInZoomControls(true);
			loadingWebView.loadUrl("file:///android_asset/loading.html");
			loadingWebView.setWebViewClient(new UrlOverrideWebViewClient());
		}

		/**
		 * Shows the main frame and hides the loading frame; showLoading does the reverse.
		 */
		private void showContent(String url) {
			FrameLayout loadingFrame = (FrameLayout) findViewById(R.id.frameLayoutLoading);
			FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameLayout1);
			mainFrame.setVisibility (View.VISIBLE);
			loadingFrame.setVisibility (View.GONE);
		}

		private void showLoading() {
			FrameLayout loadingFrame = (FrameLayout) findViewById(R.id.frameLayoutLoading);
			FrameLayout mainFrame = (FrameLayout) findViewById(R.id.frameLayout1);
			mainFrame.setVisibility (View.GONE);
			loadingFrame.setVisibility (View.VISIBLE);
		}
		
		public void btnSearch(View v) {
			try {
				// menuHidden starts as true, so the first tap runs showMenu(); both functions must
				// be defined by the loaded page.
				if (menuHidden) {
					mainWebView.loadUrl("javascript:(showMenu())");
					menuHidden = false;
				}
				else {
					mainWebView.loadUrl("javascript:(hideMenu())");
					menuHidden = true;
				}
			} catch (Exception ex ) {

			}
		}

	/**
	 * A null message makes showRateDialog use the default vote text.
	 */
	public void btnRating(View v) {		 
		try {
			showRateDialog(null, null);
			} catch (Exception ex ) { }
	}

	public void rateApp(View v, final String message)	{	/* Ask user to rate the app. 
														 * Triggered from pressing Rate link in the web page. */
		try {
			showRateDialog(null, message);
			}catch (Exception ex ) { }
	}

	protected void showRateDialog(String title, String message)	{ // SHOW THE RATING APPLICATION DIALOG.
		String msg = message;
		if (msg == null)
			msg = getString(R.string.voteMsg);
		AlertDialog.Builder	builder = new AlertDialog.Builder(this);

		builder.setMessage(msg)
			.setCancelable(false)
			.setTitle(R.string.voteTitleMessage)
			.setIcon(R.drawable.ic_launcher)
			.setPositiveButton(getString(R.string.voteUs), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (isMarketInstalled(context)) {
						try	{
							String packageName = getPackageName();
							final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							startActivity(intent);
						} 
						finally	{
							dialog.cancel();
						}
						return;
		     		}

					else	{
						dialog.cancel();
					}

					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlGooglePlay) + 
							     getString(R.string.nomPaquet)));
					startActivity(intent);
					dialog.cancel();
				}
			})
			.setNegativeButton(getString(R.string.laterMsg), new DialogInterface.OnClickListener() {
					// Choosing "later" also clears exitPending, so a later back press can start
					// the exit flow again.
					public void onClick(DialogInterface dialog, int id) {
						exitPending = false;
						dialog.cancel();
					}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}

	/**
	 * Counts the store as installed only when its package exists and its label is not "Market"; a
	 * missing package gives false.
	 */
	public static boolean isMarketInstalled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		boolean installed;
		try {
			String label = (String) packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).applicationInfo.loadLabel(packageManager);
			if (label == null || label.equals("Market")) {
				installed = false;
		    } else { 
				installed = true; 
		    }

		} catch (PackageManager.NameNotFoundException e2) {
			installed = false;
		}

		return installed;
	}

	/**
	 * The share text depends on lnk: empty gives app name, details and package; "link##data##text"
	 * gives "text - link "; anything else gives "app name - link ". One intent is built per share
	 * target: the first becomes the chooser's base and the rest become initial intents.
	 */
	public void shareApp(View v, String lnk) {
		
		     List<Intent> targetSharedIntents = new ArrayList<Intent>();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");

				final String shareBody;
				if (lnk.length() == 0) {
					shareBody = getString(R.string.app_name) + " - " + getString(R.string.eMailDetails) +
				     getString(R.string.nomPaquet) + " ";
				} else if (lnk.contains("##data##")) {
					String[] parts = lnk.split("##data##");
					lnk = parts[0];
					shareBody = parts[1] + " - " + lnk + " ";
				} else {
					shareBody = getString(R.string.app_name) + " - " + lnk + " ";
				}

				List<ResolveInfo> resInfos = v.getContext().getPackageManager()
						.queryIntentActivities(shareIntent, 0);

				for (final ResolveInfo resInfo : resInfos) {
					String packageName = resInfo.activityInfo.packageName;
					Intent targetSharedIntent = new Intent(Intent.ACTION_SEND);
					targetSharedIntent.setType("text/plain");
					// Targets whose package name contains this substring get only the link, or the
					// store URL when lnk is empty, instead of the full text.
					if (packageName.contains("facebook")) {
						if (lnk.length() == 0) {
							targetSharedIntent
									.putExtra(Intent.EXTRA_TEXT,
											getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet));
						} else {
							targetSharedIntent.putExtra(Intent.EXTRA_TEXT, lnk);
						}
					} else {
						targetSharedIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					}
					targetSharedIntent.setPackage(packageName);
					targetSharedIntents.add(targetSharedIntent);
				}
				Intent chooserIntent = Intent.createChooser(targetSharedIntents
						.remove(0), getString(R.string.shareBy));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetSharedIntents
						.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
		}

		public void btnShare(View v) {
			shareApp(v, "");
		}

		/**
		 * Reloads the base URL without the query parameters added in onCreate.
		 */
		public void btnHome(View v) { 		// OPEN HOME PAGE OF THE WEBSITE	
			try	{
				String domain = getString(R.string.domain);
				String subDir = getString(R.string.subDir);   
				loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);
				loadMainPage(getString(R.string.webUrl, domain, subDir));
				} catch (Exception ex ) { }
			}
		
		
		/**
		 * Opens the urlSend page outside the app with a lang parameter, e.g. "&lang=en"; if that
		 * throws, it loads currentUrl in the WebView.
		 */
		public void btnPictures(View v)	{	
			try {
				
					String domain = getString(R.string.domain);
					String subDir = getString(R.string.subDir);	

					if (getString(R.string.forceLanguage).length() > 0) {
						currentUrl = getString(R.string.urlSend, domain, subDir);
						currentUrl +=  "&lang=" + getString(R.string.forceLanguage);
					}	
					else {
						currentUrl = getString(R.string.urlSend, domain, subDir);
						currentUrl +=  "&lang=" + Locale.getDefault().getLanguage(); 
					}	
	  
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
					startActivity(i);
			} catch (Exception e1)
			{
				loadMainPage(currentUrl);
			}
			}

		public void btnEmailSuggest(View v)	{
			
			// SEND A SUGGESTION MAIL ABOUT THE APP
			Intent i = new Intent(Intent.ACTION_SEND);
			// The recipient list holds one empty address, so the user fills in the recipient.
			i.putExtra(Intent.EXTRA_EMAIL, new String[] {""}); 
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));  
			i.putExtra(Intent.EXTRA_TEXT,getString(R.string.eMailDetails) +
			  getString(R.string.nomPaquet));  
			i.setType("message/rfc822");
			startActivity(Intent.createChooser(i, getString(R.string.emailClient)));
			}

		public void btnEmail(View v) {				// CONTACTING BY EMAIL
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822"); 
			i.putExtra(Intent.EXTRA_EMAIL,  new String[] {(getString(R.string.companyEmail))});
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
			i.putExtra(Intent.EXTRA_TEXT,getString(R.string.bodyEmail));  
			try {
				startActivity(Intent.createChooser(i, getString(R.string.sendEmail)));		      
			} catch (ActivityNotFoundException ex)	{
				// Shows a toast when no app can handle the email intent.
				Toast.makeText(this, getString(R.string.emailClient), Toast.LENGTH_SHORT).show();
			}
			}

		public void btnBack(View v)	{ 
			try	{
			} finally {
				// Restarts the activity by finishing it and starting the same intent again.
				finish();
				startActivity(getIntent());
			}
			}

		public void btnPrint(View v) 	{
			try	{
					String domain = getString(R.string.domain);
					String subDir = getString(R.string.subDir);	
					loadingProgress = (ProgressBar) findViewById(R.id.progressBar12);
					loadMainPage(getString(R.string.urlPrinter, domain, subDir));
				} catch (Exception ex ) { }
			}

		public void btnOptions(View v)	{
			try {	
					String domain = getString(R.string.domain);
					String subDir = getString(R.string.subDir);  
					loadMainPage(getString(R.string.urlOptions, domain, subDir));
			} catch (Exception ex ) { }
	}

		boolean menuHidden = true;
		
		String lastPageUrl = "";
		
		 /**
		  * A network that is still connecting counts as available.
		  */
		 public boolean isNetworkAvailable() {
			  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			  return networkInfo != null && networkInfo.isConnectedOrConnecting();
			}
		 
		 /**
		  * Keeps navigation to the configured domain inside the WebView and opens every other host
		  * outside. When a post-load script is set, it shows the loading overlay at page start and
		  * reveals the content showDelay ms after the page finishes.
		  */
		 private class MainWebViewClient extends WebViewClient	{
				Runnable hideRunnable = null;
				Handler handler = null;
				
				/**
				 * Computed once when the client is built, e.g. "2" gives 2000 ms; with 0 the
				 * overlay is never shown.
				 */
				int showDelay = Integer.valueOf(getString (R.string.secondsBeforeShowResult)) * 1000;
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)	{
					// Matches the whole authority exactly, so a different subdomain or an explicit
					// port opens outside the app.
					if (getString(R.string.domain).equals(Uri.parse(url).getAuthority()))
						view.loadUrl(url);
					else	// OPEN OUTSIDE PAGES IN THE BROWSER, AWAY FROM THE BRIDGE
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
			 
				@Override
				public void onPageStarted (WebView view, final String url, Bitmap favicon) {
					
					// Show the loading screen while a post-load script is set
					if (postLoadScript.length() > 0 && URLUtil.isValidUrl(url)) {
						
						// Cancels the previous page's pending reveal, so it cannot show the new
						// page before that page has finished.
						if (hideRunnable != null && handler != null)
							handler.removeCallbacks(hideRunnable);
							
						if (showDelay > 0)
							showLoading();

						lastPageUrl = url;
					}
				}
				
				@Override
				public void onPageFinished(WebView view, final String url) {
					 super.onPageFinished(view, url);
					 
					// Load a script after the page is finished
					 if (postLoadScript.length() > 0 && URLUtil.isValidUrl(url)) {
						 // The script URL is placed as-is inside a quoted string; async false
						 // keeps it in order with other inserted scripts.
						 String js = "javascript:var s = document.createElement('script');" +
							 		"s.src = '" + postLoadScript + "';s.async = false;" +
							 		"document.documentElement.appendChild (s);";
						 view.loadUrl(js);

						 // Schedule hiding the loading screen.
						 handler = new Handler();
						 hideRunnable = new Runnable()	{
							public void run()	{
								showContent(url);
							}
						};
						handler.postDelayed(hideRunnable, showDelay);
					 }
					 
					// Hide the progress bar.
					 loadingProgress.setVisibility(View.GONE);
					 
				}
			 
				
				  @Override
				 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					 // Any load error replaces the page with the bundled missing page.
					 view.loadUrl("file:///android_asset/missing.html");
					}
			 }
		 private class UrlOverrideWebViewClient extends WebViewClient
		 {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)	{
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				 super.onPageFinished(view, url);
			}
		 }

		/**
		 * Hosts fullscreen HTML video in customViewContainer, reports page progress to the
		 * horizontal bar, and restores the main view when video ends or fails.
		 */
		private class CustomChromeClient extends WebChromeClient implements
				MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener 	{
		
			private View loadingView;
	
			@Override
			public void onShowCustomView (View view, int requestedOrientation, CustomViewCallback customViewCallback) {
				// The older overload with orientation forwards here, so both paths share one
				// implementation.
				onShowCustomView(view, customViewCallback);
			}
	
			@Override
			public void onShowCustomView (View view, WebChromeClient.CustomViewCallback customViewCallback) {
	
				// A second request while one view is showing is refused by telling the WebView it
				// is already hidden.
				if (customView != null) {
					customViewCallback.onCustomViewHidden();
					return;
				}
	
				customView = view;
				mainWebView.setVisibility(View.GONE);
				customViewContainer.setVisibility(View.VISIBLE);
				customViewContainer.addView(view);
				MainActivity.this.customViewCallback = customViewCallback;
	
				// Prepares the network one view before an ad is due, e.g. with cadency 3 and count
				// 2 it prepares now, and the ad shows when this view closes and the count reaches
				// 3.
				if (adsContentEnabled)	{
					// prepare network before the next content ad
					if (contentAdCadency != 0 && (contentClickCount % contentAdCadency == contentAdCadency - 1)) {
						selectNetwork(adsManager.contentNetwork, "normal");
					}
				}
			}
	
			@Override
			public View getVideoLoadingProgressView()
			{
				// Inflated once and reused for every video.
				if (loadingView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					loadingView = inflater.inflate(R.layout.video_progress, null);
				}
				return loadingView;
			}
	
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Update the progress bar with page loading progress
				super.onProgressChanged(view, progress);
				horizontalProgress.setProgress(progress);
				// The bar hides at 100% and reappears for any new load.
				if (progress == 100) {
					horizontalProgress.setVisibility(View.GONE);
				}
				else {
					horizontalProgress.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onHideCustomView() {
	
				super.onHideCustomView();
				// Without a video view it detaches the fullscreen view, shows the WebView and
				// tells the WebView the view is gone; a missing customView means there is nothing
				// to hide.
				if (videoView == null) {
					if (customView == null)
						return;
					mainWebView.setVisibility(View.VISIBLE);
					customViewContainer.setVisibility(View.GONE);
	
					customView.setVisibility(View.GONE);
	
					customViewContainer.removeView(customView);
					customViewCallback.onCustomViewHidden();
					customView = null;
				} else {
	
					videoView.setVisibility(View.GONE);
					customViewContainer.removeView(videoView);
					videoView = null;
					customViewContainer.setVisibility(View.GONE);
					customViewCallback.onCustomViewHidden();
	
					mainLayout.setVisibility(View.VISIBLE);
	
				}
			}
	
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.stop();
				customViewContainer.setVisibility(View.GONE);
				onHideCustomView();
				// Puts mainLayout back as the content after the fullscreen view is hidden.
				setContentView(mainLayout);
			}
	
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				setContentView(mainLayout);
				// Returning true marks the error as handled, so MediaPlayer does not also call
				// onCompletion.
				return true;
			}
	
		}

		/**
		 * Creating it initializes the ad SDK with adsManager's app id; MainActivity keeps a single
		 * instance in startAppHelper.
		 */
		private class StartAppHelper	{
			private Banner banner;
			public boolean initialized = false;

			public StartAppHelper()	{
				final String applicationId = adsManager.startAppId;
				StartAppSDK.init((Activity) context, applicationId, true);
				
			}
			
			
			/**
			 * Creates a banner and adds it to the mainView LinearLayout; hideStartAppBanner later
			 * hides this same banner.
			 */
			void showBanner(Context context) {
				LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
				banner = new Banner(context);
				RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
				bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				mainView.addView(banner, bannerParameters);
			}
		}
  
  public void openYouTube(String videoId) {
	    String youTubeId;
	    try {
	      new URL(videoId);
	      Uri uri = Uri.parse(videoId);
	      youTubeId = uri.getQueryParameter("v");
	    } catch (MalformedURLException e) {	
	      youTubeId = videoId;
	    }
	    
  		String youTubeApiKey = getResources().getString(R.string.youTubeApiID);
		
		if (youTubeApiKey == null || youTubeApiKey.isEmpty()) {
			Intent intent = new Intent(null, Uri.parse("ytv://" + youTubeId), this, OpenYouTubePlayerActivity.class);
			startActivity(intent);
		} else {

			// Start time 0, autoplay on, lightbox off.
			Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, youTubeApiKey, youTubeId, 0, true, false);
			if (intent != null) {
				if (isIntentResolvable(intent)) {
					startActivityForResult(intent, 1);
				} else {
					Intent intent1 = new Intent(null, Uri.parse("ytv://" + youTubeId), this, OpenYouTubePlayerActivity.class);
					startActivity(intent1);
				}
			}
		
		}
		
		// Each opened video counts as a content view, with the same first-ad and cadency rules as
		// closing fullscreen.
		if (adsContentEnabled)	{
			// count the opened content for the content ads.
			contentClickCount ++;
			if (contentAdCadency != 0 && (contentClickCount % contentAdCadency == 0))
			{
				pendingNetwork = adsManager.contentNetwork;
			}
			else	if (contentAdFirst == contentClickCount) {
				pendingNetwork = adsManager.contentNetwork;
				contentAdFirst = 0;
			}
		}
			
		if (pendingNetwork.length() > 0) {
			showNetworkAd (pendingNetwork, "normal");
			pendingNetwork = "";
		}
  
  }
  
  /**
   * True when at least one activity can handle the intent, so startActivityForResult is called
   * only when something will open.
   */
  private boolean isIntentResolvable(Intent intent) {
	    PackageManager packageManager = this.getPackageManager();
	    List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
	    return resolveInfo != null && !resolveInfo.isEmpty();

	}
  }
