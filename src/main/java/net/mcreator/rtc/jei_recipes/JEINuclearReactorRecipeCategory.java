/*
 * Defines a JEI category that shows reactor recipes with three inputs and one output over a
 * cropped reactor screen texture. JEI builds it with a GUI helper and reads its type, title, icon
 * and size. For each recipe it calls setRecipe to map ingredient indices 0 to 2 onto fixed slot
 * positions, then draw to paint the background under them.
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

public class JEINuclearReactorRecipeCategory implements IRecipeCategory<JEINuclearReactorRecipe> {

    public static final ResourceLocation UID = ResourceLocation.parse("rtc:jei_nuclear_reactor");

    public static final ResourceLocation TEXTURE =
            ResourceLocation.parse("rtc:textures/screens/gui_reactor_full3.png");


    private final IDrawable background;

    private final IDrawable icon;

    public JEINuclearReactorRecipeCategory(IGuiHelper helper) {

        // Crops a 108x74 region from the texture's top-left corner, and that region sets the
        // category's width and height.
        this.background = helper.createDrawable(TEXTURE, 0, 0, 108, 74);

        // The icon is the nuclear reactor block shown as an item.
        this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(RtcModBlocks.NUCLEAR_REACTOR.get().asItem()));

    }

    @Override

    public RecipeType<JEINuclearReactorRecipe> getRecipeType() {

        // Links this category to the recipe type the plugin holds as JEINuclearReactor_Type.
        return RtcModJeiPlugin.JEINuclearReactor_Type;

    }

    @Override

    public Component getTitle() {

        return Component.literal("Nuclear Reactor");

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

    public void draw(JEINuclearReactorRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {

        // Only the background texture is painted. Item slots are rendered from the layout built in
        // setRecipe.
        background.draw(guiGraphics);

    }

    @Override

    public void setRecipe(IRecipeLayoutBuilder builder, JEINuclearReactorRecipe recipe, IFocusGroup focuses) {

        // Each slot is tied to a fixed ingredient index, so a recipe needs at least three
        // ingredients or this method throws.
        builder.addSlot(RecipeIngredientRole.INPUT, 13, 50).addIngredients(recipe.getIngredients().get(0));
        builder.addSlot(RecipeIngredientRole.INPUT, 35, 31).addIngredients(recipe.getIngredients().get(1));

        builder.addSlot(RecipeIngredientRole.OUTPUT, 65, 27).addItemStack(recipe.getResultItem(null));
        // The third input is added after the output and placed near the top at (17, 5), so slot
        // order does not follow ingredient order.
        builder.addSlot(RecipeIngredientRole.INPUT, 17, 5).addIngredients(recipe.getIngredients().get(2));

    }

}
