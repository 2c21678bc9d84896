/*
 * Keeps the mod's settings as one JSON tree in a static field, read from and written to a
 * pretty-printed file in the loader's config directory. Every price lookup calls ensureLoaded
 * first, so the first lookup triggers the load. A lookup answers 0 when its section or key is
 * absent. A missing, unreadable or malformed file is replaced by the built-in default tree, which
 * is then written out. getComputerPrices returns the section object from the tree, or a freshly
 * built default section when that key is absent.
 */
package garveno.config;

import garveno.GarveNo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Holds the whole config as one JSON tree in config/garveno.json. It is loaded on first use
 * by any price lookup.
 */
public class ModConfig {

    /**
     * Pretty printing writes the file indented, with one key per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("garveno.json");
    /**
     * Null means not yet loaded. Both load and save replace it with the defaults while it stays
     * null.
     */
    private static JsonObject config = null;

    /**
     * Reads the file if it exists and falls back to the defaults when it is missing, unreadable,
     * malformed or parses to null. The result is then always written back, so a missing file gets
     * created.
     */
    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (FileReader reader = new FileReader(CONFIG_PATH.toFile())) {
                // Gson's fromJson returns null for an empty file, and the null check below catches
                // that case.
                config = GSON.fromJson(reader, JsonObject.class);
            } catch (IOException | JsonParseException e) {
                GarveNo.LOGGER.error("Failed to load config", e);
            }
        }
        if (config == null) {
            config = getDefaults();
        }
        // Saving here also rewrites an existing valid file in Gson's pretty format, so its
        // original layout is lost.
        save();
    }

    private static void ensureLoaded() {
        if (config == null) {
            load();
        }
    }

    public static void save() {
        if (config == null) {
            config = getDefaults();
        }
        // A failure to create the directory is only logged. The write below still runs and logs
        // its own error if it fails.
        if (!Files.exists(CONFIG_PATH.getParent())) {
            try {
                Files.createDirectories(CONFIG_PATH.getParent());
            } catch (IOException e) {
                GarveNo.LOGGER.error("Failed to create config dir", e);
            }
        }
        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(config, writer);
        } catch (IOException e) {
            GarveNo.LOGGER.error("Failed to save config", e);
        }
    }

    public static int getDrugPrice(ItemStack stack) {
        ensureLoaded();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // A null registry key gives a price of 0 without looking in the config.
        if (id == null) return 0;
        return getDrugPrice(id.toString());
    }

    public static int getDrugPrice(String itemId) {
        ensureLoaded();
        // getAsJsonObject returns null when the section is absent, and throws if the section holds
        // a value that is not an object.
        JsonObject drugs = config.getAsJsonObject("drug_prices");
        if (drugs != null && drugs.has(itemId)) {
            // getAsInt throws on a non-numeric value instead of falling back to 0.
            return drugs.get(itemId).getAsInt();
        }
        return 0;
    }

    public static int getComputerPrice(String itemId) {
        ensureLoaded();
        // Same lookup as the drug prices, but against the computer_prices section.
        JsonObject computer = config.getAsJsonObject("computer_prices");
        if (computer != null && computer.has(itemId)) {
            return computer.get(itemId).getAsInt();
        }
        return 0;
    }

    public static JsonObject getComputerPrices() {
        ensureLoaded();
        JsonObject computer = config.getAsJsonObject("computer_prices");
        if (computer == null) {
            // This fallback section is built fresh on each call and is never stored in config, so
            // changes made to it are not kept or saved.
            computer = getDefaults().getAsJsonObject("computer_prices");
        }
        return computer;
    }

    /**
     * Builds a new tree on each call. The computer screen lists items in the order the keys are
     * inserted here, because JsonObject keeps insertion order.
     */
    public static JsonObject getDefaults() {
        JsonObject root = new JsonObject();

        JsonObject drugs = new JsonObject();
        drugs.addProperty("addictives:weed", 5);
        drugs.addProperty("addictives:cocaine", 15);
        drugs.addProperty("addictives:crack", 25);
        drugs.addProperty("addictives:heroin", 30);
        drugs.addProperty("addictives:meth", 20);
        drugs.addProperty("addictives:lsd", 18);
        drugs.addProperty("addictives:dmt", 35);
        drugs.addProperty("addictives:mdma", 12);
        drugs.addProperty("addictives:shrooms", 8);
        drugs.addProperty("addictives:fentanyl", 40);
        drugs.addProperty("addictives:cigarette", 1);
        drugs.addProperty("addictives:cigar", 2);
        drugs.addProperty("addictives:makatussin", 10);
        drugs.addProperty("addictives:nicotine_pouch", 2);
        root.add("drug_prices", drugs);

        JsonObject computer = new JsonObject();
        // With the defaults, copper_ingot is position 0 and quartz_block is position 20, and these
        // positions are the ids the computer screen sends.
        computer.addProperty("minecraft:copper_ingot", 1);
        computer.addProperty("minecraft:copper_block", 9);
        computer.addProperty("minecraft:iron_ingot", 2);
        computer.addProperty("minecraft:iron_block", 18);
        computer.addProperty("minecraft:gold_ingot", 4);
        computer.addProperty("minecraft:gold_block", 36);
        computer.addProperty("minecraft:emerald", 5);
        computer.addProperty("minecraft:emerald_block", 45);
        computer.addProperty("minecraft:diamond", 30);
        computer.addProperty("minecraft:diamond_block", 270);
        computer.addProperty("minecraft:netherite_scrap", 50);
        computer.addProperty("minecraft:netherite_ingot", 200);
        computer.addProperty("minecraft:netherite_block", 1800);
        computer.addProperty("minecraft:lapis_lazuli", 3);
        computer.addProperty("minecraft:lapis_block", 27);
        computer.addProperty("minecraft:redstone", 1);
        computer.addProperty("minecraft:redstone_block", 9);
        computer.addProperty("minecraft:amethyst_shard", 2);
        computer.addProperty("minecraft:amethyst_block", 8);
        computer.addProperty("minecraft:quartz", 1);
        computer.addProperty("minecraft:quartz_block", 4);
        root.add("computer_prices", computer);

        return root;
    }
}
