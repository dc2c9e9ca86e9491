package com.fs.bean.gener;

/**
 * Names the data class (a com.fs.bean.ctrl.BeanData) that runs the actions of a bean; the
 * transport finds it as the bean's class name + "Mapper".
 */
public class BeanMap {
	private String mapClass;

	public BeanMap() {
		// This runs in the constructor, so getMapClass is already set once a subclass instance
		// exists.
		initialize();
	}

	/** Subclasses call mapClass here. */
	protected void initialize() {
	}

	public void mapClass(String className) {
		mapClass = className;
	}

	public String getMapClass() {
		return mapClass;
	}

	public String fetchVersion() {
		return BeanMap.class + "=$Revision$\n";
	}
}
