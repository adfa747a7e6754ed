// Stand-in for Forge's SimpleChannel: each message goes through its encoder into a buffer, and on
// the receiving side back through its decoder to its consumer.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final String version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAccepts,
                         Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    public String version() {
        return version;
    }

    /** Whether a peer reporting {@code remoteVersion} may connect (to the server, or from it). */
    public boolean accepts(String remoteVersion, boolean remoteIsClient) {
        return (remoteIsClient ? serverAccepts : clientAccepts).test(remoteVersion);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Forge's consumerMainThread queues the consumer onto the main thread and marks the packet
         * handled; here receive calls the consumer directly, on whatever thread receive runs.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            Message<M> message = new Message<>(id, direction, encoder, decoder, consumer);
            Message<?> other = byId.get(id);
            if (other != null && byClass.get(type) != other) throw new IllegalStateException("message id " + id + " taken");
            byClass.put(type, message);
            byId.put(id, message);
        }
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        target.player().f_8906_.m_9829_(new ClientboundCustomPayloadPacket(name, encode(message)));
    }

    public void sendToServer(Object message) {
        Minecraft.m_91087_().getConnection().send(new ServerboundCustomPayloadPacket(name, encode(message)));
    }

    public boolean isRemotePresent(Connection connection) {
        return connection.remoteChannels.contains(name);
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(m.id());
        m.encoder().accept(message, buf);
        return buf;
    }

    /** A payload of this channel arrived: on the server from {@code sender}, on the client with none. */
    @SuppressWarnings("unchecked")
    public void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        Message<Object> m = (Message<Object>) byId.get(buf.m_130242_());
        NetworkDirection arrivedAs = sender == null ? NetworkDirection.PLAY_TO_CLIENT : NetworkDirection.PLAY_TO_SERVER;
        if (m == null || m.direction() != arrivedAs) throw new IllegalStateException("unexpected message on " + name);
        Object message = m.decoder().apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("message " + message + " left bytes unread");
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        m.consumer().accept(message, () -> context);
    }
}
