/*
 * Reads a response envelope into a NetResponse in two passes. First the whole object is read into
 * NetResponse by a private Gson. Then the first key other than meta is parsed again as the generic
 * type argument and stored with setData. The private Gson repeats RestClient's settings without
 * this deserializer, so the first pass does not call back into it.
 */
package com.privoza.networklibs.core.network.serialize;

import android.graphics.Bitmap;

import com.privoza.networklibs.core.network.NetResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class ResponseDeserializer implements JsonDeserializer<NetResponse> {
	private Gson mGson;
	
	public ResponseDeserializer() {
		final BooleanSerializer bs = new BooleanSerializer();
		GsonBuilder gb = new GsonBuilder().
				setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).
				registerTypeAdapter(Boolean.class, bs).
				registerTypeAdapter(boolean.class, bs).
				registerTypeAdapter(Bitmap.class, new BitmapSerializer());
		mGson = gb.create();
	}
	
	private Type[] getTypeArguments(Type typeOfT) {
		// Gives the declared type arguments, such as ListMoreApp for NetResponse<ListMoreApp>, or
		// null for a raw type.
		return	(typeOfT instanceof ParameterizedType) ?
				((ParameterizedType)typeOfT).getActualTypeArguments() :
				null;
	}

	private NetResponse setBodyResponse(final NetResponse out, final JsonElement jsonElement, final Type modelType) {
		// JsonObject keeps its keys in document order, so "first" here means the first key in the
		// response text.
		Iterator<Map.Entry<String, JsonElement>> iteratorSet = jsonElement.getAsJsonObject().entrySet().iterator();

		while (iteratorSet.hasNext()){
			Map.Entry<String, JsonElement> item = iteratorSet.next();

			// The first pass has already handled meta. The loop stops after the first other key,
			// so any later key is not read into data.
			if (item.getKey().equals("meta"))continue;
			else {
				Object objData;
				JsonElement content = item.getValue();

				// An array is wrapped back under its own key, so a key named list with an array
				// value is parsed as {list:[...]} and modelType needs a field for it. An object
				// value is parsed as it stands.
				if(content.isJsonArray()){
					JsonObject body = new JsonObject();
					body.add(item.getKey(), item.getValue());
					objData = mGson.fromJson(body, modelType);
				}else {
					objData = mGson.fromJson(content, modelType);
				}

				out.setData(objData);
				break;
			}
		}

		return out;
	}

	@Override
	public NetResponse deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
			throws JsonParseException {
		final NetResponse out = (NetResponse) mGson.fromJson(json, typeOfT);
		final Type[] types = getTypeArguments(typeOfT);
		final Type dataType = types[0];

		setBodyResponse(out, json, dataType);

		return out;
	}
}
