/*
 * Gson adapter for Boolean that writes plain JSON booleans and reads the looser forms a server may
 * send.
 */
package com.privoza.networklibs.core.network.serialize;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

	/**
	 * Always written as a JSON boolean.
	 */
	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
		// A null Boolean is written as JSON null, not false.
		return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src);
	}

	/**
	 * Accepts true/false, the numbers 1/0 and the strings "1"/"0" or "true"/"false" in any case;
	 * anything else is a JsonParseException.
	 */
	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// A JSON null gives a null Boolean, so a primitive boolean field keeps its default of
		// false.
		if (json == null || json.isJsonNull()) return null;
		// Arrays and objects skip straight to the exception.
		if (json.isJsonPrimitive()) {
			JsonPrimitive value = json.getAsJsonPrimitive();

			if (value.isBoolean()) {
				return value.getAsBoolean();
			}
			else if (value.isNumber()) {
				// Compared as a double, so 1.0 counts as true, while 2 or 0.5 fall through to the
				// exception.
				double number = value.getAsDouble();
				if (number == 1) return true;
				if (number == 0) return false;
			}
			else {
				// Trimmed first, so " TRUE " is read as true. "1" and "0" are matched exactly, so
				// "01" fails.
				String text = value.getAsString().trim();
				if (text.equals("1") || text.equalsIgnoreCase("true")) return true;
				if (text.equals("0") || text.equalsIgnoreCase("false")) return false;
			}
		}
		throw new JsonParseException("Not a boolean: " + json);
	}
}
