/*
 * Fixed texts shared by the screens: the privacy URL opened from the About view, and the
 * disclaimer and description texts that MenuCanvas loads into its text panel.
 */
package com.dortavex.scrapper;

public final class GameInfo {
    
    public static String privacyUrl = "http://acmegames.example/privacypolicy.html";
    public static String disclaimer = "This game is developed purely for fun by Acme Games.";
    public static String description = "Player is free to move everywhere and has the motto to shift the green ball and move it to the home but be careful with the red ball it can be boon and might be bane i.e it may make your path or it may obstacle your path. once all the green balls are homed player needs to be homed to complete the levels.";
    


}
