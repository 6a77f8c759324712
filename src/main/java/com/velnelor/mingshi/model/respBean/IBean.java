/*
 * Marker for response and payload types; it adds only Serializable.
 */
package com.velnelor.mingshi.model.respBean;

import java.io.Serializable;

public interface IBean extends Serializable {
}
