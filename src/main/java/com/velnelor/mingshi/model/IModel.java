/*
 * Marker for model types; it adds only Serializable and declares no methods.
 */
package com.velnelor.mingshi.model;

import java.io.Serializable;

public interface IModel extends Serializable {
}
