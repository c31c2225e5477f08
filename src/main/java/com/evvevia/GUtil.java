package com.evvevia;

/**
 * Timing shared by the scene code: frames per second of the game loop, so a duration in seconds
 * times FPS gives a number of ticks.
 */
public class GUtil {

	public static final int FPS = 1000 / Defaults.MILLIS_PER_TICK;
}
