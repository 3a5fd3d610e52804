// Stand-in of the server internals: not the real server.
package net.minecraft.server.v1_16_R3;

/**
 * Only keeps the title action, text and fade-in/stay/fade-out times for printing, whereas the
 * server's packet also writes them for the client.
 */
public class PacketPlayOutTitle implements Packet {
    public enum EnumTitleAction {
        TITLE, SUBTITLE, ACTIONBAR, TIMES, CLEAR, RESET
    }

    private final EnumTitleAction action;
    private final IChatBaseComponent text;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    // What the client would be shown.
    @Override
    public String toString() {
        return action + " \"" + text + "\" " + fadeIn + "/" + stay + "/" + fadeOut;
    }
}
