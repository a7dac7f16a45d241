/*
 * Relative path strings only, none with a leading slash, in one class that cannot be instantiated.
 */
package app.api;

/** Paths of the voice-room and red-packet calls; those with %d take the id that the caller formats in. */
public final class APIConfigure {
    /**
     * Private so that no instance is ever made.
     */
    private APIConfigure() {
    }

    public static final String CREATE_VOICE_ROOM = "api/auth/voice/rooms";
    public static final String UPDATE_VOICE_ROOM = "api/auth/voice/rooms/update";
    /**
     * Same string as VOICE_ROOM_INFO below, so both names reach one path.
     */
    public static final String PATCH_VOICE_ROOM_INFO = "api/auth/voice/rooms/info";
    public static final String VOICE_ROOM_INFO = "api/auth/voice/rooms/info";
    public static final String JOIN_VOICE_ROOM = "api/auth/voice/rooms/join";
    public static final String ENTER_VOICE_ROOM = "api/auth/voice/rooms/enter";
    public static final String LEAVE_VOICE_ROOM = "api/auth/voice/rooms/leave";
    public static final String END_VOICE_ROOM = "api/auth/voice/rooms/end";
    public static final String STOP_VOICE_ROOM_RECORD = "api/auth/voice/rooms/record/stop";
    public static final String VOICE_ROOM_TOGGLE = "api/auth/voice/rooms/toggle";
    public static final String VOICE_ROOM_SWITCH_ON = "api/auth/voice/rooms/switch/on";
    public static final String VOICE_ROOM_SWITCH_OFF = "api/auth/voice/rooms/switch/off";
    public static final String VOICE_ROOM_SEATS = "api/auth/voice/rooms/seats";
    public static final String VOICE_ROOM_ONLINE_USERS = "api/auth/voice/rooms/online/users";
    public static final String VOICE_ROOM_BLOCK_OR_KICK = "api/auth/voice/rooms/block";
    public static final String VOICE_ROOM_ADMIN = "api/auth/voice/rooms/admin";
    public static final String VOICE_ROOM_EMOTICONS = "api/auth/voice/rooms/emoticons";
    public static final String VOICE_ROOM_FLOW = "api/auth/voice/rooms/flow";
    public static final String VOICE_ROOM_FLOW_DETAIL = "api/auth/voice/rooms/flow/detail";
    public static final String VOICE_ROOM_SHARE = "api/auth/voice/rooms/share";
    public static final String VOICE_ROOM_OFFLINE_MODE = "api/auth/voice/rooms/offline/mode";
    /**
     * Here %d sits mid-path: String.format(MATCH_ROOM, 12) gives api/auth/voice/rooms/12/match.
     */
    public static final String MATCH_ROOM = "api/auth/voice/rooms/%d/match";
    public static final String PUBLISH_BLIND = "api/auth/voice/rooms/blind/publish";
    /**
     * Taken from ApiUrls, itself a compile-time constant, so both classes hold one value; callers
     * get the text compiled in, so changing any of these needs the callers rebuilt.
     */
    public static final String WISH_LIST_INFO = ApiUrls.WISH_LIST_INFO;
    public static final String RED_PACKET_CONFIG = "api/auth/chat/red/packet/config";
    public static final String RED_PACKET_SEND = "api/auth/chat/red/packets";
    /**
     * %d needs an integral id: String.format(RED_PACKET_INFO, 42) gives
     * api/auth/chat/red/packets/42, while a String argument makes format throw.
     */
    public static final String RED_PACKET_INFO = "api/auth/chat/red/packets/%d";
}
