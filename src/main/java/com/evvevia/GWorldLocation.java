package com.evvevia;

/** A place on a world map: its box on the map, the scene (or region map) it leads to, and the transfer area id. */
public class GWorldLocation {
	public short id;
	public short mapX;
	public short mapY;
	public short rectWidth;
	public short rectHeight;
	public short targetSceneId;
	public int transferAreaId;
	public String name;
}
