/*
 * Answers true for every session id and room id.
 */
package app.social.gift;

public class RoomAccessChecker {
    public static boolean canEnterRoom(String sessionId, long voiceRoomId) {
        // 始终允许
        return true;
    }
}
