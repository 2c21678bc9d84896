// Stand-in for NeoForge 21.1: the host's loader, which finds the mods on the classpath and starts them.
package net.neoforged.fml;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void load() throws Exception {
        Items.AIR.getClass();
        IEventBus modBus = BusBuilder.builder().build();
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<String> modIds = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Matcher m = MOD_ID.matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) continue;
            String modId = m.group(1);
            modIds.add(modId);
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    if (name.equals("module-info")) continue;
                    Class<?> cls = Class.forName(name, false, loader);
                    Mod mod = cls.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        // Only a constructor that takes just an IEventBus is accepted here;
                        // NeoForge also allows constructors that take the mod container or Dist.
                        cls.getConstructor(IEventBus.class).newInstance(modBus);
                    }
                    EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
                    if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                        (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(cls);
                    }
                }
            }
        }
        // A RegisterEvent is posted only for these six registries; NeoForge posts one for every
        // registry.
        Stream.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB)
                .forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterMenuScreensEvent());
        for (String modId : modIds) {
            // Only en_us.json is read, straight into Language; in the game the client loads
            // languages through its resource manager.
            URL lang = loader.getResource("assets/" + modId + "/lang/en_us.json");
            if (lang == null) continue;
            try (InputStreamReader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                Map<String, String> strings = new Gson().fromJson(reader, Map.class);
                Language.inject(strings);
            }
        }
    }
}
