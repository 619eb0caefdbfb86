// Stand-in for brigadier's class com.mojang.brigadier.suggestion.SuggestionsBuilder: gathers completions for what has
// been typed of an argument.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
	private final String remaining;
	private final List<String> result = new ArrayList<>();

	public SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	/** What has been typed of the argument so far. */
	public String getRemaining() {
		return remaining;
	}

	public SuggestionsBuilder suggest(String text) {
		if (!text.equals(remaining))
			result.add(text);
		return this;
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result)));
	}
}
