package com.privoza.networklibs.core.network;

import com.privoza.networklibs.core.model.Meta;

/**
 * The envelope of every answer: meta from the "meta" key, and data from the single other key.
 */
public class NetResponse<T> {
	private Meta meta;

	/**
	 * Transient so the first Gson pass leaves it alone; ResponseDeserializer fills it afterwards.
	 */
	private transient T data;

	public Meta getMeta() {
		return meta;
	}

	public T getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = (T) data;
	}
}
