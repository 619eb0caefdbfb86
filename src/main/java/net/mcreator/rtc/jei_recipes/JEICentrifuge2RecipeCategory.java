/*
 * Defines a JEI category that shows one-input, one-output recipes titled as the light centrifuge
 * over a cropped centrifuge screen texture. It is built with a GUI helper. JEI then reads its
 * type, title, icon and size, places ingredient slots through setRecipe, and paints the background
 * through draw.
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

public class JEICentrifuge2RecipeCategory implements IRecipeCategory<JEICentrifuge2Recipe> {

    public static final ResourceLocation UID = ResourceLocation.parse("rtc:jei_centrifuge_2");

    public static final ResourceLocation TEXTURE =
            ResourceLocation.parse("rtc:textures/screens/gui_centrifuge_full.png");

    private final IDrawable background;

    private final IDrawable icon;

    public JEICentrifuge2RecipeCategory(IGuiHelper helper) {

        // Crops a 141x37 region from the texture's top-left corner. This region also sets the
        // category's width and height.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 141, 37);

        // The icon is the nuclear centrifuge block shown as an item.
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(RtcModBlocks.NUCLEAR_CENTRIFUGE.get().asItem()));

    }

    @Override

    public RecipeType<JEICentrifuge2Recipe> getRecipeType() {

        // Links this category to the recipe type the plugin holds as JEICentrifuge2_Type.
        return RtcModJeiPlugin.JEICentrifuge2_Type;

    }

    @Override

    public Component getTitle() {

        return Component.literal("Centrifuge Light");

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

    public void draw(JEICentrifuge2Recipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {

        // Only the static background is painted here. Slot contents come from the layout built in
        // setRecipe.
        background.draw(guiGraphics);

    }

    @Override

    public void setRecipe(IRecipeLayoutBuilder builder, JEICentrifuge2Recipe recipe, IFocusGroup focuses) {

        // Coordinates are relative to the background's top-left. Only the first ingredient is
        // shown, and a recipe with an empty ingredient list throws here.
        builder.addSlot(RecipeIngredientRole.INPUT, 8, 15).addIngredients(recipe.getIngredients().get(0));

        // The output slot sits at x 115, near the right edge of the 141-wide background.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 115, 13).addItemStack(recipe.getResultItem(null));

    }

}
