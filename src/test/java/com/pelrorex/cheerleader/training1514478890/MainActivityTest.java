/*
 * Robolectric tests that drive MainActivity the way a user and the page would. They launch it from
 * the launch intent, click its views by their text, call the JsBridge object the page sees as
 * Android, and feed WebViewClient and WebChromeClient events by hand. Results are read from what
 * Robolectric records: the last loaded URL, the next started intent, the latest dialog and the
 * toasts. Timed behaviour is checked by advancing the main looper's clock instead of waiting.
 * Preferences are kept across launches inside one test, which the rate prompt and install id
 * checks rely on.
 */
package com.pelrorex.cheerleader.training1514478890;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.keyes.youtube.OpenYouTubePlayerActivity;
import com.sun.net.httpserver.HttpServer;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String PACKAGE = "com.pelrorex.cheerleader.training1514478890";
	/**
	 * The expected base of the app's pages; the asserts build full page URLs from it.
	 */
	static final String SITE = "http://localhost:8080/cheerleader/";
	static final String STORE = "https://play.google.com/store/apps/details?id=" + PACKAGE;

	/**
	 * setup runs create, start, post-create, resume and visible, so the activity is ready for
	 * clicks. Each call builds a new activity, and earlier ones are not finished.
	 */
	static MainActivity launch() {	// AS THE LAUNCHER STARTS THE APP.
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static WebView page(MainActivity activity) {
		return activity.findViewById(R.id.fbwebView);
	}

	/**
	 * This is null if the activity never added the interface, which the launch test checks.
	 */
	static MainActivity.JsBridge bridge(MainActivity activity) {	// THE OBJECT THAT THE PAGE CALLS AS "Android".
		return (MainActivity.JsBridge) shadowOf(page(activity)).getJavascriptInterface("Android");
	}

	/**
	 * Takes the first view whose text contains the word, ignoring case. If no view matches,
	 * found.get(0) throws IndexOutOfBoundsException.
	 */
	static void click(MainActivity activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * The latest alert dialog made in this test, or null if none was made since the last
	 * ShadowAlertDialog.reset.
	 */
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * idle runs the posted click handling, so its effect can be asserted on the next line.
	 */
	static void press(int button) {	// A DIALOG BUTTON ANSWERS THROUGH THE MAIN LOOPER.
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Removes and returns the next recorded start, so each intent is seen once; null when none is
	 * left.
	 */
	static Intent started(MainActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Runs every task posted on the main looper that falls due within that much simulated time.
	 */
	static void wait(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	static boolean isShown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void launchLoadsTheMainPageWithItsQuery() {
		Context app = RuntimeEnvironment.getApplication();
		// The app splits the operator code 310260 into mcc=310 and mnc=260 in the query below.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310260");
		MainActivity activity = launch();
		// Read after launch, so this is the id the app itself stored in the preferences.
		String install = new InstallIdHelper().getInstallId(activity);
		assertEquals(SITE + "index.html?lang=en&v=1&sdk=" + Build.VERSION.RELEASE + "&framework=1.0&ytube=1&otube=1"
				+ "&wifi=no&package=" + PACKAGE + "&mcc=310&mnc=260&install=" + install, shadowOf(page(activity)).getLastLoadedUrl());
		assertEquals("file:///android_asset/loading.html",
				shadowOf((WebView) activity.findViewById(R.id.loadingWebview)).getLastLoadedUrl());
		assertTrue(bridge(activity) != null);
		// The splash ad shows as the toast made by StartAppAd.showSplash.
		assertEquals("StartApp splash ad", ShadowToast.getTextOfLatestToast());
		// No dialog appears because a connection is present and this is only the first launch,
		// short of the rate prompt's third.
		assertEquals(null, dialog());
		wait(Duration.ofSeconds(2));	// secondsToLoadDefaultAds: the default banner and exit ad
		assertEquals(1, banners(activity).size());
		assertEquals("startapp", activity.lastExitNetwork);
		// A second launch finds the stored id and sends the same value.
		assertTrue(shadowOf(page(launch())).getLastLoadedUrl().endsWith("&install=" + install));
		// Drops the wifi network entry, so the next launch must report wifi=no even without wifi
		// hardware.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertTrue(shadowOf(page(launch())).getLastLoadedUrl().contains("&wifi=no&"));	// a device without wifi
	}

	@Test
	public void noConnectionShowsTheMessageAndLoadsNothing() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network the app shows the internet-connection message and loads no page.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = launch();
		assertEquals(activity.getString(R.string.internetConnection), shadowOf(dialog()).getMessage().toString());
		assertNull(shadowOf(page(activity)).getLastLoadedUrl());
		// Back with nothing loaded still leads to the closing dialog.
		pressBack(activity);
		assertEquals("Closing", shadowOf(dialog()).getTitle().toString());
	}

	static AlertDialog ratePromptOnLaunch() {
		// Clears the latest dialog first, so a null result means this very launch showed none.
		ShadowAlertDialog.reset();
		launch();
		return dialog();
	}

	/**
	 * The prompt appears on the third launch. Its positive button starts the store page and marks
	 * the prompt done, so the fourth launch shows nothing.
	 */
	@Test
	public void ratePromptShowsOnTheThirdLaunchAndRateStopsIt() {
		assertNull(ratePromptOnLaunch());
		assertNull(ratePromptOnLaunch());
		AlertDialog prompt = ratePromptOnLaunch();
		assertEquals("Rate the app", shadowOf(prompt).getTitle().toString());
		assertEquals("Do you like the app? Please rate it.", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=" + PACKAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		assertFalse(prompt.isShowing());
		assertNull(ratePromptOnLaunch());
	}

	/**
	 * Later resets the launch count to 0, so the prompt returns after three more launches. No
	 * thanks marks it done for good, so three further launches stay silent.
	 */
	@Test
	public void ratePromptLaterAsksAgainAndNoThanksNeverDoes() {
		ratePromptOnLaunch();
		ratePromptOnLaunch();
		ratePromptOnLaunch().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertNull(ratePromptOnLaunch());
		assertNull(ratePromptOnLaunch());
		ratePromptOnLaunch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		for (int i = 0; i < 3; i++)
			assertNull(ratePromptOnLaunch());
	}

	@Test
	public void rateDialogShowsTheMessageAndOpensTheStorePage() {
		MainActivity activity = launch();
		click(activity, "Rate");
		assertEquals(activity.getString(R.string.voteMsg), shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(STORE, started(activity).getDataString());
		bridge(activity).sendMessage("rate://Do you like our routines?");
		assertEquals("Do you like our routines?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(started(activity));
	}

	/**
	 * Registers an activity for text/plain ACTION_SEND under that package, so the share chooser
	 * can find it.
	 */
	static void installTextApp(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	static String[] shared(MainActivity activity) {	// THE TEXT FOR FACEBOOK, THEN FOR THE OTHER APP.
		// Share starts a chooser whose main intent goes to the Facebook app package. The other
		// apps arrive as initial intents, and only the first of them is read, so each test
		// installs one other app.
		Intent chooser = started(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Intent other = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("com.facebook.katana", first.getPackage());
		return new String[] {first.getStringExtra(Intent.EXTRA_TEXT), other.getStringExtra(Intent.EXTRA_TEXT)};
	}

	/**
	 * Facebook gets only the link, while the others get "title - link " with a trailing space. A
	 * ##data## part after the link replaces the app name as the title, as in the last case.
	 */
	@Test
	public void shareGivesFacebookTheLinkAndTheOthersTheText() {
		installTextApp("com.facebook.katana");
		installTextApp("com.example.chat");
		MainActivity activity = launch();
		click(activity, "Share");
		assertArrayEquals(new String[] {STORE, "Cheerleader Training - Get it here: " + STORE + " "}, shared(activity));
		bridge(activity).sendMessage("share://http://localhost:8080/jump");
		assertArrayEquals(new String[] {"http://localhost:8080/jump", "Cheerleader Training - http://localhost:8080/jump "}, shared(activity));
		bridge(activity).sendMessage("share://http://localhost:8080/jump##data##Toe touch");
		assertArrayEquals(new String[] {"http://localhost:8080/jump", "Toe touch - http://localhost:8080/jump "}, shared(activity));
	}

	/**
	 * Both buttons start a chooser wrapping the mail intent, so the mail is read from
	 * EXTRA_INTENT. Contact fills only the recipient; Suggest sends the store link as rfc822 text.
	 */
	@Test
	public void emailWritesToTheCompanyAndSuggestsTheApp() {
		MainActivity activity = launch();
		click(activity, "Contact");
		Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		click(activity, "Suggest");
		mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Get it here: " + STORE, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * A plain address sent by the page opens in the browser, and Pictures opens the pictures page
	 * with send=1&lang=en. Inside the web view, addresses off the site go to the browser while
	 * those under SITE load in place.
	 */
	@Test
	public void linksOpenInTheBrowser() {
		MainActivity activity = launch();
		bridge(activity).sendMessage("http://localhost:8080/news.html");
		assertEquals("http://localhost:8080/news.html", started(activity).getDataString());
		click(activity, "Pictures");
		Intent view = started(activity);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(SITE + "pictures.html?send=1&lang=en", view.getDataString());
		WebView page = page(activity);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/jumps.html");
		assertEquals("http://example.com/jumps.html", started(activity).getDataString());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SITE + "jumps.html");
		assertEquals(SITE + "jumps.html", shadowOf(page).getLastLoadedUrl());
	}

	/**
	 * Page buttons load their page under SITE. Menu alternates between showMenu and hideMenu
	 * script calls. Restart finishes and starts MainActivity again, while Exit only finishes.
	 */
	@Test
	public void buttonsLoadThePagesToggleTheMenuRestartAndExit() {
		MainActivity activity = launch();
		String[][] pages = {{"Home", "index.html"}, {"Print", "print.html"}, {"Options", "options.html"}};
		for (String[] button : pages) {
			click(activity, button[0]);
			assertEquals(SITE + button[1], shadowOf(page(activity)).getLastLoadedUrl());
		}
		click(activity, "Menu");
		assertEquals("javascript:(showMenu())", shadowOf(page(activity)).getLastLoadedUrl());
		click(activity, "Menu");
		assertEquals("javascript:(hideMenu())", shadowOf(page(activity)).getLastLoadedUrl());
		click(activity, "Restart");
		assertTrue(activity.isFinishing());
		assertEquals(new ComponentName(activity, MainActivity.class), started(activity).getComponent());
		activity = launch();
		click(activity, "Exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void youTubeOpensThePlayerWithTheVideoId() {
		MainActivity activity = launch();
		bridge(activity).sendMessage("youtube://abc123");
		Intent player = started(activity);
		assertEquals(new ComponentName(activity, OpenYouTubePlayerActivity.class), player.getComponent());
		assertEquals("ytv://abc123", player.getDataString());
		bridge(activity).sendMessage("youtube://https://www.youtube.com/watch?v=xyz789");
		assertEquals("ytv://xyz789", started(activity).getDataString());
	}

	/**
	 * The save runs on its own thread, so this polls up to 100 times at 50 ms each, about 5 s in
	 * all. Each round idles the main looper to run the posted toast, and the result is null if no
	 * toast came.
	 */
	static String toastAfterSaving(MainActivity activity, String url) throws InterruptedException {
		ShadowToast.reset();
		bridge(activity).storeImage(url);
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void storeImageSavesThePictureAndReportsABadAddress() throws Exception {
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pics/jump.png", exchange -> {
			exchange.sendResponseHeaders(200, picture.length);
			exchange.getResponseBody().write(picture);
			exchange.close();
		});
		server.start();
		try {
			MainActivity activity = launch();
			// The folder is named after the app_name string, and the file takes the last segment
			// of the URL path.
			File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cheerleader Training/jump.png");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pics/jump.png";
			assertEquals("Picture saved: " + saved.getPath(), toastAfterSaving(activity, url));
			assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
			// A malformed address fails inside the worker's try, and the toast repeats it as
			// given.
			assertEquals("The picture could not be saved: not an address", toastAfterSaving(activity, "not an address"));
		} finally {
			// Stops the server even when an assert above fails, so the port is not left bound.
			server.stop(0);
		}
	}

	/**
	 * With no clock installed nothing starts. With both packages present the desk clock wins,
	 * which shows the app checks it before the other one.
	 */
	@Test
	public void addAlarmOpensTheFirstKnownClockThatIsInstalled() {
		MainActivity activity = launch();
		bridge(activity).addAlarm("07:00 practice");
		assertNull(started(activity));
		for (String clock : new String[] {"com.sec.android.app.clockpackage/.ClockPackage", "com.android.deskclock/.AlarmClock"}) {
			ActivityInfo info = new ActivityInfo();
			info.packageName = ComponentName.unflattenFromString(clock).getPackageName();
			info.name = ComponentName.unflattenFromString(clock).getClassName();
			shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
		}
		bridge(activity).addAlarm("07:00 practice");
		assertEquals(ComponentName.unflattenFromString("com.android.deskclock/.AlarmClock"), started(activity).getComponent());
	}

	/**
	 * The script address makes onPageFinished inject a script tag with that source, and the user
	 * agent is applied to the web view settings. The loading frame covers the page from
	 * onPageStarted until about one second after the finish: still shown at 500 ms, gone at 1000
	 * ms.
	 */
	@Test
	public void postLoadScriptIsInjectedBehindTheLoadingFrame() {
		MainActivity activity = launch();
		WebView page = page(activity);
		bridge(activity).setPostloadScriptURL("http://localhost:8080/extra.js");
		bridge(activity).setUserAgent("CheerBrowser/1.0");
		assertEquals("CheerBrowser/1.0", page.getSettings().getUserAgentString());
		WebViewClient client = shadowOf(page).getWebViewClient();
		client.onPageStarted(page, SITE + "jumps.html", null);
		assertTrue(isShown(activity, R.id.frameLayoutLoading));
		assertFalse(isShown(activity, R.id.frameLayout1));
		client.onPageFinished(page, SITE + "jumps.html");
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("s.src = 'http://localhost:8080/extra.js'"));
		wait(Duration.ofMillis(500));
		assertTrue(isShown(activity, R.id.frameLayoutLoading));
		wait(Duration.ofMillis(500));	// secondsBeforeShowResult
		assertFalse(isShown(activity, R.id.frameLayoutLoading));
		assertTrue(isShown(activity, R.id.frameLayout1));
	}

	/**
	 * Sends a whole back press, down and then up, through the activity's key dispatch.
	 */
	static void pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Back steps back in history when the page can. A load error loads missing.html from the
	 * assets. Progress below 100 shows the bar and 100 hides it. A custom view goes into
	 * customViewContainer, and back removes it, calls its callback and shows the web view again.
	 */
	@Test
	public void navigationProgressErrorsAndFullscreenVideo() {
		MainActivity activity = launch();
		WebView page = page(activity);
		shadowOf(page).setCanGoBack(true);
		pressBack(activity);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", SITE);
		assertEquals("file:///android_asset/missing.html", shadowOf(page).getLastLoadedUrl());
		WebChromeClient chrome = shadowOf(page).getWebChromeClient();
		chrome.onProgressChanged(page, 40);
		assertTrue(isShown(activity, R.id.progressbar_Horizontal));
		chrome.onProgressChanged(page, 100);
		assertFalse(isShown(activity, R.id.progressbar_Horizontal));
		View video = new View(activity);
		boolean[] hidden = {false};
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		ViewGroup container = activity.findViewById(R.id.customViewContainer);
		assertSame(video, container.getChildAt(0));
		assertTrue(isShown(activity, R.id.customViewContainer));
		pressBack(activity);
		assertTrue(hidden[0]);
		assertEquals(0, container.getChildCount());
		assertTrue(isShown(activity, R.id.fbwebView));
	}

	@Test
	public void backOnTheFirstPageAsksBeforeClosing() {
		MainActivity activity = launch();
		// Clearing the exit network skips the exit ad, so back goes straight to the confirm
		// dialog. No keeps the activity, and Yes finishes it.
		activity.adsManager.exitNetwork = "";
		pressBack(activity);
		assertEquals("Are you sure you want to exit?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		pressBack(activity);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * Counts only visible Banner children of mainView, so a banner that is hidden but still
	 * attached does not count.
	 */
	static ArrayList<View> banners(MainActivity activity) {
		ArrayList<View> found = new ArrayList<>();
		ViewGroup main = activity.findViewById(R.id.mainView);
		for (int i = 0; i < main.getChildCount(); i++)
			if (main.getChildAt(i) instanceof Banner && main.getChildAt(i).getVisibility() == View.VISIBLE)
				found.add(main.getChildAt(i));
		return found;
	}

	/**
	 * An empty name keeps the default startapp banner, "none" takes it away, and startapp shows
	 * one again.
	 */
	@Test
	public void bannerShowsAndHidesInTheMainView() {
		MainActivity activity = launch();
		bridge(activity).adsSetBannerNetwork("");
		assertEquals(1, banners(activity).size());
		bridge(activity).adsSetBannerNetwork("none");
		assertEquals(0, banners(activity).size());
		bridge(activity).adsSetBannerNetwork("startapp");
		assertEquals(1, banners(activity).size());
	}

	/**
	 * The first ad shows at once, and later calls inside the ad delay are dropped. After 29 s
	 * there is still no ad; after 30 s in all, the next call shows one.
	 */
	@Test
	public void adShowsThenWaitsForTheDelay() {
		MainActivity activity = launch();
		ShadowToast.reset();
		bridge(activity).adsDisplay("startapp");
		assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
		bridge(activity).adsDisplay();
		wait(Duration.ofMillis(29000));
		bridge(activity).adsDisplay();
		assertEquals(1, ShadowToast.shownToastCount());
		wait(Duration.ofMillis(1000));	// adsDelay
		bridge(activity).adsDisplay();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * adsPreload with a name sets lastNormalNetwork, and without one it uses startapp. adsSetExit
	 * takes the first handled name of its list. A nameless adsSetCloseContent keeps the earlier
	 * network. Keywords are appended to networkInfo.
	 */
	@Test
	public void pageSetsTheAdNetworksIdAndKeywords() {
		MainActivity activity = launch();
		MainActivity.JsBridge bridge = bridge(activity);
		bridge.adsPreload("leadbolt");
		assertEquals("leadbolt", activity.lastNormalNetwork);
		bridge.adsPreload();
		assertEquals("startapp", activity.lastNormalNetwork);
		bridge.adsSetExit("admob,startapp", false);
		assertEquals("admob", activity.adsManager.exitNetwork);
		bridge.adsSetCloseContent("mobilecore");
		bridge.adsSetCloseContent();
		assertEquals("mobilecore", activity.adsManager.contentNetwork);
		// The empty id makes setNetworkId store the number as text.
		bridge.adsSetNetworkId("startapp", "", 2024);
		assertEquals("2024", activity.adsManager.startAppId);
		bridge.adsSetKeywords(",keywords:cheer");
		assertTrue(activity.networkInfo.endsWith(",keywords:cheer"));
	}

	/**
	 * Content events, here youtube messages, show the content ad on the 1st and then every 3rd:
	 * counts 1, 4 and 7. Back presses count separately, first at the 2nd and then every 4th:
	 * counts 2 and 6. Each 30 s wait clears the ad delay, so only the counts decide. The last
	 * youtube message is the 5th, which is not due.
	 */
	@Test
	public void contentAndBackClicksShowTheContentAdAtTheirCounts() {
		MainActivity activity = launch();
		ShadowToast.reset();
		bridge(activity).sendMessage("youtube://abc123");	// adsAftercontentFirst = 1
		assertEquals(1, ShadowToast.shownToastCount());
		wait(Duration.ofSeconds(30));
		bridge(activity).sendMessage("youtube://abc123");
		bridge(activity).sendMessage("youtube://abc123");
		assertEquals(1, ShadowToast.shownToastCount());
		bridge(activity).sendMessage("youtube://abc123");	// adsAftercontentCadency = 3
		assertEquals(2, ShadowToast.shownToastCount());
		wait(Duration.ofSeconds(30));
		shadowOf(page(activity)).setCanGoBack(true);
		pressBack(activity);
		assertEquals(2, ShadowToast.shownToastCount());
		pressBack(activity);	// adsAfterbackFirst = 2
		assertEquals(3, ShadowToast.shownToastCount());
		wait(Duration.ofSeconds(30));
		for (int i = 0; i < 3; i++)
			pressBack(activity);
		assertEquals(3, ShadowToast.shownToastCount());
		pressBack(activity);	// adsAfterbackCadency = 4
		assertEquals(4, ShadowToast.shownToastCount());
		wait(Duration.ofSeconds(30));
		bridge(activity).sendMessage("youtube://abc123");	// the content count goes on alone
		assertEquals(4, ShadowToast.shownToastCount());
	}

	/**
	 * With the default exit network, back on the first page shows the exit ad's toast first and
	 * then the closing dialog.
	 */
	@Test
	public void backOnTheFirstPageShowsTheExitAdThenTheDialog() {
		MainActivity activity = launch();
		ShadowToast.reset();
		pressBack(activity);
		assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
		assertEquals("Closing", shadowOf(dialog()).getTitle().toString());
	}
}
