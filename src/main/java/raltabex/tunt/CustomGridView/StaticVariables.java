/*
 * Holds one mutable static field shared across the whole process; it resets to 3 whenever the
 * process starts again.
 */
package raltabex.tunt.CustomGridView;

/**
 * Values handed between screens. vNumofItems is the number of lives (mistakes) of the current
 * level, which GameProgress shows; level 0 allows 3.
 */
public class StaticVariables {
	public static int vNumofItems = 3;
}
