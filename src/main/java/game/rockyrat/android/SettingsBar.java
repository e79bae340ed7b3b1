/*
 * Empty class with no fields or methods.
 */
package game.rockyrat.android;

public class SettingsBar {
}
