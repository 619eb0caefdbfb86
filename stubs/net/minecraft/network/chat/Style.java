// Stand-in for the game's class net.minecraft.network.chat.Style: the colour and weight of chat text.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null, false);
	@Nullable
	private final TextColor color;
	private final boolean bold;

	private Style(@Nullable TextColor color, boolean bold) {
		this.color = color;
		this.bold = bold;
	}

	@Nullable
	public TextColor getColor() {
		return color;
	}

	public Style withColor(@Nullable TextColor color) {
		return new Style(color, bold);
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style withBold(@Nullable Boolean bold) {
		return new Style(color, Boolean.TRUE.equals(bold));
	}

	public Style applyFormat(ChatFormatting format) {
		if (format == ChatFormatting.BOLD)
			return withBold(true);
		return format.getColor() == null ? this : withColor(format.getColor());
	}
}
