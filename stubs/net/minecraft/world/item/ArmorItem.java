// Stand-in for the game's class net.minecraft.world.item.ArmorItem: a piece of armour for one body slot.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class ArmorItem extends Item {
	public ArmorItem(Holder<ArmorMaterial> material, Type type, Item.Properties properties) {
		super(properties);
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
