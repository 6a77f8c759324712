/*
 * Ordered name/value pairs that ApiRequest fills, signs and encodes. toString gives the form body
 * and cache key: a=1 and b=2 give "a=1&b=2", and an empty list gives "".
 */
package com.velnelor.mingshi.support.utils.network;

import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class NameValueList extends ArrayList<NameValue> {
	/**
	 * Returns the first match only, so with duplicate names setValue changes just that one.
	 */
	NameValue find(String name) {
		for (NameValue nv : this) {
			if (nv.name.equals(name)) {
				return nv;
			}
		}
		return null;
	}

	/**
	 * Encodes in place, so "a b&c" becomes "a+b%26c", and a second call would encode again.
	 */
	public void encodeValues() {
		try {
			for (NameValue nv : this) {
				if (nv.value != null && nv.name != null) {
					nv.value = URLEncoder.encode(nv.value, "utf-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void addPair(String name, int value) {
		addPair(name, String.valueOf(value));
	}

	public void addPair(String name, String value) {
		add(new NameValue(name, value));
	}
	public void addConfigValues(String... names){
		
		for (String name : names) {
			String value =  AppConfig.getInstance().getConfig(name);
			// Config keys with no value are left out rather than sent empty.
			if (value != null){
				addPair(name, value);
			}
		}
	}

	public void setValue(String key, String value) {
		NameValue v = find(key);
		if (v == null) {
			addPair(key, value);
		} else {
			v.value = value;
		}
	}

	@Override
	public String toString() {
		if (size() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (NameValue nv : this) {
			sb.append(nv.name).append("=").append(nv.value).append("&");
		}
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}
}
