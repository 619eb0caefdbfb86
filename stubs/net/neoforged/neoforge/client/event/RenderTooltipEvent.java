// Stand-in for the loader's class net.neoforged.neoforge.client.event.RenderTooltipEvent: posted while a tooltip is
// drawn; Color lets listeners pick its background and border colours.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public abstract class RenderTooltipEvent extends Event {
	private final ItemStack itemStack;

	protected RenderTooltipEvent(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public static class Color extends RenderTooltipEvent {
		private int backgroundStart;
		private int backgroundEnd;
		private int borderStart;
		private int borderEnd;

		public Color(ItemStack itemStack, int background, int borderStart, int borderEnd) {
			super(itemStack);
			this.backgroundStart = background;
			this.backgroundEnd = background;
			this.borderStart = borderStart;
			this.borderEnd = borderEnd;
		}

		public int getBorderStart() {
			return borderStart;
		}

		public void setBackgroundStart(int color) {
			backgroundStart = color;
		}

		public void setBackgroundEnd(int color) {
			backgroundEnd = color;
		}

		public void setBorderStart(int color) {
			borderStart = color;
		}

		public void setBorderEnd(int color) {
			borderEnd = color;
		}
	}
}
