package com.privoza.networklibs.core.model;

import java.util.List;

/**
 * Expects the list under the JSON key "apps", e.g. {"meta": {...}, "apps": [{"name": "...",
 * "package_name": "...", "icon": "http://..."}]}.
 */
public class ListMoreApp {
	private List<App> apps;

	public List<App> getApps() {
		return apps;
	}

	/**
	 * One listed app; icon is the link to its picture.
	 */
	public static class App {
		private String name;
		private String packageName;
		private String icon;

		public String getName() {
			return name;
		}

		public String getPackageName() {
			return packageName;
		}

		public String getIcon() {
			return icon;
		}
	}
}
