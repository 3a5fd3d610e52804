/*
 * Sends on-screen titles and subtitles to a player by building PacketPlayOutTitle packets through
 * reflection against the server's NMS classes. The static initializer runs once when the class
 * loads. It resolves the title-action enum constants and the packet and ChatComponentText
 * constructors into fields. sendTitle then reuses those fields on every call, wrapping each text
 * in a chat component and passing each packet to Reflector.sendPacket. Lookup failures are logged
 * rather than thrown, which leaves the affected fields null.
 */
package net.garlalor.combatx.reflection;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Objects;

import net.garlalor.combatx.Loggers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TitleRef {
    private static final Object TIMES, TITLE, SUBTITLE;
    private static final MethodHandle PACKET_TITLE;
    private static MethodHandle CHAT_COMPONENT_TEXT;

    static {
        // any of the MethodHandle or Object type initialization can fail or result in NSM error if the server is not in the supported versions
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<?> chatComponentText = Reflector.getNMSClass("ChatComponentText");
        Class<?> packetTitle = Reflector.getNMSClass("PacketPlayOutTitle");
        // Takes the first declared nested class as the title-action enum, so this depends on that
        // enum being the first nested type of PacketPlayOutTitle.
        Class<?> titleTypes = packetTitle.getDeclaredClasses()[0];
        MethodHandle packetConstructor = null;
        MethodHandle chatComponent = null;
        Object times = null;
        Object title = null;
        Object subtitle = null;
        // get the enum constants of PacketPlayOutTitle's nested type for the title types
        for (Object type : titleTypes.getEnumConstants()) {
            switch (type.toString()) {
                case "TIMES" -> times = type;
                case "TITLE" -> title = type;
                case "SUBTITLE" -> subtitle = type;
            }
        }
        try {
            chatComponent = lookup.findConstructor(chatComponentText, MethodType.methodType(void.class, String.class));
            // The packet constructor takes the action constant, a chat component and three int
            // timings, which sendTitle fills with fadeIn, stay and fadeOut in that order.
            packetConstructor = lookup.findConstructor(packetTitle, MethodType.methodType(void.class, titleTypes, Reflector.getNMSClass("IChatBaseComponent"), int.class, int.class, int.class));
        } catch (NoSuchMethodException | IllegalAccessException e) {
            Loggers.throwable(e);
        }
        TITLE = title;
        SUBTITLE = subtitle;
        TIMES = times;
        PACKET_TITLE = packetConstructor;
        CHAT_COMPONENT_TEXT = chatComponent;
        try {
            Class<?> chatMsgType = Class.forName("net.minecraft.server." + Reflector.VERSION + ".ChatMessageType");
            for (Object obj : chatMsgType.getEnumConstants()) {
                if (obj.toString().equals("GAME_INFO"))
                    break;
            }
            chatComponent = lookup.findConstructor(chatComponentText, MethodType.methodType(void.class, String.class));
        } catch (NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            try {
                chatComponent = lookup.findConstructor(chatComponentText, MethodType.methodType(void.class, String.class));
            } catch (NoSuchMethodException | IllegalAccessException ex) {
                Loggers.throwable(ex);
            }
        }
        CHAT_COMPONENT_TEXT = chatComponent;
    }

    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Objects.requireNonNull(player, "cannot send title to null player");
        // With neither text given there is nothing to display, so no packets are sent at all.
        if (title == null && subtitle == null)
            return;
        try {
            // The TIMES packet carries the three timing values and is sent before the title and
            // subtitle packets. Its text is the title, or an empty string when only a subtitle was
            // given. translateAlternateColorCodes turns '&' codes into Minecraft colour codes, so
            // "&cDead" becomes "Dead" in red.
            Object timesPacket = PACKET_TITLE.invoke(TIMES, CHAT_COMPONENT_TEXT.invoke(ChatColor.translateAlternateColorCodes('&', title == null ? "" : title)), fadeIn, stay, fadeOut);
            Reflector.sendPacket(player, timesPacket);
            if (title != null) {
                Object titlePacket = PACKET_TITLE.invoke(TITLE, CHAT_COMPONENT_TEXT.invoke(ChatColor.translateAlternateColorCodes('&', title)), fadeIn, stay, fadeOut);
                Reflector.sendPacket(player, titlePacket);
            }
            if (subtitle != null) {
                Object subtitlePacket = PACKET_TITLE.invoke(SUBTITLE, CHAT_COMPONENT_TEXT.invoke(ChatColor.translateAlternateColorCodes('&', subtitle)), fadeIn, stay, fadeOut);
                Reflector.sendPacket(player, subtitlePacket);
            }
        } catch (Throwable e) {
            Loggers.throwable(e);
        }
    }
}
