/*
 * Exercises the static AdmobAds helpers inside a launched app. It covers the interstitial listener
 * order and a delayed show, banner and 300x250 ads placed in layouts found by id, a banner slot
 * collapsing offline, and finishing an activity behind an interstitial. Static fields a test
 * changes are put back in finally blocks, so later tests see them as before.
 */
package dg.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.privoza.blockpuzzle.Config;

import host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdsTest {

	/**
	 * Gives the layout the id the ad calls look up; its height starts as WRAP_CONTENT, which the
	 * offline test watches change.
	 */
	private static LinearLayout addLayout(Activity activity, int id) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setId(id);
		activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Test
	public void theCallsTheGameDoesNotUseShowAdsAndFillLayouts() {
		Device device = Device.start();
		device.waitSeconds(5);
		Activity activity = device.getActivity();

		final List<String> events = new ArrayList<String>();
		AdmobAds.showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
			public void onAdOpened() {
				events.add("opened");
			}

			public void onAdLoaded() {
				events.add("loaded");
			}

			public void onAdLeftApplication() {
			}

			public void onAdFailedToLoad() {
			}

			public void onAdClosed() {
				events.add("closed");
			}
		});
		device.idle();
		// One show takes the listener through opened and closed, with loaded reported last.
		assertEquals("[opened, closed, loaded]", events.toString());

		// Nothing happens before the 1000 ms delay is up; by 1.5 s the listener from the first
		// call has seen a second round.
		AdmobAds.showInterstitialAdDelay(1000);
		device.waitSeconds(0.5f);
		assertEquals(3, events.size());
		device.waitSeconds(1);
		assertEquals("[opened, closed, loaded, opened, closed, loaded]", events.toString());

		LinearLayout banner = addLayout(activity, 0x7f0a0001);
		// Each by-id call places its ad as the layout's first child; the banner is expected to
		// span the screen's width in pixels.
		AdmobAds.addAdView_For_LayoutView(activity, 0x7f0a0001, Config.keyAdmob, true);
		LinearLayout rectangle = addLayout(activity, 0x7f0a0002);
		AdmobAds.addAdView300x250_For_LayoutView(activity, 0x7f0a0002, Config.keyAdmob);
		device.idle();
		assertSame(AdmobAds.mAdView, banner.getChildAt(0));
		assertSame(AdmobAds.mAdView300x250, rectangle.getChildAt(0));
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getChildAt(0).getWidth());
		assertTrue(rectangle.getChildAt(0).getHeight() > 0);
	}

	@Test
	public void aBannerSlotCollapsesWhenTheAdFailsOffline() {
		Device device = Device.start();
		Activity activity = device.getActivity();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);

		LinearLayout layout = addLayout(activity, 0x7f0a0001);
		// With no active network the ad fails once the main looper runs, and the slot's height
		// drops from WRAP_CONTENT to 0.
		AdmobAds.addAdView_For_LayoutView(activity, layout, Config.keyAdmob, false);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, layout.getLayoutParams().height);
		device.idle();
		assertEquals(0, layout.getLayoutParams().height);
	}

	@Test
	public void finishingAfterAnAdFinishesAtOnceWhenNoAdWasMadeOrAdsAreOff() {
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		InterstitialAd interstitial = AdmobAds.mInterstitialAd;
		AdmobAds.mInterstitialAd = null; // no screen has made one yet
		try {
			AdmobAds.showInterstitialAd_And_Finish_Activity(first);
		} finally {
			AdmobAds.mInterstitialAd = interstitial;
		}
		// With no interstitial, the call finishes the activity at once.
		assertTrue(first.isFinishing());

		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		AdmobAds.iniInterstitialAd(second, Config.keyAdmobFull);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AdmobAds.mInterstitialAd.isLoaded());
		// Even with a loaded ad, setIsShow(false) makes the call finish the activity; true is put
		// back for other tests.
		AdmobAds.setIsShow(false);
		try {
			AdmobAds.showInterstitialAd_And_Finish_Activity(second);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			AdmobAds.setIsShow(true);
		}
		assertTrue(second.isFinishing());
	}
}
