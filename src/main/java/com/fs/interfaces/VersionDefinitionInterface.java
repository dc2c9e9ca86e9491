package com.fs.interfaces;

/**
 * Implemented by a class that tells its revision history and its current revision.
 */
public interface VersionDefinitionInterface {
	public String fetchDefinition();

	/**
	 * The fetchVersion methods shown return the class name and a revision keyword, ending with a
	 * newline.
	 */
	public String fetchVersion();
}
