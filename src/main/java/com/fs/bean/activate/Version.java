package com.fs.bean.activate;

import com.fs.interfaces.VersionDefinitionInterface;

/**
 * Version所在的源码提交点
 * <p>
 * FS-20150923-161800 : Start version definition.<br>
 * FS-20151008-180808 : ActivateBean & ActivateData supported remove activate.<br>
 * FS-20151012-123000 : OneTimeData override activate & retrieve in order to use user + key as activate keys.<br>
 * FS-20151020-190100 : OneTimeData move to history and delete when activate.<br>
 */
public class Version implements VersionDefinitionInterface {
	public Version() {
	}

	/**
	 * Returns this class name followed by every revision entry, one per line, oldest first.
	 */
	public String fetchDefinition() {
		StringBuffer buffer = new StringBuffer();
		// Appending a Class object gives its toString, "class " plus the qualified name.
		buffer.append(Version.class+"\n");
		buffer.append("FS-20150923-161800 : Start version definition.\n");
		buffer.append("FS-20151008-180808 : ActivateBean & ActivateData supported remove activate.\n");
		buffer.append("FS-20151012-123000 : OneTimeData override activate & retrieve in order to use user + key as activate keys.\n");
		buffer.append("FS-20151020-190100 : OneTimeData move to history and delete when activate.\n");
		return buffer.toString();
	}

	public String fetchVersion() {
		// The revision tag must match the newest entry listed in fetchDefinition.
		return Version.class+"=$Revision: FS-20151020-190100 $\n";
	}
}
