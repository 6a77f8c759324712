/*
 * Marker interface that adds nothing beyond Serializable; AdDao, AppDao, AudioDao and VersionDao
 * implement it.
 */
package com.velnelor.mingshi.dao;

import java.io.Serializable;

public interface IDao extends Serializable {
}
