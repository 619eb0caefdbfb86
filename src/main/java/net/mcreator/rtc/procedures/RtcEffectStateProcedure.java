/*
 * Keeps the latest value of each visual effect input in a single shared object. One caller writes
 * every value at once through update, and other threads read the fields directly. Each field is
 * its own volatile write and read, so a reader is only promised that each value it sees is recent,
 * not that all of them come from the same call.
 */
package net.mcreator.rtc.procedures;

/**
 * Holds the latest effect values as plain float fields.
 *
 * <p>The fields are volatile so that threads other than the one calling {@link #update} see the current values.
 */
public class RtcEffectStateProcedure {
	/**
	 * Shared instance that update is called on and whose fields are read; the constructor stays
	 * public, so this instance is a convention rather than an enforced singleton.
	 */
	public static final RtcEffectStateProcedure INSTANCE = new RtcEffectStateProcedure();

	public volatile float pressureStrain;
	public volatile float pressureCrackVariant;
	public volatile float pressureCrackAmplitude;
	public volatile float nvg;
	public volatile float autocarbineOverlay;
	public volatile float timeOsc;
	public volatile float meth;
	public volatile float weed;
	public volatile float benzos;
	public volatile float tobacco;
	public volatile float bupropion;
	public volatile float cocaine;
	public volatile float stim;
	public volatile float opiate;
	public volatile float naloxone;
	public volatile float lsdStrength;
	public volatile float lsdDose;
	public volatile float lsdTime;
	public volatile float pcpStrength;
	public volatile float pcpDose;
	public volatile float pcpTime;
	public volatile float ketamineStrength;
	public volatile float ketamineTime;
	public volatile float ketamineMotionX;
	public volatile float ketamineMotionY;
	public volatile float shroomsStrength;
	public volatile float shroomsDose;
	public volatile float shroomsTime;
	public volatile float ammoniaLevel;
	public volatile float timeOsc2;

	/**
	 * All thirty parameters are floats in the same order as the fields, so swapping two arguments
	 * still compiles but silently feeds one effect's value to another; values are stored as given
	 * with no clamping, NaN included.
	 */
	public void update(float pressureStrain, float pressureCrackVariant, float pressureCrackAmplitude, float nvg,
			float autocarbineOverlay, float timeOsc, float meth, float weed, float benzos, float tobacco,
			float bupropion, float cocaine, float stim, float opiate, float naloxone, float lsdStrength, float lsdDose,
			float lsdTime, float pcpStrength, float pcpDose, float pcpTime, float ketamineStrength, float ketamineTime,
			float ketamineMotionX, float ketamineMotionY, float shroomsStrength, float shroomsDose, float shroomsTime,
			float ammoniaLevel, float timeOsc2) {
		// Fields are assigned one after another, so a reader running during this method can see
		// some fields already holding the new call's values and others still holding the previous
		// call's values.
		this.pressureStrain = pressureStrain;
		this.pressureCrackVariant = pressureCrackVariant;
		this.pressureCrackAmplitude = pressureCrackAmplitude;
		this.nvg = nvg;
		this.autocarbineOverlay = autocarbineOverlay;
		this.timeOsc = timeOsc;
		this.meth = meth;
		this.weed = weed;
		this.benzos = benzos;
		this.tobacco = tobacco;
		this.bupropion = bupropion;
		this.cocaine = cocaine;
		this.stim = stim;
		this.opiate = opiate;
		this.naloxone = naloxone;
		this.lsdStrength = lsdStrength;
		this.lsdDose = lsdDose;
		this.lsdTime = lsdTime;
		this.pcpStrength = pcpStrength;
		this.pcpDose = pcpDose;
		this.pcpTime = pcpTime;
		this.ketamineStrength = ketamineStrength;
		this.ketamineTime = ketamineTime;
		this.ketamineMotionX = ketamineMotionX;
		this.ketamineMotionY = ketamineMotionY;
		this.shroomsStrength = shroomsStrength;
		this.shroomsDose = shroomsDose;
		this.shroomsTime = shroomsTime;
		this.ammoniaLevel = ammoniaLevel;
		this.timeOsc2 = timeOsc2;
	}
}
