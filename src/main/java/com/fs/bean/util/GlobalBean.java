package com.fs.bean.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller's context of a bean action: the db section, the program, the action and named vars
 * such as "fsUser".
 */
public class GlobalBean {
	private String fsSection;
	private String fsProg;
	private String fsAction;
	/**
	 * Vars are read by name; for example, BeanData.getCurrentUser reads "fsUser". An unset name
	 * gives null.
	 */
	private Map<String, String> fsVars = new HashMap<String, String>();

	public String getFsSection() {
		return fsSection;
	}

	public void setFsSection(String fsSection) {
		this.fsSection = fsSection;
	}

	public void setFsProg(String fsProg) {
		this.fsProg = fsProg;
	}

	public String getFsAction() {
		return fsAction;
	}

	public void setFsAction(String fsAction) {
		this.fsAction = fsAction;
	}

	public String getFsVar(String name) {
		return fsVars.get(name);
	}

	public void setFsVar(String name, String value) {
		fsVars.put(name, value);
	}
}
