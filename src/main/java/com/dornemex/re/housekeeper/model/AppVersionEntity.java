/*
 * The server's newest and lowest allowed versions.
 */
package com.dornemex.re.housekeeper.model;

/**
 * The newest app version on the server and the lowest version still allowed to run, as
 * AppVersionUtils compares them with the installed one.
 */
public class AppVersionEntity extends BaseEntity {

	/**
	 * Empty rather than null when the server leaves a field out.
	 */
	public String version = "";
	public String minVersion = "";
}
