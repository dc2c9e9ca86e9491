package com.fs.bean.gener;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A bean of text fields by name; the transport fills in what its last action returned.
 */
public class BeanSchema implements BeanSchemaInterface {
	private Map<String, String> members = new LinkedHashMap<String, String>();
	private int effectedTransactions = 0;
	/**
	 * Null until a collect hands records in; any other transport sets it back to null.
	 */
	private Vector<BeanSchema> elements = null;

	public BeanSchema() {
		initialize();
	}

	/** Subclasses add their fields here. */
	protected void initialize() {
	}

	/** Adds a field that holds no value yet, so that toString shows it; type and label are not kept. */
	public void addSchema(String name, int type, String label) {
		// Adding a field again keeps the value it already holds.
		if (!members.containsKey(name)) members.put(name, null);
	}

	public String getMember(String name) {
		return members.get(name);
	}

	public void setMember(String name, String value) {
		members.put(name, value);
	}

	public Field getFieldByName(String name) {
		// Each call gives a new Field with the text as it is now; a missing name gives a Field of
		// null.
		return new Field(getMember(name));
	}

	/** The rows that the last transport effected. */
	public int effectedTransactions() {
		return effectedTransactions;
	}

	public void setEffectedTransactions(int rows) {
		effectedTransactions = rows;
	}

	/** The records that the last collect read, else null. */
	public Enumeration<BeanSchema> elements() {
		return elements == null ? null : elements.elements();
	}

	public void setElements(Vector<BeanSchema> records) {
		elements = records;
	}

	public String fetchVersion() {
		return BeanSchema.class + "=$Revision$\n";
	}

	public String toString() {
		return getClass().getName() + "=" + members;
	}
}
