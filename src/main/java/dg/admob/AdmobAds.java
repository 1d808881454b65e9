/*
 * Wraps Google Mobile Ads behind static state: one shared interstitial, one banner and one 300x250
 * medium rectangle view. Each init method builds its ad object, sets an AdListener that logs every
 * event and passes it on to the matching static My...Listener, and starts a load. The add methods
 * call an init method and then put the resulting view into a LinearLayout. The show methods only
 * show an interstitial that iniInterstitialAd has already made and loaded. The isShow flag is
 * checked first by the init, show and add methods, which do nothing while it is false.
 */
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class AdmobAds {

   /**
    * Receives the banner's events, and is read when each event fires. Each
    * addAdView_For_LayoutView call replaces it, so only the most recent caller's callback runs.
    */
   public static MyAdViewAdListener mMyAdViewAdListener;
   /**
    * One slot shared by every interstitial caller. showInterstitialAd_And_Finish_Activity and
    * showInterstitialAd(listener) overwrite it, and nothing here clears it after the ad closes.
    */
   public static MyInterstitialAdListener mMyInterstitialAdListener;
   public static MyAdViewAdListener mMyAdViewAdListener300x250;
   /**
    * Global switch read at the start of the init, show and add methods. Setting it to false stops
    * new ads but leaves views that are already added in place.
    */
   public static boolean isShow = true;
   public static InterstitialAd mInterstitialAd;
   public static AdView mAdView;
   public static AdView mAdView300x250;

   /**
    * Last event the 300x250 listener saw, and null before the first one. iniAdView300x250 compares
    * it only with onAdLoaded.
    */
   private static OnAdview300x250 onAdview300x250;

   public static void iniInterstitialAd(Activity myActivity,
         String keyInterstitialAd) {
      if (!isShow)
         return;
      // The current interstitial is kept only when it is loaded and waiting. A missing one, one
      // still loading or one that failed is replaced by a new instance with a new request. For
      // example, two calls before the first load ends build two instances, and the first is
      // dropped.
      if (mInterstitialAd == null || mInterstitialAd.isLoaded() == false) {
         mInterstitialAd = new InterstitialAd(myActivity);
         mInterstitialAd.setAdUnitId(keyInterstitialAd);
         mInterstitialAd.loadAd(new AdRequest.Builder().build());
         // The forwarding reads mMyInterstitialAdListener when each event fires, not when this
         // runs, so later calls can swap the listener without rebuilding the ad.
         mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               super.onAdClosed();
               // Preload the next interstitial once this one is dismissed
               mInterstitialAd.loadAd(new AdRequest.Builder().build());
               if (mMyInterstitialAdListener != null)
                  mMyInterstitialAdListener.onAdClosed();
               L.e("AdmobAds", "iniInterstitialAd onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
               super.onAdFailedToLoad(i);
               if (mMyInterstitialAdListener != null)
                  mMyInterstitialAdListener.onAdFailedToLoad();
               L.e("AdmobAds", "iniInterstitialAd onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
               super.onAdLeftApplication();
               if (mMyInterstitialAdListener != null)
                  mMyInterstitialAdListener.onAdLeftApplication();
               L.e("AdmobAds", "iniInterstitialAd onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
               super.onAdLoaded();
               if (mMyInterstitialAdListener != null)
                  mMyInterstitialAdListener.onAdLoaded();
               L.e("AdmobAds", "iniInterstitialAd onAdLoaded");
            }

            @Override
            public void onAdOpened() {
               super.onAdOpened();
               if (mMyInterstitialAdListener != null)
                  mMyInterstitialAdListener.onAdOpened();
               L.e("AdmobAds", "iniInterstitialAd onAdOpened");
            }
         });
      }
   }

   /**
    * The loaded check and show() both run inside the IHandler passed to UtilLib.handlerDoWork, so
    * the check is made when that work runs.
    */
   public static void showInterstitialAd() {
      if (!isShow)
         return;
      UtilLib.handlerDoWork(new IHandler() {

         @Override
         public void doWork() {
            // Nothing is shown before iniInterstitialAd has made the ad, or while it is still
            // loading.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
               mInterstitialAd.show();
            }
         }
      });
   }

   /**
    * isShow is checked inside showInterstitialAd, so it is tested when the delay ends, not when
    * the call is scheduled.
    */
   public static void showInterstitialAdDelay(int time) {
      UtilLib.handlerDelay(new IHandler() {
         @Override
         public void doWork() {
            showInterstitialAd();
         }
      }, time);
   }

   public static void showInterstitialAd_And_Finish_Activity(
         final Activity myActivity) {
      // Finishes at once when ads are off, offline or when no ad is ready, so the caller never
      // waits on an ad that cannot appear.
      if (!isShow || !UtilLib.haveNetworkConnection(myActivity)
            || mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
         myActivity.finish();
         return;
      }
      // Finishes the activity when the ad closes or a load fails, and ignores the other events.
      // This listener stays in the shared slot afterwards, so any later interstitial close also
      // calls finish on this activity until another listener is set.
      mMyInterstitialAdListener = new MyInterstitialAdListener() {

         @Override
         public void onAdOpened() {
         }

         @Override
         public void onAdLoaded() {
         }

         @Override
         public void onAdLeftApplication() {
         }

         @Override
         public void onAdFailedToLoad() {
            myActivity.finish();
         }

         @Override
         public void onAdClosed() {
            myActivity.finish();
         }
      };

      showInterstitialAd();
   }

   /**
    * The listener is stored inside the same handler work, just before showing, so it is in place
    * before show() can fire onAdOpened. isShow is not checked here, so the listener is stored even
    * while ads are off.
    */
   public static void showInterstitialAd(final MyInterstitialAdListener listener) {
      UtilLib.handlerDoWork(new IHandler() {
         @Override
         public void doWork() {
            mMyInterstitialAdListener = listener;
            showInterstitialAd();
         }
      });
   }

   /**
    * Shows only when UtilLib.getRandomIndex(0, percent) returns 0. isShow is still checked inside
    * showInterstitialAd.
    */
   public static void showInterstitialAdRandom(int percent) {
      if (UtilLib.getRandomIndex(0, percent) == 0) {
         showInterstitialAd();
      }
   }

   /**
    * Always builds a new AdView and overwrites mAdView. false picks AdSize.BANNER and true picks
    * SMART_BANNER. The load starts before the caller sets its listener, but events read
    * mMyAdViewAdListener when they fire, so a fast load still reaches the listener set right
    * after.
    */
   private static void iniAdview(Activity myActivity, String keyAdview,
         boolean isSmartBanner) {
      if (!isShow)
         return;
      mAdView = new AdView(myActivity);
      if (!isSmartBanner)
         mAdView.setAdSize(AdSize.BANNER);
      else
         mAdView.setAdSize(AdSize.SMART_BANNER);
      mAdView.setAdUnitId(keyAdview);
      mAdView.setAdListener(new AdListener() {
         @Override
         public void onAdClosed() {
            super.onAdClosed();
            if (mMyAdViewAdListener != null)
               mMyAdViewAdListener.onAdClosed();
            L.e("AdmobAds", "iniAdview onAdClosed");
         }

         @Override
         public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            if (mMyAdViewAdListener != null)
               mMyAdViewAdListener.onAdFailedToLoad();
            L.e("AdmobAds", "iniAdview onAdFailedToLoad");
         }

         @Override
         public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (mMyAdViewAdListener != null)
               mMyAdViewAdListener.onAdLeftApplication();
            L.e("AdmobAds", "iniAdview onAdLeftApplication");
         }

         @Override
         public void onAdLoaded() {
            super.onAdLoaded();
            if (mMyAdViewAdListener != null)
               mMyAdViewAdListener.onAdLoaded();
            L.e("AdmobAds", "iniAdview onAdLoaded");
         }

         @Override
         public void onAdOpened() {
            super.onAdOpened();
            if (mMyAdViewAdListener != null)
               mMyAdViewAdListener.onAdOpened();
            L.e("AdmobAds", "iniAdview onAdOpened");
         }
      });
      mAdView.loadAd(new AdRequest.Builder().build());
   }

   /**
    * Builds a banner into the given layout. If the load fails, the layout's height param is set to
    * 0 so the empty container takes no space.
    */
   public static void addAdView_For_LayoutView(final Activity mActivity,
         final LinearLayout layoutAdmob, String keyAdview,
         boolean isSmartBanner) {
      // A null layout returns before any AdView is built or any request is sent.
      if (layoutAdmob == null)
         return;
      if (!isShow)
         return;
      iniAdview(mActivity, keyAdview, isSmartBanner);
      setmMyAdViewAdListener(new MyAdViewAdListener() {

         @Override
         public void onAdOpened() {
         }

         @Override
         public void onAdLoaded() {
         }

         @Override
         public void onAdLeftApplication() {
         }

         @Override
         public void onAdFailedToLoad() {
            layoutAdmob.getLayoutParams().height = 0;
         }

         @Override
         public void onAdClosed() {
         }
      });
      layoutAdmob.addView(mAdView);
   }

   /**
    * Same flow as the LinearLayout overload, with the container found in the activity's views. The
    * cast needs id_layout_admob to name a LinearLayout, or a ClassCastException is thrown.
    */
   public static void addAdView_For_LayoutView(Activity mActivity,
         final int id_layout_admob, String keyAdview, boolean isSmartBanner) {
      final LinearLayout admob = (LinearLayout) mActivity
            .findViewById(id_layout_admob);
      if (admob == null)
         return;
      if (!isShow)
         return;
      iniAdview(mActivity, keyAdview, isSmartBanner);
      setmMyAdViewAdListener(new MyAdViewAdListener() {

         @Override
         public void onAdOpened() {
         }

         @Override
         public void onAdLoaded() {
         }

         @Override
         public void onAdLeftApplication() {
         }

         @Override
         public void onAdFailedToLoad() {
            admob.getLayoutParams().height = 0;
         }

         @Override
         public void onAdClosed() {
         }
      });
      admob.addView(mAdView);
   }

   /**
    * Finds the container in v, such as an inflated fragment view. mActivity is used only as the
    * context for the new AdView.
    */
   public static void addAdView_For_LayoutView(Activity mActivity,
         final int id_layout_admob, View v, String keyAdview,
         boolean isSmartBanner) {
      final LinearLayout admob = (LinearLayout) v.findViewById(id_layout_admob);
      if (admob == null)
         return;
      if (!isShow)
         return;
      iniAdview(mActivity, keyAdview, isSmartBanner);
      setmMyAdViewAdListener(new MyAdViewAdListener() {

         @Override
         public void onAdOpened() {
         }

         @Override
         public void onAdLoaded() {
         }

         @Override
         public void onAdLeftApplication() {
         }

         @Override
         public void onAdFailedToLoad() {
            admob.getLayoutParams().height = 0;
         }

         @Override
         public void onAdClosed() {
         }
      });
      admob.addView(mAdView);
   }

   /****************** ADVIEW_300x250 **************/

   public static void iniAdView300x250(final Activity myActivity,
         String keyAdview300x250) {
      if (!isShow)
         return;
      // The existing view is reused only while its last event is onAdLoaded. Before any event, or
      // after it opened, closed, failed or left the application, a new view and request replace
      // it. For example, after the user opens and then closes the ad, the state is onAdClosed, so
      // the next call builds a fresh view.
      if (mAdView300x250 == null
            || onAdview300x250 != OnAdview300x250.onAdLoaded) {
         mAdView300x250 = new AdView(myActivity);
         mAdView300x250.setAdSize(AdSize.MEDIUM_RECTANGLE);
         mAdView300x250.setAdUnitId(keyAdview300x250);
         mAdView300x250.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               super.onAdClosed();
               L.e("AdmobAds", "iniAdView300x250 onAdClosed");
               onAdview300x250 = OnAdview300x250.onAdClosed;
               if (mMyAdViewAdListener300x250 != null)
                  mMyAdViewAdListener300x250.onAdClosed();
               // Reloads the same view after a close, so it can reach onAdLoaded again and be
               // reused by the next add call.
               mAdView300x250.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
               super.onAdFailedToLoad(i);
               L.e("AdmobAds", "iniAdView300x250 onAdFailedToLoad");
               onAdview300x250 = OnAdview300x250.onAdFailedToLoad;
               if (mMyAdViewAdListener300x250 != null)
                  mMyAdViewAdListener300x250.onAdFailedToLoad();
            }

            @Override
            public void onAdLeftApplication() {
               super.onAdLeftApplication();
               L.e("AdmobAds", "iniAdView300x250 onAdLeftApplication");
               onAdview300x250 = OnAdview300x250.onAdLeftApplication;
               if (mMyAdViewAdListener300x250 != null)
                  mMyAdViewAdListener300x250.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
               super.onAdLoaded();
               L.e("AdmobAds", "iniAdView300x250 onAdLoaded");
               onAdview300x250 = OnAdview300x250.onAdLoaded;
               if (mMyAdViewAdListener300x250 != null)
                  mMyAdViewAdListener300x250.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
               super.onAdOpened();
               L.e("AdmobAds", "iniAdView300x250 onAdOpened");
               onAdview300x250 = OnAdview300x250.onAdOpened;
               if (mMyAdViewAdListener300x250 != null)
                  mMyAdViewAdListener300x250.onAdOpened();
            }
         });
         mAdView300x250.loadAd(new AdRequest.Builder().build());
      }
   }

   public static void addAdView300x250_For_LayoutView(final Activity mActivity,
         final int id_layout_admob, View parentView, String keyAdview) {
      LinearLayout admob = (LinearLayout) parentView
            .findViewById(id_layout_admob);
      if (admob == null)
         return;
      if (!isShow)
         return;
      // Empties the container first so repeated calls don't stack views. The shared view is then
      // detached from its old parent, because Android throws IllegalStateException when a view
      // that still has a parent is added to another.
      admob.removeAllViews();
      iniAdView300x250(mActivity, keyAdview);
      if (mAdView300x250.getParent() != null) {
         ((ViewGroup) mAdView300x250.getParent()).removeView(mAdView300x250);
      }
      admob.addView(mAdView300x250);
   }

   /**
    * Same flow as the View overload, with the container found in the activity's views.
    */
   public static void addAdView300x250_For_LayoutView(final Activity mActivity,
         final int id_layout_admob, String keyAdview) {
      LinearLayout admob = (LinearLayout) mActivity
            .findViewById(id_layout_admob);
      if (admob == null)
         return;
      if (!isShow)
         return;
      admob.removeAllViews();
      iniAdView300x250(mActivity, keyAdview);
      if (mAdView300x250.getParent() != null) {
         ((ViewGroup) mAdView300x250.getParent()).removeView(mAdView300x250);
      }
      admob.addView(mAdView300x250);
   }

   /**
    * Same flow, with the container passed in directly. A null layout returns before any ad work.
    */
   public static void addAdView300x250_For_LayoutView(final Activity mActivity,
         final LinearLayout layoutAdmob, String keyAdview) {
      if (layoutAdmob == null)
         return;
      if (!isShow)
         return;
      layoutAdmob.removeAllViews();
      iniAdView300x250(mActivity, keyAdview);
      if (mAdView300x250.getParent() != null) {
         ((ViewGroup) mAdView300x250.getParent()).removeView(mAdView300x250);
      }
      layoutAdmob.addView(mAdView300x250);
   }

   /**
    * Named after the AdListener callbacks. Each callback records its own value, and only
    * onAdLoaded decides whether the view is reused.
    */
   private static enum OnAdview300x250 {
      onAdClosed, onAdFailedToLoad, onAdLeftApplication, onAdLoaded,
      onAdOpened;
   }

   /****************** LISTENER **************/

   public static MyAdViewAdListener getmMyAdViewAdListener() {
      return mMyAdViewAdListener;
   }

   /**
    * Usually set by the addAdView_For_LayoutView overloads, which replace any listener a caller
    * set before.
    */
   public static void setmMyAdViewAdListener(
         MyAdViewAdListener mMyAdViewAdListener) {
      AdmobAds.mMyAdViewAdListener = mMyAdViewAdListener;
   }

   public static MyInterstitialAdListener getmMyInterstitialAdListener() {
      return mMyInterstitialAdListener;
   }

   public static void setmMyInterstitialAdListener(
         MyInterstitialAdListener mMyInterstitialAdListener) {
      AdmobAds.mMyInterstitialAdListener = mMyInterstitialAdListener;
   }

   public static MyAdViewAdListener getmMyAdViewAdListener300x250() {
      return mMyAdViewAdListener300x250;
   }

   /**
    * Read when each 300x250 event fires, so it can be set before or after iniAdView300x250.
    */
   public static void setmMyAdViewAdListener300x250(
         MyAdViewAdListener mMyAdViewAdListener300x250) {
      AdmobAds.mMyAdViewAdListener300x250 = mMyAdViewAdListener300x250;
   }

   public static boolean isShow() {
      return isShow;
   }

   /**
    * Changes only later calls. Ads already loaded or added stay as they are.
    */
   public static void setIsShow(boolean isShow) {
      AdmobAds.isShow = isShow;
   }

   /**
    * Mirrors the AdListener callbacks, but onAdFailedToLoad drops the error code the SDK passes.
    */
   public interface MyInterstitialAdListener {
      void onAdOpened();

      void onAdLoaded();

      void onAdLeftApplication();

      void onAdFailedToLoad();

      void onAdClosed();
   }

   /**
    * Used for both the banner and the 300x250 view. Each has its own static slot.
    */
   public interface MyAdViewAdListener {
      void onAdOpened();

      void onAdLoaded();

      void onAdLeftApplication();

      void onAdFailedToLoad();

      void onAdClosed();
   }

}
