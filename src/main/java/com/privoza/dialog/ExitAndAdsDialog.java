/*
 * Builds the exit dialog anew from the host activity each time onCreateDialog runs. A centred
 * layout holding a 300x250 ad view is the dialog's content.
 */
package com.privoza.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.privoza.blockpuzzle.Config;

import dg.admob.AdmobAds;

/**
 * Asks whether to leave the game, over a medium-rectangle ad. Exit finishes the activity, through
 * the interstitial when one is loaded; Cancel only closes the dialog.
 */
public class ExitAndAdsDialog extends DialogFragment {

	/**
	 * No arguments are stored, so the dialog takes all it needs from getActivity when it is
	 * created.
	 */
	public static ExitAndAdsDialog newInstance() {
		return new ExitAndAdsDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity mActivity = getActivity();

		LinearLayout layoutAdmob = new LinearLayout(mActivity);
		layoutAdmob.setGravity(Gravity.CENTER);
		// The ad unit comes from Config.keyAdmob.
		AdmobAds.addAdView300x250_For_LayoutView(mActivity, layoutAdmob, Config.keyAdmob);

		return new AlertDialog.Builder(mActivity)
				.setTitle("Exit")
				.setMessage("Do you want to exit the game?")
				.setView(layoutAdmob)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// AdmobAds both shows the interstitial and finishes the activity, so
						// nothing else is done here.
						AdmobAds.showInterstitialAd_And_Finish_Activity(mActivity);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DialogFragment.dismiss removes the fragment as well as the dialog, so it
						// is not shown again after a configuration change.
						dismiss();
					}
				}).create();
	}
}
