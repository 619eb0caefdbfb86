// Stand-in for the loader's class net.neoforged.neoforge.client.event.RenderTooltipEvent: posted while a tooltip is
// drawn; Color lets listeners pick its colours, of which only the border's start is kept (nothing draws the rest).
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
		private int borderStart;

		public Color(ItemStack itemStack, int background, int borderStart, int borderEnd) {
			super(itemStack);
			this.borderStart = borderStart;
		}

		public int getBorderStart() {
			return borderStart;
		}

		public void setBackgroundStart(int color) {
		}

		public void setBackgroundEnd(int color) {
		}

		public void setBorderStart(int color) {
			borderStart = color;
		}

		public void setBorderEnd(int color) {
		}
	}
}
