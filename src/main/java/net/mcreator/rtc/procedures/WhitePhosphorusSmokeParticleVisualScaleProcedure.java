package net.mcreator.rtc.procedures;

public class WhitePhosphorusSmokeParticleVisualScaleProcedure {
    public static double execute() {
        // Math.random() is in [0, 1), so the scale is about 0.75 to 1.25, centred on 1.
        return 1 + (Math.random() - 0.5) / 2.0001;
    }
}
