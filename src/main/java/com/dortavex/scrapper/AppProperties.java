/*
 * Static holders for values the midlet copies from its application properties at start-up, read by
 * the ad, network and menu code.
 */
package com.dortavex.scrapper;

public final class AppProperties {

    public static String appName;
    public static String smId;
    public static int smIdNumber;
    public static String iofFlag;
    public static String statsFlag;
    public static String versionText;

}
