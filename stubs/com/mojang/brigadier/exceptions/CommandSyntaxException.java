// Stand-in for brigadier's class com.mojang.brigadier.exceptions.CommandSyntaxException: typed text that does not parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message, null, false, false);
	}
}
