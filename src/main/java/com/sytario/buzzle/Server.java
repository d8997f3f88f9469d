/*
 * Shared web service base addresses and an application identifier, kept as constants.
 */
package com.sytario.buzzle;

public interface Server {
	  public static final String URL = "http://app.service-host.example/";
	  public static final String URL2 = "http://app.service-host.example/webservice/";
	  public static final String APID = "YOUR_APP_ID";
}
