/*
 * Holds fixed connection settings: a game identifier byte and a default server address for each of
 * two connection kinds.
 */
package com.evvevia;

public final class ConnectionConstants {

	public static final byte GAME_ID = 3;

	/** Default Server + Port */
	public static final String DNS_4_WAP = "game-server.example:29001";
	public static final String DNS_4_NET = "game-server.example:29001";
}
