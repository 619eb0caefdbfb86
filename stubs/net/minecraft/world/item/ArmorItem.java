// Stand-in for the game's class net.minecraft.world.item.ArmorItem: a piece of armour for one body slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
	private final Holder<ArmorMaterial> material;
	private final Type type;

	public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
		super(properties);
		this.material = material;
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public enum Type {
		HELMET(11), CHESTPLATE(16), LEGGINGS(15), BOOTS(13), BODY(16);

		private final int durabilityPerMaterialUnit;

		Type(int durabilityPerMaterialUnit) {
			this.durabilityPerMaterialUnit = durabilityPerMaterialUnit;
		}

		/** The durability of this piece for a material whose durability factor is given. */
		public int getDurability(int factor) {
			return durabilityPerMaterialUnit * factor;
		}
	}
}
