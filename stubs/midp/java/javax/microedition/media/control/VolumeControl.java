// Stand-in for the MIDP 2.0 media API on Android (J2AB bridge): sound is a device, so this is a plain stand-in that keeps the volume.
package javax.microedition.media.control;

public interface VolumeControl {
	int setLevel(int level);

	int getLevel();

	void setMute(boolean mute);

	boolean isMuted();
}
