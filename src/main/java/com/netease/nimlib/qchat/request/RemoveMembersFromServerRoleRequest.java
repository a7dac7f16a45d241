/*
 * Removes a list of accounts from a server role in one request. Server and role ids go out as
 * plain longs, followed by the account ids encoded as one JSON array string. The ids are copied
 * from the parameter at construction, while the list returned by the parameter is kept and read
 * only when toPacket runs.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.param.QChatRemoveMembersFromServerRoleParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RemoveMembersFromServerRoleRequest extends Request {
    public final long serverId;
    public final long roleId;
    public final List<String> accids;

    public RemoveMembersFromServerRoleRequest(QChatRemoveMembersFromServerRoleParam param) {
        this.serverId = param.getServerId();
        this.roleId = param.getRoleId();
        this.accids = param.getAccids();
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        packet.put(serverId);
        packet.put(roleId);

        JSONArray array = new JSONArray();

        // Each id is placed at index i, so the array keeps the list order; for the ids u1 and u2
        // the packed text is the JSON array ["u1","u2"].
        for (int i = 0; i < accids.size(); i++) {
            String accid = accids.get(i);
            try {
                array.put(i, accid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same string is packed and logged, so the log shows exactly what was sent.
        String accidStr = array.toString();
        packet.put(accidStr);

        NimLog.logHeader("************ QChatRemoveMembersFromServerRoleRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "serverId = " + serverId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "roleId = " + roleId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "accids = " + accidStr);
        NimLog.logHeader("************ QChatRemoveMembersFromServerRoleRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 74;
    }
}
