/*
 * A buff on a sprite with an optional special effect. initEffcet attaches the effect when both ids
 * differ from -1 and remembers them, so refreshEffect can attach it again later. clearEffect
 * removes it from the sprite.
 */
package com.evvevia;

public class Buf {
	public short iconId;
	public int id;
	String name;
	String time;
	byte type = -1;
	public byte num = 1;
	boolean canRemove = false;
	boolean Use = false;
	boolean UseState = false;
	public GSEObject bufSpecialEffect = null;
	private int effectOid = -1;
	private int effectSeid = -1;
	public Buf() {
	
	}
	public void clearEffect(GSprite sprite) {
		if(bufSpecialEffect != null) {
			sprite.removeSpecialEffect(bufSpecialEffect);
			bufSpecialEffect = null;			
		}
	}
	public void initEffcet(GSprite sprite,int effectOid,int effectSeid) {
		if(effectOid != -1 && effectSeid != -1) {

			this.effectOid = effectOid;
			this.effectSeid = effectSeid;
			bufSpecialEffect = sprite.addSpecialEffect(effectOid, effectSeid, sprite.getNowActionTransferFlag((byte)0),2,0);
			if(bufSpecialEffect != null) {
				// Type 1 is set on each effect created here.
				bufSpecialEffect.type = 1;
			}
		}
	}
	public void refreshEffect(GSprite sprite) {
		if(effectOid > -1) {
			initEffcet(sprite, effectOid, effectSeid);
		}
	}
}
