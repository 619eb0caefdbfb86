/*
 * Defines a JEI category that shows one-input, one-output recipes titled as the heavy centrifuge,
 * drawn over the same cropped centrifuge screen texture. JEI builds it with a GUI helper and then
 * reads its type, title, icon and size. It lays out slots through setRecipe and paints the
 * background through draw.
 */
package net.mcreator.rtc.jei_recipes;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.mcreator.rtc.init.RtcModBlocks;
import net.mcreator.rtc.init.RtcModJeiPlugin;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class JEICentrifugeRecipeCategory implements IRecipeCategory<JEICentrifugeRecipe> {

    public static final ResourceLocation UID = ResourceLocation.parse("rtc:jei_centrifuge");

    public static final ResourceLocation TEXTURE =
            ResourceLocation.parse("rtc:textures/screens/gui_centrifuge_full.png");


    private final IDrawable background;

    private final IDrawable icon;

    public JEICentrifugeRecipeCategory(IGuiHelper helper) {

        // Uses the same 141x37 crop from the texture's top-left corner, and that region sets the
        // category's size.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 141, 37);

        // The icon is the nuclear centrifuge block shown as an item.
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(RtcModBlocks.NUCLEAR_CENTRIFUGE.get().asItem()));

    }

    @Override

    public RecipeType<JEICentrifugeRecipe> getRecipeType() {

        // Links this category to the recipe type the plugin holds as JEICentrifuge_Type.
        return RtcModJeiPlugin.JEICentrifuge_Type;

    }

    @Override

    public Component getTitle() {

        return Component.literal("Centrifuge Heavy");

    }

    @Override

    public IDrawable getIcon() {

        return icon;

    }

    @Override

    public int getWidth() {

        return background.getWidth();

    }

    @Override

    public int getHeight() {

        return background.getHeight();

    }

    @Override

    public void draw(JEICentrifugeRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {

        // Paints only the background. The slots and their items come from the layout below.
        background.draw(guiGraphics);

    }

    @Override

    public void setRecipe(IRecipeLayoutBuilder builder, JEICentrifugeRecipe recipe, IFocusGroup focuses) {

        // Shows only the first ingredient, so a recipe with an empty ingredient list throws here.
        // Positions are relative to the background.
        builder.addSlot(RecipeIngredientRole.INPUT, 8, 15).addIngredients(recipe.getIngredients().get(0));

        // The output sits at x 79, nearer the middle of the crop than the light centrifuge's
        // output slot.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 79, 13).addItemStack(recipe.getResultItem(null));

    }

}
