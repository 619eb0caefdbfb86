// Stand-in for the game's class net.minecraft.client.Options: the player's settings and key bindings (default keys).
package net.minecraft.client;

/**
 * Defaults only: nothing is loaded from or saved to a file.
 */
public class Options {
	public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
	public final KeyMapping keyLeft = new KeyMapping("key.left", 65, "key.categories.movement");
	public final KeyMapping keyDown = new KeyMapping("key.back", 83, "key.categories.movement");
	public final KeyMapping keyRight = new KeyMapping("key.right", 68, "key.categories.movement");
	public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
	public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
	public final KeyMapping keySprint = new KeyMapping("key.sprint", 341, "key.categories.movement");
	public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, "key.categories.inventory");
	public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
	public final KeyMapping keyDrop = new KeyMapping("key.drop", 81, "key.categories.inventory");
	/**
	 * The game binds these three to mouse buttons; here they are keyboard bindings with negative
	 * codes.
	 */
	public final KeyMapping keyUse = new KeyMapping("key.use", -1, "key.categories.gameplay");
	public final KeyMapping keyAttack = new KeyMapping("key.attack", -2, "key.categories.gameplay");
	public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", -3, "key.categories.gameplay");
	public final KeyMapping keyChat = new KeyMapping("key.chat", 84, "key.categories.multiplayer");
	public final KeyMapping keyCommand = new KeyMapping("key.command", 47, "key.categories.multiplayer");
	public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
	public boolean hideGui;
	private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);
	private final OptionInstance<Integer> fov = new OptionInstance<>(70);
	private final OptionInstance<Double> sensitivity = new OptionInstance<>(0.5);
	private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
	private CameraType cameraType = CameraType.FIRST_PERSON;

	public Options() {
		for (int i = 0; i < 9; i++)
			keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
	}

	public OptionInstance<Boolean> bobView() {
		return bobView;
	}

	public OptionInstance<Integer> fov() {
		return fov;
	}

	public OptionInstance<Double> sensitivity() {
		return sensitivity;
	}

	public int getEffectiveRenderDistance() {
		// The game also caps this by the server's view distance; here it is the setting.
		return renderDistance.get();
	}

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}
}
