// Stand-in for brigadier's class com.mojang.brigadier.arguments.FloatArgumentType: a decimal number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
	private final float minimum;
	private final float maximum;

	private FloatArgumentType(float minimum, float maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	public static FloatArgumentType floatArg(float min, float max) {
		return new FloatArgumentType(min, max);
	}

	public static float getFloat(CommandContext<?> context, String name) {
		return context.getArgument(name, Float.class);
	}

	@Override
	public Float parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		float value = reader.readFloat();
		if (value < minimum || value > maximum) {
			reader.setCursor(start);
			// Built from the message alone, unlike brigadier, whose exception also records the
			// input and cursor position.
			throw new CommandSyntaxException("Float must not be " + (value < minimum ? "less than " + minimum : "more than " + maximum) + ", found " + value);
		}
		return value;
	}
}
