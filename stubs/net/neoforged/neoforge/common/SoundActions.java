// Stand-in for the loader's class net.neoforged.neoforge.common.SoundActions: the fluid sound actions the mod names.
package net.neoforged.neoforge.common;

public final class SoundActions {
	public static final SoundAction BUCKET_FILL = SoundAction.get("bucket_fill");
	public static final SoundAction BUCKET_EMPTY = SoundAction.get("bucket_empty");
}
