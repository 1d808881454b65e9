/*
 * Gson adapter that writes an Android Bitmap as a base64 PNG string and reads such a string back
 * into a Bitmap.
 */
package com.privoza.networklibs.core.network.serialize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

public class BitmapSerializer implements JsonSerializer<Bitmap>, JsonDeserializer<Bitmap> {

	/**
	 * Written as a PNG encoded in base64 without line breaks.
	 */
	@Override
	public JsonElement serialize(Bitmap src, Type typeOfSrc, JsonSerializationContext context) {
		if (src == null) return JsonNull.INSTANCE;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 100.
		src.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP keeps the whole picture on one JSON string line.
		return new JsonPrimitive(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}

	/**
	 * Returns null for a JSON null, or when the bytes are not a picture BitmapFactory can read.
	 */
	@Override
	public Bitmap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// A JSON null maps back to a null Bitmap rather than an error.
		if (json == null || json.isJsonNull()) return null;

		try {
			// The same NO_WRAP flag is used to decode. Bad base64, or a non-primitive that
			// getAsString rejects, throws a RuntimeException, which is rethrown as
			// JsonParseException.
			byte[] bytes = Base64.decode(json.getAsString(), Base64.NO_WRAP);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (RuntimeException e) {
			throw new JsonParseException("Not a base64 picture", e);
		}
	}
}
