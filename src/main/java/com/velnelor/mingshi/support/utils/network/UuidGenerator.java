/*
 * Returns a new random 36-character UUID string, which ApiRequest sends as uuid.
 */
package com.velnelor.mingshi.support.utils.network;

import java.util.UUID;

public class UuidGenerator {
	
	public static synchronized String newUuid() {
		return UUID.randomUUID().toString();
	}
}
