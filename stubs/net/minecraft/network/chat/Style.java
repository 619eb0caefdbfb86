// Stand-in for the game's class net.minecraft.network.chat.Style: the colour of chat text. Its weight is only drawn, so
// it is not kept.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null);
	@Nullable
	private final TextColor color;

	private Style(@Nullable TextColor color) {
		this.color = color;
	}

	@Nullable
	public TextColor getColor() {
		return color;
	}

	public Style withColor(@Nullable TextColor color) {
		return new Style(color);
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style withBold(@Nullable Boolean bold) {
		return this;
	}

	public Style applyFormat(ChatFormatting format) {
		return format.getColor() == null ? this : withColor(format.getColor());
	}
}
