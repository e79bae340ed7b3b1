/*
 * Declares an empty public class with no fields or methods.
 */
package game.rockyrat.android;

public class StateFrame {
}
