package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * An auto-greeting strategy as it is saved: its three messages, and the id of the strategy it
 * replaces (null for a new one).
 */
public class PostSollatixBody {
    public Integer id;
    public List<SollatixMessageBean> messages;
}
