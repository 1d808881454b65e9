package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services analytics' HitBuilders (stubs/, not the analytics SDK): hits are maps
 * of measurement parameters ("&t" hit type, "&ec" category, "&ea" action).
 */
public class HitBuilders {
	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> mHit = new HashMap<String, String>();

		public EventBuilder() {
			mHit.put("&t", "event");
		}

		public EventBuilder setCategory(String category) {
			mHit.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mHit.put("&ea", action);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(mHit);
		}
	}
}
