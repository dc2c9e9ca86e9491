package com.fs.bean.misc;

/**
 * The ExecuteStatement that a data object builds for its own table.
 */
public class KnSQL extends ExecuteStatement {
	/** @param owner the data object that builds the statement. */
	public KnSQL(Object owner) {
		// The owner is not kept; the result is a plain ExecuteStatement.
		super();
	}
}
