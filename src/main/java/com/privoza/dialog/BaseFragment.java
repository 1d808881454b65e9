/*
 * Base screen fragment that gives subclasses the shared REST service and the device language code,
 * and clears its view tree when the view is destroyed.
 */
package com.privoza.dialog;

import android.support.v4.app.Fragment;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment
{
	public ApiService getWebService()
	{
		return RestClient.getInstance().getService();
	}

	public String getLocale()
	{
		return Locale.getDefault().getLanguage();
	}

	@Override
	public void onDestroyView()
	{
		// The root view is cleared before super.onDestroyView runs, while getView still returns
		// it.
		ViewUtils.clearRootView(getView());
		super.onDestroyView();
	}
}
