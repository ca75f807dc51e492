/*
 * Copies an ORMLite ForeignCollection into a new ArrayList and closes the wrapped iterator
 * afterwards; the result is never null, because a null or empty collection yields an empty list.
 */
package com.obmevan.cpa.accessor.util;

import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.ForeignCollection;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * ForeignCollectionの全要素をイテレータで取得し、イテレータをクローズした後、
 * ArrayListに入れなおして返すクラス。
 */
public class LazyFetcher {
	
	public static <T> ArrayList<T> fetchAll(ForeignCollection<T> lazyCollection) {
		ArrayList<T> fetchedCollection = null;
		
		if(lazyCollection != null){
			fetchedCollection = new ArrayList<T>();
			if (!lazyCollection.isEmpty()) {
				CloseableWrappedIterable<T> iter = lazyCollection.getWrappedIterable();
				try {
					for (T function : iter) {
						fetchedCollection.add(function);
					}
				} finally {
					// The close in finally runs even when iteration throws, and a close failure is
					// only printed, never rethrown.
					try {
						iter.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			fetchedCollection = new ArrayList<T>();
		}
		
		return fetchedCollection;
	}
}
