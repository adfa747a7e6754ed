// Stand-in game: does what Forge and Minecraft would do with the mod. It constructs the mod through
// its @Mod class, posts the mod-bus registration events, starts a server with one player whose
// client has the mod (--vanilla-client: a client without it), logs the player in, then runs one
// command a line (typed or piped), each followed by a client and a server tick, and prints what the
// player sees. Not the game itself: no world, no rendering, just what the mod's code calls.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Holds one server and one player at a time, and start replaces both. The world map, the client,
 * the registered keys and overlays, and the output buffer stay for the life of the Game.
 * Everything printed collects in out until run returns it.
 */
public final class Game {
    /**
     * Appended to each Refused message for an unknown command or missing arguments, and printed
     * once by main.
     */
    public static final String COMMANDS = "key shop|sell|quests, click SLOT, right SLOT, shift SLOT, put SLOT ITEM [COUNT], "
            + "esc, give ITEM [COUNT] [DAMAGE], inv, show, hud, kill ENTITY, place BLOCK X Y Z, break BLOCK X Y Z, "
            + "mode creative|survival, restart";
    /**
     * nameUUIDFromBytes is deterministic, so every start, including after a restart, logs in a
     * player with the same UUID.
     */
    private static final GameProfile PROFILE = new GameProfile(
            UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)), "Steve");

    /** A command that can't be carried out; printed as one line. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /**
     * Chooses the Dist, whether the client reports the mod's channels, and whether custom payloads
     * sent to the client are decoded.
     */
    private final boolean moddedClient;
    /** The world's saved data, kept across restarts. */
    private final Map<String, CompoundTag> world = new HashMap<>();
    /**
     * Filled once from the RegisterKeyMappingsEvent in the constructor; key() searches it by name
     * suffix.
     */
    private final List<KeyMapping> keys;
    /**
     * The event object itself is kept because its overlay map is what hud() draws. Its insertion
     * order is the drawing order.
     */
    private final RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
    /**
     * A single client for the whole Game; start swaps in a new LocalPlayer and connection on each
     * login.
     */
    private final Minecraft client = new Minecraft();
    /**
     * print appends to it and run empties it, so each run returns only its own output.
     */
    private final StringBuilder out = new StringBuilder();
    /**
     * Replaced by each start; callers of server() and player() must read them again after a
     * restart.
     */
    private MinecraftServer server;
    private ServerPlayer player;
    /** The title of the screen the client has open, as the open-screen packet gave it. */
    private String screenTitle;

    /**
     * The order matters. The Dist is set and the game bus cleared before the mod is built, so the
     * mod sees the right side and handlers left from an earlier Game do not fire twice. The
     * registration events are posted after construction and before the first login.
     */
    public Game(boolean moddedClient) {
        this.moddedClient = moddedClient;
        // A client without the mod means the mod runs on a dedicated server only.
        FMLEnvironment.dist = moddedClient ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        EventBus modBus = new EventBus();
        // Constructing the context stores it as the one FMLJavaModLoadingContext.get() returns, so
        // the mod's constructor can reach modBus; this must come before constructMod.
        new FMLJavaModLoadingContext(modBus);
        constructMod();
        RegisterKeyMappingsEvent keyEvent = new RegisterKeyMappingsEvent();
        modBus.post(keyEvent);
        keys = keyEvent.mappings;
        modBus.post(overlays);
        // The first login starts with an empty inventory.
        start(new ArrayList<>());
    }

    /**
     * Changes on restart, so do not cache it across a restart command.
     */
    public ServerPlayer player() {
        return player;
    }

    public MinecraftServer server() {
        return server;
    }

    /** Finds the class whose @Mod names the mod id in META-INF/mods.toml, and constructs it. */
    private static void constructMod() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        try {
            // The mod id is the text between the first pair of double quotes on the first line
            // starting exactly with modId=. For example, modId="examplemod" splits into modId= and
            // examplemod, and index 1 is taken. A line written with spaces before the = is not
            // found, and orElseThrow fails.
            String modId = Files.readAllLines(Path.of(toml.toURI())).stream()
                    .filter(l -> l.startsWith("modId=")).findFirst().orElseThrow().split("\"")[1];
            // Two parents up from META-INF/mods.toml is the directory that holds META-INF, taken
            // as the root of the class files. Path.of on the resource URI requires the resources
            // to be a directory on disk.
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    // Turns a relative path such as com/x/Main.class into com.x.Main.class. The
                    // next line strips the suffix, and nested classes keep their $ names, which
                    // Class.forName accepts.
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    // Loading with initialize=false keeps the static initializers of every scanned
                    // class from running just because the class was inspected.
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        // Only the first matching class in walk order is built, through its public
                        // no-argument constructor. The return stops the scan there.
                        type.getConstructor().newInstance();
                        return;
                    }
                }
            }
            throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            // An exception thrown inside the mod's constructor arrives as an
            // InvocationTargetException, a ReflectiveOperationException, and so is wrapped here
            // too.
            throw new IllegalStateException("could not load the mod", e);
        }
    }

    /** Starts a server on the saved world and logs the player in with the given items. */
    private void start(List<ItemStack> items) {
        // Every new server is given the same world map, which is how saved data survives a
        // restart.
        server = new MinecraftServer(world);
        Set<ResourceLocation> clientChannels = new HashSet<>();
        // Version handshake for each registered channel. A client without the mod reports ABSENT,
        // so a channel built with acceptMissingOr("1") still lets it in (ABSENT passes), while a
        // channel whose server predicate rejects ABSENT aborts the start.
        NetworkRegistry.channels().forEach((name, channel) -> {
            String clientVersion = moddedClient ? channel.version() : NetworkRegistry.ABSENT;
            if (!channel.accepts(clientVersion, true)) throw new IllegalStateException("server refuses the client: " + name);
            // A client without the mod reports no channels, so isRemotePresent is false for every
            // channel on its connection.
            if (moddedClient) clientChannels.add(name);
        });
        player = new ServerPlayer(server.m_129783_(), PROFILE, null);
        // Stacks go back to the same indexes restart read them from.
        for (int i = 0; i < items.size(); i++) player.m_150109_().f_35974_.set(i, items.get(i));
        // The server side of the connection carries the channel set the client reported, and
        // onClientPacket is what handles the packets the server sends.
        player.f_8906_ = new ServerGamePacketListenerImpl(new Connection(clientChannels, this::onClientPacket));
        // The LocalPlayer is given the server player's Inventory object, so the client sees the
        // same items with no synchronisation step.
        client.f_91074_ = new LocalPlayer(new Level(null, server.m_129783_().m_46472_()), PROFILE, player.m_150109_());
        // The client sees every registered channel as present on the server, and its sends go to
        // onServerPacket.
        client.setConnection(new Connection(Set.copyOf(NetworkRegistry.channels().keySet()), this::onServerPacket));
        print("Steve joined the game (" + (moddedClient ? "client with the mod" : "client without the mod") + ")");
        // Posted only after both connections are set, so a login handler that sends a message
        // reaches the client.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void onClientPacket(Packet<?> packet) {
        if (packet instanceof ClientboundSystemChatPacket chat) {
            print((chat.overlay() ? "[action bar] " : "[chat] ") + chat.content().getString());
        } else if (packet instanceof ClientboundSetTitleTextPacket title) {
            print("[title] " + title.text().getString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket subtitle) {
            print("[subtitle] " + subtitle.text().getString());
        } else if (packet instanceof ClientboundOpenScreenPacket open) {
            screenTitle = open.title().getString();
            print("[screen] " + screenTitle);
        } else if (packet instanceof ClientboundContainerClosePacket) {
            print("[screen closed]");
        } else if (packet instanceof ClientboundCustomPayloadPacket payload && moddedClient) {
            NetworkRegistry.channels().get(payload.identifier()).receive(payload.data(), null);
        }
    }

    private void onServerPacket(Packet<?> packet) {
        if (packet instanceof ServerboundCustomPayloadPacket payload) {
            SimpleChannel channel = NetworkRegistry.channels().get(payload.identifier());
            // A null sender is never passed here, so receive expects a PLAY_TO_SERVER message.
            // Payloads on unknown channels are ignored.
            if (channel != null) channel.receive(payload.data(), player);
        }
    }

    private void print(String line) {
        out.append(line).append('\n');
    }

    /** Runs one command, then a client and a server tick; returns what was printed. */
    public String run(String line) {
        // Trimming first keeps leading spaces from producing an empty first token. A blank line
        // yields [""], which command treats as doing nothing.
        String[] a = line.trim().split("\\s+");
        try {
            command(a);
        } catch (Refused e) {
            print("error: " + e.getMessage());
        } catch (RuntimeException e) {
            print("error: " + e);
            e.printStackTrace();
        }
        // Both ticks run even after an error or an empty command. Client START, then END, then the
        // server tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        server.tick();
        // Reported after the tick and then cleared, so each dropped stack prints once.
        player.dropped.forEach(s -> print("[dropped] " + s.m_41613_() + " " + s.m_41786_().getString()));
        player.dropped.clear();
        String printed = out.toString();
        out.setLength(0);
        return printed;
    }

    private void command(String[] a) {
        // Any argument problem throws Refused before the world is touched. For example, "give"
        // with no item stops in arg with the usage text.
        switch (a[0]) {
            case "" -> { }
            case "key" -> key(arg(a, 1));
            // Button 0 with PICKUP is a left click, button 1 a right click, and QUICK_MOVE a
            // shift-click. slot() has already checked that a screen is open and the index is in
            // range.
            case "click" -> click(slot(arg(a, 1)), 0, ClickType.PICKUP);
            case "right" -> click(slot(arg(a, 1)), 1, ClickType.PICKUP);
            case "shift" -> click(slot(arg(a, 1)), 0, ClickType.QUICK_MOVE);
            // A missing COUNT becomes -1, which put reads as the whole carried stack.
            case "put" -> put(slot(arg(a, 1)), arg(a, 2), a.length > 3 ? number(a[3]) : -1);
            // screen() refuses when nothing is open. The closed line is printed here, not by
            // onClientPacket.
            case "esc" -> {
                screen();
                player.m_9230_();
                print("[screen closed]");
            }
            // COUNT defaults to 1 and DAMAGE to 0, meaning undamaged.
            case "give" -> give(arg(a, 1), a.length > 2 ? number(a[2]) : 1, a.length > 3 ? number(a[3]) : 0);
            case "inv" -> inventory();
            case "show" -> show();
            case "hud" -> hud();
            // The entity is created fresh for the event, and its damage source names the player as
            // the killer.
            case "kill" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(
                    new LivingEntity(lookup(BuiltInRegistries.f_256780_, arg(a, 1), "entity"), server.m_129783_()),
                    new DamageSource(player)));
            // place and break only post the event; no world holds the block afterwards.
            case "place" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(
                    server.m_129783_(), pos(a), block(arg(a, 1)), player));
            case "break" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(
                    server.m_129783_(), pos(a), block(arg(a, 1)), player));
            case "mode" -> player.f_8941_.changeGameModeForPlayer(switch (arg(a, 1)) {
                case "creative" -> GameType.CREATIVE;
                case "survival" -> GameType.SURVIVAL;
                // Only these two modes are accepted, even though GameType has four.
                default -> throw new Refused("no game mode " + a[1] + " (creative or survival)");
            });
            case "restart" -> restart();
            default -> throw new Refused("unknown command " + a[0] + "; commands: " + COMMANDS);
        }
    }

    private static String arg(String[] a, int i) {
        // i counts from 0 with the command word at 0, so "kill" alone fails at arg(a, 1).
        if (i >= a.length) throw new Refused(a[0] + " needs more arguments; commands: " + COMMANDS);
        return a[i];
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Refused("not a number: " + s);
        }
    }

    /**
     * An id the ResourceLocation constructor rejects and an id the registry does not hold give the
     * same message.
     */
    private static <T> T lookup(Registry<T> registry, String id, String what) {
        ResourceLocation key;
        try {
            key = new ResourceLocation(id);
        } catch (RuntimeException e) {
            throw new Refused("unknown " + what + " " + id);
        }
        if (!registry.m_7804_(key)) throw new Refused("unknown " + what + " " + id);
        return registry.m_7745_(key);
    }

    private static BlockState block(String id) {
        return lookup(BuiltInRegistries.f_256975_, id, "block").defaultBlockState();
    }

    /**
     * X, Y and Z are arguments 2 to 4; the block id is argument 1.
     */
    private static BlockPos pos(String[] a) {
        return new BlockPos(number(arg(a, 2)), number(arg(a, 3)), number(arg(a, 4)));
    }

    private AbstractContainerMenu screen() {
        // A screen counts as open when f_36096_ is not the same object as f_36095_.
        if (player.f_36096_ == player.f_36095_) throw new Refused("no screen is open");
        return player.f_36096_;
    }

    private int slot(String s) {
        int slot = number(s);
        // Valid slots run from 0 to the open screen's slot count minus one.
        if (slot < 0 || slot >= screen().slots.size()) throw new Refused("no slot " + slot + " on this screen");
        return slot;
    }

    private void key(String name) {
        // Matches on a dot followed by the name, so "key shop" would pick a mapping named
        // key.examplemod.shop. The first match in registration order wins.
        KeyMapping key = keys.stream().filter(k -> k.getName().endsWith("." + name)).findFirst()
                .orElseThrow(() -> new Refused("this client has no " + name + " key"));
        // run posts the client tick right after this command, so tick handlers see the press in
        // the same run.
        key.press();
    }

    private void click(int slot, int button, ClickType type) {
        screen().m_150399_(slot, button, type, player);
    }

    /** Picks up a stack of ITEM from the inventory, places COUNT of it on SLOT, and puts the rest back. */
    private void put(int slot, String id, int count) {
        AbstractContainerMenu menu = screen();
        ItemStack wanted = new ItemStack(lookup(BuiltInRegistries.f_257033_, id, "item"));
        int from = -1;
        // Searches only the player-inventory slots of the screen; the && from < 0 condition stops
        // at the first stack of that item.
        for (int i = 0; i < menu.slots.size() && from < 0; i++) {
            Slot s = menu.slots.get(i);
            if (s.container() instanceof Inventory && s.getItem().m_150930_(wanted.m_41720_())) from = i;
        }
        if (from < 0) throw new Refused("you have no " + id);
        menu.m_150399_(from, 0, ClickType.PICKUP, player);
        int carried = menu.getCarried().m_41613_();
        // An empty carried stack after the pickup means the menu refused the click.
        if (carried == 0) throw new Refused("this screen does not let items move");
        // A missing or too-large count places the whole stack with one left click. Otherwise each
        // right click places one item: carrying 10 with count 3 leaves 7 carried.
        if (count < 0 || count >= carried) {
            menu.m_150399_(slot, 0, ClickType.PICKUP, player);
        } else {
            for (int i = 0; i < count; i++) menu.m_150399_(slot, 1, ClickType.PICKUP, player);
        }
        // Whatever is still carried, whether the remainder or what the slot would not take, goes
        // back to the source slot.
        if (!menu.getCarried().m_41619_()) menu.m_150399_(from, 0, ClickType.PICKUP, player);
    }

    private void give(String id, int count, int damage) {
        ItemStack stack = new ItemStack(lookup(BuiltInRegistries.f_257033_, id, "item"));
        if (damage > 0) stack.setDamageValue(damage);
        // Splits the request into stacks of at most m_41741_. For 100 items with a maximum of 64,
        // it adds 64 and then 36. A count of 0 or less adds nothing but still prints the gave
        // line.
        for (int left = count; left > 0; left -= stack.m_41741_()) {
            player.m_150109_().m_150079_(stack.m_255036_(Math.min(left, stack.m_41741_())));
        }
        print("gave " + count + " " + stack.m_41786_().getString());
    }

    private void inventory() {
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size(); i++) {
            // Empty slots are skipped, so the printed indexes can have gaps.
            if (!items.get(i).m_41619_()) print(i + ": " + describe(items.get(i)));
        }
    }

    private static String describe(ItemStack stack) {
        // For example, a stack named Iron Sword with count 1 and damage 5 reads "Iron Sword x1
        // (damage 5)".
        return stack.m_41786_().getString() + " x" + stack.m_41613_()
                + (stack.m_41773_() > 0 ? " (damage " + stack.m_41773_() + ")" : "");
    }

    /** The open screen's title and every slot of it that is not filler, with its lore. */
    private void show() {
        AbstractContainerMenu menu = screen();
        print("== " + screenTitle + " ==");
        for (int i = 0; i < menu.slots.size(); i++) {
            ItemStack stack = menu.slots.get(i).getItem();
            // Skips the player's own inventory slots, empty stacks, and stacks whose name is
            // blank, which are treated as filler.
            if (menu.slots.get(i).container() instanceof Inventory || stack.m_41619_()
                    || stack.m_41786_().getString().isBlank()) continue;
            print(i + ": " + describe(stack));
            CompoundTag display = stack.m_41782_() ? stack.m_41783_().m_128469_("display") : new CompoundTag();
            // Tag type 8 is the NBT string tag. Each lore entry is a JSON text component, parsed
            // back to plain text on the next line.
            ListTag lore = display.m_128437_("Lore", 8);
            lore.forEach(line -> print("    " + Component.Serializer.fromJson(line.getAsString()).getString()));
        }
    }

    private void hud() {
        GuiGraphics graphics = new GuiGraphics();
        // Every overlay draws into one shared GuiGraphics at 854 by 480 with a partial tick of 0,
        // in registration order.
        overlays.overlays.values().forEach(o -> o.render(new ForgeGui(), graphics, 0, 854, 480));
        // The color is printed as at least six hex digits, so 0xFF5555 shows as [#FF5555].
        graphics.drawn.forEach(d -> print(String.format("%s  [#%06X]", d.text(), d.color())));
        if (graphics.drawn.isEmpty()) print("(the HUD shows nothing)");
    }

    /** Saves the world, stops the server, starts a new one from the save and logs in again. */
    private void restart() {
        player.disconnect();
        // Any open screen is closed before the save.
        player.m_9230_();
        // Saving comes before start because the next server is built from the world map.
        server.saveAll();
        // Collected in slot order so start can put each stack back at its old index. toList is
        // unmodifiable, hence the ArrayList on the next call.
        List<ItemStack> items = player.m_150109_().f_35974_.stream().map(ItemStack::m_41777_).toList();
        print("[server restarted]");
        start(new ArrayList<>(items));
    }

    public static void main(String[] args) throws IOException {
        // Any --vanilla-client argument runs the whole session with a client that lacks the mod.
        Game game = new Game(!Arrays.asList(args).contains("--vanilla-client"));
        // Returns the join line printed during construction, after a first round of ticks.
        System.out.print(game.run(""));
        System.out.println("commands: " + COMMANDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Echoing each input line keeps a piped transcript readable as a session.
            System.out.println("> " + line);
            System.out.print(game.run(line));
            System.out.flush();
        }
    }
}
