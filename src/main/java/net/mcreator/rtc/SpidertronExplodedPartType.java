/*
 * Integer codes for spidertron debris pieces: 0 for the head and 1 to 8 for the legs. Lookups give
 * each code a local X and Z offset and a base visual scale.
 */
package net.mcreator.rtc;

public final class SpidertronExplodedPartType {
    public static final int HEAD = 0;
    public static final int LEG_LF = 1;
    public static final int LEG_LM = 2;
    public static final int LEG_LR = 3;
    public static final int LEG_LB = 4;
    public static final int LEG_RF = 5;
    public static final int LEG_RM = 6;
    public static final int LEG_RR = 7;
    public static final int LEG_RB = 8;

    /**
     * Order in which leg debris is spawned.
     */
    public static final int[] ALL_LEGS = {
            LEG_LF, LEG_LM, LEG_LR, LEG_LB, LEG_RF, LEG_RM, LEG_RR, LEG_RB
    };

    private SpidertronExplodedPartType() {
    }

    /**
     * Codes outside 0 to 8 map to HEAD, so 9 or -1 becomes 0.
     */
    public static int clamp(int partType) {
        return partType >= HEAD && partType <= LEG_RB ? partType : HEAD;
    }

    public static boolean isLeg(int partType) {
        return partType >= LEG_LF && partType <= LEG_RB;
    }

    /**
     * LEG_L* codes get positive X and LEG_R* the mirrored negative value; the head and unknown
     * codes get 0.
     */
    public static double localX(int partType) {
        return switch (partType) {
            case LEG_LF, LEG_LB -> 3.6;
            case LEG_LM, LEG_LR -> 4.5;
            case LEG_RF, LEG_RB -> -3.6;
            case LEG_RM, LEG_RR -> -4.5;
            default -> 0.0;
        };
    }

    /**
     * Mirrored pairs share a Z offset, so LEG_LM and LEG_RM are both -1.45.
     */
    public static double localZ(int partType) {
        return switch (partType) {
            case LEG_LF, LEG_RF -> -3.7;
            case LEG_LM, LEG_RM -> -1.45;
            case LEG_LR, LEG_RR -> 0.45;
            case LEG_LB, LEG_RB -> 2.65;
            default -> 0.0;
        };
    }

    /**
     * Every code other than HEAD, including invalid ones, gets 0.96.
     */
    public static float baseVisualScale(int partType) {
        return partType == HEAD ? 1.0F : 0.96F;
    }
}
