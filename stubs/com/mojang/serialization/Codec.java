// Stand-in for DataFixerUpper's interface com.mojang.serialization.Codec: reads a value from data. The stand-in's data
// is parsed JSON (maps, lists, strings, numbers, booleans), and codecs here only read.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;

public interface Codec<A> {
	Codec<Integer> INT = json -> ((Number) json).intValue();

	/** The value the JSON element stands for; an unfit element throws. */
	A read(Object json);

	default Codec<List<A>> listOf() {
		return json -> {
			List<A> values = new ArrayList<>();
			for (Object element : (List<?>) json)
				values.add(read(element));
			return values;
		};
	}

	default MapCodec<A> fieldOf(String name) {
		return new MapCodec<>(fields -> {
			if (!fields.containsKey(name))
				throw new IllegalArgumentException("No key " + name + " in " + fields.keySet());
			return read(fields.get(name));
		});
	}

	default MapCodec<A> optionalFieldOf(String name, A fallback) {
		return new MapCodec<>(fields -> fields.containsKey(name) ? read(fields.get(name)) : fallback);
	}
}
