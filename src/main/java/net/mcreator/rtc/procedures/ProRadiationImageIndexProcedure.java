/*
 * Maps a radiation amount to an image index using fixed thresholds about 2866909 apart: 0 up to
 * 2866909, then one more per step up to 10, and 102 above 3.1536E7.
 */
package net.mcreator.rtc.procedures;

public class ProRadiationImageIndexProcedure {
    public static int getRadiationImageIndex(double radiation) {
        // Checks run from the highest threshold down and each one is strict, so 6,000,000 returns
        // 2 and exactly 2866909 returns 0.
        if (     (radiation > 3.1536E7)                           ) return 102;
        if (     (radiation > 2.8669091E7)                        ) return 10;
        if (     (radiation > 2.5802182E7)                        ) return 9;
        if (     (radiation > 2.2935273E7)                        ) return 8;
        if (     (radiation> 2.0068364E7)                        ) return 7;
        if (     (radiation> 1.7201455E7)                        ) return 6;
        if (     (radiation > 1.4334545E7)                        ) return 5;
        if (     (radiation > 1.1467636E7)                        ) return 4;
        if (     (radiation > 8600727.0)                          ) return 3;
        if (     (radiation> 5733818.0)                          ) return 2;
        if (     (radiation > 2866909.0)                          ) return 1;
        return 0;
    }
}
